package com.allalix.hfs.utils;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.allalix.ui.BrowserProgressBar;

/**
 * The app's WebViewClient: the progress bar runs while a page loads; http(s) links open in the
 * same WebView, other links (tel:, mailto:, app schemes) in the app that handles them.
 */
public class YxWebViewClient extends WebViewClient {

    private final BrowserProgressBar progressBar;

    public YxWebViewClient(BrowserProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        if (progressBar != null) {
            progressBar.resetProgress();
            progressBar.startProgress();
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (progressBar != null) {
            progressBar.finishProgress();
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url == null) {
            return false;
        }
        if (url.startsWith("http://") || url.startsWith("https://")) {
            view.loadUrl(url);
            return true;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            view.getContext().startActivity(intent);
        } catch (ActivityNotFoundException ignore) {
            // No app handles the link: the page stays.
        }
        return true;
    }
}
