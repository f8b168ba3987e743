/*
 * Read-only draw outcome made of three strings: bonusKey, name and specificationKey.
 */
package com.allalix.yxrequest.creditmall.entity;

import java.io.Serializable;

public class LuckyDrawResult implements Serializable {
    private String bonusKey;
    private String name;
    private String specificationKey;

    public String getBonusKey() {
        return bonusKey;
    }

    public String getName() {
        return name;
    }

    public String getSpecificationKey() {
        return specificationKey;
    }
}
