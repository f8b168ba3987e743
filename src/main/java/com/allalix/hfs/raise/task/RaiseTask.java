/*
 * RaiseTask turns the practice feature's remote calls into RxJava Flowables and keeps local copies
 * of what the server returns. Each fetch method calls a service endpoint. When the result has a
 * success code, it writes the data into a local store (the INSTANCE objects under the room
 * package) or into RaisePref, then passes the result downstream. Each loadCached method reads one
 * of those stores back and emits a single non-null list, so a screen can show stored data before a
 * fetch refreshes it. Each submit method first runs UploadImageHelper.uploadAnswerImages, then
 * makes a blocking Retrofit call inside a map, and on success may record the responses locally.
 * Thread handling differs from method to method: subscribeOn io, YxSchedulers.ioToMain, or no
 * scheduler at all.
 */
package com.allalix.hfs.raise.task;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.allalix.hfs.raise.RaisePref;
import com.allalix.hfs.room.student.impl.ErrorExerciseCountDbImpl;
import com.allalix.hfs.room.student.impl.ExerciseResultCountDbImpl;
import com.allalix.hfs.room.student.impl.IntelligentExerciseCountDbImpl;
import com.allalix.hfs.room.student.impl.IntelligentPracticeSubjectOverViewDbImpl;
import com.allalix.hfs.room.student.impl.PracticeAnswersImpl;
import com.allalix.hfs.room.student.impl.PracticeQuestionsImpl;
import com.allalix.hfs.room.student.impl.PracticeStatusImpl;
import com.allalix.hfs.room.student.impl.PractiseRecordDbIml;
import com.allalix.hfs.room.student.impl.WeakKnowledgePointImpl;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.networkmodule.rx.YxSchedulers;
import com.allalix.networkmodule.utils.JsonUtils;
import com.allalix.utils.ByteUtil;
import com.allalix.utils.DateUtils;
import com.allalix.utils.ListUtils;
import com.allalix.yxrequest.ServiceCreator;
import com.allalix.yxrequest.raise.KnowledgesService;
import com.allalix.yxrequest.raise.PracticesService;
import com.allalix.yxrequest.raise.entity.ErrorExerciseCountItem;
import com.allalix.yxrequest.raise.entity.ExerciseResultItem;
import com.allalix.yxrequest.raise.entity.IntelligentExerciseCountItem;
import com.allalix.yxrequest.raise.entity.IntelligentSubjectOverView;
import com.allalix.yxrequest.raise.entity.KnowledgePointSizeDetail;
import com.allalix.yxrequest.raise.entity.PractiseRecord;
import com.allalix.yxrequest.raise.entity.SubjectPractice;
import com.allalix.yxrequest.raise.entity.WeakKnowledgePointInfo;
import com.allalix.yxrequest.raise.entity.knowledge.KnowledgeStatus;
import com.allalix.yxrequest.raise.entity.pk.Analyses;
import com.allalix.yxrequest.raise.entity.pk.JoinPk;
import com.allalix.yxrequest.raise.entity.pk.PkBrief;
import com.allalix.yxrequest.raise.entity.pk.ResponsePk;
import com.allalix.yxrequest.raise.entity.pk.Submit;
import com.allalix.yxrequest.tikuApi.entity.KnowledgeInfo;
import com.allalix.yxrequest.raise.entity.question.AnalysisEntity;
import com.allalix.yxrequest.raise.entity.question.QuestionEntity;
import com.allalix.yxrequest.raise.entity.question.Response;
import com.allalix.yxrequest.raise.entity.question.Specific;
import com.allalix.yxrequest.raise.request.GuideReq;
import com.allalix.yxrequest.raise.request.StartKnowledgeReq;
import com.allalix.yxrequest.raise.request.StartSpecificsReq;
import com.allalix.yxrequest.raise.request.SubmitPkReq;
import com.allalix.yxrequest.raise.request.SubmitReq;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import retrofit2.Call;

/**
 * Holds no state apart from the three service proxies, so every call builds an independent chain.
 * Stored PractiseRecord rows are told apart by practiseType: 0 from fetchPractiseRecords, 1 from
 * fetchPractiseRecord, both subject-list fetches and loadGuideData, 2 from fetchSpecific and
 * fetchKnowledgeSpecifics, and 3 from fetchJoinPk. fetchStartSpecifics inserts without setting a
 * type.
 */
public class RaiseTask {

    /**
     * Matches the dateType == 1 branches, which label the first two periods 本月 and 上月 (this month,
     * last month). The fetch methods compare the literal 1, not this constant.
     */
    public static final int DATE_TYPE_MONTH = 1;
    /**
     * Matches the dateType == 2 branches, which label the first two periods 本周 and 上周 (this week,
     * last week). In those methods, a dateType other than 1 or 2 gets no time label from this
     * code.
     */
    public static final int DATE_TYPE_WEEK = 2;

    /**
     * Serves most endpoints: questions, answers, records, PK, statistics and guide submission.
     */
    private PracticesService practicesService;
    /**
     * Serves the specific, knowledge-start, knowledge-status, knowledge-answer and
     * knowledge-analysis endpoints.
     */
    private KnowledgesService knowledgesService;
    /**
     * Used only by receiveStudyCoin and fetchKnowledgeInfo.
     */
    private RaiseExtraService extraService;


    /**
     * All three proxies are assigned here and never reassigned, and no method checks them for
     * null. A RaiseTask is therefore usable as soon as it is constructed.
     */
    public RaiseTask() {
        practicesService = ServiceCreator.createService(PracticesService.class);
        knowledgesService = ServiceCreator.createService(KnowledgesService.class);
        extraService = ServiceCreator.createService(RaiseExtraService.class);
    }

    /**
     * Takes the study-coin reward of the first smart practice. Emits the server's answer once;
     * the overview says afterwards whether the coin was received.
     */
    public Flowable<Object> receiveStudyCoin(Context context) {
        // The cast in map only widens the element type to Object, so the declared Flowable<Object>
        // fits whatever the service emits. The context argument is not passed on. Only subscribeOn
        // is applied, so subscribers receive the result on an io thread unless they add observeOn
        // themselves.
        return extraService.receiveStudyCoin()
                .subscribeOn(Schedulers.io())
                .map(result -> (Object) result);
    }

