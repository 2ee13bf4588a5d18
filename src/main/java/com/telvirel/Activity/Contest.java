/*
 * Shows a contests screen built from requests to the contest endpoint with the status values
 * "current", "upcoming" and "past". onStart queues four calls, fetching "current" twice: once for
 * the banner pager and once for the ongoing row. Each list callback either fills its horizontal
 * RecyclerView and reveals that section's header and view-all link, or hides all three. A shimmer
 * placeholder runs from onResume until the past-contest request finishes. When an adapter reports
 * a click through ClickEvent, DownloadFile streams the given URL into an app-named folder on
 * external storage while a progress dialog shows the percentage.
 */
package com.telvirel.Activity;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.telvirel.Adapter.ContestAdapter;
import com.telvirel.Adapter.BannerAdapter;
import com.telvirel.Model.ContestModel.ContestModel;
import com.telvirel.R;
import com.telvirel.Utility.ClickEvent;
import com.telvirel.Utility.MyHorizontalScrollView;
import com.telvirel.Utility.PrefManager;
import com.telvirel.Utility.Utils;
import com.telvirel.WebService.BaseURL;
import com.viewpagerindicator.CirclePageIndicator;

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

/**
 * Each ContestAdapter receives this activity as its ClickEvent, so adapter clicks arrive in
 * clickadapter. The activity is also the click listener for the three view-all links.
 */
