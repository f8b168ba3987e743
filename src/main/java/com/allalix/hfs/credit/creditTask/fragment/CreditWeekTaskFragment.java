/*
 * The weekly task page hands CreditTaskBaseFragment the task type 2 (WEEK_TASK) and the weekly
 * adapter, and keeps its tab position, which it reads back from the arguments set by getInstance.
 */
package com.allalix.hfs.credit.creditTask.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.allalix.hfs.credit.creditTask.adapter.CreditWeekTaskAdapter;
import com.allalix.hfs.credit.creditTask.enums.CreditTaskType;

/**
 * The weekly tasks page of the credit task screen (its first tab).
 */
public class CreditWeekTaskFragment extends CreditTaskBaseFragment {
    /**
     * The position travels in the arguments bundle, so it is still there when the fragment is
     * created again; onCreate reads it back.
     */
    public static CreditWeekTaskFragment getInstance(int position) {
        CreditWeekTaskFragment fragment = new CreditWeekTaskFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getTaskType() {
        return CreditTaskType.WEEK_TASK.getType();
    }

    @Override
    protected void initAdapter() {
        adapter = new CreditWeekTaskAdapter(getActivity());
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Expects the bundle set by getInstance to be present under the key "position".
        position = getArguments().getInt("position");
    }
}
