/*
 * Shows the result of a score simulation next to the student's original results. The intent
 * supplies the simulation type and value, the original SimulateInfo and the exam id. onCreate
 * builds the label of the current input and requests the simulated result; the callback shows the
 * score and rank changes with up or down icons. The user can save a PNG of the content view after
 * the write-storage permission is granted, and the kept bitmap is recycled in onDestroy.
 */
package com.allalix.haofenshu.score.scoreSimulation;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.allalix.base.BaseActivity;
import com.allalix.permission.PermissionRequester;
import com.allalix.haofenshu.R;
import com.allalix.haofenshu.databinding.ActivitySimulateResultBinding;
import com.allalix.networkmodule.rx.HttpObserver;
import com.allalix.networkmodule.rx.ObservableTransformers;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.utils.StorageUtils;
import com.allalix.yxrequest.RequestTransformers;
import com.allalix.yxrequest.exam.entity.SimulateInfo;

import rx.Observable;
import rx.Subscriber;

/**
 * 成绩模拟页面
 */
public class SimulateResultActivity extends BaseActivity {

    public static final String EXTRA_TYPE = "extra_type";
    public static final String EXTRA_VALUE = "extra_value";
    /**
     * Serializable SimulateInfo holding the original results that every difference is measured
     * against.
     */
    public static final String EXTRA_SIMULATE_INFO = "extra_simulateinfo";
    public static final String EXTRA_EXAM_ID = "extra_examid";

