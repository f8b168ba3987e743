package com.allalix.yxrequest.creditmall.request;

import com.allalix.yxrequest.enums.VirtualGoodCode;
import java.io.Serializable;

public class ExchangeServiceReq implements Serializable {

    public ExchangeServiceReq() {
    }

    public ExchangeServiceReq(VirtualGoodCode arg0, String arg1, String arg2, String arg3, String arg4) {
    }

    public ExchangeServiceReq(VirtualGoodCode arg0, String arg1, String arg2) {
    }

    public ExchangeServiceReq(VirtualGoodCode arg0, String arg1, String arg2, String arg3) {
    }
}
