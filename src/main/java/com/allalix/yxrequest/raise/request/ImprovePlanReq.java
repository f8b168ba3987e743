package com.allalix.yxrequest.raise.request;

import java.io.Serializable;

public class ImprovePlanReq implements Serializable {

    public ImprovePlanReq() {
    }

    public ImprovePlanReq(int arg0, String arg1) {
    }
}
