/*
 * Base list adapter that keeps two lists: originalList, fixed at construction, and list, the one
 * displayed. getFilter always matches against originalList, so a new search never narrows an
 * already filtered result. publishResults swaps in the matches, refreshes the views and then tells
 * the optional emptyListener whether nothing is shown. Subclasses create the holders, and binding
 * passes each holder the item at its position.
 */
package com.draverio.clubcard.adapters.base;

import android.app.Activity;
import android.content.Context;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.recyclerview.widget.RecyclerView;

import com.draverio.clubcard.interfaces.HasName;
import com.draverio.clubcard.interfaces.Listener;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public abstract class BaseRecyclerViewAdapter<T, VH extends BaseViewHolder<T>> extends RecyclerView.Adapter<VH> implements Filterable {
    private Listener<Boolean> emptyListener;
    private List<T> originalList;
    private List<T> list;
    private Context context;

    public BaseRecyclerViewAdapter(Context context, List<T> list) {
        this.context = context;
        this.list = list;
        // Both fields point to the same list object until a filter result or setList replaces
        // list; nothing here ever changes originalList.
        this.originalList = list;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                List<T> filteredList = new ArrayList<>();
                // An empty query restores the original list object itself, not a copy.
                if (charSequence.length() == 0) {
                    filteredList = originalList;
                } else {
                    // Case-insensitive name match using Turkish casing rules
                    for (T _model : originalList) {
                        // Items that don't implement HasName never match a non-empty query. For
                        // example, the query "AN" matches a name containing "an", because both
                        // sides are lowercased first.
                        if (_model instanceof HasName) {
                            if (((HasName) _model).getNameText().toLowerCase(Locale.forLanguageTag("tr")).contains(charSequence.toString().toLowerCase(Locale.forLanguageTag("tr"))))
                                filteredList.add(_model);
                        }
                    }
                }

                FilterResults results = new FilterResults();
                results.values = filteredList;

                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                try {
                    list = (List<T>) results.values;
                    notifyDataSetChanged();
                } catch (Exception ex) {
                    ((Activity) getContext()).runOnUiThread(() -> list = (List<T>) results.values);
                    notifyDataSetChanged();
                }
                // Passes true when the list now displayed is empty and false otherwise; nothing is
                // reported when no listener was set.
                if (emptyListener != null) emptyListener.onDone(getList().isEmpty());
            }
        };
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        holder.onBind(getItem(position), position);
    }

    public List<T> getList() {
        return list;
    }

    public List<T> getOriginalList() {
        return originalList;
    }

    public T getItem(int position) {
        return getList().get(position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return list != null ? list.size() : 0;
    }

    public BaseRecyclerViewAdapter<T, VH> setList(List<T> list) {
        this.list = list;
        return this;
    }

    public Context getContext() {
        return context;
    }

    public BaseRecyclerViewAdapter<T, VH> setEmptyListener(Listener<Boolean> emptyListener) {
        this.emptyListener = emptyListener;
        return this;
    }
}
