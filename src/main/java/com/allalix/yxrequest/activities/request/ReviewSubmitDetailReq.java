/*
 * A serializable request type with no fields or methods of its own.
 */
package com.allalix.yxrequest.activities.request;

import java.io.Serializable;

public class ReviewSubmitDetailReq implements Serializable {
}
