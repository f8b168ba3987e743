package com.allalix.yxrequest.wrongItems;

import com.allalix.network.BaseUrl;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.yxrequest.wrongItems.entity.AddNoteRep;
import com.allalix.yxrequest.wrongItems.entity.WrongDownInfo;
import com.allalix.yxrequest.wrongItems.entity.WrongExportModel;
import com.allalix.yxrequest.wrongItems.request.NoteReq;
import com.allalix.yxrequest.wrongItems.request.WrongDownLoadInfoReq;
import io.reactivex.Flowable;
import java.util.List;
import retrofit2.http.Body;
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
    Flowable<YxHttpResult<List<WrongExportModel>>> getWrongExports(@Query("userId") String userId, @Query("partner") String partner);

    @GET("/v2/wrong-items/wrong-exports-by-paper")
    Flowable<YxHttpResult<List<WrongExportModel>>> getWrongExportsByPaper(@Query("userId") String userId, @Query("partner") String partner);

    @POST("/v2/wrong-items/wrong-down-load-info")
    Flowable<YxHttpResult> postWrongDownLoadInfo(@Body WrongDownLoadInfoReq arg0);
}
