/*
 * Declares the Retrofit calls for native-user accounts: activation and one-click activation, SMS
 * captcha sends, student matching and binding, WeChat binding, phone and password changes, and
 * account deletion. Each call returns a Flowable of YxHttpResult, typed where a body such as
 * LoginInfo or CaptchaData is parsed. Routes starting with a slash resolve from the host root,
 * while businessVerificationMsgPath has no leading slash and resolves against the base URL.
 * getMatchedStudents and getMatchedStudentsByGrade share one GET route; Retrofit drops a query
 * whose value is null, so a null grade yields the same request as the two-argument call.
 */
package com.allalix.yxrequest.userRegister.nativeUsers;

import com.allalix.network.BaseUrl;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.yxrequest.userRegister.entity.BindStudent;
import com.allalix.yxrequest.userRegister.entity.BindWeChatPhoneMsgReq;
import com.allalix.yxrequest.userRegister.entity.BindWeChatUserInfo;
import com.allalix.yxrequest.userRegister.entity.FdToken;
import com.allalix.yxrequest.userRegister.entity.StudentInfo;
import com.allalix.yxrequest.userRegister.request.BindAccount;
import com.allalix.yxrequest.userRegister.request.BindPhoneReq;
import com.allalix.yxrequest.userRegister.request.BindStudentIdReq;
import com.allalix.yxrequest.userRegister.request.BindWeChatReq;
import com.allalix.yxrequest.userRegister.request.CancelAccountReq;
import com.allalix.yxrequest.userRegister.request.ChangeBindStudentIdReq;
import com.allalix.yxrequest.userRegister.request.ChangePhoneReq;
import com.allalix.yxrequest.userRegister.request.CheckPhoneReq;
import com.allalix.yxrequest.userRegister.request.JgCheckPhoneReq;
import com.allalix.yxrequest.userRegister.request.OneClickReq;
import com.allalix.yxrequest.userRegister.request.SendMsgReq;
import com.allalix.yxrequest.userRegister.request.TokenPwdReq;
import com.allalix.yxrequest.userRegister.request.VirtualBindStudentIdReq;
import com.allalix.yxrequest.users.entity.CaptchaData;
import com.allalix.yxrequest.users.entity.LoginInfo;
import com.allalix.yxrequest.users.request.CheckPwdMsgReq;

import io.reactivex.Flowable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;

/**
 * 原生注册接口
 */

@BaseUrl(baseUrl = "https://user-api.example")
public interface NativeUsersService {

    /**
     * 激活注册后提交的接口地址
     */
    String activationPath = "/v2/native-users/activation";

    /**
     * 一键登陆激活
     */
    String oneClickActivationPath = "/v2/native-users/activation/oneClick";

    /**
     * 激活发送验证码的接口地址
     */
    String verificationMsgPath = "/v2/native-users/verification-msg-with-captcha";

    /**
     * 匹配学生的接口地址   GET
     */
    String matchedStudentsPath = "/v2/native-users/matched-students";
    /**
     * 绑定学生的接口地址
     */
    String bindStudentsPath = "/v2/native-users/bind-students";

    /**
     * 微信绑定的接口地址
     */
    String bindWechatPath = "/v2/native-users/bind-wechat";

    /**
     * 发送微信绑定短信的接口地址
     */
    String bindWechatMsgPath = "/v2/native-users/bind-wechat-msg";

    /**
     * 找回绑定微信手机号短信的接口地址
     */
    String bindWechatPhoneMsgPath = "/v2/native-users/retrieving-bind-wechat-phone-msg";

    /**
     * 解绑短信的接口地址
     */
    String unbindWechatMsgPath = "/v2/native-users/unbind-wechat-msg";

    /**
     * 找回解绑微信手机号短信的接口地址
     */
    String unbindWechatPhoneMsgPath = "/v2/native-users/retrieving-unbind-wechat-phone-msg";

    /**
     * 获取 fd token 的接口地址
     */
    String fdTokenPath = "/v2/native-users/fd-token";

    /**
     * 更换绑定学生    PATCH
     */
    String bindStudentPath = "/v2/native-users/bind-student";

    /**
     * 绑定教务系统学生信息
     */
    String bindRealStudentPath = "/v2/native-users/bind-real-student";

    /**
     * 更换手机号的接口地址
     */
    String phonePath = "/v2/native-users/phone";

    /**
     * 通过账号绑定学生
     */
    String bindStudentByAccountPath = "/v2/native-users/bind-student-by-account";

    /**
     * 业务用户发送验证码的接口地址
     */
    String businessVerificationMsgPath = "v3/business-users/verification-msg-with-captcha";

    /**
     * mock 环境
     */
    String mockPath = "mock/893";

    /**
     *  注销问卷的接口地址 POST
     */
    String writeOffQuestionnairePath = "/v2/native-users/writen-off/questionnaire";

    /**
     * 一键登录检查手机号的接口地址
     */
    String oneClickCheckPhonePath = "/v2/native-users/one-click/check-phone";

    /**
     * 删除账号
     */
    String accountPath = "/v2/native-users/account";



