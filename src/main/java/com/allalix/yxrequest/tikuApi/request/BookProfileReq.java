package com.allalix.yxrequest.tikuApi.request;

import java.io.Serializable;

public class BookProfileReq implements Serializable {
    private BookProfileReq.BookProfile bookProfile;

    public BookProfileReq.BookProfile getBookProfile() {
        return bookProfile;
    }

    public static class BookProfile implements Serializable {
    }

    public static class BookProfileBean implements Serializable {

        public static class BooksBean implements Serializable {
        }
    }
}
