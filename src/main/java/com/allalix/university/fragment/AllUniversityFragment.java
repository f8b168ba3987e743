/*
 * Lists all universities and lets the user narrow them by region and by level, reloading whenever
 * a filter changes. onCreateView inflates the layout and keeps the filter labels and list;
 * onActivityCreated then builds the presenter and adapter and starts the first load, so it must
 * run after onCreateView. Each filter dialog reads its options from text stored under a key,
 * parses it as JSON, prepends a no-limit entry and, on OK, stores the new choice in a field before
 * calling getUniversityAll. The presenter answers through onCollegeAll, which replaces or appends
 * rows according to isClear. Tapping a row opens the university's web page, and tapping follow
 * sends its college id to the presenter.
 */
package com.allalix.university.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.allalix.hfs.Constants;
import com.allalix.hfs.base.BaseFragment;
import com.allalix.hfs.base.BaseRecyclerAdapter;
import com.allalix.hfs.h5.WebViewActivity;
import com.allalix.hfs.utils.RecyclerViewUtils;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.networkmodule.utils.JsonUtils;
import com.allalix.ui.dialog.YxBottomDialog;
import com.allalix.ui.nodata.NoDataView;
import com.allalix.university.R;
import com.allalix.university.adapter.RegionSelectAdapter;
import com.allalix.university.adapter.UniversityAllListAdapter;
import com.allalix.university.adapter.UniversityTypeAdapter;
import com.allalix.university.contract.UniversityContract;
import com.allalix.university.entity.RegionInfo;
import com.allalix.university.presenter.AllUniversityPresenter;
import com.allalix.utils.ByteUtil;
import com.allalix.yxrequest.college.entity.CollegeTargetInfo;

import java.util.ArrayList;
import java.util.List;

public class AllUniversityFragment extends BaseFragment implements View.OnClickListener, UniversityContract.AllUniversityView, UniversityAllListAdapter.OnClickTargetListener {

    /**
     * Kept after onCreateView so the progress and no-network helpers can look up views inside it
     * later.
     */
    private View rootView;

    private RecyclerView contentList;

    private TextView regionText;// 地区
    private TextView typeText;// 档次
    private AllUniversityPresenter presenter;
    /**
     * Sent to loadAll as its randNum argument on every request.
     */
    private static final int pageSize = 30;
    private UniversityAllListAdapter adapter;
    /**
     * Holds the region's display text, not a code; the literal default is the no-limit value that
     * getUniversityAll turns into "-1".
     */
    private String region = "不限地域";
    /**
     * Holds a level code; "-1" matches the code given to the no-limit entry in showTypeDialog.
     */
    private String type = "-1";

