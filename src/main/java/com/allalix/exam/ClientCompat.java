/*
 * Maps each piece of exam-report text to an Android string resource id, picking a parent or a
 * student variant by asking the running app which client it is. The getGuide* getters choose the
 * resource, and the short-named methods further down only forward to one of them, so several names
 * can share one id. isParent is read again on every call and nothing is cached, so each id is
 * chosen at the moment of the call. Callers still have to resolve the returned id with a Context
 * to get text.
 */
package com.allalix.exam;

import android.support.annotation.StringRes;

import com.allalix.hfs.HfsApp;

public class ClientCompat {

    /**
     * Queries the HfsApp singleton on every call, so it must be set up before any getter here
     * runs, and a change of client type shows up in the very next result.
     */
    private static boolean isParent() {
        return HfsApp.getInstance().isParentClient();
    }

    /**
     * Inside ClientCompat the simple name String means this nested class, so any java.lang.String
     * needed in this file must be written fully qualified.
     */
    public static class String {
        /**
         * Returns cross_credit_tip_parent on a parent client; any client for which isParentClient
         * is false gets the student id, whether or not it is a student client.
         */
        @StringRes
        public static int getCrossCreditTip() {
            return isParent() ? R.string.cross_credit_tip_parent : R.string.cross_credit_tip_student;
        }

        /**
         * Same parent/student split as getCrossCreditTip, resolved through this package's R.
         */
        @StringRes
        public static int getSimulateCreditTip() {
            return isParent() ? R.string.simulate_credit_tip_parent : R.string.simulate_credit_tip_student;
        }

        /**
         * Parent or student variant of the first-unlock error text, chosen at call time.
         */
        @StringRes
        public static int getErrorOneChanceFirstUnlock() {
            return isParent() ? R.string.error_one_chance_first_unlock_parent : R.string.error_one_chance_first_unlock_student;
        }

        /**
         * Uses the com.allalix.hfs R class, not this module's R, so the resource must exist in
         * that module.
         */
        @StringRes
        public static int getErrorExportDialogContent() {
            return isParent()? com.allalix.hfs.R.string.error_export_dialog_content_parent : com.allalix.hfs.R.string.error_export_dialog_content_student;
        }

        @StringRes
        public static int getErrorExportDialogContentEmpty() {
            // Unlike getErrorExportDialogContent, both ids here come from this package's R, so the
            // empty-content text and the normal-content text live in different resource sets.
            return isParent() ? R.string.error_export_dialog_content_empty_parent : R.string.error_export_dialog_content_empty_student;
        }
        /**
         * Parent or student label for the export dialog's negative button, taken from this
         * package's R like the empty-content text.
         */
        @StringRes
        public static int getErrorExportDialogNegativeButton() {
            return isParent()? R.string.error_export_dialog_negative_button_parent: R.string.error_export_dialog_negative_button_student;
        }

        /**
         * Also resolves through com.allalix.hfs.R rather than this module's R.
         */
        @StringRes
        public static int getExportErrorDialogTitle() {
            return isParent() ? com.allalix.hfs.R.string.export_error_dialog_title_parent : com.allalix.hfs.R.string.export_error_dialog_title_student;
        }


        /**
         * From here to getGuideM1P5 every getter returns one fixed id with no isParent check, so
         * parent and student clients see the same guide_m1 text.
         */
        @StringRes
        public static int getGuideM1P31(){
            return R.string.guide_m1_p3_1;
        }
        @StringRes
        public static int getGuideM1P32(){
            return R.string.guide_m1_p3_2;
        }
        @StringRes
        public static int getGuideM1P311(){
            return R.string.guide_m1_p3_1_1;
        }
        @StringRes
        public static int getGuideM1P312(){
            return R.string.guide_m1_p3_1_2;
        }
        @StringRes
        public static int getGuideM1P321(){
            return R.string.guide_m1_p3_2_1;
        }
        @StringRes
        public static int getGuideM1P322(){
            return R.string.guide_m1_p3_2_2;
        }
        @StringRes
        public static int getGuideM1P5(){
            return R.string.guide_m1_p5;
        }

