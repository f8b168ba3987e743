/*
 * Shows a hosted support page in a WebView. It sends the user's nickname, user id and avatar URL
 * as a form-encoded POST body. The values are read from preferences in onCreate, before the page
 * loads. When the page asks for a file, the activity opens the system image picker after checking
 * storage permissions. The page's pending callback is kept until onActivityResult answers it with
 * the chosen Uri, or with null. The back key and the title bar's left button step back through the
 * web history before closing. onDestroy detaches the WebView's clients, then tears down the view.
 */
package com.allalix.user.mine.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.allalix.hfs.HfsCommonPref;
import com.allalix.hfs.preference.UserInfoSPCache;
import com.allalix.hfs.base.BaseActivity;
import com.allalix.hfs.utils.PermissionUtil;
import com.allalix.hfs.utils.YxWebViewClient;
import com.allalix.permission.callback.OnGrantedListener;
import com.allalix.ui.BrowserProgressBar;
import com.allalix.ui.titlebarfactory.TitleBarClickListener;
import com.allalix.ui.titlebarfactory.YxTitleContainer;
import com.allalix.user.R;
import com.allalix.utils.NetWorkStateUtils;

import java.io.File;

import kotlin.Unit;

public class TuCaoActivity extends BaseActivity {
    private static final String TAG = "TuCaoActivity";
    private static final boolean DEBUG = false;
    private BrowserProgressBar progressBar;
    private static final int REQUEST_CODE_PICK_IMAGE = 1;
    private static final int REQUEST_CODE_CAMERA = 2;
    private static final int REQUEST_CODE_OTHER = 3;
    /**
     * Callback from the older single-Uri chooser path. It is kept until onActivityResult answers
     * it and sets it back to null.
     */
    private ValueCallback<Uri> uploadMessage;
    /**
     * Callback from onShowFileChooser. The page waits on it until it is answered once, with an
     * array or with null.
     */
    private ValueCallback<Uri[]> uploadMessageArray;
    private WebView webView;
    private View noNetworkView;
    private String imagePath;
    private String cameraImagePath;
    private WebViewClient webViewClient;
    private boolean finishOnBack = false;

