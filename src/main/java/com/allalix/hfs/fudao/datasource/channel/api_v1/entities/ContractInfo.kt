package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import java.io.Serializable

/**
 * 合同信息
 */
data class ContractInfo(
        /**
         * 合同签署版本，@see ContractVersionDef 定义
         */
        val version: String = "",
        /**
         * 是否需要签署合同
         */
        val needSign: Boolean = false,
        /**
         * 姓名
         */
        val name: String = "",
        /**
         * 身份证号
         */
        val idCard: String = "",
        /**
         * 合同的电子签名
         */
        val signatureUrl: String = ""
) : Serializable
