/*
 * Serializable type with no fields or methods, so instances are empty.
 */
package com.allalix.yxrequest.payments.entity;

import java.io.Serializable;

public class CoinRecords implements Serializable {
}
