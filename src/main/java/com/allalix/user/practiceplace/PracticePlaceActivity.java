/*
 * Builds the practice screen as a vertical list of entries, one per FunctionEnum kept by the
 * filters, in the order of the functions array. Student clients wait for PracticePlacePresenter,
 * which calls back refreshView or removeEnglishView. Both callbacks store englishReadPk and
 * rebuild the list. Other clients build the list at once in onCreate with a stricter filter. Each
 * entry's click calls PracticePlaceHelper.navigateFunction with the englishReadPk current at click
 * time.
 */
package com.allalix.user.practiceplace;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.allalix.hfs.HfsApp;
import com.allalix.hfs.HfsCommonPref;
import com.allalix.hfs.base.BaseActivity;
import com.allalix.hfs.preference.StudentInfoSPCache;
import com.allalix.user.R;
import com.allalix.yxrequest.config.entity.ControlConfig;
import com.allalix.yxrequest.config.entity.SchoolConfig;
import com.allalix.yxrequest.tikuApi.entity.ScoreEnglishReadPK;

/**
 * 练习场的主页面
 */
@Route(path = "/user/PracticePlaceActivity")
public class PracticePlaceActivity extends BaseActivity implements PracticePlaceContract.View {
    private LinearLayout contentLayout;
    /**
     * The array order is the display order; the filters in the two build methods only drop
     * entries, never reorder them.
     */
    private FunctionEnum[] functions = new FunctionEnum[]{FunctionEnum.ZNLX, FunctionEnum.TBX,
            FunctionEnum.HOMEWORK, FunctionEnum.KNOWLEDGE, FunctionEnum.ENGLISH_PK};
    private PracticePlacePresenter presenter;
    /**
     * Null until refreshView supplies data; removeEnglishView sets it back to null.
     */
    private ScoreEnglishReadPK englishReadPk;
    /**
     * Overwritten with StudentInfoSPCache.getSchoolConfig() on each loop pass that gets past the
     * course filter.
     */
    private SchoolConfig schoolConfig;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pracitce_place);
        contentLayout = (LinearLayout) findViewById(R.id.content);
        presenter = new PracticePlacePresenter(this);

        // On the student branch nothing is added to contentLayout until the presenter calls back.
        if (HfsApp.getInstance().isStudentClient()) {//是学生端
            presenter.loadPracticePlace();
        } else {
            addFunctionViews();
        }
    }

    /**
     * 刷新页面
     */
    private void refreshFunctionViews() {
        // Cleared first because each presenter callback rebuilds the whole list; without this,
        // entries would be duplicated.
        contentLayout.removeAllViews();
        ControlConfig controlConfig = HfsCommonPref.getControlConfig();
        for (int i = 0; i < functions.length; i++) {
            // ZNLX and TBX pass only when there is no ControlConfig or getCourse() is 1; every
            // other entry always passes. For example, with course 0 only HOMEWORK, KNOWLEDGE and
            // ENGLISH_PK reach the next check.
            if (controlConfig == null || controlConfig.getCourse() == 1 || !(functions[i] == FunctionEnum.ZNLX || functions[i] == FunctionEnum.TBX)) {//不限制或者设置知能练习。图表学
                schoolConfig = StudentInfoSPCache.getSchoolConfig();
                // HOMEWORK stays only when the school is a homework master, and ENGLISH_PK is
                // never added here. So with course 1 and a homework-master school the list is
                // ZNLX, TBX, HOMEWORK, KNOWLEDGE.
                if (schoolConfig.isHomeworkMaster() || (functions[i] != FunctionEnum.HOMEWORK))//学校非作业大师 但不是作业大师 不显示作业大师
                    if (functions[i] != FunctionEnum.ENGLISH_PK) {
                        addFunctionView(functions[i]);
                    }
            }
        }
    }

    /**
     * Used for non-student clients. It applies the same course filter, but drops HOMEWORK and
     * ENGLISH_PK whatever the school config says.
     */
    private void addFunctionViews() {
        contentLayout.removeAllViews();
        ControlConfig controlConfig = HfsCommonPref.getControlConfig();
        for (int i = 0; i < functions.length; i++) {
            if (controlConfig == null || controlConfig.getCourse() == 1 || !(functions[i] == FunctionEnum.ZNLX || functions[i] == FunctionEnum.TBX)) {//不限制或者设置知能练习。图表学
                schoolConfig = StudentInfoSPCache.getSchoolConfig();
                if (functions[i] != FunctionEnum.HOMEWORK && functions[i] != FunctionEnum.ENGLISH_PK)
                    addFunctionView(functions[i]);
            }
        }
    }

    private void addFunctionView(FunctionEnum functionEnum) {
        View view = LayoutInflater.from(PracticePlaceActivity.this).inflate(R.layout.item_practice_place, null);
        ImageView functionIcon = (ImageView) view.findViewById(R.id.iv_icon);
        TextView functionName = (TextView) view.findViewById(R.id.tv_faction_name);
        TextView des = (TextView) view.findViewById(R.id.tv_des);
        functionName.setText(functionEnum.getFunctionName());
        des.setText(getString(functionEnum.getDesId()));
        functionIcon.setImageDrawable(ContextCompat.getDrawable(context(), functionEnum.getIconResId()));
        // The lambda reads the englishReadPk field when the entry is clicked, not when the view is
        // built, so a later callback changes what a click sends.
        view.setOnClickListener(v -> PracticePlaceHelper.navigateFunction(PracticePlaceActivity.this, functionEnum, englishReadPk));
        contentLayout.addView(view);
    }

    @Override
    public void refreshView(ScoreEnglishReadPK englishReadPk) {
        // The value is stored before the rebuild, so the rebuilt entries' clicks see it.
        this.englishReadPk = englishReadPk;
        refreshFunctionViews();
    }

    @Override
    public void removeEnglishView() {
        // Nulling this makes a later ENGLISH_PK navigation do nothing, because the helper checks
        // for null.
        this.englishReadPk = null;
        refreshFunctionViews();
    }
}
