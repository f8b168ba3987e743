package com.allalix.networklog.data;

import java.util.List;

/**
 * The message of one network-log upload: the HTTP transactions of one log file.
 */
public class Msg implements java.io.Serializable {
    private List<HttpTransaction> list;

    public List<HttpTransaction> getList() {
        return list;
    }

    public void setList(List<HttpTransaction> list) {
        this.list = list;
    }
}
