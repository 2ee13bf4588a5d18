/*
 * Runs a text search when the user presses Enter or Done in the search box and shows the results
 * in two tabs. onCreate calls init to find the views and build the progress dialog, then attaches
 * the editor listener that calls GetVideoSearch. GetVideoSearch sends the query with Retrofit.
 * When the HTTP code and the body's status are both 200, it converts the returned videos and users
 * into the VideoModel and UserModel Result types, stores them in the static lists and builds a
 * fresh pager. onDestroy cancels any pending call and closes the dialog.
 */
package com.telvirel.Activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.telvirel.Fragment.SearchUserList;
import com.telvirel.Fragment.SearchVideoList;
import com.telvirel.Model.SearchModel.SearchModel;
import com.telvirel.Model.SearchModel.User;
import com.telvirel.Model.SearchModel.Video;
import com.telvirel.Model.UserModel.Result;
import com.telvirel.R;
import com.telvirel.WebService.BaseURL;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchActivity extends AppCompatActivity {

    /**
     * Raw lists from the last successful search response; each success replaces them with the
     * lists in the response body.
     */
    public List<User> SearchUserList;
    public List<Video> SearchVideoList;
    /**
     * Static, so they are shared across instances and can be reached without a reference to this
     * activity; each successful search replaces both with new lists converted from SearchUserList
     * and SearchVideoList.
     */
    public static List<Result> mSearchUserList;
    public static List<com.telvirel.Model.VideoModel.Result> mSearchVideoList;
    private ViewPager mViewPager;
    private TabLayout mTablayout;
    ProgressDialog progressDialog;
    TextView txt_back, txt_close;
    EditText et_search;
    String str_search;
    /**
     * Held so onDestroy can cancel the request; each new search overwrites it with the latest
     * call.
     */
    Call<SearchModel> searchCall;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.searchactivity);
        // init runs first because it assigns et_search, which the listener below is attached to.
        init();

        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                  // By Java precedence this reads (event non-null, Enter and key down) or IME Done.
                  // So a hardware Enter (once, not again on its key up) and the keyboard's Done
                  // action both start a search.
                  if(event!=null&& event.getKeyCode()==KeyEvent.KEYCODE_ENTER && event.getAction()==KeyEvent.ACTION_DOWN || actionId==EditorInfo.IME_ACTION_DONE){
                        Log.e("TAG","Enter pressed");
                        GetVideoSearch();
                    }
                // Returning false leaves the action unhandled, so the text view's default handling
                // still runs after the search starts.
                return false;
            }
        });
    }
    public void init(){

        // One dialog serves the whole activity: GetVideoSearch shows it, and both callbacks and
        // onDestroy dismiss it; a touch outside it does not close it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCanceledOnTouchOutside(false);

        mTablayout = findViewById(R.id.tabLayout);
        mViewPager = findViewById(R.id.viewPager);
        et_search = findViewById(R.id.et_search);

        txt_back = findViewById(R.id.txt_back);
        txt_back.findViewById(R.id.txt_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();
            }
        });

        txt_close = findViewById(R.id.txt_close);
    }
    private void setupViewPager(ViewPager viewPager){
        // Each call builds a new adapter with new fragment instances, so after every successful
        // search tab 0 is Videos and tab 1 is Users.
        viewPagerAdapter adapter = new viewPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new SearchVideoList(),"Videos");
        adapter.addFragment(new SearchUserList(),"Users");
        viewPager.setAdapter(adapter);
    }
    /**
     * Keeps two parallel lists, in which the fragment at index i is titled by the string at index
     * i; addFragment appends to both so their sizes match, and getCount uses the fragment list's
     * size.
     */
    class viewPagerAdapter extends FragmentPagerAdapter {

        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTittleList = new ArrayList<>();

        public viewPagerAdapter(@NonNull FragmentManager fm) {
            super(fm);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }
        public void addFragment(Fragment fragment,String title){
            mFragmentList.add(fragment);
            mFragmentTittleList.add(title);
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            // Supplies the tab labels that TabLayout reads once setupWithViewPager links it to the
            // pager.
            return mFragmentTittleList.get(position);
        }
    }

    /**
     * A search still running is cancelled, so its answer reaches only onFailure and no view of
     * this closed screen.
     */
    @Override
    protected void onDestroy() {
        if (searchCall != null) searchCall.cancel();
        progressDialog.dismiss();
        super.onDestroy();
    }

    private void GetVideoSearch() {
        // The text is read when the action fires, and an empty box is still sent as the query.
        str_search = et_search.getText().toString();
        progressDialog.show();
        searchCall = BaseURL.getVideoAPI().videosearch(str_search);
        // Retrofit's enqueue runs the request off the main thread and delivers the callbacks on
        // it, so the views can be changed inside them.
        searchCall.enqueue(new Callback<SearchModel>() {
            @Override
            public void onResponse(Call<SearchModel> call, Response<SearchModel> response) {
                // Dismissed before any check, so the dialog closes whatever the response holds.
                progressDialog.dismiss();
                // Results are used only when both the HTTP code and the body's status are 200; any
                // other response leaves the previous tabs and lists as they were.
                if (response.code() == 200) {
                    if (response.body().getStatus() == 200) {
                        SearchUserList = new ArrayList<>();
                        SearchUserList = response.body().getResult().getUsers();

                        SearchVideoList = new ArrayList<>();
                        SearchVideoList = response.body().getResult().getVideos();

                        Log.e("SearchUserList", "" + SearchUserList.size());
                        Log.e("SearchVideoList", "" + SearchVideoList.size());


                        mSearchVideoList = new ArrayList<>();
                        // Copies each search Video field by field into a VideoModel Result, so
                        // mSearchVideoList keeps the response's order and size; for example, three
                        // videos give three items at indices 0 to 2. The value of getIsFollow goes
                        // into setIs_follow.
                        for (int i = 0; i < SearchVideoList.size(); i++) {

                            com.telvirel.Model.VideoModel.Result item = new com.telvirel.Model.VideoModel.Result();
                            item.setTotalShare(SearchVideoList.get(i).getTotalShare());
                            item.setTotalComment(SearchVideoList.get(i).getTotalComment());
                            item.setTotalDislike(SearchVideoList.get(i).getTotalDislike());
                            item.setTotalLike(SearchVideoList.get(i).getTotalLike());
                            item.setAvgRating(SearchVideoList.get(i).getAvgRating());
                            item.setCategoryName(SearchVideoList.get(i).getCategoryName());
                            item.setCatId(SearchVideoList.get(i).getCatId());
                            item.setCDate(SearchVideoList.get(i).getCDate());
                            item.setDowanload(SearchVideoList.get(i).getDowanload());
                            item.setGif(SearchVideoList.get(i).getGif());
                            item.setFullname(SearchVideoList.get(i).getFullname());
                            item.setHashtagId(SearchVideoList.get(i).getHashtagId());
                            item.setId(SearchVideoList.get(i).getId());
                            item.setImage(SearchVideoList.get(i).getImage());
                            item.setIsFavorite(SearchVideoList.get(i).getIsFavorite());
                            item.setIs_follow(SearchVideoList.get(i).getIsFollow());
                            item.setMDate(SearchVideoList.get(i).getMDate());
                            item.setProfileImg(SearchVideoList.get(i).getProfileImg());
                            item.setSoundId(SearchVideoList.get(i).getSoundId());
                            item.setSoundUrl(SearchVideoList.get(i).getSoundUrl());
                            item.setStatus(SearchVideoList.get(i).getStatus());
                            item.setThumbnailImg(SearchVideoList.get(i).getThumbnailImg());
                            item.setType(SearchVideoList.get(i).getType());
                            item.setUserId(SearchVideoList.get(i).getUserId());
                            item.setVideoDescripation(SearchVideoList.get(i).getVideoDescripation());
                            item.setVideoDuration(SearchVideoList.get(i).getVideoDuration());
                            item.setVideoTitle(SearchVideoList.get(i).getVideoTitle());
                            item.setVideoUrl(SearchVideoList.get(i).getVideoUrl());
                            item.setView(SearchVideoList.get(i).getView());
                            item.setIsLike(SearchVideoList.get(i).getIsLike());
                            item.setSoundTitle(SearchVideoList.get(i).getSoundTitle());
                            item.setUsername(SearchVideoList.get(i).getUsername());

                            mSearchVideoList.add(item);
                        }

                        // The search user's getUserId becomes the Result id.
                        mSearchUserList = new ArrayList<>();

                        // Besides the id, only the full name, username, profile image and total
                        // points are copied into each Result; its other fields are not set here.
                        for (int i = 0; i < SearchUserList.size(); i++) {

                            Result results = new Result();
                            results.setFullname(SearchUserList.get(i).getFullname());
                            results.setId(SearchUserList.get(i).getUserId());
                            results.setUsername(SearchUserList.get(i).getUsername());
                            results.setProfileImg(SearchUserList.get(i).getProfileImg());
                            results.setTotalPoints(SearchUserList.get(i).getTotalPoints());

                            mSearchUserList.add(results);
                        }


                        // The adapter must be on the pager before setupWithViewPager, since
                        // TabLayout builds its tabs from the adapter's page count and titles.
                        setupViewPager(mViewPager);
                        mTablayout.setupWithViewPager(mViewPager);

                    }
                }

            }

            @Override
            public void onFailure(Call<SearchModel> call, Throwable t) {
                // On failure the dialog closes and, unless the screen was left, a message is
                // shown. Earlier results remain.
                progressDialog.dismiss();
                if (!call.isCanceled()) {
                    Toast.makeText(SearchActivity.this, "Search failed, please try again", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
