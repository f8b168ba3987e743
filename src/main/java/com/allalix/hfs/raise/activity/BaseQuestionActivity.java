package com.allalix.hfs.raise.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.allalix.hfs.base.BaseActivity;
import com.allalix.hfs.raise.R;
import com.allalix.hfs.raise.common.RaiseCommon;
import com.allalix.hfs.raise.enums.ExerciseType;
import com.allalix.hfs.raise.fragment.ExerciseChoiceQuestionFragment;
import com.allalix.hfs.raise.fragment.ExerciseMultipleChoiceFragment;
import com.allalix.hfs.raise.fragment.ExercisePhotoQuestionFragment;
import com.allalix.hfs.raise.listener.OnMultipleChoiceSelectedListener;
import com.allalix.hfs.raise.listener.OnQuestionChoiceListener;
import com.allalix.ui.YxTitleBar;
import com.allalix.yxrequest.raise.entity.PractiseRecord;
import com.allalix.yxrequest.raise.entity.question.QuestionEntity;

import java.util.ArrayList;

/**
 * Pager of the questions of one practice: one question at a time, "previous"/"next" buttons, a
 * sideways fling to turn the page and an "n/total" indicator. Subclasses load the questions and
 * open the answer card through the title bar's right button. A chosen single-choice option turns
 * to the next question by itself. currentPage is a 0-based index into questions.
 */
