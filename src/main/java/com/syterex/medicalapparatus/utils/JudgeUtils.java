package com.syterex.medicalapparatus.utils;

import android.content.Context;
import android.text.TextUtils;

/**
 * Input checks. The judgePhone / judgePwd forms show a toast saying what is wrong; the others only
 * answer.
 */
public class JudgeUtils {

    /** 11 digits: 1, then 1-9, then nine digits (the rule the screens use for mobile numbers). */
    private static final String MOBILE = "[1][123456789]\\d{9}";
    /** Landline with area code, e.g. 010-12345678 or 0571-1234567, optional extension -1 to -4 digits. */
    private static final String LANDLINE = "0\\d{2}-?\\d{8}(-\\d{1,4})?|0\\d{3}-?\\d{7,8}(-\\d{1,4})?";
    /** 6 to 16 letters and digits, at least one of each. */
    private static final String PASSWORD = "(?=.*\\d)(?=.*[A-Za-z])[A-Za-z\\d]{6,16}";
    /** QQ number: 5 to 11 digits, not starting with 0. */
    private static final String QQ = "[1-9]\\d{4,10}";
    private static final String EMAIL = "[A-Za-z0-9._%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}";

    public static boolean judgePhone(Context context, String phone) {
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showToast(context, "手机号不能为空");
            return false;
        }
        if (!phone.matches(MOBILE)) {
            ToastUtils.showToast(context, "手机号输入有误，请重新输入");
            return false;
        }
        return true;
    }

    public static boolean judgePwd(Context context, String pwd) {
        if (TextUtils.isEmpty(pwd)) {
            ToastUtils.showToast(context, "密码不能为空");
            return false;
        }
        if (!pwd.matches(PASSWORD)) {
            ToastUtils.showToast(context, "密码是6-16位字母和数字的组合，请检查");
            return false;
        }
        return true;
    }

    /** A mobile number. */
    public static boolean isMobile(String s) {
        return !TextUtils.isEmpty(s) && s.matches(MOBILE);
    }

    /** A landline number. */
    public static boolean isPhone(String s) {
        return !TextUtils.isEmpty(s) && s.matches(LANDLINE);
    }

    public static boolean judgeQQ(String s) {
        return !TextUtils.isEmpty(s) && s.matches(QQ);
    }

    public static boolean judgeEmail(String s) {
        return !TextUtils.isEmpty(s) && s.matches(EMAIL);
    }
}
