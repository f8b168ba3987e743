/*
 * Shows a subject's exam papers in a list fragment and lets the user narrow it by exam type, year
 * and region through drop-down popups. On create it reads period and grade from preferences and
 * asks the presenter for the user's config. The config callback resets every filter, requests the
 * filter options and the region tree, and hands the config to the fragment. Each popup writes its
 * choice into the activity's filter fields and passes all four to the fragment. Opening one popup
 * closes the others, and a dim layer is shown while any is open. The right title text opens the
 * settings screen, and an OK result from it reloads the config.
 */
package com.allalix.hfs.knowledge.exampaper.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.allalix.hfs.KnowledgePref;
import com.allalix.hfs.base.BaseActivity;
import com.allalix.hfs.knowledge.R;
import com.allalix.hfs.knowledge.exampaper.contract.ExamPaperListContract;
import com.allalix.hfs.knowledge.exampaper.fragment.ExamPaperListFragment;
import com.allalix.hfs.knowledge.exampaper.presenter.ExamPaperFilterPresenter;
import com.allalix.hfs.utils.UmengEvent;
import com.allalix.hfs.view.MoreLevelPopListView;
import com.allalix.hfs.view.PopListView;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.yxdnaui.YxTitleBar3a;
import com.allalix.yxrequest.tikuApi.entity.ExamPaperCityFilter;
import com.allalix.yxrequest.tikuApi.entity.ExamPaperListFilter;
import com.allalix.yxrequest.tikuApi.entity.ExamPaperUserConfig;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/knowledge/ExamPaperListActivity")
public class ExamPaperListActivity extends BaseActivity implements ExamPaperListContract.ExamPaperFilterView, View.OnClickListener {
    /**
     * Labels put first in each popup list; choosing one clears that filter.
     */
    public static final String ALL_EXAM_TPE = "全部试卷";
    public static final String ALL_YEAR = "全部年份";
    public static final String ALL_CITY = "全部地区";
    /**
     * onActivityResult reloads the config only for this code with RESULT_OK.
     */
    public static final int REQUEST_CODE = 1001;

    private YxTitleBar3a titleBar;

    private LinearLayout filterContentLl;

    private LinearLayout examTypeLl;
    private LinearLayout yearLl;
    private LinearLayout provinceLl;

    private TextView examTypeTv;
    private TextView yearTv;
    private TextView provinceTv;

    private ImageView examTypeIv;
    private ImageView yearIv;
    private ImageView provinceIv;

    private PopListView examTypePopList;
    private PopListView yearPopList;
    /**
     * The province list is the first level; the city list is a second level built the first time a
     * specific province is picked.
     */
    private MoreLevelPopListView provincePopList;
    private MoreLevelPopListView cityPopList;
    private ExamPaperListFragment listFragment;
    /**
     * Shown while a popup is open and hidden again by each popup's dismiss listener.
     */
    private View layerView;

    private List<String> examTypes;
    private String subject;
    private List<String> provinces;
    private List<String> cities;
    private List<String> years;
    /**
     * Same order as provinces minus its leading ALL_CITY entry, so province position p maps to
     * areas index p - 1.
     */
    private List<ExamPaperCityFilter.Area> areas;
    /**
     * 0 means all regions; any other value makes the province popup reopen that province's city
     * list.
     */
    private int provincePosition;
    /**
     * Index in cities, where 0 is the "<province>全部" entry.
     */
    private int cityPosition;

    /**
     * Current filter values sent to the fragment; null means no filter on that field.
     */
    private String examType;
    private String year;
    private String province;
    private String city;
    private String period;
    private String grade;
    private ExamPaperFilterPresenter presenter;
    private ExamPaperUserConfig userConfig;

    /**
     * Period and grade must be loaded first because the config request uses them; the result
     * arrives in onGetExamPaperConfig.
     */
    private void loadFilterData() {
        loadPeriodAndGrade();
        presenter.getExamPaperConfig(period, grade, subject);
    }

    private void initExamTypePopup() {
        examTypePopList = new PopListView(this);
        // Stores the picked label, maps the "all" entry to null, refilters the fragment and closes
        // the popup.
        examTypePopList.setOnItemClickListener((position, str) -> {
            examTypeTv.setText(str);
            examType = str;
            examTypePopList.setSelection(position);
            if (TextUtils.equals(examType, ALL_EXAM_TPE)) {
                examType = null;
            }
            listFragment.setExamPaperListFilter(examType, province, city, year);
            dismissExamTypePopup();
        });

        // Runs however the popup closes, restoring the arrow, the text colour and the hidden
        // layer.
        examTypePopList.setOnDismissListener(() -> {
            layerView.setVisibility(View.GONE);
            examTypeIv.setImageResource(R.drawable.filter_drop_down);
            examTypeTv.setTextColor(getResources().getColor(R.color.r22));
        });

    }