        /**
         * The m2d1 getters mostly split by client; getGuideM2d1P321 below is the exception and
         * returns one id for both.
         */
        @StringRes
        public static int getGuideM2d1P311(){
            return isParent()?R.string.guide_m2d1_p31_1_p:R.string.guide_m2d1_p31_1_s;
        }
        @StringRes
        public static int getGuideM2d1P312(){
            return isParent()?R.string.guide_m2d1_p31_2_p:R.string.guide_m2d1_p31_2_s;
        }

        @StringRes
        public static int getGuideM2d1P32(){
            return isParent()?R.string.guide_m2d1_p32_p:R.string.guide_m2d1_p32_s;
        }

        @StringRes
        public static int getGuideM2d1P321(){
            return R.string.guide_m2d1_p32_1;
        }
        @StringRes
        public static int getGuideM2d1P4(){
            return isParent()?R.string.guide_m2d1_p4_p:R.string.guide_m2d1_p4_s;
        }

        /**
         * On a parent client returns guide_m2d2_p31_1_class3_p; on a student client it returns
         * guide_m2d2_p31_1_class34_s, the same id getGuideM2d2P311Class4 gives students, so
         * students see no class 3/4 difference in this paragraph.
         */
        @StringRes
        public static int getGuideM2d2P311Class3(){
            return isParent()?R.string.guide_m2d2_p31_1_class3_p:R.string.guide_m2d2_p31_1_class34_s;
        }
        /**
         * Parent clients get a class-4-specific id here, while students share class34_s with
         * getGuideM2d2P311Class3.
         */
        @StringRes
        public static int getGuideM2d2P311Class4(){
            return isParent()?R.string.guide_m2d2_p31_1_class4_p:R.string.guide_m2d2_p31_1_class34_s;
        }
        /**
         * Class 5 keeps separate parent and student ids, unlike classes 3 and 4 on the student
         * side.
         */
        @StringRes
        public static int getGuideM2d2P311Class5(){
            return isParent()?R.string.guide_m2d2_p31_1_class5_p:R.string.guide_m2d2_p31_1_class5_s;
        }
        /**
         * Paragraph p31_2 keeps its own parent and student id for each of classes 3, 4 and 5, so
         * no two of these three getters return the same id.
         */
        @StringRes
        public static int getGuideM2d2P312Class3(){
            return isParent()?R.string.guide_m2d2_p31_2_class3_p:R.string.guide_m2d2_p31_2_class3_s;
        }
        @StringRes
        public static int getGuideM2d2P312Class4(){
            return isParent()?R.string.guide_m2d2_p31_2_class4_p:R.string.guide_m2d2_p31_2_class4_s;
        }
        @StringRes
        public static int getGuideM2d2P312Class5(){
            return isParent()?R.string.guide_m2d2_p31_2_class5_p:R.string.guide_m2d2_p31_2_class5_s;
        }
        @StringRes
        public static int getGuideM2d2P32(){
            return isParent()?R.string.guide_m2d2_p32_p:R.string.guide_m2d2_p32_s;
        }
        @StringRes
        public static int getGuideM2d2P321(){
            return isParent()?R.string.guide_m2d2_p32_1_p:R.string.guide_m2d2_p32_1_s;
        }
        /**
         * Paragraph p33 likewise has a distinct parent and student id for each of classes 3, 4 and
         * 5.
         */
        @StringRes
        public static int getGuideM2d2P33Class3(){
            return isParent()?R.string.guide_m2d2_p33_class3_p:R.string.guide_m2d2_p33_class3_s;
        }
        @StringRes
        public static int getGuideM2d2P33Class4(){
            return isParent()?R.string.guide_m2d2_p33_class4_p:R.string.guide_m2d2_p33_class4_s;
        }
        @StringRes
        public static int getGuideM2d2P33Class5(){
            return isParent()?R.string.guide_m2d2_p33_class5_p:R.string.guide_m2d2_p33_class5_s;
        }
        /**
         * One id pair covers both class 3 and class 4 in this paragraph; class 5 has its own pair
         * in getGuideM2d2P4Class5.
         */
        @StringRes
        public static int getGuideM2d2P4Class34(){
            return isParent()?R.string.guide_m2d2_p4_class34_p:R.string.guide_m2d2_p4_class34_s;
        }
        @StringRes
        public static int getGuideM2d2P4Class5(){
            return isParent()?R.string.guide_m2d2_p4_class5_p:R.string.guide_m2d2_p4_class5_s;
        }

