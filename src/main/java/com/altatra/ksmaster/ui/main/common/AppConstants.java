/*
 * Holds app-wide settings in static fields: the preferences name, the base web, API, resource and
 * IM server addresses, table, key and database names, and runtime state such as login, update,
 * page, tab and search values.
 */
package com.altatra.ksmaster.ui.main.common;

public class AppConstants {
    public static String prefsName = "ks_setting";
    public static String webUrl = "http://www.app.example/";
    public static String apiUrl = "https://api.app.example/";
    public static String apiUrlBackup = "https://api.app.example/";
    public static String resUrl = "http://res.app.example/";
    /**
     * None of these fields is final, so any code may change them at runtime and every reader then
     * sees the new value.
     */
    public static boolean isDebugMode = false;
    public static boolean isLoggedIn = false;
    public static boolean isUpdating = false;
    public static int pageIndex = 0;
    public static String searchKeyword = "";
    public static int colligateTabIndex = 0;
    /**
     * The API version sent in the header of every request.
     */
    public static float apiVersion = 1.8f;

    public static String imServerUrl = "http://im.chat.example/";
    public static String userInfoTable = "user_info";
    public static String notificationTable = "notification";
    public static String unreadCountKey = "unreadcount";
    public static String notifyKey = "notify";
    public static String classifyDbName = "classify.db";
}