    private void initProvincePopup() {
        provincePopList = new MoreLevelPopListView(this);
        provincePopList.setOnItemClickListener((position, str) -> {
            provincePosition = position;
            provinceTv.setText(str);
            provincePopList.setSelection(position);
            // Reset so the city list opens with its "全部" entry selected.
            cityPosition = 0;
            province = str;
            // City stays null until an entry in the city list is picked, so the province alone is
            // not applied here.
            city = null;
            // Choosing all regions clears both province and city. For any other province, city
            // stays cleared until a city entry is picked.
            if (TextUtils.equals(province, ALL_CITY)) {
                province = null;
            }
            // For position 0 this applies the filter at once; otherwise it opens the city list.
            loadCities(position, str);
        });
        provincePopList.setOnDismissListener(() -> {
            layerView.setVisibility(View.GONE);
            provinceIv.setImageResource(R.drawable.filter_drop_down);
            provinceTv.setTextColor(getResources().getColor(R.color.r22));
        });
    }

    private void initTitleBar() {
        titleBar = findViewById(R.id.title);
        titleBar.getTitleView().setText(subject);
        TextView rightTv = titleBar.getRightTitleView();
        // The text is press version plus grade; one line of at most 8 ems with a leading ellipsis
        // keeps its end visible.
        rightTv.setMaxEms(8);
        rightTv.setLines(1);
        rightTv.setEllipsize(TextUtils.TruncateAt.START);
        titleBar.getRightTitleView().setOnClickListener((view) -> {
            dismissPopups();
            openExamPaperConfig();
        });
    }

