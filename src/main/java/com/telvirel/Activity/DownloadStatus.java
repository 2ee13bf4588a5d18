/*
 * Lists the signed-in user's downloaded videos in a two-column grid, or shows a message when there
 * are none. A login id of "0" counts as signed out: the login screen opens and this one closes
 * without making a request. Each successful response replaces downloadList and builds a new
 * DownloadAdapter. This activity is passed to it both as the context and as the ShareAll listener.
 */
package com.telvirel.Activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telvirel.Adapter.DownloadAdapter;
import com.telvirel.Interface.ShareAll;
import com.telvirel.Model.MyDownloadModel.MyDownloadModel;
import com.telvirel.Model.MyDownloadModel.Result;
import com.telvirel.R;
import com.telvirel.Utility.PrefManager;
import com.telvirel.WebService.BaseURL;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DownloadStatus extends AppCompatActivity implements ShareAll {

    RecyclerView recycler_download;
    TextView txt_no_record;
    String id;
    PrefManager prefManager;
    List<Result> downloadList;
    DownloadAdapter downloadAdapter;
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.download_status);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Download Status");
        toolbar.setTitleTextColor(getResources().getColor(R.color.colorPrimary));
        // Tints the up arrow with the primary color so it matches the title text set just above.
        toolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.colorPrimary), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        prefManager = new PrefManager(this);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCanceledOnTouchOutside(false);

        recycler_download = findViewById(R.id.recycler_download);
        txt_no_record = findViewById(R.id.txt_no_record);

        if (!prefManager.getLoginId().equalsIgnoreCase("0")) {
            mydowanload_video();
        } else {
            startActivity(new Intent(DownloadStatus.this, LoginActivity.class));
            finish();
        }
    }

   /**
    * The toolbar's up arrow arrives as android.R.id.home and simply closes this screen.
    */
   @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Fetches downloads for the current login id. The progress dialog is dismissed on every outcome.
     */
    private void mydowanload_video() {
        progressDialog.show();
        BaseURL.getVideoAPI().mydowanload_video(prefManager.getLoginId()).enqueue(new Callback<MyDownloadModel>() {
            @Override
            public void onResponse(Call<MyDownloadModel> call, Response<MyDownloadModel> response) {
                progressDialog.dismiss();
                // HTTP 200 with an empty result and HTTP 400 both show the same empty message; any
                // other code leaves both views as laid out.
                if (response.code() == 200) {
                    downloadList = new ArrayList<>();
                    downloadList = response.body().getResult();
                    Log.e("downloadList", "" + downloadList.size());
                    if (downloadList.size() > 0) {
                        // The activity goes in twice: once as the context and once as the ShareAll
                        // callback.
                        downloadAdapter = new DownloadAdapter(DownloadStatus.this, downloadList, DownloadStatus.this);
                        // Two columns per row; the application context is enough for the layout
                        // manager.
                        GridLayoutManager mLayoutManager = new GridLayoutManager(getApplicationContext(), 2);
                        recycler_download.setLayoutManager(mLayoutManager);
                        recycler_download.setItemAnimator(new DefaultItemAnimator());
                        recycler_download.setAdapter(downloadAdapter);
                        downloadAdapter.notifyDataSetChanged();
                        txt_no_record.setVisibility(View.GONE);
                        recycler_download.setVisibility(View.VISIBLE);

                    } else {
                        txt_no_record.setVisibility(View.VISIBLE);
                        txt_no_record.setText("You have not download any video yet");
                        recycler_download.setVisibility(View.GONE);
                    }
                } else if (response.code() == 400) {
                    txt_no_record.setVisibility(View.VISIBLE);
                    txt_no_record.setText("You have not download any video yet");
                    recycler_download.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<MyDownloadModel> call, Throwable t) {
                progressDialog.dismiss();
            }
        });
    }

    /**
     * Required by ShareAll; the body is empty, so a call does nothing here.
     */
    @Override
    public void WhatsappShare() {

    }
}
