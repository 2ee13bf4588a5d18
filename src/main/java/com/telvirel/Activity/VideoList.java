/*
 * Lists the videos of one category in a two-column grid. onCreate reads the category id and name
 * from the intent extras, puts the name in the toolbar title and calls CategoryVideoList.
 * CategoryVideoList shows a dialog and requests the related videos for that id. On HTTP 200 it
 * hands the result list to a CategoryVideoAdapter. The ShareAll callback is implemented with an
 * empty body.
 */
package com.telvirel.Activity;

import android.app.ProgressDialog;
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

import com.telvirel.Adapter.CategoryVideoAdapter;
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

public class VideoList extends AppCompatActivity implements ShareAll {

    WP10ProgressBar progressBar;
    TextView toolbar_title;
    /**
     * Set from the "Id" extra before CategoryVideoList runs; it is the only input of the request.
     */
    String Cat_Id;
    RecyclerView recycler_video;
    List<Result> CategoryVideoList;
    LinearLayout ly_back;
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.videolist);

        // A touch outside does not close the dialog; it stays up until one of the callbacks
        // dismisses it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCanceledOnTouchOutside(false);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        progressBar = findViewById(R.id.wp7progressBar);
        toolbar_title = findViewById(R.id.toolbar_title);

        ly_back = findViewById(R.id.ly_back);
        ly_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        recycler_video =findViewById(R.id.recycler_video);

        Bundle bundle = getIntent().getExtras();
        // Without extras neither the title nor the request is set up, so the grid stays empty.
        if (bundle!=null){

            // If the extras lack "Id", getString returns null and the request is still sent with
            // it.
            Cat_Id  = bundle.getString("Id");
            Log.e("Cat_Id",""+Cat_Id);
            toolbar_title.setText(""+bundle.getString("Name"));
            CategoryVideoList();
        }
    }

    private void CategoryVideoList() {
        progressDialog.show();
        BaseURL.getVideoAPI().related_video(Cat_Id).enqueue(new Callback<VideoModel>() {
            @Override
            public void onResponse(Call<VideoModel> call, Response<VideoModel> response) {
                // Dismissed, not only hidden, so the dialog's window does not outlive this activity.
                progressDialog.dismiss();
                // Only the HTTP code is checked; the grid is built from the body's result list,
                // two items per row.
                if (response.code()==200){
                    CategoryVideoList = new ArrayList<>();
                    CategoryVideoList = response.body().getResult();

                    Log.e("CategoryVideoList",""+CategoryVideoList.size());

                    CategoryVideoAdapter adapter = new CategoryVideoAdapter(VideoList.this, CategoryVideoList,"");
                    GridLayoutManager gridLayoutManager = new GridLayoutManager(getApplicationContext(), 2);

                    recycler_video.setLayoutManager(gridLayoutManager);
                    recycler_video.setItemAnimator(new DefaultItemAnimator());
                    recycler_video.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Call<VideoModel> call, Throwable t) {
                // On failure the dialog is dismissed and the grid keeps no adapter.
                progressDialog.dismiss();
            }
        });
    }

    /**
     * Required by ShareAll; calling it does nothing here.
     */
    @Override
    public void WhatsappShare() {

    }
}
