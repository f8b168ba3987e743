/*
 * Fetches question filters for a period and narrows them to the entry for one subject before the
 * view sees them. The map step finds entries whose period equals the requested one and scans each
 * such entry's subjects for the requested subject. It wraps the match in a new result that keeps
 * the original code. The view gets the subject filter on code 0 and the wrapped result otherwise;
 * a null reply becomes code -1 with no data.
 */
package com.allalix.hfs.knowledge.examquestion.presenter;

import android.text.TextUtils;

import com.allalix.hfs.knowledge.examquestion.contract.ExamQuestionListContract;
import com.allalix.hfs.knowledge.task.ExamQuestionTask;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.networkmodule.rx.YxSchedulers;
import com.allalix.networkmodule.rx.YxSubscriber;
import com.allalix.yxrequest.tikuApi.entity.ExamQuestionFilter;

import io.reactivex.functions.Function;

import java.util.List;

/**
 * 描述 题目类型加载任务
 */
public class ExamQuestionListFilterPresenter implements ExamQuestionListContract.ExamQuestionListFilterBasePresenter {
    private ExamQuestionListContract.ExamQuestionListFilterView view;
    private ExamQuestionTask task = new ExamQuestionTask();

    public void setView(ExamQuestionListContract.ExamQuestionListFilterView view) {
        this.view = view;
    }

    @Override
    public void loadListFilter(String period, String subject) {
        if (view == null) {
            return;
        }

        view.showProgress();
        // Only period goes to the task; subject is applied locally in the map below.
        view.addDisposable(task.getFilters(period)
                .map(new Function<YxHttpResult<List<ExamQuestionFilter>>, YxHttpResult<ExamQuestionFilter.SubjectFilter>>() {
                    @Override
                    public YxHttpResult<ExamQuestionFilter.SubjectFilter> apply(YxHttpResult<List<ExamQuestionFilter>> ret) throws Exception {
                        //从结果中找到当前期间的信息，再从期间中找到当前科目的信息
                        ExamQuestionFilter.SubjectFilter subjectFilter = null;
                        if (ret != null) {
                            if (ret.getCode() == 0) {
                                List<ExamQuestionFilter> list = ret.getData();
                                // A null or empty list leaves subjectFilter null while the code
                                // stays 0, so the view can receive null data on success.
                                if (list != null && list.size() > 0) {
                                    for (int i = 0; i < list.size(); i++) {
                                        ExamQuestionFilter filter = list.get(i);
                                        // TextUtils.equals treats two nulls as equal, but a null
                                        // never matches a non-null value.
                                        if (TextUtils.equals(filter.getPeriod(), period)) {
                                            //找到年级数据了
                                            List<ExamQuestionFilter.SubjectFilter> subs = filter.getSubjects();
                                            if (subs != null && subs.size() > 0) {
                                                for (int j = 0; j < subs.size(); j++) {
                                                    ExamQuestionFilter.SubjectFilter subject1 = subs.get(j);
                                                    if (TextUtils.equals(subject1.getSubject(), subject)) {
                                                        //找到满足的科目
                                                        subjectFilter = subject1;
                                                        // The break ends only the subject loop, and the
                                                        // period loop keeps going. When several entries
                                                        // share the period, a later one with a matching
                                                        // subject replaces an earlier match.
                                                        break;
                                                    }
                                                }
                                            }
                                        }
                                    }

                                }
                            }

                            YxHttpResult<ExamQuestionFilter.SubjectFilter> result = new YxHttpResult<>();
                            // The server code is copied, so an error reply still reaches the error
                            // callback. For example, code 0 with no matching subject yields code 0
                            // and null data.
                            result.setCode(ret.getCode());
                            result.setData(subjectFilter);
                            return result;
                        } else {
                            YxHttpResult<ExamQuestionFilter.SubjectFilter> result = new YxHttpResult<>();
                            result.setCode(-1);
                            result.setData(null);
                            return result;
                        }
                    }
                })
                .doAfterTerminate(() -> {
                    view.dismissProgress();
                })
                .compose(YxSchedulers.applySchedulers())
                .subscribeWith(new YxSubscriber<YxHttpResult<ExamQuestionFilter.SubjectFilter>>() {
                    @Override
                    public void onResult(YxHttpResult<ExamQuestionFilter.SubjectFilter> result) {
                        // The map step returns a new result on both of its branches, so this check
                        // passes every mapped value through.
                        if (result != null) {
                            if (result.getCode() == 0) {
                                view.onGetExamQuestionListFilter(result.getData());
                            } else {
                                view.onGetExamQuestionListFilterError(result);
                            }
                        }
                    }
                }));
    }
}
