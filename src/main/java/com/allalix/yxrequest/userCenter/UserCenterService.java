/*
 * Declares the Retrofit calls for the user-center endpoints, with the host set by the BaseUrl
 * annotation and each route kept in a String constant that the method annotations reuse. Every
 * method returns a Flowable of YxHttpResult, typed with the parsed body where one is read and left
 * raw otherwise. Some routes serve two verbs: customProfilePath takes GET and PATCH,
 * bindStudentInfoPath GET and PATCH, and kbRewardPackagePath GET and POST. activateCard fills the
 * {cardId} segment from its token argument, and the two PATCH calls with Map bodies send whatever
 * keys the caller puts in.
 */
package com.allalix.yxrequest.userCenter;

import com.allalix.network.BaseUrl;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.yxrequest.userCenter.entity.CustomProfile;
import com.allalix.yxrequest.userCenter.entity.KbReward;
import com.allalix.yxrequest.userCenter.entity.MemberUseInfo;
import com.allalix.yxrequest.userCenter.entity.RePaymentInfo;
import com.allalix.yxrequest.userCenter.entity.RelatedStudents;
import com.allalix.yxrequest.userCenter.entity.Teachers;
import com.allalix.yxrequest.userCenter.entity.UserAvatarListEntity;
import com.allalix.yxrequest.userCenter.entity.UserSnapshot;
import com.allalix.yxrequest.userCenter.entity.UserTag;
import com.allalix.yxrequest.userCenter.entity.VerifyCodeInfo;
import com.allalix.yxrequest.userCenter.request.ActiviteCardReq;
import com.allalix.yxrequest.userCenter.request.AddUserNameReq;
import com.allalix.yxrequest.userCenter.request.ChangStudentReq;
import com.allalix.yxrequest.userCenter.request.CustomProfileReq;
import com.allalix.yxrequest.userCenter.request.GetVerifyCodeReq;
import com.allalix.yxrequest.userCenter.request.SendBindMsgTokenReq;
import com.allalix.yxrequest.userRegister.request.SendMsgReq;
import com.allalix.yxrequest.users.entity.CaptchaData;

import io.reactivex.Flowable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * 用户中心接口
 */
@BaseUrl(baseUrl = "https://user-api.example")
public interface UserCenterService {
    /*** user tag 地址   GET + */
    String userTagPath = "/v2/user-center/user-tag";

    /**
     * 可以设置用户头像的接口地址   GET
     */
    String avatarsPath = "/v2/user-center/avatars";

    /**
     * 获取完整用户快照的接口地址   GET
     */
    String userSnapshotPath = "/v2/user-center/user-snapshot";

    /**
     * 付费信息的接口地址    GET
     */
    String paymentInfoPath = "/v2/user-center/payment-info";
    /**
     * 更新用户信息的接口地址   PATCH
     */
    String publicInfoPath = "/v2/user-center/public-info";
    /**
     * 添加用户昵称的接口地址  POST
     */
    String usernamePath = "/v2/user-center/username";
    /**
     * 发送绑定手机验证码的接口地址  POST
     */
    String bindMsgTokenPath = "/v2/user-center/bind-msg-token-with-captcha";
    /**
     * 绑定手机号的接口地址   PUT
     */
    String phonePath = "/v2/user-center/phone";
    /**
     * 关注学生信息的接口地址  PATCH / GET
     */
    String bindStudentInfoPath = "/v2/user-center/bind-student-info";
    /**
     * 关联学生的接口地址    GET
     */
    String relatedStudentsPath = "/v2/user-center/related-students";

    /**
     * Holds the same string as bindStudentInfoPath, so a request built on it reaches the same
     * route that getLinkedStudent and updateLinkedStudent use; changing one constant does not
     * change the other.
     */
    String bindStudentInfoAltPath = "/v2/user-center/bind-student-info";

    /**
     * 切换绑定学生的接口地址    POST
     */
    String sessionsPath = "/v2/user-center/sessions";

    /**
     * 获取老师信息   GET +
     */
    String teachersPath = "/v2/user-center/teachers";


    /**
     * 获取 custom-profile 的接口地址   GET
     */
    String customProfilePath = "/v2/user-center/custom-profile";

    /**
     * 获取 profile 的接口地址    GET
     */
    String profilePath = "/v2/user-center/profile";


    /**
     * kb 奖励的接口地址   GET / POST
     */
    String kbRewardPackagePath = "/v2/user-center/kb-reward-package";

    /**
     * 激活兑换的接口地址   POST
     */
    String activationCardPath = "/v2/user-center/exam-report-rights-card/{cardId}/activation";

    /**
     * 用户中心根地址   PUT
     */
    String rootPath = "/v2/user-center/";


