/*
 * Holds a school's display switches for exam reports and app entries, mostly as ints where a value
 * equal to the field show (2 by default) means on. Exam-scoped queries first look up the
 * ExamConfig whose id matches in examConfigs. When one exists, its own answer replaces the
 * school-wide field; otherwise that field is compared with show. getRankType and getScoreType
 * build on these checks and return 1 when the rank or score section is hidden. A few flags are
 * compared with the literal 2 instead of show, so they do not follow a changed show value.
 */
package com.allalix.yxrequest.config.entity;

import android.text.TextUtils;

import com.allalix.utils.ListUtils;

import java.io.Serializable;
import java.util.List;

public class SchoolConfig implements Serializable {

    /**
     * Code values for the school rank and score settings; CONFIG_RANK and CONFIG_SCORE equal the
     * default show value 2, and several names share a value (CONFIG_RANK_DEFEAT and
     * CONFIG_SCORE_LEVEL are both 3), so compare each only within its own setting.
     */
    public static final int CONFIG_RANK = 2;            // 学校全局控制-学校排名设置，2-打开排名，3-关闭排名。
    public static final int CONFIG_RANK_RANGE = 5;      //学校全局控制-区间排名
    public static final int CONFIG_RANK_DEFEAT = 3;
    public static final int CONFIG_RANK_DEFEAT_RANGE = 6;
    public static final int CONFIG_RANK_DENG_DI = 4;     //学校全局控制-等第排名
    public static final int CONFIG_SCORE = 2;           // 学校全局控制-隐藏分数，2-不隐藏，3-隐藏
    public static final int CONFIG_SCORE_LEVEL = 3;     // 学校全局控制-隐藏分数等级，2-开启，3-关闭
    public static final int CONFIG_SHIELD = 1;
    /**
     * Type keys for getRankType; each selects which rank switch show(...) consults.
     */
    public static final String CONFIG_TYPE_CLASS = "config_type_class";
    public static final String CONFIG_TYPE_GRADE = "config_type_grade";
    public static final String CONFIG_TYPE_LIAN_KAO_REPORT = "config_type_lian_kao_report";
    public static final String CONFIG_TYPE_STAGE = "config_type_stage";
    /**
     * Class and grade rank start at 1, which differs from show, so they read as hidden until a 2
     * is set; most switches below start at 2 and read as shown.
     */
    private int classRank = 1;                     //班级排名
    private int gradeRank = 1;                     //年级排名
    private int classAvg = 2;
    private int gradeAvg = 2;
    private int answerPic = 2;
    private int liankaoReportRank = 2;              //联考分析报告显示年段排名
    private int liankaoReportAvg = 2;              //联考分析报告显示年段平均分
    private int liankaoReportMax = 2;              //联考分析报告显示年段最高分
    private int liankaoReport = 2;                  //联考分析报告显示
    private int liankaoReportStage = 2;
    private int scoreComment = 2;                  //考试成绩等级单评
    private int examAnalysisReport = 2;
    private int scoreStage = 2;
    private int stageRank = 2;                     //学段内排名
    private int examPK = 2;
    private int cross = 2;
    private int simulation = 2;
    private int gossipReport = 2;                  //吐槽
    private int cuotibenAccess = 2;
    private int homeworkMaster = 2;                 //作业超能辅导
    private int parentThirdAd = 2;                  //家长端是否开启锦鲤推广 2是开启 3是不开启
    private int studentThirdAd = 2;                 //学生端端是否开启锦鲤推广 2是开启 3是不开启
    private int score = 2;                          //是否显示各科分数和总分
    private int paperInspection = 2;                //试卷可查看
    /**
     * The on value that most checks compare against; changing it changes every X == show test, but
     * not the checks written against the literal 2.
     */
    private int show = 2;                           //是否显示
    private int parentPay = 2;                      //是否显示缴费
    private int vipTab = 2;                         //是否显示vip页面入口
    /**
     * Starting at 1 makes isStudentVipTabShow false until a 2 is set, while the parent tab,
     * vipTab, starts shown.
     */
    private int stuVipTab = 1;                      //是否显示学生端vip页面入口，2-显示
    private int shopTab = 2;                        //是否显示优选商品入口
    private int exportLossPointsGroup = 2;
    private ScoreLevel scoreLevel = new ScoreLevel();   //考试,单科隐藏分数等级
    /**
     * May be null or empty; getExamConfig then finds nothing, and every exam-scoped query uses the
     * school-wide fields.
     */
    private List<ExamConfig> examConfigs;              //考试单独配置
    /**
     * Only the exact value 10000 makes getExamHidden true; the default 0 and any other number read
     * as false.
     */
    private long examHidden;                               //考试不展示

