/*
 * Binds one chat message: its HTML body rendered by Html.fromHtml, its date, and an optional photo
 * with a loading spinner.
 */
package com.draverio.clubcard.adapters.messages;

import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.draverio.clubcard.R;
import com.draverio.clubcard.adapters.base.BaseViewHolder;
import com.draverio.clubcard.models.messages.Message;
import com.draverio.clubcard.tools.helper.S;

class MessageViewHolder extends BaseViewHolder<Message> {

    @BindView(R.id.indicator)
    View indicator;
    @BindView(R.id.message)
    TextView message;
    @BindView(R.id.image)
    ImageView image;
    @BindView(R.id.date)
    TextView date;
    @BindView(R.id.container)
    View container;
    @BindView(R.id.loading)
    View loading;

    MessageViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void onBind(Message item, int position) {
        message.setText(Html.fromHtml(item.getMessage()));
        date.setText(item.getMessageDate());
        // A null or empty photo hides both the image and the spinner, so a recycled row does not
        // keep the last message's photo visible. Otherwise both are shown, and the callback given
        // to S.loadImage hides the spinner whatever flag it gets.
        if (item.getMessagePhoto() != null && !item.getMessagePhoto().equals("")) {
            image.setVisibility(View.VISIBLE);
            loading.setVisibility(View.VISIBLE);
            S.loadImage(item.getMessagePhoto(), image, loaded -> loading.setVisibility(View.GONE));
        } else {
            image.setVisibility(View.GONE);
            loading.setVisibility(View.GONE);
        }
    }

}
