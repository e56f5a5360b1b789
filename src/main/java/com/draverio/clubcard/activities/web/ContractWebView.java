/*
 * Shows a web page, whose address comes in the "url" intent extra, in a WebView with JavaScript
 * turned on. An indeterminate progress dialog covers the page until the first page-finished
 * callback. onCreate must run ButterKnife.bind before it uses webView or back, because the binding
 * fills those fields. Load errors only raise a short toast, and the back view hands off to the
 * activity's normal back handling.
 */
package com.draverio.clubcard.activities.web;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.draverio.clubcard.R;

public class ContractWebView extends AppCompatActivity {
    @BindView(R.id.web_view)
    WebView webView;
    @BindView(R.id.back)
    View back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contract_web_view);
        ButterKnife.bind(this);
        @SuppressLint("SetJavaScriptEnabled") WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        ProgressDialog pleaseWait = ProgressDialog.show(this, getResources().getString(R.string.web_view_loading_title), getResources().getString(R.string.web_view_loading), true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                Toast.makeText(ContractWebView.this.getApplicationContext(), ContractWebView.this.getResources().getString(R.string.page_not_loaded), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // onPageFinished can fire more than once, for example on redirects, so the dialog
                // is dismissed only while it is still showing.
                if (pleaseWait.isShowing()) {
                    pleaseWait.dismiss();
                }
            }
        });
        webView.loadUrl(getIntent().getStringExtra("url"));
        back.setOnClickListener(view -> onBackPressed());
    }
}
