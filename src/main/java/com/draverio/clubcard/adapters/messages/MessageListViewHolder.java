/*
 * Binds one message row, showing subject and date and styling the name, date and icon by two
 * flags. The sender flag comes from the adapter at construction, and the read state comes from
 * each message. onBind picks one of four private styling methods from these two flags. Each method
 * sets the icon drawable (read or unread), the name and date text colors and a SRC_IN tint on the
 * icon.
 */
package com.draverio.clubcard.adapters.messages;

import android.graphics.PorterDuff;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.draverio.clubcard.R;
import com.draverio.clubcard.adapters.base.BaseViewHolder;
import com.draverio.clubcard.models.messages.Message;

class MessageListViewHolder extends BaseViewHolder<Message> {

    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.date)
    TextView date;
    @BindView(R.id.icon)
    ImageView icon;

    /**
     * Fixed per holder; it selects the sender color resources instead of the receiver ones for
     * every message this holder shows.
     */
    private boolean sender;

    MessageListViewHolder(View itemView, boolean sender) {
        super(itemView);
        this.sender = sender;
        // ButterKnife fills name, date and icon from itemView here, so onBind can use them on
        // every later bind.
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void onBind(Message item, int position) {
        name.setText(item.getSubject());
        date.setText(item.getMessageDate());
        // Every branch sets the drawable, both text colors and the tint, so a recycled row keeps
        // nothing from the message it showed before. For example, a read message in a sender list
        // goes to makeReadSender.
        if (sender) {
            if (item.isRead()) {
                makeReadSender(item);
            } else {
                makeUnReadSender(item);
            }
        } else {
            if (item.isRead()) {
                makeReadReceiver(item);
            } else {
                makeUnReadReceiver(item);
            }
        }
    }

    private void makeUnReadReceiver(Message message) {
        icon.setImageResource(R.drawable.ic_message_icon_un_read);
        name.setTextColor(getContext().getResources().getColor(R.color.message_receiver_un_read_text_color));
        date.setTextColor(getContext().getResources().getColor(R.color.message_receiver_un_read_date_color));
        // SRC_IN keeps the drawable's shape and replaces its colors with the tint.
        icon.setColorFilter(getContext().getResources().getColor(R.color.message_receiver_un_read_icon_color), PorterDuff.Mode.SRC_IN);
    }

    private void makeReadReceiver(Message message) {
        icon.setImageResource(R.drawable.ic_message_icon_read);
        name.setTextColor(getContext().getResources().getColor(R.color.message_receiver_read_text_color));
        date.setTextColor(getContext().getResources().getColor(R.color.message_receiver_read_date_color));
        icon.setColorFilter(getContext().getResources().getColor(R.color.message_receiver_read_icon_color), PorterDuff.Mode.SRC_IN);
    }

    private void makeUnReadSender(Message message) {
        icon.setImageResource(R.drawable.ic_message_icon_un_read);
        name.setTextColor(getContext().getResources().getColor(R.color.message_sender_un_read_text_color));
        date.setTextColor(getContext().getResources().getColor(R.color.message_sender_un_read_date_color));
        icon.setColorFilter(getContext().getResources().getColor(R.color.message_sender_un_read_icon_color), PorterDuff.Mode.SRC_IN);
    }

    private void makeReadSender(Message message) {
        icon.setImageResource(R.drawable.ic_message_icon_read);
        name.setTextColor(getContext().getResources().getColor(R.color.message_sender_read_text_color));
        date.setTextColor(getContext().getResources().getColor(R.color.message_sender_read_date_color));
        icon.setColorFilter(getContext().getResources().getColor(R.color.message_sender_read_icon_color), PorterDuff.Mode.SRC_IN);
    }

}
