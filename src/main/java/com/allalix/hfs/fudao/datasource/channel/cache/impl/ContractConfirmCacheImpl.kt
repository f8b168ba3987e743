/*
 * Persists the contract-confirmation form fields (name, ID number, email, contact address with its
 * code, and detail address) as string entries in the injected YxSP store. None of the properties
 * has a backing field. Every read calls getString with an empty-string default, so a field that
 * was never saved reads as "". Every assignment writes straight through with putString.
 */
package com.allalix.hfs.fudao.datasource.channel.cache.impl

import com.allalix.hfs.fudao.datasource.channel.cache.ContractConfirmCache
import com.allalix.yxsp.YxSP

class ContractConfirmCacheImpl(private val yxSP: YxSP) : ContractConfirmCache {
    companion object {
        private const val KEY_USERNAME = "key_username"
        private const val KEY_IDNUMBER = "key_idNumber"
        private const val KEY_EMAIL = "key_email"

        /**
         * The contact address is stored under two separate keys, its text and its code, and
         * nothing in this class keeps the two in step. A caller that changes one should set the
         * other as well.
         */
        private const val KEY_CONTACT_ADDRESS = "key_contact_address"
        private const val KEY_CONTACT_ADDRESS_CODE = "key_contact_address_code"
        private const val KEY_DETAIL_ADDRESS = "key_detail_address"
    }


    override var username: String
        get() = yxSP.getString(KEY_USERNAME, "")
        set(value) = yxSP.putString(KEY_USERNAME, value)

    override var idNumber: String
        get() = yxSP.getString(KEY_IDNUMBER, "")
        set(value) = yxSP.putString(KEY_IDNUMBER, value)

    override var email: String
        get() = yxSP.getString(KEY_EMAIL, "")
        set(value) = yxSP.putString(KEY_EMAIL, value)

    override var contactAddress: String
        get() = yxSP.getString(KEY_CONTACT_ADDRESS, "")
        set(value) = yxSP.putString(KEY_CONTACT_ADDRESS, value)

    override var contactAddressCode: String
        get() = yxSP.getString(KEY_CONTACT_ADDRESS_CODE, "")
        set(value) = yxSP.putString(KEY_CONTACT_ADDRESS_CODE, value)

    override var detailAddress: String
        get() = yxSP.getString(KEY_DETAIL_ADDRESS, "")
        set(value) = yxSP.putString(KEY_DETAIL_ADDRESS, value)

}
