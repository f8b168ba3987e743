/*
 * Wraps a splash express ad from the ixvovo SDK as NativeAdvertData, and only its price comes from
 * that ad. Every content getter returns a fixed placeholder: "" for text, -1 for sizes, duration
 * and action, null for lists, maps, app info and the media view, and false for shake support.
 */
package com.torvalia.yk.beans;

import android.content.Context;
import android.view.View;

import com.ixvovo.openadsdk.template.rendering.splash.SplashExpressAd;
import com.torvalia.adsdk.lib.interf.NativeAdvertData;
import com.torvalia.adsdk.lib.model.AppInfo;
import com.torvalia.adsdk.lib.model.NativeAdvertBase;
import com.torvalia.adsdk.lib.model.PtgImageInfo;

import java.util.List;
import java.util.Map;

public class YkNativeAdvertInfo extends NativeAdvertBase implements NativeAdvertData {

    /**
     * Assigned only by buildAdData and may be null, in which case getPrice returns 0.
     */
    private SplashExpressAd adModel;

    /**
     * Creates an empty instance and assigns the model to it afterward, with no check on the model.
     */
    public static NativeAdvertData buildAdData(SplashExpressAd adModel) {
        YkNativeAdvertInfo adData = new YkNativeAdvertInfo();
        adData.adModel = adModel;
        return adData;
    }

    @Override
    public int getType() {
        // Type 1 is returned for every instance, whatever ad it wraps.
        return 1;
    }

    @Override
    public String getTitle() {
        return "";
    }

    @Override
    public String getDesc() {
        return "";
    }

    @Override
    public String getSource() {
        return "";
    }

    @Override
    public String getLogo() {
        return "";
    }

    @Override
    public String getSrc() {
        return "";
    }


    @Override
    public List<PtgImageInfo> getImageList() {
        return null;
    }

    @Override
    public String getStyle() {
        return "";
    }

    @Override
    public String getMime() {
        return "";
    }

    @Override
    public String getUrl() {
        return "";
    }

    @Override
    public String getDpUrl() {
        return "";
    }

    @Override
    public int getWidth() {
        return -1;
    }

    @Override
    public int getHeight() {
        return -1;
    }

    @Override
    public long getDuration() {
        return -1;
    }

    @Override
    public String getBrand() {
        return "";
    }

    @Override
    public int getAction() {
        return -1;
    }

    @Override
    public Map<String, Object> getExt() {
        return null;
    }

    @Override
    public AppInfo getApp() {
        return null;
    }

    @Override
    public List<String> getExtUrls() {
        return null;
    }

    @Override
    public boolean isSupportShake() {
        return false;
    }

    @Override
    public View getAdMediaView(Context context) {
        return null;
    }

    @Override
    public long getPrice() {
        if (adModel != null) {
            // The cast narrows the SDK price to long, so a fractional price such as 12.9 becomes
            // 12.
            return (long) adModel.getPrice();
        }
        return 0;
    }
}
