package com.allalix.user.exchange;

import com.allalix.hfs.HfsCommonPref;
import com.allalix.hfs.preference.StudentInfoSPCache;
import com.allalix.yxrequest.config.entity.SchoolConfig;

/**
 * The balances the exchange screen checks before buying (kept with the student's other values)
 * and the school config.
 */
public class ConfigInfo {

    public static float getStudyCoin() {
        return StudentInfoSPCache.getStudyCoinFloat();
    }

    public static void setStudyCoin(float studyCoin) {
        StudentInfoSPCache.setStudyCoinFloat(studyCoin);
    }

    /** The credit points. */
    public static int getPoint() {
        return StudentInfoSPCache.getCreditCount();
    }

    public static void setPoint(int point) {
        StudentInfoSPCache.setCreditCount(point);
    }

    public static SchoolConfig getSchoolConfig() {
        return HfsCommonPref.getSchoolConfig();
    }
}
