/*
 * Question difficulty levels, each with an integer code (1 hardest, 3 easiest) and a Chinese
 * display name.
 */
package com.allalix.networkmodule.enums;

import java.io.Serializable;

public enum QuestionLevel implements Serializable{
	DIFFICULT(1, "困难题"), MIDDLE(2, "中等题"), EASY(3, "简单题");
    private String name;
    private int value;
	private QuestionLevel(int value, String name) {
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
	 * Linear lookup by code; 0 or 4 returns null, so callers must handle a missing level.
	 */
	public static QuestionLevel getEnum(int value) {
        for (QuestionLevel or : values()) {
            if (value == or.getValue()) {
                return or;
            }
        }
        return null;
    }

}
