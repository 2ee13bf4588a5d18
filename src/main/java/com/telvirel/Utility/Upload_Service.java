package com.telvirel.Utility;

import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.os.IBinder;
import android.util.Base64;
import android.util.Log;

import com.telvirel.Model.UploadVideoModel.UploadVideoModel;
import com.telvirel.R;
import com.telvirel.WebService.BaseURL;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Uploads the video file in the "video_path" extra with a thumbnail taken from it, for the contest
 * in Constant.Selected_contest_id. Home1 follows it through the "uploadVideo" broadcasts sent when
 * it starts and when it ends, the Base64 thumbnail under "uploading_video_thumb" and the "success"
 * value, which is "200" only when the server took the video.
 */
public class Upload_Service extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        final PrefManager prefManager = new PrefManager(this);
        prefManager.setValue("success", "");
        String video_path = intent.getStringExtra("video_path");

        // A frame and the length from the file; a file the device cannot read gets the
        // placeholder picture and "00:00".
        Bitmap thumb = null;
        long seconds = 0;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(video_path);
            thumb = retriever.getFrameAtTime();
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            if (duration != null) seconds = Long.parseLong(duration) / 1000;
            retriever.release();
        } catch (Exception e) {
            Log.e("Upload_Service", "" + e.getMessage());
        }
        if (thumb == null) {
            thumb = BitmapFactory.decodeResource(getResources(), R.drawable.no_image);
        }
        ByteArrayOutputStream thumbBytes = new ByteArrayOutputStream();
        thumb.compress(Bitmap.CompressFormat.JPEG, 80, thumbBytes);
        Constant.sharedPreferences.edit().putString("uploading_video_thumb",
                Base64.encodeToString(thumbBytes.toByteArray(), Base64.DEFAULT)).apply();
        sendBroadcast(new Intent("uploadVideo"));

        File video = new File(video_path);
        MultipartBody.Part videoPart = MultipartBody.Part.createFormData("video", video.getName(),
                RequestBody.create(MediaType.parse("video/*"), video));
        MultipartBody.Part thumbPart = MultipartBody.Part.createFormData("thumbnail", "thumb.jpg",
                RequestBody.create(MediaType.parse("image/*"), thumbBytes.toByteArray()));

        BaseURL.getVideoAPI().upload_video(videoPart, thumbPart,
                text(prefManager.getLoginId()),
                text(intent.getStringExtra("video_title")),
                text(intent.getStringExtra("video_category")),
                text(String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60)),
                text(intent.getStringExtra("sound_id")),
                text("1"),
                text(Constant.Selected_contest_id)).enqueue(new Callback<UploadVideoModel>() {
            @Override
            public void onResponse(Call<UploadVideoModel> call, Response<UploadVideoModel> response) {
                if (response.code() == 200 && response.body().getStatus() == 200) {
                    prefManager.setValue("success", "200");
                }
                Log.e("upload_video", "" + response.code());
                Finish();
            }

            @Override
            public void onFailure(Call<UploadVideoModel> call, Throwable t) {
                Log.e("upload_video", "" + t.getMessage());
                Finish();
            }
        });
        return START_NOT_STICKY;
    }

    // The service stops before the last broadcast, so Home1 sees it is no longer running.
    private void Finish() {
        stopSelf();
        sendBroadcast(new Intent("uploadVideo"));
    }

    private static RequestBody text(String value) {
        return RequestBody.create(MediaType.parse("text/plain"), value == null ? "" : value);
    }
}
