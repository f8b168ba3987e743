/*
 * Plain class with no fields, so any two instances are unequal and carry no data beyond their
 * type.
 */
package com.allalix.hfs.fudao.datasource.event

class OrderRefreshEvent {
}
