/*
 * Thin wrapper over a StudentService obtained from ServiceCreator in the constructor; each method
 * returns the service's Flowable as it is, so the caller subscribes and chooses the threads.
 */
package com.allalix.hfs.credit.creditTask.task;

import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.yxrequest.ServiceCreator;
import com.allalix.yxrequest.students.StudentService;
import com.allalix.yxrequest.students.entity.ClassMateBindInfo;
import com.allalix.yxrequest.students.entity.InvitationSecretInfo;

import io.reactivex.Flowable;

import java.util.List;

/**
 * Classmates to invite and the invitation secret. No schedulers here: ClassMatePresenter and
 * InvitationHelper add their own.
 */
public class ClassMateTask {
    private StudentService studentService;

    public ClassMateTask() {
        studentService = ServiceCreator.createService(StudentService.class);
    }

    public Flowable<YxHttpResult<List<ClassMateBindInfo>>> getClassMates() {
        return studentService.getClassMates();
    }

    /**
     * Nothing is sent until the returned Flowable is subscribed; name and roleType go to the
     * service unchanged.
     */
    public Flowable<YxHttpResult<InvitationSecretInfo>> getInvitationSecret(String name, int roleType) {
        return studentService.getInvitationSecret(name, roleType);
    }
}