    private String nickname;
    private String openId;
    private String avatarUrl;
    private String postData;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tu_cao);
        openId = HfsCommonPref.getUserId();
        if (HfsCommonPref.isStudentClient()) {
            nickname = UserInfoSPCache.getNickname().isEmpty() ? "未设置昵称" : UserInfoSPCache.getNickname();
        } else {
            if(HfsCommonPref.getUserStringY().isEmpty()) {
                nickname = "未设置昵称";
            } else {
                // Masks eleven consecutive digits, keeping the first three and last four:
                // "12345678901" becomes "123****8901".
                nickname = HfsCommonPref.getUserStringY().replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
            }
        }
        // With no stored avatar, a fixed default image URL is sent instead.
        if(UserInfoSPCache.getAvatar().isEmpty()) {
            avatarUrl = "http://avatar-storage.example/D762CECD-D4E5-46E9-9F3E-E069AE87ABD9@base@tag=imgScale&w=100?KSSAccessKeyId=YOUR_ACCESS_KEY_ID&Expires=1512992816&Signature=YOUR_SIGNATURE";
        } else {
            avatarUrl = UserInfoSPCache.getAvatar();
        }
        // Each value is percent-encoded, so characters such as '&' or '=' in a nickname cannot
        // split or add form fields.
        postData = "nickname=" + Uri.encode(nickname) + "&openid=" + Uri.encode(openId) + "&avatar=" + Uri.encode(avatarUrl);
        setupTitleBar();
        setupWebView();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent() pointing at the newest intent; the title bar listener is set again on
        // the reused instance.
        setIntent(intent);
        setupTitleBar();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            // The clients are removed before the view is destroyed, so no page callback reaches
            // this activity after it is gone.
            webViewClient = null;
            webView.setWebViewClient(null);
            webView.setWebChromeClient(null);
            webView.setDownloadListener(null);
            destroy();
            webView = null;
        }
    }

    private void setupTitleBar() {
        YxTitleContainer titleBar = findViewById(R.id.title);
        titleBar.setOnTitleBarClickListener(new TitleBarClickListener() {
            @Override
            public void onLeftButtonClick() {
                // Same rule as the hardware back key in onKeyDown: go back in the web history
                // while possible, otherwise finish.
                if (finishOnBack) {
                    finish();
                } else {
                    if (webView.canGoBack()) {
                        webView.goBack();
                    } else {
                        finish();
                    }
                }
            }
        });
    }

    private void setupWebView() {
        webView = (WebView) findViewById(R.id.webview);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        if (Build.VERSION.SDK_INT >= 21) {
            // 0 is MIXED_CONTENT_ALWAYS_ALLOW, so http resources load inside the https page; the
            // setting exists from API 21.
            webSettings.setMixedContentMode(0);
        }

        progressBar = (BrowserProgressBar) findViewById(R.id.browser_progress_bar);
        noNetworkView = findViewById(R.id.rl_no_network_webview);
        // Network state is checked only once, at creation; when offline nothing is posted and the
        // placeholder view is shown instead.
        if (NetWorkStateUtils.isNetworkConnected(this)) {
            webView.setVisibility(View.VISIBLE);
            noNetworkView.setVisibility(View.GONE);
            //如果是学生端，加载学生端链接，否则加载家长端链接
            if(HfsCommonPref.isStudentClient()) {
                // The body is already percent-encoded ASCII, so getBytes() gives the same bytes
                // whatever the default charset.
                webView.postUrl("https://support.qq.com/products/17294?d-wx-push=1", postData.getBytes());
            } else {
                webView.postUrl("https://support.qq.com/products/18432?d-wx-push=1", postData.getBytes());
            }
        } else {
            webView.setVisibility(View.GONE);
            noNetworkView.setVisibility(View.VISIBLE);
        }

        webViewClient = new YxWebViewClient(progressBar);
        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                uploadMessageArray = filePathCallback;
                chooseImage();
                return true;
            }

            @Override
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                uploadMessage = uploadMsg;
                chooseImage();
            }
        });
    }

    /**
     * 启动系统相册选择图片，并获取该图片
     */
    private void chooseImage() {
        // ACTION_GET_CONTENT with CATEGORY_OPENABLE limits the choice to images that can be opened
        // as a stream; the result arrives under REQUEST_CODE_PICK_IMAGE.
        OnGrantedListener listener = () -> {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("image/*");
            startActivityForResult(Intent.createChooser(intent, "Image Chooser"), REQUEST_CODE_PICK_IMAGE);
        };
        PermissionUtil.Companion.create(TuCaoActivity.this).setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE).checkPermissions(() -> {
            listener.onGranted();
            return Unit.INSTANCE;
        }, () -> {
            // Refused: the page's held chooser request is answered with no file, as a cancelled pick is.
            onActivityResult(REQUEST_CODE_PICK_IMAGE, RESULT_CANCELED, null);
            return Unit.INSTANCE;
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When the WebView can go back, the key is consumed here. In the other cases finish() is
        // called and the event still goes on to super.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView != null) {
            if (finishOnBack) {
                finish();
            } else {
                if (webView.canGoBack()) {
                    webView.goBack();
                    return true;
                } else {
                    finish();
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void destroy() {
        if (webView != null) {
            ViewParent parent = webView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(webView);
            }
            webView.stopLoading();
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearHistory();
            webView.clearView();
            webView.removeAllViews();
            try {
                webView.destroy();
            } catch (Throwable ex) {
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes are ignored. When no callback is pending, for example after it was
        // already answered, there is nothing to deliver.
        if (requestCode == REQUEST_CODE_PICK_IMAGE
                || requestCode == REQUEST_CODE_CAMERA) {
            if (uploadMessage == null && uploadMessageArray == null) {
                return;
            }
            Uri uri = null;
            // A cancelled or failed pick answers the pending callback with null and clears it.
            // Without that, the page would keep waiting. The RESULT_OK block below is skipped.
            if (resultCode != RESULT_OK) {
                if (uploadMessage != null) {
                    uploadMessage.onReceiveValue(null);
                    uploadMessage = null;
                }
                if (uploadMessageArray != null) {
                    uploadMessageArray.onReceiveValue(null);
                    uploadMessageArray = null;
                }
            }
            if (resultCode == RESULT_OK) {
                switch (requestCode) {
                    case REQUEST_CODE_PICK_IMAGE:
                        if (null != data) {
                            uri = data.getData();
                        }
                        break;
                    case REQUEST_CODE_CAMERA:
                        // Asks the media scanner to index the photo file, then hands the page a
                        // file: Uri for it.
                        if (!TextUtils.isEmpty(cameraImagePath)) {
                            File file = new File(cameraImagePath);
                            Uri localUri = Uri.fromFile(file);
                            Intent localIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, localUri);
                            sendBroadcast(localIntent);
                            uri = Uri.fromFile(file);
                            imagePath = cameraImagePath;
                        }
                        break;
                    case REQUEST_CODE_OTHER:
                        break;
                    default:
                        break;
                }
                if (uploadMessage != null) {
                    uploadMessage.onReceiveValue(uri);
                    uploadMessage = null;
                }
                if (uploadMessageArray != null) {
                    // When the result is OK but carries no Uri, the array callback gets null
                    // rather than an empty array.
                    uploadMessageArray.onReceiveValue(uri == null ? null : new Uri[]{uri});
                    uploadMessageArray = null;
                }
            }
        }
    }
}
