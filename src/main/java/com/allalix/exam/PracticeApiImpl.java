package com.allalix.exam;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.allalix.exam.paperAnalysis.fragment.PracticeHelper;
import com.allalix.hfs.api.exam.PracticeApi;
import com.allalix.hfs.base.BaseActivity;
import com.allalix.hfs.base.BaseView;

@Route(path = "/api_practice/intelligent")
public class PracticeApiImpl implements PracticeApi {
    private PracticeHelper practiceHelper;

    @Override
    public void init(Context context) {

    }

    @Override
    public void openPractice(BaseView view, String examId, String order,int rankType) {
        // The helper is created from the latest view's BaseActivity (the view itself, or a
        // fragment's host) and reused for later calls from other views.
        if (view.context() instanceof BaseActivity) {
            practiceHelper = new PracticeHelper((BaseActivity) view.context());
        }
        practiceHelper.loadPractice(rankType,examId, order);
    }
}
