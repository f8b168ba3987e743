/*
 * Declares readable and writable name, id number, email and address values for contract
 * confirmation.
 */
package com.allalix.hfs.fudao.datasource.channel.cache

interface ContractConfirmCache {

    var username: String


    var idNumber: String

    var email: String
    var contactAddress: String
    var contactAddressCode: String
    var detailAddress: String

}
