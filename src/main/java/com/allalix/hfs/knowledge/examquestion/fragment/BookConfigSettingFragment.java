/*
 * Book configuration screen for the exam question feature, built on a shared setting base fragment
 * and a presenter. getInstance packs the subject and any existing user config into arguments, and
 * onCreate unpacks them and prefills the base's settingData from that config. initData creates the
 * presenter, binds this view and requests the book config for the subject and the period stored in
 * KnowledgePref; the result supplies the period choices to the base. submit writes the selections
 * into the user config and saves it, and a success reply closes the activity with RESULT_OK.
 */
package com.allalix.hfs.knowledge.examquestion.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.allalix.hfs.KnowledgePref;
import com.allalix.hfs.common.bean.BookSettingCommonData;
import com.allalix.hfs.common.fragment.BookConfigSettingBaseFragment;
import com.allalix.hfs.credit.task.PostOperationTask;
import com.allalix.hfs.knowledge.examquestion.contract.ExamQuestionConfigContract;
import com.allalix.hfs.knowledge.examquestion.presenter.ExamQuestionBookConfigPresenter;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.utils.ToastUtils;
import com.allalix.yxrequest.tikuApi.entity.ExamQuestionBookConfig;
import com.allalix.yxrequest.tikuApi.entity.ExamQuestionUserConfig;

public class BookConfigSettingFragment extends BookConfigSettingBaseFragment implements ExamQuestionConfigContract.ExamQuestionBookConfigView {
    private  ExamQuestionUserConfig userConfig;
    private  ExamQuestionBookConfigPresenter presenter;
    private String knowledgePref;
    /**
     * Used on a successful save to post the set-question-book operation.
     */
    private PostOperationTask postTask = new PostOperationTask();

    /**
     * Arguments are required, because onCreate reads them without a null check, so create the
     * fragment here; userConfig may be null.
     */
    public static BookConfigSettingFragment getInstance(String subject,ExamQuestionUserConfig userConfig) {
        BookConfigSettingFragment fragment = new BookConfigSettingFragment();
        Bundle bundle = new Bundle();
        bundle.putString("subject",subject);
        bundle.putSerializable("config",userConfig);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected void submit() {
        // A fresh config is created when none was passed in. The fields below come from the base's
        // current selections, with the id taken from gradeId and the type fixed to "book".
        if(userConfig==null){
            userConfig = new ExamQuestionUserConfig();
        }
        userConfig.setPeriod(periodName);
        userConfig.setPressVersion(pressVersionName);
        userConfig.setGrade(gradeName);
        userConfig.setId(gradeId);
        userConfig.setSubject(subjectName);
        userConfig.setType("book");
        // The presenter is created in initData, so submit depends on initData having run first.
        presenter.saveUserConfig(userConfig);
    }

    @Override
    protected void initData() {
        presenter = new ExamQuestionBookConfigPresenter();
        presenter.setView(this);
        knowledgePref = KnowledgePref.getPeriod();
        presenter.loadBookConfig(subjectName,knowledgePref);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setEventId("zsk_stk_bbyjcsz_in");
        Bundle bundle = getArguments();
        this.subjectName = bundle.getString("subject");
        this.userConfig =(ExamQuestionUserConfig) bundle.getSerializable("config");
        // Prefill happens only when editing an existing config; otherwise settingData keeps the
        // base's value.
        if(userConfig!=null){
            settingData = new BookSettingCommonData();
            settingData.setGradeName(userConfig.getGrade());
            settingData.setPeriodName(userConfig.getPeriod());
            settingData.setPressVersionName(userConfig.getPressVersion());
            settingData.setSubjectName(userConfig.getSubject());
        }
    }

    @Override
    public void onGetExamQuestionBookConfig(ExamQuestionBookConfig examQuestionBookConfig) {
        if(examQuestionBookConfig!=null){
            ExamQuestionBookConfig.ExamQuestionBookConfigBook book =  examQuestionBookConfig.getBook();
            if(book!=null){
                setPeriods(book.getChildren());
            }
        }
    }

    @Override
    public void onGetExamQuestionBookConfigError(YxHttpResult yxHttpResult) {
        if(yxHttpResult!=null){
            // The toast text is the message and the code joined with no separator.
            ToastUtils.showMessage(getActivity(),yxHttpResult.getMessage()+yxHttpResult.getCode());
        }
    }

    @Override
    public void onSetExamQuestionBookConfig(String msg, int code) {
        // Code 0 means success: the operation is posted, the caller receives RESULT_OK and the
        // hosting activity finishes. Any other code shows a failure toast that includes the code.
        if(code==0){
            postTask.postSetQuestionBook(getRxManager());
            ToastUtils.showToast(getActivity(),"设置成功");
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
        }else{
            ToastUtils.showToast(getActivity(),"设置失败 code == "+code);
        }

    }
}
