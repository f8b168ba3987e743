/*
 * Wraps the homework and question-bank network services into Flowables that presenters subscribe
 * to. Each method calls one service endpoint and applies YxSchedulers.applySchedulers through
 * compose. getAnswers also reshapes the chapter list response into a flat list of answer items
 * before that step. Both services are created once in the constructor and reused by every call on
 * the instance.
 */
package com.allalix.hfs.homework.task;

import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.networkmodule.rx.YxSchedulers;
import com.allalix.yxrequest.ServiceCreator;
import com.allalix.yxrequest.homeworkApi.HomeworkService;
import com.allalix.yxrequest.homeworkApi.entity.HomeworkAnswerChapterList;
import com.allalix.yxrequest.homeworkApi.entity.HomeworkAnswerItem;
import com.allalix.yxrequest.homeworkApi.entity.HomeworkBookDetail;
import com.allalix.yxrequest.homeworkApi.entity.HomeworkSubject;
import com.allalix.yxrequest.raise.entity.latex.KbLatex;
import com.allalix.yxrequest.tikuApi.TikuService;
import com.allalix.yxrequest.tikuApi.entity.ExamQuestionBookConfig;
import com.allalix.yxrequest.tikuApi.entity.ExamQuestionUserConfig;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;

public class HomeworkMasterTask {

    private HomeworkService homeworkService;
    private TikuService tikuService;

    /**
     * Each HomeworkMasterTask builds its own service instances through ServiceCreator, and each
     * presenter creates one task.
     */
    public HomeworkMasterTask() {
        this.homeworkService = ServiceCreator.create(HomeworkService.class);
        this.tikuService = ServiceCreator.create(TikuService.class);
    }

    public Flowable<YxHttpResult<HomeworkBookDetail>> getBookDetail(String bookManagerId, String grade) {
        return homeworkService.fetchBookDetail(bookManagerId, grade)
                .compose(YxSchedulers.applySchedulers());
    }

    /**
     * Flattens the answers of every chapter into one list of items carrying the chapter name.
     */
    public Flowable<YxHttpResult<List<HomeworkAnswerItem>>> getAnswers(String hoemworkId) {
        // The fixed "mobile" argument is sent along with the id, and the mapping below reads each
        // chapter's getAnswersMobile lists.
        return homeworkService.fetchChapterList(hoemworkId, "mobile")
                .map(httpResult -> {
                    // A new result is built rather than reusing the response. It copies the
                    // response's code and message so callers can still check code 0 for success.
                    YxHttpResult<List<HomeworkAnswerItem>> answerItems = new YxHttpResult<>();
                    answerItems.setCode(httpResult.getCode());
                    answerItems.setMsg(httpResult.getMessage());
                    HomeworkAnswerChapterList hac = httpResult.getData();
                    // When the response has no data, the new result's data stays unset.
                    if (hac != null) {
                        List<HomeworkAnswerChapterList.HomeworkAnswerChapter> homeworkAnswerChapters = hac.getChapters();
                        List<HomeworkAnswerItem> answerItemList = new ArrayList<>();
                        // One answer item is produced per answer group, tagged with its chapter
                        // name, and chapters with null or empty answer lists add nothing. Example:
                        // chapter A with two groups, B with none and C with one give three items,
                        // in the order A, A, C.
                        for (int i = 0; i < homeworkAnswerChapters.size(); i++) {
                            HomeworkAnswerChapterList.HomeworkAnswerChapter item = homeworkAnswerChapters.get(i);
                            String name = item.getName();
                            List<List<KbLatex>> answers = item.getAnswersMobile();
                            if (answers != null && answers.size() > 0) {
                                for (int j = 0; j < answers.size(); j++) {
                                    HomeworkAnswerItem answerItem = new HomeworkAnswerItem();
                                    answerItem.setName(name);
                                    answerItem.setAnswer(answers.get(j));
                                    answerItemList.add(answerItem);
                                }
                            }
                        }
                        answerItems.setData(answerItemList);
                    }
                    return answerItems;
                })
                .compose(YxSchedulers.applySchedulers());
    }

    public Flowable<YxHttpResult<List<HomeworkSubject>>> getSubjects(String grade) {
        return homeworkService.fetchSubjects(grade).compose(YxSchedulers.applySchedulers());
    }

    public Flowable<YxHttpResult<ExamQuestionBookConfig>> getBookConfig(String grade) {
        return homeworkService.fetchBookConfig(grade).compose(YxSchedulers.applySchedulers());
    }

    /**
     * Saving the book choice goes to the question-bank service, while the other calls use the
     * homework service.
     */
    public Flowable<YxHttpResult> saveBookConfig(ExamQuestionUserConfig examQuestionUserConfig) {
        return tikuService.setUserConfig(examQuestionUserConfig).compose(YxSchedulers.applySchedulers());
    }

}
