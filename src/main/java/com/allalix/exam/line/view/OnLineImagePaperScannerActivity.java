/*
 * Shows a set of paper images in a swipeable pager with a page indicator, and lets the user save
 * the image on screen to local storage. The serializable "papers" extra supplies the image list
 * and the starting index. Page selection updates currentPage, and the download button reads it to
 * pick the image. Saving goes through a confirmation dialog, then a storage permission request,
 * then a background download whose result is handled on the main thread. While registered on the
 * default EventBus, between onCreate and onDestroy, any OnlineDialoShowEvent closes the screen.
 */
package com.allalix.exam.line.view;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.allalix.exam.R;
import com.allalix.exam.line.OnLinePaperInfo;
import com.allalix.exam.line.view.adapter.LinePaperScannerAdapter;
import com.allalix.hfs.base.BaseActivity;
import com.allalix.hfs.event.OnlineDialoShowEvent;
import com.allalix.hfs.utils.PermissionUtil;
import com.allalix.networkmodule.request.DownloadUtils;
import com.allalix.networkmodule.rx.YxSchedulers;
import com.allalix.networkmodule.rx.YxSubscriber;
import com.allalix.permission.callback.OnGrantedListener;
import com.allalix.ui.dialog.DialogUtil;
import com.allalix.ui.scanner.CirclePageIndicator;
import com.allalix.ui.scanner.HackyViewPager;
import com.allalix.utils.FileUtil;
import com.allalix.utils.GlideUtil;
import com.allalix.utils.ListUtils;
import com.allalix.utils.ToastUtils;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableOnSubscribe;

import java.io.File;

import kotlin.Unit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

public class OnLineImagePaperScannerActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    private HackyViewPager viewPager;
    private CirclePageIndicator indicator;
    private TextView downloadView;
    /**
     * Index of the last page reported to onPageSelected. It starts at 0 and is changed only by
     * that callback.
     */
    private int currentPage;
    private OnLinePaperInfo paperInfo;


    /**
     * Downloads the image into FileUtil.getSaveDirPath() under the name "paperimage<current
     * millis>.png", so repeated saves do not overwrite each other. It emits the saved path on
     * success and an empty string on failure, so a single onNext carries both outcomes to the
     * subscriber.
     */
    private void saveImage(final String path) {
        addDisposable(Flowable.create((FlowableOnSubscribe<String>) e -> {
            String filePath = FileUtil.getSaveDirPath() + "paperimage" + System.currentTimeMillis() + ".png";
            File file = new File(filePath);
            if (DownloadUtils.downloadFile(path,file)) {
                e.onNext(file.getPath());
            } else {
                e.onNext("");
            }
            e.onComplete();
        }, BackpressureStrategy.BUFFER).compose(YxSchedulers.ioToMain()).subscribeWith(new YxSubscriber<String>() {
            @Override
            public void onResult(String s) {
                if (!TextUtils.isEmpty(s)) {
                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + s)));
                    ToastUtils.showToast(context(), "保存成功：" + s);
                } else {
                    ToastUtils.showToast(context(), "下载失败");
                }
            }
        }));
    }

    private void showDownloadDialog(final String path) {
        // URLUtil.isNetworkUrl accepts only http and https URLs. Local image paths are turned away
        // with a toast before any dialog appears.
        if (!android.webkit.URLUtil.isNetworkUrl(path)) {
            ToastUtils.showToast(getApplicationContext(), "本地图片不支持下载");
            return;
        }
        DialogUtil.createBuilder(this, "下载原图到本地").setNegativeButton("取消", null).setPositiveButton("确认", (dialog, which) -> {
            if (which == DialogInterface.BUTTON_POSITIVE) {
                checkPermissionAndDownload(path);
            }
        }).setCancelable(true).build().show();
    }


    private void initViews() {
        viewPager = findViewById(R.id.pager);
        indicator = findViewById(R.id.indicator);
        downloadView = findViewById(R.id.tv_down);

        // With more than one image the indicator is visible; with exactly one it is INVISIBLE,
        // which hides it but keeps its space. With a null or empty list its visibility is left as
        // the layout defines it.
        if (paperInfo != null && !ListUtils.isEmpty(paperInfo.getPapers())) {
            indicator.setVisibility(paperInfo.getPapers().size() > 1 ? View.VISIBLE : View.INVISIBLE);
        }
        indicator.setOnPageChangeListener(this);
        if (paperInfo != null) {
            viewPager.setCurrentItem(paperInfo.getIndex());
            viewPager.setAdapter(new LinePaperScannerAdapter(this, paperInfo.getPapers()));
            indicator.setViewPager(viewPager, paperInfo.getIndex());
        }
        downloadView.setOnClickListener(v -> {
            // The bounds check keeps currentPage inside the image list before the entry at that
            // index is passed on as the download path.
            if (paperInfo != null && currentPage < paperInfo.getPapers().size()) {
                showDownloadDialog(paperInfo.getPapers().get(currentPage));
            }
        });

    }

    @SuppressLint("InlinedApi")
    protected void checkPermissionAndDownload(String url) {
        final OnGrantedListener listener = () -> saveImage(url);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            PermissionUtil.Companion.with(this).permissions(WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE).request(() -> {
                listener.onGranted();
                return Unit.INSTANCE;
            });
        } else {
            PermissionUtil.Companion.with(this).permissions(new String[]{WRITE_EXTERNAL_STORAGE}).request(() -> {
                listener.onGranted();
                return Unit.INSTANCE;
            });
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the display awake while this activity's window is showing.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_image_paper_scanner);
        // Registration is needed for showDialog to receive events, and it is paired with the
        // unregister in onDestroy.
        EventBus.getDefault().register(this);
        // The result is null when the "papers" extra is absent, and initViews checks for null
        // before using paperInfo.
        paperInfo = (OnLinePaperInfo) getIntent().getSerializableExtra("papers");
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        currentPage = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showDialog(OnlineDialoShowEvent event){
        finish();
    }
}
