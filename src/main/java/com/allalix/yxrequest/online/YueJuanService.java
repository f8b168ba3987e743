package com.allalix.yxrequest.online;

import com.allalix.network.BaseUrl;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.yxrequest.online.entity.AnswerEntity;
import com.allalix.yxrequest.online.entity.PaperTime;
import com.allalix.yxrequest.online.entity.QuestionsAndOriginal;
import com.allalix.yxrequest.online.entity.StatusEntity;
import com.allalix.yxrequest.online.entity.YueJuanHttpResult;

import io.reactivex.Flowable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The marking (阅卷) server's requests of an online homework test (OnlineExamTask), each with the
 * token LineExamService.getExamToken hands out. GUESS: no caller or config in the tree shows the
 * host, the paths or how the token is sent (here a "token" header).
 */
@BaseUrl(baseUrl = "https://yuejuan.example") // GUESS host
public interface YueJuanService {

    /** The paper's questions and original images with the student's saved answers. */
    @GET("/online-exam/questions-and-original") // GUESS
    Flowable<YxHttpResult<QuestionsAndOriginal>> getQuestionsAndOriginal(@Header("token") String token, @Query("paperid") String paperId);

    /** Marks the paper as being answered. */
    @POST("/online-exam/status") // GUESS
    Flowable<YxHttpResult> updateStatus(@Header("token") String token, @Body StatusEntity status);

    /** The student's answers. */
    @POST("/online-exam/answer") // GUESS
    Flowable<YueJuanHttpResult> uploadAnswer(@Header("token") String token, @Body AnswerEntity answer);

    /** The paper's answering time. */
    @GET("/online-exam/paper-time") // GUESS
    Flowable<YxHttpResult<PaperTime>> getPaperTime(@Header("token") String token, @Query("paperid") String paperId);
}
