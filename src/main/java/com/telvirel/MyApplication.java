package com.telvirel;

import android.app.Application;

import com.facebook.FacebookSdk;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.telvirel.Utility.Constant;

/**
 * Sets up what every screen takes for granted: the shared preferences Upload_Service and Home1
 * use, Fresco for SimpleDraweeView, and the Facebook SDK.
 */
public class MyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Constant.sharedPreferences = getSharedPreferences(getPackageName(), MODE_PRIVATE);
        Fresco.initialize(this);
        FacebookSdk.sdkInitialize(getApplicationContext());
    }
}
