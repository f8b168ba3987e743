/*
 * A serializable type that declares no fields or methods of its own.
 */
package com.allalix.yxrequest.career;

import java.io.Serializable;

public class UseCounts implements Serializable {
}
