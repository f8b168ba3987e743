/*
 * Declares user-account endpoints as Retrofit methods, each returning a Flowable of YxHttpResult,
 * whose type argument names the payload class. The BaseUrl annotation carries the base address,
 * and each GET or POST path is resolved against it. Body parameters travel as the request body.
 * Query parameters go into the URL under their given names, so renaming a Query string changes
 * what the server receives. The nested classes are empty serializable types.
 */
package com.allalix.yxrequest.users;

import com.allalix.network.BaseUrl;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.yxrequest.userRegister.request.SendMsgReq;
import com.allalix.yxrequest.users.entity.CaptchaData;
import com.allalix.yxrequest.users.entity.CareerToken;
import com.allalix.yxrequest.users.entity.LoginInfo;
import com.allalix.yxrequest.users.entity.MatchStudentInfo;
import com.allalix.yxrequest.users.entity.MatchUserInfo;
import com.allalix.yxrequest.users.entity.MsgToken;
import com.allalix.yxrequest.users.entity.PushTagInfo;
import com.allalix.yxrequest.users.entity.VirtualStudent;
import com.allalix.yxrequest.users.request.BindStudentReq;
import com.allalix.yxrequest.users.request.ChangePasswordReq;
import com.allalix.yxrequest.users.request.CheckPwdMsgReq;
import com.allalix.yxrequest.users.request.LoginReq;
import com.allalix.yxrequest.users.request.ResetPwdReq;
import com.allalix.yxrequest.users.request.WeChatLoginReq;
import io.reactivex.Flowable;
import java.io.Serializable;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

@BaseUrl(baseUrl = "https://api.example")
public interface UsersService {

    @POST("/v2/users/bind-student")
    Flowable<YxHttpResult<MatchStudentInfo>> bindStudent(@Body BindStudentReq arg0);

    /**
     * Typed as a raw YxHttpResult, like resetPassword, so no payload class is named for the
     * response.
     */
    @POST("/v2/users/change-password")
    Flowable<YxHttpResult> changePassword(@Body ChangePasswordReq req);

    /**
     * The phone travels as a query parameter; no body is sent.
     */
    @GET("/v2/users/captcha")
    Flowable<YxHttpResult<CaptchaData>> getCaptcha(@Query("phone") String phone);

    @GET("/v2/users/career-token")
    Flowable<YxHttpResult<CareerToken>> getCareerToken();

    /**
     * Posts a CheckPwdMsgReq body and expects a MsgToken payload back.
     */
    @POST("/v2/users/msg-token")
    Flowable<YxHttpResult<MsgToken>> getMsgToken(@Body CheckPwdMsgReq req);

    @GET("/v2/users/push-tags")
    Flowable<YxHttpResult<PushTagInfo>> getPushTags();

    @GET("/v2/users/virtual-student")
    Flowable<YxHttpResult<VirtualStudent>> getVirtualStudent();

    @POST("/v2/users/login")
    Flowable<YxHttpResult<LoginInfo>> login(@Body LoginReq req);

    /**
     * A POST with no body: clientType, phone and hash all go in the query string. Its result type
     * matches bindStudent.
     */
    @POST("/v2/users/match-student")
    Flowable<YxHttpResult<MatchStudentInfo>> matchStudent(@Query("clientType") String clientType, @Query("phone") String phone, @Query("hash") String hash);

    // bind: the students found for a name and a number (exam/student number), one a school
    @GET("/v2/users/matched-students")
    Flowable<YxHttpResult<MatchStudentInfo>> getMatchedStudents(@Query("identityType") int identityType, @Query("studentName") String studentName, @Query("identityCode") String identityCode);

    /**
     * Also a POST with no body; platform is sent as an int query value and title as a string.
     */
    @POST("/v2/users/match-user")
    Flowable<YxHttpResult<MatchUserInfo>> matchUser(@Query("platform") int platform, @Query("title") String title);

    @POST("/v2/users/reset-password")
    Flowable<YxHttpResult> resetPassword(@Body ResetPwdReq req);

    /**
     * Takes SendMsgReq from the userRegister request package and returns the same CaptchaData type
     * as getCaptcha.
     */
    @POST("/v2/users/send-msg-captcha")
    Flowable<YxHttpResult<CaptchaData>> sendMsgCaptcha(@Body SendMsgReq phoneEntity);

    /**
     * Returns LoginInfo like login, so both sign-in calls yield the same payload type.
     */
    @POST("/v2/users/we-chat-login")
    Flowable<YxHttpResult<LoginInfo>> weChatLogin(@Body WeChatLoginReq req);

    public static class BindAccountParams implements Serializable {
    }

    public static class ChangeTeacherPhoneParam implements Serializable {
    }

    public static class ExactFreeTimeParam implements Serializable {
    }

    public static class LoginParam implements Serializable {
    }

    public static class RegisterParam implements Serializable {
    }

    public static class ResetPasswordParam implements Serializable {
    }

    public static class VCodeParam implements Serializable {
    }

    public static class VideoCloseWindowReq implements Serializable {
    }
}