    private int fudaoSignUp = 2;                    //是否显示辅导名额
    private int exerciseHouse = 2;                  //是否显示试卷众筹
    private int vipCacheTime = 0;
    private int noVipCacheTime = 0;
    private int draw = 2;                           //广告
    private int studentSyVipActivation = 2;          //学生中心VIP活动入口
    private int studentAd = 2;                      //学生中心广告
    private int parentAd = 2;                       //家长中心广告
    private int scoreType = 2;                    //报告页面-成绩区域手风琴功能开关配置
    /**
     * getRankType returns this when no exam override exists and the selected rank is shown, and
     * returns 1 instead when it is hidden.
     */
    private int rankType = 4;                   //报告页面-排名区域手风琴功能开关配置


    /**
     * Linear search by exact id: the first matching entry wins if ids repeat, and a null or empty
     * examId or a null or empty list gives null. TextUtils.equals accepts a null id on an entry.
     */
    private ExamConfig getExamConfig(String examId) {
        ExamConfig examConfig = null;
        if (null != examId && !examId.equals("") && examConfigs != null && examConfigs.size() > 0) {
            for (ExamConfig config : examConfigs) {
                if (TextUtils.equals(config.getExamId(), examId)) {
                    examConfig = config;
                    break;
                }
            }
        }
        return examConfig;
    }

    /**
     * Returns the raw setting rather than a boolean: the override's grade rank when present, else
     * gradeRank, which starts at 1.
     */
    public int getGradeRank(String examId) {
        ExamConfig config = getExamConfig(examId);
        return null == config ? gradeRank : config.getGradeRank();
    }

    /**
     * 按类型判断该考试的排名是否展示
     */
    private boolean show(ExamConfig config, String examId, String type) {
        // Switching on a null String throws NullPointerException. With a config, its raw rank is
        // compared with show; without one, the isXRank methods repeat the lookup and fall back to
        // the school fields, so classRank 1 makes CONFIG_TYPE_CLASS false.
        switch (type) {
            case CONFIG_TYPE_CLASS:
                return null == config ? isClassRank(examId) : config.getClassRank() == show;
            case CONFIG_TYPE_GRADE:
                return null == config ? isGradeRank(examId) : config.getGradeRank() == show;
            case CONFIG_TYPE_STAGE:
                return null == config ? isStageRank(examId) : config.getStageRank() == show;
            case CONFIG_TYPE_LIAN_KAO_REPORT:
                return null == config ? isLiankaoReportRank(examId) : config.getLiankaoReportRank() == show;
            // Any other type string never hides the rank, so getRankType keeps its computed
            // result.
            default:
                return true;
        }
    }

    /**
     * Raw class rank mode. isClassRank treats only the value equal to show as on, so a mode such
     * as CONFIG_RANK_RANGE (5) reads as hidden there; callers that need the mode must read this.
     */
    public int getClassRank(String examId) {
        ExamConfig config = getExamConfig(examId);
        return null == config ? classRank : config.getClassRank();
    }

    public List<ExamConfig> getExamConfigs() {
        return examConfigs;
    }

    public boolean getExamHidden() {
        return examHidden == Long.parseLong("10000");
    }

    public int getNoVipCacheTime() {
        return noVipCacheTime;
    }

