/*
 * Supplies the device and app fields used in a log record. OS version, model and brand come from
 * Build. Device id, device type and screen size come from CommonUtils using the stored Context.
 * Account, user type, user id and network type are empty strings, while OS, app id, app version
 * and package name are fixed literals. Every getter except isEnabled writes a debug line to
 * Logcat, and isEnabled returns true.
 */
package com.allalix.commonlog.template;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.allalix.commonlog.utils.CommonUtils;

public class DefaultBaseLogTemplate implements BaseLogTemplate {

    private Context context;
    public DefaultBaseLogTemplate(Context context){
        this.context = context;
    }

    @Override
    public String getAccount() {
        Log.d("DefaultBaseLogTemplate","getAccount");
        return "";
    }

    @Override
    public String getUserType() {
        Log.d("DefaultBaseLogTemplate","getUserType");
        return "";
    }

    @Override
    public String getUserId() {
        Log.d("DefaultBaseLogTemplate","getUserId");
        return "";
    }

    @Override
    public String getDeviceId() {
        // The device id comes from CommonUtils.getImei with the stored Context, and the value is
        // printed to Logcat before it is returned.
        String imei =  CommonUtils.getImei(context);
        Log.d("DefaultBaseLogTemplate","getDeviceId = "+imei);
        return imei;
    }

    @Override
    public String getOs() {
        Log.d("DefaultBaseLogTemplate","getOS = android");
        return "android";
    }

    @Override
    public String getOsVersion() {
        Log.d("DefaultBaseLogTemplate","getAccount");
        return Build.VERSION.RELEASE;
    }

    @Override
    public String getDeviceModel() {
        Log.d("DefaultBaseLogTemplate","getAccount");
        return Build.MODEL;
    }

    @Override
    public String getAppId() {
        Log.d("DefaultBaseLogTemplate","getAccount");
        return "hfsfd";
    }

    @Override
    public String getAppVersion() {
        Log.d("DefaultBaseLogTemplate","getAccount");
        return "123";
    }

    @Override
    public String getNetworkType() {
        Log.d("DefaultBaseLogTemplate","getAccount");
        return "";
    }

    @Override
    public String getPackageName() {
        Log.d("DefaultBaseLogTemplate","getAccount");
        return "com.allalix.hfs.debug";
    }

    @Override
    public Boolean isEnabled() {
        return true;
    }

    @Override
    public String getDeviceType() {
        Log.d("DefaultBaseLogTemplate","getAccount");
        // Returns "tablet" when CommonUtils.isTablet reports true for the Context, otherwise
        // "phone".
        return CommonUtils.isTablet(context)?"tablet":"phone";
    }

    @Override
    public String getScreenWidth() {
        Log.d("DefaultBaseLogTemplate","getAccount");
        // The width from CommonUtils is turned into decimal text, as the template's getters return
        // Strings; for example 1080 becomes "1080". getScreenHeight does the same.
        return String.valueOf(CommonUtils.getScreenWidth(context));
    }

    @Override
    public String getScreenHeight() {
        Log.d("DefaultBaseLogTemplate","getAccount");
        return String.valueOf(CommonUtils.getScreenHeight(context));
    }

    @Override
    public String getBrand() {
        Log.d("DefaultBaseLogTemplate","getAccount");
        return Build.BRAND;
    }
}
