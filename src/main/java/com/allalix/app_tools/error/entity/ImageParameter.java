/*
 * Describes one image by its Uri, a flag, a storage key and a byte size, and builds the object
 * keys that images are stored under. Each key combines a fixed prefix, the user account with
 * leading zeros removed, and the current time in milliseconds.
 */
package com.allalix.app_tools.error.entity;

import android.net.Uri;
import android.text.TextUtils;

import com.allalix.hfs.preference.CommonSPCache;

import java.io.Serializable;

public class ImageParameter implements Serializable {

    private String flag;
    private long size;
    private String key;
    private Uri uri;

    public ImageParameter(Uri uri,String flag,String key){
        this.uri = uri;
        this.key = key;
        this.flag = flag;
    }

    /**
     * Example: account 00123, time 1000 and count 2 give production/cuoti/123/10002.jpg. Because
     * count is appended straight after the time, keys made in the same millisecond differ only by
     * count.
     */
    public static String createKey(int count){
        String time = System.currentTimeMillis() + "";
        String phoneNum = getSubStr(CommonSPCache.getUserAccount() + "");

        String objectName = "production/cuoti/"+phoneNum+"/";

        return objectName + time + count + ".jpg";
    }

    /**
     * Uses the same layout under the temp prefix but without a count, so two calls in the same
     * millisecond give the same key.
     */
    public static String createKeyTemp(){
        String time = System.currentTimeMillis() + "";
        String phoneNum = getSubStr(CommonSPCache.getUserAccount() + "");
        String objectName = "production/temp/"+phoneNum+"/";

        return objectName + time + ".jpg";
    }

    // Strips leading zeros; returns null for empty input
    private static String getSubStr(String strs){
        if(TextUtils.isEmpty(strs)){
            return null;
        }else{
            if(!strs.startsWith("0")){
                return strs;
            }else{
                // Example: 0012 becomes 12, and 000 becomes an empty string, not null.
                return strs.replaceAll("^(0+)","");
            }
        }
    }



    public String getFlag() {
        // A null flag or key is read back as an empty string.
        return flag == null ? "" : flag;
    }

    public String getKey() {
        return key == null ? "" : key;
    }

    public long getSize() {
        // Divides the stored size by 1024 and rounds up, so 1 gives 1, 1024 gives 1, 1025 gives 2
        // and 0 gives 0.
        return (long)Math.ceil(size / 1024.0);
    }

    public Uri getUri() {
        return uri;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }
}
