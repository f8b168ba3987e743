/*
 * Holds stateless helpers for exam report screens. getScoreList turns group ranking data and the
 * school's per-exam configuration into labelled rows, and two other entry points delegate to it
 * unchanged. The remaining helpers map a score ratio to a star rating and a difficulty word,
 * highlight the delimited parts of a string while removing the delimiters, compute a score as a
 * share of weighted full marks, and map a defeat ratio to a level name.
 */
package com.allalix.exam.util;

import android.graphics.Typeface;
import android.support.annotation.ColorInt;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.widget.RatingBar;

import com.allalix.exam.ExamPref;
import com.allalix.exam.rankAnalysis.MineScoreBean;
import com.allalix.utils.CommonUtils;
import com.allalix.yxrequest.config.entity.SchoolConfig;
import com.allalix.yxrequest.v3.enums.ExamMode;
import com.allalix.yxrequest.v3.exam.entity.SameGroupAnalysis;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 考试相关工具类
 */

public class ExamUtils {

    /**
     * Rows are added in a fixed order: class rank, class average, grade rank, grade average, then
     * the 全系 rank and average. Each rank type adds one row: 2 gives a rank with 名, 3 gives a
     * percentage of students beaten, and 4 gives a level; any other value adds nothing. An average
     * row is skipped when its value parses to -1 or when the school disables it for this exam.
     */
    public static List<MineScoreBean> getScoreList(SameGroupAnalysis sameGroupAnalysis, ExamMode examMode, String examId, boolean selectAllBtn) {
        List<MineScoreBean> scoreList = new ArrayList<>();
        SchoolConfig schoolConfig = ExamPref.getSchoolConfig();
        int classSetting = schoolConfig.getRankType(examId,
                "config_type_class");
        switch (classSetting) {
            case 2:
                scoreList.add(new MineScoreBean("班级排名", sameGroupAnalysis.getClassRankS() + "名"));
                break;
            case 3:
                scoreList.add(new MineScoreBean("击败了班级" + sameGroupAnalysis.getClassRankS() + "%的学生", null));
                break;
            case 4:
                scoreList.add(new MineScoreBean("所处班级等第为" + sameGroupAnalysis.getClassRankS(), null));
                break;
        }

        if (CommonUtils.parseFloat(sameGroupAnalysis.getClassAvgS(), 0) != -1 && schoolConfig.isClassAvg(examId))
            scoreList.add(new MineScoreBean("班级平均分", sameGroupAnalysis.getClassAvgS()));

        int gradeSetting = schoolConfig.getRankType(examId,
                "config_type_grade");
        switch (gradeSetting) {
            case 2:
                scoreList.add(new MineScoreBean("年级排名", sameGroupAnalysis.getGradeRankS() + "名"));
                break;
            case 3:
                scoreList.add(new MineScoreBean("击败了年级" + sameGroupAnalysis.getGradeRankS() + "%的学生", null));
                break;
            case 4:
                scoreList.add(new MineScoreBean("所处年级等第为" + sameGroupAnalysis.getGradeRankS(), null));
                break;
        }

        if (CommonUtils.parseFloat(sameGroupAnalysis.getGradeAvgS(), 0) != -1 && schoolConfig.isGradeAvg(examId))
            scoreList.add(new MineScoreBean("年级平均分", sameGroupAnalysis.getGradeAvgS()));

        // The 全系 rows appear only in THREE_ONE_TWO mode with selectAllBtn set, and they reuse the
        // grade rank type and the grade average switch. Only the percentage case also skips a
        // value of -1.
        if (examMode == ExamMode.THREE_ONE_TWO && selectAllBtn) {
            int allrank = schoolConfig.getRankType(examId, "config_type_grade");
            switch (allrank) {
                case 2:
                    scoreList.add(new MineScoreBean("全系排名", sameGroupAnalysis.getAllRankS() + "名"));
                    break;
                case 3:
                    if (CommonUtils.parseFloat(sameGroupAnalysis.getAllRankS(), 0) != -1)
                        scoreList.add(new MineScoreBean("击败了全系" + sameGroupAnalysis.getAllRankS() + "%的学生", null));

                    break;
                case 4:
                    scoreList.add(new MineScoreBean("所处全系等第为" + sameGroupAnalysis.getAllRankS(), null));
                    break;
            }
            if (CommonUtils.parseFloat(sameGroupAnalysis.getAllAvgS(), 0) != -1 && schoolConfig.isGradeAvg(examId))
                scoreList.add(new MineScoreBean("全系平均分", sameGroupAnalysis.getAllAvgS()));
        }
        return scoreList;
    }

