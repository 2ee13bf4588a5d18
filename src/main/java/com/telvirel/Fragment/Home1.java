/*
 * Shows a vertical feed with one video per page, building an ExoPlayer for whichever row the list
 * has settled on and releasing the previous one. The feed comes from a paged list call, a
 * following call or a latest-video call, and each one replaces LatestList and builds a new adapter
 * through SetAdapter. Taps on rows come back through onItemClick, which likes, follows, opens
 * profiles, comments, hashtags or sound pages, and shares the video file. When there is no local
 * copy of the file, DownloadFile fetches it first, and Type holds the chosen share target until
 * the download ends. privious_player holds the current player, and the lifecycle and visibility
 * callbacks pause, resume or release it, while a broadcast receiver shows or hides an upload
 * banner and an interstitial ad appears after a set number of page changes.
 */
package com.telvirel.Fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.FacebookSdk;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.qintong.library.InsLoadingView;
import com.telvirel.Activity.Contest;
import com.telvirel.Activity.HashTagVideoList;
import com.telvirel.Activity.LoginActivity;
import com.telvirel.Activity.MainActivity;
import com.telvirel.Activity.Profile;
import com.telvirel.Activity.VideoRecord.VideoSound;
import com.telvirel.Adapter.FullScreenAdapter;
import com.telvirel.Interface.OnItemClickListener;
import com.telvirel.Interface.ShareAll;
import com.telvirel.Model.SuccessModel.SuccessModel;
import com.telvirel.Model.VideoModel.Result;
import com.telvirel.Model.VideoModel.VideoModel;
import com.telvirel.R;
import com.telvirel.Utility.Constant;
import com.telvirel.Utility.Functions;
import com.telvirel.Utility.PrefManager;
import com.telvirel.Utility.Upload_Service;
import com.telvirel.Utility.Utils;
import com.telvirel.WebService.BaseURL;
import com.volokh.danylo.hashtaghelper.HashTagHelper;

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
 * Acts as the player event listener, so buffering states drive the progress bar, and as the
 * adapter's click listener, so every row tap lands in onItemClick.
 */
