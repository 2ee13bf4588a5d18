/*
 * Shows the signed-in user's profile screen. It fills a header from the profile request and loads
 * three video lists, and the post, like and comment tabs switch one shared grid between those
 * lists. It also handles follow and message actions, links to social profiles, an overflow menu,
 * and sign-out. The layout must be inflated and Init must run before any listener or request,
 * because every handler reads the view fields and prefManager that Init sets. User_Id and TO_Id
 * both come from the stored login id, where "0" means nobody is signed in. The profile request
 * runs on every onStart, while the video lists are fetched once per view creation.
 */
package com.telvirel.Fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.login.LoginManager;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.firebase.auth.FirebaseAuth;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;
import com.telvirel.Activity.AboutUs;
import com.telvirel.Activity.ChatActivity;
import com.telvirel.Activity.FollowerFollowingActivity;
import com.telvirel.Activity.LoginActivity;
import com.telvirel.Activity.Privacypolicy;
import com.telvirel.Activity.ProfileEdit;
import com.telvirel.Activity.Rewards;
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

public class MyProfile extends Fragment implements ShareAll {
    /**
     * Overflow menu state: true while ly_pop_up is hidden, false while it is shown. The ly_dot
     * toggle flips it, and each menu item sets it back when it hides the menu.
     */
    Boolean flag = true;
    PrefManager prefManager;
    TextView txt_edit,txt_name,txt_username,txt_user_bio,txt_message,txt_follow,txt_reward_cnt, txt_like_cnt,txt_follower_cnt,txt_following_cnt;
    // Empty until their replies arrive, so a tab tapped before then, or after a failure, shows no record.
    List<Result> UploadedList=new ArrayList<>(),LikeVideoList=new ArrayList<>(),CommentVideoList=new ArrayList<>();
    ProgressDialog progressDialog;
    GoogleSignInOptions gso;
    GoogleSignInClient mGoogleSignInClient;
    RecyclerView ry_video;
    RoundedImageView iv_user_pic;
    List<com.telvirel.Model.UserModel.Result> ProfileList;
    /**
     * Username and Firebase id from the last profile reply, passed to ChatActivity. They stay null
     * until a profile with at least one result arrives.
     */
    String firebase_id,firebase_name;

    UploadedAdapter uploadedAdapter;
    LinearLayout txt_back,ly_no_record,ly_like_cnt,ly_folloing_cnt,ly_follower_cnt,ly_reward_cnt,ly_postlist,ly_like,ly_comment,ly_dot,
            ly_pop_up,ly_reward,ly_privacy,ly_rate_app,ly_shareapp,ly_aboutus,ly_logout;
    /**
     * User_Id is the viewer and TO_Id is the profile being viewed. Both are assigned only from
     * prefManager.getLoginId(), so they always hold the same value.
     */
    String User_Id,TO_Id;
    private FirebaseAuth mAuth;
    ImageButton ib_insta,ib_twitter,ib_fb;

