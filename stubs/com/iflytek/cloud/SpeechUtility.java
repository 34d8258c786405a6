// Stand-in for the iFlytek speech SDK's SpeechUtility (com.iflytek.cloud, not served by any
// registry): speech is handed on to Android's TextToSpeech, so there is no account to set up.
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUtility {

    private static SpeechUtility utility;

    private SpeechUtility() {
    }

    /**
     * The "appid=..." parameters are not needed by TextToSpeech and are ignored.
     */
    public static synchronized SpeechUtility createUtility(Context context, String params) {
        // iFlytek needs the appid; context and params are ignored here.
        if (utility == null) {
            utility = new SpeechUtility();
        }
        return utility;
    }
}
