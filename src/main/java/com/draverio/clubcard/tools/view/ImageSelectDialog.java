/*
 * Bottom sheet, opened expanded, that lets the user pick gallery or camera as the image source.
 * onCreateView inflates and binds the layout, and init wires three buttons. The two choices hide
 * the sheet and then pass GALLERY or CAMERA to the listener; cancel only hides the sheet.
 */
package com.draverio.clubcard.tools.view;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.IntDef;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.draverio.clubcard.R;
import com.draverio.clubcard.interfaces.Listener;
import com.draverio.clubcard.tools.view.base.BaseDialog;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ImageSelectDialog extends BaseDialog {

    /**
     * Values passed to onSelectListener. SelectType limits annotated ints to these two at lint
     * time only, because SOURCE retention keeps nothing at run time.
     */
    public static final int GALLERY = 1;
    public static final int CAMERA = 2;

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({GALLERY, CAMERA})
    public @interface SelectType {
    }

    @BindView(R.id.gallery)
    View gallery;

    @BindView(R.id.camera)
    View camera;

    @BindView(R.id.cancel)
    View cancel;

    /**
     * Receives only GALLERY or CAMERA and is not called on cancel.
     */
    private Listener<Integer> onSelectListener;

    public ImageSelectDialog(Context context, Listener<Integer> onSelectListener) {
        super(context, BottomSheetBehavior.STATE_EXPANDED);
        this.onSelectListener = onSelectListener;
    }

    @Override
    protected View onCreateView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.image_select_dialog, null, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void init() {
        gallery.setOnClickListener(view -> {
            // The sheet is hidden before the listener runs, so anything the listener opens, such
            // as a picker, starts with the sheet already closing.
            hide();
            onSelectListener.onDone(GALLERY);
        });
        camera.setOnClickListener(view -> {
            hide();
            onSelectListener.onDone(CAMERA);
        });

        cancel.setOnClickListener(view -> hide());
        setBackgroundColor(Color.TRANSPARENT);
    }
}
