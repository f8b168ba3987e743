package com.allalix.yxrequest.raise.request;

import com.allalix.yxrequest.raise.entity.pk.ResponsePk;
import java.io.Serializable;
import java.util.List;

public class SubmitPkReq implements Serializable {

    public SubmitPkReq() {
    }

    public SubmitPkReq(List<ResponsePk> arg0) {
    }
}