    /**
     * A knowledge point as the student sees it: mastery level and, page by page, the exam
     * questions that tested it. Page 0 with size 0 asks for all of them.
     */
    public Flowable<YxHttpResult<KnowledgeInfo>> fetchKnowledgeInfo(String knowledgeId, int page, int pageSize) {
        // Nothing is stored locally. The server result goes straight to the subscriber, on an io
        // thread.
        return extraService.getKnowledgeInfo(knowledgeId, page, pageSize)
                .subscribeOn(Schedulers.io());
    }


    /**
     * 获取练习题目
     */
    public Flowable<YxHttpResult<List<QuestionEntity>>> fetchQuestions(final String practiceId) {
        // The questions are saved under practiceId only when the code is 0 and the list is
        // non-empty. An empty or null list leaves earlier saved questions in place, and the result
        // itself is passed on unchanged either way.
        return practicesService.getQuestions(practiceId, 1)
                .subscribeOn(Schedulers.io())
                .map(result -> {
                    if (result.getCode() == 0) {
                        List<QuestionEntity> data = result.getData();
                        if (data != null && data.size() > 0) {
                            PracticeQuestionsImpl.INSTANCE.saveQuestions(practiceId, data);
                        }
                    }
                    return result;
                });
    }

    /**
     * 获取练习题目
     */
    public Flowable<YxHttpResult<List<QuestionEntity>>> fetchQuestionList(final String practiceId) {
        // Works like fetchQuestions but uses a different endpoint, and it also saves on code 9933.
        // getQuestions depends on this method both to store the questions and to hand them back.
        return practicesService.getQuestionList(practiceId, 1)
                .subscribeOn(Schedulers.io())
                .map(result -> {
                    if (result.getCode() == 0 || result.getCode() == 9933) {
                        List<QuestionEntity> data = result.getData();
                        if (data != null && data.size() > 0) {
                            PracticeQuestionsImpl.INSTANCE.saveQuestions(practiceId, data);
                        }
                    }
                    return result;
                });
    }


    /**
     * 获取练习详情
     */
    public Flowable<YxHttpResult<Specific>> fetchSpecific(final String practiceId) {
        // The store write happens inside map, before the ioToMain transformer is composed. On code
        // 0 the Specific is tagged with practiseType 2 and inserted as a record. Other codes pass
        // through with nothing written.
        return knowledgesService.getSpecific(practiceId, 1)
                .map(result -> {
                    if (result.getCode() == 0) {
                        Specific data = result.getData();
                        data.setPractiseType(2);
                        PractiseRecordDbIml.INSTANCE.insert(data);
                    }
                    return result;
                })
                .compose(YxSchedulers.ioToMain());
    }

    /**
     * 获取答案
     */
    public Flowable<YxHttpResult<List<AnalysisEntity>>> fetchAnalysisEntities(final boolean useCache, final String practiceId, final int number) {
        // After saveAnswers merges the server page (using useCache and number), the data is
        // replaced with everything getAnswers holds for practiceId. Subscribers therefore receive
        // the stored list, not only the entries the server just returned.
        return practicesService.getAnalysisEntities(practiceId, number, 1)
                .subscribeOn(Schedulers.io())
                .map(result -> {
                    if (result.getCode() == 0) {
                        PracticeAnswersImpl.INSTANCE.saveAnswers(useCache, practiceId, result.getData(), number);
                        result.setData(PracticeAnswersImpl.INSTANCE.getAnswers(practiceId));
                    }
                    return result;
                });
    }

    /**
     * 获取知识点练习详情
     */
    public Flowable<YxHttpResult<Specific>> fetchStartSpecifics(final int orgPkId, final int knowledgePointId) {
        // The new Specific is inserted without a practiseType being set, so it keeps whatever
        // value came from parsing. This differs from fetchSpecific and fetchKnowledgeSpecifics,
        // which both set 2.
        return practicesService
                .startSpecifics(new StartSpecificsReq(knowledgePointId, orgPkId))
                .subscribeOn(Schedulers.io())
                .map(result -> {
                    if (result.getCode() == 0) {
                        Specific data = result.getData();
                        PractiseRecordDbIml.INSTANCE.insert(data);
                    }
                    return result;
                });
    }

    /**
     * 获取知识点数量
     */
    public Flowable<YxHttpResult<KnowledgePointSizeDetail>> fetchKnowledgePointSize() {
        // Both counts are stored in RaisePref as strings via String.valueOf. A non-zero code or
        // null data leaves the previous preference values untouched.
        return practicesService.getKnowledgePointSize()
                .subscribeOn(Schedulers.io())
                .map(result -> {
                    if (result.getCode() == 0) {
                        KnowledgePointSizeDetail data = result.getData();
                        if (data != null) {
                            RaisePref.setPracticeKnowledgeTotal(String.valueOf(data.getPracticeKnowledgeTotal()));
                            RaisePref.setLeftWeakKnowledge(String.valueOf(data.getLeftWeakKnowledge()));
                        }
                    }
                    return result;
                });
    }

    /**
     * 加载缓存的答案
     */
    public Flowable<List<AnalysisEntity>> loadCachedAnalyses(final String practiceId) {
        // No scheduler is set, so the store is read on whichever thread subscribes, at
        // subscription time. A null or empty result becomes a new empty list, so subscribers
        // always get exactly one non-null list followed by completion.
        return Flowable.create(new FlowableOnSubscribe<List<AnalysisEntity>>() {
            @Override
            public void subscribe(FlowableEmitter<List<AnalysisEntity>> e) throws Exception {
                ArrayList<AnalysisEntity> list = PracticeAnswersImpl.INSTANCE.getAnswers(practiceId);
                if (ListUtils.isEmpty(list)) {
                    list = new ArrayList<>();
                }
                e.onNext(list);
                e.onComplete();
            }
        }, BackpressureStrategy.BUFFER);
    }

    /**
     * 加载缓存的题目
     */
    public Flowable<List<QuestionEntity>> loadCachedQuestions(final String practiceId) {
        // Same single-emission pattern as loadCachedAnalyses, but reading the questions saved
        // under practiceId by the fetch methods or by loadGuideData.
        return Flowable.create(new FlowableOnSubscribe<List<QuestionEntity>>() {
            @Override
            public void subscribe(FlowableEmitter<List<QuestionEntity>> e) throws Exception {
                ArrayList<QuestionEntity> list = PracticeQuestionsImpl.INSTANCE.getQuestions(practiceId);
                if (ListUtils.isEmpty(list)) {
                    list = new ArrayList<>();
                }
                e.onNext(list);
                e.onComplete();
            }
        }, BackpressureStrategy.BUFFER);
    }




