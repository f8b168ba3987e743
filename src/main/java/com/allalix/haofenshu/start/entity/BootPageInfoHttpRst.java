/*
 * Response wrapper that adds one BootPageInfo object, held in data, to the inherited HttpResult
 * fields. data is null until set.
 */
package com.allalix.haofenshu.start.entity;

import com.allalix.haofenshu.common.HttpResult;

import java.io.Serializable;

public class BootPageInfoHttpRst extends HttpResult implements Serializable {
    private BootPageInfo data;

    public BootPageInfo getData() {
        return data;
    }

    public void setData(BootPageInfo data) {
        this.data = data;
    }
}
