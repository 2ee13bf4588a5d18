/*
 * Builds the explore screen: a self-advancing carousel of current contests above one block for
 * each hashtag that has videos, plus an entry to search. onCreateView calls Init to find the views
 * and set up the shared progress dialog, then starts DisplayBanner and GetHash side by side.
 * GetHash sends one HashVideos request for each hashtag, and each non-empty answer adds a block
 * that popular_hashtag_dynamic builds in code. A non-empty banner list leaves a running Timer in
 * the timer field, which onDestroyView cancels.
 */
package com.telvirel.Fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.telvirel.Activity.HashTagVideoList;
import com.telvirel.Activity.MainActivity;
import com.telvirel.Activity.SearchActivity;
import com.telvirel.Adapter.BannerAdapter;
import com.telvirel.Adapter.HashTagAdapter;
import com.telvirel.Interface.ShareAll;
import com.telvirel.Model.ContestModel.ContestModel;
import com.telvirel.Model.ContestModel.Result;
import com.telvirel.Model.HashModel.HashModel;
import com.telvirel.Model.VideoModel.VideoModel;
import com.telvirel.R;
import com.telvirel.Utility.PrefManager;
import com.telvirel.Utility.Utils;
import com.telvirel.WebService.BaseURL;
import com.viewpagerindicator.LinePageIndicator;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Explore extends Fragment implements ShareAll {
    PrefManager prefManager;
    LinearLayout ly_hashtag_main;
    BannerAdapter bannerAdapter;
    ViewPager mViewPager;
    LinePageIndicator linePageIndicator;
    HashTagAdapter hashTagAdapter;
    Timer timer;
    /**
     * Read by the timer task on every tick, so its size is the number the page index wraps around.
     */
    List<Result> BannerList;
    /**
     * Overwritten by each HashVideos answer and read right after by popular_hashtag_dynamic in the
     * same callback.
     */
    List<com.telvirel.Model.VideoModel.Result> HashVideoList;
    List<com.telvirel.Model.HashModel.Result> HashList;
    TextView txt_search;
    /**
     * One dialog shared by every request on this screen.
     */
    ProgressDialog progressDialog;

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.explore, container, false);
        // Init has to run first, because DisplayBanner and GetHash use the progress dialog it
        // creates, and their callbacks use the views it finds.
        Init(rootView);
        DisplayBanner();
        GetHash();
        txt_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), SearchActivity.class));
            }
        });
        return rootView;
    }

    public void Init(View rootView) {
        prefManager = new PrefManager(getActivity());
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Please wait...");
        // Taps outside the dialog do not close it.
        progressDialog.setCanceledOnTouchOutside(false);
        mViewPager = rootView.findViewById(R.id.viewPager);
        linePageIndicator = rootView.findViewById(R.id.line_indictor);
        ly_hashtag_main = rootView.findViewById(R.id.ly_hashtag_main);
        txt_search = rootView.findViewById(R.id.txt_search);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The carousel timer belongs to this view's banners.
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Sets the background of the bottom bar through MainActivity's static ly_bottom, so
        // MainActivity must already have set that field.
        MainActivity.ly_bottom.setBackground(getResources().getDrawable(R.drawable.bottom_gra_bg));
        getActivity().setTitle("Home");
    }

    private void DisplayBanner() {
        // The dialog is shown by every request and dismissed by every answer. With the banner and
        // several hashtag requests in flight, it closes when the first of them answers.
        progressDialog.show();
        BaseURL.getVideoAPI().get_contest("current").enqueue(new Callback<ContestModel>() {
            @Override
            public void onResponse(Call<ContestModel> call, Response<ContestModel> response) {
                progressDialog.dismiss();
                // An answer that comes after the view is gone has nowhere to show.
                if (response.code() == 200 && getView() != null) {
                    BannerList = new ArrayList<>();
                    // The empty list is replaced at once by the server's result.
                    BannerList = response.body().getResult();
                    Log.e("BannerList", "" + BannerList.size());
                    SetBanner();
                }
            }

            @Override
            public void onFailure(Call<ContestModel> call, Throwable t) {
                progressDialog.dismiss();
            }
        });
    }

    /**
     * Binds the banners to the pager, then the indicator, which reads the pager's adapter, so the
     * adapter has to be set first.
     */
    public void SetBanner() {
        bannerAdapter = new BannerAdapter(getActivity(), BannerList);
        mViewPager.setAdapter(bannerAdapter);
        linePageIndicator.setViewPager(mViewPager);
        // An empty list starts no timer, so the modulo below never divides by zero.
        if (BannerList.size() > 0) {
            // Advance the banner every 3 seconds, wrapping around at the end
            TimerTask timerTask = new TimerTask() {
                @Override
                public void run() {
                    // A Timer runs its tasks on its own background thread. post moves the page
                    // change onto the pager's UI thread.
                    mViewPager.post(new Runnable() {
                        @Override
                        public void run() {
                            // With three banners, page 2 moves to (2 + 1) % 3 = 0, back to the
                            // first banner.
                            mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % BannerList.size());
                        }
                    });
                }
            };
            timer = new Timer();
            // The first step comes 3000 ms after scheduling, then one every 3000 ms until the
            // timer is cancelled.
            timer.schedule(timerTask, 3000, 3000);
        }
    }

    private void GetHash() {
        progressDialog.show();
        BaseURL.getVideoAPI().get_hashtag().enqueue(new Callback<HashModel>() {
            @Override
            public void onResponse(Call<HashModel> call, Response<HashModel> response) {
                progressDialog.dismiss();
                if (response.code() == 200) {
                    // Needs both HTTP 200 and a body status of 200 before any hashtag is used.
                    if (response.body().getStatus() == 200) {
                        HashList = new ArrayList<>();
                        HashList = response.body().getResult();
                        Log.e("RewardList", "" + HashList.size());
                        // Each hashtag gets its own request. Blocks are added in the order the
                        // answers arrive, which may not match the order of this list.
                        for (int i = 0; i < HashList.size(); i++) {
                            // Concatenating with "" turns the name and id into strings, so a null
                            // name is sent as the text "null".
                            HashVideos("" + HashList.get(i).getName(), "" + HashList.get(i).getId(), HashList.get(i).getTotalVideo());
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<HashModel> call, Throwable t) {
                progressDialog.dismiss();
            }
        });
    }

    /**
     * Videos are looked up by hashtag name, not id. A hashtag that returns no videos, or whose
     * answer comes after the view is gone, gets no block.
     */
    private void HashVideos(String HashName, String hash_id, int TotalVideo) {
        progressDialog.show();
        BaseURL.getVideoAPI().get_video_by_hashtag(HashName).enqueue(new Callback<VideoModel>() {
            @Override
            public void onResponse(Call<VideoModel> call, Response<VideoModel> response) {
                progressDialog.dismiss();
                if (response.code() == 200 && getView() != null) {
                    if (response.body().getStatus() == 200) {
                        HashVideoList = new ArrayList<>();
                        HashVideoList = response.body().getResult();
                        Log.e("HashVideoList", "" + HashVideoList.size());
                        // Hashtags with no videos are skipped, so the screen lists only hashtags
                        // that have something to show.
                        if (HashVideoList.size() > 0) {
                            popular_hashtag_dynamic(HashName, hash_id, TotalVideo);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<VideoModel> call, Throwable t) {
                progressDialog.dismiss();
            }
        });
    }

    @Override
    public void WhatsappShare() {

    }

    public void increaseDownload() {

    }

    public void StartDownload(int Position) {

    }

    /**
     * Builds one hashtag block: a header row holding a "#" circle, the title with its video count,
     * and a view-all area, and below it a horizontal list of the videos in HashVideoList. The
     * block is added to the end of ly_hashtag_main.
     */
    private void popular_hashtag_dynamic(final String HashName, final String hash_id, int totalVideo) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout ly_Lan = new LinearLayout(getActivity());
        ly_Lan.setOrientation(LinearLayout.VERTICAL);
        ly_Lan.setLayoutParams(params);

        // LayoutParams sizes are in pixels, so this header row is 130 px tall on every screen
        // density.
        LinearLayout.LayoutParams params_ly_top = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 130, 1f);
        LinearLayout ly_top = new LinearLayout(getActivity());
        ly_top.setGravity(Gravity.CENTER_VERTICAL);
        ly_top.setLayoutParams(params_ly_top);

        // A 70 by 70 px dot background with a centred "#" in the primary colour.
        LinearLayout.LayoutParams params_ly_img = new LinearLayout.LayoutParams(70, 70);
        LinearLayout ly_img = new LinearLayout(getActivity());
        ly_img.setLayoutParams(params_ly_img);
        ly_img.setGravity(Gravity.CENTER);
        ly_img.setBackground(getResources().getDrawable(R.drawable.select_dot));

        TextView txt_h = new TextView(getActivity());
        txt_h.setText("#");
        txt_h.setTextColor(getResources().getColor(R.color.colorPrimary));
        txt_h.setTextSize(14);
        ly_img.addView(txt_h);

        ly_top.addView(ly_img);

        // Width 0 with weights 0.75 and 0.25 splits the space left after the 70 px dot between the
        // title and view-all areas in a three-to-one ratio.
        LinearLayout.LayoutParams params_ly_title = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 0.75f);
        params_ly_title.setMargins(15, 0, 15, 0);
        LinearLayout ly_title = new LinearLayout(getActivity());
        ly_title.setLayoutParams(params_ly_title);
        ly_title.setOrientation(LinearLayout.VERTICAL);
        ly_title.setGravity(Gravity.CENTER_VERTICAL);

        final TextView txt_title = new TextView(getActivity());
        txt_title.setText("" + HashName);
        txt_title.setGravity(Gravity.CENTER_VERTICAL);
        txt_title.setTextSize(16);
        ly_title.addView(txt_title);

        TextView txt_desc = new TextView(getActivity());
        // The video count comes from the hashtag list's total, not from the size of the list
        // fetched here.
        txt_desc.setText(Utils.withSuffix(totalVideo) + " videos");
        txt_desc.setGravity(Gravity.CENTER_VERTICAL);
        txt_desc.setTextColor(getResources().getColor(R.color.white));
        txt_desc.setTextSize(12);
        ly_title.addView(txt_desc);

        ly_top.addView(ly_title);

        LinearLayout.LayoutParams params_ly_viewmore = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 0.25f);
        LinearLayout ly_viewmore = new LinearLayout(getActivity());
        ly_viewmore.setLayoutParams(params_ly_viewmore);
        ly_viewmore.setGravity(Gravity.CENTER);

        LinearLayout.LayoutParams params_ly_viewmore1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        params_ly_viewmore1.setMarginEnd(5);
        TextView view_more = new TextView(getActivity());
        view_more.setLayoutParams(params_ly_viewmore1);
        view_more.setText(getResources().getString(R.string.view_all));
        view_more.setGravity(Gravity.CENTER);
        view_more.setTextSize(14);

        LinearLayout.LayoutParams params_ly_viewmore2 = new LinearLayout.LayoutParams(30, 30);
        TextView img_viewmore = new TextView(getActivity());
        img_viewmore.setLayoutParams(params_ly_viewmore2);
        view_more.setGravity(Gravity.CENTER);
        view_more.setTextColor(getResources().getColor(R.color.text_color));
        img_viewmore.setTextColor(getResources().getColor(R.color.text_color));
        txt_title.setTextColor(getResources().getColor(R.color.text_color));
        // Opens HashTagVideoList with the fixed name "category", the hashtag id and its name as
        // lan_name. The final parameters let this listener use them later.
        ly_viewmore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("===>", "" + txt_title.getText().toString());
                Intent intent = new Intent(getActivity(), HashTagVideoList.class);
                intent.putExtra("name", "category");
                intent.putExtra("id", "" + hash_id);
                intent.putExtra("lan_name", HashName);
                startActivity(intent);
            }
        });
        ly_viewmore.addView(view_more);
        ly_viewmore.addView(img_viewmore);

        ly_top.addView(ly_viewmore);

        LinearLayout.LayoutParams params_scrol = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        RecyclerView recyclerView = new RecyclerView(getActivity());
        recyclerView.setLayoutParams(params_scrol);
        // The margins still take effect although they are set after setLayoutParams, because the
        // view keeps this same params object.
        params_scrol.setMargins(3, 3, 3, 3);
        if (HashVideoList.size() > 0) {
            // The fragment itself is passed as the adapter's ShareAll callback, together with the
            // label "Home".
            hashTagAdapter = new HashTagAdapter(getActivity(), HashVideoList, Explore.this, "Home");
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setAdapter(hashTagAdapter);
            hashTagAdapter.notifyDataSetChanged();
        }
        ly_Lan.addView(ly_top);
        ly_Lan.addView(recyclerView);
        // Each block is appended, so earlier blocks keep their place when later answers arrive.
        ly_hashtag_main.addView(ly_Lan);
    }
}
