/*
 * Lists the fourteen standard PDF base fonts: Courier, Helvetica and Times in four styles each,
 * plus Symbol and ZapfDingbats.
 */
package com.allalix.haofenshu.pdf;

/**
 * 字体
 */

public enum CoreFont {
    /**
     * 打字机字体
     */
    COURIER,
    /**
     * 打字机字体:加粗
     */
    COURIER_BOLD,
    COURIER_OBLIQUE,
    COURIER_BOLD_OBLIQUE,
    /*
     * 无衬线体,非衬线体,黑体
     */
    HELVETICA,
    HELVETICA_BOLD,
    HELVETICA_OBLIQUE,
    HELVETICA_BOLD_OBLIQUE,
    /*
     * 衬线字体
     */
    TIMES_ROMAN,
    /**
     * 加上粗体
     */
    TIMES_BOLD,
    /**
     * 字体带倾斜
     */
    TIMES_ITALIC,
    TIMES_BOLD_ITALIC,
    /*
     * 特殊字体
     */
    SYMBOL,
    /**
     * 特殊字体
     */
    ZAPF_DINGBATS
}
