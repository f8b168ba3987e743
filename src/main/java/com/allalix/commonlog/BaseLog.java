/*
 * Base for tagged loggers: log prefixes the helper's printer id for getTag() and writes at error
 * level. It does nothing when logging is disabled or the text is empty, and it swallows any
 * exception.
 */
package com.allalix.commonlog;

import android.text.TextUtils;

public abstract class BaseLog {

    public abstract String getTag();

    public void log(String log) {
        if (!YxLogger.getInstance().isLogEnabled())
            return;
        if (TextUtils.isEmpty(log))
            return;
        try {
            YxLogger.getInstance().getLogger().e(YxLogger.getInstance().getLogHelper().getPrinterId(getTag()) + log);
        } catch (Exception e) {
        }
    }


}
