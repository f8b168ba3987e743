package com.allalix.haofenshu.membercenter.entity;

import java.io.Serializable;

/**
 * A practice-package purchase of the old purchase records. No file reads a member of it, so it holds none.
 */
public class PracticeRechargeRecord implements Serializable {
}
