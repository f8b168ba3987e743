/*
 * Base screen for paging through PK answer analyses, one question at a time. The user moves with
 * previous and next buttons or horizontal flings, and a counter shows the position. Subclasses
 * implement getData to supply analysisEntities and start the paging. switchFragment picks a
 * solution fragment by exercise type and replaces the container with it. Moving past the last
 * question opens TeacherCoachReportActivity instead. currentPage is the shared cursor read by the
 * buttons, flings, counter and fragment choice.
 */
package com.allalix.hfs.raise.timeline.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.allalix.hfs.base.BaseActivity;
import com.allalix.hfs.raise.R;
import com.allalix.hfs.raise.activity.TeacherCoachReportActivity;
import com.allalix.hfs.raise.activity.OnGestureFlingListener;
import com.allalix.hfs.raise.common.RaiseCommon;
import com.allalix.hfs.raise.enums.ExerciseType;
import com.allalix.hfs.raise.fragment.BaseAnalysisFragment;
import com.allalix.hfs.raise.fragment.ExerciseChoiceSolutionFragment;
import com.allalix.hfs.raise.fragment.ExercisePhotoSolutionFragment;
import com.allalix.ui.YxTitleBar;
import com.allalix.yxrequest.raise.entity.PractiseRecord;
import com.allalix.yxrequest.raise.entity.question.AnalysisEntity;

import java.util.List;

