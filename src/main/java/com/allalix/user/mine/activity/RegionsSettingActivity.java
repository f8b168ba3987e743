/*
 * Lists the region names from the city filter and checks the one passed in; a tap on any other
 * name sends it as the new region. On success the name is written into the cached book profile and
 * the screen closes with RESULT_OK. On failure it stays open with the error as a toast. The
 * adapter reads the region field when it binds, so that field decides which row is checked.
 */
package com.allalix.user.mine.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.allalix.hfs.base.BaseActivity;
import com.allalix.hfs.preference.StudentInfoSPCache;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.networkmodule.rx.YxSchedulers;
import com.allalix.networkmodule.rx.YxSubscriber;
import com.allalix.ui.YxTitleBar;
import com.allalix.user.R;
import com.allalix.user.mine.task.UserCenterTask;
import com.allalix.utils.ListUtils;
import com.allalix.yxrequest.YxResultChecker;
import com.allalix.yxrequest.tikuApi.entity.ExamPaperCityFilter;
import com.allalix.yxrequest.tikuApi.request.BaseBookProfileReq;
import com.allalix.yxrequest.tikuApi.request.BookProfileReq;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Region setting (JS setUserRegion, with the kept region as "key_region"): the regions of
 * /v2/tiku/exam-paper-city-filter, the kept one checked; a tap on another sends it
 * (PUT /v2/tiku/update-base-book-profile), keeps it in the book profile and closes.
 */
@Route(path = "/user/activity/RegionsSettingActivity")
public class RegionsSettingActivity extends BaseActivity {

    private final UserCenterTask task = new UserCenterTask();
    /**
     * May be null when the caller passes no region; then no row is checked and any tap saves.
     */
    private String region;
    private RegionAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regions_setting);
        ((YxTitleBar) findViewById(R.id.title)).setOnLeftButtonClickListener(v -> finish());
        region = (String) getIntent().getSerializableExtra("key_region");
        adapter = new RegionAdapter();
        adapter.setOnItemClickListener((a, view, position) -> {
            String name = adapter.getItem(position);
            // Tapping the checked region does nothing, so no request is sent for an unchanged
            // value.
            if (name != null && !name.equals(region)) {
                save(name);
            }
        });
        RecyclerView list = findViewById(R.id.rv_regions);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        loadRegions();
    }

    private void loadRegions() {
        addDisposable(task.getExamPaperCityFilter()
                .compose(YxSchedulers.<YxHttpResult<ExamPaperCityFilter>>applySchedulers())
                .compose(YxResultChecker.<ExamPaperCityFilter>checkResult())
                .subscribeWith(new YxSubscriber<YxHttpResult<ExamPaperCityFilter>>() {
                    @Override
                    public void call(YxHttpResult<ExamPaperCityFilter> result) {
                        List<String> names = new ArrayList<>();
                        ExamPaperCityFilter filter = result.getData();
                        // Only the region node's direct children become rows, by name; any missing
                        // level gives an empty list.
                        if (filter != null && filter.getRegion() != null && filter.getRegion().getChildren() != null) {
                            for (ExamPaperCityFilter.Area area : filter.getRegion().getChildren()) {
                                names.add(area.getName());
                            }
                        }
                        if (ListUtils.isEmpty(names)) {
                            toast("暂无地区信息");
                        }
                        // An empty list is still set, clearing any rows.
                        adapter.setNewData(names);
                    }

                    @Override
                    public void onError(Throwable e) {
                        toast(e.getMessage());
                    }
                }));
    }

    private void save(String name) {
        // Only the region is set on this request; the other book-profile fields are not sent.
        BaseBookProfileReq req = new BaseBookProfileReq();
        req.setRegion(name);
        // The progress shown here is dismissed on both success and error below.
        showProgress();
        addDisposable(task.updateBaseBookProfile(req)
                .compose(YxSchedulers.<YxHttpResult<Object>>applySchedulers())
                .compose(YxResultChecker.<Object>checkResult())
                .subscribeWith(new YxSubscriber<YxHttpResult<Object>>() {
                    @Override
                    public void call(YxHttpResult<Object> result) {
                        dismissProgress();
                        // The cached profile is read, changed and saved back, so its grade and
                        // books stay as they were.
                        BookProfileReq profile = StudentInfoSPCache.getBookProfileInfo();
                        profile.setRegion(name);
                        StudentInfoSPCache.saveBookProfile(profile);
                        // Updated before finishing so the field matches what was saved.
                        region = name;
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The screen stays open with the old region still checked, so the user can
                        // tap again.
                        dismissProgress();
                        toast(e.getMessage());
                    }
                }));
    }

    /**
     * Rows are plain region names; the check state comes from the outer region field, not from the
     * item.
     */
    private class RegionAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
        RegionAdapter() {
            super(R.layout.item_region);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, String item) {
            // Checks the row whose name equals the saved region, comparing by value.
            helper.setText(R.id.region_name, item);
            ((CheckBox) helper.getView(R.id.region_check)).setChecked(item != null && item.equals(region));
        }
    }
}
