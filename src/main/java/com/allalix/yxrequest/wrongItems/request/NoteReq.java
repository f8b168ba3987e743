package com.allalix.yxrequest.wrongItems.request;

import java.io.Serializable;

public class NoteReq implements Serializable {

    public NoteReq() {
    }

    public NoteReq(String arg0, String arg1) {
    }
}