        /**
         * List items 1 and 4 of this block are fixed for both clients, while items 2 and 3 and the
         * start text split by client.
         */
        @StringRes
        public static int getGuideM3d1P3List1(){
            return R.string.guide_m3d1_p3_list_1;
        }

        @StringRes
        public static int getGuideM3d1P3List2(){
            return isParent()?R.string.guide_m3d1_p3_list_2_p:R.string.guide_m3d1_p3_list_2_s;
        }

        @StringRes
        public static int getGuideM3d1P3List3(){
            return isParent()?R.string.guide_m3d1_p3_list_3_p:R.string.guide_m3d1_p3_list_3_s;
        }

        @StringRes
        public static int getGuideM3d1P3List4(){
            return R.string.guide_m3d1_p3_list_4;
        }
        @StringRes
        public static int getGuideM3d1P3Start(){
            return isParent()?R.string.guide_m3d1_p3_start_p:R.string.guide_m3d1_p3_start_s;
        }
        @StringRes
        public static int getGuideM3d12P3List11(){
            return R.string.guide_m3d12_p3_list_1_1;
        }


        /**
         * As in the m3d1 block, list item 1 is shared and the other items, the start text and p4
         * split by client.
         */
        @StringRes
        public static int getGuideM3d2P3List1(){
            return R.string.guide_m3d2_p3_list_1;
        }
        @StringRes
        public static int getGuideM3d2P3List2(){
            return isParent()?R.string.guide_m3d2_p3_list_2_p:R.string.guide_m3d2_p3_list_2_s;
        }
        @StringRes
        public static int getGuideM3d2P3List3(){
            return isParent()?R.string.guide_m3d2_p3_list_3_p:R.string.guide_m3d2_p3_list_3_s;
        }
        @StringRes
        public static int getGuideM3d2P3Start(){
            return isParent()?R.string.guide_m3d2_p3_start_p:R.string.guide_m3d2_p3_start_s;
        }
        @StringRes
        public static int getGuideM3d2P4(){
            return isParent()?R.string.guide_m3d2_p4_p:R.string.guide_m3d2_p4_s;
        }

        /**
         * getGuideM3T1 through getGuideM3T6 are fixed ids; only getGuideM3T7 switches by client.
         */
        @StringRes
        public static int getGuideM3T1(){
            return R.string.guide_m3_t1;
        }

        @StringRes
        public static int getGuideM3T2(){
            return R.string.guide_m3_t2;
        }

        @StringRes
        public static int getGuideM3T3(){
            return R.string.guide_m3_t3;
        }

        @StringRes
        public static int getGuideM3T4(){
            return R.string.guide_m3_t4;
        }

        @StringRes
        public static int getGuideM3T5(){
            return R.string.guide_m3_t5;
        }

        @StringRes
        public static int getGuideM3T6(){
            return R.string.guide_m3_t6;
        }

        @StringRes
        public static int getGuideM3T7() {
            return isParent()?R.string.guide_m3_t7_p:R.string.guide_m3_t7_s;
        }

        @StringRes
        public static int getGuideM3P2(){
            return isParent()?R.string.guide_m3_p2_p:R.string.guide_m3_p2_s;
        }