    /**
     * 筛选地区
     */
    private void showRegionDialog() {
        YxBottomDialog.Builder builder = new YxBottomDialog.Builder(getActivity());
        View menuDialogView = LayoutInflater.from(getActivity()).inflate(R.layout.alert_dialog_bottom_list, null);
        // The stored province names are parsed into a list, which is then mutated, so the parsed
        // result has to support add.
        List<String> list = JsonUtils.fromJson(ByteUtil.readString(getContext(), "province_university"), new TypeToken<List<String>>(){}.getType());
        // The no-limit option is inserted at index 0 so it always appears first, ahead of every
        // stored province.
        list.add(0, getString(R.string.no_limit_region));
        RecyclerView recyclerView = (RecyclerView) menuDialogView.findViewById(R.id.recycle_dialog_bottom);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        final RegionSelectAdapter regionAdapter = new RegionSelectAdapter(getActivity(), (ArrayList<String>) list, region);
        recyclerView.setAdapter(regionAdapter);
        // The dialog list is limited to 7 visible rows; longer province lists scroll inside it.
        RecyclerViewUtils.limitVisibleItems(recyclerView, regionAdapter, 7);
        builder.setView(menuDialogView)
                .setTitle(R.string.region)
                .setCancelable(true)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String selectedRegion = regionAdapter.getSelectedRegion();
                        // Choosing the region that is already active closes the dialog without a
                        // new request.
                        if (TextUtils.equals(region, selectedRegion)) {
                            return;
                        }
                        // The field is updated before the reload because getUniversityAll reads
                        // region to build the province argument.
                        region = selectedRegion;
                        regionText.setText(selectedRegion);
                        getUniversityAll(true);

                    }
                });
        builder.create().show();
    }

    /**
     * 筛选档次
     */
    private void showTypeDialog() {
        YxBottomDialog.Builder builder = new YxBottomDialog.Builder(getActivity());
        View menuDialogView = LayoutInflater.from(getActivity()).inflate(R.layout.alert_dialog_bottom_list, null);
        List<RegionInfo> list = JsonUtils.fromJson(ByteUtil.readString(getContext(), "universitytype"), new TypeToken<List<RegionInfo>>(){}.getType());
        // The no-limit entry uses code "-1", the same value as the default type, so with no filter
        // set the comparison below matches and nothing reloads.
        RegionInfo regionInfo =new RegionInfo();
        regionInfo.setName(getString(R.string.no_limit_type));
        regionInfo.setCode("-1");
        list.add(0, regionInfo);
        RecyclerView recyclerView = (RecyclerView) menuDialogView.findViewById(R.id.recycle_dialog_bottom);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        final UniversityTypeAdapter universityTypeAdapter = new UniversityTypeAdapter(getActivity(), (ArrayList<RegionInfo>) list, type);
        recyclerView.setAdapter(universityTypeAdapter);
        RecyclerViewUtils.limitVisibleItems(recyclerView, universityTypeAdapter, 7);
        // A tap only moves the highlighted row; the filter changes only when OK is pressed.
        universityTypeAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                universityTypeAdapter.setSelectedPosition(position);
            }
        });
        builder.setView(menuDialogView)
                .setTitle(R.string.type)
                .setCancelable(true)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        RegionInfo regionInfo = universityTypeAdapter.getSelectedRegion();
                        // Levels are compared by code rather than display name, so only a
                        // different code triggers a reload.
                        if (TextUtils.equals(type, regionInfo.getCode())) {
                            return;
                        }
                        type = regionInfo.getCode();
                        typeText.setText(regionInfo.getName());
                        // isClear true makes the new filtered results replace the current rows
                        // instead of being added to them.
                        getUniversityAll(true);

                    }
                });
        builder.create().show();
    }


    public static AllUniversityFragment newInstance() {
        return new AllUniversityFragment();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_all_university, container, false);
        rootView.findViewById(R.id.ly_university_region).setOnClickListener(this);
        rootView.findViewById(R.id.ly_university_type).setOnClickListener(this);
        regionText = (TextView) rootView.findViewById(R.id.tv_university_region);
        typeText = (TextView) rootView.findViewById(R.id.tv_university_type);
        contentList = (RecyclerView) rootView.findViewById(R.id.lv_content);
        return rootView;

    }

    /**
     * The null check lets this run even when the layout has no progress view.
     */
    private void showProgress(boolean flag) {
        View viewProgress = rootView.findViewById(R.id.rl_progress_university_all);
        if (viewProgress != null) {
            viewProgress.setVisibility(flag ? View.VISIBLE : View.GONE);
        }
    }


    /**
     * This always hides the no-network view first. Only true shows the no-data view; false takes
     * a no-data view shown earlier away.
     */
    private void showNoData(boolean showNoData) {
        View viewProgress = rootView.findViewById(R.id.rl_no_network_university_all);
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
     * Translates the filter fields into presenter arguments: with region "不限地域" and type "-1",
     * loadAll gets ("-1", "-1", 30, isClear); with any other region, its display text is passed
     * unchanged as the province.
     */
    public void getUniversityAll(boolean isClear) {
        String province = region.toString();
        if (TextUtils.equals("不限地域", province)) {
            province = "-1";
        }
        presenter.loadAll(province, type, pageSize, isClear);

    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The presenter is created here, so getUniversityAll must not be called before this line
        // runs.
        presenter = new AllUniversityPresenter(this);
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        contentList.setLayoutManager(linearLayoutManager);
        adapter = new UniversityAllListAdapter(getActivity());
        adapter.setOnClickTargetListener(this);
        contentList.setAdapter(adapter);
        // The adapter is given the layout's no-data view to use when it holds no rows.
        adapter.setEmptyView(rootView.findViewById(R.id.rl_no_data_university_all));
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                // The page address is the H5 base for "#/university/" with the tapped row's
                // college id appended, and mPageType 1 is passed along with it.
                intent.putExtra("url", Constants.getH5Url("#/university/") + adapter.getItem(position).getCollegeId());
                intent.putExtra("mPageType", 1);
                startActivity(intent);
            }
        });
        // The spinner shows until the first response reaches onCollegeAll, which hides it.
        showProgress(true);
        getUniversityAll(true);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ly_university_region) {
            showRegionDialog();
        } else if (id == R.id.ly_university_type) {
            showTypeDialog();
        }
    }

    @Override
    public void onCollegeAll(YxHttpResult<List<CollegeTargetInfo>> result, boolean isClear) {
        // Every response first clears the spinner and any no-data view, so the branches below
        // start from the same screen state.
        showProgress(false);
        showNoData(false);
        // A null result or a failed one with isClear true shows the no-data view; when appending,
        // the rows already shown stay, and the user gets a network toast for null or the server's
        // message for a failure.
        if (result == null) {
            if (isClear) {
                showNoData(true);
            } else {
                Toast.makeText(getActivity(), R.string.error_msg_network, Toast.LENGTH_SHORT).show();
            }
        } else {
            if (result.isSuccess()) {
                updateList(result.getData(), isClear);
            } else {
                if (isClear) {
                    showNoData(true);
                } else {
                    result.showMessage(getActivity());
                }
            }

        }

    }

    /**
     * With isClear true the given list becomes the whole content; with false it is added after the
     * existing rows.
     */
    private void updateList( List<CollegeTargetInfo> list,boolean isClear) {
        if(isClear){
            adapter.setData(list);
        }else{
            adapter.addData(list);
        }

    }

    @Override
    public void onCollegeFollow(CollegeTargetInfo result) {
    }

    @Override
    public void onCollegeCancle(CollegeTargetInfo result) {

    }

    @Override
    public void onCancel(CollegeTargetInfo warnCollegeInfo) {

    }

    @Override
    public void onFollow(CollegeTargetInfo warnCollegeInfo) {
        // Only the college id goes to the presenter; the row itself is not changed here.
        presenter.follow(warnCollegeInfo.getCollegeId());
    }
}
