/*
 * Exam kinds, each with an integer code and a Chinese display name; getEnum maps a code back to
 * its constant.
 */
package com.allalix.networkmodule.enums;

import java.io.Serializable;

public enum ExamType implements Serializable {
	// 暂无考试 普通考试 联考
	NONE(0, "暂无考试"), QIZHONG(1, "期中考试"), QIMO(2, "期末考试"), YUEKAO(3, "月考"),JINGSAI(4,"竞赛"),
	PUTONGKAOSHI(5,"普通考试"),LIANKAO(6,"联考");
	private String name;
	private int value;

	private ExamType(int value, String name) {
		this.name = name;
		this.value = value;
	}

	public int getValue() {
		return value;
	}

	public String getName() {
		return name;
	}

	/**
	 * Scans values in order; an unknown code such as 7 gives null, so callers must check.
	 */
	public static ExamType getEnum(int value) {
		for (ExamType or : values()) {
			if (value == or.getValue()) {
				return or;
			}
		}
		return null;
	}

}
