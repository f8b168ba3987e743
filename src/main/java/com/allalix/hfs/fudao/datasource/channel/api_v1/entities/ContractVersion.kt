/*
 * Lists contract versions, each paired with its string form in value.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

enum class ContractVersion(val value: String) {
    DEFAULT("default"),
    NEED_SIGN("need_sign")
}