    /**
     * 排名区域手风琴类型，排名不展示时返回1
     */
    public int getRankType(String examId, String type) {
        ExamConfig config = getExamConfig(examId);
       int result = null == config ? rankType : config.getRankType();
       // Example: with no override, rankType 4, classRank 2 and CONFIG_TYPE_CLASS, the result is
       // 4; with classRank 1 the same call gives 1.
       return show(config,examId ,type) ? result : 1;
    }

    public int getScoreComment() {
        return scoreComment;
    }

    public ScoreLevel getScoreLevel() {
        return scoreLevel;
    }


    /**
     * 成绩区域手风琴类型，分数不展示时返回1
     */

    public int getScoreType(String examId) {
        ExamConfig config = getExamConfig(examId);
        int result = null == config ? scoreType : config.getScoreType();
        // Visibility comes from isScore, which looks the exam up again; with scoreType 2,
        // school-wide score 3 and no override, the result is 1.
        return isScore(examId) ? result : 1;
    }

    public int getVipCacheTime() {
        return vipCacheTime;
    }

    public boolean isAnswerPic(String examId) {
        ExamConfig config = getExamConfig(examId);
        // A matching ExamConfig decides alone, and the school-wide field only matters when none
        // matches; the exam-scoped checks below follow the same pattern.
        return null == config ? answerPic == show : config.isAnswerPic();
    }

    public boolean isClassAvg(String examId) {
        ExamConfig config = getExamConfig(examId);
        return null == config ? classAvg == show : config.isClassAvg();
    }

    /**
     * Goes through getClassRank so an exam override applies before the comparison with show.
     */
    public boolean isClassRank(String examId) {
        return show == getClassRank(examId);
    }

    public boolean isCross(String examId) {
        ExamConfig config = getExamConfig(examId);
        return null == config ? cross == show : config.isCross();
    }

    /**
     * Takes no exam id, so entries in examConfigs never affect this or the other id-less checks.
     */
    public boolean isCuotibenAccess() {
        return cuotibenAccess == show;
    }

    public boolean isExamAnalysisReport(String examId) {
        ExamConfig config = getExamConfig(examId);
        return null == config ? examAnalysisReport == show : config.isExamAnalysisReport();
    }

    public boolean isExamPK(String examId) {
        ExamConfig config = getExamConfig(examId);
        return null == config ? examPK == show : config.isExamPK();
    }

    public boolean isExerciseHouseShow() {
        return exerciseHouse == show;
    }

    public boolean isFudaoSignUpShow() {
        return fudaoSignUp == show;
    }

    public boolean isGossipReport(String examId) {
        ExamConfig config = getExamConfig(examId);
        return null == config ? gossipReport == show : config.isGossipReport();
    }

    public boolean isGradeAvg(String examId) {
        ExamConfig config = getExamConfig(examId);
        return null == config ? gradeAvg == show : config.isGradeAvg();
    }

    public boolean isGradeRank(String examId) {
        return show == getGradeRank(examId);
    }

    public boolean isHomeworkMaster() {
        return homeworkMaster == show;
    }

    public boolean isLiankaoReport(String examId) {
        ExamConfig config = getExamConfig(examId);
        return null == config ? liankaoReport == show : config.isLiankaoReport();
    }

    public boolean isLiankaoReportAvg(String examId) {
        ExamConfig config = getExamConfig(examId);
        return null == config ? liankaoReportAvg == show : config.isLiankaoReportAvg();
    }

    public boolean isLiankaoReportMax(String examId) {
        ExamConfig config = getExamConfig(examId);
        return null == config ? liankaoReportMax == show : config.isLiankaoReportMax();
    }

    public boolean isLiankaoReportRank(String examId) {
        ExamConfig config = getExamConfig(examId);
        return null == config ? liankaoReportRank == show : config.isLiankaoReportRank();
    }

    public boolean isLiankaoReportStage(String examId) {
        ExamConfig config = getExamConfig(examId);
        return null == config ? liankaoReportStage == show : config.isLiankaoReportStage();
    }

