/*
 * An empty serializable type that declares no fields and no methods.
 */
package com.allalix.yxrequest.userCenter.entity;

import java.io.Serializable;

public class CustomProfile implements Serializable {
}
