/*
 * Holds one bottom-bar tab's two icons and the ids of its icon and label views, and switches them
 * between the highlighted look (white text, selected icon) and the normal look (colorPrimaryDark
 * text, plain icon). The views are looked up through the activity on every call, so the ids must
 * exist in its current layout.
 */
package com.draverio.clubcard.activities.main;

import android.app.Activity;
import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.draverio.clubcard.R;

class MenuModel {
    /**
     * icon and selected_icon are drawable resources; iconId and textId are view ids.
     */
    private int icon, selected_icon, iconId, textId;
    private Activity context;

    void select() {
        ((TextView) context.findViewById(textId)).setTextColor(Color.WHITE);
        ((ImageView)context.findViewById(iconId)).setImageResource(selected_icon);
    }

    void deselect() {
        ((TextView) context.findViewById(textId)).setTextColor(ActivityCompat.getColor(context, R.color.colorPrimaryDark));
        ((ImageView)context.findViewById(iconId)).setImageResource(icon);
    }

    MenuModel(Activity context, int icon, int selected_icon, int iconId, int textId) {
        this.context = context;
        this.icon = icon;
        this.selected_icon = selected_icon;
        this.iconId = iconId;
        this.textId = textId;
    }

    /**
     * Sets only the activity; every id stays 0.
     */
    public MenuModel(Activity baseActivity) {
        this.context = baseActivity;
    }
}
