/*
 * Student-side variant of the practice pager. It adds a guide-practice entry (the header icon and
 * a first-time tip dialog), relabels the header text as a practice-record link, and opens the
 * practice history screen. The presenter decides through StudentView callbacks when the tip dialog
 * appears and whether the icon is visible. Closing an adapter page's dialog triggers a full data
 * reload.
 */
package com.allalix.hfs.raise.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allalix.hfs.base.BaseActivity;
import com.allalix.hfs.raise.R;
import com.allalix.hfs.raise.activity.IntelligentPracticeHistoryActivity;
import com.allalix.hfs.raise.activity.PracticeQuestionActivity;
import com.allalix.hfs.raise.adapter.IntelligentPractiseStudentPagerAdapter;
import com.allalix.hfs.raise.contract.IntelligentPracticeContract;
import com.allalix.hfs.raise.presenter.IntelligentPracticeStudentPresenter;
import com.allalix.hfs.raise.task.RaiseTask;
import com.allalix.ui.dialog.YxAlertDialog;

public class IntelligentPracticeStudentFragment
        extends IntelligentPracticeBaseFragment<IntelligentPracticeContract.StudentPresenter,
        IntelligentPractiseStudentPagerAdapter>
        implements IntelligentPracticeContract.StudentView {


    /**
     * Opens the question screen with a fixed practiceId string. The tip dialog's start button
     * launches the same intent.
     */
    private void startGuidePractice() {
        Intent intent = new Intent(getActivity(), PracticeQuestionActivity.class);
        intent.putExtra("practiceId",
                "guide_problem_practice_id");
        startActivity(intent);
    }

    /**
     * Stores the subject in arguments for the base class's onCreate.
     */
    public static IntelligentPracticeStudentFragment newInstance(int subject) {
        IntelligentPracticeStudentFragment intelligentPracticeStudentFragment = new IntelligentPracticeStudentFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(IntelligentPracticeBaseFragment.SUBJECT_KEY, subject);
        intelligentPracticeStudentFragment.setArguments(bundle);
        return intelligentPracticeStudentFragment;
    }

    private void openPracticeHistory() {
        Intent intent = new Intent(getActivity(), IntelligentPracticeHistoryActivity.class);
        startActivity(intent);
    }

    /**
     * Runs after initViewPager and initHeader inside onCreateView, so xueBiIcon and adapter
     * already exist. The text set here replaces the locked notice that initHeader wrote.
     */
    @Override
    protected void initChildViews(View rootView) {
        xueBiIcon.setOnClickListener(v -> startGuidePractice());
        RelativeLayout practiceRecordRl = rootView.findViewById(R.id.practice_record_rl);
        practiceRecordRl.setOnClickListener(view -> openPracticeHistory());
        TextView textView = rootView.findViewById(R.id.locked_notice_tv);
        textView.setText("练习记录");
        // The lambda reads presenter only when the listener fires, which is after
        // onActivityCreated has created it.
        adapter.setDismissListener(() -> presenter.loadData(getContext()));
    }

    @Override
    protected IntelligentPractiseStudentPagerAdapter createAdapter() {
        return new IntelligentPractiseStudentPagerAdapter((BaseActivity) getActivity());
    }

    @Override
    protected IntelligentPracticeContract.StudentPresenter createPresenter() {
        return new IntelligentPracticeStudentPresenter(new RaiseTask());
    }

    /**
     * Builds the dialog from a custom layout with only a start button. Whatever getButton(1)
     * returns is hidden before the dialog is shown.
     */
    @Override
    public void showTipDialog() {
        YxAlertDialog.Builder builder = new YxAlertDialog.Builder(getActivity());
        View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_intelligent_practice_first_dialog, null);
        builder.setView(dialogView);
        TextView msgView = dialogView.findViewById(R.id.message);
        msgView.setText(getResources().getString(R.string.intelligent_practice_first_tip_dialog_message));
        builder.setPositiveButton(getResources().getString(R.string.raise_score_teacher_coach_preview_start_exercise), (dialogInterface, i) -> {
            Intent intent = new Intent(getActivity(), PracticeQuestionActivity.class);
            intent.putExtra("practiceId",
                    "guide_problem_practice_id");
            startActivity(intent);
        });
        YxAlertDialog dialog = builder.create();
        dialog.getButton(1).setVisibility(View.GONE);
        dialog.show();
    }

    @Override
    public void showXueBiIcon(boolean show) {
        // GONE rather than INVISIBLE, so the hidden icon takes no space in the header.
        xueBiIcon.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