    private ActivitySimulateResultBinding binding;
    private SimulateInfo originalInfo;
    /**
     * Holds the last captured bitmap so onDestroy can recycle it.
     */
    private Bitmap screenshot;
    private String examId;
    private View contentView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_simulate_result);
        binding.setHandler(this);
        // A missing type defaults to 1 (score) and a missing value to 0.
        int type = getIntent().getIntExtra(EXTRA_TYPE, 1);
        int value = getIntent().getIntExtra(EXTRA_VALUE, 0);
        originalInfo = (SimulateInfo) getIntent().getSerializableExtra(EXTRA_SIMULATE_INFO);
        examId = getIntent().getStringExtra(EXTRA_EXAM_ID);
        binding.titleBar.setOnLeftButtonClickListener(this::onBackClick);
        binding.setOriginalInfo(originalInfo);
        contentView = binding.contentView;
        String data;
        // 1: 分数, 2: 班级排名, 其他: 年级排名
        switch (type) {
            case 1:
                data = "分数" + value + "分";
                break;
            case 2:
                data = "班级排名第" + value + "名";
                break;
            default:
                data = "年级排名第" + value + "名";
                break;
        }
        // For example, type 2 with value 5 shows "当前模拟数据为：班级排名第5名".
        binding.tvCurrentData.setText("当前模拟数据为：" + data);
        loadSimulateResult(type, value);
    }

    private void onBackClick(View v) {
        finish();
    }

    /**
     * doAfterTerminate dismisses the loading dialog whether the request succeeds or fails.
     */
    private void loadSimulateResult(int type, int value) {
        showLoading(R.string.progressloading);
        addSubscription(new ScoreEvaluationAdapter()
                .getSimulateResult(examId, type, value)
                .compose(ObservableTransformers.<YxHttpResult<SimulateInfo>>applySchedulers())
                .compose(RequestTransformers.<SimulateInfo>applyRequest())
                .doAfterTerminate(() -> dismissLoading())
                .subscribe(new HttpObserver<YxHttpResult<SimulateInfo>>() {
                    @Override
                    public void onSuccess(YxHttpResult<SimulateInfo> simulateInfo) {
                        SimulateInfo info = simulateInfo.getData();
                        binding.setSimulateInfo(info);
                        // Simulated minus original, so a positive value is a gain; 95 against 90
                        // gives 5.
                        float scoreDiff = info.getScore() - originalInfo.getScore();
                        binding.setScoreDiff(scoreDiff);

                        // Original minus simulated, because a smaller rank is better: rank 10
                        // going to 6 gives 4 and the up icon.
                        int classRankDiff = originalInfo.getClassRank() - info.getClassRank();
                        binding.setRankDiff(classRankDiff);

                        // Id 0 clears the icon, which is the result when the rank does not change.
                        int classDrawableId = 0;

                        if (classRankDiff > 0) {
                            classDrawableId = R.drawable.simulate_raise_icon_up;
                        } else if (classRankDiff < 0) {
                            classDrawableId = R.drawable.simulate_raise_icon_down;
                        }
                        binding.tvRankDiff.setCompoundDrawablesWithIntrinsicBounds(classDrawableId, 0, 0, 0);
                        // A grade rank of -1 clears the text and icon, and no grade difference is
                        // computed or bound.
                        if (info.getGradeRank() == -1) {
                            binding.tvGradeRank.setText("");
                            binding.tvGradeRank.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                        } else {
                            int gradeRankDiff = originalInfo.getGradeRank() - info.getGradeRank();
                            binding.setGradeRankDiff(gradeRankDiff);
                            int gradeDrawableId = 0;
                            if (gradeRankDiff > 0) {
                                gradeDrawableId = R.drawable.simulate_raise_icon_up;

                            } else if (gradeRankDiff < 0) {
                                gradeDrawableId = R.drawable.simulate_raise_icon_down;

                            }
                            binding.tvGradeRank.setCompoundDrawablesWithIntrinsicBounds(gradeDrawableId, 0, 0, 0);
                        }
                    }
                }));
    }

    /**
     * Saves only when the permission result is true; a denial does nothing.
     */
    public void requestSaveScreenshot() {
        new PermissionRequester(this).requestPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"})
                .subscribe(new HttpObserver<Boolean>() {
                    @Override
                    public void onSuccess(Boolean aBoolean) {
                        if (aBoolean) {
                            saveScreenshot();
                        }
                    }
                });
    }

    private void saveScreenshot() {
        showLoading("正在保存~~~");
        MobclickAgent.onEvent(this,"click_assume_score_screenshot");
        // Wraps captureScreenshot in an Observable so the capture and file write run on the
        // schedulers set by applySchedulers.
        addSubscription(Observable.<String>create(this::captureScreenshot)
                .compose(ObservableTransformers.<String>applySchedulers())
                .doAfterTerminate(() -> dismissLoading())
                .subscribe(new HttpObserver<String>() {
                    @Override
                    public void onSuccess(String s) {
                        dismissLoading();
                        // An empty path means no bitmap was made or saveBitmap returned an empty
                        // string.
                        if (TextUtils.isEmpty(s)) {
                            Toast.makeText(SimulateResultActivity.this, "保存失败", Toast.LENGTH_SHORT).show();
                        } else {
                            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + s));
                            sendBroadcast(intent);
                            Toast.makeText(SimulateResultActivity.this, "保存成功:" + s, Toast.LENGTH_SHORT)
                                    .show();
                        }
                    }
                }));
    }

    /**
     * Always emits exactly one path, possibly empty, then completes. The file name is "simulate"
     * plus the current milliseconds plus ".png".
     */
    private void captureScreenshot(Subscriber<? super String> subscriber) {
        screenshot = viewToBitmap(contentView);
        String path = "";
        if (screenshot != null) {
            path = StorageUtils.saveBitmap(this, screenshot, "simulate"
                    + System.currentTimeMillis() + ".png");
        }
        subscriber.onNext(path);
        subscriber.onCompleted();
    }

    /**
     * The bitmap uses the view's current width and height; Bitmap.createBitmap throws
     * IllegalArgumentException if either is 0, as it is before layout.
     */
    private Bitmap viewToBitmap(View v) {
        Bitmap b = null;
        if (v != null) {
            b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
            v.draw(new Canvas(b));
        }
        return b;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (screenshot != null) {
            // Frees the bitmap's pixel memory; the field is then nulled so it is not touched
            // again.
            screenshot.recycle();
            screenshot = null;
        }
    }
}
