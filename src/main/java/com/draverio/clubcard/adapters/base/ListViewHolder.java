/*
 * Fills a generic list row. The name text comes from HasName items, and the icon shows only for
 * Selectable items that are marked selected; otherwise it is hidden but keeps its space.
 */
package com.draverio.clubcard.adapters.base;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.draverio.clubcard.R;
import com.draverio.clubcard.interfaces.HasName;
import com.draverio.clubcard.interfaces.Selectable;

class ListViewHolder extends BaseViewHolder<Object> {
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.icon)
    View icon;
    @BindView(R.id.root)
    View root;

    ListViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void onBind(Object item, int position) {
        if (item instanceof HasName)
            name.setText(((HasName) item).getNameText());

        // Items that are neither HasName nor Selectable leave the recycled row's earlier text and
        // icon state in place.
        if (item instanceof Selectable) {
            if (((Selectable) item).isSelected())
                icon.setVisibility(View.VISIBLE);
            else
                icon.setVisibility(View.INVISIBLE);
        }
    }
}
