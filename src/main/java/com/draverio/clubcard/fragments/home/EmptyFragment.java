/*
 * Shows the empty_fragment layout and nothing more, adding no behavior to BaseFragment's title,
 * icon and listener.
 */
package com.draverio.clubcard.fragments.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.draverio.clubcard.R;
import com.draverio.clubcard.fragments.base.BaseFragment;

public class EmptyFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.empty_fragment, container, false);
    }
}
