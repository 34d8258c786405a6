// Stand-in for the Xiaomi push SDK's MiPushCommandMessage (com.xiaomi.mipush.sdk, not served by
// any registry): the push service's answer to a command such as registration.
package com.xiaomi.mipush.sdk;

import java.util.List;

public class MiPushCommandMessage {
    private final long resultCode;
    private final List<String> commandArguments;

    MiPushCommandMessage(long resultCode, List<String> commandArguments) {
        this.resultCode = resultCode;
        this.commandArguments = commandArguments;
    }

    /**
     * ErrorCode.SUCCESS when the command succeeded.
     */
    public long getResultCode() {
        return resultCode;
    }

    /**
     * For a successful registration, the registration id is the first argument.
     */
    public List<String> getCommandArguments() {
        return commandArguments;
    }
}
