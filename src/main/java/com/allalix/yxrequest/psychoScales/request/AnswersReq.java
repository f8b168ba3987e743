/*
 * Empty serializable type; it declares no fields or methods.
 */
package com.allalix.yxrequest.psychoScales.request;

import java.io.Serializable;

public class AnswersReq implements Serializable {
}
