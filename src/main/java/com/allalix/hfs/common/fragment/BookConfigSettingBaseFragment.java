/*
 * Drives a three-level textbook chooser made of a period grid, a press-version grid and a grade
 * grid, each a single-choice checkbox list. A subclass's initData supplies periods through
 * bindConfig or setPeriods. Picking a period finds its subject whose name equals subjectName and
 * fills the press-version grid from it; picking a press version fills the grade grid. At every
 * level the row whose name matches the saved settingData entry is checked, otherwise the first
 * row. The chosen names and grade id are kept in protected fields for submit to read when the
 * commit button is tapped.
 */
package com.allalix.hfs.common.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.allalix.hfs.base.BaseFragment;
import com.allalix.hfs.common.adapter.GradeAdapter;
import com.allalix.hfs.common.adapter.PeriodAdapter;
import com.allalix.hfs.common.adapter.PressVersionAdapter;
import com.allalix.hfs.common.bean.BookSettingCommonData;
import com.allalix.hfs.knowledge.R;
import com.allalix.yxrequest.tikuApi.entity.ExamQuestionBookConfig;
import com.allalix.yxrequest.tikuApi.entity.ExamQuestionBookConfig.ExamQuestionBookConfigBook;
import com.allalix.yxrequest.tikuApi.entity.ExamQuestionBookConfig.ExamQuestionBookConfigGrade;
import com.allalix.yxrequest.tikuApi.entity.ExamQuestionBookConfig.ExamQuestionBookConfigPeriod;
import com.allalix.yxrequest.tikuApi.entity.ExamQuestionBookConfig.ExamQuestionBookConfigPressVersion;
import com.allalix.yxrequest.tikuApi.entity.ExamQuestionBookConfig.ExamQuestionBookConfigSubject;

import java.util.List;

/**
 * 选书模块设置
 */
public abstract class BookConfigSettingBaseFragment extends BaseFragment {

    /**
     * Inflated only on the first onCreateView and returned again on later calls, so the adapters,
     * the selections and the one-time initData call survive view recreation.
     */
    private View rootView;
    private RecyclerView gradeRecyclerView;
    private RecyclerView periodRecyclerView;
    private RecyclerView pressVersionRecyclerView;
    private Button commitButton;

    /**
     * These adapters are created in initViews and used by every loader below, so bindConfig and
     * setPeriods must not run before onCreateView.
     */
    private GradeAdapter gradeAdapter;
    private PeriodAdapter periodAdapter;
    private PressVersionAdapter pressVersionAdapter;
    /**
     * Current choice at each level, rewritten both by the loaders and by taps; gradeId stays 0
     * until some grade is chosen.
     */
    protected String gradeName;
    protected int gradeId;
    protected String periodName;
    protected String pressVersionName;

