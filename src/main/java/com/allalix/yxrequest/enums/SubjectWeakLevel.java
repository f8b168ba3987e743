/*
 * Maps the integer codes 1, 2 and 3 to advantage, level and weak judgements, each with a Chinese
 * display label.
 */
package com.allalix.yxrequest.enums;

import java.io.Serializable;

/**
 * describe :<p>优劣势的等级枚举</p>
 */
public enum SubjectWeakLevel  implements Serializable {
    ADVANTAGE(1,"优势"),
    NOTCHANGE(2,"持平"),
    WEAK(3,"劣势");

    private String name;
    private int value;

    SubjectWeakLevel(int value,String name){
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
     * 根据value 获取对应的枚举类
     */
    public static SubjectWeakLevel getEnum(int value){
        for(SubjectWeakLevel state : SubjectWeakLevel.values()){
            if(value == state.getValue()){
                return state;
            }
        }
        // Any other code, such as 0, falls back to NOTCHANGE rather than null.
        return NOTCHANGE;
    }
}