public abstract class PkBaseAnalysisActivity extends BaseActivity implements View.OnClickListener,
        OnGestureFlingListener {

    /**
     * Pages in order. An element may be null, in which case switchFragment calls getData instead
     * of showing a fragment.
     */
    protected List<AnalysisEntity> analysisEntities;
    protected String subjectName;
    /**
     * 练习Id
     */
    protected String practiseId;
    protected String position;

    protected boolean loaded;
    /**
     * Zero-based index into analysisEntities; the counter displays it plus one.
     */
    private int currentPage = 0;
    private BaseAnalysisFragment currentFragment;
    /**
     * 练习ID
     */
    public static final String EXTRA_PRACTICEID = "practiceId";
    /**
     * 位置信息
     */
    public static final String EXTRA_POSITION = "position";
    /**
     * 是否是错题
     */
    public static final String EXTRA_ISEROOR = "iserror";


    private YxTitleBar titleBar;
    /**
     * 上一页
     */
    private TextView lastButton;
    /**
     * 下一页
     */
    private TextView nextButton;
    /**
     * 当前页码
     */
    private TextView pageNumberView;
    private View progressView;
    private View noNetworkView;
    /**
     * Optional record; when set, its knowledge name is updated to the current question's on each
     * page switch.
     */
    protected PractiseRecord practiseRecord;

    public int getCurrentPage() {
        return currentPage;
    }

    /**
     * Does nothing on the first page; otherwise it steps back one page with a slide-from-left
     * animation.
     */
    private void showPreviousPage() {
        if (currentPage > 0) {
            currentPage = currentPage - 1;
            FragmentManager supportFragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = supportFragmentManager.beginTransaction();
            transaction.setCustomAnimations(R.anim.slide_left_in, R.anim.slide_right_out);
            switchFragment(transaction, false);
        }
    }

    /**
     * On the last page, next opens the report instead of paging. For example, with 5 analyses and
     * currentPage 4, the check 4 < 4 fails and startReport runs.
     */
    private void showNextPage() {
        if (currentPage < analysisEntities.size() - 1) {
            currentPage = currentPage + 1;
            FragmentManager supportFragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = supportFragmentManager.beginTransaction();
            transaction.setCustomAnimations(R.anim.slide_right_in, R.anim.slide_left_out);
            switchFragment(transaction, true);
        } else {
            startReport();
        }
    }

    public abstract void getData();

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.last) {
            showPreviousPage();
        } else if (id == R.id.next) {
            showNextPage();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_practice);
        titleBar = (YxTitleBar) findViewById(R.id.title);
        titleBar.setOnLeftButtonClickListener(view -> finish());
        progressView = findViewById(R.id.rl_progress_practice);
        noNetworkView = findViewById(R.id.rl_no_network_practice);
        // Both overlays start hidden, and the buttons start disabled with "0/0" until the first
        // switchFragment enables them and sets the counter.
        showProgress(false);
        showNoNetWork(false);
        lastButton = (TextView) findViewById(R.id.last);
        nextButton = (TextView) findViewById(R.id.next);
        pageNumberView = (TextView) findViewById(R.id.page_number);
        lastButton.setEnabled(false);
        nextButton.setEnabled(false);
        pageNumberView.setText("0/0");
        lastButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
    }

    /**
     * A fling counts only if it moves at least 100 px horizontally and less than 150 px
     * vertically. A non-negative velocityX goes back and a negative one goes forward. For example,
     * dx 120, dy 40 and velocityX -800 show the next page.
     */
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        float x1 = e1.getX();
        float x2 = e2.getX();
        float y1 = e1.getY();
        float y2 = e2.getY();

        if (velocityX >= 0 && Math.abs(y2 - y1) < 150.0F && Math
                .abs(x2 - x1) >= 100.0F) {

            showPreviousPage();
            return true;

        } else if (velocityX < 0 && Math.abs(y2 - y1) < 150.0F
                && Math.abs(x2 - x1) >= 100.0F) {

            showNextPage();
            return true;
        }
        return false;
    }

    /**
     * Only moves the cursor and reports whether it changed. It does not switch the fragment, so
     * the caller has to follow with switchFragment.
     */
    public boolean setCurrentPage(int currentPage) {
        if (this.currentPage == currentPage) {
            return false;
        } else {
            this.currentPage = currentPage;
            return true;
        }
    }

    @Override
    public void setTitle(@StringRes int titleRes) {
        titleBar.setTitle(titleRes);
    }

    public void setTitle(String title) {
        titleBar.setTitle(title);
    }

    public void showNoNetWork(boolean show) {
        noNetworkView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void showProgress(boolean show) {
        progressView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void startReport() {
        Intent intent = new Intent(this, TeacherCoachReportActivity.class);
        intent.putExtra("subject_name_key", subjectName);
        intent.putExtra("practise_id_key", practiseId);
        // FLAG_ACTIVITY_CLEAR_TOP makes the system finish the activities above an existing report
        // instance in the task and bring that instance forward.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /**
     * Expects currentPage to lie within analysisEntities; the caller moves the cursor and supplies
     * a transaction with its animation already set.
     */
    public void switchFragment(FragmentTransaction transaction, boolean isNext) {
        AnalysisEntity entity = analysisEntities.get(currentPage);
        if (entity == null) {
            getData();
            return;
        }
        if (practiseRecord != null) {
            practiseRecord.setKnowledgeName(entity.getKnowledgeName());
        }
        ExerciseType type = RaiseCommon.getExerciseType(entity);
        // Next stays enabled on the last page because it then opens the report, and its label
        // changes to 练习报告. For example, with 3 entities at index 2, the label is 练习报告 and the
        // counter reads 3/3.
        lastButton.setEnabled(currentPage != 0);
        nextButton.setEnabled(true);
        if (currentPage == analysisEntities.size() - 1) {
            nextButton.setText("练习报告");
        } else {
            nextButton.setText("下一题");
        }

        pageNumberView.setText((currentPage + 1) + "/" + analysisEntities.size());
        // The three choice types share ExerciseChoiceSolutionFragment, and only the subjective
        // type uses the photo fragment. A type that matches no case leaves currentFragment as the
        // previous page's fragment.
        switch (type) {
            case TYPE_MULTIPLE_CHOICE:
                ExerciseChoiceSolutionFragment choiceFragment1 = ExerciseChoiceSolutionFragment
                        .newInstance(entity);
                choiceFragment1.setGestureFlingLisntener(this);
                currentFragment = choiceFragment1;
                break;
            case TYPE_SUBJECTIVE:
                ExercisePhotoSolutionFragment photoFragment = ExercisePhotoSolutionFragment
                        .newInstance(entity);
                photoFragment.setGestureFlingListener(this);
                currentFragment = photoFragment;
                break;
            case TYPE_CHOICE_MULTIPLE:
                ExerciseChoiceSolutionFragment choiceFragment2 = ExerciseChoiceSolutionFragment
                        .newInstance(entity);
                choiceFragment2.setGestureFlingLisntener(this);
                currentFragment = choiceFragment2;
                break;
            case TYPE_CHOICE_SINGLE:
                ExerciseChoiceSolutionFragment choiceFragment3 = ExerciseChoiceSolutionFragment
                        .newInstance(entity);
                choiceFragment3.setGestureFlingLisntener(this);
                currentFragment = choiceFragment3;
                break;
        }
        // commitAllowingStateLoss lets the replace go through even after the activity state is
        // saved, at the cost that the change can be lost on restore.
        transaction.replace(R.id.fl_container, currentFragment).commitAllowingStateLoss();
    }
}
