/*
 * Shows videos from the new-arrival endpoint in a two-column grid. onCreate binds the title,
 * progress bar, list and back button, then NewArrival() shows the progress bar and enqueues a
 * Retrofit call. On an HTTP 200, the result list is wrapped in a Latest_ViewAll_Adapter, which
 * receives this activity as its ShareAll listener. The progress bar is hidden on every response
 * and on failure, and any status other than 200 leaves the grid empty.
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

import com.telvirel.Adapter.Latest_ViewAll_Adapter;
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

public class NewArrival extends AppCompatActivity implements ShareAll {
    List<Result> NewArrivalList;
    Latest_ViewAll_Adapter newArrival_adapter;
    PrefManager prefManager;
    Toolbar toolbar;
    TextView toolbar_title;
    WP10ProgressBar progressBar;
    RecyclerView recycler_newarrival;
    LinearLayout ly_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.newarrival);
        setSupportActionBar(findViewById(R.id.toolbar));
        PrefManager.forceRTLIfSupported(getWindow(), this);
        prefManager = new PrefManager(this);
        toolbar_title = findViewById(R.id.toolbar_title);
        toolbar_title.setText(getResources().getString(R.string.new_arrival));
        progressBar = findViewById(R.id.wp7progressBar);
        recycler_newarrival = findViewById(R.id.recycler_newarrival);
        ly_back = findViewById(R.id.ly_back);
        // The layout's own back area closes the screen by finishing the activity.
        ly_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Runs after every view is bound, because both callbacks use progressBar and
        // recycler_newarrival.
        NewArrival();
    }

    private void NewArrival() {
        progressBar.showProgressBar();
        // The call is enqueued asynchronously, and Retrofit on Android runs both callbacks on the
        // main thread, so they can update views.
        Call<VideoModel> call=BaseURL.getVideoAPI().new_arrival();
        call.enqueue(new Callback<VideoModel>() {
            @Override
            public void onResponse(Call<VideoModel> call, Response<VideoModel> response) {
                progressBar.hideProgressBar();
                // Only an exact 200 fills the grid; any other code just hides the progress bar.
                if (response.code()==200){
                    NewArrivalList=new ArrayList<>();
                    NewArrivalList=response.body().getResult();
                    Log.e("NewArrivalList",""+NewArrivalList.size());
                    // This activity is both the Context and the ShareAll listener for the adapter.
                    newArrival_adapter=new Latest_ViewAll_Adapter(NewArrival.this,NewArrivalList,NewArrival.this);
                    // Span count 2 means seven results take four rows, with one item in the last
                    // row.
                    RecyclerView.LayoutManager layoutManager =
                            new GridLayoutManager(getApplicationContext(), 2);
                    recycler_newarrival.setLayoutManager(layoutManager);
                    recycler_newarrival.setItemAnimator(new DefaultItemAnimator());
                    recycler_newarrival.setAdapter(newArrival_adapter);
                    newArrival_adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Call<VideoModel> call, Throwable t) {
                // A failure brings no retry and no message; the grid stays empty.
                progressBar.hideProgressBar();
            }
        });
    }

    @Override
    public void WhatsappShare() {

    }
}
