package com.allalix.haofenshu.utils;

import com.allalix.hfs.preference.CommonSPCache;
import com.allalix.hfs.preference.StudentInfoSPCache;
import com.allalix.hfs.preference.UserInfoSPCache;

/**
 * The student app's view of the stored user and student preferences.
 */
public class PrefUtil {

    /**
     * The path parameter of the membership trial-upgrade page ("#/tasteUpgrade/&lt;param&gt;"):
     * the signed-in user's id.
     */
    public static String getUpgradeParam() {
        return CommonSPCache.getUserId();
    }

    /**
     * The end time of the student's membership, 0 when none was stored.
     */
    public static long c() {
        return StudentInfoSPCache.getMemberEnd();
    }

    public static void setNickName(String nickName) {
        UserInfoSPCache.setNickname(nickName);
    }
}
