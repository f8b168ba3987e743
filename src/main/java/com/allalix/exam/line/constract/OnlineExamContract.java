/*
 * Pairs the screen that shows one online exam paper with the presenter that loads it, reads server
 * and paper times and uploads answers. Presenter requests report back through matching success or
 * failure callbacks. The isReload flag is passed back unchanged so the view can tell a refresh
 * from a first load.
 */
package com.allalix.exam.line.constract;

import com.allalix.hfs.base.BaseView;
import com.allalix.yxrequest.online.entity.AnswerEntity;
import com.allalix.yxrequest.online.entity.PaperTime;
import com.allalix.yxrequest.online.entity.QuestionsAndOriginal;

public class OnlineExamContract {

    public interface HomeWorkTestView extends BaseView {

        void uploadSucc();

        void uploadFail();

        /**
         * Supplies the key the presenter hands to HfsCommonPref to read the locally saved copy of
         * this paper.
         */
        String getPre();

        void getQuestionAndOriginalSucc(QuestionsAndOriginal data, boolean isReload);

        void getQuestionAndOriginalFail(boolean isReload);

        /**
         * Receives the server timestamp that was stamped onto the answers as their version just
         * before upload.
         */
        void getLastTimeSucc(long timestamp);

        void getTimeStampSuccess(long timestamp);

        void getTimeStampFailure();

        void getPaperTimeSucc(PaperTime paperTime);

        void getPaperTimeFail();
    }

    public interface HomeWorkTestPresent {

        void loadQuestions(String examId, String paperId, boolean isReLoad, String userId);

        void submitStatus(String examId, String paperId, String userId);

        void uploadAnswers(AnswerEntity answerEntity, String examId, String paperId, String userId);

        void loadTimeStamp();

        void loadPaperTime(String examId, String paperId, String userId);
    }
}
