/*
 * Binds one local notification row: title, formatted date and time, an optional message and an
 * optional image loaded from the notification's URL.
 */
package com.draverio.clubcard.adapters.messages;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.draverio.clubcard.R;
import com.draverio.clubcard.adapters.base.BaseViewHolder;
import com.draverio.clubcard.models.messages.LocalNotification;
import com.draverio.clubcard.tools.helper.S;

import java.text.SimpleDateFormat;
import java.util.Locale;

class NotificationViewHolder extends BaseViewHolder<LocalNotification> {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.date)
    TextView date;
    @BindView(R.id.message)
    TextView message;
    @BindView(R.id.image)
    ImageView image;

    NotificationViewHolder(View itemView) {
        super(itemView);
        // ButterKnife fills title, date, message and image from itemView before any bind uses
        // them.
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void onBind(LocalNotification item, int position) {
        title.setText(item.getTitle());
        // Both formatters use the Turkish locale and are created anew on each bind. The result
        // reads "dd.MM.yyyy | HH:mm".
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd.MM.yyyy", Locale.forLanguageTag("tr"));
        SimpleDateFormat simpleTimeFormat = new SimpleDateFormat("HH:mm", Locale.forLanguageTag("tr"));
        date.setText(String.format("%s | %s", simpleDateFormat.format(item.getDate()), simpleTimeFormat.format(item.getDate())));
        // A null message hides the text view; an empty string still shows it, blank.
        if (item.getMessage() != null) {
            message.setVisibility(View.VISIBLE);
            message.setText(item.getMessage());
        } else {
            message.setVisibility(View.GONE);
        }
        // With a URL, the image is made visible only when the callback reports loaded as true;
        // otherwise its visibility is left as it was. Without a URL it is hidden.
        if (item.getUrl() != null) {
            S.loadImage(item.getUrl(), image, loaded -> {
                if (loaded) image.setVisibility(View.VISIBLE);
            });
        } else {
            image.setVisibility(View.GONE);
        }
    }

}
