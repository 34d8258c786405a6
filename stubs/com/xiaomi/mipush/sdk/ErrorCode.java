// Stand-in for the Xiaomi push SDK's ErrorCode (com.xiaomi.mipush.sdk, not served by any registry).
package com.xiaomi.mipush.sdk;

public class ErrorCode {
    public static final long SUCCESS = 0;
}
