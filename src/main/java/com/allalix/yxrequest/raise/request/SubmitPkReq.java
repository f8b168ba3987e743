/*
 * Request wrapping a list of ResponsePk submissions; the list is stored by reference, so changes
 * made after construction are carried too.
 */
package com.allalix.yxrequest.raise.request;

import com.allalix.yxrequest.raise.entity.pk.ResponsePk;
import java.io.Serializable;
import java.util.List;

public class SubmitPkReq implements Serializable {
    private List<ResponsePk> responsesSubmits;

    public SubmitPkReq() {
    }

    public SubmitPkReq(List<ResponsePk> responsesSubmits) {
        this.responsesSubmits = responsesSubmits;
    }
}
