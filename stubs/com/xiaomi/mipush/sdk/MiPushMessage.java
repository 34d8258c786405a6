// Stand-in for the Xiaomi push SDK's MiPushMessage (com.xiaomi.mipush.sdk, not served by any
// registry): a pass-through message as the push service delivers it.
package com.xiaomi.mipush.sdk;

public class MiPushMessage {
    private final String content;

    MiPushMessage(String content) {
        this.content = content;
    }

    /**
     * The payload the server sent, as is.
     */
    public String getContent() {
        return content;
    }
}
