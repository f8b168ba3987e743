package com.allalix.hfs;

/**
 * Which client the running app is: the student app or the parent app (HfsApp.getClientType).
 */
public enum ClientType {
    STUDENT,
    PARENT
}
