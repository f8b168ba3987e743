/*
 * Declares no fields or methods, so an instance is empty.
 */
package com.allalix.yxrequest.psychoScales.entity;

import java.io.Serializable;

public class PsyInviteEntity implements Serializable {
}
