/*
 * Shows one user's profile screen: the header text and counts, the Follow and Message buttons,
 * links to social profiles, and a three-column grid that switches between three video lists for
 * that user. onCreate reads the viewed user's id from the intent and the signed-in id from
 * PrefManager, then starts four asynchronous Retrofit requests. Their callbacks run on the main
 * thread and fill shared list fields and views. The profile request runs again in onStart and
 * after each follow call that returns HTTP 200, so the header stays current. The grid tabs only
 * read lists that earlier callbacks stored; a tap before a response arrives shows whatever the
 * field holds then, which is at first an empty list.
 */
package com.telvirel.Activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;
import com.telvirel.Adapter.UploadedAdapter;
import com.telvirel.Interface.ShareAll;
import com.telvirel.Model.SuccessModel.SuccessModel;
import com.telvirel.Model.UserModel.UserModel;
import com.telvirel.Model.VideoModel.Result;
import com.telvirel.Model.VideoModel.VideoModel;
import com.telvirel.R;
import com.telvirel.Utility.PrefManager;
import com.telvirel.Utility.Utils;
import com.telvirel.WebService.BaseURL;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements ShareAll so it can pass itself to UploadedAdapter as the callback for each grid it
 * builds.
 */
public class Profile extends AppCompatActivity implements ShareAll {

    NestedScrollView nestedScrollView;
    /**
     * Placeholder animation for the loading state. onResume starts it, and the uploaded-video
     * request stops and hides it whether that request succeeds or fails.
     */
    private ShimmerFrameLayout mShimmerViewContainer;

    RoundedImageView iv_user_pic;
    TextView txt_edit, txt_name, txt_username, txt_user_bio,
            txt_like_cnt, txt_follower_cnt,
            txt_following_cnt, txt_reward_cnt,
            txt_follow, txt_message;
    LinearLayout txt_back;
    LinearLayout ly_follower_cnt, ly_like, ly_comment,
            ly_folloing_cnt, ly_like_cnt, ly_postlist;
    ImageButton ib_fb, ib_twitter, ib_insta;

    /**
     * User_Id is the signed-in user and TO_Id the profile being viewed. When the two match,
     * ignoring case, the screen shows Edit instead of Follow and Message.
     */
    String User_Id, TO_Id;
    /**
     * Holds the last profile response, and only element 0 is ever read. It stays null until the
     * first successful profile response, which the social buttons check for.
     */
    List<com.telvirel.Model.UserModel.Result> ProfileList;
    /**
     * Each list starts empty so the tab handlers can read its size before any response arrives. A
     * callback replaces the list object rather than adding to it.
     */
    List<Result> UploadedList = new ArrayList<>(), LikeVideoList = new ArrayList<>(), CommentVideoList = new ArrayList<>();
    RecyclerView ry_video;
    UploadedAdapter uploadedAdapter;
    PrefManager prefManager;
    /**
     * Copied from the profile response and passed to ChatActivity. They stay null until that
     * response arrives.
     */
    String firebase_id, firebase_name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because the window feature request is only accepted
        // before content is set.
        Hide_navigation();
        setContentView(R.layout.profile);
        // Init also creates prefManager, which the code below, the click handlers and onStart all
        // read.
        Init();

        // Without extras, onCreate loads nothing.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            User_Id = prefManager.getLoginId();
            TO_Id = bundle.getString("TO_Id");

            // The viewed id is also stored as "To_ID". A missing "TO_Id" extra is stored as the
            // text "null" by the string concatenation.
            prefManager.setValue("To_ID", "" + TO_Id);

