/*
 * Static field checks: validateFields is false for null or empty text, and emailFields matches
 * Android's email address pattern.
 */
package com.welrolor.baasinternationalgroup.utils;

import android.text.TextUtils;
import android.util.Patterns;

public class Validation {

    public static boolean validateFields(String text) {
        return !TextUtils.isEmpty(text);
    }

    public static boolean emailFields(String text) {
        return Patterns.EMAIL_ADDRESS.matcher(text).matches();
    }
}
