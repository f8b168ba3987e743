/*
 * Shows the result of a score simulation for one exam: the current score and ranks from the intent
 * beside the simulated ones from the server, with the size and direction of each change. onCreate
 * fills the current values, describes the simulated input, and posts one "simulateScore" request
 * with the type and value. The success callback marks the exam as simulated in SimulateCache and
 * fills the simulated column. The screenshot button draws the result area into a bitmap on an
 * RxJava io thread and delivers it to a subscriber on the main thread.
 */
package com.allalix.haofenshu.score.activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.allalix.haofenshu.App;
import com.allalix.haofenshu.R;
import com.allalix.haofenshu.base.BaseActivity;
import com.allalix.haofenshu.busness.impl.SimulateCache;
import com.allalix.haofenshu.common.UrlBuilder;
import com.allalix.haofenshu.common.YXServerAPI;
import com.allalix.haofenshu.score.entity.SimulateInfo;
import com.allalix.haofenshu.utils.UserPrefs;
import com.allalix.haofenshu.utils.Utils;
import com.allalix.networkmodule.request.RequestBuilder;
import com.allalix.networkmodule.request.RequestSender;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.ui.YxTitleBar;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SimulateResultActivity extends BaseActivity implements View.OnClickListener {

    public static final String EXTRA_TYPE = "extra_type";
    public static final String EXTRA_VALUE = "extra_value";
    public static final String EXTRA_SIMULATE_INFO = "extra_simulateinfo";
    public static final String EXTRA_EXAM_ID = "extra_examid";


    /**
     * Current score and ranks passed in the intent; the change amounts are measured against it.
     */
    private SimulateInfo originalInfo;
    private String examId;

    private TextView mineScoreView, classRankView, gradeRankView, scoreChangeView, classRankChangeView,
            gradeRankChangeView, simulateScoreView, simulateClassRankView, simulateGradeRankView;

    View resultContainer;
    Bitmap screenshot;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simulate_result);

        // Type 1 is a score, 2 a class rank, any other value a grade rank (see the label below); a
        // missing type defaults to 1 and a missing value to 0.
        int type = getIntent().getIntExtra(EXTRA_TYPE, 1);
        int value = getIntent().getIntExtra(EXTRA_VALUE, 0);
        // Read without a null check; the method dereferences it right away, so callers must always
        // pass a SimulateInfo.
        originalInfo = (SimulateInfo) getIntent().getSerializableExtra(EXTRA_SIMULATE_INFO);
        examId = getIntent().getStringExtra(EXTRA_EXAM_ID);

        ((YxTitleBar)findViewById(R.id.title)).setOnLeftButtonClickListener(new BackClickListener(this));

        mineScoreView = (TextView) findViewById(R.id.tv_mine_score);
        classRankView = (TextView) findViewById(R.id.tv_class_rank);
        gradeRankView = (TextView) findViewById(R.id.tv_grade_rank);
        mineScoreView.setText(Utils.formatScore(originalInfo.getScore()));
        classRankView.setText("" + originalInfo.getClassRank());
        // A grade rank of -1 is shown as blank text rather than a number.
        if (originalInfo.getGradeRank() == -1)
            gradeRankView.setText("");
        else
            gradeRankView.setText("" + originalInfo.getGradeRank());

        simulateScoreView = (TextView) findViewById(R.id.tv_simulate_score);
        simulateClassRankView = (TextView) findViewById(R.id.tv_simulate_class_rank);
        simulateGradeRankView = (TextView) findViewById(R.id.tv_simulate_grade_rank);

        scoreChangeView = (TextView) findViewById(R.id.tv_score_change);
        classRankChangeView = (TextView) findViewById(R.id.tv_class_rank_change);
        gradeRankChangeView = (TextView) findViewById(R.id.tv_grade_rank_change);

        resultContainer = findViewById(R.id.ll_result_container);
        ((TextView)findViewById(R.id.tv_current_simulate)).setText(type == 1 ? "当前模拟数据为：" + "分数" + value + "分" : type == 2 ?
                "当前模拟数据为：" + "班级排名第" + value + "名" : "当前模拟数据为：" + "年级排名第" + value + "名");

        findViewById(R.id.btn_screenshots).setOnClickListener(this);

        requestSimulate(type, value);
    }

    private void requestSimulate(int type, int value) {
        showProgressDialog(R.string.progressloading);
        RequestBuilder request = new RequestBuilder(UserPrefs.getToken());
        // The exam id fills the first {examId} in the URL template; type and value travel as
        // string POST parameters.
        String url = YXServerAPI.examSimulationUrl.replaceFirst("\\{examId\\}", examId);
        request.setUrl(UrlBuilder.build(YXServerAPI.URLTYPE.HAOFENSHU, url));
        Map<String, String> params = new HashMap<>();
        params.put("type", ""+type);
        params.put("value", ""+value);
        request.setParams(params);
        request.setResultType(new SimulateTypeToken(this).getType());
        RequestSender.post(App.a(), request, "simulateScore", this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_screenshots:
                showProgressMessage("正在保存~~~");
                com.umeng.analytics.MobclickAgent.onEvent(this, "click_assume_score_screenshot");
                // The bitmap is drawn off the main thread on io; the subscriber runs on the main
                // thread, where views may be touched.
                Observable.create(new ScreenshotCallable(this))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ScreenshotSubscriber(this));
                break;
        }
    }


    /**
     * Draws the view at its current laid-out size into a new ARGB_8888 bitmap; a null view yields
     * null. Bitmap.createBitmap throws when the width or height is 0, so the view must already be
     * laid out.
     */
    private Bitmap captureView(View view) {
        Bitmap returnedBitmap;
        if(view != null) {
            returnedBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(),
                    Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(returnedBitmap);
            view.draw(canvas);
        } else
            returnedBitmap = null;
        return returnedBitmap;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the pixel memory of a held screenshot as the screen closes.
        if (screenshot != null) {
            screenshot.recycle();
            screenshot = null;
        }
    }

    @Override
    public <T> void onHttpSuccess(String action, YxHttpResult<T> result) {
        super.onHttpSuccess(action, result);
        // This activity sends a single request, so the action tag is not checked; the exam is
        // marked simulated before the data is read.
        SimulateCache.getInstance().markSimulated(examId);
        SimulateInfo info = (SimulateInfo) result.getData();
        simulateScoreView.setText(Utils.formatScore(info.getScore()));
        simulateClassRankView.setText("" + info.getClassRank());

        // Positive means the simulated score is higher: 85.5 now and 90 simulated gives 4.5, shown
        // as its absolute value with the up icon.
        float scoreChange = info.getScore() - originalInfo.getScore();
        scoreChangeView.setText(Utils.formatScore(Math.abs(scoreChange)) + "分");
        int icon;
        if(scoreChange > 0){
            icon = R.drawable.simulate_raise_icon_up;
        }else if(scoreChange < 0){
            icon = R.drawable.simulate_raise_icon_down;
        }else
            icon = 0;
        // Icon 0 clears any drawable, so an unchanged score shows no arrow.
        scoreChangeView.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0);

        // Rank change is current minus simulated, so a better (smaller) rank counts as positive:
        // class rank 10 now and 7 simulated gives 3 with the up icon.
        int classRankChange = originalInfo.getClassRank() - info.getClassRank();
        if(classRankChange > 0){
            icon = R.drawable.simulate_raise_icon_up;
        }else if(classRankChange < 0){
            icon = R.drawable.simulate_raise_icon_down;
        }else
            icon = 0;
        classRankChangeView.setText(Math.abs(classRankChange) + "名");
        classRankChangeView.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0);

        // A simulated grade rank of -1 blanks both the rank and its change, since no difference
        // can be computed.
        if (info.getGradeRank() == -1) {
            simulateGradeRankView.setText("");

            gradeRankChangeView.setText("");
            gradeRankChangeView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        } else {
            simulateGradeRankView.setText("" + info.getGradeRank());

            int gradeRankChange = originalInfo.getGradeRank() - info.getGradeRank();
            if (gradeRankChange > 0) {
                icon = R.drawable.simulate_raise_icon_up;
            } else if (gradeRankChange < 0) {
                icon = R.drawable.simulate_raise_icon_down;
            } else
                icon = 0;
            gradeRankChangeView.setText(Math.abs(gradeRankChange) + "名");
            gradeRankChangeView.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0);
        }
    }

    @Override
    public void onHttpError(String action, YxHttpResult result) {
        super.onHttpError(action, result);
        // Failures only show the result's message; the simulated column stays empty.
        result.showMessage(this);
    }
}