        /**
         * The five rank classes share one naming scheme: for class n the parent id ends class{n}_p
         * and the student id class{n}_s, e.g. class 2 on a student client gives
         * guide_m12_p2_class2_s.
         */
        @StringRes
        public static int getGuideM12P2Class1() {
            return isParent()?R.string.guide_m12_p2_class1_p:R.string.guide_m12_p2_class1_s;
        }

        @StringRes
        public static int getGuideM12P2Class2() {
            return isParent()?R.string.guide_m12_p2_class2_p:R.string.guide_m12_p2_class2_s;
        }

        @StringRes
        public static int getGuideM12P2Class3() {
            return isParent()?R.string.guide_m12_p2_class3_p:R.string.guide_m12_p2_class3_s;
        }

        @StringRes
        public static int getGuideM12P2Class4() {
            return isParent()?R.string.guide_m12_p2_class4_p:R.string.guide_m12_p2_class4_s;
        }

        @StringRes
        public static int getGuideM12P2Class5() {
            return isParent()?R.string.guide_m12_p2_class5_p:R.string.guide_m12_p2_class5_s;
        }
        /**
         * All three m3d3 list items and Start1 split by client.
         */
        @StringRes
        public static int getGuideM3d3P3List1(){
            return isParent()?R.string.guide_m3d3_p3_list_1_p:R.string.guide_m3d3_p3_list_1_s;
        }

        @StringRes
        public static int getGuideM3d3P3List2(){
            return isParent()?R.string.guide_m3d3_p3_list_2_p:R.string.guide_m3d3_p3_list_2_s;
        }

        @StringRes
        public static int getGuideM3d3P3List3(){
            return isParent()?R.string.guide_m3d3_p3_list_3_p:R.string.guide_m3d3_p3_list_3_s;
        }

        @StringRes
        public static int getGuideM3d3P3Start1(){
            return isParent()?R.string.guide_m3d3_p3_start_1_p:R.string.guide_m3d3_p3_start_1_s;
        }

        /**
         * Start2 is one id for both clients while Start1 above splits; the m3d4 pair below follows
         * the same pattern.
         */
        @StringRes
        public static int getGuideM3d3P3Start2(){
            return R.string.guide_m3d3_p3_start_2;
        }

        @StringRes
        public static int getGuideM3d4P3Start1(){
            return isParent()?R.string.guide_m3d4_p3_start_1_p:R.string.guide_m3d4_p3_start_1_s;
        }

        @StringRes
        public static int getGuideM3d4P3Start2(){
            return R.string.guide_m3d4_p3_start_2;
        }

        @StringRes
        public static int getGuideM3d4P4(){
            return isParent()?R.string.guide_m3d4_p4_p:R.string.guide_m3d4_p4_s;
        }

        /**
         * m3d13 and m3d24 each pick by client; chosenBestSubject and chosenWorstSubject below
         * forward to them.
         */
        @StringRes
        public static int getGuideM3d13P1(){
            return isParent()?R.string.guide_m3d13_p1_p:R.string.guide_m3d13_p1_s;
        }

        @StringRes
        public static int getGuideM3d24P1(){
            return isParent()?R.string.guide_m3d24_p1_p:R.string.guide_m3d24_p1_s;
        }


        /*
         * Names the guide fragments call (GuideM1/M2/M3Fragment). Each answers the guide text of its
         * place in the report: M1/M2/M3 = guide module, d = part, p = paragraph, class = rank class
         * 1 (excellent) to 5 (bad).
         */
        @StringRes
        public static int suggestion() {
            // Forwards to getGuideM1P5, so the result is the same for parent and student.
            return getGuideM1P5();
        }

        @StringRes
        public static int rankExcellent() {
            // rankExcellent and gradeGuideExcellent both forward to getGuideM12P2Class1, so they
            // always return the same id; the same pairing holds for Good, Medium, NotGood and Bad.
            return getGuideM12P2Class1();
        }

        @StringRes
        public static int rankGood() {
            return getGuideM12P2Class2();
        }

        @StringRes
        public static int rankMedium() {
            return getGuideM12P2Class3();
        }

        @StringRes
        public static int rankNotGood() {
            return getGuideM12P2Class4();
        }

