package com.lanrenia.common.utils;

import java.util.regex.Pattern;

/**
 * Input checks.
 */
public class Validator {

    /** Mainland mobile number: 11 digits, starting 1 then 1-9. */
    private static final Pattern MOBILE = Pattern.compile("1[1-9]\\d{9}");
    /** 6 to 16 characters, letters and digits only, at least one of each. */
    private static final Pattern NUM_LETTER_PASSWORD = Pattern.compile("(?=.*\\d)(?=.*[A-Za-z])[A-Za-z\\d]{6,16}");

    public static boolean isMobile(String s) {
        return s != null && MOBILE.matcher(s).matches();
    }

    public static boolean isNumLetterPassword(String s) {
        return s != null && NUM_LETTER_PASSWORD.matcher(s).matches();
    }
}
