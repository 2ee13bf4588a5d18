/*
 * Lists the signed-in user's favorite videos, or shows a text message when there are none.
 * onCreate sets up a toolbar with an up arrow tinted to the primary color, then checks the stored
 * login id. The value "0" sends the user to LoginActivity and closes this screen, and any other
 * value starts favorite_list(). The result of that request decides between the two-column grid and
 * the no-record text, and the up arrow finishes the activity through onOptionsItemSelected.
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

import com.telvirel.Adapter.MyFavoriteAdapter;
import com.telvirel.Interface.ShareAll;
import com.telvirel.Model.MyFavoriteModel.MyFavoriteModel;
import com.telvirel.Model.MyFavoriteModel.Result;
import com.telvirel.R;
import com.telvirel.Utility.PrefManager;
import com.telvirel.WebService.BaseURL;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyFavorite extends AppCompatActivity implements ShareAll {
    RecyclerView recycler_fav;
    List<Result> favoriteList;
    PrefManager prefManager;
    String id;
    TextView txt_no_record;
    ProgressDialog progressDialog;
    MyFavoriteAdapter myFavoriteAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_favorite);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("My Favorite");
        toolbar.setTitleTextColor(getResources().getColor(R.color.colorPrimary));
        // getNavigationIcon() only returns an icon once up navigation is enabled above, so this
        // tint must come after setDisplayHomeAsUpEnabled(true).
        toolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.colorPrimary), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        prefManager = new PrefManager(this);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCanceledOnTouchOutside(false);
        recycler_fav = findViewById(R.id.recycler_fav);
        txt_no_record = findViewById(R.id.txt_no_record);
        // The login id "0" marks that no user is signed in, and the comparison ignores case.
        if (!prefManager.getLoginId().equalsIgnoreCase("0")) {
            favorite_list();

        } else {
            // Calling finish() after starting LoginActivity takes this screen off the back stack,
            // so leaving the login screen does not return here.
            startActivity(new Intent(MyFavorite.this, LoginActivity.class));
            finish();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // android.R.id.home is the item id that the toolbar's up arrow sends.
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void favorite_list() {
        progressDialog.show();
        // The stored login id tells the server whose favorites to return.
        Call<MyFavoriteModel> call = BaseURL.getVideoAPI().favorite_list(prefManager.getLoginId());
        call.enqueue(new Callback<MyFavoriteModel>() {
            @Override
            public void onResponse(Call<MyFavoriteModel> call, Response<MyFavoriteModel> response) {
                progressDialog.dismiss();
                // A 200 can still carry an empty list, which is why the size is checked below.
                if (response.code() == 200) {
                    favoriteList = new ArrayList<>();
                    favoriteList = response.body().getResult();
                    Log.e("downloadList", "" + favoriteList.size());
                    if (favoriteList.size() > 0) {
                        // The activity is passed twice: once as the Context and once as the
                        // ShareAll listener it implements.
                        myFavoriteAdapter = new MyFavoriteAdapter(MyFavorite.this, favoriteList,MyFavorite.this);
                        RecyclerView.LayoutManager layoutManager =
                                new GridLayoutManager(getApplicationContext(), 2);
                        recycler_fav.setLayoutManager(layoutManager);
                        recycler_fav.setItemAnimator(new DefaultItemAnimator());
                        recycler_fav.setAdapter(myFavoriteAdapter);
                        myFavoriteAdapter.notifyDataSetChanged();
                        // Both views are set on each branch, so after a 200 or a 400 the grid and
                        // the message are never visible together.
                        txt_no_record.setVisibility(View.GONE);
                        recycler_fav.setVisibility(View.VISIBLE);
                    } else {
                        txt_no_record.setVisibility(View.VISIBLE);
                        txt_no_record.setText("You have not My Favorite any video yet");
                        recycler_fav.setVisibility(View.GONE);
                    }
                } else if (response.code() == 400) {
                    txt_no_record.setVisibility(View.VISIBLE);
                    txt_no_record.setText("You have not My Favorite any video yet");
                    recycler_fav.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<MyFavoriteModel> call, Throwable t) {
                // On failure, neither the grid nor the message changes, so the screen keeps its
                // layout defaults.
                progressDialog.dismiss();
            }
        });
    }

    @Override
    public void WhatsappShare() {

    }
}
