/*
 * Shows a bundled HTML page in a WebView, choosing the privacy policy or the terms page by the
 * "switch_webview_select" extra that CameraPrivacyActivity's links set. The WebViewClient shows a
 * spinner dialog while a page loads, retries a failed load once in cache-else-network mode, and
 * dismisses the dialog on error or finish. Back finishes with an exit animation, and onDestroy
 * detaches and destroys the WebView.
 */
package com.camera.prettyeditor.pro.main.privacy;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.camera.prettyeditor.pro.R;

public class CameraHelpActivity extends AppCompatActivity {
    WebView webView;
    private ProgressDialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = null;
        try {
            setContentView(R.layout.help_view);
            webView = findViewById(R.id.webview);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            }
            webView.setVisibility(View.VISIBLE);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
            webView.setWebViewClient(this.webViewClient);
            String strUrl = null;
            // Value 205 selects the privacy page and 206 the terms page. A missing extra reads as
            // 201, which matches neither, so strUrl stays null.
            if (getIntent().getIntExtra("switch_webview_select", 201) == 205) {
                setTitle(R.string.privacy_policy_text);
                strUrl = "file:///android_asset/s_privacy.html";
            } else if (getIntent().getIntExtra("switch_webview_select", 201) ==
                    206) {
                setTitle(R.string.teams_service_text);
                strUrl = "file:///android_asset/s_terms.html";
            }
            webView.loadUrl(strUrl);
            getWindow().setBackgroundDrawable(null);
        } catch (Exception e) {
            // Any setup failure, such as a layout without the webview id, closes the activity
            // instead of showing it.
            finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes with R.anim.activity_out as the exit animation and consumes the event;
        // other keys get the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(0, R.anim.activity_out);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            if (webView != null) {
                ((ViewGroup) webView.getParent()).removeView(webView);
                webView.removeAllViews();
                webView.destroy();
                webView = null;
            }
        } catch (Exception e) {
        }
    }

    private WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // The spinner appears only in default cache mode, so the cache retry after an error
            // loads without it. The dialog is built once and then reused.
            if (view.getSettings().getCacheMode() == WebSettings.LOAD_DEFAULT) {
                if (progressDialog == null) {
                    progressDialog = new ProgressDialog(CameraHelpActivity.this);
                    progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    progressDialog.setMessage("Loading...");
                    progressDialog.setCancelable(true);
                }
                try {
                    // A failure to show the dialog is ignored, and loading carries on.
                    progressDialog.show();
                } catch (Exception e) {
                }
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // The first error switches to LOAD_CACHE_ELSE_NETWORK and reloads the failing URL. The
            // mode then no longer matches, so a later error dismisses the dialog without retrying.
            if (view.getSettings().getCacheMode() == WebSettings.LOAD_DEFAULT) {
                view.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
                view.loadUrl(failingUrl);
            }
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    };
}
