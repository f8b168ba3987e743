/*
 * Lets the user pick a textbook (period, press version and grade) for one subject and saves it,
 * using the selection screen of BookConfigSettingBaseFragment. getInstance stores the subject and
 * any previously saved config, and onCreate reads them back and seeds settingData from that
 * config. initData creates the presenter and requests the available books, which return through
 * setBooks or getBooksError. submit writes the chosen values into the config and saves it. On
 * success the host activity finishes with RESULT_OK.
 */
package com.allalix.hfs.homework.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.allalix.hfs.common.bean.BookSettingCommonData;
import com.allalix.hfs.common.fragment.BookConfigSettingBaseFragment;
import com.allalix.hfs.homework.contract.HomeworkSetBookContract;
import com.allalix.hfs.homework.presenter.HomeworkBookSettingPresenter;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.utils.ToastUtils;
import com.allalix.yxrequest.tikuApi.entity.ExamQuestionBookConfig;
import com.allalix.yxrequest.tikuApi.entity.ExamQuestionUserConfig;

/**
 *配置作业教材打包信息
 */

public class HomeworkBookSettingFragment extends BookConfigSettingBaseFragment implements HomeworkSetBookContract.HomeworkSetBookView {

    public static HomeworkBookSettingFragment getInstance(String subject, ExamQuestionUserConfig config){
        HomeworkBookSettingFragment fragment = new HomeworkBookSettingFragment();
        Bundle bundle = new Bundle();
        bundle.putString("subject",subject);
        bundle.putSerializable("config",config);
        fragment.setArguments(bundle);
        return fragment;
    }


    private HomeworkBookSettingPresenter presenter;
    private ExamQuestionUserConfig userConfig;


    @Override
    protected void submit() {
        // A config passed in through the arguments is updated in place, so any fields not set here
        // keep their saved values. When there is none, a new one is made.
        if(userConfig == null){
            userConfig = new ExamQuestionUserConfig();
        }
        // periodName, pressVersionName, gradeName, gradeId and subjectName are inherited from the
        // base class. The config's id is set to gradeId.
        userConfig.setPeriod(periodName);
        userConfig.setPressVersion(pressVersionName);
        userConfig.setGrade(gradeName);
        userConfig.setId(gradeId);
        userConfig.setSubject(subjectName);
        userConfig.setType("book");  //教材
        presenter.saveBookSetting(userConfig);
    }

    @Override
    protected void initData() {
        presenter = new HomeworkBookSettingPresenter(this);
        presenter.loadBooks();
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        subjectName = bundle.getString("subject");
        userConfig = (ExamQuestionUserConfig) bundle.getSerializable("config");
        // settingData is filled here only when a saved config was passed; otherwise it stays as
        // the base class left it.
        if(userConfig != null){//之前设置过教材版本
            settingData = new BookSettingCommonData();
            settingData.setGradeName(userConfig.getGrade());
            settingData.setPeriodName(userConfig.getPeriod());
            settingData.setPressVersionName(userConfig.getPressVersion());
            settingData.setSubjectName(userConfig.getSubject());
        }
    }

    @Override
    public void getBooksError(YxHttpResult error) {
        // The message includes the error code from the failed request.
        ToastUtils.showLong(getActivity(),"获取教材打包信息失败 code == "+error.getCode());
    }

    @Override
    public void setBookError(YxHttpResult error) {
        ToastUtils.showShort(getActivity(),"设置失败 code == "+error.getCode());
    }

    @Override
    public void setBookSuccessfully() {
        ToastUtils.showShort(getActivity(),"设置成功");
        // RESULT_OK is returned to whoever started the host activity for a result, and then that
        // activity closes.
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();  //代表教材版本设置成功
    }

    @Override
    public void setBooks(ExamQuestionBookConfig booksConfig) {
        // A null config, or a config without a book, leaves the period choices unset. Otherwise
        // the book's children are handed to the base class through setPeriods.
        if(null != booksConfig){
            ExamQuestionBookConfig.ExamQuestionBookConfigBook book = booksConfig.getBook();
            if(null != book){
                setPeriods(book.getChildren());
            }
        }
    }
}
