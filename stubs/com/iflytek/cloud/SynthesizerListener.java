// Stand-in for the iFlytek speech SDK's listener type of SpeechSynthesizer.startSpeaking
// (com.iflytek.cloud, not served by any registry). The project passes null, so it has no callbacks.
package com.iflytek.cloud;

public interface SynthesizerListener {
}
