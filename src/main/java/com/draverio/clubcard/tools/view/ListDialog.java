/*
 * Expanded bottom sheet that shows a list in a RecyclerView through ListAdapter, filters it from a
 * SearchView and returns the tapped item. Callers set the listener, and optionally a preselected
 * item, before init runs. init builds the adapter and scrolls to the preselected item; a tap
 * stores the item, notifies the listener and hides the sheet. Scroll events force the sheet back
 * to expanded so that dragging the list does not collapse it.
 */
package com.draverio.clubcard.tools.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Filterable;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.draverio.clubcard.R;
import com.draverio.clubcard.adapters.base.ListAdapter;
import com.draverio.clubcard.interfaces.Listener;
import com.draverio.clubcard.tools.view.base.BaseDialog;

import java.util.List;

public class ListDialog extends BaseDialog {

    private List<?> list;
    private Listener<Object> onItemSelectListener;

    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;

    @BindView(R.id.back)
    View back;

    @BindView(R.id.search_view)
    SearchView search_view;

    /**
     * Holds the last tapped item, or the value from setSelectedObject, so a later init scrolls to
     * it.
     */
    private Object selectedObject;


    public ListDialog(Context context, List<?> list) {
        super(context, BottomSheetBehavior.STATE_EXPANDED);
        this.list = list;
    }

    @Override
    protected View onCreateView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.list_dialog, null, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void init() {
        // Each run of init creates a new adapter over the full list, so an earlier search filter
        // is not carried over.
        ListAdapter listAdapter = new ListAdapter(getContext(), list);
        recycler_view.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        recycler_view.setAdapter(listAdapter);
        // The position comes from equals() in the original, unfiltered list.
        recycler_view.scrollToPosition(list.indexOf(selectedObject));
        listAdapter.setOnItemSelectListener(object -> {
            selectedObject = object;
            // onItemSelectListener must be set before the first tap. It is called before the sheet
            // hides.
            onItemSelectListener.onDone(object);
            hide();
        });

        search_view.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String text) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String text) {
                // The cast requires the adapter to implement Filterable. Filtering runs on every
                // keystroke, and returning false leaves the SearchView's default handling in
                // place.
                if (recycler_view.getAdapter() != null) {
                    ((Filterable) recycler_view.getAdapter()).getFilter().filter(text);
                }
                return false;
            }
        });

        back.setOnClickListener(v -> hide());

        // Keep the sheet expanded while the list is scrolled
        recycler_view.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                setState(BottomSheetBehavior.STATE_EXPANDED);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        });
    }

    /**
     * Call this before init for the scroll to take effect.
     */
    public void setSelectedObject(Object selectedObject) {
        this.selectedObject = selectedObject;
    }

    public void setOnItemSelectListener(Listener<Object> onItemSelectListener) {
        this.onItemSelectListener = onItemSelectListener;
    }
}
