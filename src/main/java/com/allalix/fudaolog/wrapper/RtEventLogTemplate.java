/*
 * Supplies the timestamp and network type that RtLogWrapper writes into every event line.
 */
package com.allalix.fudaolog.wrapper;

public interface RtEventLogTemplate {
    /**
     * 返回日志打印的时间戳（矫正过的，毫秒）
     */
    String getTimestamp();

    /**
     * 返回网络类型
     */
    String getNetworkType();
}
