package com.allalix.yxrequest.wrongItems.entity;

import java.io.Serializable;

public class WrongItem implements Serializable {

    public static class WrongDetail implements Serializable {
    }
}
