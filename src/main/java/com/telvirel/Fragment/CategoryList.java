/*
 * Shows the categories from the video API as a two-column grid, with a progress bar and
 * pull-to-refresh. onCreateView finds the views and loads once. Each pull on the swipe layout
 * loads again through the same getCategory, whose answer replaces the grid's adapter and data as a
 * whole.
 */
package com.telvirel.Fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.telvirel.Adapter.CategoryAdapter2;
import com.telvirel.Model.CategoryModel.CategoryModel;
import com.telvirel.Model.CategoryModel.Result;
import com.telvirel.R;
import com.telvirel.WebService.BaseURL;

import ir.alirezabdn.wp7progress.WP10ProgressBar;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CategoryList extends Fragment {

    WP10ProgressBar progressBar;
    RecyclerView recycler_category;
    /**
     * Holds the result of the last HTTP 200 answer. A reload replaces it rather than adding to it.
     */
    List<Result> CategoryList_2;
    CategoryAdapter2 categoryAdapter;
    private SwipeRefreshLayout swipeContainer;
    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false, because the fragment manager attaches the returned
        // view itself.
        View rootView = inflater.inflate(R.layout.category, container, false);
        getActivity().setTitle("Categories");
        progressBar = rootView.findViewById(R.id.wp7progressBar);
        recycler_category = rootView.findViewById(R.id.recycler_category);

        swipeContainer = rootView.findViewById(R.id.swipeContainer);

        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is stopped in getCategory's callbacks once the reload answers or fails.
                swipeContainer.setRefreshing(true);
                getCategory();
            }
        });

        // The refresh spinner cycles through these four colours while it turns.
        swipeContainer.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);
        // The first load runs only after progressBar, recycler_category and swipeContainer are
        // found, because getCategory and its callbacks use all three.
        getCategory();
        return rootView;

    }
    /**
     * Each call starts a new request and shows the progress bar. Every response or failure hides
     * both the progress bar and the swipe spinner, but only HTTP 200 changes the grid.
     */
    private void getCategory() {
        progressBar.showProgressBar();
        BaseURL.getVideoAPI().Category().enqueue(new Callback<CategoryModel>() {
            @Override
            public void onResponse(Call<CategoryModel> call, Response<CategoryModel> response) {
                progressBar.hideProgressBar();
                swipeContainer.setRefreshing(false);
                if (response.code() == 200) {
                    // The empty list is overwritten at once by the body's result, so the grid
                    // shows exactly the list the server sent.
                    CategoryList_2 = new ArrayList<>();
                    CategoryList_2 = response.body().getResult();
                    Log.e("CategoryList", "" + CategoryList_2.size());
                    // A new adapter on each answer means a refresh swaps the whole data set
                    // instead of merging it with the old one.
                    categoryAdapter = new CategoryAdapter2(getActivity(), CategoryList_2);
                    // Two columns in vertical scroll: ten categories fill five rows, and an odd
                    // count leaves the last row half full.
                    GridLayoutManager layoutManager = new GridLayoutManager(getActivity(),2, RecyclerView.VERTICAL,false);
                    recycler_category.setLayoutManager(layoutManager);
                    recycler_category.setItemAnimator(new DefaultItemAnimator());
                    recycler_category.setAdapter(categoryAdapter);
                    categoryAdapter.notifyDataSetChanged();
                }
            }
            @Override
            public void onFailure(Call<CategoryModel> call, Throwable t) {
                progressBar.hideProgressBar();
                swipeContainer.setRefreshing(false);
            }
        });
    }

}
