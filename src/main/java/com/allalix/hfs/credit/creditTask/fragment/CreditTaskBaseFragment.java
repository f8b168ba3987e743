/*
 * Shared base for credit task tabs: it inflates a RecyclerView, asks the subclass for an adapter
 * and a task type, and loads that type's tasks through CreditTaskPresenter. Data flows presenter →
 * setCreditTaskList → adapter, and then to the hosting CreditTaskActivity, whose tab badge and
 * week points are refreshed. A reload runs on every onResume and whenever the adapter reports that
 * a reward was claimed. onCreateView must run before the first load, because it creates the
 * presenter.
 */
package com.allalix.hfs.credit.creditTask.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.allalix.hfs.credit.CreditPref;
import com.allalix.hfs.credit.R;
import com.allalix.hfs.credit.creditTask.activity.CreditTaskActivity;
import com.allalix.hfs.credit.creditTask.adapter.CreditTaskBaseAdapter;
import com.allalix.hfs.credit.creditTask.contract.CreditTaskContract;
import com.allalix.hfs.credit.creditTask.presenter.CreditTaskPresenter;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.utils.ToastUtils;
import com.allalix.yxrequest.tasks.entity.CreditTaskItem;

import java.util.List;

public abstract class CreditTaskBaseFragment extends CreditBaseFragment implements CreditTaskContract.CreditTaskView, CreditTaskBaseAdapter.OnGetRewardListener {
    private View rootView;
    protected RecyclerView recyclerView;
    private CreditTaskContract.CreditTaskBasePresenter presenter;
    protected CreditTaskBaseAdapter adapter;
    protected int position;  //任务tab位置

    private void loadCreditTasks() {
        // The presenter is created in onCreateView, so this relies on onResume and reward
        // callbacks arriving only after the view exists.
        presenter.loadCreditTasks(getTaskType());
    }

    private void initView() {
        initRecyclerView();
    }

    private void initRecyclerView() {
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setFocusable(false);

        // initAdapter must assign adapter here; the next line dereferences it.
        initAdapter();
        adapter.setRewardListener(this);
    }

    @Override
    public View getScrollableView(){
        return recyclerView;
    }

    protected abstract void initAdapter();

    protected abstract int getTaskType();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated root view is cached, so when the view is recreated the same layout, adapter
        // and presenter are reused instead of being built again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_credit_task, container, false);
            initView();
            presenter = new CreditTaskPresenter(this);
        }
        return rootView;
    }

    @Override
    public void onGetReward() {
        // Reloading after a reward claim refreshes both the item states and the claimable count
        // behind the tab badge.
        loadCreditTasks();
    }

    @Override
    public void onResume() {
        super.onResume();
        loadCreditTasks();
    }

    @Override
    public void setCreditTaskList(List<CreditTaskItem> list) {
        // A null list leaves the current items and the badge unchanged.
        if (list != null) {
            adapter.setTaskItems(list);
            FragmentActivity activity = getActivity();
            if (activity instanceof CreditTaskActivity) {
                CreditTaskActivity creditTaskActivity = (CreditTaskActivity) activity;
                // The badge count comes from CreditPref, which CreditTask.handleTaskList writes
                // before this list reaches the view.
                creditTaskActivity.updateTabCircle(position, CreditPref.getTaskCount(getTaskType()));
                creditTaskActivity.updateWeekPoint();
            }
        }
    }

    @Override
    public void showGetCreditTaskError(YxHttpResult yxHttpResult) {
        // The toast shows the raw error code followed by the server message.
        ToastUtils.showToast(getActivity(), yxHttpResult.getCode() + ",msg == " + yxHttpResult.getMessage());
    }

}
