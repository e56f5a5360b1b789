/*
 * Base row holder that the adapter base calls with the item and its position to fill a row;
 * getContext returns the context of the row's view.
 */
package com.draverio.clubcard.adapters.base;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder {
    public BaseViewHolder(View view) {
        super(view);
    }

    public abstract void onBind(T item, int position);

    public Context getContext() {
        return itemView.getContext();
    }
}
