/*
 * Exposes one string id through getId, with no setter.
 */
package com.allalix.yxrequest.apptools;

import java.io.Serializable;

public class QuesMarkReq implements Serializable {
    private String id;

    public String getId() {
        return id;
    }
}