    /**
     * Route for getVerifyCode, which POSTs a GetVerifyCodeReq and reads a VerifyCodeInfo; it is
     * separate from bindMsgTokenPath, whose call reads CaptchaData instead.
     */
    String captchaPath = "/v2/user-center/captcha";


    /**
     *获取关联学生的列表
     */
    @GET(relatedStudentsPath)
    Flowable<YxHttpResult<List<RelatedStudents>>> listRelatedStudents();

    /**
     *注册用户时,
     *添加用户昵称接口,地址:/v2/user-center/username
     */
    @POST(usernamePath)
    Flowable<YxHttpResult<UserSnapshot>> addUserName(@Body AddUserNameReq addUserNameReq);

    /**
     * 切换绑定学生的接口，地址：/v2/user-center/sessions
     */
    @POST(sessionsPath)
    Flowable<YxHttpResult<RelatedStudents>> changeStudent(@Body ChangStudentReq req);


    /**
     * 更新custom-profile这个地址信息
     */
    @PATCH(customProfilePath)
    Flowable<YxHttpResult> updateCustomProfile(@Body CustomProfileReq customProfileReq);


    /**
     * 获取验证码
     */
    @POST(captchaPath)
    Flowable<YxHttpResult<VerifyCodeInfo>> getVerifyCode(@Body GetVerifyCodeReq getVerifyCodeReq);


    /**
     * 绑定手机号
     */
    @PUT(phonePath)
    Flowable<YxHttpResult> bindPhone(@Body SendBindMsgTokenReq bindPhoneReq);


    /**
     * 绑定手机号 MsgToken
     */
    @POST(bindMsgTokenPath)
    Flowable<YxHttpResult<CaptchaData>> sendBindMsgToken(@Body SendMsgReq sendMsgReq);


    /**
     * 获取用户快照，获取用户信息  GET
     */
    @GET(userSnapshotPath)
    Flowable<YxHttpResult<UserSnapshot>> getUserSnapshot(@Query("devicetype") String type);




    /**
     * 激活兑换  POST
     */
    @POST(activationCardPath)
    Flowable<YxHttpResult> activateCard(@Path("cardId") String token, @Body ActiviteCardReq req);


    /**
     * 更新用户信息 PATCH
     */
    @PATCH(publicInfoPath)
    Flowable<YxHttpResult<UserSnapshot>> updatePublicInfo(@Body Map<String, String> body);

    /**
     * 获取付费信息 GET
     */
    @GET(paymentInfoPath)
    Flowable<YxHttpResult<RePaymentInfo>> getRePaymentInfo();

    /**
     * 更新关注学生信息    PATCH
     */
    @PATCH(bindStudentInfoPath)
    Flowable<YxHttpResult<UserSnapshot.LinkedStudentBean>> updateLinkedStudent(@Body Map<String, String> body);

    /**
     * 获取 customProfile     GET
     */
    @GET(customProfilePath)
    Flowable<YxHttpResult<CustomProfile>> getCustomProfile();

    /**
     * 获取关注学生信息的接口   GET
     */
    @GET(bindStudentInfoPath)
    Flowable<YxHttpResult<UserSnapshot.LinkedStudentBean>> getLinkedStudent();

    /**
     * 获取老师信息    GET
     */
    @GET(teachersPath)
    Flowable<YxHttpResult<List<Teachers>>> getTeachers();

    /**
     * 获取用户待领取的 kb 奖励     GET
     */
    @GET(kbRewardPackagePath)
    Flowable<YxHttpResult<KbReward>> getKbReward();

    /**
     * 获取tag  GET
     */
    @GET(userTagPath)
    Flowable<YxHttpResult<UserTag>> getUserTag();

    /**
     * 用户中心根地址  PUT
     */
    @PUT(rootPath)
    Flowable<YxHttpResult> putUserCenter();

    /**
     * 获取 profile 的接口地址     GET
     */
    @GET(profilePath)
    Flowable<YxHttpResult<MemberUseInfo>> getMemberUseInfo();

    /**
     * 领取 kb 奖励的接口地址    POST
     */
    @POST(kbRewardPackagePath)
    Flowable<YxHttpResult> submitKbReward();


    /**
     * Sends the same parameterless GET to paymentInfoPath and parses the same RePaymentInfo type
     * as getRePaymentInfo, so the two methods produce identical requests; each subscription to the
     * returned Flowable issues its own request.
     */
    @GET(paymentInfoPath)
    Flowable<YxHttpResult<RePaymentInfo>> getRePaymentInfoAgain();

    /**
     * 可以设置用户头像的接口地址  GET
     */
    @GET(avatarsPath)
    Flowable<YxHttpResult<UserAvatarListEntity>> getAvatarList();

}
