/*
 * Shows one contest's details, loaded from the video API by the contest id in the launching
 * intent. It also adapts the participate button and the entries and reminder panels to the contest
 * type: "ongoing", "upcoming" or "past". The Retrofit callback fills mContestList, and every click
 * handler returns early while that list is null or empty, so actions work only after a successful
 * load. Participating needs storage, audio and camera permissions and a login id other than "0". A
 * past contest opens the leaderboard, and an ongoing one sets the shared selected contest id and
 * opens the recorder. The download button streams the contest's URL into an app-named folder on
 * external storage in a background task.
 */
package com.telvirel.Activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.skyhope.showmoretextview.ShowMoreTextView;
import com.squareup.picasso.Picasso;
import com.telvirel.Activity.VideoRecord.VideoRecord;
import com.telvirel.Interface.ShareAll;
import com.telvirel.Model.ContestDetailsModel.ContestDetailsModel;
import com.telvirel.R;
import com.telvirel.Utility.Constant;
import com.telvirel.Utility.PrefManager;
import com.telvirel.Utility.Utils;
import com.telvirel.WebService.BaseURL;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ContestDetails extends AppCompatActivity implements ShareAll {

    PrefManager prefManager;
    /**
     * Set only by a successful detail response and null until then, which is why each click
     * handler checks it before indexing.
     */
    public List<com.telvirel.Model.ContestDetailsModel.Result> mContestList;
    ProgressDialog progressDialog;
    LinearLayout ly_back,ly_download;
    String contest_id,type;
    ImageView image;
    TextView txt_title, txt_start_date, txt_end_date,txt_rules,txt_participate,txt_view_entries,txt_firstprice,txt_secondprice,txt_thirdprice;
    ShowMoreTextView txt_description;
    LinearLayout ly_viewentries,ly_first_price,ly_second_price,ly_third_price,ly_view_entries;
    RelativeLayout ry_remind;
    /**
     * Index of the contest shown within mContestList; nothing in this class changes it, so item 0
     * is always the one displayed and acted on.
     */
    int position = 0;

    private ShimmerFrameLayout shimmerFrameLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.contest_details);

        shimmerFrameLayout = findViewById(R.id.shimmerFrameLayout);
        prefManager = new PrefManager(this);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCanceledOnTouchOutside(false);

        ly_back = findViewById(R.id.ly_back);
        ly_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        ly_download = findViewById(R.id.ly_download);
        image = findViewById(R.id.image);
        txt_title = findViewById(R.id.txt_title);
        txt_description = findViewById(R.id.txt_description);
        txt_start_date = findViewById(R.id.txt_start_date);
        txt_end_date = findViewById(R.id.txt_end_date);

        txt_rules = findViewById(R.id.txt_rules);
        txt_participate = findViewById(R.id.txt_participate);
        ly_viewentries = findViewById(R.id.ly_viewentries);
        txt_view_entries = findViewById(R.id.txt_view_entries);
        txt_firstprice = findViewById(R.id.txt_firstprice);
        txt_secondprice = findViewById(R.id.txt_secondprice);
        txt_thirdprice = findViewById(R.id.txt_thirdprice);
        ly_third_price = findViewById(R.id.ly_third_price);
        ly_second_price = findViewById(R.id.ly_second_price);
        ly_first_price = findViewById(R.id.ly_first_price);
        ly_view_entries = findViewById(R.id.ly_view_entries);
        ry_remind = findViewById(R.id.ry_remind);

        // Without extras no request is made and contest_id and type stay null.
        final Bundle extras = getIntent().getExtras();
        if (extras != null){
            contest_id = extras.getString("contest_id");
            type = extras.getString("type");
            // The request is asynchronous, so the type-based styling below is applied before any
            // contest data arrives.
            ContestDetailsModel();

            // Types compare ignoring case; a value matching none of the three leaves the button
            // and panels as the layout defines them.
            if (type.equalsIgnoreCase("ongoing")){
                txt_participate.setBackground(getResources().getDrawable(R.drawable.round_bor_fill_yellow));
                txt_participate.setEnabled(true);
                ly_viewentries.setVisibility(View.VISIBLE);
                ry_remind.setVisibility(View.GONE);
            }else if (type.equalsIgnoreCase("upcoming")){
                txt_participate.setBackground(getResources().getDrawable(R.drawable.rb_parti_grey));
                txt_participate.setEnabled(true);
                ly_viewentries.setVisibility(View.GONE);
                ry_remind.setVisibility(View.VISIBLE);
            }else if (type.equalsIgnoreCase("past")){
                txt_participate.setBackground(getResources().getDrawable(R.drawable.round_bor_fill_yellow));
                txt_participate.setText("View Winners");
                txt_participate.setEnabled(true);
                txt_participate.setTextColor(getResources().getColor(R.color.black));
                ly_viewentries.setVisibility(View.VISIBLE);
                ry_remind.setVisibility(View.GONE);
            }
        }

        ly_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mContestList == null || mContestList.isEmpty()) {
                    return;
                }
                // Downloads the shown contest's URL off the main thread; the saved path or a
                // failure message ends up in a toast.
                new DownloadFile().execute(mContestList.get(position).getUrl());
            }
        });

        txt_participate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // An upcoming contest only shows a notice; no permission or login check runs.
                if (type.equalsIgnoreCase("upcoming")){
                    Utils.AlertDialog(ContestDetails.this,"You will be able to submit videos on the start date of the contest.  Set the reminder on!");
                }else {
                    // If any permission is missing, a request is made and this tap does nothing
                    // more, so the user must tap again after granting.
                    if (check_permissions()){
                        // A login id of "0" counts as signed out and sends the user to the login
                        // screen instead.
                        if (!prefManager.getLoginId().equalsIgnoreCase("0")){
                            if (mContestList == null || mContestList.isEmpty()) {
                                return;
                            }
                            if (type.equalsIgnoreCase("past")){
                                Intent intent = new Intent(ContestDetails.this, LeaderBoard.class);
                                intent.putExtra("Id",contest_id);
                                intent.putExtra("Name",mContestList.get(position).getName());
                                startActivity(intent);
                            }else if (type.equalsIgnoreCase("ongoing")){
                                // The recorder gets the chosen contest through this shared static
                                // field rather than an intent extra.
                                Constant.Selected_contest_id = mContestList.get(position).getId();
                                Intent intent = new Intent(ContestDetails.this, VideoRecord.class);
                                startActivity(intent);
                            }
                        }
                        else {
                            startActivity(new Intent(ContestDetails.this, LoginActivity.class));
                        }
                    }
                }
            }
        });

        ly_viewentries.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mContestList == null || mContestList.isEmpty()) {
                    return;
                }
                // Sets the same shared static as the recorder path, and also passes the id,
                // position and type "1" as extras.
                Constant.Selected_contest_id = mContestList.get(position).getId();
                Intent intent = new Intent(ContestDetails.this, HomeSingalVideo.class);
                intent.putExtra("contest_id",mContestList.get(position).getId());
                intent.putExtra("position",position);
                intent.putExtra("type","1");
                startActivity(intent);
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * The shimmer placeholder runs from the start of the request until either callback, success or
     * failure, stops it.
     */
    private void ContestDetailsModel() {
        shimmerFrameLayout.setVisibility(View.VISIBLE);
        shimmerFrameLayout.startShimmerAnimation();
        BaseURL.getVideoAPI().get_contest_detail("" + contest_id).enqueue(new Callback<ContestDetailsModel>() {
            @Override
            public void onResponse(Call<ContestDetailsModel> call, Response<ContestDetailsModel> response) {
                shimmerFrameLayout.stopShimmerAnimation();
                shimmerFrameLayout.setVisibility(View.GONE);
                // Both the HTTP code and the body's own status must be 200; otherwise the views
                // keep their layout defaults.
                if (response.code() == 200 && response.body().getStatus() == 200) {
                    mContestList = new ArrayList<>();
                    mContestList = response.body().getResult();
                    Log.e("mContestList", "" + mContestList.size());

                    if (mContestList.size() > 0) {
                        Log.e("EndDate", "" + mContestList.get(position).getEndDate());
                        txt_title.setText(""+mContestList.get(position).getName());
                        txt_description.setText(""+mContestList.get(position).getDescription());
                        txt_description.setShowingLine(3);
                        txt_start_date.setText("Start Date: " + Utils.DateConvertation(mContestList.get(position).getStartDate()));
                        txt_end_date.setText("End Date: " + Utils.DateConvertation(mContestList.get(position).getEndDate()));

                        // Rules arrive as HTML; concatenating the parsed result with a string
                        // keeps only its plain text, so tags are stripped and any styling or links
                        // are dropped.
                        txt_rules.setText(""+ Html.fromHtml(""+mContestList.get(position).getRules()));

                        // First prize is hidden when it equals "0", while second and third are
                        // hidden only when empty, so a second prize of "0" still shows as the
                        // currency sign followed by 0.
                        if (!mContestList.get(position).getPrice1().equalsIgnoreCase("0")){
                            txt_firstprice.setText(getResources().getString(R.string.ruppes)+" "+mContestList.get(position).getPrice1());
                            ly_first_price.setVisibility(View.VISIBLE);
                        }else {
                            ly_first_price.setVisibility(View.GONE);
                        }
                        if (!mContestList.get(position).getPrice2().isEmpty()){
                            txt_secondprice.setText(getResources().getString(R.string.ruppes)+" "+mContestList.get(position).getPrice2());
                            ly_second_price.setVisibility(View.VISIBLE);
                        }else {
                            ly_second_price.setVisibility(View.GONE);
                        }
                        if (!mContestList.get(position).getPrice3().isEmpty()){
                            txt_thirdprice.setText(getResources().getString(R.string.ruppes)+" "+mContestList.get(position).getPrice3());
                            ly_third_price.setVisibility(View.VISIBLE);
                        }else {
                            ly_third_price.setVisibility(View.GONE);
                        }

                        // The image is requested only for a non-empty thumbnail; otherwise the
                        // layout's default image stays.
                        if (!mContestList.get(position).getThumbnail().isEmpty()){
                            Picasso.with(ContestDetails.this).load(""+mContestList.get(position).getThumbnail()).into(image);
                        }

                    }
                }
            }

            @Override
            public void onFailure(Call<ContestDetailsModel> call, Throwable t) {
                shimmerFrameLayout.stopShimmerAnimation();
                shimmerFrameLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Returns false right after asking for all four permissions with request code 2, so the
     * current action stops and the outcome of the request does not resume it.
     */
    public boolean check_permissions() {
        String[] permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA};
        if (!hasPermissions(this, permissions)) {
            requestPermissions(permissions, 2);
            return false;
        }
        return true;
    }

    /**
     * Returns true when the context or the array is null, or when the array is empty; otherwise it
     * returns false at the first permission not granted.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        if (context != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Required by ShareAll; the body is empty, so a call does nothing here.
     */
    @Override
    public void WhatsappShare() {

    }

    /**
     * Takes one URL and returns either the saved file's path or the text "File is not available";
     * onPostExecute shows whichever it gets as a toast.
     */
    private class DownloadFile extends AsyncTask<String, String, String> {
        /**
         * Its own dialog, separate from the activity's field of the same name, so showing progress
         * here does not touch that one.
         */
        private ProgressDialog progressDialog;
        private String fileName;
        private String folder;
        private boolean isDownloaded;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // A horizontal, non-cancelable dialog shows percentage progress and stays until
            // onPostExecute dismisses it.
            progressDialog = new ProgressDialog(ContestDetails.this);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... urls) {
            int count;
            InputStream inputStream = null;
            OutputStream outputStream = null;
            try {
                URL url = new URL(urls[0]);
                // This connection is used only to read the content length; the bytes come from a
                // second stream opened by url.openStream().
                URLConnection connection = url.openConnection();
                connection.connect();
                // this will be useful so that you can show a typical 0-100% progress bar
                int lenghtOfFile = connection.getContentLength();


                inputStream = new BufferedInputStream(url.openStream(), 8192);
                SimpleDateFormat formatter = new SimpleDateFormat("yy_MM_dd_HH_mm_ss");
                Date now = new Date();
                formatter.format(now);
                // The file name is everything after the last '/', so a URL ending in
                // /media/clip.mp4 saves as clip.mp4, and any query string stays part of the name.
                fileName = urls[0].substring(urls[0].lastIndexOf('/') + 1, urls[0].length());
                Log.e("fileName", fileName);
                // Files go into a folder named after the app's name string, directly under the
                // external storage root.
                folder = Environment.getExternalStorageDirectory() + File.separator+ getResources().getString(R.string.app_name) + "/";

                File directory = new File(folder);

                // Creates any missing parent directories too; its result is not checked, and a
                // failure shows up when the output stream is opened.
                if (!directory.exists()) {
                    directory.mkdirs();
                }
                // A file with the same name already in the folder is overwritten.
                outputStream = new FileOutputStream(folder + fileName);
                byte[] dataArray = new byte[1024];
                long total = 0;

                while ((count = inputStream.read(dataArray)) != -1) {
                    total += count;
                    // Multiplies in long before dividing and casting, so 512000 of 1024000 bytes
                    // gives 51200000 / 1024000 = 50.
                    publishProgress("" + (int) ((total * 100) / lenghtOfFile));
                    Log.e("==>Pro==>", "Progress: " + (int) ((total * 100) / lenghtOfFile));
                    outputStream.write(dataArray, 0, count);
                }

                // Streams are closed only on this success path; an exception in the loop goes to
                // the catch instead.
                outputStream.flush();
                outputStream.close();
                inputStream.close();

                return folder + fileName;
            } catch (Exception e) {
                Log.e("Error: ", "" + e.getMessage());
                // A download cut short is closed and leaves no partial file under its final name.
                Utils.discardDownload(inputStream, outputStream, folder + fileName);
            }
            // Reached only after an exception, so onPostExecute toasts this text instead of a
            // path.
            return "File is not available";
        }

        @Override
        protected void onProgressUpdate(String... progress) {
            // Progress travels as a string and is parsed back to the int percentage here.
            progressDialog.setProgress(Integer.parseInt(progress[0]));
        }


        @Override
        protected void onPostExecute(String filePath) {
            progressDialog.dismiss();
            Log.e("file-path", "" + filePath);
            Toast.makeText(ContestDetails.this, filePath, Toast.LENGTH_LONG).show();
            File file = new File(filePath);
            Log.e("file", "" + file);

        }
    }

}
