/*
 * Base activity that asks for a full-screen window and, on every resume, walks the view tree under
 * R.id.root. After that, touching any view other than a text field hides the soft keyboard.
 */
package com.draverio.clubcard.activities.base;

import android.app.Activity;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.draverio.clubcard.R;

public class BaseActivity extends AppCompatActivity {

    /**
     * The framework calls this two-bundle overload only for activities that persist state across
     * reboots; other launches go through onCreate(Bundle) and do not reach this flag.
     */
    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Repeated on every resume, so views added since the last pass also get the listener.
        setupUI(getRoot());
    }

    public View getRoot() {
        return findViewById(R.id.root);
    }

    /**
     * A layout without R.id.root gives null and nothing is changed. The listener returns false so
     * the touch still reaches the view itself, and it replaces any touch listener the view had.
     */
    public void setupUI(View view) {
        if (view == null) return;
        //Set up touch listener for non-text box views to hide keyboard.
        if (!(view instanceof EditText)) {
            view.setOnTouchListener((v, event) -> {
                hideSoftKeyboard(BaseActivity.this);
                return false;
            });
        }
        //If a layout container, iterate over children and seed recursion.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                setupUI(((ViewGroup) view).getChildAt(i));
            }

        }
    }

    /**
     * Nothing is hidden when no view has focus, because the window token is taken from the focused
     * view.
     */
    public static void hideSoftKeyboard(Activity activity) {
        InputMethodManager inputMethodManager =
                (InputMethodManager) activity.getSystemService(
                        Activity.INPUT_METHOD_SERVICE);
        if (activity.getCurrentFocus() != null)
            inputMethodManager.hideSoftInputFromWindow(
                    activity.getCurrentFocus().getWindowToken(), 0);
    }


}
