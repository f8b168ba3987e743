/*
 * A serializable type with no fields or methods of its own.
 */
package com.allalix.yxrequest.activities.entity;

import java.io.Serializable;

public class DiversionAddress implements Serializable {
}
