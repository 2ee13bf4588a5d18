/*
 * Shows the top users in a two-column grid. onCreate finds the views, makes the back row finish
 * the screen, then calls top_users. top_users shows the progress bar and fetches the list with
 * Retrofit. On an HTTP 200 response it hands the body's result list to a UserAdapter set on the
 * recycler.
 */
package com.telvirel.Activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telvirel.Adapter.UserAdapter;
import com.telvirel.Model.UserModel.Result;
import com.telvirel.Model.UserModel.UserModel;
import com.telvirel.R;
import com.telvirel.Utility.PrefManager;
import com.telvirel.WebService.BaseURL;

import ir.alirezabdn.wp7progress.WP10ProgressBar;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UsersListActivity extends AppCompatActivity {

    WP10ProgressBar progressBar;
    PrefManager prefManager;
    TextView toolbar_title;
    Toolbar toolbar;
    RecyclerView recycler_user;
    LinearLayout ly_back;
    UserAdapter userAdapter;
    List<Result> UserList;
    String id;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.userlist_activity);
        PrefManager.forceRTLIfSupported(getWindow(),this);

        prefManager = new PrefManager(this);

        toolbar = findViewById(R.id.toolbar);
        toolbar_title = findViewById(R.id.toolbar_title);

        toolbar_title.setText(getResources().getString(R.string.userslist));

        progressBar = findViewById(R.id.wp7progressBar);
        recycler_user = findViewById(R.id.recycler_userlist);

        ly_back = findViewById(R.id.ly_back);
        ly_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Called last, once progressBar and recycler_user are assigned, since the request and its
        // callback use both.
        top_users();
    }

    private void top_users() {
        progressBar.showProgressBar();
        BaseURL.getVideoAPI().top_users().enqueue(new Callback<UserModel>() {
            @Override
            public void onResponse(Call<UserModel> call, Response<UserModel> response) {
                progressBar.hideProgressBar();
                // Only the HTTP code is checked here; on any other code the bar is hidden and the
                // grid gets no adapter.
                if (response.code()==200){
                    UserList = new ArrayList<>();
                    UserList = response.body().getResult();
                    Log.e("UserList",""+UserList.size());

                    userAdapter = new UserAdapter(UsersListActivity.this,UserList);
                    // Two columns, scrolling vertically and not reversed; with five users the rows
                    // hold two, two and one.
                    GridLayoutManager gridLayoutManager = new GridLayoutManager(UsersListActivity.this, 2, RecyclerView.VERTICAL, false);

                    recycler_user.setLayoutManager(gridLayoutManager);
                    recycler_user.setItemAnimator(new DefaultItemAnimator());
                    recycler_user.setAdapter(userAdapter);
                }
            }

            @Override
            public void onFailure(Call<UserModel> call, Throwable t) {
                // On failure the bar hides and no list or message is shown.
                progressBar.hideProgressBar();
            }
        });
    }
}
