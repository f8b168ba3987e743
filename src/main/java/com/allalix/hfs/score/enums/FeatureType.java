/*
 * Lists the home feature entries, each with a tag code, a display name, an icon resource and a
 * type number that groups them. getTagCodes turns the constants of one type into FeatureData in
 * declaration order. getIconsByFeature maps FeatureData back to icons by matching tag codes, and
 * tranToXdbxTarget turns XD tag codes into numeric target strings. The setters change the enum
 * constants themselves, so any later caller in the process sees the change.
 */
package com.allalix.hfs.score.enums;

import android.support.annotation.DrawableRes;

import com.allalix.hfs.R;
import com.allalix.hfs.score.helper.FeatureData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 新特性的tag code
 */
public enum FeatureType implements Serializable {
    /**
     * The last argument is the type: these eight entries use 2, the value of STU_TYPE.
     */
    KHZY("KHZY", "考后作业", R.drawable.home_icon_khzy,2),
    AI_ZWPG("AI_ZWPG" , "AI作文批改", R.drawable.home_icon_ai_zwpg,2),
    KC("KC" , "课程" , R.drawable.home_icon_kc,2),
    TBX("TBX", "练习", R.drawable.home_icon_tbx,2),
    ZSK("ZSK", "试卷下载", R.drawable.home_icon_zsk,2),
    TCCL("TCCL", "同城测练", R.drawable.home_icon_tccl,2),
    WDBJ("WDBJ", "我的班级", R.drawable.home_icon_wdbj,2),
    ZYCY("ZYCY", "在线考试", R.drawable.home_icon_sjzy,2),
    /**
     * These seven entries use type 1, TOOLS_TYPE. Each of them except SYGH also has a number in
     * tranToXdbxTarget.
     */
    XD_YYDC("XD_YYDC", "英语单词", R.drawable.home_icon_yydc,1),
    SYGH("SYGH", "生涯测评", R.drawable.icon_home_sygh,1),
    XD_ZXS("XD_ZXS", "自习室", R.drawable.icon_tools_xdbx_zxs,1),
    XD_ZXJH("XD_ZXJH", "作息计划", R.drawable.icon_tools_xdbx_zxjh,1),
    XD_PZST("XD_PZST", "拍照搜题", R.drawable.icon_tools_xdbx_pzst,1),
    XD_SJFX("XD_SJFX", "试卷翻新", R.drawable.icon_tools_xdbx_sjfx,1),
    XD_CJGL("XD_CJGL", "成绩管理", R.drawable.icon_tools_xdbx_cjgl,1),
    /*
     * Entries the home features grid still handles by tag (clicks, filters) but does not list:
     * type -1 like OTHER, so getTagCodes leaves them out.
     */
    SJZY("SJZY", "暑假作业", R.drawable.home_icon_sjzy,-1),
    XD_ZWPG("XD_ZWPG", "作文批改", R.drawable.home_icon_ai_zwpg,-1),
    YY("YY", "英语单词", R.drawable.home_icon_yydc,-1),
    SXB("SXB", "升学帮", R.drawable.icon_home_sygh,-1),
    TUI_JIAN("TUI_JIAN", "推荐", R.drawable.home_icon_lxg,-1),
    LIAO_JIE("LIAO_JIE", "了解我们", R.drawable.home_icon_lxg,-1),
    TUAN_GOU("TUAN_GOU", "团购", R.drawable.icon_hot,-1),
    OTHER("OTHER" , "" , R.drawable.icon_home_sygh,-1);


    /**
     * Group values for the type field. No constant above starts with 0 or 3, so
     * getTagCodes(EXAM_TYPE) and getTagCodes(RESOURCE_TYPE) return empty lists unless setType has
     * changed a constant.
     */
    public static final int EXAM_TYPE = 0;
    public static final int TOOLS_TYPE = 1;
    public static final int STU_TYPE = 2;
    public static final int RESOURCE_TYPE = 3;


    private String tagCode;

    private String name;

    @DrawableRes
    private int icon;

    private int type;

    FeatureType(String tagCode, String name, @DrawableRes int icon,int type) {
        this.tagCode = tagCode;
        this.name = name;
        this.icon = icon;
        this.type = type;
    }

    public int getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public String getTagCode() {
        return tagCode;
    }

    public int getType() {
        return type;
    }

    public void setTagCode(String tagCode) {
        this.tagCode = tagCode;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Builds a new FeatureData on every call from the constant's current values.
     */
    public static FeatureData enumToData(FeatureType featureType) {
        return new FeatureData(featureType.getName(),
                featureType.getTagCode(), featureType.getIcon(), featureType.getType());
    }

    /**
     * The output follows input order. A code with no matching constant, or a null code, adds
     * nothing, so the list can be shorter than the input; while tag codes stay unique, each input
     * adds at most one icon.
     */
    public static List<Integer> getIconsByFeature(List<FeatureData> tagCodes) {
        List<Integer> iconRes = new ArrayList<>();
        FeatureType[] featureTypes = FeatureType.values();
        for (FeatureData tc : tagCodes) {
            for (FeatureType featureType : featureTypes) {
                if (featureType.getTagCode().equals(tc.getTagCode())) {
                    iconRes.add(featureType.getIcon());
                }
            }
        }
        return iconRes;
    }

    /**
     * Matches the exact type. For example, getTagCodes(1) gives the seven entries from XD_YYDC to
     * XD_CJGL, and getTagCodes(-1) gives the eight hidden entries ending with OTHER.
     */
    public static List<FeatureData> getTagCodes(int type) {
        FeatureType[] featureTypes = FeatureType.values();
        List<FeatureData> list = new ArrayList<>();
        for (int i = 0; i < featureTypes.length; i++) {
            if (featureTypes[i].getType() == type){
                list.add(enumToData(featureTypes[i]));
            }
        }
        return list;
    }
    /**
     * Returns null for unmapped codes, e.g. "KHZY", while "XD_PZST" gives "4" and "XD_ZWPG" "6".
     */
    public static String tranToXdbxTarget(String tagCode) {
        // The map is rebuilt on every call; a null tagCode also yields null.
        Map<String, String> map = new HashMap<String, String>();
        map.put("XD_YYDC", "1");
        map.put("XD_ZXS", "2");
        map.put("XD_ZXJH", "3");
        map.put("XD_PZST", "4");
        map.put("XD_SJFX", "5");
        map.put("XD_ZWPG", "6");
        map.put("XD_CJGL","7");
        return map.get(tagCode);
    }
}
