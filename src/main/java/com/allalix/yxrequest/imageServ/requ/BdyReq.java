/*
 * Has no fields or methods; an instance carries no data.
 */
package com.allalix.yxrequest.imageServ.requ;

import java.io.Serializable;

public class BdyReq implements Serializable {
}