        @StringRes
        public static int rankBad() {
            return getGuideM12P2Class5();
        }

        /**
         * The six single-paper and multi-paper methods forward to fixed guide_m1 ids and never
         * depend on the client.
         */
        @StringRes
        public static int singlePaperGuide() {
            return getGuideM1P31();
        }

        @StringRes
        public static int singlePaperLostScore() {
            return getGuideM1P311();
        }

        @StringRes
        public static int singlePaperExcellentQuestion() {
            return getGuideM1P312();
        }

        @StringRes
        public static int multiPaperGuide() {
            return getGuideM1P32();
        }

        @StringRes
        public static int multiPaperLostScore() {
            return getGuideM1P321();
        }

        @StringRes
        public static int multiPaperExcellentQuestion() {
            return getGuideM1P322();
        }

        @StringRes
        public static int gradeGuideExcellent() {
            return getGuideM12P2Class1();
        }

        @StringRes
        public static int gradeGuideGood() {
            return getGuideM12P2Class2();
        }

        @StringRes
        public static int gradeGuideMedium() {
            return getGuideM12P2Class3();
        }

        @StringRes
        public static int gradeGuideNotGood() {
            return getGuideM12P2Class4();
        }

        @StringRes
        public static int gradeGuideBad() {
            return getGuideM12P2Class5();
        }

        /**
         * bestSubjectAdvice, bestSubjectGuide, unexpectLostFormat and noBestSubjectGuide pick by
         * client through their getters; multiPaperHint does not.
         */
        @StringRes
        public static int bestSubjectAdvice() {
            return getGuideM2d1P311();
        }

        @StringRes
        public static int bestSubjectGuide() {
            return getGuideM2d1P312();
        }

        @StringRes
        public static int unexpectLostFormat() {
            return getGuideM2d1P32();
        }

        @StringRes
        public static int multiPaperHint() {
            return getGuideM2d1P321();
        }

        @StringRes
        public static int noBestSubjectGuide() {
            return getGuideM2d1P4();
        }

        /**
         * Forwards to the Class3 getter, so a parent client gets guide_m2d2_p31_1_class3_p, while
         * a student gets class34_s, the same id the Class4 getter would give.
         */
        @StringRes
        public static int rankHintMediumOrNotGood() {
            return getGuideM2d2P311Class3();
        }

        /**
         * Forwards to the class 5 getter, which has separate parent and student ids.
         */
        @StringRes
        public static int rankHintBad() {
            return getGuideM2d2P311Class5();
        }

        /**
         * rankAdviceMedium, rankAdviceNotGood and rankAdviceBad map to classes 3, 4 and 5 of
         * paragraph p31_2, each with its own parent and student id.
         */
        @StringRes
        public static int rankAdviceMedium() {
            return getGuideM2d2P312Class3();
        }

        @StringRes
        public static int rankAdviceNotGood() {
            return getGuideM2d2P312Class4();
        }

        @StringRes
        public static int rankAdviceBad() {
            return getGuideM2d2P312Class5();
        }

        /**
         * questionSummary and secondQuestionSummary both split by client, through p32 and p32_1.
         */
        @StringRes
        public static int questionSummary() {
            return getGuideM2d2P32();
        }

        @StringRes
        public static int secondQuestionSummary() {
            return getGuideM2d2P321();
        }

        /**
         * questionsHintMedium, questionsHintNotGood and questionsHintBad map to classes 3, 4 and 5
         * of p33.
         */
        @StringRes
        public static int questionsHintMedium() {
            return getGuideM2d2P33Class3();
        }

        @StringRes
        public static int questionsHintNotGood() {
            return getGuideM2d2P33Class4();
        }

        @StringRes
        public static int questionsHintBad() {
            return getGuideM2d2P33Class5();
        }

        /**
         * questionsAdviceMedium and questionsAdviceNotGood both forward to getGuideM2d2P4Class34,
         * so they always return the same id; only questionsAdviceBad differs.
         */
        @StringRes
        public static int questionsAdviceMedium() {
            return getGuideM2d2P4Class34();
        }

