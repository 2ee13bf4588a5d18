package com.telvirel.Utility;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Background video upload. Skeleton for now.
 */
public class Upload_Service extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
