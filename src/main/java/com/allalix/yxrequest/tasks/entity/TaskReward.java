/*
 * Response type with no fields or methods.
 */
package com.allalix.yxrequest.tasks.entity;

import java.io.Serializable;

public class TaskReward implements Serializable {
}
