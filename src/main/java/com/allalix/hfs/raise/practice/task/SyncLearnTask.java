package com.allalix.hfs.raise.practice.task;

import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.networkmodule.rx.YxSchedulers;
import com.allalix.yxrequest.ServiceCreator;
import com.allalix.yxrequest.raise.PracticesService;
import com.allalix.yxrequest.raise.entity.SubjectPractice;

import java.util.List;

import io.reactivex.Flowable;

/**
 * Requests of the sync-learning practice history.
 */
public class SyncLearnTask {

    /**
     * Asks the server for every subject at once.
     */
    private static final int ALL_SUBJECTS = -1;

    private final PracticesService practicesService;

    public SyncLearnTask() {
        practicesService = ServiceCreator.createService(PracticesService.class);
    }

    /**
     * The practice records of every subject, grouped by subject.
     */
    public Flowable<YxHttpResult<List<SubjectPractice>>> fetchSubjectPractices() {
        return practicesService.getSubjectPracticeList(ALL_SUBJECTS)
                .compose(YxSchedulers.ioToMain());
    }
}
