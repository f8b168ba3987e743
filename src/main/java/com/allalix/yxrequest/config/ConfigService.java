/*
 * Declares a Retrofit interface for reading app configuration from the server, such as mall,
 * school, ads, mini-program, control, QQ group and support settings, and for posting ad click
 * counts. Each method binds one of the path constants below to an HTTP GET or POST. It returns a
 * Flowable that emits the server reply wrapped in YxHttpResult. The host is supplied through the
 * BaseUrl annotation, not written into the paths.
 */
package com.allalix.yxrequest.config;

import com.allalix.network.BaseUrl;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.yxrequest.config.entity.AdData;
import com.allalix.yxrequest.config.entity.ControlConfig;
import com.allalix.yxrequest.config.entity.FuDaoTabData;
import com.allalix.yxrequest.config.entity.FudaoGoodKefu;
import com.allalix.yxrequest.config.entity.MiniProgram;
import com.allalix.yxrequest.config.entity.OrangemallConfig;
import com.allalix.yxrequest.config.entity.QQGroupInfo;
import com.allalix.yxrequest.config.entity.SchoolConfig;

import io.reactivex.Flowable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 配置信息
 *
 */
@BaseUrl(baseUrl = "https://api.example")
public interface ConfigService {

    /**
     * Fields in an interface are implicitly public static final compile-time constants, which is
     * what lets them be used as the values of the GET and POST annotations below.
     */
    String schoolHiddenConfigUrl = "/v2/config/school/hidden-config";
    /**
     * Query parameters are appended in declaration order, so getAds(1, 2, 3) requests
     * /v2/config/ads?type=1&clientType=2&deviceType=3 relative to the base host.
     */
    String adsUrl = "/v2/config/ads";
    String qqGroupInfoUrl = "/v2/config/qqGroupInfo";
    /**
     * Used by postClickRate, whose map is serialized as the JSON request body. Its raw
     * YxHttpResult carries no typed payload.
     */
    String adsClickRateUrl = "/v2/config/ads/statistics/click-rate";
    String controlUrl = "/v2/config/control";
    String dravoTecTabPageUrl = "/v2/config/dravotec-tab-page";
    String fudaoGoodKefuUrl = "/v2/config/fudao-good/kefu";
    /**
     * The reply payload is a single Integer, unwrapped from YxHttpResult by the caller.
     */
    String notificationIntervalUrl = "/v2/config/app-push/notification-interval";
    String miniProgramUrl = "/v2/config/mini-program";
    String orangemallUrl = "/v2/config/orangemall";


    /**
     * 获取商城配置
     *
     * @return OrangemallConfig
     */
    @GET(orangemallUrl)
    Flowable<YxHttpResult<OrangemallConfig>> getOrangemallConfig();


    /**
     * 获取推送通知间隔
     *
     * @return interval
     */
    @GET(notificationIntervalUrl)
    Flowable<YxHttpResult<Integer>> getNotificationInterval();

    /**
     * 获取小程序配置
     *
     * @return MiniProgram
     */
    @GET(miniProgramUrl)
    Flowable<YxHttpResult<MiniProgram>> getMiniProgram(@Query("clientType") int type);

    /**
     * 获取校区配置
     *
     * @return SchoolConfig
     */
    @GET(schoolHiddenConfigUrl)
    Flowable<YxHttpResult<SchoolConfig>> getSchoolConfig();

    /**
     * 获取广告配置
     *
     * @return ads
     */
    @GET(adsUrl)
    Flowable<YxHttpResult<List<AdData>>> getAds(@Query("type") int type,
                                                 @Query("clientType") int clientType,
                                                 @Query("deviceType") int deviceType);

    /**
     * 获取AI辅导Tab页配置
     *
     * @return FuDaoTabData
     */
    @GET(dravoTecTabPageUrl)
    Flowable<YxHttpResult<FuDaoTabData>> getDravoTecTabPage(@Query("version") String version);

    /**
     * 上传广告点击率
     *
     * @param clickRates click rate map
     * @return result
     */
    @POST(adsClickRateUrl)
    Flowable<YxHttpResult> postClickRate(@Body Map<String, Integer> clickRates);

    /**
     * 控制配置
     *
     * @return ControlConfig
     */
    @GET(controlUrl)
    Flowable<YxHttpResult<ControlConfig>> getControlConfig();


    /**
     * qq群配置
     *
     * @param deviceType
     * @return QQGroupInfo
     */
    @GET(qqGroupInfoUrl)
    Flowable<YxHttpResult<QQGroupInfo>> getQqGroupInfo(@Query("deviceType") int deviceType);


    /**
     * 获取辅导商品客服配置
     *
     * @return FudaoGoodKefu
     */
    @GET(fudaoGoodKefuUrl)
    Flowable<YxHttpResult<FudaoGoodKefu>> getFudaoGoodKefu();

}
