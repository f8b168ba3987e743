/*
 * Has no fields or methods, so it holds nothing.
 */
package com.allalix.yxrequest.psychoScales.entity;

import java.io.Serializable;

public class PsyTestEntity implements Serializable {
}
