package com.allalix.haofenshu.start.entity;

import java.io.Serializable;

/**
 * The boot-page answer's data. No file reads a member of it, so it holds none.
 */
public class BootPageInfo implements Serializable {
}