public class Contest extends AppCompatActivity implements ClickEvent, View.OnClickListener {
    LinearLayout ly_back;
    TextView toolbar_title;
    CirclePageIndicator linePageIndicator;
    ViewPager mViewPager;
    MyHorizontalScrollView nestedScrollView;
    LinearLayout ly_main;
    RecyclerView rv_ongoing_contests, rv_upcoming_contests, rv_past_contests;
    TextView txt_pastcontest, txt_ongoing_contest, txt_upcoming_contest, txt_viewall_ongoing, txt_viewall_upcoming, txt_viewall_past;
    TextView txt_title;
    ImageView iv_banner;
    /**
     * Holds the list returned by the "current" response body, which replaces the field's value
     * rather than being copied into it.
     */
    List<com.telvirel.Model.ContestModel.Result> OngoingContestList;
    /**
     * Shared by all three list callbacks, and each one overwrites it. After loading it refers to
     * whichever section's adapter was built last, while each RecyclerView keeps its own adapter.
     */
    ContestAdapter contestAdapter;
    List<com.telvirel.Model.ContestModel.Result> UpcomingContestList;
    List<com.telvirel.Model.ContestModel.Result> PastContestList;
    PrefManager prefManager;
    /**
     * Holds the same "current" data as OngoingContestList, but from a separate request, and feeds
     * the banner pager.
     */
    List<com.telvirel.Model.ContestModel.Result> BannerList;
    BannerAdapter contestBannerAdapter;
    /**
     * Loading placeholder that is shown and animated in onResume, stopped in onPause, and hidden
     * once the past-contest request returns or fails.
     */
    private ShimmerFrameLayout mShimmerViewContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contest);

        // init only looks up views and sets listeners; data loading waits for onStart.
        init();
    }

    public void init() {
        prefManager = new PrefManager(this);

        mShimmerViewContainer = findViewById(R.id.mShimmerViewContainer);
        ly_back = findViewById(R.id.ly_back);
        ly_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        toolbar_title = findViewById(R.id.toolbar_title);
        toolbar_title.setText("Contests");

        mViewPager = findViewById(R.id.viewPager);
        linePageIndicator = findViewById(R.id.line_indictor);

        nestedScrollView = findViewById(R.id.scrollView);

        rv_ongoing_contests = findViewById(R.id.rv_ongoing_contests);
        rv_upcoming_contests = findViewById(R.id.rv_upcoming_contests);
        rv_past_contests = findViewById(R.id.rv_past_contests);
        txt_pastcontest = findViewById(R.id.txt_pastcontest);
        txt_ongoing_contest = findViewById(R.id.txt_ongoing_contest);
        txt_upcoming_contest = findViewById(R.id.txt_upcoming_contest);

        txt_viewall_ongoing = findViewById(R.id.txt_viewall_ongoing);
        txt_viewall_upcoming = findViewById(R.id.txt_viewall_upcoming);
        txt_viewall_past = findViewById(R.id.txt_viewall_past);

        txt_viewall_ongoing.setOnClickListener(this);
        txt_viewall_upcoming.setOnClickListener(this);
        txt_viewall_past.setOnClickListener(this);

        txt_title = findViewById(R.id.txt_title);
        // Searched for within the pager's own view tree rather than the whole layout.
        iv_banner = mViewPager.findViewById(R.id.image);


        ly_main = findViewById(R.id.ly_main);
        // Logs each touch and returns false, so the event is not consumed and the layout's normal
        // touch handling still runs.
        ly_main.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Log.e("motionEvent", event + "");
                return false;
            }
        });

        // The scroll listener is attached only on API 23 and higher; on older versions scrolling
        // is not logged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (nestedScrollView != null) {
                // Logs the new horizontal and vertical offsets under the same tag.
                nestedScrollView.setOnScrollChangedListener(new MyHorizontalScrollView.OnScrollChangedListener() {
                    @Override
                    public void onScrollChanged(int l, int t, int oldl, int oldt) {
                        Log.e("L", l + "");
                        Log.e("L", t + "");
                    }
                });
            } else {
                Log.e("Message", "Nulled");
            }
        }
    }

    @Override
    public void onClick(View view) {
        view.getId();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The requests are sent again every time the activity starts, so returning to the screen
        // reloads every section. The four calls run concurrently, and their callbacks can arrive
        // in any order.
        GetBanner();
        GetOngoingContest();
        GetUpcomingContest();
        GetPastContest();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Made visible again here because the past-contest callback sets it GONE. On a later
        // resume it reappears until that request, sent again by onStart, finishes.
        mShimmerViewContainer.setVisibility(View.VISIBLE);
        mShimmerViewContainer.startShimmerAnimation();
    }

    @Override
    public void onPause() {
        // The animation is stopped before the superclass pause, mirroring the start in onResume.
        mShimmerViewContainer.stopShimmerAnimation();
        super.onPause();
    }


    /**
     * Unlike the three list loaders, this one also requires the body's status field to be 200. An
     * empty list or a failed call leaves the pager without a new adapter.
     */
    private void GetBanner() {
        Call<ContestModel> call = BaseURL.getVideoAPI().get_contest("current");
        call.enqueue(new Callback<ContestModel>() {
            @Override
            public void onResponse(Call<ContestModel> call, Response<ContestModel> response) {
                if (response.code() == 200) {
                    if (response.body().getStatus() == 200) {
                        BannerList = new ArrayList<>();
                        BannerList = response.body().getResult();
                        Log.e("BannerList", BannerList.size() + "");

                        // The adapter and indicator are attached only when there is at least one
                        // banner.
                        if (BannerList.size() > 0) {
                            SetBanner();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ContestModel> call, Throwable t) {
            }
        });
    }

    /**
     * Builds a fresh adapter on each call. The indicator is bound after the adapter is set because
     * it reads its pages from the pager's adapter.
     */
    public void SetBanner() {
        contestBannerAdapter = new BannerAdapter(this, BannerList);
        mViewPager.setAdapter(contestBannerAdapter);

        linePageIndicator.setViewPager(mViewPager);
    }

    /**
     * Fills the ongoing row from the "current" status and checks only the HTTP code, not the
     * body's status field.
     */
    private void GetOngoingContest() {
        Call<ContestModel> call = BaseURL.getVideoAPI().get_contest("current");
        call.enqueue(new Callback<ContestModel>() {
            @Override
            public void onResponse(Call<ContestModel> call, Response<ContestModel> response) {
                // Any code other than 200 changes nothing, so the section keeps its layout-defined
                // visibility.
                if (response.code() == 200) {
                    OngoingContestList = new ArrayList<>();
                    OngoingContestList = response.body().getResult();
                    Log.e("OngoingContestList", OngoingContestList.size() + "");

                    // For example, a result of three contests builds a horizontal list of three
                    // items, while zero hides the header, list and view-all link together.
                    if (OngoingContestList.size() > 0) {
                        // "ongoing" marks the section for the adapter, and this activity is passed
                        // twice: as context and as the ClickEvent.
                        contestAdapter = new ContestAdapter(Contest.this, OngoingContestList, Contest.this, "ongoing", "portrait");
                        // A new horizontal, non-reversed layout manager is set on every load,
                        // replacing the one from any earlier onStart.
                        rv_ongoing_contests.setLayoutManager(new LinearLayoutManager(Contest.this, LinearLayoutManager.HORIZONTAL, false));
                        rv_ongoing_contests.setItemAnimator(new DefaultItemAnimator());
                        rv_ongoing_contests.setAdapter(contestAdapter);
                        contestAdapter.notifyDataSetChanged();

                        rv_ongoing_contests.setVisibility(View.VISIBLE);
                        txt_ongoing_contest.setVisibility(View.VISIBLE);
                        txt_viewall_ongoing.setVisibility(View.VISIBLE);
                    } else {
                        rv_ongoing_contests.setVisibility(View.GONE);
                        txt_ongoing_contest.setVisibility(View.GONE);
                        txt_viewall_ongoing.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailure(Call<ContestModel> call, Throwable t) {
                // A failed call hides the section in the same way an empty result does.
                rv_ongoing_contests.setVisibility(View.GONE);
                txt_ongoing_contest.setVisibility(View.GONE);
                txt_viewall_ongoing.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Follows the same flow as GetOngoingContest, with status "upcoming" and the upcoming views.
     */
    private void GetUpcomingContest() {
        Call<ContestModel> call = BaseURL.getVideoAPI().get_contest("upcoming");
        call.enqueue(new Callback<ContestModel>() {
            @Override
            public void onResponse(Call<ContestModel> call, Response<ContestModel> response) {
                if (response.code() == 200) {
                    UpcomingContestList = new ArrayList<>();
                    UpcomingContestList = response.body().getResult();
                    Log.e("UpcomingContestList", UpcomingContestList.size() + "");

                    if (UpcomingContestList.size() > 0) {
                        contestAdapter = new ContestAdapter(Contest.this, UpcomingContestList, Contest.this, "upcoming", "portrait");
                        rv_upcoming_contests.setLayoutManager(new LinearLayoutManager(Contest.this, LinearLayoutManager.HORIZONTAL, false));
                        rv_upcoming_contests.setItemAnimator(new DefaultItemAnimator());
                        rv_upcoming_contests.setAdapter(contestAdapter);
                        contestAdapter.notifyDataSetChanged();

                        rv_upcoming_contests.setVisibility(View.VISIBLE);
                        txt_upcoming_contest.setVisibility(View.VISIBLE);
                        txt_viewall_upcoming.setVisibility(View.VISIBLE);
                    } else {
                        rv_upcoming_contests.setVisibility(View.GONE);
                        txt_upcoming_contest.setVisibility(View.GONE);
                        txt_viewall_upcoming.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailure(Call<ContestModel> call, Throwable t) {
                rv_upcoming_contests.setVisibility(View.GONE);
                txt_upcoming_contest.setVisibility(View.GONE);
                txt_viewall_upcoming.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Follows the same flow for "past", and is the only loader that ends the shimmer. It does so
     * whatever the outcome, before the HTTP code is checked.
     */
    private void GetPastContest() {
        Call<ContestModel> call = BaseURL.getVideoAPI().get_contest("past");
        call.enqueue(new Callback<ContestModel>() {
            @Override
            public void onResponse(Call<ContestModel> call, Response<ContestModel> response) {
                // The placeholder is hidden first so that it goes away even when the code is not
                // 200.
                mShimmerViewContainer.stopShimmerAnimation();
                mShimmerViewContainer.setVisibility(View.GONE);

                if (response.code() == 200) {
                    PastContestList = new ArrayList<>();
                    PastContestList = response.body().getResult();
                    Log.e("PastContestList", PastContestList.size() + "");

                    if (PastContestList.size() > 0) {
                        contestAdapter = new ContestAdapter(Contest.this, PastContestList, Contest.this, "past", "portrait");
                        rv_past_contests.setLayoutManager(new LinearLayoutManager(Contest.this, LinearLayoutManager.HORIZONTAL, false));
                        rv_past_contests.setItemAnimator(new DefaultItemAnimator());
                        rv_past_contests.setAdapter(contestAdapter);
                        contestAdapter.notifyDataSetChanged();

                        rv_past_contests.setVisibility(View.VISIBLE);
                        txt_pastcontest.setVisibility(View.VISIBLE);
                        txt_viewall_past.setVisibility(View.VISIBLE);
                    } else {
                        rv_past_contests.setVisibility(View.GONE);
                        txt_pastcontest.setVisibility(View.GONE);
                        txt_viewall_past.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailure(Call<ContestModel> call, Throwable t) {
                // A failure also clears the placeholder, so it does not stay on screen once this
                // request has ended either way.
                mShimmerViewContainer.stopShimmerAnimation();
                mShimmerViewContainer.setVisibility(View.GONE);

                rv_past_contests.setVisibility(View.GONE);
                txt_pastcontest.setVisibility(View.GONE);
                txt_viewall_past.setVisibility(View.GONE);

            }
        });
    }

    /**
     * The contest type, second URL and position are not used here, and each click starts a new,
     * independent download task.
     */
    @Override
    public void clickadapter(String file_url, String contest_type, String url, int pos) {
        // The first argument is the address of the file to download
        new DownloadFile().execute(file_url);
    }


    /**
     * Downloads one URL per execution. onPreExecute and onPostExecute run on the UI thread, the
     * copy runs in doInBackground, and the returned string, either a path or an error text, is
     * what onPostExecute shows.
     */
    private class DownloadFile extends AsyncTask<String, String, String> {

        private ProgressDialog progressDialog;
        /**
         * folder and fileName are set in doInBackground and read again by its catch block. A
         * failure that occurs before they are assigned reaches that block while they still hold no
         * value.
         */
        private String folder;
        private String fileName;
        private boolean isDownloaded;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(Contest.this);
            // The horizontal style shows a 0 to 100 bar fed by onProgressUpdate. Because the
            // dialog is not cancelable, the user cannot close it before onPostExecute dismisses
            // it.
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... urls) {
            int count;
            InputStream input = null;
            OutputStream output = null;
            try {
                URL url = new URL(urls[0]);
                URLConnection connection = url.openConnection();
                // This connection is used only to read the reported content length. The bytes are
                // read from a second stream opened by url.openStream.
                connection.connect();
                // getting file length
                int lengthOfFile = connection.getContentLength();
                // input stream to read file - with 8k buffer
                input = new BufferedInputStream(url.openStream(), 8192);

                new SimpleDateFormat("yy_MM_dd_HH_mm_ss").format(new Date());
                // The saved name is everything after the last slash: a URL ending in
                // /media/clip.mp4 gives clip.mp4, and a URL ending in a slash gives an empty name.
                fileName = urls[0].substring(urls[0].lastIndexOf('/') + 1, urls[0].length());
                Log.e("fileName", fileName);

                // Files go into a folder named after the app's name string, directly under the
                // external storage root. Any missing parent directories are created.
                folder = Environment.getExternalStorageDirectory() + File.separator + getResources().getString(R.string.app_name) + "/";
                File directory = new File(folder);
                if (!directory.exists()) {
                    directory.mkdirs();
                }
                // An existing file with the same name is overwritten, since FileOutputStream
                // truncates it by default.
                output = new FileOutputStream(folder + fileName);

                // Copies in 1 KB chunks, where count is the number of bytes each read filled, at
                // most 1024.
                byte data[] = new byte[1024];
                long total = 0;

                while ((count = input.read(data)) != -1) {
                    // The percentage is bytes so far divided by the reported length; for example,
                    // 512 of 2048 bytes gives 25. The multiplication is done in long before the
                    // division, so a large total does not overflow int.
                    total += count;
                    // publishing the progress....
                    // After this onProgressUpdate will be called
                    publishProgress("" + (int) ((total * 100) / lengthOfFile));
                    Log.e("==>Pro==>", "Progress: " + (int) ((total * 100) / lengthOfFile));

                    // writing data to file
                    output.write(data, 0, count);
                }

                // flushing output
                output.flush();

                // closing streams
                output.close();
                input.close();
                // On success this full path becomes the toast text.
                return folder + fileName;

            } catch (Exception e) {
                Log.e("Error: ", "" + e.getMessage());
                // A download cut short is closed and leaves no partial file under its final name.
                Utils.discardDownload(input, output, folder + fileName);
                // On any exception the caller receives this message instead of a path, and
                // onPostExecute shows it as the toast text.
                return "File is not available";
            }
        }

        @Override
        protected void onProgressUpdate(String... values) {
            // Each progress string is parsed back into an int for the dialog's 0 to 100 bar.
            progressDialog.setProgress(Integer.parseInt(values[0]));
        }

        @Override
        protected void onPostExecute(String result) {
            // The dialog is closed first, whether the task returned a path or the error text.
            progressDialog.dismiss();
            Log.e("file-path", "" + result);
            Toast.makeText(Contest.this, result, Toast.LENGTH_LONG).show();

            // The File is built from the result only for logging, so for the error text it does
            // not refer to a downloaded file.
            File file = new File(result);
            Log.e("file", "" + file);
        }

    }
}
