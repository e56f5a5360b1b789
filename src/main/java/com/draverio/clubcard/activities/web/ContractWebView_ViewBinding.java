/*
 * Finds the web view and back view of ContractWebView by id and writes them into its fields. Utils
 * fails the binding when a required view is missing. The one-argument constructor searches the
 * activity's decor view, and unbind sets both fields back to null.
 */
package com.draverio.clubcard.activities.web;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draverio.clubcard.R;

public class ContractWebView_ViewBinding implements Unbinder {
    private ContractWebView target;

    @UiThread
    public ContractWebView_ViewBinding(ContractWebView target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ContractWebView_ViewBinding(ContractWebView target, View source) {
        this.target = target;

        target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
        target.back = Utils.findRequiredView(source, R.id.back, "field 'back'");
    }

    @Override
    public void unbind() {
        ContractWebView target = this.target;
        // A second unbind call throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.webView = null;
        target.back = null;
    }
}
