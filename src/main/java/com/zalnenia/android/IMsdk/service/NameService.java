/*
 * Queries one HTTP endpoint, NameServiceAddr plus getNameUrl, with a "name" parameter, and parses
 * the JSON reply as a Result whose code must be 1. getAddrByName and getSlaveAddr return a string
 * address and try up to three times, logging each failure; getUploadParas and getKSDownloadUrl
 * return a string map and make a single request. Each method returns null when its lookup fails.
 */
package com.zalnenia.android.IMsdk.service;

import com.google.gson.reflect.TypeToken;
import com.zalnenia.android.IMsdk.Utils.JsonUtils;
import com.zalnenia.android.IMsdk.Utils.Result;
import com.zalnenia.android.IMsdk.Utils.StringUtils;
import com.zalnenia.android.IMsdk.Utils.YXHttpClient;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * 获取服务器的信息服务
 * <ul>
 * <li>可用的cmslave服务器</li>
 * <li>KS图片上传的相关参数</li>
 * </ul>
 */
public class NameService {
    /**
     * Public and non-final, so it can be reassigned; every request reads it at call time.
     */
    public static String NameServiceAddr = "http://names.example:8087";
    private static final String getNameUrl = "/nameservice/getAddrByName";

    public static String getAddrByName(String sever) {

        int resendCount = 0;
        String addr = null;
        // At most three attempts; resendCount only rises on failure, so reaching 3 means every
        // attempt failed, which the check after the loop logs.
        while (resendCount < 3) {
            Map<String, String> paras = new HashMap<String, String>();
            paras.put("name", sever);

            String result = YXHttpClient.doGet(NameServiceAddr + getNameUrl, paras);

            Result<String> rs = new Result<String>();
            Type type = new TypeToken<Result<String>>() {
            }.getType();
            rs = (Result<String>) JsonUtils.fromJson(result, type);

            // An attempt fails when parsing yields null, the code is not 1, or the data is blank.
            if (rs == null || rs.getCode() != 1 || StringUtils.isBlank(rs.getData())) {
                CallbackService.callbackImpl.errorLogger("获取" + sever + "的地址失败, retry " + resendCount);
                resendCount++;
                addr = null;
            } else {
                addr = rs.getData();
                break;
            }

        }

        if (resendCount >= 3) CallbackService.callbackImpl.errorLogger("获取" + sever + "的地址失败");
        return addr;
    }

    /**
     * 获取一个可以用的cm-slave
     */
    public static String getSlaveAddr(String userId) {

        int resendCount = 0;
        String slave = null;
        while (resendCount < 3) {
            Map<String, String> paras = new HashMap<String, String>();
            paras.put("name", "CMSlave");
            // The lookup sends the fixed name "CMSlave" together with the caller's userId.
            paras.put("userId", userId);
            CallbackService.callbackImpl.infoLogger("nameService url:" + NameServiceAddr + getNameUrl);
            CallbackService.callbackImpl.infoLogger("userId:" + userId);

            String result = YXHttpClient.doGet(NameServiceAddr + getNameUrl, paras);
            // A blank HTTP response counts as a failed attempt and skips JSON parsing; the check
            // is made before fromJson, which getAddrByName does not do.
            if (StringUtils.isBlank(result)) {
                CallbackService.callbackImpl.errorLogger("获取cmslave地址失败,通信异常, retry " + resendCount);

                resendCount++;
                slave = null;
                continue;
            }
            Result<String> rs;
            Type type = new TypeToken<Result<String>>() {
            }.getType();
            rs = (Result<String>) JsonUtils.fromJson(result, type);

            if (rs == null || rs.getCode() != 1 || StringUtils.isBlank(rs.getData())) {
                CallbackService.callbackImpl.errorLogger("获取cmslave地址失败 retry " + resendCount);
                resendCount++;
                slave = null;
            } else {
                slave = rs.getData();
                break;

            }

        }
        if (resendCount >= 3) CallbackService.callbackImpl.errorLogger("获取cmslave地址失败");
        return slave;
    }
    /**
     * 上传文件的签名信息
     */

    public static Map<String, String> getUploadParas() {
        String result;
        Map<String, String> paras;

        paras = new HashMap<String, String>();
        paras.put("name", "KSCloudUpload");
        result = YXHttpClient.doGet(NameServiceAddr + getNameUrl, paras);
        Result<Map<String, String>> rs;
        Type type;

        rs = new Result<Map<String, String>>();
        type = new TypeToken<Result<Map<String, String>>>() {
        }.getType();
        rs = (Result<Map<String, String>>) JsonUtils.fromJson(result, type);
        // Only the code is checked here, so a reply with code 1 and null data still returns null.
        if (rs == null || rs.getCode() != 1) {
            CallbackService.callbackImpl.errorLogger("上传文件时获取签名信息失败");
            paras = null;
        } else {
            paras = rs.getData();
        }
        return paras;
    }

    /**
     * KS下载图片的重定向后的url
     */
    public static Map<String, String> getKSDownloadUrl(String attachmentId) {
        // This map carries the request parameters and is then replaced by the response data, or by
        // null on failure.
        Map<String, String> paras = new HashMap<String, String>();
        paras.put("name", "KSCloudDownload");
        paras.put("attachmentId", attachmentId);
        String result = YXHttpClient.doGet(NameServiceAddr + getNameUrl, paras);
        Result<Map<String, String>> rs = new Result<Map<String, String>>();
        Type type = new TypeToken<Result<Map<String, String>>>() {
        }.getType();
        rs = (Result<Map<String, String>>) JsonUtils.fromJson(result, type);
        if (rs == null || rs.getCode() != 1) {
            CallbackService.callbackImpl.errorLogger("获取" + attachmentId + "的重定向后的url失败");
            paras = null;
        } else {
            paras = rs.getData();
        }
        return paras;
    }

}
