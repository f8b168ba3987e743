/*
 * Starts specific practices and fetches practice records from the practice service. In each
 * stream, a successful response (code 0) is saved to the local practice-record database in a map
 * step before switchSchedulers, so the write happens upstream and subscribers get the same result
 * afterwards.
 */
package com.allalix.exam.paperAnalysis.task;

import com.allalix.hfs.room.student.impl.PractiseRecordDbIml;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.networkmodule.rx.YxSchedulers;
import com.allalix.yxrequest.ServiceCreator;
import com.allalix.yxrequest.raise.PracticesService;
import com.allalix.yxrequest.raise.entity.PractiseRecord;
import com.allalix.yxrequest.raise.entity.question.Specific;
import com.allalix.yxrequest.raise.request.NewStartSpecificsReq;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;

public class PracticeTask {
    private PracticesService practicesService;

    public PracticeTask() {
        practicesService = ServiceCreator.createService(PracticesService.class);
    }

    /**
     * Saves the Specific of a code-0 response; any other code skips the database. The data is cast
     * to Specific without a check.
     */
    static YxHttpResult saveSpecific(YxHttpResult it) throws Exception {
        if (it.getCode() == 0) {
            Specific specific = (Specific) it.getData();
            PractiseRecordDbIml.INSTANCE.insert(specific);
        }
        return it;
    }

    /**
     * The request takes practiceType before questionCount, the reverse of this method's parameter
     * order.
     */
    public Flowable<YxHttpResult<Specific>> fetchSpecificPractice(int questionCount, int practiceType, String id, String key) {
        return practicesService.startSpecifics(new NewStartSpecificsReq(practiceType, questionCount,
                id, key))
                .map(it -> (YxHttpResult<Specific>) saveSpecific(it))
                .compose(YxSchedulers.switchSchedulers());
    }

    public Flowable<YxHttpResult<PractiseRecord>> fetchPractiseRecord(String key, String id) {
        return practicesService.getPractiseRecord(key, id)
                .map(it -> (YxHttpResult<PractiseRecord>) savePractiseRecord(it))
                .compose(YxSchedulers.switchSchedulers());
    }

    /**
     * Before saving, marks the record with practise type 1 and wraps it in a one-item list for
     * insertAll; a null record or non-zero code skips the write.
     */
    static YxHttpResult savePractiseRecord(YxHttpResult it) throws Exception {
        if (it.getCode() == 0) {
            YxHttpResult<PractiseRecord> result = it;
            PractiseRecord practiseRecord = result.getData();
            if (practiseRecord != null) {
                practiseRecord.setPractiseType(1);
                List<PractiseRecord> list = new ArrayList<>();
                list.add(practiseRecord);
                PractiseRecordDbIml.INSTANCE.insertAll(list);
            }
        }
        return it;
    }
}
