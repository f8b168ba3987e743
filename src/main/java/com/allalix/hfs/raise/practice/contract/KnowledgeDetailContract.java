/*
 * Defines the MVP contract for the knowledge-point detail screen. Four view interfaces, each
 * extending BaseView, receive server replies wrapped in YxHttpResult, and the presenter interfaces
 * issue the requests that lead to those callbacks. Presenter gathers the load and start operations
 * of the narrower presenters, adds canStartPractice, and has one attach method per view, so one
 * object could serve all four views. Each narrower presenter covers a single view's requests, so a
 * page can build only the presenter it needs.
 */
package com.allalix.hfs.raise.practice.contract;

import com.allalix.hfs.base.BaseView;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.yxrequest.raise.entity.knowledge.KnowledgeStatus;
import com.allalix.yxrequest.raise.entity.pk.JoinPk;
import com.allalix.yxrequest.raise.entity.pk.PkBrief;
import com.allalix.yxrequest.raise.entity.question.Specific;
import com.allalix.yxrequest.tikuApi.entity.KnowledgeContent;
import com.allalix.yxrequest.tikuApi.entity.KnowledgeInfo;

public interface KnowledgeDetailContract {
    /**
     * Repeats the narrower presenters' methods and adds canStartPractice, which returns its answer
     * directly from a score string instead of through a view callback.
     */
    public interface Presenter {
        void attachKnowledgeDetailView(KnowledgeDetailView view);
        void attachTestedSubjectsView(TestedSubjectsView view);
        void attachKnowledgeExplainView(KnowledgeExplainView view);
        void attachExamWeightView(ExamWeightView view);
        void loadMasterLevel(int result, String id);
        void loadTestedSubjects(String id, int page, int pagesize);
        void loadKnowledgeExplain(String id);
        void loadExamWeight(String id);
        void loadPracticeInfo(String knowledgeId);
        void loadPkBrief(String knowledgeId);
        boolean canStartPractice(String score);
        void loadPracticesStatus(String knowledgeId);
        void startPractice(int num, String id);
        void startPk(String knowledgePointId);
    }

    public interface KnowledgeDetailPresenter {
        void loadMasterLevel(int result, String id);
        void loadPracticesStatus(String knowledgeId);
        void startPractice(int num, String id);
        void startPk(String knowledgePointId);
        void loadPracticeInfo(String knowledgeId);
        void loadPkBrief(String knowledgeId);
    }

    /**
     * Each callback receives the whole YxHttpResult, not just its data, so the view itself must
     * check success and null data before rendering.
     */
    public interface KnowledgeDetailView extends BaseView {
        void onGotKnowledgeMasterLevel(YxHttpResult<KnowledgeInfo> response);
        void onGotKnowledgePracticeInfo(YxHttpResult<Specific> info);
        void onGotPracticesStatus(YxHttpResult<KnowledgeStatus> data);
        void onStartKnowledgePractice(YxHttpResult<Specific> info);
        void onStartPkSucc(YxHttpResult<JoinPk> joinPkResult);
        void onGetPkBriefSucc(YxHttpResult<PkBrief> resultResult);
    }

    public interface TestedSubjectsPresenter {
        void loadTestedSubjects(String id, int page, int pagesize);
    }

    public interface TestedSubjectsView extends BaseView {
        void onGotTestedSubjects(YxHttpResult<KnowledgeInfo> response);
    }

    public interface KnowledgeExplainPresenter {
        void loadKnowledgeExplain(String id);
    }

    /**
     * The explain and exam-weight views both receive KnowledgeContent. The explain page reads its
     * videos and contents, and the weight page reads its statistics.
     */
    public interface KnowledgeExplainView extends BaseView {
        void onGotKnowledgeExplain(YxHttpResult<KnowledgeContent> response);
    }

    public interface ExamWeightPresenter {
        void loadExamWeight(String id);
    }

    public interface ExamWeightView extends BaseView {
        void onGotKnowledgeExamWeight(YxHttpResult<KnowledgeContent> response);
    }
}