    /**
     * The subclass must set this before periods are bound. loadPressVersions opens only the
     * subject whose name equals it, so a mismatch leaves the press-version and grade grids empty
     * or as they were.
     */
    protected String subjectName;
    /**
     * Saved choice used to preselect rows by name; when it is null, each level checks its first
     * row.
     */
    protected BookSettingCommonData settingData;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Later calls go straight to the cached view. initData runs after initViews so that it can
        // feed data into adapters that already exist.
        if(rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_book_setting_base, container, false);
            initViews();
            initData();
        }
        return rootView;
    }

    private void initViews() {
        initPeriodList();
        initPressVersionList();
        // The grade adapter is created after the period and press-version listeners that use it;
        // this works because those listeners run only on taps after setup.
        initGradeList();

        commitButton = rootView.findViewById(R.id.commit_btn);
        commitButton.setOnClickListener(v -> submit());
    }

    private void initPeriodList()
    {
        //段列表
        periodRecyclerView = rootView.findViewById(R.id.period_recycler_view);
        periodRecyclerView.setFocusable(false);
        periodAdapter = new PeriodAdapter(getActivity());
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        periodRecyclerView.setLayoutManager(gridLayoutManager);
        periodRecyclerView.setAdapter(periodAdapter);
        periodAdapter.setOnPeriodCheckedListener((adapterPosition, item) -> {
            // Re-tapping the checked period only reselects it. A different period reloads press
            // versions and grades from that period's subject. Either way, periodName then follows
            // the tap.
            if(periodAdapter.isChecked(adapterPosition)) {
                periodAdapter.selectItem(adapterPosition);
            }else {
                periodAdapter.selectItem(adapterPosition);
                //选中后，选择该段下的年级
                if(item != null) {
                    loadPressVersions(item);
                }
            }

            if(item != null) {
                periodName = item.getName();
            }
        });
    }

    private void initPressVersionList()
    {
        //版本号列表
        pressVersionRecyclerView = rootView.findViewById(R.id.press_version_recycler_view);
        pressVersionRecyclerView.setFocusable(false);
        pressVersionAdapter = new PressVersionAdapter(getActivity());
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        pressVersionRecyclerView.setLayoutManager(gridLayoutManager);
        pressVersionRecyclerView.setAdapter(pressVersionAdapter);
        pressVersionAdapter.setOnPressVersionCheckedListener((adapterPosition, item) -> {
            // Same pattern one level down: a new press version swaps in its grades and checks the
            // grade with the saved name or, failing that, the first grade; re-tapping the current
            // one leaves the grade grid alone.
            if(pressVersionAdapter.isChecked(adapterPosition)) {
                pressVersionAdapter.selectItem(adapterPosition);
            }else {
                pressVersionAdapter.selectItem(adapterPosition);
                //选中后，选择该版本号下的年级
                if(item != null) {
                    List<ExamQuestionBookConfigGrade> grades = item.getChildren();
                    // A press version with no grades leaves the old grade list, gradeName and
                    // gradeId in place.
                    if(grades != null && grades.size() > 0) {
                        gradeAdapter.setItems(grades);
                        if(settingData != null) {
                            boolean selected = false;
                            for(int i = 0; i < grades.size(); i ++) {
                                ExamQuestionBookConfigGrade gradeItem = grades.get(i);
                                // E.g. a saved grade name matching the third child checks row 2
                                // and copies that grade's name and id; with no match, row 0 is
                                // used.
                                if(TextUtils.equals(gradeItem.getName(), settingData.getGradeName())) {
                                    gradeAdapter.selectItem(i);
                                    gradeName = gradeItem.getName();
                                    gradeId = gradeItem.getId();
                                    selected = true;
                                    break;
                                }
                            }

                            if(!selected) {
                                //找不到历史设置的年级额话
                                gradeAdapter.selectItem(0);
                                gradeName = grades.get(0).getName();
                                gradeId = grades.get(0).getId();
                            }
                        }else {
                            gradeAdapter.selectItem(0);
                            gradeName = grades.get(0).getName();
                            gradeId = grades.get(0).getId();
                        }
                    }
                }
            }

            if(item != null) {
                pressVersionName = item.getName();
            }
        });
    }

    private void initGradeList()
    {
        //年级列表
        gradeRecyclerView = rootView.findViewById(R.id.grade_recycler_view);
        gradeRecyclerView.setFocusable(false);
        gradeAdapter = new GradeAdapter(getActivity());
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        gradeRecyclerView.setLayoutManager(gridLayoutManager);
        gradeRecyclerView.setAdapter(gradeAdapter);
        gradeAdapter.setOnGradeCheckedListener((adapterPosition, item) -> {
            // There is no checked-state test here: every tap, even on the already checked grade,
            // reselects it and rewrites gradeId and gradeName.
            gradeAdapter.selectItem(adapterPosition);
            if(item != null) {
                gradeId = item.getId();
                gradeName = item.getName();
            }
        });
    }

    /**
     * 全加载：根据字段名字匹配对应的默认项
     * 精简版本：直接默认首项
     *
     */
    protected void setPeriods(List<ExamQuestionBookConfigPeriod> periods) {
        // A null or empty list is ignored entirely, unlike bindConfig, which still passes it to
        // setItems. setItems must run before selectItem, since selectItem only works on flags that
        // already exist.
        if(periods != null && periods.size() > 0) {
            periodAdapter.setItems(periods);
            if(settingData != null) {
                boolean selected = false;
                String periodNameStr = settingData.getPeriodName();
                for(int i = 0; i < periods.size(); i ++) {
                    ExamQuestionBookConfigPeriod period = periods.get(i);
                    // E.g. if the saved period name equals the name of periods[1], that period's
                    // press versions load, periodName takes that name and row 1 is checked; later
                    // periods with the same name are never considered.
                    if(TextUtils.equals(period.getName(), periodNameStr)) {
                        period = periods.get(i);
                        loadPressVersions(period);
                        this.periodName = period.getName();
                        periodAdapter.selectItem(i);
                        selected = true;
                        break;
                    }
                }
                // The saved name is absent from the list, or it is null while every period name is
                // non-null: fall back to the first period.
                if(!selected) {
                    //找不到历史选中的段
                    periodName = periods.get(0).getName();
                    loadPressVersions(periods.get(0));
                    periodAdapter.selectItem(0);
                }
            }else
            {
                // No saved setting: start with the first period, which in turn leads
                // loadPressVersions to pick the first press version and its first grade.
                ExamQuestionBookConfigPeriod period = periods.get(0);
                periodName = period.getName();
                loadPressVersions(period);
                periodAdapter.selectItem(0);
            }
        }
    }

    /**
     * 加载版本号
     */
    private void loadPressVersions(ExamQuestionBookConfigPeriod item) {
        // Walks the period's subjects to find the first whose name equals subjectName and fills
        // the press-version grid from it. It then checks one press version and fills and checks
        // the grade grid from that version's children. If the period is null, has no subjects, or
        // no subject matches, nothing changes and both grids keep their earlier contents.
        if(item != null) {
            List<ExamQuestionBookConfigSubject> subjectList = item.getChildren();
            if(subjectList != null && subjectList.size() > 0) {
                for(int i = 0; i < subjectList.size(); i ++) {
                    ExamQuestionBookConfigSubject subject = subjectList.get(i);
                    if(subject != null) {
                        String name = subject.getName();
                        if(TextUtils.equals(subjectName, name)) {
                            List<ExamQuestionBookConfigPressVersion> pressVersions = subject.getChildren();
                            // A matched subject without press versions also leaves both grids
                            // unchanged and ends the search.
                            if(pressVersions == null || pressVersions.size() == 0) {
                                return;
                            }
                            pressVersionAdapter.setItems(pressVersions);
                            if(settingData != null) {
                                boolean selected = false;
                                for (int j = 0; j < pressVersions.size(); j ++) {
                                    ExamQuestionBookConfigPressVersion pressVersion = pressVersions.get(j);
                                    // E.g. a saved press-version name equal to the second entry's
                                    // name checks row 1; that version's grades then replace the
                                    // grade grid, and the saved grade name, or else the first
                                    // grade, is chosen.
                                    if(TextUtils.equals(pressVersion.getName(), settingData.getPressVersionName())) {
                                        pressVersionName = pressVersion.getName();
                                        pressVersionAdapter.selectItem(j);
                                        //获取年级列表
                                        ExamQuestionBookConfigPressVersion pressName = pressVersions.get(j);
                                        if(pressName != null) {
                                            List<ExamQuestionBookConfigGrade> pressGrades = pressName.getChildren();
                                            // A matched version without grades still counts as
                                            // selected; the grade grid and the grade fields keep
                                            // their previous values.
                                            if(pressGrades != null && pressGrades.size() > 0) {
                                                gradeAdapter.setItems(pressGrades);
                                                boolean hasFound = false;
                                                for (int k = 0; k < pressGrades.size(); k ++) {
                                                    ExamQuestionBookConfigGrade grade = pressGrades.get(k);
                                                    if(TextUtils.equals(grade.getName(), settingData.getGradeName())) {
                                                        gradeAdapter.selectItem(k);
                                                        gradeName = grade.getName();
                                                        gradeId = grade.getId();
                                                        hasFound = true;
                                                        break;
                                                    }
                                                }
                                                if(!hasFound) {
                                                    //找不到历史年级的话
                                                    gradeAdapter.selectItem(0);
                                                    gradeName = pressGrades.get(0).getName();
                                                    gradeId = pressGrades.get(0).getId();
                                                }
                                            }
                                        }
                                        selected = true;
                                        break;
                                    }
                                }

                                // Saved press-version name not found: check the first version and
                                // take its first grade, without looking at the saved grade name.
                                if(!selected) {
                                    //找不到历史版本号的话
                                    pressVersionAdapter.selectItem(0);
                                    ExamQuestionBookConfigPressVersion pressName = pressVersions.get(0);
                                    pressVersionName = pressName.getName();
                                    List<ExamQuestionBookConfigGrade> pressGrades = pressName.getChildren();
                                    if(pressGrades != null && pressGrades.size() > 0) {
                                        gradeAdapter.setItems(pressGrades);
                                        gradeAdapter.selectItem(0);
                                        gradeName = pressGrades.get(0).getName();
                                        gradeId = pressGrades.get(0).getId();
                                    }
                                }
                            }else {
                                // No saved setting: take the first press version and its first
                                // grade.
                                pressVersionAdapter.selectItem(0);
                                pressVersionName = pressVersions.get(0).getName();
                                //获取年级列表
                                ExamQuestionBookConfigPressVersion pressName = pressVersions.get(0);
                                if(pressName != null) {
                                    pressVersionName = pressName.getName();
                                    List<ExamQuestionBookConfigGrade> pressGrades = pressName.getChildren();
                                    if(pressGrades != null && pressGrades.size() > 0) {
                                        gradeAdapter.setItems(pressGrades);
                                        gradeAdapter.selectItem(0);
                                        gradeName = pressGrades.get(0).getName();
                                        gradeId = pressGrades.get(0).getId();
                                    }
                                }
                            }
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Entry point for a full config: reads periods from config.getBook() and then selects exactly
     * as setPeriods does. Unlike setPeriods, it hands the list to setItems even when it is null or
     * empty. That empties the period grid but leaves the press-version and grade grids and every
     * selection field as they were. A null config or book changes nothing.
     */
    protected void bindConfig(ExamQuestionBookConfig config) {
        if(config != null) {
            ExamQuestionBookConfigBook book = config.getBook();
            if(book != null) {
                List<ExamQuestionBookConfigPeriod> periods = book.getChildren();
                periodAdapter.setItems(periods);
                if(periods != null && periods.size() > 0) {
                    if(settingData != null) {
                        boolean selected = false;
                        String periodNameStr = settingData.getPeriodName();
                        for(int i = 0; i < periods.size(); i ++) {
                            ExamQuestionBookConfigPeriod period = periods.get(i);
                            if(TextUtils.equals(period.getName(), periodNameStr)) {
                                period = periods.get(i);
                                loadPressVersions(period);
                                this.periodName = period.getName();
                                periodAdapter.selectItem(i);
                                selected = true;
                                break;
                            }
                        }

                        if(!selected) {
                            //找不到历史选中的段
                            periodName = periods.get(0).getName();
                            loadPressVersions(periods.get(0));
                            periodAdapter.selectItem(0);
                        }
                    }else {
                        ExamQuestionBookConfigPeriod period = periods.get(0);
                        periodName = period.getName();
                        loadPressVersions(period);
                        periodAdapter.selectItem(0);
                    }
                }
            }
        }
    }

    /**
     * Runs when the commit button is tapped; at that point periodName, pressVersionName, gradeName
     * and gradeId hold the current choices.
     */
    protected abstract void submit();

    /**
     * Runs once, from the first onCreateView after initViews; this is where subjectName and
     * settingData should be set before calling bindConfig or setPeriods.
     */
    protected abstract void initData();
}
