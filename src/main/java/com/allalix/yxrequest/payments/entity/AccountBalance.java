/*
 * Declares no members, so an instance carries no state of its own.
 */
package com.allalix.yxrequest.payments.entity;

import java.io.Serializable;

public class AccountBalance implements Serializable {
}
