/*
 * Builds request Flowables for exam question, knowledge and user config data from its own
 * TikuService. getQuestionByPeriod and getUserConfig fetch lists and reduce them to the first
 * entry matching a period or a subject. The other methods pass their arguments through;
 * getQuestionList also adds a fixed string.
 */
package com.allalix.hfs.knowledge.task;

import android.text.TextUtils;

import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.yxrequest.ServiceCreator;
import com.allalix.yxrequest.tikuApi.TikuService;
import com.allalix.yxrequest.tikuApi.entity.BookKnowledge;
import com.allalix.yxrequest.tikuApi.entity.ExamQuestion;
import com.allalix.yxrequest.tikuApi.entity.ExamQuestionBookConfig;
import com.allalix.yxrequest.tikuApi.entity.ExamQuestionFilter;
import com.allalix.yxrequest.tikuApi.entity.ExamQuestionTreeConfig;
import com.allalix.yxrequest.tikuApi.entity.ExamQuestionUserConfig;
import com.allalix.yxrequest.tikuApi.entity.Knowledge;
import com.allalix.yxrequest.tikuApi.entity.KnowledgePointQuestionList;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

import java.util.List;

public class ExamQuestionTask {
    /**
     * Each instance creates its own service; getService exposes it to callers.
     */
    private TikuService service = ServiceCreator.create(TikuService.class);


    public TikuService getService() {
        return service;
    }


    /**
     * The code is copied up front, so code 0 with no matching period, or with an empty or null
     * list, gives code 0 and no data. A failed call keeps its code but not its message, unlike
     * ExamPaperTask.getPaperListFilter.
     */
    public Flowable<YxHttpResult<ExamQuestion>> getQuestionByPeriod(final String period) {
        return service.getExamQuestions(period).map(new Function<YxHttpResult<List<ExamQuestion>>, YxHttpResult<ExamQuestion>>() {
            @Override
            public YxHttpResult<ExamQuestion> apply(YxHttpResult<List<ExamQuestion>> listYxHttpResult) throws Exception {
                YxHttpResult<ExamQuestion> result = new YxHttpResult<>();
                result.setCode(listYxHttpResult.getCode());
                if (listYxHttpResult.getCode() == 0) {
                    List<ExamQuestion> listFilters = listYxHttpResult.getData();
                    if (listFilters != null && listFilters.size() != 0) {
                        for (int i = 0; i < listFilters.size(); i++) {
                            ExamQuestion filter = listFilters.get(i);
                            if (TextUtils.equals(filter.getPeriod(), period)) {
                                result.setData(filter);
                                return result;
                            }
                        }
                        return result;
                    }
                }
                return result;
            }
        });
    }


    /**
     * Only userId and grade are sent. subject is applied on the client, keeping the first config
     * whose getSubject equals it. The code is handled as in getQuestionByPeriod.
     */
    public Flowable<YxHttpResult<ExamQuestionUserConfig>> getUserConfig(final String subject, String userId, String grade) {
        return service.getExamQuestionUserConfigs(userId, grade).map(new Function<YxHttpResult<List<ExamQuestionUserConfig>>, YxHttpResult<ExamQuestionUserConfig>>() {
            @Override
            public YxHttpResult<ExamQuestionUserConfig> apply(YxHttpResult<List<ExamQuestionUserConfig>> unfilteredResult) throws Exception {
                YxHttpResult<ExamQuestionUserConfig> result = new YxHttpResult<>();
                result.setCode(unfilteredResult.getCode());
                if (unfilteredResult.getCode() == 0) {
                    List<ExamQuestionUserConfig> configList = unfilteredResult.getData();
                    if (configList != null && configList.size() > 0) {
                        for (int i = 0; i < configList.size(); i++) {
                            ExamQuestionUserConfig config = configList.get(i);
                            if (TextUtils.equals(config.getSubject(), subject)) {
                                result.setData(config);
                                return result;
                            }
                        }
                        return result;
                    }
                }
                return result;
            }
        });
    }


    public Flowable<YxHttpResult<Knowledge>> getKnowledge(int knowledgeId) {
        return service.getKnowledge(knowledgeId);
    }


    public Flowable<YxHttpResult<ExamQuestionTreeConfig>> getTreeConfig(String subject, String period) {
        return service.getExamQuestionTreeConfig(subject, period);
    }


    /**
     * syncUserConfig and saveUserConfig both call saveExamQuestionUserConfig with the config as
     * given.
     */
    public Flowable<YxHttpResult> syncUserConfig(ExamQuestionUserConfig config) {
        return service.saveExamQuestionUserConfig(config);
    }


    public Flowable<YxHttpResult<BookKnowledge>> getBookKnowledge(int bookId) {
        return service.getBookKnowledge(bookId);
    }


    public Flowable<YxHttpResult<ExamQuestionBookConfig>> getBookConfig(String parserId, String subject) {
        return service.getExamQuestionBookConfig(parserId, subject);
    }


    public Flowable<YxHttpResult> saveUserConfig(ExamQuestionUserConfig config) {
        return service.saveExamQuestionUserConfig(config);
    }


    public Flowable<YxHttpResult<List<ExamQuestionFilter>>> getFilters(String subject) {
        return service.getExamQuestionFilters(subject);
    }


    /**
     * The arguments keep their order, with "mobile" appended as the last one.
     */
    public Flowable<YxHttpResult<KnowledgePointQuestionList>> getQuestionList(long knowledgeId, String period
            , String subject, String mode, int offset, int size) {
        return service.getKnowledgePointQuestionList(knowledgeId, period, subject, mode, offset, size, "mobile");
    }
}
