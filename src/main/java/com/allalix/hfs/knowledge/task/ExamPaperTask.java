/*
 * Builds request Flowables for exam paper data from a TikuService made by ServiceCreator. Most
 * methods pass their arguments straight through. getPaperListFilter and getUserConfig fetch a list
 * and narrow it to one entry in a map step. getPaperList turns its int grade into the string the
 * service takes.
 */
package com.allalix.hfs.knowledge.task;

import android.text.TextUtils;

import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.yxrequest.ServiceCreator;
import com.allalix.yxrequest.tikuApi.TikuService;
import com.allalix.yxrequest.tikuApi.entity.ExamPaperCityFilter;
import com.allalix.yxrequest.tikuApi.entity.ExamPaperConfig;
import com.allalix.yxrequest.tikuApi.entity.ExamPaperLastUpdateInfo;
import com.allalix.yxrequest.tikuApi.entity.ExamPaperList;
import com.allalix.yxrequest.tikuApi.entity.ExamPaperListFilter;
import com.allalix.yxrequest.tikuApi.entity.ExamPaperQuestionList;
import com.allalix.yxrequest.tikuApi.entity.ExamPaperSubjectOverView;
import com.allalix.yxrequest.tikuApi.entity.ExamPaperUserConfig;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

import java.util.List;

public class ExamPaperTask {
    /**
     * Each task instance creates its own service; getService exposes it for calls that have no
     * wrapper here.
     */
    private TikuService service = ServiceCreator.create(TikuService.class);

    public Flowable<YxHttpResult<ExamPaperLastUpdateInfo>> getLastUpdateInfo(String period, String grade) {
        return service.getExamPaperLastUpdateInfo(period, grade);
    }


    public TikuService getService() {
        return service;
    }


    public Flowable<YxHttpResult<ExamPaperListFilter>> getPaperListFilter(final String period) {
        // Keeps the first filter whose period equals the argument. The code is copied only on a
        // match, or on a failed call, where the message is copied too. Code 0 with no match, or
        // with an empty or null list, returns a result whose code and data are left unset.
        return service.getExamPaperListFilters(period).map(new Function<YxHttpResult<List<ExamPaperListFilter>>,
                YxHttpResult<ExamPaperListFilter>>() {
            @Override
            public YxHttpResult<ExamPaperListFilter> apply(YxHttpResult<List<ExamPaperListFilter>> listYxHttpResult) throws Exception {
                YxHttpResult<ExamPaperListFilter> result = new YxHttpResult<>();
                if (listYxHttpResult.getCode() == 0) {
                    List<ExamPaperListFilter> listFilters = listYxHttpResult.getData();
                    if (listFilters != null && listFilters.size() > 0) {
                        for (int i = 0; i < listFilters.size(); i++) {
                            ExamPaperListFilter filter = listFilters.get(i);
                            // TextUtils.equals treats two nulls as equal, so a null period matches
                            // a filter whose period is null.
                            if (TextUtils.equals(filter.getPeriod(), period)) {
                                result.setCode(listYxHttpResult.getCode());
                                result.setData(filter);
                                return result;
                            }
                        }
                        return result;
                    }
                } else {
                    result.setCode(listYxHttpResult.getCode());
                    result.setMsg(listYxHttpResult.getMessage());
                }
                return result;
            }
        });
    }


    public Flowable<YxHttpResult<List<ExamPaperSubjectOverView>>> getSubjectOverView(String stage) {
        return service.getExamPaperSubjectOverViews(stage);
    }


    public Flowable<YxHttpResult<ExamPaperConfig>> getPaperConfig(String period, String subject) {
        return service.getExamPaperConfig(period, subject);
    }


    public Flowable<YxHttpResult<ExamPaperCityFilter>> getCityFilter() {
        return service.getExamPaperCityFilter();
    }


    public Flowable<YxHttpResult<ExamPaperUserConfig>> getUserConfig(String subject, String userId, String stage) {
        // subject and userId go to the service, but the list is narrowed by comparing each entry's
        // getSubject with the stage argument. The code is copied up front, unlike in
        // getPaperListFilter, so code 0 with no match returns code 0 and no data.
        return service.getExamPaperUserConfigs(subject, userId).map(new Function<YxHttpResult<List<ExamPaperUserConfig>>, YxHttpResult<ExamPaperUserConfig>>() {
            @Override
            public YxHttpResult<ExamPaperUserConfig> apply(YxHttpResult<List<ExamPaperUserConfig>> listYxHttpResult) {
                YxHttpResult<ExamPaperUserConfig> result = new YxHttpResult<>();
                result.setCode(listYxHttpResult.getCode());
                if (listYxHttpResult.getCode() == 0) {
                    List<ExamPaperUserConfig> listFilters = listYxHttpResult.getData();
                    if (listFilters != null && listFilters.size() > 0) {
                        for (int i = 0; i < listFilters.size(); i++) {
                            ExamPaperUserConfig filter = listFilters.get(i);
                            if (TextUtils.equals(filter.getSubject(), stage)) {
                                result.setData(filter);
                                return result;
                            }
                        }
                        return result;
                    }
                } else {
                    result.setMsg(listYxHttpResult.getMessage());
                }
                return result;
            }
        });
    }


    public Flowable<YxHttpResult<ExamPaperList>> getPaperList(int type, String stage, String period, String city, int grade, int offset, int size) {
        // A grade of -1 sends an empty string; e.g. grade 7 sends "7", and -1 sends "".
        String gradeStr = "";
        if (grade != -1) {
            gradeStr = String.valueOf(grade);
        }
        // The arguments are reordered for the service: stage moves after gradeStr, and offset and
        // size keep their order at the end.
        return service.getExamPaperList(type, period, city, gradeStr, stage, offset, size);
    }


    public Flowable<YxHttpResult> saveUserConfig(ExamPaperUserConfig config) {
        return service.saveExamPaperUserConfig(config);
    }


    public Flowable<YxHttpResult<ExamPaperQuestionList>> getPaperQuestions(long paperId) {
        // The last three arguments are fixed for every call.
        return service.getExamPaperQuestionList(paperId, "full", "stem", "mobile");
    }


}
