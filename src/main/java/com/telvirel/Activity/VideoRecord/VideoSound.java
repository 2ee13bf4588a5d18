/*
 * Reads four intent extras once, in onCreate. The title, description and image fill the header,
 * and the id drives one request whose videos fill a three-column grid through UploadedAdapter. The
 * activity passes itself to that adapter as its ShareAll callback. The WP10 progress bar shows
 * while the request runs and hides in either callback.
 */
package com.telvirel.Activity.VideoRecord;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.telvirel.Adapter.UploadedAdapter;
import com.telvirel.Interface.ShareAll;
import com.telvirel.Model.VideoModel.VideoModel;
import com.telvirel.R;
import com.telvirel.WebService.BaseURL;

import ir.alirezabdn.wp7progress.WP10ProgressBar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One sound, opened from Home1's sound strip with the extras "id", "title", "desc" and "image":
 * its title, description and picture, and the videos made with it in a grid.
 */
public class VideoSound extends AppCompatActivity implements ShareAll {
    TextView toolbar_title, txt_desc;
    ImageView iv_sound;
    RecyclerView recycler_video;
    WP10ProgressBar progressBar;
    LinearLayout ly_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_sound);
        setSupportActionBar(findViewById(R.id.toolbar));
        toolbar_title = findViewById(R.id.toolbar_title);
        txt_desc = findViewById(R.id.txt_desc);
        iv_sound = findViewById(R.id.iv_sound);
        recycler_video = findViewById(R.id.recycler_video);
        progressBar = findViewById(R.id.wp7progressBar);
        ly_back = findViewById(R.id.ly_back);
        ly_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        toolbar_title.setText(getIntent().getStringExtra("title"));
        txt_desc.setText(getIntent().getStringExtra("desc"));
        String image = getIntent().getStringExtra("image");
        // Picasso runs only for a non-empty image; without one, iv_sound keeps what the layout
        // gives it.
        if (image != null && !image.isEmpty()) {
            Picasso.with(this).load(image).placeholder(R.drawable.no_image).into(iv_sound);
        }
        // If the "id" extra is missing, null is passed on to the request.
        SoundVideos(getIntent().getStringExtra("id"));
    }

    private void SoundVideos(String sound_id) {
        progressBar.showProgressBar();
        BaseURL.getVideoAPI().get_video_by_sound_id(sound_id).enqueue(new Callback<VideoModel>() {
            @Override
            public void onResponse(Call<VideoModel> call, Response<VideoModel> response) {
                progressBar.hideProgressBar();
                if (response.code() == 200 && response.body().getStatus() == 200) {
                    // The layout manager is set only on success, so after a failed request the
                    // grid has none and draws nothing.
                    recycler_video.setLayoutManager(new GridLayoutManager(VideoSound.this, 3));
                    recycler_video.setAdapter(new UploadedAdapter(VideoSound.this, response.body().getResult(), VideoSound.this));
                }
            }

            @Override
            public void onFailure(Call<VideoModel> call, Throwable t) {
                progressBar.hideProgressBar();
            }
        });
    }

    @Override
    public void WhatsappShare() {

    }
}
