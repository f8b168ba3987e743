/*
 * Wraps a server reply whose data is a public list of RedPacket coupons.
 */
package com.allalix.haofenshu.membercenter.entity;

import com.allalix.haofenshu.common.HttpResult;

import java.io.Serializable;
import java.util.List;

public class RedPacketsHttpRst extends HttpResult implements Serializable {
    public List<RedPacket> data;
}
