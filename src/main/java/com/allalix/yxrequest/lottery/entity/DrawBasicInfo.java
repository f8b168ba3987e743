/*
 * An empty Serializable type: it has no fields, so nothing is read or written.
 */
package com.allalix.yxrequest.lottery.entity;

import java.io.Serializable;

public class DrawBasicInfo implements Serializable {
}
