/*
 * Adapts a UBiX NativeAd to the SDK's NativeAdvertData contract, so the rest of the SDK can read
 * title, images, price and app details without using the UBiX API. buildAdData stores the wrapped
 * ad in adModel. Every getter that reads it checks it for null and falls back to an empty string,
 * zero, -1, null or an empty list. The first entry of the UBiX image list is the main image:
 * getSrc, getWidth and getHeight read it, and getExtUrls returns the entries after it.
 */
package com.torvalia.ubix.beans;

import android.content.Context;
import android.view.View;

import com.torvalia.adsdk.lib.interf.NativeAdvertData;
import com.torvalia.adsdk.lib.model.AppInfo;
import com.torvalia.adsdk.lib.model.NativeAdvertBase;
import com.torvalia.adsdk.lib.model.PtgImageInfo;
import com.ubix.ssp.open.nativee.NativeAd;
import com.ubix.ssp.open.nativee.UBiXImage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class UbixNativeAdvertInfo extends NativeAdvertBase implements NativeAdvertData {
    /**
     * The wrapped UBiX ad; each getter that reads it checks it for null first.
     */
    private NativeAd adModel;

    /**
     * Accepts a null ad, in which case the result reports only fallback values.
     */
    public static NativeAdvertData buildAdData(NativeAd nativeAd) {
        UbixNativeAdvertInfo item = new UbixNativeAdvertInfo();
        item.adModel = nativeAd;
        return item;
    }

    /**
     * A result of -1 means no ad is wrapped.
     */
    public int getAction() {
        if (adModel != null) {
            // 0: download ad, 1: other ad
            if (adModel.isDownloadAd()) {
                return 0;
            } else {
                return 1;
            }
        }
        return -1;
    }

    public View getAdMediaView(Context context) {
        if (adModel != null && adModel.isVideoAd()) {
            return adModel.getMediaView();
        }

        return null;
    }


    /**
     * Only download ads give app details; other ads and a missing ad yield null, and the icon URL
     * is always set to an empty string.
     */
    public AppInfo getApp() {
        if (adModel != null && adModel.isDownloadAd()) {
            AppInfo appInfo = new AppInfo();
            appInfo.setName(adModel.getAppName());
            appInfo.setIcon_url("");
            appInfo.setPackage_name(adModel.getAppPackageName());
            appInfo.setAppVersion(adModel.getAppVersion());
            appInfo.setDevelopers(adModel.getAppPublisher());
            appInfo.setPrivacyProtocolUrl(adModel.getAppPrivacyLink());
            appInfo.setPermissionProtocolUrl(adModel.getAppPermissionLink());
            appInfo.setFunctionDescUrl(adModel.getAppIntroduceLink());
            return appInfo;
        }
        return null;
    }

    public String getBrand() {
        return "";
    }

    public String getDesc() {
        if (adModel != null) {
            return adModel.getDesc();
        }
        return "";
    }

    @Override
    public String getDpUrl() {
        return "";
    }

    public long getDuration() {
        if (adModel != null && adModel.isVideoAd()) {
            return adModel.getVideoDuration();
        }
        return 0;
    }

    @Override
    public Map<String, Object> getExt() {
        return null;
    }

    /**
     * Returns null when there is no ad or no image list, and an empty list when there is exactly
     * one image; three images, for example, give the URLs at indices 1 and 2.
     */
    @Override
    public List<String> getExtUrls() {
        if (adModel != null) {
            List<UBiXImage> imageList = adModel.getImageList();
            if (imageList != null && !imageList.isEmpty()) {
                List<String> urls = new ArrayList<>();
                // the first image is the main one (see getSrc), the rest are extra
                for (int i = 1; i < imageList.size(); i++) {
                    urls.add(imageList.get(i).getUrl());
                }
                return urls;

            }

        }
        return null;
    }

    @Override
    public int getHeight() {
        if (adModel != null && adModel.getImageList() != null && !adModel.getImageList().isEmpty()) {
            return adModel.getImageList().get(0).getHeight();
        }
        return 0;
    }

    /**
     * Converts every UBiX image, including the first, into a PtgImageInfo with an empty MIME type;
     * with no images it returns the shared immutable empty list, so callers must not add to the
     * result.
     */
    @Override
    public List<PtgImageInfo> getImageList() {
        if (adModel != null) {
            List<UBiXImage> imageList = adModel.getImageList();
            if (imageList != null && !imageList.isEmpty()) {

                List<PtgImageInfo> images = new ArrayList<>();
                for (int i = 0; i < imageList.size(); i++) {
                    UBiXImage image = imageList.get(i);
                    PtgImageInfo info = new PtgImageInfo();
                    info.setImageUrl(image.getUrl());
                    info.setWidth(image.getWidth());
                    info.setHeight(image.getHeight());
                    info.setMimeType("");
                    images.add(info);
                }

                return images;
            }

        }
        return Collections.EMPTY_LIST;
    }

    public String getLogo() {
        return "";
    }


    public String getMime() {
        return "";
    }

    @Override
    public long getPrice() {
        if (adModel != null) {
            return adModel.getPrice();
        }
        return 0;
    }


    public String getSource() {
        return "";
    }

    /**
     * Prefers the first image's URL and falls back to the ad's single image URL when the list is
     * null or empty.
     */
    public String getSrc() {
        if (adModel != null) {
            if (adModel.getImageList() != null && !adModel.getImageList().isEmpty()) {
                return adModel.getImageList().get(0).getUrl();
            }
            return adModel.getImageUrl();
        }
        return "";
    }

    public String getStyle() {
        return "";
    }

    public String getTitle() {
        if (adModel != null) {
            return adModel.getTitle();
        }
        return "";
    }

    /**
     * A result of 0 means no ad is wrapped.
     */
    public int getType() {
        if (adModel != null) {
            // 3: video, 1: image
            if (adModel.isVideoAd()) {
                return 3;
            }
            return 1;
        }
        return 0;
    }

    public String getUrl() {
        return "";
    }

    /**
     * Width and height both come from the first image only, and are 0 when the image list is null
     * or empty.
     */
    public int getWidth() {
        if (adModel != null && adModel.getImageList() != null && !adModel.getImageList().isEmpty()) {
            return adModel.getImageList().get(0).getWidth();
        }
        return 0;
    }

    @Override
    public boolean isSupportShake() {
        if (adModel != null) {
            return adModel.isSupportShake();
        }
        return false;
    }


}
