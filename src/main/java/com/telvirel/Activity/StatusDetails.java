/*
 * Shows one video's detail screen and the actions on it. The video id comes from the "id" extra
 * and drives two requests: one for details and one for comments. The details response fills the
 * counts, the rating and the bookmark icon. It also stores user_id, cat_id and video_url, and only
 * then starts the related-videos request. Share and download handlers first look for a file
 * already stored under a folder named after the app on external storage; when none exists they set
 * Type and run DownloadFile, whose onPostExecute uses Type to pick the share or download step that
 * follows. Like, dislike, favorite and comment calls post to the server and then fetch the details
 * again to refresh the counts.
 */
package com.telvirel.Activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.text.Html;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import com.makeramen.roundedimageview.RoundedImageView;
import com.potyvideo.library.AndExoPlayerView;
import com.squareup.picasso.Picasso;
import com.telvirel.Adapter.CategoryVideoAdapter;
import com.telvirel.Adapter.Comments_Adapter;
import com.telvirel.Interface.ShareAll;
import com.telvirel.Model.CommentModel.CommentModel;
import com.telvirel.Model.SuccessModel.SuccessModel;
import com.telvirel.Model.VideoDetailsModel.VideoDetailsModel;
import com.telvirel.Model.VideoModel.VideoModel;
import com.telvirel.R;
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
import java.util.Formatter;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Expects an "id" extra in the launching intent. When the intent has no extras, no request is made
 * and the views keep their layout defaults.
 */
