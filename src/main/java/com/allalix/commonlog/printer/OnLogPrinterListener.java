/*
 * Callback that receives a finished log line as one string.
 */
package com.allalix.commonlog.printer;

public interface OnLogPrinterListener {
    void onLog(String log);
}
