package com.vellatra.calculator.http;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

public class Constants {
    private static final String Authority = "api.backend.example/app/Api/";//服务器地址
    private static final String HTTP = "https://";
    /**
     * Used as a Retrofit base URL, which must end in a slash for relative endpoint paths to
     * resolve. The system property calculator.backend, when set, replaces it (a backend on this
     * machine).
     */
    public static final String Http_Web = System.getProperty("calculator.backend", HTTP + Authority);
    public static final String KEY = "YOUR_KEY";
    public static final String KEY_APP = "YOUR_APP_KEY";
    public static final String S_NAME = "菠萝计算器";
    public static final String UM_MY = "My";
    public static final String UM_MAIN = "Main";
    public static final String UM_ALL = "ALL";

    public static final String DEVICE = "Android";

    public static String getModel() {
        String model = Build.MODEL;
        if (model != null) {
            // The \\s* pattern drops every whitespace run, including inner spaces, so "Pixel 7
            // Pro" becomes "Pixel7Pro".
            model = model.trim().replaceAll("\\s*", "");//去除空格等
        } else {
            // A missing model becomes an empty string, so callers never receive null from here.
            model = "";
        }
        return model;
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }


    public static String getAndroidId(Context mContext) {
        return Settings.Secure.getString(mContext.getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }


}
