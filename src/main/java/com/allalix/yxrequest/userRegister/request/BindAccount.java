/*
 * Holds three strings, code, telephone and captcha, and has no getters.
 */
package com.allalix.yxrequest.userRegister.request;

import java.io.Serializable;

public class BindAccount implements Serializable {
    private String captcha;
    private String code;
    private String telephone;

    public BindAccount() {
    }

    /**
     * Parameters run code, telephone, captcha. All three are strings, so the compiler cannot catch
     * a wrong order.
     */
    public BindAccount(String code, String telephone, String captcha) {
        this.code = code;
        this.telephone = telephone;
        this.captcha = captcha;
    }
}
