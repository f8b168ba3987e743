package com.allalix.yxrequest.wrongItems;

import com.allalix.network.BaseUrl;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.yxrequest.wrongItems.entity.AddNoteRep;
import com.allalix.yxrequest.wrongItems.entity.ErrorLockedDetailEntity;
import com.allalix.yxrequest.wrongItems.entity.WrongDownInfo;
import com.allalix.yxrequest.wrongItems.entity.WrongExportModel;
import com.allalix.yxrequest.wrongItems.entity.WrongItem;
import com.allalix.yxrequest.wrongItems.entity.WrongSubject;
import com.allalix.yxrequest.wrongItems.request.MarkMasteredReq;
import com.allalix.yxrequest.wrongItems.request.NoteReq;
import com.allalix.yxrequest.wrongItems.request.WrongDownLoadInfoReq;
import io.reactivex.Flowable;
import java.util.List;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

@BaseUrl(baseUrl = "https://api.example")
public interface WrongItemsService {

    @POST("/v2/wrong-items/add-note")
    Flowable<YxHttpResult<AddNoteRep>> addNote(@Query("token") String token, @Body NoteReq arg1);

    @GET("/v2/wrong-items/note")
    Flowable<YxHttpResult> getNote(@Query("token") String token);

    @GET("/v2/wrong-items/{examId}/wrong-down-info")
    Flowable<YxHttpResult<WrongDownInfo>> getWrongDownInfo(@Path("examId") String examId);

    @GET("/v2/wrong-items/wrong-exports")
    Call<YxHttpResult<List<WrongExportModel>>> getWrongExports(@Query("userId") String userId, @Query("partner") String partner);

    @GET("/v2/wrong-items/wrong-exports-by-paper")
    Call<YxHttpResult<List<WrongExportModel>>> getWrongExportsByPaper(@Query("userId") String userId, @Query("partner") String partner);

    @POST("/v2/wrong-items/wrong-down-load-info")
    Flowable<YxHttpResult> postWrongDownLoadInfo(@Body WrongDownLoadInfoReq arg0);

    // Error-book requests (exam.error.task.ErrorTask). The paths come from the old API table
    // (haofenshu.common.YXServerAPI: overview, the collection, ?/mark, ?/note); the locked-detail
    // path is a guess (the table's usage path).
    @GET("/v2/wrong-items/overview")
    Flowable<YxHttpResult<List<WrongSubject>>> getWrongSubjects();

    @GET("/v2/wrong-items/usage")
    Flowable<YxHttpResult<ErrorLockedDetailEntity>> getLockedDetail();

    @GET("/v2/wrong-items")
    Flowable<YxHttpResult<WrongItem>> getWrongItems(@Query("subject") String subject);

    @POST("/v2/wrong-items/{questionId}/mark")
    Flowable<YxHttpResult> markMastered(@Path("questionId") String questionId, @Body MarkMasteredReq req);

    @POST("/v2/wrong-items/{questionId}/note")
    Flowable<YxHttpResult<AddNoteRep>> addWrongNote(@Path("questionId") String questionId, @Body NoteReq req);

    @DELETE("/v2/wrong-items/{questionId}/note")
    Flowable<YxHttpResult> deleteWrongNote(@Path("questionId") String questionId);
}
