/*
 * Has no members, so its instances carry no state.
 */
package com.allalix.yxrequest.payments.entity;

import java.io.Serializable;

public class ReportGoodList implements Serializable {
}
