/*
 * Empty serializable type with no fields, so each instance is the same and holds nothing.
 */
package com.allalix.yxrequest.career.vip.entity;

import java.io.Serializable;

public class RefreshCareerVipEvent implements Serializable {
}
