/*
 * Holds the message detail, score evaluation and weak-knowledge list that reach it through its
 * setters. It turns them into display text for the evaluation screen: rank, grade band, level,
 * question-difficulty and weak-subject sentences, with numbers and subject names coloured through
 * ForegroundColorSpan. Each setter or mark method notifies EvaluationContract.View, so the view
 * reads the getters after a notify call rather than receiving values. The wording switches between
 * second and third person by whether the app is the parent client.
 */
package com.allalix.exam.schoolNotice.scoreEvaluation;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.allalix.exam.R;
import com.allalix.hfs.HfsApp;
import com.allalix.utils.CommonUtils;
import com.allalix.yxrequest.messages.entity.SchoolMessageDetail;
import com.allalix.yxrequest.messages.entity.ScoreEvaluationDetail;
import com.allalix.yxrequest.raise.entity.WeakKnowledgePointInfo;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EvaluationViewModel {
    /**
     * messageDeleted and examNotFound pick the text returned by getEmptyHint; neither is ever
     * reset to false after construction.
     */
    private boolean messageDeleted;
    private boolean examNotFound;

    private EvaluationContract.View view;
    private ScoreEvaluationDetail scoreDetail;
    private SchoolMessageDetail messageDetail;
    private List<WeakKnowledgePointInfo> weakKnowledges;

    /**
     * Read once in the constructor, so a change in HfsApp afterwards does not alter wording
     * already chosen by this instance.
     */
    private boolean isParentClient;

    EvaluationViewModel(EvaluationContract.View activity) {
        view = activity;
        messageDeleted = false;
        examNotFound = false;
        isParentClient = HfsApp.getInstance().isParentClient();
    }

    /**
     * Returns the first inner list of getWeakAdvantage(), or null when there is no detail, the
     * outer list is empty, or that first list is empty. Callers treat null as "no weak subjects".
     */
    private List<String> getWeakSubjects() {
        if (scoreDetail == null)
            return null;

        List<List<String>> weaks = scoreDetail.getWeakAdvantage();
        if (CommonUtils.isEmpty(weaks))
            return null;

        List<String> subjects = weaks.get(0);
        if (CommonUtils.isEmpty(subjects))
            return null;

        return subjects;
    }

    /**
     * Builds a class-rank sentence chosen by getClassRankType(): 1 and any unlisted type give a
     * position, 2 gives a place number, 3 gives a defeat percentage, and 5 gives no rank text. It
     * then appends the subjects in the second inner list of getWeakAdvantage() as ones done well.
     * It returns "" when no detail is loaded.
     */
    public CharSequence getRankSummary() {
        if (scoreDetail == null)
            return "";

        // 排名类型为 5 时不显示班级排名
        StringBuilder currentRank = new StringBuilder();
        if (scoreDetail.getClassRankType() == 5) {
            currentRank = new StringBuilder();
        } else {
            //前一次考试的排名
            int cityRank = scoreDetail.getPrevClassRank();
            //前一次考试打败的学生比率
            float defeatRatio = scoreDetail.getPrevClassDefeatRatio();
            switch (scoreDetail.getClassRankType()) {
                case 1:
                    currentRank.append("在班级处于");
                    currentRank.append(String.valueOf(scoreDetail.getCurrentClassRank()));
                    currentRank.append("位置");
                    // A previous rank of -1 gets the plain encouragement instead of a comparison
                    // with the last exam; type 3 makes the same choice on a negative previous
                    // defeat ratio.
                    if (cityRank == -1) {
                        currentRank.append(",继续努力吧!");
                    } else {
                        currentRank = appendRankChange(currentRank);
                    }
                    break;
                case 2:
                    currentRank.append("在班级第");
                    currentRank.append(String.valueOf(scoreDetail.getCurrentClassRank()));
                    currentRank.append("名");
                    if (cityRank == -1) {
                        currentRank.append(",继续努力吧!");
                    } else {
                        currentRank = appendRankChange(currentRank);
                    }
                    break;
                case 3:
                    currentRank.append("在班级击败了");
                    currentRank.append(CommonUtils.formatRatio(scoreDetail.getCurrentClassDefeatRatio()));
                    currentRank.append("%学生");
                    if (defeatRatio < 0) {
                        currentRank.append(",继续努力吧!");
                    } else {
                        currentRank = appendRankChange(currentRank);
                    }
                    break;
                case 5:
                    break;
                default:
                    currentRank.append("在班级处于");
                    currentRank.append(String.valueOf(scoreDetail.getCurrentClassRank()));
                    currentRank.append("位置");
                    if (cityRank == -1) {
                        currentRank.append(",继续努力吧!");
                    } else {
                        currentRank = appendRankChange(currentRank);
                    }
                    break;
            }
        }

        // For rank type 5 the builder is empty, so a fresh SpannableStringBuilder is used and the
        // appended subject text starts the result.
        SpannableStringBuilder spannableString = currentRank.length() == 0 ?
                new SpannableStringBuilder()
                : highlightNumbers(currentRank.toString());
        scoreDetail.getWeakAdvantage();

        List<List<String>> weaks = scoreDetail.getWeakAdvantage();
        if (CommonUtils.isEmpty(weaks)) {
            return spannableString;
        }

        if (weaks.size() <= 1) {
            return spannableString;
        }

        List<String> mWeaks = weaks.get(1);
        if (CommonUtils.isEmpty(mWeaks)) {
            return spannableString;
        }

        // The leading line break is added only when a rank sentence precedes it, which type 5
        // never has.
        if (isParentClient) {
            if (scoreDetail.getClassRankType() != 5) {
                spannableString.append("\n他的");
            } else {
                spannableString.append("他的");
            }
        } else {
            if (scoreDetail.getClassRankType() != 5) {
                spannableString.append("\n你的");
            } else {
                spannableString.append("你的");
            }
        }
        // Example: ["数学", "英语"] becomes "你的数学、英语考得还不错…", and start..end spans only "数学、英语". If
        // every name is empty text, end equals start and no span is set.
        int start = spannableString.length();
        for (int i = 0; i < mWeaks.size(); i++) {
            if (i > 0) {
                spannableString.append("、");
            }
            spannableString.append(mWeaks.get(i));
        }
        int end = spannableString.length();

        spannableString.append("考得还不错，建议继续保持日常的知识积累与练习。");

        if (end > start) {
            spannableString.setSpan(new ForegroundColorSpan(view.context().getResources().getColor(R.color.r01)), start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }

        return spannableString;
    }

    /**
     * Deletion wins over a missing exam when both flags are set; with neither set the hint is
     * empty.
     */
    public String getEmptyHint() {
        if (messageDeleted) {
            return "老师已删除本条通知";
        } else if (examNotFound) {
            return "找不到这场考试的数据";
        } else {
            return "";
        }
    }

    public ScoreEvaluationDetail getScoreDetail() {
        return scoreDetail;
    }


    /**
     * The grade band is 20 points wide and offset by a base of floor(full marks × 0.4 / 20) × 20.
     * With full marks 150 the base is 60, so myGrade 3 gives "100-120" and myGrade 0 gives "0-60".
     * The head count is read only when 0 < myGrade < list size, otherwise 0.
     */
    public CharSequence getGradeSummary() {
        if (scoreDetail == null)
            return "";
        StringBuilder builder = new StringBuilder();
        builder.append("年级里有");
        int gradeCount = 0;
        if (scoreDetail.getGrade() != null && scoreDetail.getGrade().size() > scoreDetail.getMyGrade() &&
                scoreDetail.getMyGrade() > 0) {
            gradeCount = scoreDetail.getGrade().get(scoreDetail.getMyGrade());
        }
        double v = Math.floor(scoreDetail.getManfen() * 0.4 / 20.0);
        int value = (int) v * 20;
        String rangeString = (scoreDetail.getMyGrade() == 0 ? 0 : (scoreDetail.getMyGrade() - 1) * 20 + value) + "-" +
                (scoreDetail.getMyGrade() * 20 + value);
        builder.append(String.valueOf(gradeCount));

        if (isParentClient) {
            builder.append("人和他学习水平差不多，都在");
        } else {
            builder.append("人和你学习水平差不多，都在");
        }

        builder.append(rangeString);
        builder.append("分数段。");
        // The regex in highlightNumbers also takes the hyphen of a range: "100-120" colours "100"
        // and "-120".
        return highlightNumbers(builder.toString());
    }

    /**
     * Head count and level label are read with the same bounds check as the grade summary, so an
     * out-of-range myLevel gives count 0 and an empty label.
     */
    public CharSequence getLevelSummary() {
        if (scoreDetail == null)
            return "";
        StringBuilder builder = new StringBuilder();
        builder.append("年级里有");
        int levelCount = 0;
        String level = "";
        if (scoreDetail.getLevelNum() != null && scoreDetail.getLevelNum().size() > scoreDetail.getMyLevel() &&
                scoreDetail.getMyLevel() > 0) {
            levelCount = scoreDetail.getLevelNum().get(scoreDetail.getMyLevel());
        }
        if (scoreDetail.getLevel() != null && scoreDetail.getLevel().size() > scoreDetail.getMyLevel() &&
                scoreDetail.getMyLevel() > 0) {
            level = scoreDetail.getLevel().get(scoreDetail.getMyLevel());
        }
        builder.append(String.valueOf(levelCount));
        if (isParentClient) {
            builder.append("人和他学习水平差不多，都在");
        } else {
            builder.append("人和你学习水平差不多，都在");
        }
        builder.append(level);
        builder.append("档位。");
        return highlightNumbers(builder.toString());
    }

    /**
     * Needs at least three stats and picks the index of the largest non-zero value. Because the
     * comparison is <=, a tie goes to the later index, so [2, 5, 5] selects index 2 and the
     * hard-question hint. Only indices 0 to 2 have text, so a maximum at index 3 or later returns
     * "". All-zero stats also return "".
     */
    public CharSequence getQuestionStatsHint() {
        String hint = "";
        if (scoreDetail == null ||
                scoreDetail.getQuestionStats() == null ||
                scoreDetail.getQuestionStats().size() < 3) {
            return hint;
        }
        List<Float> stats = scoreDetail.getQuestionStats();
        boolean noStats = true;
        float max = 0;
        int maxOfIndex = 0;
        for (int i = 0; i < stats.size(); i++) {
            float data = stats.get(i);
            if (data != 0) {
                // max starts at 0, so negative values never become the maximum, yet they still
                // clear noStats; stats that are all negative therefore select index 0.
                if (max <= data) {
                    max = data;
                    maxOfIndex = i;
                }
                noStats = false;
            }
        }
        if (noStats)
            return hint;
        switch (maxOfIndex) {
            case 0:
                hint = "你的简单题失分最多，很可能是基础知识理解不到位。这部分其实提升最容易，需要你重视起来，上课时认真听讲，多做一些基础练习。";
                break;
            case 1:
                hint = "你的中等题失分最多，需要你在掌握了基础知识后多做练习，把各项题目融会贯通。";
                break;
            case 2:
                hint = "你的难题失分最多，难题的提升比较困难，要让你在掌握好基础知识的情况下多练习，多思考，可以认真整理下失分回顾。";
                break;
        }
        return hint;
    }

    public SchoolMessageDetail getMessageDetail() {
        return messageDetail;
    }

    /**
     * Each numbered getter returns 0 when no detail or stats are loaded or the list is shorter
     * than index + 1.
     */
    public float getQuestionStat4() {
        return getQuestionStat(4);
    }

    public float getQuestionStat0() {
        return getQuestionStat(0);
    }

    public float getQuestionStat2() {
        return getQuestionStat(2);
    }

    public float getQuestionStat3() {
        return getQuestionStat(3);
    }

    public float getQuestionStat1() {
        return getQuestionStat(1);
    }

    /**
     * Returns null, not "", when there are no weak subjects, and uses only the first weak subject.
     */
    public CharSequence getWeakKnowledgeSummary() {
        List<String> weaks = getWeakSubjects();
        // 没有不足学科
        if (CommonUtils.isEmpty(weaks))
            return null;

        String subject = "";
        if (weaks != null) {
            subject = weaks.get(0);
        }

        StringBuilder builder = new StringBuilder();
        builder.append(subject);
        builder.append("学科有");
        int count = 0;
        if (!CommonUtils.isEmpty(weakKnowledges)) {
            for (WeakKnowledgePointInfo item : weakKnowledges) {
                // The count is overwritten on each match, so if several entries share the subject,
                // the last one's knowledge-point count is used.
                if (TextUtils.equals(item.getSubject(), subject)) {
                    if (item.getKnowledges() != null) {
                        count = item.getKnowledges().size();
                    }
                }
            }
        }
        // With no matching weak points this returns plain advice text with no highlighting.
        if (count == 0) {
            return "要经常复习" + subject + "失分回顾里的错题，不再犯相同的错误，成绩就会慢慢提升！";
        }

        builder.append(String.valueOf(count));
        builder.append("个薄弱知识点，用智能练习攻破他们！");
        return highlightNumbers(builder.toString());
    }

    /**
     * Joins all weak subjects with "、" and colours just that joined text; returns null when there
     * are none.
     */
    public CharSequence getPeerComparisonSummary() {
        List<String> weakSubject = getWeakSubjects();
        // 没有不足学科
        if (CommonUtils.isEmpty(weakSubject))
            return null;

        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (isParentClient) {
            builder.append("跟水平相近的同学比起来，孩子的");
        } else {
            builder.append("跟水平相近的同学比起来，你的");
        }

        int start = builder.length();
        StringBuilder weekSub = new StringBuilder();
        if (weakSubject != null) {
            for (int i = 0; i < weakSubject.size(); i++) {
                if (i > 0) {
                    weekSub.append("、");
                }
                weekSub.append(weakSubject.get(i));
            }
        }
        builder.append(weekSub).append("科目就稍微弱一些了。");

        builder.setSpan(new ForegroundColorSpan(view.context().getResources().getColor(R.color.r01)), start, start + weekSub.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        return builder;
    }

    public boolean hasReceipt() {
        return messageDetail != null && messageDetail.isHasReceipt();
    }

    public boolean hasWeakSubjects() {
        return !CommonUtils.isEmpty(getWeakSubjects());
    }

    public boolean hasAbPaper() {
        if (scoreDetail == null)
            return false;
        return scoreDetail.isIncludeAbPaper();
    }

    /**
     * True until both the message detail and the score detail have been set to non-null values.
     */
    public boolean isDataMissing() {
        return messageDetail == null || scoreDetail == null;
    }

    /**
     * The flag is set before the notify calls so the view reads the new getEmptyHint text when it
     * refreshes; markExamNotFound follows the same order.
     */
    void markMessageDeleted() {
        messageDeleted = true;
        view.notifyNoData();
        view.notifyEmpty();
    }

    void markExamNotFound() {
        examNotFound = true;
        view.notifyNoData();
        view.notifyEmpty();
    }

    /**
     * Appends "，" and a comparison with the last exam. rankDiff = previous rank − current rank, so
     * a smaller rank number counts as progress: previous 10 and current 7 give "比上次进步3位" for type
     * 1, or "名" for type 2. Types 3 and 4 compare defeat ratios and state no number.
     */
    private StringBuilder appendRankChange(StringBuilder builder) {
        if (scoreDetail == null)
            return builder;

        builder.append("，");
        int rankDiff = scoreDetail.getPrevClassRank() - scoreDetail.getCurrentClassRank();
        // 小于0表示退步
        float defeatRatio = scoreDetail.getCurrentClassDefeatRatio() -
                scoreDetail.getPrevClassDefeatRatio();
        switch (scoreDetail.getClassRankType()) {
            case 1:
                if (rankDiff == 0) {
                    builder.append("与上次持平，继续努力吧！");
                } else if (rankDiff > 0) {
                    builder.append("比上次进步" + String.valueOf(rankDiff) + "位");
                    builder.append("，表现不错，继续努力吧！");
                } else {
                    builder.append("比上次退步" + String.valueOf(Math.abs(rankDiff)) + "位");
                    builder.append("，要引起注意了！");
                }
                break;
            case 2:
                if (rankDiff == 0) {
                    builder.append("与上次持平，继续努力吧！");
                } else if (rankDiff > 0) {
                    builder.append("比上次进步" + String.valueOf(rankDiff) + "名");
                    builder.append("，表现不错，继续努力吧！");
                } else {
                    builder.append("比上次退步" + String.valueOf(Math.abs(rankDiff)) + "名");
                    builder.append("，要引起注意了！");
                }
                break;
            case 3:
            case 4:
                if (defeatRatio == 0) {
                    builder.append("与上次持平，继续努力吧！");
                } else if (defeatRatio > 0) {
                    builder.append("比上次进步了");
                    builder.append("，表现不错，继续努力吧！");
                } else {
                    builder.append("比上次退步了");
                    builder.append("，要引起注意了！");
                }
                break;
            case 5:
                break;
            default:
                if (rankDiff == 0) {
                    builder.append("与上次持平，继续努力吧！");
                } else if (rankDiff > 0) {
                    builder.append("比上次进步" + String.valueOf(rankDiff) + "位");
                    builder.append("，表现不错，继续努力吧！");
                } else {
                    builder.append("比上次退步" + String.valueOf(Math.abs(rankDiff)) + "位");
                    builder.append("，要引起注意了！");
                }
                break;
        }
        return builder;
    }

    /**
     * Colours every run of optional minus signs, digits, an optional decimal part and an optional
     * trailing "%"; for example "85.5%" is coloured as one run. All matches use colour r01.
     */
    private SpannableStringBuilder highlightNumbers(String content) {
        SpannableStringBuilder spannableString = new SpannableStringBuilder(content);
        String regex = "(-*\\d+(\\.\\d+)?%?)";
        Pattern compile = Pattern.compile(regex);
        Matcher matcher = compile.matcher(content);
        while (matcher.find()) {
            spannableString.setSpan(new ForegroundColorSpan(view.context().getResources().getColor(R.color.r01)), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        return spannableString;
    }

    /**
     * A null detail is stored without a refresh, so the view keeps its old content until another
     * notify call.
     */
    public void setScoreDetail(ScoreEvaluationDetail scoreDetail) {
        this.scoreDetail = scoreDetail;
        if (scoreDetail != null) {
            view.refreshAll();
        }
    }

    private float getQuestionStat(int index) {
        if (scoreDetail == null ||
                scoreDetail.getQuestionStats() == null ||
                scoreDetail.getQuestionStats().size() <= index) {
            return 0;
        }
        return scoreDetail.getQuestionStats().get(index);
    }

    /**
     * Notifies the view even for a null or empty list; getWeakKnowledgeSummary then falls back to
     * its review advice.
     */
    public void setWeakKnowledges(List<WeakKnowledgePointInfo> weakKnowledges) {
        this.weakKnowledges = weakKnowledges;
        view.notifyWeakKnowledgeText();
    }

    /**
     * Changes the receipt flag on the shared messageDetail object itself, and does nothing when no
     * detail has been set.
     */
    public void setHasReceipt(boolean hasReceipt) {
        if (messageDetail != null) {
            messageDetail.setHasReceipt(hasReceipt);
            view.notifyHasReceipt();
        }
    }

    /**
     * All three notify calls run even when the detail is null, so the view must handle a null
     * message detail.
     */
    public void setMessageDetail(SchoolMessageDetail messageDetail) {
        this.messageDetail = messageDetail;
        view.notifyMessageDetail();
        view.notifyHasReceipt();
        view.notifyNoData();
    }
}