    /**
     * The questions of a practice: the stored ones, or, when none are stored, the server's
     * (which are stored on the way). Emits an empty list when the server has none either.
     */
    public Flowable<List<QuestionEntity>> getQuestions(final String practiceId) {
        // Cache first. A non-empty stored list is emitted as is, and no request is made. Otherwise
        // fetchQuestionList runs, and its network errors reach the subscriber as onError, because
        // nothing here catches them.
        return loadCachedQuestions(practiceId)
                .flatMap(cached -> {
                    if (!ListUtils.isEmpty(cached)) {
                        return Flowable.just(cached);
                    }
                    return fetchQuestionList(practiceId)
                            .map(result -> {
                                // Repeats fetchQuestionList's code test, so the emitted list is
                                // the same one that was stored. For example, code 9933 with three
                                // questions emits those three, while code 5 or null data emits a
                                // new empty list.
                                List<QuestionEntity> data = result.getCode() == 0 || result.getCode() == 9933
                                        ? result.getData() : null;
                                return data == null ? new ArrayList<QuestionEntity>() : data;
                            });
                });
    }

    /**
     * 获取练习记录
     */
    public Flowable<YxHttpResult<PractiseRecord>> fetchPractiseRecord(final String practiceId) {
        // The single record is wrapped in a one-element list because it is written through
        // insertAll. It is tagged practiseType 1 first, and nothing is written when the code is
        // non-zero or the data is null.
        return practicesService.getPractiseRecord(practiceId, 1)
                .subscribeOn(Schedulers.io())
                .map(result -> {
                    if (result.getCode() == 0) {
                        PractiseRecord data = result.getData();
                        if (data != null) {
                            data.setPractiseType(1);
                            List<PractiseRecord> list = new ArrayList<>();
                            list.add(data);
                            PractiseRecordDbIml.INSTANCE.insertAll(list);
                        }
                    }
                    return result;
                });
    }


    /**
     * 提交知识点学习的答案
     */
    public Flowable<YxHttpResult> submitKnowledgeAnswers(final String practiceId) {
        // Images are uploaded before anything else, and the answers are submitted only with the
        // Response list that the upload produces. The save step runs inside map, before ioToMain
        // is composed.
        return UploadImageHelper.uploadAnswerImages(practiceId)
                .map(list -> {
                    // A null or empty list from the upload short-circuits the chain. Subscribers
                    // get a locally built result with code -1 and the message 图片上传失败 (image upload
                    // failed), and no submit request is sent.
                    if (list == null || list.size() == 0) {
                        YxHttpResult result = new YxHttpResult();
                        result.setCode(-1);
                        result.setMsg("图片上传失败");
                        return result;
                    }
                    // All Responses are serialised with JsonUtils into a single SubmitReq body.
                    SubmitReq req = new SubmitReq(JsonUtils.toJson(list));
                    Call<YxHttpResult> call = knowledgesService.submitAnswers(practiceId, req);
                    YxHttpResult respBody = null;
                    try {
                        // execute() runs the request synchronously inside map, so this step waits
                        // for the response. An IOException is caught and leaves respBody null.
                        // Retrofit's body() is also null for a non-2xx HTTP response.
                        respBody = call.execute().body();
                    } catch (IOException e) {
                    }

                    // Both a null body and a caught IOException turn into
                    // YxHttpResult.defaultResult(), so the subscriber always receives a non-null
                    // result rather than an error.
                    if (respBody == null) {
                        respBody = YxHttpResult.defaultResult();
                    }

                    // Each Response is recorded under practiceId only after the server answers
                    // with code 0, so a rejected submission leaves local responses unchanged.
                    if (respBody.getCode() == 0) {
                        for (int i = 0; i < list.size(); i++) {
                            Response response = list.get(i);
                            PracticeAnswersImpl.INSTANCE.saveResponse(practiceId, response);
                        }
                    }
                    return respBody;
                }).compose(YxSchedulers.ioToMain());
    }

    /**
     * 提交学习答案
     */
    public Flowable<YxHttpResult> uploadAnswers(final String practiceId) {

        // Same upload-then-submit flow as submitKnowledgeAnswers, but through
        // practicesService.submitAnswers, whose arguments come in the order body then id. Nothing
        // is saved locally on success, and no scheduler transformer is applied.
        return UploadImageHelper.uploadAnswerImages(practiceId)
                .map(new Function<List<Response>, YxHttpResult>() {
                    @Override
                    public YxHttpResult apply(List<Response> list) throws Exception {
                        if (list == null || list.size() == 0) {
                            YxHttpResult result = new YxHttpResult();
                            result.setCode(-1);
                            result.setMsg("图片上传失败");
                            return result;
                        }
                        SubmitReq req = new SubmitReq(JsonUtils.toJson(list));
                        Call<YxHttpResult> call = practicesService.submitAnswers(req, practiceId);
                        YxHttpResult respBody = null;
                        try {
                            respBody = call.execute().body();
                        } catch (IOException e) {
                        }

                        if (respBody == null) {
                            respBody = YxHttpResult.defaultResult();
                        }

                        return respBody;
                    }
                });
    }


