/*
 * Wraps a Material BottomSheetDialog whose content a subclass supplies in onCreateView and whose
 * per-show setup runs in init(). The constructor builds the dialog and its behavior at once. The
 * chained setters store a value, and those for state, cancelable, background and peek height
 * reapply every setting through configureUI. One shared callback handles sheet states: while
 * locked, drags snap back to expanded; otherwise a collapse (with hideWhenCollapse set) or a
 * hidden state closes the dialog.
 */
package com.draverio.clubcard.tools.view.base;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.Objects;

public abstract class BaseDialog {
    private Context context;
    private View view;
    private BottomSheetDialog bottomSheetDialog;
    private BottomSheetBehavior bottomSheetBehavior;
    private int state = BottomSheetBehavior.STATE_EXPANDED;
    /**
     * Default peek height, in pixels, which is the unit setPeekHeight takes.
     */
    private int peekHeight = 800;
    private boolean cancelable = false;
    private boolean locked;
    private boolean hideWhenCollapse = true;
    private int backgroundColor = Color.TRANSPARENT;

    public BaseDialog(Context context) {
        this.context = context;
        // onCreateView runs here, inside the superclass constructor, before any subclass field
        // initializer.
        configure();
    }

    public BaseDialog(Context context, int state) {
        this.context = context;
        this.state = state;
        configure();
    }

    private void configureUI() {
        bottomSheetBehavior.setPeekHeight(peekHeight);
        bottomSheetBehavior.setState(state);
        bottomSheetDialog.setCancelable(cancelable);
        bottomSheetBehavior.setHideable(cancelable);
        ((View) view.getParent()).setBackgroundColor(backgroundColor);
        try {
            // A null window throws from requireNonNull; the catch prints it, and the settings
            // above stay applied.
            Objects.requireNonNull(bottomSheetDialog.getWindow()).addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void configure() {
        // With a null context, view, dialog and behavior stay null, so show(), hide() and every
        // configureUI setter need a real context.
        if (context == null) {
            return;
        }
        view = onCreateView(LayoutInflater.from(context));
        bottomSheetDialog = new BottomSheetDialog(context);
        bottomSheetDialog.setContentView(view);
        bottomSheetBehavior = BottomSheetBehavior.from((View) view.getParent());
        bottomSheetDialog.setCancelable(cancelable);
        bottomSheetBehavior.setHideable(cancelable);
        // The callback field is already set here, since field initializers run before this
        // constructor body calls configure().
        bottomSheetBehavior.setBottomSheetCallback(bottomSheetCallback);
        Objects.requireNonNull(bottomSheetDialog.getWindow()).setDimAmount(0.5f);
    }

    public <T extends BaseDialog> T show() {
        bottomSheetDialog.show();
        // State is set again on every show(), and init() then runs once per show.
        bottomSheetBehavior.setState(state);
        init();
        // Unchecked cast to whatever type the caller assigns the result to; a wrong choice fails
        // with ClassCastException at that call site.
        return (T) this;
    }

    public <T extends BaseDialog> T hide() {
        bottomSheetDialog.hide();
        bottomSheetDialog.dismiss();
        return (T) this;
    }

    private BottomSheetBehavior.BottomSheetCallback bottomSheetCallback = new BottomSheetBehavior.BottomSheetCallback() {
        @Override
        public void onStateChanged(@NonNull View bottomSheet, int newState) {
            // While locked, only a drag is acted on, and it is pushed back to expanded; no state
            // closes the dialog.
            if (locked) {
                if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                }
                return;
            }
            if (newState == BottomSheetBehavior.STATE_COLLAPSED && hideWhenCollapse) {
                hide();
            }
            if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                hide();
            }
            Log.e("TAG", "onStateChanged: " + state);
        }


        @Override
        public void onSlide(@NonNull View bottomSheet, float slideOffset) {
            Log.e("TAG", "onSlide: " + state + " " + slideOffset);
            // An offset of -1 means the sheet is fully hidden, so the dialog is dismissed at once.
            if (slideOffset == -1f) {
                bottomSheetDialog.dismiss();
            }
        }
    };

    public View getView() {
        return view;
    }

    public Context getContext() {
        return context;
    }

    public BaseDialog setState(int state) {
        this.state = state;
        configureUI();
        return this;
    }

    /**
     * The callback reads this at the next state change; configureUI is not rerun.
     */
    public BaseDialog setLock(boolean locked) {
        this.locked = locked;
        return this;
    }

    /**
     * The same flag sets hideable, so a cancelable sheet can also be swiped to hidden.
     */
    public BaseDialog setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        configureUI();
        return this;
    }

    public BaseDialog setHideWhenCollapse(boolean hideWhenCollapse) {
        this.hideWhenCollapse = hideWhenCollapse;
        return this;
    }

    public BaseDialog setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
        configureUI();
        return this;
    }

    public BaseDialog setPeekHeight(int peekHeight) {
        this.peekHeight = peekHeight;
        configureUI();
        return this;
    }

    public abstract void init();

    protected abstract View onCreateView(LayoutInflater inflater);

    protected void hideKeyboard(View view1) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null)
            imm.hideSoftInputFromWindow(view1.getWindowToken(), 0);
    }
}
