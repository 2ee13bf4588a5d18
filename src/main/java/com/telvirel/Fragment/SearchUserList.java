package com.telvirel.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telvirel.Activity.SearchActivity;
import com.telvirel.Adapter.UserAdapter;
import com.telvirel.R;

/**
 * Users tab of SearchActivity: the users of the last search as a list. The list is read each time
 * the view is built, so a new search shows its own results.
 */
public class SearchUserList extends Fragment {

    RecyclerView recycler_search;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.search_list, container, false);
        recycler_search = rootView.findViewById(R.id.recycler_search);
        recycler_search.setLayoutManager(new LinearLayoutManager(getActivity()));
        recycler_search.setAdapter(new UserAdapter(getActivity(), SearchActivity.mSearchUserList));
        return rootView;
    }
}
