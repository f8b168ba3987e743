/*
 * Lists the virtual goods of the points mall, each with a numeric code and a display name. The
 * @SerializedName strings let Gson read and write a constant as its code in text, such as the map
 * key "2001". getEnum does the same lookup from an int. Codes group by their first digit: 1
 * member, 2 function tickets, 3 promotion discounts, 4 points.
 */
package com.allalix.yxrequest.enums;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public enum VirtualGoodCode implements Serializable{

    /** 会员体验券 */
    @SerializedName("1001")
    EXPERIENCE_MEMBER(1001, "会员体验券"),

    /** 成绩分析报告功能券 */
    @SerializedName("2001")
    FUNCTION_EXAM_ANALYSIS(2001, "成绩分析报告"),

    /** 成绩八卦报告功能券 */
    @SerializedName("2002")
    FUNCTION_EXAM_GOSSIP(2002, "成绩八卦报告"),

    /** 联考报告 */
    @SerializedName("2013")
    FUNCTION_EXAM_LIANKAO(2013, "成绩联考报告"),

    /** 成绩PK券功能券 */
    @SerializedName("2003")
    FUNCTION_EXAM_PK(2003, "成绩PK"),

    /** 学霸答案功能券 */
    @SerializedName("2004")
    FUNCTION_XUEBA_ANSWER(2004, "学霸答案"),

    /** 班级穿越 */
    @SerializedName("2005")
    FUNCTION_CROSS(2005, "班级穿越"),

    /** 模拟成绩 */
    @SerializedName("2006")
    FUNCTION_SIMULATION(2006, "模拟成绩"),

    /** 智能练习 */
    @SerializedName("2007")
    FUNCTION_SPECIFIC_PRACTICE(2007, "智能练习"),

    /**
     * 知识点练习
     */
    @SerializedName("2008")
    FUNCTION_KNOWLEDGE_PRACTICE(2008, "知识点练习"),

    /**
     * 同步练习
     */
    @SerializedName("2009")
    FUNCTION_SYNC_PRACTICE(2009, "同步练习"),

    /**
     * 失分回顾解锁功能券
     */
    @SerializedName("2010")
    FUNCTION_CUOTIBEN_UNLOCK(2010, "失分回顾解锁"),

    /**
     * 知识库试题答案
     */
    @SerializedName("2011")
    FUNCTION_KNOWLEDGE_LIB_ANSWER(2011, "知识库试题答案"),

    /**
     * 知识库下载
     */
    @SerializedName("2012")
    FUNCTION_KNOWLEDGE_LIB_DOWNLOAD(2012, "知识库下载"),

    /**
     * 试题统计分析
     */
    @SerializedName("2014")
    FUNCTION_PAPER_STATISTICS_ANALYSIS(2014, "试题统计分析"),

    @SerializedName("2020")
    FUNCTION_PAPER_DOWNLOAD(2020, "试卷下载券"),

    @SerializedName("2021")
    FUNCTION_COURSE_VIEW(2021, "课程观看券"),

    @SerializedName("2022")
    FUNCTION_CAREER_EVALUATION(2022, "生涯测评券"),

    @SerializedName("2023")
    FUNCTION_WRONG_EXPORT(2023, "错题导出券"),

    @SerializedName("3001")
    PROMOTION_MEMBER_COUPON(3001, "会员红包折扣"),

    @SerializedName("3002")
    PROMOTION_LIVE_COURSE(3002, "直播课折扣红包"),

    @SerializedName("4001")
    POINT(4001, "积分"),
    ;
    private String name;
    private int code;

    VirtualGoodCode(int code, String name) {
        this.name = name;
        this.code = code;
    }

    /**
     * Scans values() in declared order and returns the first matching constant, so getEnum(2013)
     * gives FUNCTION_EXAM_LIANKAO; an unknown code such as 9999 yields null, which callers must
     * check.
     */
    public static VirtualGoodCode getEnum(int code) {
        for (VirtualGoodCode virtualGoodCode : VirtualGoodCode.values()) {
            if (code == virtualGoodCode.getCode()) {
                return virtualGoodCode;
            }
        }
        return null;
    }

    public int getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
