/*
 * A task tab for the FRESH_MAN_TASK type, built on CreditTaskBaseFragment, which does the list
 * loading and display. The subclass supplies the task type and a CreditFreshManTaskAdapter.
 * getInstance stores the tab position in the arguments, and onCreate reads it back into the
 * inherited position field. initData also sends a PostOperationTask.postHi request through the
 * fragment's RxManager.
 */
package com.allalix.hfs.credit.creditTask.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.allalix.hfs.credit.creditTask.adapter.CreditFreshManTaskAdapter;
import com.allalix.hfs.credit.creditTask.enums.CreditTaskType;
import com.allalix.hfs.credit.task.PostOperationTask;

public class CreditFreshManTaskFragment extends CreditTaskBaseFragment{
    /**
     * Passing position through the arguments Bundle keeps it when the fragment is recreated. The
     * "position" key must match the one read in onCreate.
     */
    public static CreditFreshManTaskFragment getInstance(int position){
        CreditFreshManTaskFragment fragment = new CreditFreshManTaskFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    protected void initData(){
        super.initData();
        new PostOperationTask().postHi(getRxManager());
    }

    @Override
    protected int getTaskType() {
        return CreditTaskType.FRESH_MAN_TASK.getType();
    }

    @Override
    protected void initAdapter() {
        adapter = new CreditFreshManTaskAdapter(getActivity());
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is only non-null when the fragment was built through getInstance, so
        // creating it with the plain constructor fails here.
        position = getArguments().getInt("position");
    }

}