    /**
     * 获取 fd token GET
     */
    @GET(fdTokenPath)
    Flowable<YxHttpResult<FdToken>> getFdToken();


    /**
     * 找回绑定微信的手机号短信  POST
     */
    @POST(bindWechatPhoneMsgPath)
    Flowable<YxHttpResult> requestBindWechatPhoneMsg(@Body BindWeChatPhoneMsgReq bindWeChatPhoneMsgReq);

    /**
     * 通过账号绑定学生
     */
    @POST(bindStudentByAccountPath)
    Flowable<YxHttpResult<Object>> bindStudentByAccount(@Body BindAccount bindAccount);


    /**
     * 激活 POST
     */
    @POST(activationPath)
    Flowable<YxHttpResult<LoginInfo>> activate(@Body BindPhoneReq bindAccount);


    /**
     * 绑定学生 POST
     */
    @POST(bindStudentsPath)
    Flowable<YxHttpResult<StudentInfo>> bindStudents(@Body BindStudentIdReq bindStudentReq);
    /**
     *
     * 绑定微信  POST
     */
    @POST(bindWechatPath)
    Flowable<YxHttpResult<BindWeChatUserInfo>> bindWechat(@Body BindWeChatReq req);


    /**
     *
     * 提交注销问卷 POST
     */
    @POST(writeOffQuestionnairePath)
    Flowable<YxHttpResult> submitCancelQuestionnaire(@Body CancelAccountReq req);

    /**
     * 更换绑定学生  PATCH
     */
    @PATCH(bindStudentPath)
    Flowable<YxHttpResult> changeBindStudent(@Body ChangeBindStudentIdReq changeBindStudentIdReq);

    /**
     * 更换手机号  PATCH
     */
    @PATCH(phonePath)
    Flowable<YxHttpResult> changePhone(@Body ChangePhoneReq changePhoneReq);

    /**
     * 一键登录检查手机号 POST
     */
    @POST(oneClickCheckPhonePath)
    Flowable<YxHttpResult<LoginInfo>> checkOneClickPhone(@Body CheckPhoneReq checkPhoneReq);

    /**
     * Posts to the same one-click check route as checkOneClickPhone and parses the same LoginInfo
     * result. Only the body differs: it is serialized from JgCheckPhoneReq instead of
     * CheckPhoneReq, so both body shapes go to this one URL.
     */
    @POST(oneClickCheckPhonePath)
    Flowable<YxHttpResult<LoginInfo>> checkJgPhone(@Body JgCheckPhoneReq checkPhoneReq);

    /**
     * 一键登录激活   POST
     */
    @POST(oneClickActivationPath)
    Flowable<YxHttpResult<LoginInfo>> oneClickActivate(@Body OneClickReq bindAccount);


    /**
     *发送绑定微信的验证码   POST
     */
    @POST(bindWechatMsgPath)
    Flowable<YxHttpResult<CaptchaData>> sendBindWechatMsg(@Body SendMsgReq sendMsgReq);

    /**
     * 原生忘记密码修改     PUT
     */
    @PUT("/v2/native-users/password")
    Flowable<YxHttpResult> resetPasswordByToken(@Body TokenPwdReq req);

    /**
     * 绑定教务系统学生接口     POST
     */
    @POST(bindRealStudentPath)
    Flowable<YxHttpResult> bindRealStudent(@Body VirtualBindStudentIdReq req);

    /**
     *
     * 找回解绑微信的手机号短信
     */
    @POST(unbindWechatPhoneMsgPath)
    Flowable<YxHttpResult> requestUnbindWechatPhoneMsg(@Body CheckPwdMsgReq checkPwdMsgReq);

    /**
     * 获取匹配的学生 GET
     */
    @GET(matchedStudentsPath)
    Flowable<YxHttpResult<List<BindStudent>>> getMatchedStudents(@Query("schoolId") String schoolId, @Query("studentName") String studentName);


    /**
     * 按年级获取匹配的学生 GET
     */
    @GET(matchedStudentsPath)
    Flowable<YxHttpResult<List<BindStudent>>> getMatchedStudentsByGrade(@Query("schoolId") String schoolId,
                                                             @Query("studentName") String studentName,
                                                             @Query("grade") String grade);

    /**
     * 发送验证码   POST
     */
    @POST(verificationMsgPath)
    Flowable<YxHttpResult<CaptchaData>> sendVerificationMsg(@Body SendMsgReq sendMsgReq);


    /**
     * 解绑发送验证码  POST
     */
    @POST(unbindWechatMsgPath)
    Flowable<YxHttpResult<CaptchaData>> sendUnbindWechatMsg(@Body SendMsgReq sendMsgReq);


    /**
     * 业务用户发送验证码
     */
    @POST(businessVerificationMsgPath)
    Flowable<YxHttpResult<CaptchaData>> sendBusinessVerificationMsg(@Body SendMsgReq sendMsgReq);


    /**
     * 删除账号
     */
    @DELETE(accountPath)
    Flowable<YxHttpResult> deleteAccount();


}
