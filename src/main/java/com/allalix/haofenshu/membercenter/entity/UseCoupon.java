package com.allalix.haofenshu.membercenter.entity;

import java.io.Serializable;

public class UseCoupon implements Serializable{

    public long start;
    public long end;
}
