/*
 * Shows videos from the latest-video endpoint in a two-column grid. onCreate binds the views and
 * the back button, then Latest() shows the progress bar and enqueues an asynchronous Retrofit
 * call. On an HTTP 200, the result list becomes the data of a new LatestAdapter set on the
 * RecyclerView. The progress bar is hidden on every response and on failure, and any status other
 * than 200 leaves the grid empty.
 */
package com.telvirel.Activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telvirel.Adapter.LatestAdapter;
import com.telvirel.Interface.ShareAll;
import com.telvirel.Model.VideoModel.Result;
import com.telvirel.Model.VideoModel.VideoModel;
import com.telvirel.R;
import com.telvirel.Utility.PrefManager;
import com.telvirel.WebService.BaseURL;

import ir.alirezabdn.wp7progress.WP10ProgressBar;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Latest extends AppCompatActivity implements ShareAll {
    Toolbar toolbar;
    TextView toolbar_title;
    PrefManager prefManager;
    LatestAdapter latestAdapter;
    List<Result> LatestList;
    WP10ProgressBar progressBar;
    RecyclerView recycler_latest;
    LinearLayout ly_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.latest);
        setSupportActionBar(findViewById(R.id.toolbar));
        PrefManager.forceRTLIfSupported(getWindow(), this);
        prefManager = new PrefManager(this);
        toolbar_title = findViewById(R.id.toolbar_title);
        toolbar_title.setText(getResources().getString(R.string.new_arrival));
        progressBar = findViewById(R.id.wp7progressBar);
        recycler_latest = findViewById(R.id.recycler_latest);
        ly_back = findViewById(R.id.ly_back);
        ly_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Called last, because the callbacks use progressBar and recycler_latest, which the lines
        // above must already have bound.
        Latest();
    }

    private void Latest() {
        progressBar.showProgressBar();
        // enqueue runs the request off the main thread, and Retrofit on Android delivers
        // onResponse and onFailure back on the main thread, so the callbacks may touch views
        // directly.
        Call<VideoModel> call=BaseURL.getVideoAPI().latest_video();
        call.enqueue(new Callback<VideoModel>() {
            @Override
            public void onResponse(Call<VideoModel> call, Response<VideoModel> response) {
                progressBar.hideProgressBar();
                // Only an exact 200 fills the grid; any other status, including other 2xx codes,
                // just hides the progress bar.
                if (response.code()==200){
                    LatestList=new ArrayList<>();
                    LatestList=response.body().getResult();
                    Log.e("LatestVideoList",""+LatestList.size());
                    // A new adapter is built on each successful response, with an empty string as
                    // its third argument.
                    latestAdapter=new LatestAdapter(Latest.this,LatestList,"");
                    // Span count 2 puts the items in two columns, so six results fill three rows.
                    RecyclerView.LayoutManager layoutManager =
                            new GridLayoutManager(getApplicationContext(), 2);
                    recycler_latest.setLayoutManager(layoutManager);
                    recycler_latest.setItemAnimator(new DefaultItemAnimator());
                    recycler_latest.setAdapter(latestAdapter);
                    latestAdapter.notifyDataSetChanged();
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