public abstract class BaseQuestionActivity extends BaseActivity implements View.OnClickListener,
        OnGestureFlingListener, OnQuestionChoiceListener {

    /**
     * A fling turns the page when it travels this far sideways ...
     */
    private static final float MIN_FLING_DX = 100f;
    /**
     * ... and drifts less than this up or down.
     */
    private static final float MAX_FLING_DY = 150f;

    protected ArrayList<QuestionEntity> questions;
    protected PractiseRecord practiseRecord;
    protected YxTitleBar titleBar;

    private int currentPage = 0;
    /**
     * The sub-question shown inside a multi-stem question.
     */
    private int optionIndex = 0;
    private OnMultipleChoiceSelectedListener multipleChoiceListener;
    private View.OnClickListener rightClickListener;

    private TextView lastButton;
    private TextView nextButton;
    private TextView pageNumberView;
    private View progressView;
    private View noNetworkView;

    public abstract void getData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_practice);
        titleBar = (YxTitleBar) findViewById(R.id.title);
        titleBar.setOnLeftButtonClickListener(view -> finish());
        progressView = findViewById(R.id.rl_progress_practice);
        noNetworkView = findViewById(R.id.rl_no_network_practice);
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

    public int getCurrentPage() {
        return currentPage;
    }

    /**
     * Changes only the index, with no fragment swap. Returns whether the value changed.
     */
    public boolean setCurrentPage(int currentPage) {
        if (this.currentPage == currentPage) {
            return false;
        }
        this.currentPage = currentPage;
        return true;
    }

    public int getOptionIndex() {
        return optionIndex;
    }

    public void setOptionIndex(int optionIndex) {
        this.optionIndex = optionIndex;
    }

    public void setOnMultipleChoiceListener(OnMultipleChoiceSelectedListener listener) {
        this.multipleChoiceListener = listener;
    }

    /**
     * Shows sub-question index of the current multi-stem question.
     */
    public void selectOption(int index) {
        optionIndex = index;
        if (multipleChoiceListener != null) {
            multipleChoiceListener.onSelected(index);
        }
    }

    /**
     * The answer card: the title bar's right button, and "next" on the last question.
     */
    public void setRightClickListener(View.OnClickListener listener) {
        this.rightClickListener = listener;
        titleBar.setRightText("答题卡", listener);
    }

    public void showProgress(boolean show) {
        progressView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void showNoNetWork(boolean show) {
        noNetworkView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.last) {
            showPreviousPage();
        } else if (id == R.id.next) {
            showNextPage();
        }
    }

    /**
     * A single-choice answer moves on to the next sub-question of a multi-stem question, after its
     * last one to the next question; the last one stays.
     */
    @Override
    public void onChoice() {
        if (questions != null && RaiseCommon.getExerciseType(questions.get(currentPage)) == ExerciseType.TYPE_MULTIPLE_CHOICE
                && optionIndex < questions.get(currentPage).getQuestionObj().getBlocks().getStems().size() - 1) {
            int next = optionIndex + 1;
            nextButton.postDelayed(() -> selectOption(next), 300);
        } else if (questions != null && currentPage < questions.size() - 1) {
            nextButton.postDelayed(this::showNextPage, 300);
        }
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        if (e1 == null || e2 == null) {
            return false;
        }
        float dx = Math.abs(e2.getX() - e1.getX());
        float dy = Math.abs(e2.getY() - e1.getY());
        if (dy >= MAX_FLING_DY || dx < MIN_FLING_DX) {
            return false;
        }
        if (velocityX >= 0) {
            showPreviousPage();
        } else {
            showNextPage();
        }
        return true;
    }

    private void showPreviousPage() {
        if (questions == null || currentPage <= 0) {
            return;
        }
        currentPage--;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.slide_left_in, R.anim.slide_right_out);
        switchFragment(transaction, false);
    }

    /**
     * On the last question "next" opens the answer card.
     */
    private void showNextPage() {
        if (questions == null || questions.isEmpty()) {
            return;
        }
        if (currentPage < questions.size() - 1) {
            currentPage++;
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.setCustomAnimations(R.anim.slide_right_in, R.anim.slide_left_out);
            switchFragment(transaction, true);
        } else if (rightClickListener != null) {
            rightClickListener.onClick(nextButton);
        }
    }

    /**
     * Shows the question at currentPage. forward says from which side it came; a multi-stem
     * question opens on its first sub-question either way, as the first load passes false too.
     */
    public void switchFragment(FragmentTransaction transaction, boolean forward) {
        if (questions == null || questions.isEmpty()) {
            return;
        }
        if (currentPage < 0 || currentPage >= questions.size()) {
            currentPage = 0;
        }
        QuestionEntity question = questions.get(currentPage);
        Fragment fragment;
        ExerciseType type = RaiseCommon.getExerciseType(question);
        switch (type) {
            case TYPE_MULTIPLE_CHOICE:
                optionIndex = 0;
                ExerciseMultipleChoiceFragment multipleFragment =
                        ExerciseMultipleChoiceFragment.newInstance(practiseRecord, question, optionIndex);
                multipleFragment.setGestureFlingListener(this);
                fragment = multipleFragment;
                break;
            case TYPE_SUBJECTIVE:
                fragment = createPhotoFragment(practiseRecord, question);
                break;
            case TYPE_CHOICE_SINGLE:
            case TYPE_CHOICE_MULTIPLE:
            default:
                ExerciseChoiceQuestionFragment choiceFragment =
                        ExerciseChoiceQuestionFragment.newInstance(practiseRecord, question);
                choiceFragment.setOnFlingGestureListener(this);
                fragment = choiceFragment;
                break;
        }
        lastButton.setEnabled(currentPage > 0);
        nextButton.setEnabled(true);
        nextButton.setText(currentPage == questions.size() - 1 ? "答题卡" : "下一题");
        pageNumberView.setText((currentPage + 1) + "/" + questions.size());
        transaction.replace(R.id.fl_container, fragment).commitAllowingStateLoss();
    }

    /**
     * The page of a question answered on paper and photographed.
     */
    protected Fragment createPhotoFragment(PractiseRecord record, QuestionEntity question) {
        ExercisePhotoQuestionFragment photoFragment = ExercisePhotoQuestionFragment.newInstance(record, question);
        photoFragment.setGestureFlingListener(this);
        return photoFragment;
    }
}
