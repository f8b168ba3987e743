package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

/**
 * SOURCE retention drops this annotation after compiling, so nothing checks at runtime that a
 * string is one of these values.
 */
@Retention(AnnotationRetention.SOURCE)
annotation class PayMethodDef {

    companion object {

        const val UNKNOWN = "unknown"

        // pay through Ali Pay API and WeChat API
        const val ALIPAYWECHAT = "alipaywechat"

        // pay through Ali Huabei
        const val HUABEI = "huabei"

        // pay through China Minsheng Bank
        const val CMBC = "cmbc"
    }
}