    public boolean isPaperInspection(String examId) {
        ExamConfig config = getExamConfig(examId);
        return null == config ? paperInspection == show : config.isPaperInspection();
    }

    public boolean isParentPayShow() {
        // Compares with the literal 2 rather than show, as do the vip, shop, student vip and
        // third-party ad checks.
        return parentPay == 2;
    }

    public boolean isParentVipTabShow() {
        return vipTab == 2;
    }

    public boolean isScore(String examId) {
        ExamConfig config = getExamConfig(examId);
        return null == config ? score == show : config.isScore();
    }

    public boolean isScoreLevel() {
        // Returns true only when scoreLevel is non-null and ListUtils.isEmpty on its levels returns
        // false.
        return null != scoreLevel && !ListUtils.isEmpty(scoreLevel.getLevels());
    }

    public boolean isScoreStage(String examId) {
        ExamConfig config = getExamConfig(examId);
        return null == config ? scoreStage == show : config.isScoreStage();
    }

    public boolean isShopTabShow() {
        return shopTab == 2;
    }

    public boolean isShowDraw() {
        return draw == show;
    }

    public boolean isShowExportLossPointGroup() {
        return exportLossPointsGroup == show;
    }

    public boolean isShowParAd() {
        return parentAd == show;
    }

    public boolean isShowStuAd() {
        return studentAd == show;
    }

    public boolean isShowStudentSyVipActivation() {
        return studentSyVipActivation == show;
    }

    public boolean isSimulation(String examId) {
        ExamConfig config = getExamConfig(examId);
        return null == config ? simulation == show : config.isSimulation();
    }

    public boolean isStageRank(String examId) {
        ExamConfig config = getExamConfig(examId);
        // Picks the override's stage rank or the school-wide stageRank first, then compares once
        // with show.
        return show == (null == config ? stageRank : config.getStageRank());
    }

    public boolean isStudentVipTabShow() {
        return stuVipTab == 2;
    }

    public void setNoVipCacheTime(int noVipCacheTime) {
        this.noVipCacheTime = noVipCacheTime;
    }

    public void setParentThirdAd(int parentThirdAd) {
        this.parentThirdAd = parentThirdAd;
    }

    public void setRankType(int rankType) {
        this.rankType = rankType;
    }

    public void setScoreComment(int scoreComment) {
        this.scoreComment = scoreComment;
    }

    public void setScoreLevel(ScoreLevel scoreLevel) {
        // Accepts null; isScoreLevel then returns false, but getScoreLevel returns that null to
        // callers.
        this.scoreLevel = scoreLevel;
    }

    public void setScoreType(int scoreType) {
        this.scoreType = scoreType;
    }

    public void setStageRank(int stageRank) {
        this.stageRank = stageRank;
    }

    public void setStudentThirdAd(int studentThirdAd) {
        this.studentThirdAd = studentThirdAd;
    }

    public void setVipCacheTime(int vipCacheTime) {
        this.vipCacheTime = vipCacheTime;
    }

    public boolean showParentThirdAd() {
        return parentThirdAd == 2;
    }

    public boolean showStudentThirdAd() {
        return studentThirdAd == 2;
    }

    // == exam: the score report's rank area (ScoreReportActivity)
    private int rankDegreeShow = 2;                 //排名区域按学校的排名/学历方案展示
    /**
     * isClassDefeat and isGradeDefeat answer from these school-wide fields whatever exam id they
     * receive, so examConfigs never overrides them.
     */
    private int classDefeat = 2;                    //班级击败率
    private int gradeDefeat = 2;                    //年级击败率

    /**
     * The rank area follows the school's class/grade rank setting (rank, defeat ratio, level or
     * schooling record); otherwise it shows the plain rank part.
     */
    public boolean getIsRankDegreeShow() {
        return rankDegreeShow == show;
    }

    public boolean isClassDefeat(String examId) {
        return classDefeat == show;
    }

    public boolean isGradeDefeat(String examId) {
        return gradeDefeat == show;
    }
}
