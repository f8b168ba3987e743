/*
 * Declares no fields; LevelService.getLevelScore returns it as data.
 */
package com.allalix.yxrequest.career.level;

import java.io.Serializable;

public class LevelQueryResult implements Serializable {
}
