/*
 * Loads three kinds of practice record from the server and tags each kept record with a practise
 * type: 2 for knowledge records, 0 for correct records, 1 for subject records. Each loader filters
 * the payload by a status field equal to 1 and hands the kept list to cachePractises.
 * cachePractises replaces the stored rows of that type on an io thread, without waiting. The same
 * list is then emitted through YxSchedulers.applySchedulers. The constructor creates both
 * services, and every loader relies on them.
 */
package com.allalix.hfs.raise.task;

import com.allalix.hfs.room.student.impl.PractiseRecordDbIml;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.networkmodule.rx.YxSchedulers;
import com.allalix.networkmodule.rx.YxSubscriber;
import com.allalix.yxrequest.ServiceCreator;
import com.allalix.yxrequest.raise.KnowledgesService;
import com.allalix.yxrequest.raise.PracticesService;
import com.allalix.yxrequest.raise.entity.PractiseRecord;
import com.allalix.yxrequest.raise.entity.SubjectPractice;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class PracticesTask {

    private PracticesService practicesService;

    private KnowledgesService knowledgesService;

    public PracticesTask(){

        practicesService = ServiceCreator.createService(PracticesService.class);
        knowledgesService = ServiceCreator.createService(KnowledgesService.class);
    }

    /**
     * The kid value is sent to the knowledge service, not to the practices service the other
     * loaders use.
     */
    public Flowable<List<PractiseRecord>> loadKnowledgePractices(int kid) {
        return knowledgesService.getKnowledgePractices(kid)
                .map(new Function<YxHttpResult<List<PractiseRecord>>, List<PractiseRecord>>() {
                    @Override
                    public List<PractiseRecord> apply(YxHttpResult<List<PractiseRecord>> result) throws Exception {
                        // A null or empty payload gives an empty list. That empty list is still
                        // cached below, which clears the stored type-2 rows.
                        List<PractiseRecord> practiseRecords = result.getData();
                        List<PractiseRecord> practiseRecordList = new ArrayList<>();
                        if (practiseRecords != null && practiseRecords.size() > 0){
                            PractiseRecord practiseRecord;
                            // The loop walks backwards, so the output is reversed. For example,
                            // server order [a, b, c] with all submitted gives [c, b, a].
                            for (int i = practiseRecords.size() - 1 ; i >= 0 ; i--){
                                practiseRecord = practiseRecords.get(i);
                                // Null entries are skipped, and only records with submitStatus 1
                                // are kept.
                                if (practiseRecord != null && practiseRecord.getSubmitStatus() == 1) {
                                    practiseRecordList.add(practiseRecord);
                                    practiseRecord.setPractiseType(2);
                                }
                            }
                        }
                        // The same list object is cached and returned, so it should not be
                        // modified downstream while the background insert may still be reading it.
                        cachePractises(practiseRecordList, 2);

                        return practiseRecordList;
                    }
                })
                .compose(YxSchedulers.applySchedulers());
    }

    /**
     * Records are kept when correctStatus is 1, and they keep the server's order.
     */
    public Flowable<List<PractiseRecord>> loadCorrectPractices(int kid) {
        return practicesService.getCorrectPractices(kid)
                .map(new Function<YxHttpResult<List<PractiseRecord>>, List<PractiseRecord>>() {
                    @Override
                    public List<PractiseRecord> apply(YxHttpResult<List<PractiseRecord>> result) throws Exception {
                        List<PractiseRecord> practiseRecords = result.getData();
                        List<PractiseRecord> practiseRecordList = new ArrayList<PractiseRecord>();
                        if (practiseRecords != null && practiseRecords.size() > 0){
                            for (PractiseRecord practiseRecord : practiseRecords) {
                                // Unlike the knowledge loader, this loop does not check for null
                                // entries.
                                if (practiseRecord.getCorrectStatus() == 1) {
                                    practiseRecordList.add(practiseRecord);
                                    practiseRecord.setPractiseType(0);
                                }
                            }
                            // The cache call sits inside the non-empty check. A null or empty
                            // payload therefore leaves the stored type-0 rows as they were. A
                            // non-empty payload with no matches caches an empty list, which clears
                            // them.
                            cachePractises(practiseRecordList, 0);
                        }
                        return practiseRecordList;
                    }
                })
                .compose(YxSchedulers.applySchedulers());
    }

    /**
     * The int id is sent to the service as its decimal String form.
     */
    public Flowable<List<PractiseRecord>> loadSubjectPractices(int subjectId) {
        return practicesService.getSubjectPractices(String.valueOf(subjectId))
                .map(new Function<YxHttpResult<List<SubjectPractice>>, List<PractiseRecord>>() {
                    @Override
                    public List<PractiseRecord> apply(YxHttpResult<List<SubjectPractice>> result) throws Exception {
                        List<SubjectPractice> practiseRecords = result.getData();
                        List<PractiseRecord> practiseRecordList = new ArrayList<PractiseRecord>();
                        if (practiseRecords != null && practiseRecords.size() > 0){
                            // Each SubjectPractice's inner list is flattened in order. For
                            // example, groups [[a, b], [c]] with all submitted give [a, b, c].
                            for (int i = 0; i < practiseRecords.size(); i++) {
                                for (PractiseRecord practiseRecord : practiseRecords.get(i).getList()) {
                                    if (practiseRecord.getSubmitStatus() == 1) {
                                        practiseRecordList.add(practiseRecord);
                                        practiseRecord.setPractiseType(1);
                                    }
                                }
                            }
                        }
                        // This runs even when nothing matched, so stored type-1 rows are replaced
                        // by an empty set.
                        cachePractises(practiseRecordList, 1);
                        return practiseRecordList;
                    }
                })
                .compose(YxSchedulers.applySchedulers());
    }


    // Replaces the locally stored records of the given type on a background thread.
    private void cachePractises(final List<PractiseRecord> practiseRecords, final int type) {
        // Deleting before inserting makes the stored rows of this type match the new list instead
        // of adding to the old rows. The loaders return without waiting for this to finish.
        Flowable.create(new FlowableOnSubscribe<Object>() {

            @Override
            public void subscribe(FlowableEmitter<Object> emitter) throws Exception {
                PractiseRecordDbIml.INSTANCE.deleteByType(type);
                PractiseRecordDbIml.INSTANCE.insertAll(practiseRecords);
                // Completion is signalled only after both database calls return. An exception
                // thrown by either call reaches YxSubscriber.empty as an error.
                emitter.onComplete();
            }
        }, BackpressureStrategy.BUFFER).subscribeOn(Schedulers.io())
                .subscribe(YxSubscriber.empty());
    }

}
