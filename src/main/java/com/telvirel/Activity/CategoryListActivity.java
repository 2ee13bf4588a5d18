/*
 * Shows a two-column grid of categories fetched from the remote video API. onCreate wires the
 * views, a back control that closes the screen and a pull-to-refresh gesture, then calls
 * getCategory; each refresh calls it again. getCategory shows the progress bar and enqueues a
 * Retrofit call whose callbacks hide both the progress bar and the refresh spinner. Only a 200
 * reply replaces the grid, with a fresh adapter and layout manager.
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.telvirel.Adapter.CategoryAdapter;
import com.telvirel.Model.CategoryModel.CategoryModel;
import com.telvirel.Model.CategoryModel.Result;
import com.telvirel.R;
import com.telvirel.Utility.PrefManager;
import com.telvirel.WebService.BaseURL;

import ir.alirezabdn.wp7progress.WP10ProgressBar;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CategoryListActivity extends AppCompatActivity {

    PrefManager prefManager;
    Toolbar toolbar;
    TextView toolbar_title;
    WP10ProgressBar progressBar;
    RecyclerView recycler_category;
    CategoryAdapter categoryAdapter;
    LinearLayout ly_back;
    List<Result> CategoryList;
    private SwipeRefreshLayout swipeContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.category_activity);
        PrefManager.forceRTLIfSupported(getWindow(), CategoryListActivity.this);

        prefManager = new PrefManager(CategoryListActivity.this);
        toolbar = findViewById(R.id.toolbar);
        toolbar_title = findViewById(R.id.toolbar_title);
        toolbar_title.setText(getResources().getString(R.string.category));

        progressBar = findViewById(R.id.wp7progressBar);
        recycler_category = findViewById(R.id.recycler_category);

        ly_back = findViewById(R.id.ly_back);
        ly_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        swipeContainer = findViewById(R.id.swipeContainer);
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner stays on until a callback of getCategory clears it, on success or
                // failure alike.
                swipeContainer.setRefreshing(true);
                getCategory();
            }
        });

        swipeContainer.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);

        // get Category API call here...!
        getCategory();
    }

    private void getCategory() {
        progressBar.showProgressBar();
        // Retrofit's enqueue runs the request off the main thread and delivers the callbacks on
        // Android's main thread, so the view updates inside them run on the UI thread.
        Call<CategoryModel> call = BaseURL.getVideoAPI().Category();
        call.enqueue(new Callback<CategoryModel>() {
            @Override
            public void onResponse(Call<CategoryModel> call, Response<CategoryModel> response) {
                progressBar.hideProgressBar();
                swipeContainer.setRefreshing(false);
                // Any other status, other 2xx codes included, leaves the previous grid in place
                // while still stopping both indicators.
                if (response.code() == 200) {
                    CategoryList = new ArrayList<>();
                    // CategoryList ends as the list that getResult returns, and the adapter
                    // receives that same list object.
                    CategoryList = response.body().getResult();
                    Log.e("CategoryList", "" + CategoryList.size());
                    // The empty third argument is passed to CategoryAdapter as is.
                    categoryAdapter = new CategoryAdapter(CategoryListActivity.this, CategoryList, "");
                    // Two columns, vertical scrolling, not reversed; because each refresh swaps in
                    // a new layout manager and adapter, the grid redraws from its first item.
                    GridLayoutManager categoryLayout = new GridLayoutManager(CategoryListActivity.this, 2, GridLayoutManager.VERTICAL, false);
                    recycler_category.setLayoutManager(categoryLayout);
                    recycler_category.setItemAnimator(new DefaultItemAnimator());
                    recycler_category.setAdapter(categoryAdapter);
                    // The adapter was set on the line above, so this call only asks the grid to
                    // bind every item again.
                    categoryAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Call<CategoryModel> call, Throwable t) {
                // On a network or parsing failure only the loading indicators stop, and the
                // categories shown last stay on screen.
                progressBar.hideProgressBar();
                swipeContainer.setRefreshing(false);
            }
        });
    }
}