public class Home1 extends Fragment implements ShareAll, Player.EventListener, OnItemClickListener {
    RecyclerView recycler_latest;
    /**
     * The list that the adapter and Set_Player index by position; each successful load swaps in
     * the server's result list as a whole.
     */
    List<Result> LatestList;
    LinearLayoutManager layoutManager;
    SwipeRefreshLayout swiperefresh;
    Context context;
    ImageView iv_contest;
    /**
     * The player for the page on screen. Set_Player stores each new one here, and onResume,
     * onPause, onStop, onDestroy and setUserVisibleHint act on whatever it holds.
     */
    SimpleExoPlayer privious_player;
    /**
     * Index of the page whose player is live. onScrolled compares each computed page against it,
     * and Like_Video and add_follow use it to find the row on screen.
     */
    int currentPage = 1;
    FullScreenAdapter fullScreenAdapter;
    String v_id, video_url;
    TextView txt_following, txt_related, txt_related_select, txt_following_select;
    /**
     * page_no is sent with the paged list call and only uploaded_video_list advances it;
     * swipe_count counts player builds since the last interstitial was due.
     */
    int page_no = 0, swipe_count = 0;
    /**
     * Share target set in onItemClick and read by DownloadFile.onPostExecute only once the
     * download ends, so a second click before then replaces it.
     */
    String Type = "";
    Boolean loadingWithServer = false;
    RelativeLayout upload_video_layout;
    UploadingVideoBroadCast mReceiver;
    InsLoadingView uploading_thumb;
    ImageView uploading_icon;
    /**
     * Mirrors the last visibility hint. It starts true, so a player built before any hint arrives
     * plays at once.
     */
    boolean is_visible_to_user = true;
    InterstitialAd mInterstitialAd;
    PrefManager prefManager;
    ProgressBar p_bar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.home1, container, false);
        context = getContext();
        // Clears the shared bottom bar's background and makes it transparent while this view is
        // shown.
        MainActivity.ly_bottom.setBackground(null);
        MainActivity.ly_bottom.setBackgroundColor(getResources().getColor(R.color.transparent));
        prefManager = new PrefManager(getActivity());
        p_bar = view.findViewById(R.id.p_bar);
        getActivity().setTitle("Home");
        txt_following = view.findViewById(R.id.txt_following);
        txt_related = view.findViewById(R.id.txt_related);
        txt_related_select = view.findViewById(R.id.txt_related_select);
        txt_following_select = view.findViewById(R.id.txt_following_select);
        iv_contest = view.findViewById(R.id.iv_contest);
        recycler_latest = view.findViewById(R.id.recycler_latest);
        layoutManager = new LinearLayoutManager(context);
        recycler_latest.setLayoutManager(layoutManager);
        recycler_latest.setHasFixedSize(false);
        // With the snap helper, a fling settles on one row at a time, the way a pager does.
        PagerSnapHelper pagerSnapHelper = new PagerSnapHelper();
        pagerSnapHelper.attachToRecyclerView(recycler_latest);

        recycler_latest.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The page index is the offset divided by the list height, rounded down. With a
                // height of 1920 px, an offset of 3840 gives page 2 and 3839 still gives page 1,
                // so the switch happens when the offset reaches the next full height.
                int scrollOffset = recyclerView.computeVerticalScrollOffset();
                int height = recyclerView.getHeight();
                int pageno = scrollOffset / height;
                Log.e("height=>before", "" + height);
                Log.e("scrollOffset=>before", "" + scrollOffset);
                Log.e("page_no=>before", "" + pageno);
                // Only a change of page tears down the old player and builds a new one; smaller
                // scrolls within a page leave playback alone.
                if (pageno != currentPage) {
                    currentPage = pageno;
                    Log.e("currentPage", "" + currentPage);
                    Log.e("pageno", "" + pageno);
                    Release_Privious_Player();
                    Set_Player(currentPage);
                }

            }
        });
        swiperefresh = view.findViewById(R.id.swiperefresh);
        // The refresh spinner starts at offset 0 and comes to rest 200 px down.
        swiperefresh.setProgressViewOffset(false, 0, 200);
        swiperefresh.setColorSchemeResources(R.color.black);
        swiperefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh resets the shared tab flag to 0 and hides both tab underlines, then
                // reloads the paged list, not the following or related list.
                Constant.is_follow_related = 0;
                txt_following_select.setVisibility(View.INVISIBLE);
                txt_related_select.setVisibility(View.INVISIBLE);
                uploaded_video_list1();
            }
        });
        // First load when the view is created; SetAdapter runs once the reply arrives.
        uploaded_video_list1();
        Log.e("interstital_ad", "" + prefManager.getValue("interstital_ad"));
        // Ads are loaded only when the stored interstital_ad value equals yes, ignoring case.
        // Set_Player checks the same value before it shows one.
        if (prefManager.getValue("interstital_ad").equalsIgnoreCase("yes")) {
            Load_add();
        }
        iv_contest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                startActivity(new Intent(getActivity(), Contest.class));

            }
        });
        upload_video_layout = view.findViewById(R.id.upload_video_layout);
        uploading_thumb = view.findViewById(R.id.uploading_thumb);
        uploading_icon = view.findViewById(R.id.uploading_icon);
        //Broadcast
        mReceiver = new UploadingVideoBroadCast();
        // Listens for the uploadVideo action on the host activity; onDestroyView removes this
        // registration.
        getActivity().registerReceiver(mReceiver, new IntentFilter("uploadVideo"));
        // Broadcasts sent before this view existed are not replayed, so the banner state is set
        // once here from whether Upload_Service is running, the same test the receiver makes on
        // each broadcast.
        if (Functions.isMyServiceRunning(context, Upload_Service.class)) {
            upload_video_layout.setVisibility(View.VISIBLE);
            // The thumbnail is a Base64 string stored under uploading_video_thumb. A null bitmap
            // leaves the image view as it is.
            Bitmap thumbBitmap = Functions.Base64_to_bitmap(Constant.sharedPreferences.getString("uploading_video_thumb", ""));
            if (thumbBitmap != null) {
                uploading_thumb.setImageBitmap(thumbBitmap);
            }
        }
        txt_following.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tab flag and underline change before the login check, so a signed-out user
                // sent to LoginActivity still sees Following marked.
                Constant.is_follow_related = 1;
                txt_related_select.setVisibility(view.INVISIBLE);
                txt_following_select.setVisibility(view.VISIBLE);
                // A login id of "0" is treated as signed out everywhere in this class and leads to
                // LoginActivity.
                if (!prefManager.getLoginId().equalsIgnoreCase("0")) {
                    FollowingList();
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }

            }
        });

        txt_related.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Constant.is_follow_related = 2;
                txt_related_select.setVisibility(view.VISIBLE);
                txt_following_select.setVisibility(view.INVISIBLE);
                if (!prefManager.getLoginId().equalsIgnoreCase("0")) {
                    RelatedList();
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
            }
        });
        // Constant.is_follow_related is static, so a recreated view restores the underline of the
        // last chosen tab: 0 marks none, 1 Following, 2 Related. Any other value leaves both views
        // as the layout set them.
        if (Constant.is_follow_related == 0) {
            txt_following_select.setVisibility(View.INVISIBLE);
            txt_related_select.setVisibility(View.INVISIBLE);
        } else if (Constant.is_follow_related == 1) {
            txt_following_select.setVisibility(View.VISIBLE);
            txt_related_select.setVisibility(View.INVISIBLE);
        } else if (Constant.is_follow_related == 2) {
            txt_following_select.setVisibility(View.INVISIBLE);
            txt_related_select.setVisibility(View.VISIBLE);
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Playback resumes only if the last visibility hint was true, so a hidden page stays
        // paused after the activity resumes.
        if (privious_player != null && is_visible_to_user) {
            privious_player.setPlayWhenReady(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing keeps the player and its position; only onDestroy releases it.
        if (privious_player != null) {
            privious_player.setPlayWhenReady(false);
        }

    }

    @Override
    public void onStop() {
        super.onStop();
        // Same pause as in onPause, for when the fragment stops without being destroyed.
        if (privious_player != null) {
            privious_player.setPlayWhenReady(false);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Each view registers its own receiver in onCreateView.
        getActivity().unregisterReceiver(mReceiver);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (privious_player != null) {
            // The player is released only when the fragment itself is destroyed. Destroying the
            // view alone leaves it alive.
            privious_player.release();
        }
    }

    /**
     * Loads the paged list for the login id and page_no. On HTTP 200 it replaces LatestList and
     * builds a fresh adapter without advancing page_no. Any other status, or a failure, only stops
     * the refresh spinner and keeps the current list.
     */
    private void uploaded_video_list1() {
        Call<VideoModel> call = BaseURL.getVideoAPI().uploaded_video_list(prefManager.getLoginId() + "", page_no + "");
        call.enqueue(new Callback<VideoModel>() {
            @Override
            public void onResponse(Call<VideoModel> call, Response<VideoModel> response) {

                swiperefresh.setRefreshing(false);
                if (response.code() == 200) {
                    LatestList = new ArrayList<>();
                    LatestList = response.body().getResult();
                    Log.e("LatestVideoList", "" + LatestList.size());
                    SetAdapter();
                }
            }

            @Override
            public void onFailure(Call<VideoModel> call, Throwable t) {
                swiperefresh.setRefreshing(false);
            }
        });
    }

    /**
     * Sends the same request, but on HTTP 200 it keeps the current adapter. It clears
     * loadingWithServer, moves page_no on by one and asks fullScreenAdapter to redraw, so
     * SetAdapter must have run first.
     */
    private void uploaded_video_list() {
        Call<VideoModel> call = BaseURL.getVideoAPI().uploaded_video_list(prefManager.getLoginId() + "", page_no + "");
        call.enqueue(new Callback<VideoModel>() {
            @Override
            public void onResponse(Call<VideoModel> call, Response<VideoModel> response) {

                swiperefresh.setRefreshing(false);
                if (response.code() == 200) {
                    LatestList = response.body().getResult();
                    Log.e("LatestVideoList", "" + LatestList.size());
                    loadingWithServer = false;
                    page_no++;
                    fullScreenAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Call<VideoModel> call, Throwable t) {
                swiperefresh.setRefreshing(false);
            }
        });
    }

    /**
     * Fetches videos from followed users for the login id. The list is replaced only when both the
     * HTTP code and the body's own status are 200; otherwise the current list stays.
     */
    private void FollowingList() {
        Call<VideoModel> call = BaseURL.getVideoAPI().get_following_video(prefManager.getLoginId() + "");
        call.enqueue(new Callback<VideoModel>() {
            @Override
            public void onResponse(Call<VideoModel> call, Response<VideoModel> response) {

                swiperefresh.setRefreshing(false);
                if (response.code() == 200) {
                    if (response.body().getStatus() == 200) {
                        LatestList = new ArrayList<>();
                        LatestList = response.body().getResult();
                        Log.e("FollowingList", "" + LatestList.size());
                        SetAdapter();
                    }
                }

            }

            @Override
            public void onFailure(Call<VideoModel> call, Throwable t) {
                swiperefresh.setRefreshing(false);
            }
        });
    }

    /**
     * Takes no user argument and makes the same two 200 checks as FollowingList before replacing
     * the list.
     */
    private void RelatedList() {
        Call<VideoModel> call = BaseURL.getVideoAPI().latest_video();
        call.enqueue(new Callback<VideoModel>() {
            @Override
            public void onResponse(Call<VideoModel> call, Response<VideoModel> response) {

                swiperefresh.setRefreshing(false);
                if (response.code() == 200) {
                    if (response.body().getStatus() == 200) {
                        LatestList = new ArrayList<>();
                        LatestList = response.body().getResult();
                        Log.e("LatestVideoList", "" + LatestList.size());
                        SetAdapter();
                    }
                }
            }

            @Override
            public void onFailure(Call<VideoModel> call, Throwable t) {
                swiperefresh.setRefreshing(false);
            }
        });
    }

    public void SetAdapter() {
        // The adapter gets the host activity, the list, the "Home" label, this fragment as the
        // click listener and the login id, so taps on its rows come back to onItemClick.
        fullScreenAdapter = new FullScreenAdapter(getActivity(), LatestList, "Home", this, prefManager.getLoginId());
        // Enable stable IDs on the adapter
        fullScreenAdapter.setHasStableIds(true);
        // setHasStableIds has to run before this call, because RecyclerView rejects that change
        // once the adapter has observers. A fresh adapter is built on every list load, so the
        // scroll position starts over at the top, with no current page, so that the first
        // onScrolled releases the old player and builds the one for video 0.
        currentPage = -1;
        recycler_latest.setAdapter(fullScreenAdapter);
        fullScreenAdapter.notifyDataSetChanged();
    }

    /**
     * Removes this fragment as a listener before releasing the player, so the old player's state
     * changes no longer reach onPlayerStateChanged and the shared progress bar.
     */
    public void Release_Privious_Player() {
        if (privious_player != null) {
            privious_player.removeListener(this);
            privious_player.release();
        }
    }

    /**
     * Records visibility for onResume and Set_Player, then plays or pauses the current player to
     * match. With no player yet, only the flag changes.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        is_visible_to_user = isVisibleToUser;
        if (privious_player != null && isVisibleToUser) {
            privious_player.setPlayWhenReady(true);
        } else if (privious_player != null && !isVisibleToUser) {
            privious_player.setPlayWhenReady(false);
        }
    }

    /**
     * Builds a fresh player for the item at position, binds it to that row's PlayerView and makes
     * it current; onScrolled releases the previous one before calling this. Playback loops and
     * starts only if the fragment is visible. Any exception while building the player or finding
     * the row's views is logged and swallowed, and the steps after it are skipped for that row.
     */
    public void Set_Player(int position) {
        try {
            Log.e("currentPage==>", "" + position);
            DefaultTrackSelector trackSelector = new DefaultTrackSelector();
            SimpleExoPlayer player = ExoPlayerFactory.newSimpleInstance(context, trackSelector);
            DefaultDataSourceFactory defaultDataSourceFactory = new DefaultDataSourceFactory(context, Util.getUserAgent(context, "TikTok"));
            // The media source reads a single progressive file from the item's URL, through a
            // default data source built with a user-agent string.
            ExtractorMediaSource videoSource = new ExtractorMediaSource.Factory(defaultDataSourceFactory).createMediaSource(Uri.parse(LatestList.get(position).getVideoUrl()));
            Log.e("Video URL", LatestList.get(position).getVideoUrl());
            player.prepare(videoSource);
            player.setRepeatMode(Player.REPEAT_MODE_ALL);
            // Listening here lets onPlayerStateChanged drive the buffering spinner for this
            // player.
            player.addListener(this);
            // The row has to be laid out. findViewByPosition returns null otherwise, and the next
            // line then throws into the catch below.
            View view = layoutManager.findViewByPosition(position);
            PlayerView playerView = view.findViewById(R.id.playerview);
            playerView.setPlayer(player);
            // Autoplay follows the visibility flag, so a page built while hidden waits for
            // setUserVisibleHint or onResume.
            player.setPlayWhenReady(is_visible_to_user);
            privious_player = player;
            RelativeLayout mainlayout = view.findViewById(R.id.mainlayout);
            // Returning true from onTouch consumes every touch on the PlayerView. Its own
            // controller never sees them, and the detector below is the only thing that handles
            // taps.
            playerView.setOnTouchListener(new View.OnTouchListener() {
                private GestureDetector gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                        super.onFling(e1, e2, velocityX, velocityY);
                        float ran = Math.abs(e1.getX() - e2.getX());
                        if (ran > 100) {
                            int x = (ran < 1000) ? -1 : (ran == 1000) ? 0 : 1;
                        }
                        return true;
                    }

                    // A single tap toggles play and pause. The state is read from this row's
                    // player and applied to privious_player, which is the same object while this
                    // row is current.
                    @Override
                    public boolean onSingleTapUp(MotionEvent e) {
                        super.onSingleTapUp(e);
                        if (!player.getPlayWhenReady()) {
                            privious_player.setPlayWhenReady(true);
                        } else {
                            privious_player.setPlayWhenReady(false);
                        }
                        return true;
                    }

                    @Override
                    public void onLongPress(MotionEvent e) {
                        super.onLongPress(e);
                    }

                    // A double tap only resumes a paused video; it never pauses one.
                    @Override
                    public boolean onDoubleTap(MotionEvent e) {
                        if (!player.getPlayWhenReady()) {
                            privious_player.setPlayWhenReady(true);
                        }
                        return super.onDoubleTap(e);
                    }
                });

                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    gestureDetector.onTouchEvent(motionEvent);
                    return true;
                }
            });

            TextView txt_desc = view.findViewById(R.id.txt_desc);
            // Hashtags in the description are coloured with colorPrimary and made clickable. A
            // click pauses playback through onPause before the hashtag list opens.
            final HashTagHelper mTextHashTagHelper = HashTagHelper.Creator.create(context.getResources().getColor(R.color.colorPrimary), new HashTagHelper.OnHashTagClickListener() {
                @Override
                public void onHashTagClicked(String hashTag) {
                    onPause();
                    OpenHashtag(hashTag);
                }
            });
            mTextHashTagHelper.handle(txt_desc);

            LinearLayout ly_rotation_layout = view.findViewById(R.id.ly_sound_image_layout);
            // Starts the clockwise rotation animation on the sound image layout each time a player
            // is built for the row.
            Animation anim = AnimationUtils.loadAnimation(context, R.anim.d_clockwise_rotation);
            ly_rotation_layout.startAnimation(anim);
            // ads
            if (prefManager.getValue("interstital_ad").equalsIgnoreCase("yes")) {
                // swipe_count counts player builds. With interstital_adclick stored as 3, the
                // fourth build calls Show_add and the count restarts at 0, whether or not an ad
                // was ready. A value that is not a number makes parseInt throw, and the catch
                // below logs it.
                swipe_count++;
                if (swipe_count > Integer.parseInt(prefManager.getValue("interstital_adclick"))) {
                    Show_add();
                    swipe_count = 0;
                }
            }
        } catch (Exception e) {
            Log.e("Exception", "" + e.getMessage());
        }
    }

    /**
     * Creates the interstitial with the stored ad unit id and starts loading it. After each close,
     * the listener requests a new ad so one is ready for the next threshold.
     */
    public void Load_add() {
        mInterstitialAd = new InterstitialAd(context);
        mInterstitialAd.setAdUnitId(prefManager.getValue("interstital_adid"));
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });


    }

    /**
     * Shows the ad only if it has finished loading; otherwise this turn is skipped. It relies on
     * Load_add having created mInterstitialAd, which onCreateView does under the same preference
     * check.
     */
    public void Show_add() {
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }

    /**
     * The tag text is passed as name, id and lan_name alike.
     */
    private void OpenHashtag(String hashtag) {
        Intent intent = new Intent(getActivity(), HashTagVideoList.class);
        intent.putExtra("name", hashtag);
        intent.putExtra("id", hashtag + "");
        intent.putExtra("lan_name", hashtag);
        startActivity(intent);
    }

    /**
     * Required by ShareAll. Sharing in this class goes through onItemClick instead.
     */
    @Override
    public void WhatsappShare() {

    }

    /**
     * This callback and the other empty player callbacks below do nothing here;
     * onPlayerStateChanged is the only one that reacts.
     */
    @Override
    public void onTimelineChanged(Timeline timeline, @Nullable Object manifest, int reason) {

    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

    }

    @Override
    public void onLoadingChanged(boolean isLoading) {

    }

    /**
     * STATE_BUFFERING shows the spinner and STATE_READY hides it. Idle and ended states leave it
     * as it is.
     */
    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        if (playbackState == Player.STATE_BUFFERING) {
            p_bar.setVisibility(View.VISIBLE);
        } else if (playbackState == Player.STATE_READY) {
            p_bar.setVisibility(View.GONE);
        }


    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {

    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {

    }

    @Override
    public void onPositionDiscontinuity(int reason) {

    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

    }

    @Override
    public void onSeekProcessed() {

    }

    /**
     * Handles uploadVideo broadcasts while this view exists. While Upload_Service runs, it keeps
     * the banner visible and refreshes the thumbnail. Once the service has stopped, the stored
     * success value picks the toast: "200" means the upload worked and anything else means the
     * video went to drafts. The banner is then hidden.
     */
    private class UploadingVideoBroadCast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if (Functions.isMyServiceRunning(context, Upload_Service.class)) {
                    upload_video_layout.setVisibility(View.VISIBLE);
                    Bitmap thumbBitmap = Functions.Base64_to_bitmap(Constant.sharedPreferences.getString("uploading_video_thumb", ""));
                    if (thumbBitmap != null) {
                        uploading_thumb.setImageBitmap(thumbBitmap);
                    }
                } else {
                    Log.e("==>", "" + prefManager.getValue("success"));
                    if (prefManager.getValue("success").equalsIgnoreCase("200")) {
                        Toast.makeText(getContext(), "Your video upload successful", Toast.LENGTH_SHORT).show();

                    } else {
                        Toast.makeText(getContext(), "Your video save on Draft. Try again!!!", Toast.LENGTH_SHORT).show();
                    }
                    upload_video_layout.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                // Any exception in the handler, such as one from the views or preferences, is only
                // logged.
                Log.e("Exception", "" + e.getMessage());
            }

        }
    }

    /**
     * Passes the viewer's login id as Id and the video owner's id as TO_Id.
     */
    private void OpenProfile(String TO_id) {
        Intent intent = new Intent(getActivity(), Profile.class);
        intent.putExtra("Id", prefManager.getLoginId() + "");
        intent.putExtra("TO_Id", TO_id + "");
        startActivity(intent);
    }

    /**
     * Opens the comment sheet as a child dialog fragment, tied to this fragment's lifecycle. The
     * video id and viewer id go in as arguments.
     */
    private void OpenComment(Result item) {
        Bundle args = new Bundle();
        args.putString("video_id", item.getId());
        args.putString("user_id", prefManager.getLoginId());
        Comment fragment = Comment.newInstance();
        fragment.setArguments(args);
        //now you can show dialog using fragment.show method
        fragment.show(getChildFragmentManager(), "Comment.TAG");
    }

    /**
     * Toggles the like locally first, updates the row's count and icon, then tells the server;
     * status 1 sends a like and 2 an unlike. For example, isLike "0" with totalLike "12" becomes
     * "1" and "13" and sends status 1, and a second tap gives "0", "12" and status 2. The row
     * views are looked up at currentPage. The server reply is only logged and a failure is
     * ignored, so the local count stays as toggled.
     */
    public void Like_Video(int position, Result item) {
        View view = layoutManager.findViewByPosition(currentPage);
        TextView txt_like = view.findViewById(R.id.txt_like);
        ImageView iv_like_image = view.findViewById(R.id.iv_like_image);
        String status = "0";
        if (LatestList.get(position).getIsLike().equalsIgnoreCase("0")) {
            LatestList.get(position).setIsLike("1");
            status = "1";
            LatestList.get(position).setTotalLike(Integer.parseInt(LatestList.get(position).getTotalLike()) + 1 + "");
        } else {
            LatestList.get(position).setIsLike("0");
            status = "2";
            LatestList.get(position).setTotalLike(Integer.parseInt(LatestList.get(position).getTotalLike()) - 1 + "");
        }
        txt_like.setText(LatestList.get(position).getTotalLike() + "");
        if (LatestList.get(position).getIsLike().equalsIgnoreCase("0")) {
            iv_like_image.setBackground(getActivity().getResources().getDrawable(R.drawable.ic_like));
        } else {
            iv_like_image.setBackground(getActivity().getResources().getDrawable(R.drawable.ic_like_fill));
        }
        Call<SuccessModel> call = BaseURL.getVideoAPI().like_dislike(item.getId(), prefManager.getLoginId(), status + "");
        call.enqueue(new Callback<SuccessModel>() {
            @Override
            public void onResponse(Call<SuccessModel> call, Response<SuccessModel> response) {
                if (response.code() == 200) {
                    Log.e("Like DisLike", "" + response.body().getMessage());
                }
            }

            @Override
            public void onFailure(Call<SuccessModel> call, Throwable t) {

            }
        });

    }

    /**
     * Flips is_follow between "0" and "1" and swaps the icon. It then sends the same follow call
     * with the viewer and owner ids in both directions and does not inspect the reply.
     */
    private void add_follow(int position, String follow_id) {
        View view = layoutManager.findViewByPosition(currentPage);
        ImageView iv_add_follow = view.findViewById(R.id.iv_add_follow);
        if (LatestList.get(position).getIs_follow().equalsIgnoreCase("0")) {
            LatestList.get(position).setIs_follow("1");
        } else {
            LatestList.get(position).setIs_follow("0");
        }
        if (LatestList.get(position).getIs_follow().equalsIgnoreCase("0")) {
            iv_add_follow.setBackground(getActivity().getResources().getDrawable(R.drawable.ic_add_follow));
        } else {
            iv_add_follow.setBackground(getActivity().getResources().getDrawable(R.drawable.ic_follow));
        }


        Call<SuccessModel> call = BaseURL.getVideoAPI().follow(prefManager.getLoginId(), follow_id);
        call.enqueue(new Callback<SuccessModel>() {
            @Override
            public void onResponse(Call<SuccessModel> call, Response<SuccessModel> response) {

                response.code();

            }

            @Override
            public void onFailure(Call<SuccessModel> call, Throwable t) {

            }
        });
    }
    /**
     * Looks for a local copy in the app_name folder of external storage, named by the text after
     * the last '/' in the URL. A URL ending in /videos/abc.mp4 maps to abc.mp4 in that folder. A
     * URL with no '/' uses the whole string, because lastIndexOf gives -1 and the start index
     * becomes 0. DownloadFile writes to this same path, so a finished download is found here next
     * time.
     */
    public boolean CheckFile(String url) {
        try {
            String fileName = url.substring(url.lastIndexOf('/') + 1, url.length());
            Log.e("fileName", "" + fileName);
            String folder = Environment.getExternalStorageDirectory() + File.separator + getResources().getString(R.string.app_name) + "/";
            File filepath = new File(folder, fileName);
            Log.e("directory", "" + filepath);
            if (filepath.exists()) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            Log.e("Exception", "" + e.getMessage());
        }
        return false;
    }
    /**
     * Receives every tap from the adapter's rows and dispatches on the tapped view's id. v_id and
     * video_url are stored first, because ShareAPI and DownloadAPI read v_id from the field,
     * possibly after a download has finished.
     */
    @Override
    public void onItemClick(int position, Result item, View v) {
        v_id = item.getId();
        video_url = item.getVideoUrl();
        switch (v.getId()) {
            case R.id.iv_add_follow:
                if (!prefManager.getLoginId().equalsIgnoreCase("0")) {
                    add_follow(position, item.getUserId());
                } else {
                     startActivity(new Intent(getActivity(), LoginActivity.class));
                }

                break;
            case R.id.iv_user_pic:
                OpenProfile(item.getUserId());
                break;
            case R.id.ly_comment_layout:
                OpenComment(item);
                break;
            case R.id.ly_like_layout:
                if (!prefManager.getLoginId().equalsIgnoreCase("0")) {
                    Like_Video(position, item);
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }

                break;
            // Each share case uses the local copy when CheckFile finds one. Otherwise it stores
            // the target in Type and downloads first, and DownloadFile.onPostExecute then calls
            // the matching share method.
            case R.id.ly_shared_layout:
                if (!prefManager.getLoginId().equalsIgnoreCase("0")) {

                    Log.e("file", "" + CheckFile(video_url));
                    if (CheckFile(video_url)) {
                        ShareOnShare(new File(GetFilePath(video_url)));
                    } else {
                        Type = "share";
                        new DownloadFile().execute(video_url);
                    }
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }

                break;
            case R.id.ly_sound_image_layout:
                Log.e("item", "" + item);
                Intent intent = new Intent(getActivity(), VideoSound.class);
                intent.putExtra("id", "" + item.getSoundId());
                intent.putExtra("title", "" + item.getSoundTitle());
                intent.putExtra("desc", "" + item.getSoundDescripation());
                intent.putExtra("image", "" + item.getThumbnailImg());
                intent.putExtra("url", "" + item.getSoundUrl());
                intent.putExtra("v_id", "" + item.getId());
                startActivity(intent);
                break;
            case R.id.txt_whatsapp:
                if (!prefManager.getLoginId().equalsIgnoreCase("0")) {
                    Log.e("file", "" + CheckFile(video_url));
                    if (CheckFile(video_url)) {
                        ShareOnWhatsApp(new File(GetFilePath(video_url)));
                    } else {
                        Type = "whatsapp";
                        new DownloadFile().execute(video_url);
                    }

                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;
            case R.id.txt_facebook:
                if (!prefManager.getLoginId().equalsIgnoreCase("0")) {
                    Log.e("file", "" + CheckFile(video_url));
                    if (CheckFile(video_url)) {
                        ShareOnFacebook(new File(GetFilePath(video_url)));
                    } else {
                        Type = "facebook";
                        new DownloadFile().execute(video_url);
                    }
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }

                break;
            case R.id.txt_insta:
                if (!prefManager.getLoginId().equalsIgnoreCase("0")) {
                    Log.e("file", "" + CheckFile(video_url));
                    if (CheckFile(video_url)) {
                        ShareOnInsta(new File(GetFilePath(video_url)));
                    } else {
                        Type = "instagram";
                        new DownloadFile().execute(video_url);
                    }
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }

                break;

            case R.id.txt_like:
                // A tap on this view sends a view report for the item.
                ViewAPI(item.getId());
                break;
            case R.id.txt_username:
                // Pauses playback before opening the owner's profile.
                onPause();
                OpenProfile(item.getUserId());
                break;

            // These two cases load lists the same way the tab clicks in onCreateView do, but leave
            // the tab flag and underlines untouched.
            case R.id.txt_following:
                if (!prefManager.getLoginId().equalsIgnoreCase("0")) {
                    FollowingList();
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;
            case R.id.txt_related:
                if (!prefManager.getLoginId().equalsIgnoreCase("0")) {
                    RelatedList();
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;
        }
    }

    /**
     * Builds the same path as CheckFile without checking that the file exists. On an exception it
     * returns an empty string.
     */
    public String GetFilePath(String url) {
        try {
            String fileName = url.substring(url.lastIndexOf('/') + 1, url.length());
            Log.e("fileName", "" + fileName);
            String folder = Environment.getExternalStorageDirectory() + File.separator + getResources().getString(R.string.app_name) + "/";
            File filepath = new File(folder, fileName);
            Log.e("directory", "" + filepath);
            return filepath + "";
        } catch (Exception e) {
            Log.e("Exception", "" + e.getMessage());
        }
        return "";
    }

    /**
     * Shares the file with one fixed app package through a content URI from FileProvider, whose
     * authority is the package name plus ".provider"; FLAG_GRANT_READ_URI_PERMISSION lets the
     * receiving app open it. Any exception ends in a toast, including a missing app or a file
     * outside the provider's configured paths, which makes getUriForFile throw.
     */
    public void ShareOnWhatsApp(File file) {
        try {
            Uri uri = FileProvider.getUriForFile(getActivity(), FacebookSdk.getApplicationContext().getPackageName() + ".provider", file);
            Log.e("uri", "" + uri);
            Intent whatsappIntent = new Intent(Intent.ACTION_SEND);
            whatsappIntent.setType("*/*");
            whatsappIntent.setPackage("com.whatsapp");
            whatsappIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            whatsappIntent.putExtra(Intent.EXTRA_STREAM, uri);
            startActivity(whatsappIntent);
        } catch (Exception e) {
            Log.e("Exception", "" + e.getMessage());
            Toast.makeText(getActivity(), "WhatsApp not available", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sends the file as video/mp4 to one fixed app package. Only ActivityNotFoundException, raised
     * when that app is not installed, is caught, and it leads to alertForApp; an exception from
     * FileProvider still propagates to the caller.
     */
    public void ShareOnFacebook(File file) {
        try {

            Uri uri = FileProvider.getUriForFile(getActivity(), FacebookSdk.getApplicationContext().getPackageName() + ".provider", file);
            Log.e("uri", "" + uri);
            uri = FileProvider.getUriForFile(getActivity(), getActivity().getApplicationContext().getPackageName() + ".provider", file);
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.setPackage("com.facebook.katana");
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
            shareIntent.setType("video/mp4");
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(shareIntent);
        } catch (ActivityNotFoundException e) {
            Log.e("ActivityNotF", "" + e.getMessage());
            alertForApp(getString(R.string.install_facebook), "com.facebook.katana");
        }
    }

    /**
     * Same pattern as the method above, with another package and its own install message.
     */
    public void ShareOnFacebookMessanger(File file) {
        try {

            Uri uri = FileProvider.getUriForFile(getActivity(), FacebookSdk.getApplicationContext().getPackageName() + ".provider", file);
            Log.e("uri", "" + uri);

            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.setPackage("com.facebook.orca");
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
            shareIntent.setType("video/mp4");
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(shareIntent);
        } catch (ActivityNotFoundException e) {
            Log.e("Activity", "" + e.getMessage());
            alertForApp(getString(R.string.install_messenger), "com.facebook.orca");
        }
    }

    /**
     * Same pattern again; a missing target app leads to the install prompt with its own message.
     */
    public void ShareOnInsta(File file) {
        try {

            Uri uri = FileProvider.getUriForFile(getActivity(), FacebookSdk.getApplicationContext().getPackageName() + ".provider", file);
            Log.e("uri", "" + uri);
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.setPackage("com.instagram.android");
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
            shareIntent.setType("video/mp4");
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(shareIntent);
        } catch (ActivityNotFoundException e) {
            Log.e("ActivityNotF", "" + e.getMessage());
            alertForApp(getString(R.string.install_insta), "com.instagram.android");
        }
    }

    /**
     * Here the URI is built outside the try, so only the start of the activity is guarded.
     */
    public void ShareOnTwitter(File file) {
        Uri uri = FileProvider.getUriForFile(getActivity(), FacebookSdk.getApplicationContext().getPackageName() + ".provider", file);
        Log.e("uri", "" + uri);
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.setPackage("com.twitter.android");
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        shareIntent.setType("video/mp4");
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            startActivity(shareIntent);
        } catch (ActivityNotFoundException e) {
            Log.e("ActivityNotF", "" + e.getMessage());
            alertForApp(getString(R.string.install_twitter), "com.twitter.android");
        }
    }

    /**
     * Built like the method above, with the URI created before the guarded startActivity.
     */
    public void ShareOnSnap(File file) {
        Uri uri = FileProvider.getUriForFile(getActivity(), FacebookSdk.getApplicationContext().getPackageName() + ".provider", file);
        Log.e("uri", "" + uri);
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.setPackage("com.snapchat.android");
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        shareIntent.setType("video/mp4");
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            startActivity(shareIntent);
        } catch (ActivityNotFoundException e) {
            Log.e("ActivityNotF", "" + e.getMessage());
            alertForApp(getString(R.string.install_snap), "com.snapchat.android");
        }
    }

    public void ShareOnShare(File file) {
        ShareAPI();
        Uri uri = FileProvider.getUriForFile(getActivity(), FacebookSdk.getApplicationContext().getPackageName() + ".provider", file);
        Log.e("uri", "" + uri);
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("video/*");
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        try {
            startActivity(Intent.createChooser(shareIntent, "Share with"));
        } catch (ActivityNotFoundException e) {
            Log.e("ActivityNotF", "" + e.getMessage());
        }
    }

    /**
     * Reports a download of v_id by the viewer. The call is fire and forget: neither the reply nor
     * a failure is acted on.
     */
    public void DownloadAPI() {
        Call<SuccessModel> call = BaseURL.getVideoAPI().add_dowanload(v_id, prefManager.getLoginId());
        call.enqueue(new Callback<SuccessModel>() {
            @Override
            public void onResponse(Call<SuccessModel> call, Response<SuccessModel> response) {

                response.code();
            }

            @Override
            public void onFailure(Call<SuccessModel> call, Throwable t) {

            }
        });
    }

    /**
     * Reports a share of v_id; as with DownloadAPI, the reply is not used.
     */
    public void ShareAPI() {
        Call<SuccessModel> call = BaseURL.getVideoAPI().share_video(v_id);
        call.enqueue(new Callback<SuccessModel>() {
            @Override
            public void onResponse(Call<SuccessModel> call, Response<SuccessModel> response) {

                response.code();
            }

            @Override
            public void onFailure(Call<SuccessModel> call, Throwable t) {

            }
        });
    }

    /**
     * Shows a dialog that cannot be cancelled by touching outside it. OK opens the URL formed by
     * the playStore_address string followed by the package name through ACTION_VIEW, and CANCEl
     * only closes it.
     */
    private void alertForApp(String message, String packageToRedirect) {
        final AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
        alertDialog.setTitle(R.string.app_not_found);
        alertDialog.setIcon(R.drawable.ic_error);
        alertDialog.setMessage(message);
        alertDialog.setCancelable(false);
        alertDialog.setPositiveButton("OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        String url = getString(R.string.playStore_address) + packageToRedirect;
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse(url));
                        startActivity(i);
                        dialog.cancel();
                    }
                });
        alertDialog.setNegativeButton("CANCEl", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        alertDialog.create().show();
    }
    /**
     * Sends a view report for the given id. The parameter shadows the v_id field, so it works for
     * any item, not just the last one clicked.
     */
    public void ViewAPI(String v_id) {
        Call<SuccessModel> call = BaseURL.getVideoAPI().video_view(v_id);
        call.enqueue(new Callback<SuccessModel>() {
            @Override
            public void onResponse(Call<SuccessModel> call, Response<SuccessModel> response) {

                response.code();
            }

            @Override
            public void onFailure(Call<SuccessModel> call, Throwable t) {

            }
        });
    }


    //File Download Task
    @SuppressLint("StaticFieldLeak")
    private class DownloadFile extends AsyncTask<String, String, String> {
        /**
         * progressDialog lives from onPreExecute to onPostExecute. isDownloaded is set only after
         * the file is fully written and tells onPostExecute whether the returned string is a path
         * or an error message.
         */
        private ProgressDialog progressDialog;
        private String fileName;
        private String folder;
        private boolean isDownloaded;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // A horizontal dialog that cannot be cancelled blocks the screen while the file
            // downloads.
            this.progressDialog = new ProgressDialog(getActivity());
            this.progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            this.progressDialog.setCancelable(false);
            this.progressDialog.show();
        }

        @Override
        protected String doInBackground(String... f_url) {
            int count;
            InputStream input = null;
            OutputStream output = null;
            try {
                URL url = new URL(f_url[0]);
                URLConnection connection = url.openConnection();
                // The content length reported by the server is the divisor for the progress
                // percentage below.
                connection.connect();
                // getting file length
                int lengthOfFile = connection.getContentLength();

                // input stream to read file - with 8k buffer
                input = new BufferedInputStream(url.openStream(), 8192);

                String timestamp = new SimpleDateFormat("yy_MM_dd_HH_mm_ss").format(new Date());
                fileName = f_url[0].substring(f_url[0].lastIndexOf('/') + 1, f_url[0].length());
                Log.e("fileName", "" + fileName);

                // The same folder and name that CheckFile and GetFilePath compute, so later clicks
                // find this file.
                folder = Environment.getExternalStorageDirectory() + File.separator + getResources().getString(R.string.app_name) + "/";

                //create directory if does not exist
                File directory = new File(folder);
                // mkdirs also creates any missing parent folders.
                if (!directory.exists()) {
                    directory.mkdirs();
                }

                //Output stream to write file
                output = new FileOutputStream(folder + fileName);

                // Bytes are copied in 1 KB chunks from an 8 KB buffered stream, and each chunk
                // updates the percentage.
                byte data[] = new byte[1024];

                // total is a long, so total * 100 cannot overflow. A 30,000,000-byte file reaches
                // 3,000,000,000, which is past the int limit of 2,147,483,647. For example,
                // 500,000 of 2,000,000 bytes gives 25.
                long total = 0;

                while ((count = input.read(data)) != -1) {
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

                // Set only after the streams are flushed and closed, so a true value means the
                // file at the returned path is complete.
                isDownloaded = true;
                return folder + fileName;

            } catch (Exception e) {
                Log.e("Error: ", "" + e.getMessage());
                // A download cut short is closed and leaves no partial file under its final name.
                Utils.discardDownload(input, output, folder + fileName);
            }

            // Reached only through the catch; onPostExecute shows this text as a toast.
            return "Something went wrong";
        }

        protected void onProgressUpdate(String... progress) {
            // Turns the published percentage text back into an int for the dialog.
            progressDialog.setProgress(Integer.parseInt(progress[0]));
        }

        @Override
        protected void onPostExecute(String message) {
            // dismiss the dialog after the file was downloaded
            this.progressDialog.dismiss();
            Log.e("file-path", "" + message);
            // A failed download returns its message instead of a path, and there is nothing to share.
            if (!isDownloaded) {
                Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                return;
            }
            // At this point the message is the saved file's path.
            File file = new File(message);
            Log.e("file", "" + file);
            // Type selects the share method. The download case reports the download to the server
            // and shows the saved path instead.
            if (Type.equalsIgnoreCase("whatsapp")) {
                ShareOnWhatsApp(file);
            } else if (Type.equalsIgnoreCase("facebook")) {
                ShareOnFacebook(file);
            } else if (Type.equalsIgnoreCase("facebook_messanger")) {
                ShareOnFacebookMessanger(file);
            } else if (Type.equalsIgnoreCase("instagram")) {
                ShareOnInsta(file);
            } else if (Type.equalsIgnoreCase("twitter")) {
                ShareOnTwitter(file);
            } else if (Type.equalsIgnoreCase("snapchat")) {
                ShareOnSnap(file);
            } else if (Type.equalsIgnoreCase("share")) {
                ShareOnShare(file);
            } else if (Type.equalsIgnoreCase("download")) {
                DownloadAPI();
                Toast.makeText(getActivity(), "Download at:-" + message, Toast.LENGTH_SHORT).show();
            } else if (Type.equalsIgnoreCase("facebook_messanger")) {
                ShareOnFacebookMessanger(file);
            }
        }

    }

}
