/*
 * Has no members at all; instances differ only by identity.
 */
package com.allalix.yxrequest.lottery.entity;

import java.io.Serializable;

public class DrawsList implements Serializable {
}
