package com.allalix.yxrequest.apptools;

import java.io.Serializable;
import java.util.List;

public class ExportTagReq implements Serializable {

    public ExportTagReq() {
    }

    public ExportTagReq(List<String> arg0) {
    }
}
