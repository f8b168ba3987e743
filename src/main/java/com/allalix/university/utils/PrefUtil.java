/*
 * Reads and writes the university region string in UserInfoSPCache; both static methods are
 * synchronized on the PrefUtil class.
 */
package com.allalix.university.utils;

import com.allalix.hfs.preference.UserInfoSPCache;

public class PrefUtil {

    public static synchronized String getSavedUserInfo(){
        return UserInfoSPCache.getUniversityRegion();
    }

    public static synchronized void saveUserInfo(String userInfo) {
        UserInfoSPCache.setUniversityRegion(userInfo);
    }

}
