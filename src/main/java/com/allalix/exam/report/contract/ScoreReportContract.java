/*
 * Gathers the view and presenter interfaces of the score report. Each view extends BaseView and
 * receives loaded data through its callbacks, while each presenter offers the load calls a view
 * starts. The main View also hands out its ScoreViewPresenter through getPresenter.
 * KnowledgePresenter, which is shown alongside, feeds KnowledgeView with the paper id it was asked
 * for, so the view can tell which paper a list belongs to.
 */
package com.allalix.exam.report.contract;

import com.allalix.hfs.base.BaseView;
import com.allalix.yxrequest.creditmall.entity.CreditTickets;
import com.allalix.yxrequest.enums.VirtualGoodCode;
import com.allalix.yxrequest.exam.entity.PaperKnowledge;
import com.allalix.yxrequest.marquee.entity.MarqueeInfo;
import com.allalix.yxrequest.v3.enums.GradeRankClass;
import com.allalix.yxrequest.v3.enums.NotMemberAnalysisSelection;
import com.allalix.yxrequest.v3.exam.entity.ExamOverView;
import com.allalix.yxrequest.v3.exam.entity.GuideM1;
import com.allalix.yxrequest.v3.exam.entity.GuideM2D1;
import com.allalix.yxrequest.v3.exam.entity.GuideM2D2;
import com.allalix.yxrequest.v3.exam.entity.GuideM3D1;
import com.allalix.yxrequest.v3.exam.entity.GuideM3D2;
import com.allalix.yxrequest.v3.exam.entity.GuideM3D3;
import com.allalix.yxrequest.v3.exam.entity.GuideM3D4;
import com.allalix.yxrequest.v3.exam.entity.M3Choice;

import io.reactivex.Flowable;

import java.util.List;

/**
 * Contract of the score report screen (ScoreReportActivity) and of its parts: the diagnosis
 * guides M1/M2/M3 and the knowledge block, each with its presenter.
 */
public interface ScoreReportContract {

    /**
     * Main screen: progress, empty and offline states, plus one callback for each piece the
     * presenter loads.
     */
    interface View extends BaseView {

        void showProgress(boolean show);

        void showEmpty();

        void showNoNetwork();

        ScoreViewPresenter getPresenter();

        void onGetExamOverView(ExamOverView examOverView);

        void onGetGoodTicket(CreditTickets tickets);

        void onGetMemberMarquee(List<MarqueeInfo> infos);

        void onSignSuccess();

        void shareAdvantageSubject(String subject);

        /**
         * Whether the knowledge block holds knowledge points for the paper (or module) named.
         */
        boolean haveKnowledges(String moudleName);
    }

    interface ScoreViewPresenter {

        void setYlt(boolean isYlt);

        void loadExamOverView(String examId);

        void loadMemberMarquee();

        void sign(String examId);

        void loadGoodTicket(VirtualGoodCode code);

        /**
         * Unlike the load calls, this returns the tip text directly and does not report it through
         * the view.
         */
        String buildScoreTip(ExamOverView examOverView);
    }

    interface M1View extends BaseView {

        void onGetM1(GuideM1 guideM1);
    }

    interface M1Presenter {

        void loadM1Guide(String examId);
    }

    interface M2View extends BaseView {

        void onGetM2D1(GuideM2D1 data);

        void onGetM2D2(GuideM2D2 data);
    }

    interface M2Presenter {

        /**
         * M2 loads by exam and GradeRankClass, and its data arrives through onGetM2D1 and
         * onGetM2D2.
         */
        void loadByRankClass(String examId, GradeRankClass rankClass);
    }

    interface M3View extends BaseView {

        void onGetM3D1(GuideM3D1 m3D1);

        void onGetM3D2(GuideM3D2 m3D2);

        void onGetM3D3(GuideM3D3 m3D3);

        void onGetM3D4(GuideM3D4 m3D4);

        void onGetMeSelection(M3Choice choice);

        void onNoSelection();
    }

    interface M3Presenter {

        /**
         * This is the only method here that returns a Flowable, which the caller subscribes to for
         * a Boolean, instead of reporting through the view.
         */
        Flowable<Boolean> observeSelection(String examId, NotMemberAnalysisSelection selection);

        void loadMeSelection(String examId);

        void loadBySelection(String examId, NotMemberAnalysisSelection selection);
    }

    interface KnowledgeView extends BaseView {

        /**
         * KnowledgePresenter calls this only when the response code is 0, passing the paperId it
         * was given.
         */
        void onGetPaperKnowledges(String paperId, List<PaperKnowledge> knowledges);

        /**
         * The knowledge view's own check, keyed by paper id, separate from View.haveKnowledges.
         */
        boolean haveKnowledges(String paperId);
    }
}
