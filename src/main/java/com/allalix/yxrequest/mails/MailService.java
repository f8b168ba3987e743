/*
 * Declares Retrofit endpoints for home-school mail: paged in-box and out-box lists, template
 * lookup, sending, class contacts, deleting an in-box mail, claiming a mail's gifts and listing
 * member free gifts. The list calls take int type, templateType, start and limit, which are always
 * sent as query values. Delete and claim take the mail id as a path segment and return a raw
 * YxHttpResult with no typed payload.
 */
package com.allalix.yxrequest.mails;

import com.allalix.network.BaseUrl;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.yxrequest.enums.VirtualGoodCode;
import com.allalix.yxrequest.mails.entity.ContactInfo;
import com.allalix.yxrequest.mails.entity.InBoxList;
import com.allalix.yxrequest.mails.entity.MailTemplateInfo;
import com.allalix.yxrequest.mails.entity.MemberFreeGifts;
import com.allalix.yxrequest.mails.entity.OutBoxList;
import com.allalix.yxrequest.mails.entity.SendMailRep;
import com.allalix.yxrequest.mails.request.SendMailReq;

import io.reactivex.Flowable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * 家校沟通邮件服务接口
 */
@BaseUrl(baseUrl = "https://api.example")
public interface MailService {
    /**
     * sendMail POSTs to this path with its trailing slash, and the leading slash makes Retrofit
     * replace the base URL's path.
     */
    String mailsPath="/v2/mails/";

    /**
     * 根据条件查询发件箱邮件
     *
     * @param type         查询类型
     * @param templateType 邮件类型
     * @param start        分页起点
     * @param limit        页大小
     */
    String outBoxPath = "/v2/mails/out-box";
    /**
     * All four parameters are ints, so each one is sent even when 0, and none can be left out.
     */
    @GET(outBoxPath)
    Flowable<YxHttpResult<OutBoxList>> fetchOutBox(@Query("type") int type, @Query("templateType") int templateType,
                                                   @Query("start") int start, @Query("limit")int limit);

    /**
     *  获取邮件模板信息
     *
     * @param templateType 模板类型
     */
    String templateInfoPath = "/v2/mails/template-info";
    @GET(templateInfoPath)
    Flowable<YxHttpResult<MailTemplateInfo>> fetchTemplateInfo(@Query("templateType") int templateType);

    /**
     * Used by claimMailGifts further down, where {mailId} is filled from its argument, which must
     * not be null.
     */
    String mailGiftsPath = "/v2/mails/{mailId}/gifts";

    /**
     * 发信请求
     *
     * @param request
     */
    @POST(mailsPath)
    Flowable<YxHttpResult<SendMailRep>> sendMail(@Body SendMailReq request);

    /**
     * 获取班级联系人
     */
    String classContactPath = "/v2/mails/contact/class-contact";
    @GET(classContactPath)
    Flowable<YxHttpResult<List<ContactInfo>>> fetchClassContacts();

    /**
     *  获取用户的收件箱邮件
     *
     * @param type         查询类型
     * @param templateType 邮件类型
     * @param start        分页起点
     * @param limit        页大小
     */
    String inBoxPath = "/v2/mails/in-box";
    /**
     * Takes the same four int queries as fetchOutBox, so one set of paging values works for both
     * boxes.
     */
    @GET(inBoxPath)
    Flowable<YxHttpResult<InBoxList>> fetchInBox(@Query("type") int type, @Query("templateType") int templateType,
                                                 @Query("start") int start,@Query("limit") int limit);
    /**
     *  收件箱删除邮件
     *
     * @param mailId 邮件id
     */
    String inBoxMailPath = "/v2/mails/in-box/{mailId}";

    /**
     * Deleting uses in-box/{mailId}, while claiming gifts POSTs to {mailId}/gifts with no body, so
     * the same id reaches two different paths.
     */
    @DELETE(inBoxMailPath)
    Flowable<YxHttpResult> deleteInBoxMail(@Path("mailId") String mailId);

    /**
     * 领取邮件中的礼物
     */
    @POST(mailGiftsPath)
    Flowable<YxHttpResult> claimMailGifts(@Path("mailId") String mailId);

    /**
     * 查询会员可领取的物品
     */
    String memberFreeGiftsPath = "/v2/mails/gifts/member-free-gifts";
    /**
     * Gifts come back as a map keyed by VirtualGoodCode, with one MemberFreeGifts value for each
     * key.
     */
    @GET(memberFreeGiftsPath)
    Flowable<YxHttpResult<Map<VirtualGoodCode, MemberFreeGifts>>> fetchMemberFreeGifts();

}
