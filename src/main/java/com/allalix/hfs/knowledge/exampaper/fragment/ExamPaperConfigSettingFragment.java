/*
 * Lets the user pick exam-paper book settings and save them to the server. initData creates the
 * presenter and fetches the setting options for the current period and subject, and the category's
 * children go to setPeriods. onCreate reads the subject, any saved user config and the period from
 * the arguments, and fills settingData from that config. submit copies the chosen values from
 * base-class fields into the user config, sends it through the presenter and posts a credit
 * operation. A save with code 0 closes the hosting activity with RESULT_OK.
 */
package com.allalix.hfs.knowledge.exampaper.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.allalix.hfs.KnowledgePref;
import com.allalix.hfs.common.bean.BookSettingCommonData;
import com.allalix.hfs.common.fragment.BookConfigSettingBaseFragment;
import com.allalix.hfs.credit.task.PostOperationTask;
import com.allalix.hfs.knowledge.exampaper.contract.ExamPaperConfigSettingContract;
import com.allalix.hfs.knowledge.exampaper.presenter.ExamPaperConfigSettingPresenter;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.utils.ToastUtils;
import com.allalix.yxrequest.tikuApi.entity.ExamPaperConfig;
import com.allalix.yxrequest.tikuApi.entity.ExamPaperUserConfig;

public class ExamPaperConfigSettingFragment extends BookConfigSettingBaseFragment implements ExamPaperConfigSettingContract
        .ExamPaperConfigSettingView {


    /**
     * Built in the constructor, so each fragment instance has exactly one task for posting the
     * paper-book operation in submit.
     */
    private PostOperationTask postOperationTask;

    private ExamPaperConfigSettingPresenter presenter;
    /**
     * Config passed in through the arguments. It is null when none was supplied, and submit then
     * creates a fresh one to fill.
     */
    private ExamPaperUserConfig userConfig;
    private String period;

    /**
     * Stores the subject id under "subject", the config as a Serializable under "config" and the
     * period under "period". onCreate reads back these same keys, so renaming a key means changing
     * both places.
     */
    public static ExamPaperConfigSettingFragment getInstance(String subjectId, ExamPaperUserConfig
            userConfig, String period) {
        ExamPaperConfigSettingFragment fragment = new ExamPaperConfigSettingFragment();
        Bundle bundle = new Bundle();
        bundle.putString("subject", subjectId);
        bundle.putSerializable("config", userConfig);
        bundle.putString("period", period);
        fragment.setArguments(bundle);
        return fragment;
    }

    public ExamPaperConfigSettingFragment() {
        postOperationTask = new PostOperationTask();
    }

    @Override
    protected void submit() {
        if (userConfig == null) {
            // Creating the config here means a first-time save, with no config passed in, still
            // has an object to fill.
            userConfig = new ExamPaperUserConfig();
        }
        userConfig.setSubject(subjectName);
        userConfig.setPeriod(periodName);
        userConfig.setGrade(gradeName);
        // The grade id from the base class is sent as the category id, which the list screen later
        // uses to request papers.
        userConfig.setCategoryId(gradeId);
        userConfig.setPressVersion(pressVersionName);
        // The save request and the credit post go out one after the other, without waiting. The
        // save reply arrives later in onPutExamPaperSettingConfig.
        presenter.putSettingConfig(userConfig);
        postOperationTask.postSetPaperBook(getRxManager());
    }

    @Override
    protected void initData() {
        presenter = new ExamPaperConfigSettingPresenter();
        // The view must be set before any request, because every presenter method does nothing
        // while its view is null.
        presenter.setView(this);
        // Uses whatever period and subjectName hold when initData runs.
        presenter.getSettingConfig(period, subjectName);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();

        subjectName = bundle.getString("subject");

        userConfig = (ExamPaperUserConfig) bundle.getSerializable("config");

        period = bundle.getString("period");
        // With a saved config, settingData is filled from its grade, period, press version and
        // subject, so the base screen can show the earlier choices.
        if (userConfig != null) {
            period = userConfig.getPeriod();
            settingData = new BookSettingCommonData();
            settingData.setGradeName(userConfig.getGrade());
            settingData.setPeriodName(userConfig.getPeriod());
            settingData.setPressVersionName(userConfig.getPressVersion());
            settingData.setSubjectName(userConfig.getSubject());
        }
        period = KnowledgePref.getPeriod();
    }

    @Override
    public void onGetExamPaperSettingConfig(ExamPaperConfig config) {
        if (config != null) {
            ExamPaperConfig.ExamPaperConfigCategory category = config.getCategory();
            // Only the category's children are passed on. A null config or a null category leaves
            // the period options as they were.
            if (category != null) {
                setPeriods(category.getChildren());
            }
        }
    }
    @Override
    public void onGetExamPaperUserConfig(ExamPaperUserConfig userConfig) {

    }

    @Override
    public void onGetExamPaperSettingConfigError(YxHttpResult result) {
        if (result != null) {
            // Shows the server message with its code appended, so failures can be told apart on
            // screen.
            ToastUtils.show(getActivity(), result.getMessage() + " code == " + result.getCode());
        }
    }

    @Override
    public void onGetExamPaperUserConfigError(YxHttpResult result) {

    }

    @Override
    public void onPutExamPaperSettingConfig(YxHttpResult result) {
        // Code 0 means success: a toast, RESULT_OK for the caller, then the activity closes. Any
        // other code only shows a toast with the code and keeps the screen open for another try.
        if (result.getCode() == 0) {
            ToastUtils.show(getActivity(), "提交配置信息成功");
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
        } else {
            ToastUtils.show(getActivity(), "提交配置信息错误 code == " + result.getCode());
        }
    }

}
