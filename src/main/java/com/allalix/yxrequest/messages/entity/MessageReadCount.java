/*
 * Carries no fields; it only marks a Serializable type that holds no data.
 */
package com.allalix.yxrequest.messages.entity;

import java.io.Serializable;

public class MessageReadCount implements Serializable {
}