public class StatusDetails extends AppCompatActivity implements ShareAll {
    TextView txt_download, txt_view, txt_title, txt_back, txt_avg, txt_like_cnt, txt_dislike_cnt, txt_download_cnt, txt_fav;
    RecyclerView rv_comment, recycler_related;
    ImageView videoView, iv_play;
    AndExoPlayerView andExoPlayerView;
    LinearLayout ly_share, ly_like, ly_dislike, ly_download, ly_send;
    SimpleRatingBar ratingbar;
    PrefManager prefManager;
    /**
     * v_id is read from the intent extras. user_id and cat_id stay null until a successful details
     * response fills them; the profile click reads user_id and getRelated reads cat_id.
     */
    String v_id, user_id, cat_id;
    EditText et_comment;
    ProgressDialog progressDialog;
    List<com.telvirel.Model.CommentModel.Result> CommentList;
    List<com.telvirel.Model.VideoModel.Result> RelatedVideoList;
    Comments_Adapter commentAdapter;
    /**
     * Set only by a successful details response and null before it arrives. The play, share and
     * download handlers read it at click time, not when they are wired up.
     */
    String video_url;
    ImageView iv_insta, iv_whatsapp, iv_fb, iv_twitter;
    RoundedImageView iv_user_thumb;
    /**
     * Written just before each DownloadFile run and read in that run's onPostExecute to choose the
     * next step. It is one field shared by all runs, so a run that finishes after a later click
     * reads the later value.
     */
    String Type = "";
    ProgressDialog mProgressDialog;
    private static final String WHATSAPP_KEY = "com.whatsapp";
    private StringBuilder mFormatBuilder;
    private Formatter mFormatter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView; Android throws once the content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.status_details);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here because setSupportActionBar was called on the line
        // above.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Video Details");

        toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        // Tints the up arrow white to match the title. The arrow exists only because
        // setDisplayHomeAsUpEnabled(true) ran first; without it getNavigationIcon would have
        // nothing to return.
        toolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);

        iv_user_thumb = findViewById(R.id.iv_user_thumb);

        prefManager = new PrefManager(StatusDetails.this);

        // Init has to come before the requests below, because VideoDetails and Comments show the
        // progressDialog that Init creates.
        Init();

        Bundle bundle = getIntent().getExtras();
        // Both requests show the same progressDialog, and whichever response arrives first
        // dismisses it.
        if (bundle != null) {
            v_id = bundle.getString("id");
            Log.e("id", v_id + "");
            VideoDetails();
            Comments();
        }

        ly_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only a fully empty field is skipped. A lone space has length 1 and is sent as a
                // comment.
                if (et_comment.getText().toString().length() > 0) {
                    AddComments("" + et_comment.getText().toString());
                }
            }
        });

        txt_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        iv_user_thumb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(StatusDetails.this, Profile.class);
                // String concatenation turns a null user_id (details not yet loaded) into the text
                // "null".
                intent.putExtra("TO_Id", "" + user_id);
                startActivity(intent);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            // The toolbar's up arrow arrives as android.R.id.home and simply closes the screen.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Creates the shared progress dialog, looks up the views and attaches every click handler. The
     * handlers call the request and share methods further down when tapped.
     */
    public void Init() {
        progressDialog = new ProgressDialog(StatusDetails.this);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCanceledOnTouchOutside(false);

        andExoPlayerView = findViewById(R.id.andExoPlayerView);
        iv_play = findViewById(R.id.iv_play);
        videoView = findViewById(R.id.iv_thumb);
        ly_share = findViewById(R.id.ly_share);
        recycler_related = findViewById(R.id.recycler_related);
        txt_download = findViewById(R.id.txt_download);
        txt_view = findViewById(R.id.txt_view);
        txt_title = findViewById(R.id.txt_title);
        ratingbar = findViewById(R.id.ratingbar);
        txt_avg = findViewById(R.id.txt_avg);
        txt_like_cnt = findViewById(R.id.txt_like_cnt);
        txt_dislike_cnt = findViewById(R.id.txt_dislike_cnt);
        txt_download_cnt = findViewById(R.id.txt_download_cnt);
        txt_fav = findViewById(R.id.txt_fav);
        txt_back = findViewById(R.id.txt_back);
        rv_comment = findViewById(R.id.rv_comment);
        ly_send = findViewById(R.id.ly_send);
        et_comment = findViewById(R.id.et_comment);
        ly_like = findViewById(R.id.ly_like);
        ly_dislike = findViewById(R.id.ly_dislike);
        ly_download = findViewById(R.id.ly_download);

        iv_whatsapp = findViewById(R.id.iv_whatsapp);
        iv_fb = findViewById(R.id.iv_fb);
        iv_insta = findViewById(R.id.iv_insta);
        iv_twitter = findViewById(R.id.iv_twitter);


        // A stored login id of "0" sends the user to LoginActivity instead. Otherwise a file
        // already saved for this URL is shared at once; if none exists, Type "whatsapp" is set so
        // the download's onPostExecute shares the new file.
        iv_whatsapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!prefManager.getLoginId().equalsIgnoreCase("0")) {
                    Log.e("file", CheckFile(video_url) + "");
                    if (CheckFile(video_url)) {
                        String file_path = GetFilePath(video_url);
                        File file = new File(file_path);
                        ShareOnWhatsApp(file);
                    } else {
                        Type = "whatsapp";
                        new DownloadFile().execute(video_url);
                    }
                } else {
                    startActivity(new Intent(StatusDetails.this, LoginActivity.class));
                }
            }
        });

        // Same flow as the handler above, with Type "facebook" and ShareOnFacebook.
        iv_fb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!prefManager.getLoginId().equalsIgnoreCase("0")) {
                    Log.e("file", CheckFile(video_url) + "");
                    if (CheckFile(video_url)) {
                        String file_path = GetFilePath(video_url);
                        File file = new File(file_path);
                        ShareOnFacebook(file);
                    } else {
                        Type = "facebook";
                        new DownloadFile().execute(video_url);
                    }
                } else {
                    startActivity(new Intent(StatusDetails.this, LoginActivity.class));
                }
            }
        });

        // Same flow, with Type "instagram" and ShareOnInsta.
        iv_insta.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!prefManager.getLoginId().equalsIgnoreCase("0")) {
                    Log.e("file", CheckFile(video_url) + "");
                    if (CheckFile(video_url)) {
                        String file_path = GetFilePath(video_url);
                        File file = new File(file_path);
                        ShareOnInsta(file);
                    } else {
                        Type = "instagram";
                        new DownloadFile().execute(video_url);
                    }
                } else {
                    startActivity(new Intent(StatusDetails.this, LoginActivity.class));
                }
            }
        });

        // Same flow, with Type "twitter" and ShareOnTwitter.
        iv_twitter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!prefManager.getLoginId().equalsIgnoreCase("0")) {
                    Log.e("file", CheckFile(video_url) + "");
                    if (CheckFile(video_url)) {
                        String file_path = GetFilePath(video_url);
                        File file = new File(file_path);
                        ShareOnTwitter(file);
                    } else {
                        Type = "twitter";
                        new DownloadFile().execute(video_url);
                    }
                } else {
                    startActivity(new Intent(StatusDetails.this, LoginActivity.class));
                }
            }
        });

        // Swaps the thumbnail and play icon for the player, streams video_url straight from the
        // network and reports a view. Each tap sends one more view call.
        iv_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                iv_play.setVisibility(View.GONE);
                videoView.setVisibility(View.GONE);
                andExoPlayerView.setVisibility(View.VISIBLE);
                andExoPlayerView.setSource(video_url);
                andExoPlayerView.setPlayWhenReady(true);
                ViewAPI();
            }
        });

        // Sends rating "1" for a like; the dislike handler below sends "2". Both are passed as
        // strings to like_dislike.
        ly_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!prefManager.getLoginId().equalsIgnoreCase("0")) {
                    Log.e("file", CheckFile(video_url) + "");
                    LikeDislike("1");
                } else {
                    startActivity(new Intent(StatusDetails.this, LoginActivity.class));
                }
            }
        });

        ly_dislike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!prefManager.getLoginId().equalsIgnoreCase("0")) {
                    Log.e("file", CheckFile(video_url) + "");
                    LikeDislike("2");
                } else {
                    startActivity(new Intent(StatusDetails.this, LoginActivity.class));
                }
            }
        });

        // When the file already exists, only a toast appears and no download is counted on the
        // server. Otherwise Type "download" makes onPostExecute call DownloadAPI and show the
        // saved path.
        ly_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!prefManager.getLoginId().equalsIgnoreCase("0")) {
                    Log.e("file", CheckFile(video_url) + "");
                    if (CheckFile(video_url)) {
                        Toast.makeText(StatusDetails.this, "Already Downloaded", Toast.LENGTH_SHORT).show();
                    } else {
                        Type = "download";
                        new DownloadFile().execute(video_url);
                    }
                } else {
                    startActivity(new Intent(StatusDetails.this, LoginActivity.class));
                }
            }
        });

        // The bookmark icon is not changed here. It follows getIsFavorite once Add_favorite
        // reloads the details.
        txt_fav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!prefManager.getLoginId().equalsIgnoreCase("0")) {
                    Add_favorite();
                } else {
                    startActivity(new Intent(StatusDetails.this, LoginActivity.class));
                }
            }
        });

        // Shares the video link as text and checks no login. Html.fromHtml wraps the URL as styled
        // text, and a null URL shares the literal "null".
        ly_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("text/html");
                    intent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml("" + video_url));
                    startActivity(Intent.createChooser(intent, "Share using"));
                } catch (Exception e) {
                    Log.e("Exception", e.getMessage() + "");
                }
            }
        });
    }

    /**
     * Shows the dialog and requests the details for v_id and the current login id. The UI is
     * filled only when both the HTTP code and the body's own status are 200. Any other result, or
     * a network failure, only dismisses the dialog. A success ends by calling getRelated.
     */
    public void VideoDetails() {
        progressDialog.show();
        BaseURL.getVideoAPI().get_video_detail(v_id, prefManager.getLoginId()).enqueue(new Callback<VideoDetailsModel>() {
            @Override
            public void onResponse(Call<VideoDetailsModel> call, Response<VideoDetailsModel> response) {
                progressDialog.dismiss();
                if (response.code() == 200) {
                    // The body carries its own status, separate from the HTTP code. A 200 response
                    // with a different body status leaves the screen unchanged.
                    if (response.body().getStatus() == 200) {
                        Log.e("Image", response.body().getResult().getThumbnailImg() + "");
                        Picasso.with(StatusDetails.this)
                                .load(response.body().getResult().getThumbnailImg())
                                .into(videoView);
                        // A user without a picture has an empty path, which Picasso rejects.
                        if (!response.body().getResult().getProfile_img().isEmpty()) {
                            Picasso.with(StatusDetails.this)
                                    .load(response.body().getResult().getProfile_img())
                                    .into(iv_user_thumb);
                        }
                        // These three fields feed later work: cat_id the related list, user_id the
                        // profile click, video_url the play, share and download handlers.
                        cat_id = response.body().getResult().getCatId();
                        user_id = response.body().getResult().getUserId();
                        video_url = response.body().getResult().getVideoUrl();
                        Log.e("video_url", video_url + "");
                        txt_title.setText(response.body().getResult().getVideoTitle() + "");
                        // Each count is turned into text and parsed as a long before
                        // Utils.withSuffix formats it; for example "1500" becomes 1500L. A value
                        // that is not a number throws NumberFormatException inside the callback.
                        txt_view.setText(" " + Utils.withSuffix(Long.parseLong(response.body().getResult().getView() + "")) + " Views" + " | " + Utils.withSuffix(Long.parseLong(response.body().getResult().getTotalComment() + "")) + " Comments");
                        // The average arrives as text and is parsed as a float, e.g. "3.5" becomes
                        // 3.5f. The same raw value is shown beside the bar.
                        ratingbar.setRating(Float.parseFloat(response.body().getResult().getAvgRating() + ""));
                        txt_avg.setText("" + response.body().getResult().getAvgRating());
                        txt_like_cnt.setText(response.body().getResult().getTotalLike() + " Likes");
                        txt_dislike_cnt.setText(response.body().getResult().getTotalDislike() + " Dislikes");
                        txt_download_cnt.setText(response.body().getResult().getDowanload() + " Downloads");

                        // "1", in any case, shows the filled bookmark. Every other value,
                        // including "0", shows the outline.
                        if (response.body().getResult().getIsFavorite().equalsIgnoreCase("1")) {
                            txt_fav.setBackground(getResources().getDrawable(R.drawable.ic_bookmark_fill));
                        } else {
                            txt_fav.setBackground(getResources().getDrawable(R.drawable.ic_bookmark));
                        }

                        // Chained here because the related request needs cat_id, which is known
                        // only once this response has arrived.
                        getRelated();
                    }
                }
            }

            @Override
            public void onFailure(Call<VideoDetailsModel> call, Throwable t) {
                progressDialog.dismiss();
            }
        });
    }

    /**
     * The authority is the package name plus ".provider" and must match a FileProvider declared
     * for the app. The file must also sit under one of that provider's paths, or getUriForFile
     * throws. Every exception here, a missing target app included, ends in the toast.
     */
    public void ShareOnWhatsApp(File file) {
        try {
            Uri uri = FileProvider.getUriForFile(StatusDetails.this, getApplicationContext().getPackageName() + ".provider", file);
            Log.e("uri", uri + "");
            Intent intent = new Intent(
                    Intent.ACTION_SEND);
            // A wildcard MIME type, while the other targets use "video/mp4".
            intent.setType("*/*");
            intent.setPackage("com.whatsapp");
            // The read grant lets the receiving app open the content URI without storage
            // permission of its own.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            startActivity(intent);
        } catch (Exception e) {
            Log.e("Exception", e.getMessage() + "");
            Toast.makeText(this, "WhatsApp not available", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Only ActivityNotFoundException is caught. A missing target app then leads to alertForApp
     * with that app's package, so the user can install it.
     */
    public void ShareOnFacebook(File file) {
        try {
            Uri uri = FileProvider.getUriForFile(StatusDetails.this, getApplicationContext().getPackageName() + ".provider", file);
            Log.e("uri", uri + "");
            Uri uri2 = FileProvider.getUriForFile(StatusDetails.this, getApplicationContext().getPackageName() + ".provider", file);
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.setPackage("com.facebook.katana");
            intent.putExtra(Intent.EXTRA_STREAM, uri2);
            intent.setType("video/mp4");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.e("ActivityNotF", e.getMessage() + "");
            alertForApp(getString(R.string.install_facebook), "com.facebook.katana");
        }
    }

    /**
     * Same pattern as the method above, with its own package and install message. It is reached
     * through onPostExecute when Type equals "facebook_messanger".
     */
    public void ShareOnFacebookMessanger(File file) {
        try {
            Uri uri = FileProvider.getUriForFile(StatusDetails.this, getApplicationContext().getPackageName() + ".provider", file);
            Log.e("uri", uri + "");
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.setPackage("com.facebook.orca");
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            intent.setType("video/mp4");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.e("Activity", e.getMessage() + "");
            alertForApp(getString(R.string.install_messenger), "com.facebook.orca");
        }
    }

    public void ShareOnInsta(File file) {
        try {
            Uri uri = FileProvider.getUriForFile(StatusDetails.this, getApplicationContext().getPackageName() + ".provider", file);
            Log.e("uri", uri + "");
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.setPackage("com.instagram.android");
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            intent.setType("video/mp4");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.e("ActivityNotF", e.getMessage() + "");
            alertForApp(getString(R.string.install_insta), "com.instagram.android");
        }
    }

    /**
     * The URI is built outside the try, so only startActivity is guarded against a missing target
     * app.
     */
    public void ShareOnTwitter(File file) {
        Uri uri = FileProvider.getUriForFile(StatusDetails.this, getApplicationContext().getPackageName() + ".provider", file);
        Log.e("uri", uri + "");
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.setPackage("com.twitter.android");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.setType("video/mp4");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.e("ActivityNotF", e.getMessage() + "");
            alertForApp(getString(R.string.install_twitter), "com.twitter.android");
        }
    }

    /**
     * Same structure as the method above, with its own package and install message.
     */
    public void ShareOnSnap(File file) {
        Uri uri = FileProvider.getUriForFile(StatusDetails.this, getApplicationContext().getPackageName() + ".provider", file);
        Log.e("uri", uri + "");
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.setPackage("com.snapchat.android");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.setType("video/mp4");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.e("ActivityNotF", e.getMessage() + "");
            alertForApp(getString(R.string.install_snap), "com.snapchat.android");
        }
    }

    public void ShareOnShare(File file) {
        Uri uri = FileProvider.getUriForFile(StatusDetails.this, getApplicationContext().getPackageName() + ".provider", file);
        Log.e("uri", uri + "");
        Intent videoshare = new Intent(Intent.ACTION_SEND);
        videoshare.setType("video/*");
        videoshare.putExtra(Intent.EXTRA_STREAM, uri);
        videoshare.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        try {
            startActivity(Intent.createChooser(videoshare, "Share with"));
        } catch (ActivityNotFoundException e) {
            Log.e("ActivityNotF", e.getMessage() + "");
        }
    }

    /**
     * Shows a dialog that cannot be dismissed by tapping outside. OK opens the store listing for
     * packageToRedirect, and the other button only closes the dialog.
     */
    private void alertForApp(String message, String packageToRedirect) {
        AlertDialog.Builder builder = new AlertDialog.Builder(StatusDetails.this);
        builder.setTitle(R.string.app_not_found);
        builder.setIcon(R.drawable.ic_error);
        builder
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(
                        "OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                String url;
                                // The package name is appended to the playStore_address string
                                // resource, so that resource must end where a package id can
                                // follow.
                                url = getString(R.string.playStore_address) + packageToRedirect;
                                Intent i = new Intent(Intent.ACTION_VIEW);
                                i.setData(Uri.parse(url));
                                startActivity(i);
                                dialog.cancel();
                            }
                        })
                .setNegativeButton(
                        "CANCEl",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Loads the videos for cat_id into a horizontal list. Each HTTP 200 builds a new
     * CategoryVideoAdapter, passing "Home" unchanged, so every reload replaces the previous list.
     * Failures and other codes only dismiss the dialog.
     */
    private void getRelated() {
        progressDialog.show();
        BaseURL.getVideoAPI()
                .related_video(cat_id)
                .enqueue(new Callback<VideoModel>() {
                    @Override
                    public void onResponse(Call<VideoModel> call, Response<VideoModel> response) {
                        progressDialog.dismiss();
                        if (response.code() == 200) {
                            RelatedVideoList = new ArrayList<>();
                            RelatedVideoList = response.body().getResult();

                            Log.e("RelatedVideoList", RelatedVideoList.size() + "");

                            CategoryVideoAdapter mAdapter = new CategoryVideoAdapter(StatusDetails.this, RelatedVideoList, "Home");
                            RecyclerView.LayoutManager newlayoutManager = new LinearLayoutManager(StatusDetails.this, RecyclerView.HORIZONTAL, false);
                            recycler_related.setLayoutManager(newlayoutManager);
                            recycler_related.setItemAnimator(new DefaultItemAnimator());
                            recycler_related.setAdapter(mAdapter);
                            mAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFailure(Call<VideoModel> call, Throwable t) {
                        progressDialog.dismiss();
                    }
                });
    }

    /**
     * Formats milliseconds as a clock string and drops the hours part when it is zero. For
     * example, 3,725,000 ms is 3725 s, which gives 1 h, 2 min and 5 s and "1:02:05"; 65,000 ms
     * gives "01:05".
     */
    private String stringForTime(int timeMs) {
        mFormatBuilder = new StringBuilder();
        mFormatter = new Formatter(mFormatBuilder, Locale.getDefault());

        int totalSeconds = timeMs / 1000;

        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;

        mFormatBuilder.setLength(0);
        if (hours > 0) {
            return mFormatter.format("%d:%02d:%02d", hours, minutes, seconds).toString();
        } else {
            return mFormatter.format("%02d:%02d", minutes, seconds).toString();
        }
    }

    /**
     * Reports one view for v_id. The response code is read but not acted on, and failures are
     * ignored.
     */
    public void ViewAPI() {
        BaseURL.getVideoAPI().video_view(v_id).enqueue(new Callback<SuccessModel>() {
            @Override
            public void onResponse(Call<SuccessModel> call, Response<SuccessModel> response) {
                int statusCode = response.code();
            }

            @Override
            public void onFailure(Call<SuccessModel> call, Throwable t) {

            }
        });
    }

    /**
     * Records a download for the video and the current user. On HTTP 200 it reloads the details so
     * the download count shown on screen updates.
     */
    public void DownloadAPI() {
        BaseURL.getVideoAPI().add_dowanload(v_id, prefManager.getLoginId()).enqueue(new Callback<SuccessModel>() {
            @Override
            public void onResponse(Call<SuccessModel> call, Response<SuccessModel> response) {
                int statusCode = response.code();
                if (statusCode == 200) {
                    VideoDetails();
                }
            }

            @Override
            public void onFailure(Call<SuccessModel> call, Throwable t) {

            }
        });
    }

    /**
     * Requests the comments for v_id. On HTTP 200 it builds a new vertical list with a fresh
     * adapter. The dialog is dismissed after the list is set and in every other outcome.
     */
    private void Comments() {
        progressDialog.show();
        BaseURL.getVideoAPI()
                .view_comment(v_id)
                .enqueue(new Callback<CommentModel>() {
                    @Override
                    public void onResponse(Call<CommentModel> call, Response<CommentModel> response) {
                        if (response.code() == 200) {
                            Log.e("Related_Item", response + "");

                            CommentList = new ArrayList<>();
                            CommentList = response.body().getResult();

                            Log.e("CommentList", CommentList.size() + "");

                            commentAdapter = new Comments_Adapter(StatusDetails.this, CommentList);
                            // Tells the RecyclerView that changes in the adapter's contents do not
                            // change its own size, so it can skip a layout pass.
                            rv_comment.setHasFixedSize(true);
                            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(StatusDetails.this, RecyclerView.VERTICAL, false);
                            rv_comment.setLayoutManager(mLayoutManager);
                            rv_comment.setItemAnimator(new DefaultItemAnimator());
                            rv_comment.setAdapter(commentAdapter);
                            commentAdapter.notifyDataSetChanged();
                        }
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onFailure(Call<CommentModel> call, Throwable t) {
                        progressDialog.dismiss();
                    }
                });
    }

    /**
     * On a body-bearing response it shows the server message and clears the input. It then reloads
     * both the details (for the comment count) and the comment list.
     */
    private void AddComments(String comment) {
        progressDialog.show();
        BaseURL.getVideoAPI()
                .add_comment(v_id, prefManager.getLoginId(), comment)
                .enqueue(new Callback<SuccessModel>() {
                    @Override
                    public void onResponse(Call<SuccessModel> call, Response<SuccessModel> response) {
                        progressDialog.dismiss();
                        // An HTTP error has no body: like a failure, the comment stays to be sent again.
                        if (response.body() == null) {
                            return;
                        }
                        Log.e("Add Comments", response.body().getMessage() + "");
                        Toast.makeText(StatusDetails.this, "" + response.body().getMessage(), Toast.LENGTH_SHORT).show();
                        et_comment.setText("");
                        VideoDetails();
                        Comments();
                    }

                    @Override
                    public void onFailure(Call<SuccessModel> call, Throwable t) {
                        progressDialog.dismiss();
                    }
                });
    }

    /**
     * Nothing changes on screen until the reloaded details arrive. The reload runs on any HTTP
     * response, errors included, while a network failure is ignored.
     */
    private void LikeDislike(String rating) {
        BaseURL.getVideoAPI()
                .like_dislike(v_id, prefManager.getLoginId(), rating)
                .enqueue(new Callback<SuccessModel>() {
                    @Override
                    public void onResponse(Call<SuccessModel> call, Response<SuccessModel> response) {
                        // Logs the server's message when a body exists, or the HTTP reason phrase
                        // otherwise.
                        Log.e("Like DisLike", (response.body() != null ? response.body().getMessage() : response.message()) + "");
                        VideoDetails();
                    }

                    @Override
                    public void onFailure(Call<SuccessModel> call, Throwable t) {
                    }
                });
    }

    /**
     * Same pattern as LikeDislike, but it sends a rating value to add_ratings and then reloads the
     * details to refresh the average.
     */
    private void add_ratings(String rating) {
        BaseURL.getVideoAPI()
                .add_ratings(v_id, prefManager.getLoginId(), rating)
                .enqueue(new Callback<SuccessModel>() {
                    @Override
                    public void onResponse(Call<SuccessModel> call, Response<SuccessModel> response) {
                        Log.e("Like DisLike", (response.body() != null ? response.body().getMessage() : response.message()) + "");
                        VideoDetails();
                    }

                    @Override
                    public void onFailure(Call<SuccessModel> call, Throwable t) {
                    }
                });
    }

    /**
     * Sends the same request whatever the current bookmark state. The icon is updated only from
     * the reloaded details.
     */
    private void Add_favorite() {
        BaseURL.getVideoAPI()
                .add_favorite(v_id, prefManager.getLoginId())
                .enqueue(new Callback<SuccessModel>() {
                    @Override
                    public void onResponse(Call<SuccessModel> call, Response<SuccessModel> response) {
                        Log.e("Like DisLike", (response.body() != null ? response.body().getMessage() : response.message()) + "");
                        VideoDetails();
                    }

                    @Override
                    public void onFailure(Call<SuccessModel> call, Throwable t) {
                    }
                });
    }

    /**
     * The file name is the text after the URL's last '/'. For example, ".../media/clip.mp4" gives
     * "clip.mp4", which is looked for in external storage under a folder named after app_name.
     * DownloadFile saves under the same name, so a finished download is found on the next tap. A
     * null URL throws inside the try, and the method returns false.
     */
    public boolean CheckFile(String url) {
        String fileName = "";
        try {
            fileName = url.substring(url.lastIndexOf('/') + 1, url.length());
            Log.e("fileName", fileName + "");
            String folder = Environment.getExternalStorageDirectory() + File.separator + getResources().getString(R.string.app_name) + "/";
            File directory = new File(folder, fileName);
            Log.e("directory", directory + "");
            if (directory.exists()) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            Log.e("Exception", e.getMessage() + "");
        }
        return false;
    }

    /**
     * Builds the same path as CheckFile but does not test whether the file exists. It returns an
     * empty string if building the path throws.
     */
    public String GetFilePath(String url) {
        String fileName = "";
        try {
            fileName = url.substring(url.lastIndexOf('/') + 1, url.length());
            Log.e("fileName", fileName + "");
            String folder = Environment.getExternalStorageDirectory() + File.separator + getResources().getString(R.string.app_name) + "/";
            File directory = new File(folder, fileName);
            Log.e("directory", directory + "");
            return directory + "";
        } catch (Exception e) {
            Log.e("Exception", e.getMessage() + "");
        }
        return "";
    }


    @Override
    public void WhatsappShare() {

    }


    /**
     * Downloads one URL on a background thread into the folder that CheckFile searches.
     * onPreExecute shows a horizontal progress dialog, and doInBackground streams the bytes and
     * returns either the saved path or an error text. onPostExecute uses the outer Type to decide
     * what follows.
     */
    private class DownloadFile extends AsyncTask<String, String, String> {

        private String fileName;
        private String folder;
        /**
         * Set to true only after the streams are flushed and closed. onPostExecute tests this flag
         * instead of parsing the returned string.
         */
        private boolean isDownloaded;
        /**
         * A separate dialog from the activity's field of the same name, so a download's progress
         * does not interfere with the request spinner.
         */
        private ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            this.progressDialog = new ProgressDialog(StatusDetails.this);
            this.progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setCancelable(false);
            this.progressDialog.show();
        }

        @Override
        protected String doInBackground(String... aurl) {
            int count;
            InputStream input = null;
            OutputStream output = null;
            try {
                URL url = new URL(aurl[0]);
                URLConnection conexion = url.openConnection();
                conexion.connect();
                // The total byte count, used only as the divisor for the progress percentage.
                int lenghtOfFile = conexion.getContentLength();
                input = new BufferedInputStream(url.openStream(), 8192);
                SimpleDateFormat formatter = new SimpleDateFormat("yy_MM_dd_HH_mm_ss");
                Date now = new Date();
                fileName = formatter.format(now) + ".mp4";
                // The saved name is the URL's last path segment, the same rule CheckFile and
                // GetFilePath use.
                fileName = aurl[0].substring(aurl[0].lastIndexOf('/') + 1, aurl[0].length());
                Log.e("fileName", fileName + "");
                folder = Environment.getExternalStorageDirectory() + File.separator + getResources().getString(R.string.app_name) + "/";
                File directory = new File(folder);
                // Creates the folder and any missing parent folders on first use.
                if (!directory.exists()) {
                    directory.mkdirs();
                }

                output = new FileOutputStream(folder + fileName);

                byte data[] = new byte[1024];
                long total = 0;
                while ((count = input.read(data)) != -1) {
                    // The percentage is total*100 divided by the file length in long arithmetic.
                    // For example, 512,000 of 1,024,000 bytes gives 50. The long keeps total*100
                    // from overflowing an int once more than about 21 MB have been read.
                    total += count;
                    // publishing the progress....
                    publishProgress("" + (int) ((total * 100) / lenghtOfFile));
                    Log.e("==>Pro==>", "Progress: " + (int) ((total * 100) / lenghtOfFile));
                    output.write(data, 0, count);
                }
                // The file has to be complete and closed before isDownloaded is set and the path
                // returned, since the share steps open it straight away.
                output.flush();
                output.close();
                input.close();
                isDownloaded = true;
                return folder + fileName;
            } catch (Exception e) {
                Log.e("Error: ", e.getMessage() + "");
                // A download cut short is closed and leaves no partial file under its final name.
                Utils.discardDownload(input, output, folder + fileName);
            }
            // Returned as the error text that onPostExecute shows in a toast.
            return "Something went wrong";
        }

        /**
         * Runs on the UI thread with the percentage text published from doInBackground, parsed
         * back to an int for the bar.
         */
        protected void onProgressUpdate(String... progress) {
            progressDialog.setProgress(Integer.parseInt(progress[0]));
        }

        @Override
        protected void onPostExecute(String filePath) {
            progressDialog.dismiss();
            Log.e("file-path", filePath + "");
            // On failure filePath is the error text, which is shown and neither shared nor counted.
            if (!isDownloaded) {
                Toast.makeText(StatusDetails.this, filePath, Toast.LENGTH_SHORT).show();
                return;
            }
            File file = new File(filePath);
            Log.e("file", file + "");
            // Matches Type case-insensitively to pick a share target. "download" instead records
            // the download on the server and shows the saved path. When no branch matches, the
            // file stays saved and nothing more happens.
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
                Toast.makeText(StatusDetails.this, "Download at:-" + filePath, Toast.LENGTH_SHORT).show();
            } else if (Type.equalsIgnoreCase("facebook_messanger")) {
                ShareOnFacebookMessanger(file);
            }
        }
    }
}
