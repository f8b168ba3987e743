/*
 * Lets the user pick a textbook setting for English follow-read practice and send it to the
 * server. getInstance stores a ScoreEnglishReadPK in the arguments, and onCreate turns it into the
 * base class's settingData. initData creates the presenter and requests the book tree, and the
 * presenter answers through the four callback methods. submit sends the current selection; on
 * success the fragment returns the updated ScoreEnglishReadPK to its host activity as the result
 * and posts a refresh event.
 */
package com.allalix.hfs.englishfollowread.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.allalix.hfs.KnowledgePref;
import com.allalix.hfs.common.bean.BookSettingCommonData;
import com.allalix.hfs.common.fragment.BookConfigSettingBaseFragment;
import com.allalix.hfs.englishfollowread.activity.EnglishFollowReadBookSetActivity;
import com.allalix.hfs.englishfollowread.contract.EnglishFollowReadBookSetContract;
import com.allalix.hfs.englishfollowread.event.RefreshEnglishPkDataEvent;
import com.allalix.hfs.englishfollowread.presenter.EnglishFollowReadBookInfoPresenter;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.utils.ToastUtils;
import com.allalix.yxrequest.tikuApi.entity.ExamQuestionBookConfig;
import com.allalix.yxrequest.tikuApi.entity.ScoreEnglishReadPK;

import org.greenrobot.eventbus.EventBus;

public class EnglishFollowReadBookSetFragment extends BookConfigSettingBaseFragment
        implements EnglishFollowReadBookSetContract.View {

    private EnglishFollowReadBookInfoPresenter bookInfoPresenter;
    private ScoreEnglishReadPK pk;

    /**
     * The pk travels under the "data" key that onCreate reads back; creating the fragment without
     * this factory leaves getArguments null, and onCreate then throws.
     */
    public static EnglishFollowReadBookSetFragment getInstance(ScoreEnglishReadPK pk) {
        EnglishFollowReadBookSetFragment instance = new EnglishFollowReadBookSetFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", pk);
        instance.setArguments(bundle);
        return instance;
    }

    @Override
    protected void submit() {
        // submit relies on the presenter created in initData, so it must not run before initData;
        // the press version, grade name and grade id are the base class's current selection.
        String courseId = KnowledgePref.getCourseId();
        bookInfoPresenter.updateBookSetting(courseId, pressVersionName, gradeName, gradeId);
    }

    @Override
    protected void initData() {
        bookInfoPresenter = new EnglishFollowReadBookInfoPresenter(this);
        bookInfoPresenter.getBookInfo();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // The subject name is fixed here before settingData is built; when pk is null, settingData
        // is left as the base class set it.
        subjectName = "英语";
        pk = (ScoreEnglishReadPK) bundle.getSerializable("data");
        if (pk != null) {
            settingData = new BookSettingCommonData();
            settingData.setGradeName(pk.getGrade());
            settingData.setPeriodName(pk.getPeriod());
            settingData.setPressVersionName(pk.getPressVersion());
            settingData.setSubjectName(pk.getSubject());
        }
    }

    @Override
    public void onGetBookInfoFailed(YxHttpResult exception) {
        // A null result shows nothing; otherwise message and code are joined with no separator, so
        // message "timeout" with code 500 shows "timeout500".
        if (exception != null) {
            ToastUtils.showError(getActivity(), exception.getMessage() + exception.getCode());
        }
    }

    @Override
    public void onGetBookInfoSuccessfully(ExamQuestionBookConfig data) {
        if (data != null) {
            // Only the book's children reach setPeriods; a null config or null book leaves the
            // period choices unchanged.
            ExamQuestionBookConfig.ExamQuestionBookConfigBook book = data.getBook();
            if(book != null){
                setPeriods(book.getChildren());
            }
        }
    }

    @Override
    public void onUpdateBookSettingFailed(YxHttpResult exception) {
        ToastUtils.showError(getActivity(), "设置教材失败");
    }

    @Override
    public void onUpdateBookSettingSuccessfully(ScoreEnglishReadPK value) {
        ToastUtils.showSuccess(getActivity(), "设置成功");
        // The host must be EnglishFollowReadBookSetActivity or this cast throws; the activity's
        // own launch intent is reused to carry the new pk back under "data".
        Intent intent = ((EnglishFollowReadBookSetActivity) getActivity()).getIntent();
        intent.putExtra("data", value);
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
        // Besides the activity result, subscribers to RefreshEnglishPkDataEvent are told to reload
        // the pk data.
        EventBus.getDefault().post(new RefreshEnglishPkDataEvent());
    }
}
