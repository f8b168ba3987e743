package com.allalix.hfs.fudao.datasource.net.interceptors

/**
 * The server environment requests go to; [value] is what NetConfig saves as "currentEnv".
 */
enum class ENV(val value: Int) {
    RELEASE(0),
    PRERELEASE(1),
    TEST(2);

    /**
     * The environment saved as [value]; an unknown value gives this one.
     */
    fun parseInt2ENV(value: Int): ENV = values().firstOrNull { it.value == value } ?: this
}
