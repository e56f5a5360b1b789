/*
 * Shows a contract's web page inside a lazily built Dialog with a title and a back control. show()
 * first lets getDialog() inflate and bind the views once, and then init() loads the current
 * model's URL and name into them. Because init() runs again on every show(), a model swapped in
 * with setContractModel appears on the next show().
 */
package com.draverio.clubcard.tools.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.draverio.clubcard.R;
import com.draverio.clubcard.models.list.contract.ContractsResponse;

public class WebViewDialog {
    /**
     * Set by ButterKnife.bind in getView(); it stays null until the dialog is first built.
     */
    @BindView(R.id.web_view)
    WebView webView;
    @BindView(R.id.back2)
    View back;
    @BindView(R.id.title)
    TextView title;
    private Context context;
    private Dialog dialog;
    private ContractsResponse.ContractModel contractModel;

    public WebViewDialog(Context context, ContractsResponse.ContractModel contractModel) {
        this.context = context;
        this.contractModel = contractModel;
    }

    private View getView() {
        // With a null parent the root's XML layout params are dropped, so getDialog() sizes the
        // window itself.
        View view = LayoutInflater.from(context).inflate(R.layout.web_view_dialog, null, false);
        ButterKnife.bind(this, view);
        return view;
    }

    public WebViewDialog setContractModel(ContractsResponse.ContractModel contractModel) {
        this.contractModel = contractModel;
        return this;
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void init() {
        webView.getSettings().setJavaScriptEnabled(true);
        // Each init() opens a fresh indeterminate progress dialog, and only onPageFinished closes
        // it.
        final ProgressDialog progressDialog = ProgressDialog.show(context, context.getResources().getString(R.string.web_view_loading_title), context.getResources().getString(R.string.web_view_loading), true);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                Toast.makeText(context, context.getResources().getString(R.string.page_not_loaded), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });

        title.setText(contractModel.getName());
        webView.loadUrl(contractModel.getURL());

        // Back only hides the dialog, which keeps the same Dialog and bound views for the next
        // show().
        back.setOnClickListener(view -> hide());
    }

    public void show() {
        // getDialog() must run first because it binds webView, title and back, which init() uses.
        getDialog().show();
        init();
    }

    private void hide() {
        getDialog().hide();
    }

    private Dialog getDialog() {
        if (dialog == null) {
            dialog = new Dialog(context);
            dialog.setContentView(getView());
            // Width fills the screen and height follows the content; the transparent drawable
            // replaces the window's default background.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        return dialog;
    }
}
