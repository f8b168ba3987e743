/*
 * Subject standing levels (advantage 1, level 2, weak 3), each with an integer code and a Chinese
 * display name, mapped back from a code by getEnum.
 */
package com.allalix.networkmodule.enums;

import java.io.Serializable;

public enum SubjectWeakLevel implements Serializable {
	ADVANTAGE(1, "优势"), NOTCHANGE(2, "持平"), WEAK(3, "劣势");
	private String name;
	private int value;

	private SubjectWeakLevel(int value, String name) {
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
	 * An unmatched code returns null.
	 */
	public static SubjectWeakLevel getEnum(int value) {
        for (SubjectWeakLevel or : values()) {
            if (value == or.getValue()) {
                return or;
            }
        }
        return null;
    }

}