    private ShimmerFrameLayout mShimmerViewContainer;
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.myprofile, container, false);
        // Must run first, because prefManager is created in Init and is read on the next line.
        Init(view);
        User_Id= prefManager.getLoginId();
        TO_Id= prefManager.getLoginId();
        // Saves the viewed id under the key To_ID. String concatenation turns a null id into the
        // text "null" rather than throwing.
        prefManager.setValue("To_ID",""+TO_Id);
        mAuth = FirebaseAuth.getInstance();
        // Configure Google Sign In
        gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();
        // The client is built only so the logout paths can call signOut on it.
        mGoogleSignInClient = GoogleSignIn.getClient(getActivity(), gso);
        // Each of the three requests is asynchronous and keyed by TO_Id. Their replies can arrive
        // in any order, and only the uploads reply redraws the grid by itself.
        Uploaded_Video();
        GetLikeVideo();
        GetCommentVideo();

        txt_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        txt_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), ProfileEdit.class));
            }
        });
        txt_follow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A login id of "0" means no user is signed in, so the user is sent to
                // LoginActivity instead of calling the follow endpoint.
                if (!prefManager.getLoginId().equalsIgnoreCase("0")) {
                    Follow();
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
            }
        });
        ly_postlist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SetUploadVideo();
            }
        });
        ly_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SetLikeVideo();
            }
        });
        ly_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SetCommentVideo();
            }
        });
        ly_follower_cnt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), FollowerFollowingActivity.class);
                // The empty-string prefix sends the id as a String extra.
                // FollowerFollowingActivity picks the list to show from the type extra, which is
                // "follower" here and "following" below.
                intent.putExtra("ID",""+TO_Id);
                intent.putExtra("type","follower");
                startActivity(intent);
            }
        });
        ly_folloing_cnt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), FollowerFollowingActivity.class);
                intent.putExtra("ID",""+TO_Id);
                intent.putExtra("type","following");
                startActivity(intent);
            }
        });
        ly_reward_cnt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!prefManager.getLoginId().equalsIgnoreCase("0")) {
                    startActivity(new Intent(getActivity(), Rewards.class));
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }

            }
        });

        txt_message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!prefManager.getLoginId().equalsIgnoreCase("0")) {
                    Intent intent =new Intent(getActivity(), ChatActivity.class);
                    // firebase_id and firebase_name come from the last profile reply. If no reply
                    // has filled them yet, the extras are null.
                    intent.putExtra("visitUserId",firebase_id);
                    intent.putExtra("userName",firebase_name);
                    startActivity(intent);
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
            }
        });
        ib_fb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first profile result supplies the URL. ProfileList is assigned only by a
                // successful profile reply, so these three buttons depend on that reply having
                // arrived.
                Intent intent = getOpenFacebookIntent(getActivity(),ProfileList.get(0).getFacebook_url());
                startActivity(intent);
            }
        });
        ib_insta.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                newInstagramProfileIntent(ProfileList.get(0).getInstagram_url());
            }
        });
        ib_twitter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OpenTwitterProfile(ProfileList.get(0).getTwitter_url());
            }
        });
        ly_dot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("==>","click");
                if(flag) {
                    flag=false;
                    ly_pop_up.setVisibility(View.VISIBLE);
                } else {
                    flag=true;
                    ly_pop_up.setVisibility(View.GONE);
                }

            }
        });
        ly_reward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each menu item hides the menu before acting, and flag follows.
                ly_pop_up.setVisibility(View.GONE);
                flag=true;
                if (!prefManager.getLoginId().equalsIgnoreCase("0")) {
                    startActivity(new Intent(getActivity(), Rewards.class));
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
            }
        });
        ly_privacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ly_pop_up.setVisibility(View.GONE);
                flag=true;
                startActivity(new Intent(getActivity(), Privacypolicy.class));
            }
        });
        ly_rate_app.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ly_pop_up.setVisibility(View.GONE);
                flag=true;
                try {
                    // The market scheme opens the store app. If no activity can handle it,
                    // startActivity throws ActivityNotFoundException, and the catch opens the same
                    // listing as a web URL instead.
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + getActivity().getPackageName())));
                } catch (ActivityNotFoundException anfe)  {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" + getActivity().getPackageName())));
                }
            }
        });
        ly_shareapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ly_pop_up.setVisibility(View.GONE);
                flag=true;
                try {
                    String catchPhrase = "\nLet me recommend you this application\n\n";
                    // The package id is written into the text rather than read from the context
                    // the way the rate-app item reads it.
                    String bodyText = catchPhrase + "https://play.google.com/store/apps/details?id=" + "com.telvirel" + "\n\n";
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("text/plain");
                    intent.putExtra(Intent.EXTRA_SUBJECT, "" + getResources().getString(R.string.app_name));
                    intent.putExtra(Intent.EXTRA_TEXT, bodyText);
                    // The chooser lets the user pick any app that accepts text/plain. Any
                    // exception while sharing is caught and dropped, so a failure does nothing
                    // visible.
                    startActivity(Intent.createChooser(intent, "choose one"));
                } catch (Exception e) {
                }
            }
        });
        ly_aboutus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ly_pop_up.setVisibility(View.GONE);
                flag=true;
                startActivity(new Intent(getActivity(), AboutUs.class));
            }
        });
        ly_logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ly_pop_up.setVisibility(View.GONE);
                flag=true;
                // A signed-out user goes straight to login. A signed-in user gets the confirmation
                // popup, whose YES button does the actual sign-out.
                if (prefManager.getLoginId().equalsIgnoreCase("0")) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    AlertDialog("Are you sure you want to Logout?");
                }
            }
        });
        return view;
    }
    @Override
    public void onStart() {
        super.onStart();
        // Read again on every start, so a profile fetch after returning from another screen still
        // shows the signed-in user.
        User_Id= prefManager.getLoginId();
       TO_Id= prefManager.getLoginId();
        // Profile reads User_Id and TO_Id at send time, which is why both are refreshed just
        // above.
        Profile();
    }
        public void Init(View view){
        // The ProgressDialog is created once here and reused by every Follow call. Touches outside
        // it do not dismiss it, so it stays up until the follow reply or failure.
        prefManager=new PrefManager(getActivity());
        progressDialog=new ProgressDialog(getActivity());
        progressDialog.setMessage("Please wait...");
        progressDialog.setCanceledOnTouchOutside(false);
        iv_user_pic=view.findViewById(R.id.iv_user_pic);
        txt_edit=view.findViewById(R.id.txt_edit);
        txt_name=view.findViewById(R.id.txt_name);
        txt_username=view.findViewById(R.id.txt_username);
        txt_user_bio=view.findViewById(R.id.txt_user_bio);
        txt_message=view.findViewById(R.id.txt_message);
        txt_follow=view.findViewById(R.id.txt_follow);
        txt_reward_cnt=view.findViewById(R.id.txt_reward_cnt);
        txt_like_cnt=view.findViewById(R.id.txt_like_cnt);
        txt_follower_cnt=view.findViewById(R.id.txt_follower_cnt);
        txt_following_cnt=view.findViewById(R.id.txt_following_cnt);
        // The shimmer placeholder covers the header until Profile hides it, either on a successful
        // reply or on a network failure.
        mShimmerViewContainer = view.findViewById(R.id.shimmerFrameLayout);

        ly_dot=view.findViewById(R.id.ly_dot);
        txt_back=view.findViewById(R.id.txt_back);
        ly_no_record=view.findViewById(R.id.ly_no_record);
        ly_folloing_cnt=view.findViewById(R.id.ly_folloing_cnt);
        ly_follower_cnt=view.findViewById(R.id.ly_follower_cnt);
        ly_reward_cnt=view.findViewById(R.id.ly_reward_cnt);
        ly_like_cnt=view.findViewById(R.id.ly_like_cnt);
        ly_postlist=view.findViewById(R.id.ly_postlist);
        ly_like=view.findViewById(R.id.ly_like);
        ly_comment=view.findViewById(R.id.ly_comment);
        ib_fb=view.findViewById(R.id.ib_fb);
        ib_twitter=view.findViewById(R.id.ib_twitter);
        ib_insta=view.findViewById(R.id.ib_insta);
        ry_video=view.findViewById(R.id.ry_video);
        ly_pop_up=view.findViewById(R.id.ly_pop_up);

        ly_reward=view.findViewById(R.id.ly_reward);
        ly_privacy=view.findViewById(R.id.ly_privacy);
        ly_rate_app=view.findViewById(R.id.ly_rate_app);
        ly_shareapp=view.findViewById(R.id.ly_shareapp);
        ly_aboutus=view.findViewById(R.id.ly_aboutus);
        ly_logout=view.findViewById(R.id.ly_logout);
    }
    @Override
    public void onResume() {
        super.onResume();
    }
    @Override
    public void onPause() {
        // Stops the shimmer animation while the fragment is not visible. The placeholder is hidden
        // only by the Profile callbacks.
        mShimmerViewContainer.stopShimmerAnimation();
        super.onPause();
    }

    /**
     * Loads the profile that TO_Id points to, as seen by User_Id, and fills the header. The HTTP
     * code and the status field in the body must both be 200. Any other reply changes nothing, so
     * the shimmer placeholder stays up; a network failure only takes the placeholder away.
     */
    private void Profile() {
        Call<UserModel> call = BaseURL.getVideoAPI().profile(User_Id,TO_Id);
        call.enqueue(new Callback<UserModel>() {
            @Override
            public void onResponse(Call<UserModel> call, Response<UserModel> response) {
                // Both the HTTP code and the body status must be 200; any other reply is ignored.
                // If the HTTP code is 200 but there is no body, body() returns null.
                if (response.code() == 200) {
                    if (response.body().getStatus() == 200) {
                        mShimmerViewContainer.stopShimmerAnimation();
                        mShimmerViewContainer.setVisibility(View.GONE);
                        ProfileList = new ArrayList<>();
                        ProfileList = response.body().getResult();
                        // An empty result list leaves the header as it was, and the shimmer has
                        // already been removed two lines up.
                        if (ProfileList.size() > 0) {
                            Log.e("usename", "" + ProfileList.get(0).getUsername());
                            firebase_name=ProfileList.get(0).getUsername();
                            firebase_id=ProfileList.get(0).getFirebase_id();
                            // A social button shows only while its URL is set.
                            if(ProfileList.get(0).getFacebook_url().isEmpty()){
                                ib_fb.setVisibility(View.GONE);
                            }else{
                                ib_fb.setVisibility(View.VISIBLE);
                            }if(ProfileList.get(0).getInstagram_url().isEmpty()){
                                ib_insta.setVisibility(View.GONE);
                            }else{
                                ib_insta.setVisibility(View.VISIBLE);
                            }if(ProfileList.get(0).getTwitter_url().isEmpty()){
                                ib_twitter.setVisibility(View.GONE);
                            }else{
                                ib_twitter.setVisibility(View.VISIBLE);
                            }
                            txt_user_bio.setText(""+ProfileList.get(0).getBiodata());
                            // The counts arrive as strings. Long.parseLong throws
                            // NumberFormatException if a value is not a plain integer, and that
                            // would end this callback before the name and the rest of the header
                            // are set.
                            txt_like_cnt.setText("" + Utils.withSuffix(Long.parseLong(ProfileList.get(0).getTotal_like())));
                            txt_follower_cnt.setText("" + Utils.withSuffix(Long.parseLong(ProfileList.get(0).getFollow())));
                            txt_following_cnt.setText("" + Utils.withSuffix(Long.parseLong(ProfileList.get(0).getFollowing())));
                            txt_reward_cnt.setText("" + Utils.withSuffix(Long.parseLong(ProfileList.get(0).getTotalPoints())));
                            txt_name.setText(""+ProfileList.get(0).getFullname());
                            txt_username.setText("@"+ProfileList.get(0).getUsername());
                            // An isFollow of "0" means the viewer does not follow this profile.
                            // Any other value shows Unfollow, and the next Follow call sends the
                            // same request either way.
                            if(ProfileList.get(0).getIsFollow().equalsIgnoreCase("0")){
                                txt_follow.setText("Follow");
                            } else {
                                txt_follow.setText("Unfollow");
                            }
                            // Both ids come from the same login id, so they match and this branch
                            // runs. It hides Follow and Message and shows Edit.
                            if(User_Id.equalsIgnoreCase(TO_Id)){
                                txt_follow.setVisibility(View.GONE);
                                txt_message.setVisibility(View.GONE);
                                txt_edit.setVisibility(View.VISIBLE);
                            }else {
                                txt_follow.setVisibility(View.VISIBLE);
                                txt_message.setVisibility(View.VISIBLE);
                                txt_edit.setVisibility(View.GONE);
                            }
                            // With an empty image URL the view keeps its current drawable.
                            // Otherwise Picasso shows no_user while the image loads.
                            if (!ProfileList.get(0).getProfileImg().isEmpty()) {
                                Picasso.with(iv_user_pic.getContext()).load(ProfileList.get(0).getProfileImg())
                                        .placeholder(R.drawable.no_user).into(iv_user_pic);
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<UserModel> call, Throwable t) {
                mShimmerViewContainer.stopShimmerAnimation();
                mShimmerViewContainer.setVisibility(View.GONE);
            }
        });
    }

    private void Uploaded_Video() {
        Call<VideoModel> call = BaseURL.getVideoAPI().uservideo(""+TO_Id);
        call.enqueue(new Callback<VideoModel>() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onResponse(Call<VideoModel> call, Response<VideoModel> response) {
                if (response.code() == 200) {
                    if (response.body().getStatus() == 200) {
                        UploadedList = new ArrayList<>();
                        // The new ArrayList on the line above is replaced straight away by the
                        // reply's list.
                        UploadedList = response.body().getResult();
                        Log.e("UploadedList",""+UploadedList.size());
                         // Redraws the grid with uploads as soon as they arrive. If the user has
                         // already opened the like or comment tab, this switches the grid back to
                         // uploads.
                         SetUploadVideo();
                    } else {
                        // A non-200 status, a non-200 HTTP code and a network failure all end the
                        // same way: the grid is hidden and the no-record panel is shown.
                        ry_video.setVisibility(View.GONE);
                        ly_no_record.setVisibility(View.VISIBLE);

                    }
                } else {
                    ry_video.setVisibility(View.GONE);
                    ly_no_record.setVisibility(View.VISIBLE);
                }
            }
            @Override
            public void onFailure(Call<VideoModel> call, Throwable t) {
                ry_video.setVisibility(View.GONE);
                ly_no_record.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Builds a new adapter on every call rather than updating the old one. The grid has three
     * columns.
     */
    private void SetUploadVideo(){
        if (UploadedList.size() > 0) {
            Log.e("LatestList_tmp",""+UploadedList.size());
            // The fragment is handed to the adapter as its ShareAll callback.
            uploadedAdapter=new UploadedAdapter(getActivity(),UploadedList,MyProfile.this);
            GridLayoutManager mLayoutManager2 = new GridLayoutManager(getActivity(), 3);
            ry_video.setLayoutManager(mLayoutManager2);
            ry_video.setAdapter(uploadedAdapter);
            uploadedAdapter.notifyDataSetChanged();
            ry_video.setVisibility(View.VISIBLE);
            ly_no_record.setVisibility(View.GONE);
        } else {
            ry_video.setVisibility(View.GONE);
            ly_no_record.setVisibility(View.VISIBLE);
        }
    }

    private void GetLikeVideo() {
        Call<VideoModel> call = BaseURL.getVideoAPI().get_like_video(""+TO_Id);
        call.enqueue(new Callback<VideoModel>() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onResponse(Call<VideoModel> call, Response<VideoModel> response) {
                // The list is reset before the status checks, so any non-200 reply leaves it
                // empty. A network failure keeps whatever the list held before.
                LikeVideoList = new ArrayList<>();
                if (response.code() == 200) {
                    if (response.body().getStatus() == 200) {
                        // The result is only stored here. The grid shows it when the like tab is
                        // tapped and SetLikeVideo runs.
                        LikeVideoList = response.body().getResult();
                        Log.e("LiveVideoList",""+LikeVideoList.size());

                    }
                }
            }
            @Override
            public void onFailure(Call<VideoModel> call, Throwable t) {
            }
        });
    }

    /**
     * Works like SetUploadVideo but on LikeVideoList. An empty list, including one that has not
     * loaded yet, shows the no-record panel.
     */
    private void SetLikeVideo(){
        Log.e("LatestList_tmp",""+LikeVideoList.size());
        if (LikeVideoList.size() > 0) {
            uploadedAdapter=new UploadedAdapter(getActivity(),LikeVideoList,MyProfile.this);
            GridLayoutManager mLayoutManager2 = new GridLayoutManager(getActivity(), 3);
            ry_video.setLayoutManager(mLayoutManager2);
            ry_video.setAdapter(uploadedAdapter);
            uploadedAdapter.notifyDataSetChanged();
            ry_video.setVisibility(View.VISIBLE);
            ly_no_record.setVisibility(View.GONE);
        } else {
            ry_video.setVisibility(View.GONE);
            ly_no_record.setVisibility(View.VISIBLE);
        }
    }

    private void GetCommentVideo() {
        Call<VideoModel> call = BaseURL.getVideoAPI().get_like_video(""+TO_Id);
        call.enqueue(new Callback<VideoModel>() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onResponse(Call<VideoModel> call, Response<VideoModel> response) {
                // Like GetLikeVideo, this clears the list on every reply and only stores the
                // result; the comment tab reads it when tapped.
                CommentVideoList = new ArrayList<>();
                if (response.code() == 200) {
                    if (response.body().getStatus() == 200) {
                        CommentVideoList = response.body().getResult();
                        Log.e("CommentvideoList",""+CommentVideoList.size());

                    }
                }
            }
            @Override
            public void onFailure(Call<VideoModel> call, Throwable t) {
            }
        });
    }

    private void SetCommentVideo(){
        Log.e("LatestList_tmp",""+CommentVideoList.size());
        if (CommentVideoList.size() > 0) {
            // setAdapter binds the new adapter from scratch, so there is no separate
            // notifyDataSetChanged call here.
            uploadedAdapter=new UploadedAdapter(getActivity(),CommentVideoList,MyProfile.this);
            GridLayoutManager mLayoutManager2 = new GridLayoutManager(getActivity(), 3);
            ry_video.setLayoutManager(mLayoutManager2);
            ry_video.setAdapter(uploadedAdapter);
            ry_video.setVisibility(View.VISIBLE);
            ly_no_record.setVisibility(View.GONE);
        } else {
            ry_video.setVisibility(View.GONE);
            ly_no_record.setVisibility(View.VISIBLE);
        }
    }

    public void Follow() {
        // The dialog blocks outside touches until the reply or failure callback dismisses it.
        progressDialog.show();
        Call<SuccessModel> call = BaseURL.getVideoAPI().follow(User_Id, TO_Id);
        call.enqueue(new Callback<SuccessModel>() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onResponse(Call<SuccessModel> call, Response<SuccessModel> response) {
                progressDialog.dismiss();
                if (response.code() == 200) {
                   // Refetches the profile instead of flipping the label locally, so Follow or
                   // Unfollow follows the server's isFollow value. Any HTTP 200 reply does this,
                   // whatever its body says.
                   Profile();
                }
            }
            @Override
            public void onFailure(Call<SuccessModel> call, Throwable t) {
                progressDialog.dismiss();
            }
        });
    }

    public static Intent getOpenFacebookIntent(Context context,String url) {
        try {
            // getPackageInfo throws NameNotFoundException when the Facebook app is not installed.
            context.getPackageManager().getPackageInfo("com.facebook.katana", 0);
            return new Intent(Intent.ACTION_VIEW,
                    Uri.parse(url));
        } catch (Exception e) {
            return new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        }
    }

    public void newInstagramProfileIntent(String url) {
        Uri uri = Uri.parse(""+url);
        Intent instagramIntent = new Intent(Intent.ACTION_VIEW, uri);

        // setPackage limits the intent to the Instagram app. If that app is missing, startActivity
        // throws ActivityNotFoundException and the catch opens the URL with any viewer.
        instagramIntent.setPackage("com.instagram.android");

        try {
            startActivity(instagramIntent);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse(""+url)));
        }
    }

    public void OpenTwitterProfile(String url) {
        Intent intent;
        try {
// get the Twitter app if possible
            this.getActivity().getPackageManager().getPackageInfo("com.twitter.android", 0);
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(""+url));
            // Only the installed-app path adds FLAG_ACTIVITY_NEW_TASK. In both paths the URL goes
            // through Uri.parse, and a null url becomes the text "null".
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        } catch (Exception e) {
// no Twitter app, revert to browser
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(""+url));
        }
        this.startActivity(intent);
    }
    public void logout(){
        new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.AlertDialogDanger))
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle(getResources().getString(R.string.app_name))
                .setMessage("Are you sure you want to Logout?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Sign-out order: the login id is set to "0" first, then Facebook, Google
                        // and Firebase are signed out. After that LoginActivity opens with
                        // CLEAR_TOP and the host activity finishes.
                        prefManager.setLoginId("0");
                        LoginManager.getInstance().logOut();
                        mGoogleSignInClient.signOut();
                        mAuth.signOut();
                        Intent intent = new Intent(getActivity(), LoginActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        getActivity().finish();
                    }
                })
                .setNegativeButton("No", null)
                .show();
    }

    public void AlertDialog(String msg_){
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = inflater.inflate(R.layout.alert_dialog, null);
        // The final true makes the popup focusable, so it takes key and touch input while open. It
        // fills the screen, centred on the popup's own view.
        final PopupWindow popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.showAtLocation(popupView, Gravity.CENTER, 0, 0);
        RoundedImageView riv_dialog=popupView.findViewById(R.id.riv_dialog);
        TextView txt_title=popupView.findViewById(R.id.txt_title);
        TextView txt_description=popupView.findViewById(R.id.txt_description);
        Button btn_negative=popupView.findViewById(R.id.btn_negative);
        Button btn_positive=popupView.findViewById(R.id.btn_positive);
        txt_title.setText(""+getResources().getString(R.string.app_name));
        txt_description.setText(""+msg_);
        btn_positive.setText("YES");
        // Does the same sign-out steps as logout(), after dismissing the popup first.
        btn_positive.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                popupWindow.dismiss();
                prefManager.setLoginId("0");
                LoginManager.getInstance().logOut();
                mGoogleSignInClient.signOut();
                mAuth.signOut();
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                getActivity().finish();
            }
        });
        btn_negative.setText("NO");
        btn_negative.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Dismissing only closes the popup; the login state is left unchanged.
                popupWindow.dismiss();
            }
        });
    }
    /**
     * The ShareAll callback the adapters receive through MyProfile.this. Its body here is empty.
     */
    @Override
    public void WhatsappShare() {

    }
}
