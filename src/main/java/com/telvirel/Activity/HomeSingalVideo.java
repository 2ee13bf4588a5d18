/*
 * Plays a vertical feed one video at a time, with a single ExoPlayer that moves to whichever page
 * is fully on screen. onCreate attaches a PagerSnapHelper and a scroll listener, then fills the
 * list from Constant.VideoList or from a contest request. SetAdapter scrolls to the start
 * position, and the scroll listener then calls Set_Player. Set_Player releases the previous
 * player, builds one for the new page and records a view. privious_player is the one player the
 * screen holds: it is paused and resumed with the activity and released on destroy. onItemClick
 * sends the row's taps to profile, comments, like, follow or share.
 */
package com.telvirel.Activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.telvirel.Adapter.SingalVideoAdapter;
import com.telvirel.Fragment.Comment;
import com.telvirel.Model.SuccessModel.SuccessModel;
import com.telvirel.Model.VideoModel.Result;
import com.telvirel.Model.VideoModel.VideoModel;
import com.telvirel.R;
import com.telvirel.Utility.Constant;
import com.telvirel.Utility.PrefManager;
import com.telvirel.WebService.BaseURL;

import ir.alirezabdn.wp7progress.WP10ProgressBar;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One video a page, as in Home1, starting at the "position" extra: Constant.VideoList, or for
 * "type" "1" the entries of the "contest_id" contest. The page on screen plays and counts a view.
 */
