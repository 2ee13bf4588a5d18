package com.telvirel.WebService;

import android.os.Handler;
import android.os.Looper;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit client for VideoStatusAPI. The base URL is the System property
 * "telvirel.base_url" when set (it must end with "/"), else the backend on 127.0.0.1:8080. The
 * client is built once and rebuilt only when that setting changes.
 */
public class BaseURL {

    private static final String DEFAULT_BASE_URL = "http://127.0.0.1:8080/api/";
    private static VideoStatusAPI videoAPI;
    private static String builtFor;

    public static synchronized VideoStatusAPI getVideoAPI() {
        String url = System.getProperty("telvirel.base_url", DEFAULT_BASE_URL);
        if (videoAPI == null || !url.equals(builtFor)) {
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(url)
                    .client(new OkHttpClient())
                    .addConverterFactory(GsonConverterFactory.create())
                    // Callbacks run on the main thread, as Retrofit does on a device.
                    .callbackExecutor(command -> new Handler(Looper.getMainLooper()).post(command))
                    .build();
            videoAPI = retrofit.create(VideoStatusAPI.class);
            builtFor = url;
        }
        return videoAPI;
    }
}