    private void initViews() {
        initTitleBar();

        filterContentLl = findViewById(R.id.filter_content_ll);

        examTypeLl = findViewById(R.id.exam_type_ll);
        provinceLl = findViewById(R.id.province_ll);
        yearLl = findViewById(R.id.year_ll);
        examTypeLl.setOnClickListener(this);
        provinceLl.setOnClickListener(this);
        yearLl.setOnClickListener(this);

        examTypeTv = findViewById(R.id.exam_type_tv);
        yearTv = findViewById(R.id.year_tv);
        provinceTv = findViewById(R.id.province_tv);

        examTypeIv = findViewById(R.id.exam_type_iv);
        yearIv = findViewById(R.id.year_iv);
        provinceIv = findViewById(R.id.province_iv);

        initExamTypePopup();
        initProvincePopup();
        initYearPopup();

        layerView = findViewById(R.id.layer_view);

        // Reuses a fragment already in the container, for example after recreation, so a second
        // copy is not added.
        listFragment = (ExamPaperListFragment) getSupportFragmentManager()
                .findFragmentById(R.id.fragment_container_ll);
        if (listFragment == null) {
            listFragment = ExamPaperListFragment.getInstance();
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.fragment_container_ll, listFragment);
            transaction.commit();
        }
        listFragment.setSubject(subject);
    }

    private void initYearPopup() {
        yearPopList = new PopListView(this);
        yearPopList.setOnItemClickListener((position, str) -> {
            yearTv.setText(str);
            year = str;
            yearPopList.setSelection(position);
            if (TextUtils.equals(year, ALL_YEAR)) {
                // The "all years" entry is sent as "-1", not null.
                year = "-1";
            }
            listFragment.setExamPaperListFilter(examType, province, city, year);
            dismissYearPopup();
        });

        yearPopList.setOnDismissListener(() -> {
            layerView.setVisibility(View.GONE);
            yearIv.setImageResource(R.drawable.filter_drop_down);
            yearTv.setTextColor(getResources().getColor(R.color.r22));
        });
    }

    private void onLayerClick() {
        dismissPopups();
    }

    /**
     * Toggles this popup; before showing it closes the others, so only one is open at a time.
     */
    private void onProvinceClick() {
        UmengEvent.onEvent(this, "kb_sjk_Bxzdq");
        if (provincePopList != null) {
            if (provincePopList.isShowing()) {
                dismissProvincePopup();
            } else {
                dismissPopups();
                showProvincePopup();
            }
        }
    }

    /**
     * Can be called at any time, before popups exist or when none is open.
     */
    private void dismissPopups() {
        if (examTypePopList != null && examTypePopList.isShowing()) {
            dismissExamTypePopup();
        }
        if (provincePopList != null && provincePopList.isShowing()) {
            dismissProvincePopup();
        }
        if (yearPopList != null && yearPopList.isShowing()) {
            dismissYearPopup();
        }
    }

    private void showExamTypePopup() {
        examTypePopList.showAsDropDown(examTypeLl);
        layerView.setVisibility(View.VISIBLE);
        examTypeIv.setImageResource(R.drawable.filter_drop_up);
        examTypeTv.setTextColor(getResources().getColor(R.color.r01));
    }

    private void showProvincePopup() {
        provincePopList.showAsDropDown(provinceLl);
        layerView.setVisibility(View.VISIBLE);
        provinceIv.setImageResource(R.drawable.filter_drop_up);
        provinceTv.setTextColor(getResources().getColor(R.color.r01));
        // Reopening with a specific province chosen also reopens its city list at the stored
        // cityPosition.
        if (provincePosition != 0) {
            loadCities(provincePosition, province);
        }
    }

    private void showYearPopup() {
        yearPopList.showAsDropDown(yearLl);
        layerView.setVisibility(View.VISIBLE);
        yearIv.setImageResource(R.drawable.filter_drop_up);
        yearTv.setTextColor(getResources().getColor(R.color.r01));
    }

    private void openExamPaperConfig() {
        UmengEvent.onEvent(this, "kb_sjk_Bszjc");
        Intent intent = new Intent(this, ExamPaperConfigSettingActivity.class);
        intent.putExtra("key_subject_name", subject);
        intent.putExtra("key_period", period);
        if (userConfig != null) {
            intent.putExtra("key_config", userConfig);
        }
        startActivityForResult(intent, REQUEST_CODE);
    }

    private void onYearClick() {
        UmengEvent.onEvent(this, "kb_sjk_Bxznf");
        if (yearPopList != null) {
            if (yearPopList.isShowing()) {
                dismissYearPopup();
            } else {
                dismissPopups();
                showYearPopup();
            }
        }

    }

    /**
     * Builds the city list for a province position. Example: provinces ["全部地区", "A", "B"] and
     * position 2 give areas[1] and cities ["B全部", then B's children].
     */
    private void loadCities(int position, String provinceSelected) {
        if (position == 0) {
            // "All regions" chosen: close the popups and apply the filter with province and city
            // both null.
            dismissProvincePopup();
            listFragment.setExamPaperListFilter(examType, province, city, year);
            return;
        }
        // the first entry of the province list is "all regions"
        int index = position - 1;
        if (cityPopList == null) {
            initCityPopup();
        }
        List<ExamPaperCityFilter.Area> cityList = areas.get(index).getChildren();
        // The same list instance is refilled and passed to setData on each call.
        if (cities == null) {
            cities = new ArrayList<>();
        } else {
            cities.clear();
        }
        cities.add(provinceSelected + "全部");
        if (cityList != null && cityList.size() > 0) {
            for (int i = 0; i < cityList.size(); i++) {
                cities.add(cityList.get(i).getName());
            }
        }
        cityPopList.setData(cities);
        cityPopList.setSelection(cityPosition);
        // Anchored to the whole filter bar and shown with the province list still open.
        cityPopList.showAsDropDown(filterContentLl);
    }

    private void dismissCityPopup() {
        // The city list's dismiss listener comes back here through dismissProvincePopup, so this
        // only dismisses while it is showing.
        if (cityPopList != null && cityPopList.isShowing()) {
            cityPopList.dismiss();
        }
    }

    private void dismissExamTypePopup() {
        examTypePopList.dismiss();
    }

    private void dismissProvincePopup() {
        provincePopList.dismiss();
        // The city list always closes with the province list.
        dismissCityPopup();
    }

    private void dismissYearPopup() {
        yearPopList.dismiss();
    }

    private void onExamTypeClick() {
        UmengEvent.onEvent(this, "kb_sjk_Bsxsjlx");
        if (examTypePopList != null) {
            if (examTypePopList.isShowing()) {
                dismissExamTypePopup();
            } else {
                dismissPopups();
                showExamTypePopup();
            }
        }
    }

    private void loadPeriodAndGrade() {
        period = KnowledgePref.getPeriod();
        grade = KnowledgePref.getGrade();
    }

    private void initCityPopup() {
        cityPopList = new MoreLevelPopListView(this);
        cityPopList.setSecondLevel(true);
        // Entry 0 keeps the province filter and shows the province name; any other entry sets city
        // and shows the city name.
        cityPopList.setOnItemClickListener((position, text) -> {
            cityPosition = position;
            cityPopList.setSelection(position);
            if (position == 0){
                city = null;
                provinceTv.setText(province);
                listFragment.setExamPaperListFilter(examType, province, city, year);
                cityPopList.dismiss();
                return;
            }
            provinceTv.setText(text);
            city = text;
            listFragment.setExamPaperListFilter(examType, province, city, year);
            cityPopList.dismiss();
        });

        cityPopList.setOnDismissListener(() -> {
            // Closing the city list also closes the province list, so the two levels close
            // together.
            dismissProvincePopup();
        });
    }

    private void setupSubject(String subject) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE) {
            // The config callback then resets every filter.
            presenter.getExamPaperConfig(period, grade, subject);
        }
    }

    @Override
    public void onClick(View view) {
        // Dispatches by view id to the toggle for the tapped filter.
        int id = view.getId();
        if (id == R.id.exam_type_ll) {
            onExamTypeClick();
        } else if (id == R.id.province_ll) {
            onProvinceClick();
        } else if (id == R.id.year_ll) {
            onYearClick();
        } else if (id == R.id.layer_view) {
            onLayerClick();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam_paper_list);
        // The subject is used for the title, the fragment and every config request.
        subject = getIntent().getStringExtra("key_subject_name");
        presenter = new ExamPaperFilterPresenter();
        presenter.setView(this);
        // Views and popups must exist before loadFilterData, because its callbacks fill them.
        initViews();
        loadFilterData();
        setupSubject(subject);
    }

    @Override
    public void onGetCityInfo(ExamPaperCityFilter cityFilter) {
        // Builds provinces as ALL_CITY followed by area names in order; a null or empty region
        // list leaves the popup unchanged.
        if (cityFilter != null) {
            ExamPaperCityFilter.Region region = cityFilter.getRegion();
            if (region != null) {
                areas = region.getChildren();
                if (areas != null && areas.size() > 0) {
                    provinces = new ArrayList<>();
                    provinces.add(ALL_CITY);
                    for (int i = 0; i < areas.size(); i++) {
                        ExamPaperCityFilter.Area area = areas.get(i);
                        provinces.add(area.getName());
                    }
                    provincePopList.setData(provinces);
                }
            }
        }
    }

    @Override
    public void onGetCityInfoError(YxHttpResult result) {
        if (result != null) {
            Toast.makeText(this, "获取城市信息错误 code == " +
                    result.getCode() + ",msg == " + result.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onGetExamPaperConfig(ExamPaperUserConfig examPaperUserConfig) {
        // Period and grade from the config replace the preference values. Filter options and
        // cities are then fetched for them, and every filter field, position and label is reset. A
        // null config changes nothing.
        userConfig = examPaperUserConfig;
        if (userConfig != null) {
            period = userConfig.getPeriod();
            grade = userConfig.getGrade();
            titleBar.getRightTitleView().setText(userConfig.getPressVersion() + userConfig.getGrade());
            presenter.getFilter(period);
            presenter.getCityInfo();
            provinceTv.setText(ALL_CITY);
            examTypeTv.setText(ALL_EXAM_TPE);
            yearTv.setText(ALL_YEAR);
            provincePosition = 0;
            cityPosition = 0;
            province = null;
            city = null;
            examType = null;
            year = null;
            listFragment.setExamPaperConfig(userConfig);
        }
    }

    @Override
    public void onGetExamPaperConfigError(YxHttpResult result) {
        if (result != null) {
            Toast.makeText(this, "获取配置信息错误 code == " +
                    result.getCode() + ",msg == " + result.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onGetExamPaperFilter(ExamPaperListFilter filter) {
        // Both lists are rebuilt on each call. Exam types come from the first grade entry that
        // matches the current grade; if none matches, the exam type popup keeps its old data.
        examTypes = new ArrayList<>();
        years = new ArrayList<>();
        if (filter != null) {
            List<ExamPaperListFilter.GradeFilter> gradeFilters = filter.getGrades();
            if (gradeFilters != null && gradeFilters.size() > 0) {
                for (int i = 0; i < gradeFilters.size(); i++) {
                    ExamPaperListFilter.GradeFilter gradeFilter = gradeFilters.get(i);
                    if (TextUtils.equals(grade, gradeFilter.getGrade())) {
                        examTypes.add(ALL_EXAM_TPE);
                        List<String> types = gradeFilter.getType();
                        examTypes.addAll(types);
                        examTypePopList.setData(examTypes);
                        break;
                    }
                }
            }

            // With a non-null filter, the year list is always "all years" followed by the server's
            // years.
            years.add(ALL_YEAR);
            List<String> yearList = filter.getYear();
            years.addAll(yearList);
            yearPopList.setData(years);
        }
    }

    @Override
    public void onGetExamPaperFilterError(YxHttpResult result) {
        if (result != null) {
            Toast.makeText(this, "获取筛选条件错误 code == " +
                    result.getCode() + ",msg == " + result.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void startExamPaperConfig(String period, String subject) {
        // Opens the settings screen with the activity's own subject, period and config.
        openExamPaperConfig();
    }
}
