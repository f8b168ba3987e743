package com.allalix.hfs.fudao

data class AppInfo(val applicationId : String, val checkVersionId : String, val device: Device,
                   val aarVersion : String = "",val versionCode: Int = 0, var channel : String = "",
                   val deviceType: DeviceType? = null) {
    /**
     * Looks only at device; deviceType does not change it.
     */
    val isPhone: Boolean
        get() = device == Device.PHONE
    /** The replay player logs its page as the course-detail replay when this is set. */
    var isCourseMode = false
}
