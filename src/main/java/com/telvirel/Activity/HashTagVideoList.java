/*
 * Loads the videos tagged with one hashtag and lays them out in a grid. onCreate reads the hashtag
 * name from the intent, shows it after a "#" in the toolbar and calls HashVideos once. The
 * answer's callback builds a HashTagAdapter over the returned list and attaches it with a
 * two-column GridLayoutManager. The activity passes itself to the adapter as its ShareAll
 * listener, and its WhatsappShare body is empty.
 */
package com.telvirel.Activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telvirel.Adapter.HashTagAdapter;
import com.telvirel.Interface.ShareAll;
import com.telvirel.Model.VideoModel.Result;
import com.telvirel.Model.VideoModel.VideoModel;
import com.telvirel.R;
import com.telvirel.WebService.BaseURL;

import ir.alirezabdn.wp7progress.WP10ProgressBar;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Videos of one hashtag in a two-column grid. Explore's "view all" and a #tag tapped in Home1 open
 * it; both send the hashtag's name in the "lan_name" extra.
 */
public class HashTagVideoList extends AppCompatActivity implements ShareAll {

    WP10ProgressBar progressBar;
    TextView toolbar_title;
    RecyclerView recycler_video;
    LinearLayout ly_back;
    List<Result> HashVideoList;
    String lan_name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.videolist);
        // The layout supplies its own toolbar, which becomes the action bar here before any title
        // is set on it.
        setSupportActionBar(findViewById(R.id.toolbar));

        progressBar = findViewById(R.id.wp7progressBar);
        toolbar_title = findViewById(R.id.toolbar_title);
        recycler_video = findViewById(R.id.recycler_video);

        ly_back = findViewById(R.id.ly_back);
        ly_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        lan_name = getIntent().getStringExtra("lan_name");
        // A missing extra would show "#null", because string concatenation writes a null reference
        // as that text.
        toolbar_title.setText("#" + lan_name);
        HashVideos();
    }

    /**
     * Videos are looked up by hashtag name, as Explore does.
     */
    private void HashVideos() {
        progressBar.showProgressBar();
        BaseURL.getVideoAPI().get_video_by_hashtag(lan_name).enqueue(new Callback<VideoModel>() {
            @Override
            public void onResponse(Call<VideoModel> call, Response<VideoModel> response) {
                progressBar.hideProgressBar();
                if (response.code() == 200 && response.body().getStatus() == 200) {
                    HashVideoList = new ArrayList<>();
                    HashVideoList = response.body().getResult();
                    Log.e("HashVideoList", "" + HashVideoList.size());
                    // The activity goes in once as the context and again as the ShareAll listener;
                    // the last argument is an empty string.
                    HashTagAdapter adapter = new HashTagAdapter(HashTagVideoList.this, HashVideoList, HashTagVideoList.this, "");
                    // A span count of 2 puts two videos in each row, filled left to right and then
                    // downward.
                    recycler_video.setLayoutManager(new GridLayoutManager(HashTagVideoList.this, 2));
                    recycler_video.setItemAnimator(new DefaultItemAnimator());
                    recycler_video.setAdapter(adapter);
                }
            }

            @Override
            public void onFailure(Call<VideoModel> call, Throwable t) {
                // On a network failure the grid keeps no adapter and stays empty; only the
                // progress bar is hidden.
                progressBar.hideProgressBar();
            }
        });
    }

    @Override
    public void WhatsappShare() {

    }
}
