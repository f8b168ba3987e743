/*
 * Has no fields, so it carries no data of its own.
 */
package com.allalix.yxrequest.imageServ.entity;

import java.io.Serializable;

public class BdyCheckKeyResult implements Serializable {
}
