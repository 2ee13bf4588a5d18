package com.telvirel.Fragment;

import androidx.fragment.app.Fragment;

/**
 * Skeleton search results tab, filled in later.
 */
public class SearchVideoList extends Fragment {
}
