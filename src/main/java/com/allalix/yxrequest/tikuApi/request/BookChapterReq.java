package com.allalix.yxrequest.tikuApi.request;

import java.io.Serializable;
import java.util.List;

public class BookChapterReq implements Serializable {

    public BookChapterReq() {
    }

    public BookChapterReq(long arg0, String arg1, String arg2, List<String> arg3) {
    }
}
