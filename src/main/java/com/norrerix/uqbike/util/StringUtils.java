/*
 * Minimal input checks. A phone number passes only with exactly 11 characters, and an auth code
 * passes whenever it is non-empty.
 */
package com.norrerix.uqbike.util;

import android.text.TextUtils;

public class StringUtils {
    public static boolean isPhoneLegal(String phone) {
        return !TextUtils.isEmpty(phone) && phone.length() == 11;
    }

    public static boolean isAuthCodeLegal(String authCode) {
        return !TextUtils.isEmpty(authCode);
    }
}
