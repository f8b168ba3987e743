/*
 * Declares no fields or methods, so an instance holds no state.
 */
package com.allalix.yxrequest.online.entity;

import java.io.Serializable;

public class PaperTime implements Serializable {
}
