/*
 * Holds a switch that selects test or production endpoints, together with the host, port and URL
 * constants for time sync and log upload.
 */
package com.allalix.fudaolog.helper

object LogConfig {

    private var enabled = false

    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    fun isEnabled(): Boolean {
        return enabled
    }

    const val TEST_NTP_HOST: String = "test-ntp.example"
    const val TEST_NTP_PORT = 9651
    const val NTP_HOST = "ntp.example"
    const val NTP_PORT = 9651

    const val TEST_LOG_URL = "http://test-log.example"
    const val LOG_URL = "http://log.example"
}
