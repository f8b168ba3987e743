/*
 * Empty serializable type with no fields, so instances hold no values.
 */
package com.allalix.yxrequest.config.entity;

import java.io.Serializable;

public class OrangemallConfig implements Serializable {
}