    /**
     * 带着答案提交PK数据
     */
    public Flowable<YxHttpResult<Submit>> submitPractice(final String pkId) {
        // The stored responses are read as soon as this method is called, on the caller's thread,
        // not at subscription. For each one, answers, duration, id and startTime are copied into a
        // ResponsePk; other Response fields, such as score, are not sent.
        List<Response> list = PracticeStatusImpl.INSTANCE.getResponses(pkId);
        List<ResponsePk> responsesSubmits = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            ResponsePk responsePk = new ResponsePk();
            responsePk.setAnswers(list.get(i).getAnswers());
            responsePk.setDuration(list.get(i).getDuration());
            responsePk.setId(list.get(i).getId());
            responsePk.setStartTime(list.get(i).getStartTime());
            responsesSubmits.add(responsePk);
        }
        SubmitPkReq submitPkReq = new SubmitPkReq(responsesSubmits);
        // Unlike the other submit methods, there is no image upload step here. Only the request
        // itself goes through ioToMain.
        return practicesService.submitPk(pkId, submitPkReq).compose(YxSchedulers.ioToMain());
    }


    /**
     * 提交练习的答案
     */
    public Flowable<YxHttpResult> submitPractiseAnswers(final String pkId) {
        // Same flow as submitKnowledgeAnswers, but through practicesService.submitPractiseAnswers.
        // The Responses are saved under pkId on code 0, and no scheduler transformer is applied.
        return UploadImageHelper.uploadAnswerImages(pkId)
                .map(new Function<List<Response>, YxHttpResult>() {
                    @Override
                    public YxHttpResult apply(List<Response> list) throws Exception {
                        if (list == null || list.size() == 0) {
                            YxHttpResult result = new YxHttpResult();
                            result.setCode(-1);
                            result.setMsg("图片上传失败");
                            return result;
                        }

                        SubmitReq body = new SubmitReq(JsonUtils.toJson(list));
                        Call<YxHttpResult> call = practicesService.submitPractiseAnswers(body, pkId);
                        YxHttpResult respBody = null;
                        try {
                            respBody = call.execute().body();
                        } catch (IOException e) {

                        }

                        if (respBody == null) {
                            respBody = YxHttpResult.defaultResult();
                        }

                        if (respBody.getCode() == 0) {
                            for (int i = 0; i < list.size(); i++) {
                                Response response = list.get(i);
                                PracticeAnswersImpl.INSTANCE.saveResponse(pkId, response);
                            }
                        }
                        return respBody;
                    }
                });
    }

    /**
     * 加载引导练习的题目和答案
     */
    public Flowable<Object> loadGuideData(final Context context) {
        // The guide practice is set up entirely from local data under the fixed id
        // guide_problem_practice_id. First a record with practiseType 1 and the current time is
        // inserted, then questions and answers are read from two asset files. Later reads by that
        // id, such as getQuestions or submitGuideProgress, find this data.
        return Flowable.create(new FlowableOnSubscribe<Object>() {
            @Override
            public void subscribe(FlowableEmitter<Object> e) throws Exception {

                PractiseRecord record = new PractiseRecord();
                record.setPracticeId("guide_problem_practice_id");
                record.setTime(System.currentTimeMillis());
                record.setPractiseType(1);
                List<PractiseRecord> recordList = new ArrayList<>();
                recordList.add(record);

                PractiseRecordDbIml.INSTANCE.insertAll(recordList);


                // An empty or unreadable GuideProblem.json, a null parse result or null data skips
                // only the question save. The answers step still runs.
                String guideJson = ByteUtil.readAssetFile(context, "GuideProblem.json");
                if (!TextUtils.isEmpty(guideJson)) {
                    YxHttpResult<List<QuestionEntity>> result = JsonUtils.fromJson(guideJson,
                            new TypeToken<YxHttpResult<List<QuestionEntity>>>() {
                            }.getType());
                    if (result != null) {
                        List<QuestionEntity> list = result.getData();
                        if (list != null) {
                            PracticeQuestionsImpl.INSTANCE.saveQuestions("guide_problem_practice_id", list);
                        }
                    }
                }

                // The answers are saved with useCache false and number 1, the same number
                // fetchAnalyses uses.
                String guideAnalyis = ByteUtil.readAssetFile(context, "GuideAnalysis.json");
                if (!TextUtils.isEmpty(guideAnalyis)) {
                    YxHttpResult<List<AnalysisEntity>> result = JsonUtils.fromJson(guideAnalyis,
                            new TypeToken<YxHttpResult<List<AnalysisEntity>>>() {
                            }.getType());
                    if (result != null) {
                        List<AnalysisEntity> entities = result.getData();
                        if (entities != null) {
                            PracticeAnswersImpl.INSTANCE.saveAnswers(false, "guide_problem_practice_id", entities, 1);
                        }
                    }
                }
                // Emits true exactly once even when neither asset could be loaded, so subscribers
                // cannot tell from this value whether questions were stored.
                e.onNext(true);
                e.onComplete();

            }
        }, BackpressureStrategy.BUFFER);
    }


    /**
     * 获取练习记录
     */
    public Flowable<YxHttpResult<List<SubjectPractice>>> fetchSubjectPractices(final String pkId) {
        // A null pkId selects the endpoint for all subjects; any other value, including an empty
        // string, goes to getSubjectPractices.
        Flowable<YxHttpResult<List<SubjectPractice>>> transform;
        if (null == pkId) {
            transform = practicesService.getAllSubjectPractices();
        } else {
            transform = practicesService.getSubjectPractices(pkId);
        }

        return transform.subscribeOn(Schedulers.io())
                .map(result -> {
                    // Success is tested with isSuccess() here instead of the code == 0 check used
                    // by most other methods.
                    if (result.isSuccess()) {
                        List<SubjectPractice> practices = result.getData();
                        if (practices != null && practices.size() > 0) {
                            for (int i = 0; i < practices.size(); i++) {
                                SubjectPractice practice = practices.get(i);
                                // Null practices and empty record lists are skipped, and the loop
                                // goes on to the next subject.
                                if (practice == null) continue;
                                List<PractiseRecord> list = practice.getList();
                                if (list == null || list.size() <= 0) continue;
                                for (int j = 0; j < list.size(); j++) {
                                    list.get(j).setPractiseType(1);
                                }

                                // 按时间倒序
                                Collections.sort(list, new Comparator<PractiseRecord>() {
                                    @Override
                                    public int compare(PractiseRecord lhs, PractiseRecord rhs) {
                                        // Returns the sign of the difference instead of the
                                        // difference itself, so a long time gap never has to fit
                                        // in an int. Example: lhs time 1000 and rhs 2000 gives a
                                        // positive difference and 1, which sorts lhs after rhs, so
                                        // newer records come first.
                                        if (rhs.getTime() - lhs.getTime() > 0) {
                                            return 1;
                                        } else if (rhs.getTime() - lhs.getTime() < 0) {
                                            return -1;
                                        }
                                        return 0;
                                    }
                                });

                                // practice.getList() is the same list that was just sorted in
                                // place, so records are inserted newest first with type 1. No
                                // existing records are deleted first.
                                PractiseRecordDbIml.INSTANCE.insertAll(practice.getList());
                            }
                        }
                    }
                    return result;
                });
    }


    /**
     * 获取练习详情中的题目
     */
    public Flowable<YxHttpResult<List<QuestionEntity>>> fetchSpecificQuestions(final String practiceId) {
        // The first map reduces the Specific result to its question list and copies only the code;
        // the message is not carried over. Data is set only for code 0.
        return knowledgesService.getSpecific(practiceId, 1)
                .subscribeOn(Schedulers.io())
                .map(result -> {
                    YxHttpResult<List<QuestionEntity>> questionsResult = new YxHttpResult<>();
                    questionsResult.setCode(result.getCode());
                    if (questionsResult.getCode() == 0) {
                        questionsResult.setData(result.getData().getQuestions());
                    }
                    return questionsResult;
                })
                .map(result -> {
                    // Because the first map sets data only on code 0, a 9933 result arrives here
                    // with null data and nothing is saved. In practice only code 0 with questions
                    // reaches saveQuestions.
                    if (result.getCode() == 0 || result.getCode() == 9933) {
                        List<QuestionEntity> data = result.getData();
                        if (data != null && data.size() > 0) {
                            PracticeQuestionsImpl.INSTANCE.saveQuestions(practiceId, data);
                        }
                    }
                    return result;
                })
                .compose(YxSchedulers.ioToMain());
    }

    /**
     * 获取薄弱知识点
     */
    public Flowable<YxHttpResult<List<WeakKnowledgePointInfo>>> fetchWeakKnowledgePoints() {
        // The stored weak points are replaced as a whole: deleteAll then insertAll. This happens
        // only when the server returns a non-empty list, so an empty reply keeps the old entries.
        return practicesService.getWeakKnowledgePoints()
                .subscribeOn(Schedulers.io())
                .map(result -> {
                    if (result.getCode() == 0) {
                        List<WeakKnowledgePointInfo> data = result.getData();
                        if (data != null && data.size() > 0) {
                            WeakKnowledgePointImpl.INSTANCE.deleteAll();
                            WeakKnowledgePointImpl.INSTANCE.insertAll(data);
                        }
                    }
                    return result;
                });
    }


    /**
     * 擂台加入接口
     */
    public Flowable<YxHttpResult<JoinPk>> fetchJoinPk(final String pkId) {
        // The joined PK is stored as a record tagged practiseType 3. The write happens inside map,
        // before ioToMain is composed.
        return practicesService.joinPk(pkId)
                .map(result -> {
                    if (result.getCode() == 0) {
                        JoinPk data = result.getData();
                        data.setPractiseType(3);
                        PractiseRecordDbIml.INSTANCE.insert(data);
                    }
                    return result;
                })
                .compose(YxSchedulers.ioToMain());
    }

    /**
     * 获取擂台简介
     */
    public Flowable<YxHttpResult<PkBrief>> fetchPkBrief(final String pkId) {
        // Pure pass-through: nothing is stored, and results are delivered through ioToMain.
        return practicesService.getPkBrief(pkId)
                .compose(YxSchedulers.ioToMain());
    }

    /**
     * 获取答案解析
     */
    public Flowable<YxHttpResult<Analyses>> fetchAnalyses(final String practiceId) {
        // A code-0 result stores both parts under practiceId, the questions and the analysis. The
        // answers are saved with useCache true and number 1, which is also how submitGuideProgress
        // writes its answers.
        return practicesService.getAnalyses(practiceId)
                .map(result -> {
                    if (result.getCode() == 0) {
                        PracticeQuestionsImpl.INSTANCE.saveQuestions(practiceId, result.getData().getQuestions());
                        PracticeAnswersImpl.INSTANCE.saveAnswers(true, practiceId, result.getData().getAnalysis(), 1);
                    }
                    return result;
                })
                .compose(YxSchedulers.ioToMain());
    }

    /**
     * 获取知识点列表
     */
    public Flowable<YxHttpResult<List<WeakKnowledgePointInfo.KnowledgePoint>>> fetchWeakKnowledgePointList() {
        // Returns the service Flowable unchanged, with no scheduler and no caching, so the caller
        // has to choose threads.
        return practicesService.getKnowledgePoints();
    }


    /**
     * 加载缓存的薄弱知识点
     */
    public Flowable<List<WeakKnowledgePointInfo>> loadCachedWeakKnowledgePoints() {
        // Same single-emission pattern, reading the weak points that fetchWeakKnowledgePoints last
        // wrote.
        return Flowable.create(new FlowableOnSubscribe<List<WeakKnowledgePointInfo>>() {
            @Override
            public void subscribe(FlowableEmitter<List<WeakKnowledgePointInfo>> e) throws Exception {
                List<WeakKnowledgePointInfo> list = WeakKnowledgePointImpl.INSTANCE.getAll();
                if (ListUtils.isEmpty(list)) {
                    list = new ArrayList<>();
                }
                e.onNext(list);
                e.onComplete();
            }
        }, BackpressureStrategy.BUFFER);
    }

    /**
     * 获取智能化练习过的题目数
     *
     * @param dateType (1:月历,2：周历)
     */
    public Flowable<YxHttpResult<List<IntelligentExerciseCountItem>>> fetchIntelligentExerciseCounts(final int dateType, final int subjectId) {
        // Labels are assigned by server index before reversing. Index 0 becomes the current
        // period, index 1 the previous one, and every later item gets its formatted start and end
        // dates joined with a hyphen. Each item is also stamped with subjectId and dateType, so it
        // can be stored and queried by that pair.
        return practicesService.getIntelligentExerciseCounts(dateType, subjectId)
                .subscribeOn(Schedulers.io())
                .map(result -> {
                    if (result.getCode() == 0) {
                        List<IntelligentExerciseCountItem> data = result.getData();
                        if (data != null && data.size() > 0) {
                            for (int i = 0; i < data.size(); i++) {
                                IntelligentExerciseCountItem item = data.get(i);
                                item.setTargetType(subjectId);
                                item.setDateType(dateType);
                                if (dateType == 2) {
                                    if (i == 0) {
                                        item.setTime("本周");
                                    } else if (i == 1) {
                                        item.setTime("上周");
                                    } else {
                                        item.setTime(DateUtils.formatDate(item.getStartTime()) + "-" + DateUtils.formatDate(item.getEndTime()));
                                    }
                                } else if (dateType == 1) {
                                    if (i == 0) {
                                        item.setTime("本月");
                                    } else if (i == 1) {
                                        item.setTime("上月");
                                    } else {
                                        item.setTime(DateUtils.formatDate(item.getStartTime()) + "-" + DateUtils.formatDate(item.getEndTime()));
                                    }
                                }
                            }
                            // Reverses the list in place, so the stored rows and the list inside
                            // result both end with the current period. Example: weekly items
                            // w0,w1,w2,w3 are labelled 本周, 上周, range, range and come out as
                            // w3,w2,w1,w0.
                            Collections.reverse(data);
                            // Only rows for this dateType and subjectId pair are deleted before
                            // the insert, so counts for other subjects or date types survive.
                            IntelligentExerciseCountDbImpl.INSTANCE.delete(dateType, subjectId);
                            IntelligentExerciseCountDbImpl.INSTANCE.insertAll(data);
                        }
                    }
                    return result;
                });
    }

    /**
     * 获取多科目智能练习 - 总览
     */
    public Flowable<YxHttpResult<IntelligentSubjectOverView>> fetchSubjectOverView(final int subjectId) {
        // The subject overviews are replaced as a whole, and only when a non-null overview carries
        // a non-empty subject list. Otherwise the stored rows stay.
        return practicesService.getSubjectOverView(subjectId)
                .subscribeOn(Schedulers.io())
                .map(result -> {
                    if (result.getCode() == 0) {
                        IntelligentSubjectOverView data = result.getData();
                        if (data != null) {
                            List<IntelligentSubjectOverView.SubjectOverView> subjects = data.getSubjects();
                            if (subjects != null && subjects.size() > 0) {
                                IntelligentPracticeSubjectOverViewDbImpl.INSTANCE.deleteAll();
                                IntelligentPracticeSubjectOverViewDbImpl.INSTANCE.insertAll(subjects);
                            }
                        }
                    }
                    return result;
                });
    }


    public Flowable<List<IntelligentExerciseCountItem>> loadCachedIntelligentExerciseCounts(final int dateType, final int subjectId) {
        // Reads by the same dateType and subjectId pair that fetchIntelligentExerciseCounts uses
        // to replace rows, so it returns the last labelled, reversed list. If none is stored, it
        // emits an empty list.
        return Flowable.create((FlowableEmitter<List<IntelligentExerciseCountItem>> e) -> {
            List<IntelligentExerciseCountItem> list = IntelligentExerciseCountDbImpl.INSTANCE.query(dateType, subjectId);
            if (ListUtils.isEmpty(list)) {
                list = new ArrayList<>();
            }
            e.onNext(list);
            e.onComplete();
        }, BackpressureStrategy.BUFFER);
    }

    /**
     * 加载多科目智能练习总览缓存数据
     */
    public Flowable<List<IntelligentSubjectOverView.SubjectOverView>> loadCachedSubjectOverViews() {
        // Same single-emission pattern, reading the subject overviews that fetchSubjectOverView
        // stored.
        return Flowable.create(new FlowableOnSubscribe<List<IntelligentSubjectOverView.SubjectOverView>>() {
            @Override
            public void subscribe(FlowableEmitter<List<IntelligentSubjectOverView.SubjectOverView>> e) throws Exception {
                List<IntelligentSubjectOverView.SubjectOverView> list = IntelligentPracticeSubjectOverViewDbImpl.INSTANCE.getAll();
                if (ListUtils.isEmpty(list)) {
                    list = new ArrayList<>();
                }
                e.onNext(list);
                e.onComplete();
            }
        }, BackpressureStrategy.BUFFER);
    }


    /**
     * 获取答题正确/错误率
     */
    public Flowable<YxHttpResult<List<ExerciseResultItem>>> fetchExerciseResults(final int dateType, final int subjectId) {
        // Uses the same index-based labels and in-place reverse as fetchIntelligentExerciseCounts,
        // so subscribers also receive the list with the current period last. Only rows for this
        // dateType and subjectId pair are replaced.
        return practicesService.getExerciseResults(dateType, subjectId)
                .subscribeOn(Schedulers.io())
                .map(result -> {
                    if (result.getCode() == 0) {
                        List<ExerciseResultItem> data = result.getData();
                        if (data != null && data.size() > 0) {
                            for (int i = 0; i < data.size(); i++) {
                                ExerciseResultItem item = data.get(i);
                                item.setDateType(dateType);
                                item.setTargetType(subjectId);
                                if (dateType == 2) {
                                    if (i == 0) {
                                        item.setTime("本周");
                                    } else if (i == 1) {
                                        item.setTime("上周");
                                    } else {
                                        item.setTime(DateUtils.formatDate(item.getStartTime()) + "-" + DateUtils.formatDate(item.getEndTime()));
                                    }
                                } else if (dateType == 1) {
                                    if (i == 0) {
                                        item.setTime("本月");
                                    } else if (i == 1) {
                                        item.setTime("上月");
                                    } else {
                                        item.setTime(DateUtils.formatDate(item.getStartTime()) + "-" + DateUtils.formatDate(item.getEndTime()));
                                    }
                                }
                            }
                            Collections.reverse(data);
                            ExerciseResultCountDbImpl.INSTANCE.delete(dateType, subjectId);
                            ExerciseResultCountDbImpl.INSTANCE.insertAll(data);
                        }
                    }
                    return result;
                });
    }

    /**
     * 加载答题正确/错误率缓存
     */
    public Flowable<List<ExerciseResultItem>> loadCachedExerciseResults(final int dateType, final int subjectId) {
        // Emits the rates stored for this dateType and subjectId pair by fetchExerciseResults, or
        // an empty list when there are none.
        return Flowable.create((FlowableEmitter<List<ExerciseResultItem>> e) -> {
            List<ExerciseResultItem> list = ExerciseResultCountDbImpl.INSTANCE.query(dateType, subjectId);
            if (ListUtils.isEmpty(list)) {
                list = new ArrayList<>();
            }
            e.onNext(list);
            e.onComplete();
        }, BackpressureStrategy.BUFFER);
    }


    /**
     * 获取练习记录并缓存
     */
    public Flowable<YxHttpResult<List<PractiseRecord>>> fetchPractiseRecords() {
        // Every returned record is tagged practiseType 0. Only type-0 rows are deleted before the
        // insert, so records written with other types stay. An empty reply deletes nothing.
        return practicesService.getPractiseRecords(-1)
                .subscribeOn(Schedulers.io())
                .map(result -> {
                    if (result.isSuccess()) {
                        List<PractiseRecord> data = result.getData();
                        if (data != null && data.size() > 0) {
                            for (PractiseRecord record : data) {
                                record.setPractiseType(0);
                            }
                            PractiseRecordDbIml.INSTANCE.deleteByPractiseType(0);
                            PractiseRecordDbIml.INSTANCE.insertAll(data);
                        }
                    }
                    return result;
                });
    }


    /**
     * 获取知识点状态
     */
    public Flowable<YxHttpResult<KnowledgeStatus>> fetchKnowledgeStatus(int id, String practiceId) {
        // Pure pass-through through ioToMain, with nothing stored.
        return knowledgesService.getKnowledgeStatus(id, practiceId).compose(YxSchedulers.ioToMain());
    }

    /**
     * 获取各科目练习记录列表，subjectId为-1时表示所有科目
     */
    public Flowable<YxHttpResult<List<SubjectPractice>>> fetchSubjectPracticeList(int subjectId) {
        // With -1, the record lists of all returned subjects are flattened into one list, each
        // record tagged type 1. The record store's deleteAll runs before that list is inserted. A
        // non-empty reply whose subjects all have empty lists still triggers deleteAll and then
        // inserts nothing.
        if (subjectId == -1) {
            return practicesService.getSubjectPracticeList(subjectId)
                    .subscribeOn(Schedulers.io())
                    .map(result -> {
                        if (result.getCode() == 0) {
                            List<SubjectPractice> data = result.getData();
                            if (data != null && data.size() > 0) {
                                List<PractiseRecord> records = new ArrayList<>();
                                for (int i = 0; i < data.size(); i++) {
                                    List<PractiseRecord> list = data.get(i).getList();
                                    if (list != null && list.size() > 0) {
                                        for (int j = 0; j < list.size(); j++) {
                                            list.get(j).setPractiseType(1);
                                        }
                                        records.addAll(list);
                                    }
                                }
                                PractiseRecordDbIml.INSTANCE.deleteAll();
                                PractiseRecordDbIml.INSTANCE.insertAll(records);
                            }
                        }
                        return result;
                    })
                    ;
        } else {
            // For one subject only the first SubjectPractice in the reply is used. Its rows are
            // deleted by its getSubject() value before the insert, and an empty record list leaves
            // the stored rows as they were.
            return practicesService.getSubjectPracticeList(subjectId)
                    .subscribeOn(Schedulers.io())
                    .map(result -> {
                        if (result.getCode() == 0) {
                            List<SubjectPractice> data = result.getData();
                            if (data != null && data.size() > 0) {
                                SubjectPractice practice = data.get(0);
                                if (practice != null) {
                                    List<PractiseRecord> list = practice.getList();
                                    if (list != null && list.size() > 0) {
                                        for (int i = 0; i < list.size(); i++) {
                                            list.get(i).setPractiseType(1);
                                        }
                                        PractiseRecordDbIml.INSTANCE.deleteBySubject(practice.getSubject());
                                        PractiseRecordDbIml.INSTANCE.insertAll(list);
                                    }
                                }
                            }
                        }
                        return result;
                    })
                    ;
        }
    }


    /**
     * 获取错题数统计
     *
     * @param dateType (1:月历,2：周历)
     */
    public Flowable<YxHttpResult<List<ErrorExerciseCountItem>>> fetchErrorExerciseCounts(final int dateType, final int subjectId) {
        // Uses the same stamping, index-based labelling and in-place reverse as
        // fetchIntelligentExerciseCounts. Only rows for this dateType and subjectId pair are
        // replaced.
        return practicesService.getErrorExerciseCounts(dateType, subjectId)
                .subscribeOn(Schedulers.io())
                .map(result -> {
                    if (result.getCode() == 0) {
                        List<ErrorExerciseCountItem> data = result.getData();
                        if (data != null && data.size() > 0) {
                            for (int i = 0; i < data.size(); i++) {
                                ErrorExerciseCountItem item = data.get(i);
                                item.setTargetType(subjectId);
                                item.setDateType(dateType);
                                if (dateType == 2) {
                                    if (i == 0) {
                                        item.setTime("本周");
                                    } else if (i == 1) {
                                        item.setTime("上周");
                                    } else {
                                        item.setTime(DateUtils.formatDate(item.getStartTime()) + "-" + DateUtils.formatDate(item.getEndTime()));
                                    }
                                } else if (dateType == 1) {
                                    if (i == 0) {
                                        item.setTime("本月");
                                    } else if (i == 1) {
                                        item.setTime("上月");
                                    } else {
                                        item.setTime(DateUtils.formatDate(item.getStartTime()) + "-" + DateUtils.formatDate(item.getEndTime()));
                                    }
                                }
                            }
                            Collections.reverse(data);
                            ErrorExerciseCountDbImpl.INSTANCE.delete(dateType, subjectId);
                            ErrorExerciseCountDbImpl.INSTANCE.insertAll(data);
                        }
                    }
                    return result;
                });
    }


    /**
     * 加载错题数统计缓存
     */
    public Flowable<List<ErrorExerciseCountItem>> loadCachedErrorExerciseCounts(final int subjectId, final int dateType) {
        return Flowable.create((FlowableEmitter<List<ErrorExerciseCountItem>> e) -> {
            // Emits whatever ErrorExerciseCountDbImpl.query returns for the two values, in the
            // order shown, or an empty list.
            List<ErrorExerciseCountItem> list = ErrorExerciseCountDbImpl.INSTANCE.query(subjectId, dateType);
            if (ListUtils.isEmpty(list)) {
                list = new ArrayList<>();
            }
            e.onNext(list);
            e.onComplete();
        }, BackpressureStrategy.BUFFER);
    }


    /**
     * 开始知识点练习
     */
    public Flowable<YxHttpResult<Specific>> fetchKnowledgeSpecifics(int pkId,
                                                                    String point) {
        // Starts a knowledge practice from pkId and point. The returned Specific is stored as a
        // type-2 record, the same tag fetchSpecific uses.
        return knowledgesService
                .startKnowledge(new StartKnowledgeReq(pkId, point))
                .map(result -> {
                    if (result.getCode() == 0) {
                        Specific data = result.getData();
                        data.setPractiseType(2);
                        PractiseRecordDbIml.INSTANCE.insert(data);
                    }
                    return result;
                })
                .compose(YxSchedulers.ioToMain());
    }

    /**
     * 获取答案
     */
    public Flowable<YxHttpResult<List<AnalysisEntity>>> fetchAnalysisEntitiesCached(final boolean useCache,
                                                                                    final String pkId,
                                                                                    final int knowledgePointId) {
        // Requests the answers from practicesService. knowledgePointId is passed both to the
        // request and as the number argument of saveAnswers. The stored list for pkId is then
        // emitted, on an io thread only.
        return practicesService.getPractiseAnalysisEntities(pkId, knowledgePointId, 1)
                .subscribeOn(Schedulers.io())
                .map(result -> {
                    if (result.getCode() == 0) {
                        PracticeAnswersImpl.INSTANCE.saveAnswers(useCache, pkId, result.getData(), knowledgePointId);
                        result.setData(PracticeAnswersImpl.INSTANCE.getAnswers(pkId));
                    }
                    return result;
                });
    }

    /**
     * 获取答案
     */
    public Flowable<YxHttpResult<List<AnalysisEntity>>> fetchAnalysisEntitiesWithCache(final boolean useCache,
                                                                                       final String pkId,
                                                                                       final int knowledgePointId) {
        // Same as fetchAnalysisEntitiesCached but through knowledgesService, with ioToMain
        // composed after the store work.
        return knowledgesService.getAnalysisEntities(pkId, knowledgePointId, 1)
                .subscribeOn(Schedulers.io())
                .map(result -> {
                    if (result.getCode() == 0) {
                        PracticeAnswersImpl.INSTANCE.saveAnswers(useCache, pkId, result.getData(), knowledgePointId);
                        result.setData(PracticeAnswersImpl.INSTANCE.getAnswers(pkId));
                    }
                    return result;
                })
                .compose(YxSchedulers.ioToMain());
    }

    /**
     * 提交引导问题的状态
     */
    public Flowable<YxHttpResult> submitGuideProgress(final String practiceId) {
        return Flowable.create((FlowableEmitter<YxHttpResult> e) -> {
            ArrayList<QuestionEntity> questions = PracticeQuestionsImpl.INSTANCE.getQuestions(practiceId);
            // With no stored questions, the chain completes without emitting, so no guide status
            // is sent and the map below never runs.
            if (questions == null || questions.size() == 0) {
                e.onComplete();
                return;
            }

            List<AnalysisEntity> answers = PracticeAnswersImpl.INSTANCE.getAnswers(practiceId);
            int correctNum = 0;
            // Counts correct answers by walking the stored answers, not the questions. For each
            // answer, its recorded Response is looked up by questionId.
            if (answers != null && answers.size() != 0) {
                for (int i = 0; i < answers.size(); i++) {
                    AnalysisEntity answer = answers.get(i);
                    Response answerStatus = PracticeStatusImpl.INSTANCE.getResponse(practiceId, answer.getQuestionId());
                    // Exact float comparison, so only a full score counts. A partial score such as
                    // 0.5 or a missing Response does not.
                    if (answerStatus != null && answerStatus.getScore() == 1.0f) {
                        correctNum++;
                    }
                }
            }
            int status = 1;
            // Compares against the number of questions, so having fewer stored answers than
            // questions always gives status 2. Example: 3 questions, of which 2 have a score of
            // 1.0, gives correctNum 2 and status 2.
            if (correctNum == questions.size()) {
                status = 1;
            } else {
                status = 2;
            }

            GuideReq guideReq = new GuideReq(status);
            Call<YxHttpResult> call = practicesService.submitGuide(guideReq);
            YxHttpResult respBody = null;
            try {
                // Blocking call with the same fallback as the submit methods: an IOException or a
                // null body becomes defaultResult().
                respBody = call.execute().body();
            } catch (IOException e1) {
            }
            if (respBody == null) {
                respBody = YxHttpResult.defaultResult();
            }

            // The preference is written only on code 0, and it uses different numbers from the
            // request: 3 when every question was correct, 2 otherwise, while the request sent 1 or
            // 2.
            if (respBody.getCode() == 0) {
                if (correctNum == questions.size()) {
                    RaisePref.setGuideStatus(3);
                } else {
                    RaisePref.setGuideStatus(2);
                }
            }
            e.onNext(respBody);
            e.onComplete();
        }, BackpressureStrategy.BUFFER)
                .subscribeOn(Schedulers.io())
                .map(new Function<YxHttpResult, YxHttpResult>() {
                    @Override
                    public YxHttpResult apply(YxHttpResult result) throws Exception {
                        // After a code-0 submission, the stored answers are rebuilt from the
                        // questions and the recorded responses, then saved with useCache true and
                        // number 1. Other results pass through untouched.
                        if (result != null && result.getCode() == 0) {
                            ArrayList<QuestionEntity> questions = PracticeQuestionsImpl.INSTANCE.getQuestions(practiceId);
                            if (questions == null || questions.size() == 0) {
                                return null;
                            }
                            List<AnalysisEntity> entities = new ArrayList<>();
                            for (int i = 0; i < questions.size(); i++) {
                                QuestionEntity question = questions.get(i);
                                AnalysisEntity entity = PracticeAnswersImpl.INSTANCE.getAnswer(practiceId, question.getQuestionId());
                                // Every entity is marked correct, whatever its score; only score,
                                // answers and levelAfter depend on the response.
                                entity.setCorrect(true);
                                Response response = PracticeStatusImpl.INSTANCE.getResponse(practiceId, question.getQuestionId());
                                // A missing response and a response with no answers are treated
                                // alike: score 0, with answers and levelAfter left as stored.
                                if (response == null) {
                                    entity.setScore(0f);
                                } else if (response.getAnswers() == null || response.getAnswers().size() == 0) {
                                    entity.setScore(0f);
                                } else {
                                    entity.setScore(response.getScore());
                                    entity.setAnswers(response.getAnswers());
                                    // levelAfter is 0 for score 0, 10 for score 1 and 5 for
                                    // anything between. Example: a recorded score of 0.5 gives 5.
                                    if (response.getScore() == 0f) {
                                        entity.setLevelAfter(0);
                                    } else if (response.getScore() == 1f) {
                                        entity.setLevelAfter(10);
                                    } else {
                                        entity.setLevelAfter(5);
                                    }
                                }

                                entities.add(entity);
                            }
                            PracticeAnswersImpl.INSTANCE.saveAnswers(true, practiceId, entities, 1);
                        }
                        return result;
                    }
                });
    }


    /**
     * 加载缓存的练习记录
     */
    public Flowable<List<PractiseRecord>> loadCachedPractiseRecords() {
        return Flowable.create(new FlowableOnSubscribe<List<PractiseRecord>>() {
            @Override
            public void subscribe(FlowableEmitter<List<PractiseRecord>> e) throws Exception {
                // Emits the records the store returns for subject 0, or an empty list. The read
                // happens on the subscribing thread, since no scheduler is set.
                List<PractiseRecord> list = PractiseRecordDbIml.INSTANCE.getRecordsBySubject(0);
                if (ListUtils.isEmpty(list)) {
                    list = new ArrayList<>();
                }
                e.onNext(list);
                e.onComplete();
            }
        }, BackpressureStrategy.BUFFER);
    }
}
