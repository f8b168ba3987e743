package com.allalix.hfs.fudao.datasource.channel.cache

/**
 * Six separate string fields; each setter pairs only with the getter of the same number, whatever
 * its parameter is named.
 */
interface ContractConfirmCache {

    fun setContractField1(field1: String)

    fun getContractField1(): String

    fun setContractField2(field2: String)
    fun getContractField2(): String

    fun setContractField3(field3: String)
    fun getContractField3(): String
    fun setContractField4(field1: String)
    fun getContractField4(): String
    fun setContractField5(field2: String)
    fun getContractField5(): String
    fun setContractField6(field3: String)
    fun getContractField6(): String

}
