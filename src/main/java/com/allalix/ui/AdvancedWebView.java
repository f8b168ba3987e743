/*
 * A WebView that, once built, enables JavaScript and DOM storage and disables file access; this
 * step is skipped in the layout editor. setListener installs a WebViewClient and a
 * DownloadListener that forward page starts, finishes, main-frame errors and downloads to the
 * listener field. That field is read on every event, so clearing it stops forwarding at once. The
 * cookie and mixed-content setters apply on demand. release, also reached through onDestroy,
 * detaches the view, stops it and destroys it.
 */
package com.allalix.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.lang.ref.WeakReference;

/**
 * A WebView with JavaScript and DOM storage on, switches for cookies and mixed content, and a
 * listener for page start, finish, error, links to other hosts and downloads.
 */
public class AdvancedWebView extends WebView {

    /**
     * Receives the events forwarded by the client and download listener that setListener installs.
     */
    public interface Listener {
        void onPageStarted(String url, Bitmap favicon);

        void onPageFinished(String url);

        void onPageError(int errorCode, String description, String failingUrl);

        void onDownloadRequested(String url, String suggestedFilename, String mimeType, String userAgent,
                                 long contentLength);

        void onExternalPageRequest(String url);
    }

    /**
     * Held weakly so the view does not keep the activity from being collected.
     */
    private WeakReference<Activity> activityRef;
    private Listener listener;

    public AdvancedWebView(Context context) {
        super(context);
        init();
    }

    public AdvancedWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AdvancedWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void init() {
        // In the layout editor the settings are left alone.
        if (isInEditMode()) {
            return;
        }
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(false);
    }

    /**
     * The listener gets the page events; setting it puts a WebViewClient in place (a later
     * setWebViewClient replaces it).
     */
    public void setListener(Activity activity, Listener listener) {
        // A null activity is stored as a null reference, not as an empty weak reference.
        this.activityRef = activity == null ? null : new WeakReference<>(activity);
        this.listener = listener;
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // The field is read at event time, not captured, so a listener cleared by release
                // receives nothing more.
                if (AdvancedWebView.this.listener != null) {
                    AdvancedWebView.this.listener.onPageStarted(url, favicon);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (AdvancedWebView.this.listener != null) {
                    AdvancedWebView.this.listener.onPageFinished(url);
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Only failures of the main page are reported; a failing image or script in a
                // frame is ignored.
                if (AdvancedWebView.this.listener != null && request.isForMainFrame()) {
                    AdvancedWebView.this.listener.onPageError(error.getErrorCode(),
                            String.valueOf(error.getDescription()), request.getUrl().toString());
                }
            }
        });
        setDownloadListener((url, userAgent, contentDisposition, mimeType, contentLength) -> {
            if (this.listener != null) {
                // The suggested name is the last path segment. For example, a URL ending in
                // /files/report.pdf?v=1 gives report.pdf. A URL with an empty path gives null. The
                // Content-Disposition header is not used.
                String name = Uri.parse(url).getLastPathSegment();
                this.listener.onDownloadRequested(url, name, mimeType, userAgent, contentLength);
            }
        });
    }

    public void setCookiesEnabled(boolean enabled) {
        // CookieManager is one instance for the process, so this affects every WebView, not just
        // this one.
        CookieManager.getInstance().setAcceptCookie(enabled);
    }

    public void setThirdPartyCookiesEnabled(boolean enabled) {
        // Third-party cookies are set per WebView, for this view only.
        CookieManager.getInstance().setAcceptThirdPartyCookies(this, enabled);
    }

    public void setMixedContentAllowed(boolean allowed) {
        // Only the always-allow and never-allow modes are used.
        getSettings().setMixedContentMode(allowed ? WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
                : WebSettings.MIXED_CONTENT_NEVER_ALLOW);
    }

    public void onDestroy() {
        release();
    }

    /** Takes the view out of its parent and frees it; it cannot be used after. */
    public void release() {
        listener = null;
        activityRef = null;
        // The view is taken out of its parent before destroy, so no layout still holds it.
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        stopLoading();
        removeAllViews();
        // destroy runs last; after it this view must not be used.
        destroy();
    }
}