            // The four requests run at once, so their callbacks may arrive in any order. Each
            // callback writes only its own fields.
            Profile();
            Uploaded_Video();
            GetLikeVideo();
            GetCommentVideo();
        }

        txt_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        txt_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(Profile.this, ProfileEdit.class));
            }
        });

        // A login id of "0" counts as signed out, so the user goes to LoginActivity instead of
        // reaching the follow endpoint.
        txt_follow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!prefManager.getLoginId().equalsIgnoreCase("0")) {
                    Follow();
                } else {
                    startActivity(new Intent(Profile.this, LoginActivity.class));
                }

            }
        });

        // The three tab handlers rebuild the grid's adapter from a list that is already stored;
        // they send no new request.
        ly_postlist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SetUploadVideo();
            }
        });

        ly_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SetLikeVideo();
            }
        });

        ly_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SetCommentVideo();
            }
        });

        // Both counters open the same activity with the viewed id and a type of "follower" or
        // "following". The "" + prefix turns a null TO_Id into the text "null".
        ly_follower_cnt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Profile.this, FollowerFollowingActivity.class);
                intent.putExtra("ID", "" + TO_Id);
                intent.putExtra("type", "follower");
                startActivity(intent);
            }
        });


        ly_folloing_cnt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Profile.this, FollowerFollowingActivity.class);
                intent.putExtra("ID", "" + TO_Id);
                intent.putExtra("type", "following");
                startActivity(intent);
            }
        });

        // Uses the same "0" check as Follow. The two extras come from the profile callback, so a
        // tap before it arrives passes nulls.
        txt_message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!prefManager.getLoginId().equalsIgnoreCase("0")) {

                    Intent intent = new Intent(Profile.this, ChatActivity.class);
                    intent.putExtra("visitUserId", firebase_id);
                    intent.putExtra("userName",firebase_name);
                    startActivity(intent);

                } else {
                    startActivity(new Intent(Profile.this, LoginActivity.class));
                }
            }
        });

        // Each social button acts only once a non-empty profile list has been stored; before that
        // a tap does nothing.
        ib_fb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ProfileList != null && ProfileList.size() > 0) {
                    startActivity(getOpenFacebookIntent(Profile.this, ProfileList.get(0).getFacebook_url()));
                }
            }
        });

        ib_insta.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ProfileList != null && ProfileList.size() > 0) {
                    newInstagramProfileIntent(ProfileList.get(0).getInstagram_url());
                }
            }
        });

        ib_twitter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ProfileList != null && ProfileList.size() > 0) {
                    OpenTwitterProfile(ProfileList.get(0).getTwitter_url());
                }
            }
        });

    }

    @Override
    protected void onStart() {
        super.onStart();
        User_Id = prefManager.getLoginId();
        // onStart reloads the signed-in id; TO_Id stays the intent's, since a Profile opened from
        // this one overwrites "To_ID". On first launch it runs right after onCreate, so the profile
        // is requested twice.
        Profile();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPause, so the animation runs only while the screen is in the foreground.
        mShimmerViewContainer.startShimmerAnimation();
    }

    @Override
    public void onPause() {
        mShimmerViewContainer.stopShimmerAnimation();
        super.onPause();
    }

    /**
     * Looks up every view and creates prefManager. It must run after setContentView, otherwise
     * findViewById finds nothing.
     */
    public void Init() {
       prefManager = new PrefManager(Profile.this);
        mShimmerViewContainer = findViewById(R.id.shimmerFrameLayout);
        nestedScrollView = findViewById(R.id.nestedScrollView);
        iv_user_pic = findViewById(R.id.iv_user_pic);
        txt_edit = findViewById(R.id.txt_edit);
        txt_name = findViewById(R.id.txt_name);
        txt_username = findViewById(R.id.txt_username);
        txt_user_bio = findViewById(R.id.txt_user_bio);
        txt_message = findViewById(R.id.txt_message);
        txt_follow = findViewById(R.id.txt_follow);
        txt_like_cnt = findViewById(R.id.txt_like_cnt);
        txt_follower_cnt = findViewById(R.id.txt_follower_cnt);
        txt_following_cnt = findViewById(R.id.txt_following_cnt);
        txt_reward_cnt = findViewById(R.id.txt_reward_cnt);
        txt_back = findViewById(R.id.txt_back);

        ly_folloing_cnt = findViewById(R.id.ly_folloing_cnt);
        ly_follower_cnt = findViewById(R.id.ly_follower_cnt);
        ly_like_cnt = findViewById(R.id.ly_like_cnt);

        ly_postlist = findViewById(R.id.ly_postlist);
        ly_like = findViewById(R.id.ly_like);
        ly_comment = findViewById(R.id.ly_comment);

        ib_fb = findViewById(R.id.ib_fb);
        ib_twitter = findViewById(R.id.ib_twitter);
        ib_insta = findViewById(R.id.ib_insta);
        ry_video = findViewById(R.id.ry_video);
    }

    private void Profile() {
        // Sends both ids. The response's isFollow field describes the signed-in user's relation to
        // the viewed one and sets the button label.
        BaseURL.getVideoAPI().profile(User_Id, TO_Id).enqueue(new Callback<UserModel>() {
            @Override
            public void onResponse(Call<UserModel> call, Response<UserModel> response) {
                // The HTTP code and the status inside the body must both be 200; otherwise every
                // view keeps its previous content.
                if (response.code() == 200 && response.body().getStatus() == 200) {
                    ProfileList = new ArrayList<>();
                    // The ArrayList created on the line above is replaced at once by the response
                    // list.
                    ProfileList = response.body().getResult();
                    if (ProfileList.size() > 0) {

                        Log.e("usename", "" + ProfileList.get(0).getUsername());
                        Log.e("firebase_id", "" + ProfileList.get(0).getFirebase_id());
                        firebase_name = ProfileList.get(0).getUsername();
                        firebase_id = ProfileList.get(0).getFirebase_id();

                        // A button hidden here for an empty url stays hidden for the rest of this
                        // activity, since no branch sets it visible again.
                        if (ProfileList.get(0).getFacebook_url().isEmpty()) {
                            ib_fb.setVisibility(View.GONE);
                        }

                        if (ProfileList.get(0).getInstagram_url().isEmpty()) {
                            ib_insta.setVisibility(View.GONE);
                        }

                        if (ProfileList.get(0).getTwitter_url().isEmpty()) {
                            ib_twitter.setVisibility(View.GONE);
                        }


                        txt_user_bio.setText("" + ProfileList.get(0).getBiodata());


                        // Counts arrive as strings. Long.parseLong throws NumberFormatException on
                        // a value that is not a whole number, such as "1.5", which ends this
                        // callback before the name and buttons are set. A value of "1200" is
                        // passed to Utils.withSuffix as 1200.
                        txt_like_cnt.setText("" + Utils.withSuffix(Long.parseLong(ProfileList.get(0).getTotal_like())));
                        txt_follower_cnt.setText("" + Utils.withSuffix(Long.parseLong(ProfileList.get(0).getFollow())));
                        txt_following_cnt.setText("" + Utils.withSuffix(Long.parseLong(ProfileList.get(0).getFollowing())));
                        txt_reward_cnt.setText("" + Utils.withSuffix(Long.parseLong(ProfileList.get(0).getTotalPoints())));

                        txt_name.setText("" + ProfileList.get(0).getFullname());
                        txt_username.setText("@" + ProfileList.get(0).getUsername());

                        // An isFollow of "0" means not following, so the button offers Follow; any
                        // other value, such as "1", shows Unfollow.
                        if (ProfileList.get(0).getIsFollow().equalsIgnoreCase("0")) {
                            txt_follow.setText("Follow");
                        } else {
                            txt_follow.setText("Unfollow");
                        }

                        // Compares the signed-in id with the viewed id to decide whether this is
                        // the user's own profile.
                        if (User_Id.equalsIgnoreCase(TO_Id)) {
                            txt_follow.setVisibility(View.GONE);//Follow
                            txt_message.setVisibility(View.GONE);//Message
                            txt_edit.setVisibility(View.VISIBLE);//Edit Profile
                        } else {
                            txt_follow.setVisibility(View.VISIBLE);//Follow
                            txt_message.setVisibility(View.VISIBLE);//Message
                            txt_edit.setVisibility(View.GONE);//Edit Profile
                        }

                        // An empty url leaves the layout's own image in place. Otherwise Picasso
                        // shows no_user until the image loads.
                        if (!ProfileList.get(0).getProfileImg().isEmpty()) {
                            Picasso.with(Profile.this)
                                    .load(ProfileList.get(0).getProfileImg())
                                    .placeholder(R.drawable.no_user)
                                    .into(iv_user_pic);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<UserModel> call, Throwable t) {

            }
        });

    }

    private void Uploaded_Video() {
        // Fetches the viewed user's uploads. This is the only request that ends the shimmer, on
        // success and on failure alike.
        BaseURL.getVideoAPI().uservideo("" + TO_Id).enqueue(new Callback<VideoModel>() {
            @Override
            public void onResponse(Call<VideoModel> call, Response<VideoModel> response) {
                mShimmerViewContainer.stopShimmerAnimation();
                mShimmerViewContainer.setVisibility(View.GONE);
                // Reset to empty first, so a failed status leaves an empty list for the Posts tab
                // rather than the previous one.
                UploadedList = new ArrayList<>();
                if (response.code() == 200 && response.body().getStatus() == 200) {
                    UploadedList = response.body().getResult();
                    Log.e("UploadedList", "" + UploadedList.size());
                    // On success the uploads become the first list shown in the grid.
                    SetUploadVideo();
                } else {
                    // None of the tab handlers sets the grid visible, so once it is hidden here,
                    // switching tabs swaps only the adapter.
                    ry_video.setVisibility(View.GONE);
                }


            }

            @Override
            public void onFailure(Call<VideoModel> call, Throwable t) {
                ry_video.setVisibility(View.GONE);
                mShimmerViewContainer.stopShimmerAnimation();
                mShimmerViewContainer.setVisibility(View.GONE);
            }
        });
    }

    private void SetUploadVideo() {
        // An empty upload list leaves the current adapter in place. So with no uploads, tapping
        // Posts keeps showing the previous tab's videos.
        if (UploadedList.size() > 0) {
            Log.e("LatestList_tmp", "" + UploadedList.size());
            uploadedAdapter = new UploadedAdapter(Profile.this, UploadedList, this);
            // Three columns. Each switch sets a new layout manager along with the new adapter.
            GridLayoutManager manager = new GridLayoutManager(Profile.this, 3);
            ry_video.setLayoutManager(manager);
            ry_video.setAdapter(uploadedAdapter);
            uploadedAdapter.notifyDataSetChanged();
        }

    }

    private void GetLikeVideo() {
        // Only stores the result for the like tab; nothing is drawn until that tab is tapped.
        BaseURL.getVideoAPI().get_like_video("" + TO_Id).enqueue(new Callback<VideoModel>() {
            @Override
            public void onResponse(Call<VideoModel> call, Response<VideoModel> response) {
                // Reset before the status check, so a failed status leaves the tab empty.
                LikeVideoList = new ArrayList<>();
                if (response.code() == 200 && response.body().getStatus() == 200) {
                    LikeVideoList = response.body().getResult();
                    Log.e("LiveVideoList", "" + LikeVideoList.size());
                }

            }

            @Override
            public void onFailure(Call<VideoModel> call, Throwable t) {

            }
        });
    }

    /**
     * Unlike SetUploadVideo, this builds the adapter even for an empty list, so the grid is
     * cleared.
     */
    private void SetLikeVideo() {
        Log.e("LatestList_tmp", "" + LikeVideoList.size());
        uploadedAdapter = new UploadedAdapter(Profile.this, LikeVideoList,this);
        GridLayoutManager manager = new GridLayoutManager(Profile.this, 3);
        ry_video.setLayoutManager(manager);
        ry_video.setAdapter(uploadedAdapter);
        uploadedAdapter.notifyDataSetChanged();
    }


    private void GetCommentVideo() {

        BaseURL.getVideoAPI().get_like_video("" + TO_Id).enqueue(new Callback<VideoModel>() {
            @Override
            public void onResponse(Call<VideoModel> call, Response<VideoModel> response) {
                // Reset first, so a failed status leaves the comment tab with an empty list.
                CommentVideoList = new ArrayList<>();
                if (response.code() == 200 && response.body().getStatus() == 200) {
                    CommentVideoList = response.body().getResult();
                    Log.e("CommentvideoList", "" + CommentVideoList.size());
                }
            }

            @Override
            public void onFailure(Call<VideoModel> call, Throwable t) {

            }
        });

    }

    /**
     * Builds a fresh adapter and a three-column layout from CommentVideoList, even when that list
     * is empty.
     */
    private void SetCommentVideo() {
        Log.e("LatestList_tmp", "" + CommentVideoList.size());
        uploadedAdapter = new UploadedAdapter(Profile.this, CommentVideoList,this);
        GridLayoutManager manager = new GridLayoutManager(Profile.this, 3);
        ry_video.setLayoutManager(manager);
        ry_video.setAdapter(uploadedAdapter);
    }


    /**
     * The server decides whether the call follows or unfollows. The screen checks only for HTTP
     * 200, ignores the body, and then reloads the profile so the label and counts come from the
     * server.
     */
    public void Follow() {
        BaseURL.getVideoAPI().follow(User_Id, TO_Id).enqueue(new Callback<SuccessModel>() {
            @Override
            public void onResponse(Call<SuccessModel> call, Response<SuccessModel> response) {
                if (response.code() == 200) {
                    Profile();
                }
            }

            @Override
            public void onFailure(Call<SuccessModel> call, Throwable t) {

            }
        });
    }

    /**
     * Required by ShareAll; it does nothing on this screen.
     */
    @Override
    public void WhatsappShare() {

    }

    /**
     * Asks for a window without a title bar in fullscreen. On KitKat and later it also sets
     * immersive sticky mode, which hides the status and navigation bars.
     */
    public void Hide_navigation() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            final View decorView = getWindow().getDecorView();
            // When the system shows the bars again, it clears the fullscreen flag, so the listener
            // re-applies the same set of flags to hide them.
            decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
                @Override
                public void onSystemUiVisibilityChange(int visibility) {
                    if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
                    }
                }
            });
        }
    }

    /**
     * Looks up the named package, but whether or not it is found, it returns a plain ACTION_VIEW
     * intent for the url. The system then chooses which app handles it.
     */
    public static Intent getOpenFacebookIntent(Context context, String facebook_url) {
        try {
            context.getPackageManager().getPackageInfo("com.facebook.katana", 0);
            return new Intent(Intent.ACTION_VIEW, Uri.parse(facebook_url));
        } catch (Exception e) {
            return new Intent(Intent.ACTION_VIEW, Uri.parse(facebook_url));
        }
    }

    /**
     * Tries the named app first by setting its package. If no activity there handles the url, it
     * falls back to an ACTION_VIEW that any app may take. An exception thrown by that second start
     * is not caught here.
     */
    public void newInstagramProfileIntent(String insta_url) {
        Uri uri = Uri.parse("" + insta_url);
        Intent insta = new Intent(Intent.ACTION_VIEW, uri);
        insta.setPackage("com.instagram.android");
        try {
            startActivity(insta);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("" + insta_url)));
        }
    }

    /**
     * Adds FLAG_ACTIVITY_NEW_TASK only when the package is found. Neither branch sets a package,
     * so the system chooses which app opens the url.
     */
    public void OpenTwitterProfile(String twitter_url) {
        Intent tIntent=null;
        try {
            this.getPackageManager().getPackageInfo("com.twitter.android", 0);
            tIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("" + twitter_url));
            tIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        } catch (Exception e) {
            tIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("" + twitter_url));
        }
        this.startActivity(tIntent);
    }


}