public class HomeSingalVideo extends AppCompatActivity implements SingalVideoAdapter.OnItemClickListener {
    RecyclerView recycler_video;
    LinearLayoutManager layoutManager;
    List<Result> VideoList;
    SimpleExoPlayer privious_player;
    PrefManager prefManager;
    WP10ProgressBar progressBar;
    /**
     * currentPage starts at -1, which no adapter position equals, so the first fully visible page
     * always starts a player; position is the page the feed opens at.
     */
    int position, currentPage = -1;
    // The like, follow, share and view calls need nothing from the answer.
    Callback<SuccessModel> callback = new Callback<SuccessModel>() {
        @Override
        public void onResponse(Call<SuccessModel> call, Response<SuccessModel> response) {
        }

        @Override
        public void onFailure(Call<SuccessModel> call, Throwable t) {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_singal_video);
        prefManager = new PrefManager(this);
        progressBar = findViewById(R.id.wp7progressBar);
        recycler_video = findViewById(R.id.recycler_video);
        layoutManager = new LinearLayoutManager(this);
        recycler_video.setLayoutManager(layoutManager);
        // The snap helper settles each fling on a whole page, so a swipe ends with one item
        // completely visible, which the scroll listener relies on.
        new PagerSnapHelper().attachToRecyclerView(recycler_video);
        recycler_video.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Also called after the first layout. Mid-swipe no page is wholly on screen.
                int page = layoutManager.findFirstCompletelyVisibleItemPosition();
                // Checking against currentPage stops repeated scroll callbacks on the same page
                // from rebuilding the player and counting the view again.
                if (page != RecyclerView.NO_POSITION && page != currentPage) {
                    currentPage = page;
                    Set_Player(page);
                }
            }
        });
        position = getIntent().getIntExtra("position", 0);
        // Putting the literal first means a missing "type" extra simply tests false, and the
        // shared Constant.VideoList is shown.
        if ("1".equals(getIntent().getStringExtra("type"))) {
            ContestVideos(getIntent().getStringExtra("contest_id"));
        } else {
            SetAdapter(Constant.VideoList);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (privious_player != null) {
            // Only the current page's player exists to resume, because Set_Player released every
            // earlier one.
            privious_player.setPlayWhenReady(true);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (privious_player != null) {
            // Pausing keeps the player and its position, so onResume continues the video from
            // where it stopped.
            privious_player.setPlayWhenReady(false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (privious_player != null) {
            // release frees the player's decoders and buffers; privious_player must not be used
            // after this.
            privious_player.release();
        }
    }

    private void ContestVideos(String contest_id) {
        progressBar.showProgressBar();
        BaseURL.getVideoAPI().video_by_contest_id(contest_id).enqueue(new Callback<VideoModel>() {
            @Override
            public void onResponse(Call<VideoModel> call, Response<VideoModel> response) {
                progressBar.hideProgressBar();
                if (response.code() == 200 && response.body().getStatus() == 200) {
                    // The contest list is shown only on HTTP 200 with body status 200; otherwise
                    // no adapter is set and nothing plays.
                    SetAdapter(response.body().getResult());
                }
            }

            @Override
            public void onFailure(Call<VideoModel> call, Throwable t) {
                progressBar.hideProgressBar();
            }
        });
    }

    // A position past the end (ContestDetails sends the contest's own position) starts at the top.
    private void SetAdapter(List<Result> list) {
        VideoList = list;
        recycler_video.setAdapter(new SingalVideoAdapter(this, VideoList, "", this));
        // scrollToPosition only moves the list; playback starts when the scroll listener sees the
        // new page as completely visible.
        recycler_video.scrollToPosition(position);
    }

    public void Set_Player(int page) {
        if (privious_player != null) {
            // Releasing before creating the next player keeps at most one player alive for the
            // screen.
            privious_player.release();
        }
        SimpleExoPlayer player = ExoPlayerFactory.newSimpleInstance(this, new DefaultTrackSelector());
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(this, Util.getUserAgent(this, getString(R.string.app_name)));
        // The media source plays the single file at the item's video URL through a data source
        // named with the app's user agent.
        player.prepare(new ExtractorMediaSource.Factory(dataSourceFactory).createMediaSource(Uri.parse(VideoList.get(page).getVideoUrl())));
        // REPEAT_MODE_ALL loops the video for as long as its page stays on screen.
        player.setRepeatMode(Player.REPEAT_MODE_ALL);
        // The page's row is looked up through the layout manager; the listener calls this only for
        // a completely visible page, so that row is laid out at this point.
        PlayerView playerView = layoutManager.findViewByPosition(page).findViewById(R.id.playerview);
        playerView.setPlayer(player);
        player.setPlayWhenReady(true);
        // Kept so that the next Set_Player, onPause, onResume and onDestroy all act on this
        // player.
        privious_player = player;
        // One view is counted per page change, and the shared callback ignores the answer.
        BaseURL.getVideoAPI().video_view(VideoList.get(page).getId()).enqueue(callback);
    }

    /**
     * The adapter also calls this with txt_like when it binds a row; views are counted in
     * Set_Player instead, for the page on screen only.
     */
    @Override
    public void onItemClick(int page, Result item, View v) {
        switch (v.getId()) {
            case R.id.ly_back:
                finish();
                break;
            case R.id.iv_user_pic:
            case R.id.txt_username:
                Intent intent = new Intent(this, Profile.class);
                intent.putExtra("TO_Id", item.getUserId());
                startActivity(intent);
                break;
            case R.id.ly_comment_layout:
                Bundle args = new Bundle();
                args.putString("video_id", item.getId());
                args.putString("user_id", prefManager.getLoginId());
                Comment fragment = Comment.newInstance();
                fragment.setArguments(args);
                fragment.show(getSupportFragmentManager(), "Comment.TAG");
                break;
            case R.id.ly_like_layout:
            case R.id.iv_add_follow:
                // A stored login id of "0" sends the user to LoginActivity instead of liking or
                // following.
                if (prefManager.getLoginId().equalsIgnoreCase("0")) {
                    startActivity(new Intent(this, LoginActivity.class));
                } else if (v.getId() == R.id.ly_like_layout) {
                    Like_Video(item, v);
                } else {
                    add_follow(item, v);
                }
                break;
            case R.id.ly_shared_layout:
                Share(item, null);
                break;
            case R.id.txt_whatsapp:
                Share(item, "com.whatsapp");
                break;
            case R.id.txt_facebook:
                Share(item, "com.facebook.katana");
                break;
            case R.id.txt_insta:
                Share(item, "com.instagram.android");
                break;
        }
    }

    // As in Home1: status "1" likes and "2" takes the like back; the row shows the change at once.
    private void Like_Video(Result item, View ly_like_layout) {
        // Worked example: isLike "1" with totalLike "10" gives like false, isLike "0", totalLike
        // "9", the plain ic_like icon and status "2" sent to like_dislike.
        boolean like = !item.getIsLike().equalsIgnoreCase("1");
        item.setIsLike(like ? "1" : "0");
        // Integer.parseInt needs totalLike to hold a decimal number; the sum is turned back into
        // text by appending "".
        item.setTotalLike(Integer.parseInt(item.getTotalLike()) + (like ? 1 : -1) + "");
        ((TextView) ly_like_layout.findViewById(R.id.txt_like)).setText(item.getTotalLike());
        ly_like_layout.findViewById(R.id.iv_like_image).setBackgroundResource(like ? R.drawable.ic_like_fill : R.drawable.ic_like);
        BaseURL.getVideoAPI().like_dislike(item.getId(), prefManager.getLoginId(), like ? "1" : "2").enqueue(callback);
    }

    private void add_follow(Result item, View iv_add_follow) {
        // The follow flag is flipped on the item first and the icon is drawn from the new value;
        // the same follow call is sent for both follow and unfollow.
        item.setIs_follow(item.getIs_follow().equalsIgnoreCase("1") ? "0" : "1");
        iv_add_follow.setBackgroundResource(item.getIs_follow().equals("1") ? R.drawable.ic_follow : R.drawable.ic_add_follow);
        BaseURL.getVideoAPI().follow(prefManager.getLoginId(), item.getUserId()).enqueue(callback);
    }

    // Sends the video's link to the app, or to the chooser when app is null, and counts the share.
    private void Share(Result item, String app) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, item.getVideoUrl());
        // With a null package the intent is open to any app, which the chooser lists; with a
        // package set, only that app may handle it.
        intent.setPackage(app);
        try {
            startActivity(app == null ? Intent.createChooser(intent, "Share with") : intent);
            // The share is counted only after startActivity returns without throwing, so an
            // attempt to share through an app that is not installed is not counted.
            BaseURL.getVideoAPI().share_video(item.getId()).enqueue(callback);
        } catch (ActivityNotFoundException e) {
            // ActivityNotFoundException comes when no installed app matches the intent, such as a
            // named app that is absent; only a toast is shown.
            Toast.makeText(this, R.string.app_not_found, Toast.LENGTH_SHORT).show();
        }
    }
}
