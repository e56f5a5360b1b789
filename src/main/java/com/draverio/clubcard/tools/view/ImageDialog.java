/*
 * Zoomable image viewer. show builds the Dialog once and binds its views, then init starts loading
 * url into the ZoomageView with a loading indicator visible. S.loadImage's listener hides the
 * indicator once Glide reports success or failure. The back view both hides and dismisses the
 * dialog.
 */
package com.draverio.clubcard.tools.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jsibbold.zoomage.ZoomageView;
import com.draverio.clubcard.R;
import com.draverio.clubcard.tools.helper.S;

public class ImageDialog {
    private Context context;
    private Dialog dialog;

    @BindView(R.id.img)
    ZoomageView img;

    @BindView(R.id.loading)
    View loading;

    @BindView(R.id.back)
    View back;

    private String url;

    public ImageDialog(Context context, String url) {
        this.url = url;
        this.context = context;
    }

    /**
     * The indicator is hidden whether done is true or false, so a failed load leaves an empty
     * image and shows no message.
     */
    private void init() {
        loading.setVisibility(View.VISIBLE);
        img.setVisibility(View.VISIBLE);
        S.loadImage(url, img, done -> {
            loading.setVisibility(View.GONE);
        });
        back.setOnClickListener(view -> hide());
    }

    public void show() {
        getDialog().show();
        init();
    }

    /**
     * dismiss follows hide, but getDialog keeps returning the same Dialog, so a later show
     * displays it again and reloads the image.
     */
    public void hide() {
        getDialog().hide();
        getDialog().dismiss();
    }

    @SuppressLint("InflateParams")
    private Dialog getDialog() {
        if (dialog == null) {
            dialog = new Dialog(context);
            View view = LayoutInflater.from(context).inflate(R.layout.image_dialog, null, false);
            dialog.setContentView(view);
            ButterKnife.bind(this, view);
        }
        return dialog;
    }
}
