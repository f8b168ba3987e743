/*
 * Lets the user pick the region and exam type for their entrance exam. buildRegionMap reads a
 * cached JSON list of RegionInfo and groups it by each item's sort key. onCreate hands those
 * groups to RegionListAdapter, expands every group, marks the saved region and exam type, and
 * scrolls to them. initViews attaches a side letter bar and group and child click listeners.
 * selectRegion sends the chosen code and exam type to the profile while a progress dialog shows.
 */
package com.allalix.haofenshu.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.allalix.haofenshu.R;
import com.allalix.haofenshu.base.BaseActivity;
import com.allalix.haofenshu.json.JsonUtil;
import com.allalix.haofenshu.util.CacheUtils;
import com.allalix.haofenshu.util.MemberUtils;
import com.allalix.haofenshu.mine.adapter.RegionListAdapter;
import com.allalix.haofenshu.mine.request.CandidateRequest;
import com.allalix.haofenshu.mine.util.ExamHelper;
import com.allalix.haofenshu.mine.entity.RegionInfo;
import com.allalix.haofenshu.view.SideBar;
import com.allalix.haofenshu.view.TitleView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ExamRegionTypeActivity extends BaseActivity {

	private final String TAG = "ExamRegionTypeActivity";

	private TitleView titleView;

	ExpandableListView regionListView;
	RegionListAdapter regionAdapter;
	private SideBar sideBar;
	private TextView letterHint;

	private CandidateRequest regionService = new CandidateRequest();
	private static final int REQUEST_EXAM_TYPE = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_examregiontype);
		initViews();

		regionAdapter = new RegionListAdapter(this, buildRegionMap());
		regionListView.setAdapter(regionAdapter);
		// 展开全部省市
		for (int i = 0; i < regionAdapter.getGroupCount(); i++) {
			regionListView.expandGroup(i);
		}
		// 选中省市
		String defExamProvince = MemberUtils.getValue("examProvince");
		// scienceType is stored as a string, so it is parsed to the int that the adapter and
		// RegionInfo.getExamType use, with 0 passed as the second argument.
		int defExamType = ExamHelper.parseInt(MemberUtils.getValue("scienceType"), 0);

		regionAdapter.setSelection(defExamProvince, defExamType);

		int defGroup = 0;
		int defChild = 0;
		ArrayList<String> groupNames = regionAdapter.getGroupNames();
		// Scans every child and keeps the last one whose code and exam type both match; if none
		// matches, group 0 and child 0 remain the target.
		for (int i = 0; i < groupNames.size(); i++) {
			ArrayList<RegionInfo> list = regionAdapter.getChildList(i);
			for (int j = 0; j < list.size(); j++) {
				RegionInfo regionInfo = list.get(j);
				if (regionInfo.getCode().equals(defExamProvince)
						&& defExamType == regionInfo.getExamType()) {
					defChild = j;
					defGroup = i;
				}
			}
		}
		// 靠前的子项只定位到所在分组
		if (defChild < 3) {
			regionListView.setSelectedGroup(defGroup);
		} else {
			regionListView.setSelectedChild(defGroup, defChild, false);
		}

	}

	private void initViews() {
		titleView = (TitleView) findViewById(R.id.title);
		titleView.setTitle(R.string.mine_canjia_gaokao);
		titleView.setLeftButton(R.drawable.nav_button_back1_bg, new ExamRegionBackListener(this));

		sideBar = (SideBar) findViewById(R.id.sidrbar);
		letterHint = (TextView) findViewById(R.id.tv_gaokao_dialog);
		sideBar.setTextView(letterHint);
		sideBar.setOnTouchingLetterChangedListener(new RegionLetterChangedListener(this));

		regionListView = (ExpandableListView) findViewById(R.id.lv_gaokao_country);
		regionListView.setOnGroupClickListener(new RegionGroupClickListener(this));
		regionListView.setOnChildClickListener(new RegionChildClickListener(this));
	}

	/**
	 * 读取省市列表并按分类分组
	 */
	private LinkedHashMap<String, ArrayList<RegionInfo>> buildRegionMap() {

		String regionJson = CacheUtils.getCache(this, "province_sort");

		List<RegionInfo> sortList = (List<RegionInfo>) JsonUtil.fromJson(regionJson,
				new RegionListTypeToken(this).getType());
		String sort;

		LinkedHashMap<String, ArrayList<RegionInfo>> regionMap = new LinkedHashMap<>();
		// LinkedHashMap keeps groups in the order each sort key first appears, and items in a
		// group keep list order; keys A, B, A give group A with two items, then group B.
		for (RegionInfo regionInfo : sortList) {
			sort = regionInfo.getSort();
			if (regionMap.containsKey(sort)) {
				regionMap.get(sort).add(regionInfo);
			} else {
				ArrayList<RegionInfo> list = new ArrayList<>();
				list.add(regionInfo);
				regionMap.put(sort, list);
			}
		}

		return regionMap;
	}

	private void selectRegion(RegionInfo region) {
		Map<String, Object> regionMap = new HashMap<>();
		regionMap.put("examProvince", region.getCode());
		// The exam type is sent as a string, matching how scienceType is read back and parsed in
		// onCreate.
		regionMap.put("scienceType", region.getExamType() + "");
		showProgress(getString(R.string.progressloading));

		regionService.updateUserInfo(regionMap).a(new RegionSaveContinuation(this, region), bolts.i.b_3);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// This screen closes as well when the activity started with request code 1 returns
		// RESULT_OK; any other result leaves it open.
		if (requestCode == REQUEST_EXAM_TYPE && resultCode == RESULT_OK) {
			finish();
		}
	}
}
