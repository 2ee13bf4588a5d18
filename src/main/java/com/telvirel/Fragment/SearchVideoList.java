package com.telvirel.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telvirel.Activity.SearchActivity;
import com.telvirel.Adapter.SearchVideoAdapter;
import com.telvirel.Interface.ShareAll;
import com.telvirel.R;

/**
 * Videos tab of SearchActivity: the videos of the last search in a three-column grid. The list is
 * read each time the view is built, so a new search shows its own results.
 */
public class SearchVideoList extends Fragment implements ShareAll {

    RecyclerView recycler_search;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.search_list, container, false);
        recycler_search = rootView.findViewById(R.id.recycler_search);
        recycler_search.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        recycler_search.setAdapter(new SearchVideoAdapter(getActivity(), SearchActivity.mSearchVideoList, SearchVideoList.this));
        return rootView;
    }

    @Override
    public void WhatsappShare() {

    }
}
