/*
 * Plain class holding a homework id; without data, equality is by instance, not by id.
 */
package com.allalix.hfs.fudao.datasource.event

class HomeworkRefreshEvent(val homeworkId: String) {
}
