// Stand-in for the Xiaomi push SDK's PushMessageReceiver (com.xiaomi.mipush.sdk, not served by any
// registry): turns the push service's broadcasts into the callbacks a subclass overrides. The app
// declares its subclass in the manifest for ACTION_RECEIVE_MESSAGE.
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Broadcast format (sent to the app's own package): a registration result carries
 * EXTRA_COMMAND = MiPushClient.COMMAND_REGISTER, EXTRA_RESULT_CODE (long) and EXTRA_ARGUMENTS
 * (string array list, the registration id first); a pass-through message carries EXTRA_CONTENT.
 */
public abstract class PushMessageReceiver extends BroadcastReceiver {

    public static final String ACTION_RECEIVE_MESSAGE = "com.xiaomi.mipush.RECEIVE_MESSAGE";
    public static final String EXTRA_COMMAND = "mipush_command";
    public static final String EXTRA_RESULT_CODE = "mipush_result_code";
    public static final String EXTRA_ARGUMENTS = "mipush_arguments";
    public static final String EXTRA_CONTENT = "mipush_content";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!ACTION_RECEIVE_MESSAGE.equals(intent.getAction())) {
            return;
        }
        if (MiPushClient.COMMAND_REGISTER.equals(intent.getStringExtra(EXTRA_COMMAND))) {
            onReceiveRegisterResult(context, new MiPushCommandMessage(
                    intent.getLongExtra(EXTRA_RESULT_CODE, -1), intent.getStringArrayListExtra(EXTRA_ARGUMENTS)));
        } else if (intent.hasExtra(EXTRA_CONTENT)) {
            onReceivePassThroughMessage(context, new MiPushMessage(intent.getStringExtra(EXTRA_CONTENT)));
        }
    }

    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
    }

    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
    }
}
