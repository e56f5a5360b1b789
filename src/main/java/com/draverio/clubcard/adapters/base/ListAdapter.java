/*
 * Single-choice adapter for mixed items. Rows use list_item_view and alternate two background
 * colors by position. When a select listener is set, clicking a row marks that item selected,
 * clears every other Selectable item and then reports the item. The selection lives on the items
 * themselves through Selectable, and the holder reads it back to show or hide the icon.
 */
package com.draverio.clubcard.adapters.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.draverio.clubcard.R;
import com.draverio.clubcard.interfaces.Listener;
import com.draverio.clubcard.interfaces.Selectable;

import java.util.List;

public class ListAdapter extends BaseRecyclerViewAdapter<Object, ListViewHolder> {
    private Listener<Object> onItemSelectListener;

    public ListAdapter(Context context, List<?> list) {
        super(context, (List<Object>) list);
    }

    @Override
    public ListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View _view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_view, parent, false);
        return new ListViewHolder(_view);
    }

    @Override
    public void onBindViewHolder(ListViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // Even positions get list_item_1 and odd ones get list_item_2, so rows 0 and 2 look alike
        // while row 1 differs.
        if (position % 2 == 0)
            holder.root.setBackgroundResource(R.color.list_item_1);
        else
            holder.root.setBackgroundResource(R.color.list_item_2);

        if (onItemSelectListener != null)
            holder.itemView.setOnClickListener(v -> {
                // Selection runs before onDone, so the listener already sees the updated flags;
                // position is the value captured at bind time.
                select(position);
                onItemSelectListener.onDone(getItem(position));
            });
    }

    public void select(int position) {
        deselectAll(position);
    }

    public void select(Object item) {
        List<Object> list = getList();
        // Items are compared by reference, so an equal but distinct object is not selected. If the
        // same object appears twice, each match reruns the selection and the last one wins.
        for (int i = 0; i < list.size(); i++)
            if (item == getItem(i))
                select(i);
    }

    private void deselectAll(int position) {
        List<Object> list = getList();
        for (int i = 0; i < list.size(); i++) {
            Object o = list.get(i);
            if (o instanceof Selectable) {
                if (i != position) {
                    ((Selectable) o).setSelected(false);
                } else {
                    ((Selectable) o).setSelected(true);
                }
            }
        }
        // Every row is refreshed, because the flag of any item may have changed.
        notifyDataSetChanged();
    }

    public ListAdapter setOnItemSelectListener(Listener<Object> onItemSelectListener) {
        this.onItemSelectListener = onItemSelectListener;
        return this;
    }
}
