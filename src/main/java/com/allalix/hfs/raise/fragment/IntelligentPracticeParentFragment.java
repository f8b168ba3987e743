/*
 * Parent-side variant of the practice pager. It provides the parent adapter and a parent presenter
 * built on a new RaiseTask, and makes the practice-record row open the history screen with
 * unfinished practices shown. Instances come from newInstance, which stores the subject that the
 * base onCreate reads back.
 */
package com.allalix.hfs.raise.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.allalix.hfs.base.BaseActivity;
import com.allalix.hfs.raise.R;
import com.allalix.hfs.raise.activity.IntelligentPracticeHistoryActivity;
import com.allalix.hfs.raise.adapter.IntelligentPractiseParentPagerAdapter;
import com.allalix.hfs.raise.contract.IntelligentPracticeContract;
import com.allalix.hfs.raise.presenter.IntelligentPracticeParentPresenter;
import com.allalix.hfs.raise.task.RaiseTask;

public class IntelligentPracticeParentFragment
        extends IntelligentPracticeBaseFragment<IntelligentPracticeContract.ParentPresenter,
        IntelligentPractiseParentPagerAdapter>
        implements IntelligentPracticeContract.ParentView {

    /**
     * The subject is passed through arguments, so it survives fragment recreation and reaches the
     * base class's subject field.
     */
    public static IntelligentPracticeParentFragment newInstance(int subject) {
        IntelligentPracticeParentFragment intelligentPracticeParentFragment = new IntelligentPracticeParentFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(IntelligentPracticeBaseFragment.SUBJECT_KEY, subject);
        intelligentPracticeParentFragment.setArguments(bundle);
        return intelligentPracticeParentFragment;
    }

    @Override
    protected void initChildViews(View rootView) {
        RelativeLayout practiceRecordRl = rootView.findViewById(R.id.practice_record_rl);
        practiceRecordRl.setOnClickListener(view -> {
            Intent intent = new Intent(getContext(), IntelligentPracticeHistoryActivity.class);
            // This extra is the only difference from the student's history launch, which sends no
            // extras.
            intent.putExtra("KEY_SHOW_UNFINISHED", true);
            startActivity(intent);
        });
    }

    @Override
    protected IntelligentPractiseParentPagerAdapter createAdapter() {
        // The cast needs the host activity to be a BaseActivity; any other host throws
        // ClassCastException.
        return new IntelligentPractiseParentPagerAdapter((BaseActivity) getActivity());
    }

    @Override
    protected IntelligentPracticeContract.ParentPresenter createPresenter() {
        return new IntelligentPracticeParentPresenter(new RaiseTask());
    }
}
