/*
 * Gathers four inputs and hands them to a service. GetSound and GetCategory fill the sound list
 * and the category spinner as onCreate ends. onItemClick either previews a sound in an ExoPlayer
 * or records its id, and onActivityResult copies the camera's video into the cache and keeps its
 * path. Upload checks the title and the video, puts the path, title, chosen category id and sound
 * id into the Upload_Service intent, starts the service and finishes. One preview player is shared
 * across taps: each play replaces it, onPause pauses it and onDestroy releases it.
 */
package com.telvirel.Activity.VideoRecord;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.telvirel.Adapter.SoundAdapter;
import com.telvirel.Model.CategoryModel.CategoryModel;
import com.telvirel.Model.SoundModel.Result;
import com.telvirel.Model.SoundModel.SoundModel;
import com.telvirel.R;
import com.telvirel.Utility.PrefManager;
import com.telvirel.Utility.Upload_Service;
import com.telvirel.WebService.BaseURL;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Takes part in the contest in Constant.Selected_contest_id: a sound picked from the list, a video
 * from the device's camera, a title and a category; Upload_Service then uploads it in the
 * background and the screen closes.
 */
public class VideoRecord extends AppCompatActivity implements SoundAdapter.OnItemClickListener {
    /**
     * Request code that links the camera result in onActivityResult back to the launch from
     * txt_record.
     */
    static final int REQUEST_VIDEO = 1;
    LinearLayout ly_back;
    TextView toolbar_title, txt_sound, txt_record, txt_upload;
    EditText et_title;
    Spinner sp_category;
    RecyclerView rv_sound;
    List<Result> SoundList;
    /**
     * Starts empty so Upload can test isEmpty before the categories arrive; the response replaces
     * it whole.
     */
    List<com.telvirel.Model.CategoryModel.Result> CategoryList = new ArrayList<>();
    SimpleExoPlayer player;
    /**
     * An empty string means nothing is chosen yet: Upload rejects an empty video_path but passes
     * an empty sound_id on as it is.
     */
    String sound_id = "", video_path = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_record);
        setSupportActionBar(findViewById(R.id.toolbar));
        PrefManager.forceRTLIfSupported(getWindow(), this);
        toolbar_title = findViewById(R.id.toolbar_title);
        toolbar_title.setText(getResources().getString(R.string.create_video));
        ly_back = findViewById(R.id.ly_back);
        ly_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        rv_sound = findViewById(R.id.rv_sound);
        txt_sound = findViewById(R.id.txt_sound);
        et_title = findViewById(R.id.et_title);
        sp_category = findViewById(R.id.sp_category);
        txt_record = findViewById(R.id.txt_record);
        txt_record.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The device's camera app records the video and hands back its Uri.
                startActivityForResult(new Intent(MediaStore.ACTION_VIDEO_CAPTURE), REQUEST_VIDEO);
            }
        });
        txt_upload = findViewById(R.id.txt_upload);
        txt_upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Upload();
            }
        });
        GetSound();
        GetCategory();
    }

    private void GetSound() {
        BaseURL.getVideoAPI().get_sound().enqueue(new Callback<SoundModel>() {
            @Override
            public void onResponse(Call<SoundModel> call, Response<SoundModel> response) {
                if (response.code() == 200 && response.body().getStatus() == 200) {
                    SoundList = response.body().getResult();
                    Log.e("SoundList", "" + SoundList.size());
                    rv_sound.setLayoutManager(new LinearLayoutManager(VideoRecord.this));
                    rv_sound.setAdapter(new SoundAdapter(VideoRecord.this, SoundList, VideoRecord.this));
                }
            }

            @Override
            public void onFailure(Call<SoundModel> call, Throwable t) {
            }
        });
    }

    private void GetCategory() {
        BaseURL.getVideoAPI().Category().enqueue(new Callback<CategoryModel>() {
            @Override
            public void onResponse(Call<CategoryModel> call, Response<CategoryModel> response) {
                if (response.code() == 200) {
                    // Spinner positions follow this list's order, and Upload relies on that to
                    // turn the selected position back into a category id.
                    CategoryList = response.body().getResult();
                    List<String> names = new ArrayList<>();
                    for (com.telvirel.Model.CategoryModel.Result category : CategoryList) {
                        names.add(category.getCategoryName());
                    }
                    ArrayAdapter<String> adapter = new ArrayAdapter<>(VideoRecord.this, android.R.layout.simple_spinner_item, names);
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    sp_category.setAdapter(adapter);
                }
            }

            @Override
            public void onFailure(Call<CategoryModel> call, Throwable t) {
            }
        });
    }

    /** Play previews the sound; done or its name picks it for the video. */
    @Override
    public void onItemClick(View view, int position, Result result) {
        // The tapped view's id decides the action: only txt_play previews, and any other view
        // selects the sound.
        if (view.getId() == R.id.txt_play) {
            if (player != null) {
                // The old player is released before a new one is made, so only one preview plays
                // and the old one's resources are freed.
                player.release();
            }
            player = ExoPlayerFactory.newSimpleInstance(this, new DefaultTrackSelector());
            // The data source identifies itself with a user agent built from the app name, and it
            // reads the sound URL that onItemClick received.
            DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(this, Util.getUserAgent(this, getResources().getString(R.string.app_name)));
            player.prepare(new ExtractorMediaSource.Factory(dataSourceFactory).createMediaSource(Uri.parse(result.getSoundUrl())));
            // Playback starts as soon as the media is ready.
            player.setPlayWhenReady(true);
        } else {
            sound_id = result.getId();
            txt_sound.setText(result.getTitle());
        }
    }

    /** Keeps a copy of the camera's video in the app's cache, as its Uri may not outlive the camera app. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or empty result changes nothing, so the path of an earlier recording stays.
        if (requestCode == REQUEST_VIDEO && resultCode == RESULT_OK && data != null && data.getData() != null) {
            // A time-stamped name gives each recording a new file instead of overwriting the last
            // one.
            File file = new File(getCacheDir(), "video_" + System.currentTimeMillis() + ".mp4");
            // try-with-resources closes both streams even when the copy fails.
            try (InputStream in = getContentResolver().openInputStream(data.getData());
                 OutputStream out = new FileOutputStream(file)) {
                // Copies in 8 KB chunks. read returns -1 at the end of the stream, and only count
                // bytes of each chunk are written, because the last read is usually short.
                byte[] buffer = new byte[8192];
                int count;
                while ((count = in.read(buffer)) != -1) {
                    out.write(buffer, 0, count);
                }
                // Set only after a complete copy, so a failed copy leaves video_path as it was.
                video_path = file.getAbsolutePath();
            } catch (Exception e) {
                Toast.makeText(this, "Video is not available", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void Upload() {
        // The checks run in this order, so a missing title is reported before a missing video.
        if (et_title.getText().toString().trim().isEmpty()) {
            Toast.makeText(this, "Please enter video title", Toast.LENGTH_SHORT).show();
            return;
        }
        if (video_path.isEmpty()) {
            Toast.makeText(this, "Please record a video", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(this, Upload_Service.class);
        intent.putExtra("video_path", video_path);
        intent.putExtra("video_title", et_title.getText().toString().trim());
        // With no categories loaded, an empty id is sent; otherwise the spinner position indexes
        // CategoryList, so position 2 sends the third category's id.
        intent.putExtra("video_category", CategoryList.isEmpty() ? "" : CategoryList.get(sp_category.getSelectedItemPosition()).getId());
        intent.putExtra("sound_id", sound_id);
        // The service does the upload, so finishing right after does not stop it.
        startService(intent);
        finish();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (player != null) {
            // Pauses without releasing; the player is kept for onDestroy to release.
            player.setPlayWhenReady(false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (player != null) {
            player.release();
        }
    }
}
