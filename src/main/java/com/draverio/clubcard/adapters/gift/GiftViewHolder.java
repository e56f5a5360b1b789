/*
 * Fills a gift row from one Gift: the name, the points followed by " Puan", and the photo, with a
 * progress view shown while it loads. The constructor's ButterKnife.bind must run before onBind,
 * which writes to all four view fields.
 */
package com.draverio.clubcard.adapters.gift;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.draverio.clubcard.R;
import com.draverio.clubcard.adapters.base.BaseViewHolder;
import com.draverio.clubcard.models.gift.Gift;
import com.draverio.clubcard.tools.helper.S;

/**
 * Row holder for one gift: its picture, name and points.
 */
class GiftViewHolder extends BaseViewHolder<Gift> {
    @BindView(R.id.image)
    ImageView image;
    @BindView(R.id.progress)
    View progress;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.point)
    TextView point;

    GiftViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void onBind(Gift item, int position) {
        name.setText(item.getName());
        double value = item.getPoint();
        // When S.isInteger(value) holds, the value is cast to int and printed without a decimal
        // part; otherwise the double's own text is used. For 150.0 the first branch gives "150
        // Puan" and the second gives "150.0 Puan".
        point.setText((S.isInteger(value) ? String.format("%d", (int) value) : value + "") + " Puan");

        // A recycled row must not keep the previous gift's picture.
        image.setImageDrawable(null);
        // A null URL and an empty URL both skip loading.
        if (item.getPhotoURL() != null && !item.getPhotoURL().equals("")) {
            progress.setVisibility(View.VISIBLE);
            // The progress view is hidden in the callback given to S.loadImage, and the callback's
            // argument is not read.
            S.loadImage(item.getPhotoURL(), image, loaded -> progress.setVisibility(View.GONE));
        } else {
            // Without this, a recycled row whose earlier load was still running would keep showing
            // the progress view.
            progress.setVisibility(View.GONE);
        }
    }
}