        @StringRes
        public static int questionsAdviceNotGood() {
            return getGuideM2d2P4Class34();
        }

        @StringRes
        public static int questionsAdviceBad() {
            return getGuideM2d2P4Class5();
        }

        /**
         * The six level, follow and point prompts map to getGuideM3T1 through T6 in order and do
         * not depend on the client.
         */
        @StringRes
        public static int bestLevelPrompt() {
            return getGuideM3T1();
        }

        @StringRes
        public static int bestFollowPrompt() {
            return getGuideM3T2();
        }

        @StringRes
        public static int worstLevelPrompt() {
            return getGuideM3T3();
        }

        @StringRes
        public static int worstFollowPrompt() {
            return getGuideM3T4();
        }

        @StringRes
        public static int bestPointPrompt() {
            return getGuideM3T5();
        }

        @StringRes
        public static int worstPointPrompt() {
            return getGuideM3T6();
        }

        /**
         * finalPrompt is the only M3 prompt that varies by client.
         */
        @StringRes
        public static int finalPrompt() {
            return getGuideM3T7();
        }

        @StringRes
        public static int chosenBestSubject() {
            return getGuideM3d13P1();
        }

        @StringRes
        public static int chosenWorstSubject() {
            return getGuideM3d24P1();
        }

        /**
         * chosenSuffix splits by client through guide_m3_p2.
         */
        @StringRes
        public static int chosenSuffix() {
            return getGuideM3P2();
        }

        /**
         * bestSubjectIntro, bestSubjectDifference and bestSubjectContribution vary by client;
         * bestSubjectRank returns the shared list item 1.
         */
        @StringRes
        public static int bestSubjectIntro() {
            return getGuideM3d1P3Start();
        }

        @StringRes
        public static int bestSubjectRank() {
            return getGuideM3d1P3List1();
        }

        @StringRes
        public static int bestSubjectDifference() {
            return getGuideM3d1P3List2();
        }

        @StringRes
        public static int bestSubjectContribution() {
            return getGuideM3d1P3List3();
        }

        /**
         * Same layout as the best-subject set, over the m3d2 ids; worstSubjectAdvice adds the m3d2
         * p4 paragraph, which also varies by client.
         */
        @StringRes
        public static int worstSubjectIntro() {
            return getGuideM3d2P3Start();
        }

        @StringRes
        public static int worstSubjectRank() {
            return getGuideM3d2P3List1();
        }

        @StringRes
        public static int worstSubjectDifference() {
            return getGuideM3d2P3List2();
        }

        @StringRes
        public static int worstSubjectContribution() {
            return getGuideM3d2P3List3();
        }

        @StringRes
        public static int worstSubjectAdvice() {
            return getGuideM3d2P4();
        }

        /**
         * excellentQuestionIntro varies by client while noExcellentQuestion returns one shared id;
         * the three excellent list items all vary by client.
         */
        @StringRes
        public static int excellentQuestionIntro() {
            return getGuideM3d3P3Start1();
        }

        @StringRes
        public static int noExcellentQuestion() {
            return getGuideM3d3P3Start2();
        }

        @StringRes
        public static int excellentObjective() {
            return getGuideM3d3P3List1();
        }

        @StringRes
        public static int excellentSubjective() {
            return getGuideM3d3P3List2();
        }

        @StringRes
        public static int excellentKnowledge() {
            return getGuideM3d3P3List3();
        }

        /**
         * unexpectWrongIntro and unexpectWrongQuestions vary by client; noUnexpectWrong is shared.
         */
        @StringRes
        public static int unexpectWrongIntro() {
            return getGuideM3d4P3Start1();
        }

        @StringRes
        public static int noUnexpectWrong() {
            return getGuideM3d4P3Start2();
        }

        @StringRes
        public static int unexpectWrongQuestions() {
            return getGuideM3d4P4();
        }
    }

    public static class Drawable{
    }
}
