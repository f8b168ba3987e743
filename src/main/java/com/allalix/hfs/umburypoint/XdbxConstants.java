/*
 * Lists string keys as public static final literals whose values are the constant names in
 * lowercase. The seven DIVERSION_SHOW_ keys and the seven JUMP_CLICK_ keys use the same seven
 * endings, from words to achv, so each show key has a click key with the same ending.
 */
package com.allalix.hfs.umburypoint;

public class XdbxConstants {
    public static final String ENTER_INTRO = "enter_intro";
    public static final String DIVERSION_SHOW_WORDS = "diversion_show_words";
    public static final String DIVERSION_SHOW_SELFSTUDY = "diversion_show_selfstudy";
    public static final String DIVERSION_SHOW_SCHED = "diversion_show_sched";
    public static final String DIVERSION_SHOW_SEARCHQUESTIONS = "diversion_show_searchquestions";
    public static final String DIVERSION_SHOW_REFURBISH = "diversion_show_refurbish";
    public static final String DIVERSION_SHOW_COMPOSITION = "diversion_show_composition";
    public static final String DIVERSION_SHOW_ACHV = "diversion_show_achv";
    /**
     * This key and ENTER_INTRO belong to neither the show set nor the click set.
     */
    public static final String DOWNLOADED_JUMP_APP = "downloaded_jump_app";


    public static final String JUMP_CLICK_WORDS = "jump_click_words";
    public static final String JUMP_CLICK_SELFSTUDY = "jump_click_selfstudy";
    public static final String JUMP_CLICK_SCHED = "jump_click_sched";
    public static final String JUMP_CLICK_SEARCHQUESTIONS = "jump_click_searchquestions";
    public static final String JUMP_CLICK_REFURBISH = "jump_click_refurbish";
    public static final String JUMP_CLICK_COMPOSITION = "jump_click_composition";
    public static final String JUMP_CLICK_ACHV = "jump_click_achv";

}
