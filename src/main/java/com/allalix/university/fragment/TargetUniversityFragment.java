/*
 * Shows the current user's target universities and opens a university's web page when a row is
 * tapped. onCreateView keeps the layout and list, and onActivityCreated then sets up the adapter,
 * shows progress only while the list is empty and calls getUniversity. That method reads the saved
 * user id and asks a newly built presenter for the targets. The answer comes back through
 * onCollegeTarget, which fills the list on success and otherwise chooses between a no-data view
 * and a message, depending on whether rows are already shown.
 */
package com.allalix.university.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.allalix.hfs.Constants;
import com.allalix.hfs.base.BaseFragment;
import com.allalix.hfs.h5.WebViewActivity;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.ui.nodata.NoDataView;
import com.allalix.university.R;
import com.allalix.university.adapter.UniversityTargetListAdapter;
import com.allalix.university.contract.UniversityContract;
import com.allalix.university.presenter.TargetUniversityPresenter;
import com.allalix.university.utils.PrefUtil;
import com.allalix.yxrequest.college.entity.CollegeTargetInfo;
import com.allalix.yxrequest.v3.exam.entity.HistoryExam;

import java.util.List;

public class TargetUniversityFragment extends BaseFragment implements UniversityContract.TargetUniversityView {


    @Override
    public void onGetExamList(List<HistoryExam.ListBean> examList) {

    }

    public static TargetUniversityFragment newInstance() {

        return new TargetUniversityFragment();
    }

    private View rootView;

    private RecyclerView contentList;

    private UniversityTargetListAdapter adapter;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_target_university, container, false);
        contentList = (RecyclerView) rootView.findViewById(R.id.lv_content);
        return rootView;

    }

    /**
     * The null check lets this run even when the layout has no progress view.
     */
    private void showProgress(boolean flag) {
        View viewProgress = rootView.findViewById(R.id.rl_progress_university_target);
        if (viewProgress != null) {
            viewProgress.setVisibility(flag ? View.VISIBLE : View.GONE);
        }
    }


    /**
     * This always hides the no-network view first, then shows or hides the no-data view to match
     * the flag.
     */
    private void showNoData(boolean showNoData) {
        View viewProgress = rootView.findViewById(R.id.rl_no_network_university_target);
        if (viewProgress != null) {
            viewProgress.setVisibility(View.GONE);
        }
        if (showNoData) {
            new NoDataView().bind(this).show();
        } else {
            new NoDataView().bind(this).hide();
        }
    }


    /**
     * Every call builds a new presenter bound to this fragment and passes it the saved user id as
     * returned.
     */
    public void getUniversity() {
        String userId = PrefUtil.getSavedUserInfo();
        TargetUniversityPresenter presenter = new TargetUniversityPresenter(this);
        presenter.loadTargets(userId);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        contentList.setLayoutManager(linearLayoutManager);
        adapter = new UniversityTargetListAdapter(getActivity());
        contentList.setAdapter(adapter);
        adapter.setEmptyView(rootView.findViewById(R.id.rl_no_data_university_target));
        // Tapping a row opens the same university page as in the all-universities list, but it
        // starts it through the base fragment's helper with an event id.
        adapter.setOnItemClickListener((view, position) -> {
            Intent intent = new Intent(getActivity(), WebViewActivity.class);
            intent.putExtra("url", Constants.getH5Url("#/university/") + adapter.getItem(position).getCollegeId());
            intent.putExtra("mPageType", 1);
            startActivityWithEventId(intent, "wd_dxxq_self_in");
        });
        // The spinner is shown only when there are no rows, so a reload over rows already shown
        // leaves them visible.
        if (adapter.getItemCount() == 0) {
            showProgress(true);
        }
        getUniversity();
    }

    @Override
    public void onCollegeTarget(YxHttpResult<List<CollegeTargetInfo>> result) {
        // On null or failure, an empty list shows the no-data view; otherwise the existing rows
        // stay, and the user gets a network toast for null or the server's message for a failure.
        showProgress(false);
        if (result == null) {
            if (adapter.getItemCount() == 0) {
                showNoData(true);
            } else {
                Toast.makeText(getActivity(), R.string.error_msg_network, Toast.LENGTH_SHORT).show();
            }
        } else {
            if (result.isSuccess()) {
                List<CollegeTargetInfo> list = result.getData();
                // A successful response replaces all current rows and takes a no-data view
                // shown earlier away.
                showNoData(false);
                adapter.setData(list);
            } else {
                if (adapter.getItemCount() == 0) {
                    showNoData(true);
                } else {
                    result.showMessage(getActivity());
                }
            }

        }

    }


}
