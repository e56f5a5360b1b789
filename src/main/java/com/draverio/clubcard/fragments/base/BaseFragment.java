/*
 * Gives every fragment a page title, a page icon and an Integer listener that a child uses to tell
 * its parent it has finished. The setters return the fragment itself so they can be chained after
 * construction.
 */
package com.draverio.clubcard.fragments.base;

import androidx.fragment.app.Fragment;

import com.draverio.clubcard.interfaces.Listener;

public class BaseFragment extends Fragment {

    private int pageIcon;
    private String pageTitle;
    /**
     * Null until a parent sets it, so children check for null before calling onDone.
     */
    private Listener<Integer> onChildEventListener;

    public String getPageTitle() {
        return pageTitle;
    }

    public BaseFragment setPageTitle(String pageTitle) {
        this.pageTitle = pageTitle;
        return this;
    }

    public Listener<Integer> getOnChildEventListener() {
        return onChildEventListener;
    }

    public BaseFragment setOnChildEventListener(Listener<Integer> onChildEventListener) {
        this.onChildEventListener = onChildEventListener;
        return this;
    }

    public BaseFragment setPageIcon(int pageIcon) {
        this.pageIcon = pageIcon;
        return this;
    }

    public int getPageIcon() {
        return pageIcon;
    }
}
