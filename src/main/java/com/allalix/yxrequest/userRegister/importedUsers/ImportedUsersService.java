package com.allalix.yxrequest.userRegister.importedUsers;

import com.allalix.network.BaseUrl;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.yxrequest.userRegister.entity.ActiveInfo;
import com.allalix.yxrequest.userRegister.request.BindPhoneReq;
import com.allalix.yxrequest.userRegister.request.SendMsgReq;
import com.allalix.yxrequest.users.entity.CaptchaData;

import io.reactivex.Flowable;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 导入用户的接口
 */

@BaseUrl(baseUrl = "https://user-api.example")
public interface ImportedUsersService {
    /**
     * 激活注册后提交的接口地址
     */
    String verificationStatusPath="/v2/imported-users/verification-status";

    /**
     * 发送激活验证码的接口地址
     */
    String verificationMsgPath="/v2/imported-users/verification-msg-with-captcha";


    /**
     * 导入用户提交验证状态
     */
    @POST(verificationStatusPath)
    Flowable<YxHttpResult<ActiveInfo>> submitVerificationStatus(@Body BindPhoneReq bindPhoneReq);

    /**
     *导入用户发送验证码
     */

    @POST(verificationMsgPath)
    Flowable<YxHttpResult<CaptchaData>> sendVerificationMsg(@Body SendMsgReq sendMsgReq);

}
