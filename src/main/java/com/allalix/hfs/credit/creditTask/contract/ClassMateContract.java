package com.allalix.hfs.credit.creditTask.contract;

import com.allalix.hfs.base.BaseView;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.yxrequest.students.entity.ClassMateBindInfo;

import java.util.List;

/**
 * Classmates of the student, with whether each is bound, for inviting them.
 */
public interface ClassMateContract {

    interface View extends BaseView {
        void showClassMateList(List<ClassMateBindInfo> list);

        void getClassMateFailed(YxHttpResult result);
    }

    interface Presenter {
        void loadClassMates();
    }
}
