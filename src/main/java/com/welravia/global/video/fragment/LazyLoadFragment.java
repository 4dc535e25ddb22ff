package com.welravia.global.video.fragment;

import android.support.v4.app.Fragment;

/**
 * Base of the pages in the platform picker (CityFragment, PrivateFragment). The pager creates
 * both pages at once; each builds its own view in onCreateView.
 */
public abstract class LazyLoadFragment extends Fragment {
}
