package com.lanrenia.common.utils;

/**
 * Names of the empty and error page resources that BaseNewActivity and BaseNewFragment look up
 * with Resources.getIdentifier(name, type, package). The package is the one the resources are
 * built into (the app's). The app may point them at other resources before the pages are shown.
 */
public class ResouceConfig {

    /** Package of the empty page resources. */
    public static String packEmptykName = "com.syterex.medicalapparatus";
    /** Layout of the empty page. */
    public static String layoutEmptyName = "layout_common_empty";
    /** View of the empty page that reloads when tapped. */
    public static String emptyId = "ll_common_empty";

    /** Package of the error page resources. */
    public static String packErrorName = "com.syterex.medicalapparatus";
    /** Layout of the error page. */
    public static String layoutErrorName = "layout_common_error";
    /** Layout of the error page with a title bar. */
    public static String layoutErrorTitleName = "layout_common_error_title";
    /** View of both error pages that reloads when tapped. */
    public static String errorId = "ll_common_error";
    /** Title text view of the titled error page. */
    public static String title_Id = "tv_title";
    /** Back view of the titled error page. */
    public static String back_Id = "back";
}
