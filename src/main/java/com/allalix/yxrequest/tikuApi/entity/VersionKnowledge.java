/*
 * An empty serializable type that declares no fields and no methods.
 */
package com.allalix.yxrequest.tikuApi.entity;

import java.io.Serializable;

public class VersionKnowledge implements Serializable {
}
