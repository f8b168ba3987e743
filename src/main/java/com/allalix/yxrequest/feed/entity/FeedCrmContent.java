package com.allalix.yxrequest.feed.entity;

import java.io.Serializable;

public class FeedCrmContent implements Serializable {

    public static class FunctionDiversion implements Serializable {
    }
}
