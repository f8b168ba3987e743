/*
 * A serializable type with no fields or methods of its own.
 */
package com.allalix.yxrequest.v3.exam.entity;

import java.io.Serializable;

public class ItemQuesScore implements Serializable {
}
