package com.allalix.hfs.raise.practice.presenter;

import com.allalix.hfs.raise.practice.contract.KnowledgeDetailContract;
import com.allalix.hfs.raise.task.RaiseTask;
import com.allalix.hfs.room.student.impl.PracticeQuestionsImpl;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.networkmodule.rx.YxSchedulers;
import com.allalix.networkmodule.rx.YxSubscriber;
import com.allalix.utils.ListUtils;
import com.allalix.yxrequest.raise.entity.knowledge.KnowledgeStatus;
import com.allalix.yxrequest.raise.entity.pk.JoinPk;
import com.allalix.yxrequest.raise.entity.pk.PkBrief;
import com.allalix.yxrequest.raise.entity.question.Specific;
import com.allalix.yxrequest.tikuApi.entity.KnowledgeInfo;

/**
 * Requests of the knowledge-point detail screen: mastery level, practice status, starting or
 * resuming a practice and joining a PK. Every answer goes to the view, which checks its code.
 */
public class KnowledgeDetailPresenter {

    private final KnowledgeDetailContract.KnowledgeDetailView view;
    private final RaiseTask task = new RaiseTask();

    public KnowledgeDetailPresenter(KnowledgeDetailContract.KnowledgeDetailView view) {
        this.view = view;
    }

    /**
     * Mastery level of the knowledge point.
     */
    public void loadMasterLevel(String knowledgeId) {
        view.addDisposable(task.fetchKnowledgeInfo(knowledgeId, 0, 0)
                .compose(YxSchedulers.ioToMain())
                .subscribeWith(new YxSubscriber<YxHttpResult<KnowledgeInfo>>() {
                    @Override
                    public void onResult(YxHttpResult<KnowledgeInfo> result) {
                        view.onGotKnowledgeMasterLevel(result);
                    }
                }));
    }

    /**
     * Practice status of the point: membership and the practice left unfinished.
     */
    public void loadPracticesStatus(int subject, String knowledgeId) {
        view.addDisposable(task.fetchKnowledgeStatus(subject, knowledgeId)
                .subscribeWith(new YxSubscriber<YxHttpResult<KnowledgeStatus>>() {
                    @Override
                    public void onResult(YxHttpResult<KnowledgeStatus> result) {
                        view.onGotPracticesStatus(result);
                    }
                }));
    }

    /**
     * True when the questions of this practice are already stored, so it can open at once.
     */
    public boolean hasStoredQuestions(String practiceId) {
        return !ListUtils.isEmpty(PracticeQuestionsImpl.INSTANCE.getQuestions(practiceId));
    }

    /**
     * Fetches an unfinished practice (its questions are stored on the way).
     */
    public void loadPracticeInfo(String practiceId) {
        view.addDisposable(task.fetchSpecific(practiceId)
                .compose(YxSchedulers.ioToMain())
                .subscribeWith(new YxSubscriber<YxHttpResult<Specific>>() {
                    @Override
                    public void onResult(YxHttpResult<Specific> result) {
                        view.onGotKnowledgePracticeInfo(result);
                    }
                }));
    }

    /**
     * Generates a new practice of the point (members).
     */
    public void startPractice(int subject, String knowledgeId) {
        view.addDisposable(task.fetchKnowledgeSpecifics(subject, knowledgeId)
                .subscribeWith(new YxSubscriber<YxHttpResult<Specific>>() {
                    @Override
                    public void onResult(YxHttpResult<Specific> result) {
                        view.onStartKnowledgePractice(result);
                    }
                }));
    }

    /**
     * When the PK ends, so the screen can warn before it starts.
     */
    public void loadPkBrief(String pkId) {
        view.addDisposable(task.fetchPkBrief(pkId)
                .compose(YxSchedulers.ioToMain())
                .subscribeWith(new YxSubscriber<YxHttpResult<PkBrief>>() {
                    @Override
                    public void onResult(YxHttpResult<PkBrief> result) {
                        view.onGetPkBriefSucc(result);
                    }
                }));
    }

    /**
     * Joins the PK (members).
     */
    public void startPk(String pkId) {
        view.addDisposable(task.fetchJoinPk(pkId)
                .compose(YxSchedulers.ioToMain())
                .subscribeWith(new YxSubscriber<YxHttpResult<JoinPk>>() {
                    @Override
                    public void onResult(YxHttpResult<JoinPk> result) {
                        view.onStartPkSucc(result);
                    }
                }));
    }
}