    public static List<MineScoreBean> getScoreListAlt(SameGroupAnalysis sameGroupAnalysis,
                                                          ExamMode examMode, String examId, boolean selectAllBtn) {
        return getScoreList(sameGroupAnalysis, examMode, examId, selectAllBtn);
    }

    public static List<MineScoreBean> getMineScoreList(SameGroupAnalysis sameGroupAnalysis,
                                                       ExamMode examMode, String examId, boolean selectAllBtn) {
        return getScoreList(sameGroupAnalysis, examMode, examId, selectAllBtn);
    }

    /**
     * 根据知识点成绩率获取试题难度
     *
     * @param ratingBar    RatingBar
     * @param scoreRatio 知识点成绩率
     * @return 知识点难度描述
     */
    public static String setDifficultyRating(RatingBar ratingBar, float scoreRatio) {
        // Lower ratios mean a harder item and more stars. A ratio of 0.6 gives 3 stars and 中等, and
        // each bound is exclusive, so exactly 0.35 already gives 4 stars.
        if (scoreRatio < 0.35) {
            ratingBar.setRating(5);
            return "困难";
        } else if (scoreRatio < 0.55) {
            ratingBar.setRating(4);
            return "较难";
        } else if (scoreRatio < 0.7) {
            ratingBar.setRating(3);
            return "中等";
        } else if (scoreRatio < 0.85) {
            ratingBar.setRating(2);
            return "较易";
        } else {
            ratingBar.setRating(1);
            return "容易";
        }
    }

    /**
     * The lazy quantifier makes "{a}{b}" yield two matches instead of one match that runs from the
     * first brace to the last.
     */
    private static final String BRACE_PATTERN = "\\{(.+?)\\}";

    /**
     * 识别字符串中包含在{}的部分并高亮显示,并隐藏括号
     */
    public static SpannableStringBuilder highlightBraces(String strings, @ColorInt int color, boolean isDelete) {
        return highlightByPattern(strings, BRACE_PATTERN, color, isDelete);
    }

    /**
     * Offsets come from the matcher over the original string while characters are deleted from the
     * builder, so each earlier match shifts later positions left by 2. For "a{bc}d", the colour
     * span is set on [1,5), "{" is deleted at 1, and "}" is deleted at 3, which leaves "abcd" with
     * "bc" coloured. The first and last character of every match are removed whatever the pattern
     * is, and isDelete only adds bold.
     */
    public static SpannableStringBuilder highlightByPattern(String strings, String pattern, @ColorInt int color, boolean isDelete) {
        //需要改变颜色的文字内容
        SpannableStringBuilder spannableString = new SpannableStringBuilder(strings);
        Pattern bracePattern = Pattern.compile(pattern);
        Matcher bracePatternMatcher = bracePattern.matcher(strings);
        int deletedTextCount = 0;
        while (bracePatternMatcher.find()) {
            spannableString.setSpan(new ForegroundColorSpan(color), bracePatternMatcher.start() - deletedTextCount,
                    bracePatternMatcher.end() - deletedTextCount, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            if (isDelete) {
                spannableString.setSpan(new StyleSpan(Typeface.BOLD), bracePatternMatcher.start() - deletedTextCount,
                        bracePatternMatcher.end() - deletedTextCount, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            }
            spannableString.delete(bracePatternMatcher.start() - deletedTextCount, bracePatternMatcher.start() + 1 - deletedTextCount);
            deletedTextCount++;
            spannableString.delete(bracePatternMatcher.end() - 1 - deletedTextCount, bracePatternMatcher.end() - deletedTextCount);
            deletedTextCount++;
        }
        return spannableString;
    }

    /**
     * 计算比例
     * @param total       总量
     * @param rate         比例
     * @param componentScore  分项得分
     */
    public static float calcRatio(int total,float rate,float componentScore){
        // Full marks are the total scaled by the weight: 150 with a rate of 0.4 gives 60, and a
        // component score of 45 then gives 0.75. A zero product returns 0 instead of dividing by
        // zero.
        float totalScore =   total * rate;
        if(totalScore != 0){
            return componentScore/totalScore;
        }else{
            return 0;
        }
    }

    /**
     * The schooling record (学历) a defeat ratio earns, in the bands the report's level icons use:
     * up to 20, to 40, to 60, to 80, above 80 (a ratio of -1 is the first band).
     */
    public static String getSchoolingRecord(float defeatRatio) {
        // Each upper bound is inclusive, so 20 gives 儒生, 20.5 gives 秀才, and 60 gives 举人.
        if (defeatRatio <= 20) {
            return "儒生";
        } else if (defeatRatio <= 40) {
            return "秀才";
        } else if (defeatRatio <= 60) {
            return "举人";
        } else if (defeatRatio <= 80) {
            return "贡士";
        }
        return "进士";
    }
}
