/*
 * Turns URLTYPE entries into base URLs, rewrites known URL fragments, and builds service proxies
 * through the network manager registered under "hfs".
 */
package com.allalix.yxrequest;

import com.allalix.network.YxNetworkManager;

public class ServiceCreator {

    /**
     * This field is public and non-final, so any code can reassign it at runtime.
     */
    public static String BASE_URL = "http://yapi.example/";

    /**
     * Each entry is resolved through either its getUrl or its getReleaseUrl. A null argument
     * throws, and MOCK_URL and CUSTOM_HOST throw because they have no fixed base here.
     */
    public static String getBaseUrl(URLTYPE baseUrl) {
        String url;
        if (baseUrl == null) {
            throw new IllegalArgumentException("baseUrl 匹配错误");
        }
        switch (baseUrl) {
            case HAOFENSHU:
                url = baseUrl.getUrl();
                break;
            case MOBILE_WEB_URL:
            case WEB_URL:
            case TFB_WEB_URL:
            case FIND_URL:
                url = baseUrl.getReleaseUrl();
                break;
            case SY_WEB_URL:
            case CAREER_HOST:
                url = baseUrl.getReleaseUrl();
                break;
            case GG_URL:
            case YUEJUAN_URL:
            case XDBX:
            case EXTERNAL_URL:
            case CUSTOMERSERVICE:
            case IMAGE:
            case HFS_WECHAT:
                url = baseUrl.getUrl();
                break;
            case MOCK_URL:
            case CUSTOM_HOST:
                throw new IllegalArgumentException("custom host 不允许调用 baseUrl");
            default:
                // Any entry not listed above yields null, so callers must handle a null base URL.
                url = null;
        }
        return url;
    }

    /**
     * Patterns are checked in a fixed order, and only the first one found is applied; every
     * occurrence of that pattern is replaced. Later patterns are not applied even if they also
     * appear. A null input returns null.
     */
    public static String replaceUrl(String oriUrl) {
        if (oriUrl == null) {
            return null;
        }
        if (oriUrl.contains(URLREPLACE.EXAM.getUrl())) {
            return oriUrl.replace(URLREPLACE.EXAM.getUrl(), URLREPLACE.EXAM.getReplaceUrl());
        }
        if (oriUrl.contains(URLREPLACE.WRONG_ITEM.getUrl())) {
            return oriUrl.replace(URLREPLACE.WRONG_ITEM.getUrl(), URLREPLACE.WRONG_ITEM.getReplaceUrl());
        }
        if (oriUrl.contains(URLREPLACE.MESSAGE.getUrl())) {
            return oriUrl.replace(URLREPLACE.MESSAGE.getUrl(), URLREPLACE.MESSAGE.getReplaceUrl());
        }
        if (oriUrl.contains(URLREPLACE.MENTORINGS.getUrl())) {
            return oriUrl.replace(URLREPLACE.MENTORINGS.getUrl(), URLREPLACE.MENTORINGS.getReplaceUrl());
        }
        if (oriUrl.contains(URLREPLACE.EXAMV2.getUrl())) {
            return oriUrl.replace(URLREPLACE.EXAMV2.getUrl(), URLREPLACE.EXAMV2.getReplaceUrl());
        }
        return oriUrl;

    }

    /**
     * 只能创建 HFS 的 service
     */
    public static <S> S createService(Class<S> serviceClass) {

        // Always the manager registered as "hfs", so the service uses that client's base URL.
        String serviceUrl = "hfs";

        S service = YxNetworkManager.get(serviceUrl).create(serviceClass);
        return service;
    }

    /**
     * The same as createService.
     */
    public static <S> S create(Class<S> serviceClass) {
        return createService(serviceClass);
    }

    public static <S> S createServiceWithUrl(Class<S> inputServiceClass, String baseUrl) {
        String userTag = "";
        String serviceUrl = "hfs";
        // Builds the service against the given baseUrl on the "hfs" manager, with an empty user
        // tag.
        S service = YxNetworkManager.get(serviceUrl).create(baseUrl, userTag, inputServiceClass);
        return service;
    }

}
