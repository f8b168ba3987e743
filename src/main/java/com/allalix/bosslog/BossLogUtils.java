/*
 * Joins three or four log values with "&" and sends the result through the inherited one-argument
 * BaseLog.log under the boss_log tag.
 */
package com.allalix.bosslog;

import com.allalix.bosslog.wrapper.BossLogWrapper;
import com.allalix.commonlog.BaseLog;

class BossLogUtils extends BaseLog {

    public void log(String value1, String value2, String value3){
        // Each field goes through BossLogWrapper.placeholderIfEmpty before joining, so ("a", "b",
        // "c") becomes "a&b&c" whenever the helper returns non-empty values unchanged.
        String installId = BossLogWrapper.placeholderIfEmpty(value1);
        String userId = BossLogWrapper.placeholderIfEmpty(value2);
        String statisticId = BossLogWrapper.placeholderIfEmpty(value3);
        log(installId + "&" + userId + "&" + statisticId);
    }

    public void log(String value1, String value2, String value3, String value4){
        String installId = BossLogWrapper.placeholderIfEmpty(value1);
        String userId = BossLogWrapper.placeholderIfEmpty(value2);
        String statisticId = BossLogWrapper.placeholderIfEmpty(value3);
        String value = BossLogWrapper.placeholderIfEmpty(value4);
        log(installId + "&" + userId + "&" + statisticId + "&" + value);
    }

    @Override
    public String getTag() {
        return BossLog.TAG;
    }

}
