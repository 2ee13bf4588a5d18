package com.telvirel.Utility;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.Window;

/**
 * Key/value settings kept in the app's SharedPreferences. A login id of "0" means signed out, and
 * an unset key reads as "".
 */
public class PrefManager {

    private static final String PREF_NAME = "telvirel_pref";
    private static final String LOGIN_ID = "LoginId";
    private SharedPreferences pref;

    public PrefManager(Context context) {
        pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public String getLoginId() {
        return pref.getString(LOGIN_ID, "0");
    }

    public void setLoginId(String id) {
        pref.edit().putString(LOGIN_ID, id).apply();
    }

    public String getValue(String key) {
        return pref.getString(key, "");
    }

    public void setValue(String key, String value) {
        pref.edit().putString(key, value).apply();
    }

    // Right-to-left only when the stored "rtl" value is "yes", otherwise left-to-right.
    public static void forceRTLIfSupported(Window window, Context context) {
        boolean rtl = new PrefManager(context).getValue("rtl").equalsIgnoreCase("yes");
        window.getDecorView().setLayoutDirection(rtl ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);
    }
}
