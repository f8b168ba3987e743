/*
 * Contract for a network log entry exposed as a title and a body.
 */
package com.allalix.networklog.printer;

/**
 * 网络请求基本输出
 */

public interface BaseNetWorkTemplate {

    String getTitle();

    String getBody();
}
