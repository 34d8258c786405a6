// Stand-in for the iFlytek speech SDK's ErrorCode (com.iflytek.cloud, not served by any registry).
package com.iflytek.cloud;

public class ErrorCode {
    public static final int SUCCESS = 0;
}
