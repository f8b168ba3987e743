/*
 * Holds app-wide switches, texts and nested option groups as one Serializable object, so every
 * nested type stored in its fields must also implement Serializable or Java serialization of the
 * whole object fails. Plain fields go through getters and setters without checks. Most group
 * getters shield callers from null by handing back a default instance. Only getShop and
 * CtbHomework.getSummerHomework store that default; the others build a new one on each call, so
 * edits made to it are not kept.
 */
package com.allalix.yxrequest.config.entity;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 控制配置
 *
 */
public class ControlConfig implements Serializable {

    /**
     * course : 0   没有课程表
     */
    private String appvmHost;
    /**
     * Neither report field has an initializer, and their getters have no null fallback, so both
     * may come back null.
     */
    private String reportEmail;
    private String reportPhone;
    private int course; // 是否显示课程表
    /**
     * Starts non-null, but setCtbHomework accepts null; getCtbHomework then returns a fresh
     * CtbHomework on every call instead of storing one.
     */
    private CtbHomework ctbHomework = new CtbHomework(); //假期作业
    /**
     * Starts null; getAdConfig substitutes a new AdConfig without assigning it, so each call while
     * null gives a distinct object whose vip and notVip are new Channel instances.
     */
    private AdConfig adConfig;
    private int cityExam;

    private boolean canRefresh = true;//刷新Session时是否更新全局配置

    /**
     * Read and written through isConfirm and setConfirm, not through accessors named after the
     * field; it starts true.
     */
    private boolean miniProgramConfirm = true;//小程序跳转前的提示框开关
    /**
     * The setter accepts null and getGrouponShowName has no fallback, so the default text only
     * holds until a setter replaces it.
     */
    private String grouponShowName = "特价团购";
    private int bindStudent;//是否可以给学生绑定班级学校
    /**
     * Read through showFind() rather than an is-prefixed getter; it starts false, unlike feedShow,
     * which starts true.
     */
    private boolean showFind = false;

    private boolean aboutShow;//我的页面关于
    private boolean inviteShow;//我的页面我的邀请
    private boolean grouponShow;//我的页面我的团购
    private boolean feedShow = true;//是否显示Feed
    /**
     * Both class-group strings start empty, but their setters store null unchanged and the getters
     * return it as is.
     */
    private String myClassGroup = "";//我的页面班级群配置
    private String myClassName = "";//我的页面班级群配置
    private ClaimExam claimExam = new ClaimExam();//考试认领配置

    /**
     * Same fallback as ctbHomework: if set to null, getXdbx returns a new XdbxConfig with every
     * flag false, not a stored one.
     */
    private XdbxConfig xdbx = new XdbxConfig();
    /**
     * Starts null; getFdPayApply then yields a fresh FdPayApplyBean whose enabled is 0 and whose
     * three strings are null.
     */
    private FdPayApplyBean fdPayApply;
    /**
     * Unlike most groups, getFdTabInfo returns this field unchanged, so callers see null when
     * nothing was set.
     */
    private FdTabInfoBean fdTabInfo;
    private String fdDiversionGoodId; // the tutoring lead good sold by FuDaoPayHelper (GUESS: field name from its getter)

    /**
     * Starts with show = 1 and a preset name; getHomeWork only builds a replacement when a setter
     * stored null.
     */
    private HomeWork homeWork = new HomeWork();
    private Shop shop = new Shop();

    // 直播课: 赠送直播课卡弹窗, 直播课广播, 下单返回挽留文案, 推广按钮文案 (read by live.gensee.base.LivePref)
    private LivePromotion giftedLiveCourseDebitCardPopup;
    private LivePromotion liveCourseBroadcast;
    private String liveOrderReturnPopup;
    /**
     * getLiveCoursePromotionButton returns this list reference itself, so a caller's changes reach
     * this object; it is null until assigned, as are the other live fields.
     */
    private List<String> liveCoursePromotionButton;

    public AdConfig getAdConfig() {
        return null == adConfig ? new AdConfig() : adConfig;
    }


    /**
     * Maps null to an empty string so callers can compare or concatenate without a null check.
     */
    public String getAppvmHost() {
        return null == appvmHost ? "" : appvmHost;
    }

    public int getBindStudent() {
        return bindStudent;
    }

    public int getCityExam() {
        return cityExam;
    }

    public ClaimExam getClaimExam() {
        return claimExam == null ? new ClaimExam() : claimExam;
    }

    public int getCourse() {
        return course;
    }

    public CtbHomework getCtbHomework() {
        return ctbHomework == null ? new CtbHomework() : ctbHomework;
    }

    public String getFdDiversionGoodId() {
        return fdDiversionGoodId;
    }

    public FdTabInfoBean getFdTabInfo() {
        return fdTabInfo;
    }

    public FdPayApplyBean getFdPayApply() {
        return fdPayApply == null ? new FdPayApplyBean() : fdPayApply;
    }


    public String getGrouponShowName() {
        return grouponShowName;
    }

    public HomeWork getHomeWork() {
        return homeWork == null ? new HomeWork() : homeWork;
    }

    public String getMyClassGroup() {
        return myClassGroup;
    }

    public String getMyClassName() {
        return myClassName;
    }

    public String getReportEmail() {
        return reportEmail;
    }

    public String getReportPhone() {
        return reportPhone;
    }

    public Shop getShop() {
        // Unlike the other group getters, this stores the default it creates, so repeated calls
        // return the same Shop and changes made to it persist.
        if (null == this.shop) shop = new Shop();
        return shop;
    }

    public XdbxConfig getXdbx() {
        return xdbx == null ? new XdbxConfig() : xdbx;
    }

    public LivePromotion getGiftedLiveCourseDebitCardPopup() {
        return giftedLiveCourseDebitCardPopup;
    }

    public LivePromotion getLiveCourseBroadcast() {
        return liveCourseBroadcast;
    }

    public String getLiveOrderReturnPopup() {
        return liveOrderReturnPopup;
    }

    public List<String> getLiveCoursePromotionButton() {
        return liveCoursePromotionButton;
    }

    public boolean isAboutShow() {
        return aboutShow;
    }

    public boolean isCanRefresh() {
        return canRefresh;
    }

    public boolean isConfirm() {
        return this.miniProgramConfirm;
    }

    public boolean isGrouponShow() {
        return grouponShow;
    }

    public boolean isFeedShow() {
        return feedShow;
    }

    public boolean isInviteShow() {
        return inviteShow;
    }


    public void setAboutShow(boolean aboutShow) {
        this.aboutShow = aboutShow;
    }

    public void setAdConfig(AdConfig adConfig) {
        this.adConfig = adConfig;
    }

    public void setBindStudent(int bindStudent) {
        this.bindStudent = bindStudent;
    }

    public void setCanRefresh(boolean canRefresh) {
        this.canRefresh = canRefresh;
    }

    public void setCityExam(int cityExam) {
        this.cityExam = cityExam;
    }

    public void setClaimExam(ClaimExam claimExam) {
        this.claimExam = claimExam;
    }

    public void setConfirm(boolean miniProgramConfirm) {
        this.miniProgramConfirm = miniProgramConfirm;
    }

    public void setCourse(int course) {
        this.course = course;
    }

    public void setCtbHomework(CtbHomework ctbHomework) {
        this.ctbHomework = ctbHomework;
    }

    public void setFdPayApply(FdPayApplyBean fdPayApply) {
        this.fdPayApply = fdPayApply;
    }

    public void setGrouponShow(boolean grouponShow) {
        this.grouponShow = grouponShow;
    }

    public void setGrouponShowName(String grouponShowName) {
        this.grouponShowName = grouponShowName;
    }

    public void setHomeWork(HomeWork homeWork) {
        this.homeWork = homeWork;
    }

    public void setInviteShow(boolean inviteShow) {
        this.inviteShow = inviteShow;
    }

    public void setMyClassGroup(String myClassGroup) {
        this.myClassGroup = myClassGroup;
    }

    public void setMyClassName(String myClassName) {
        this.myClassName = myClassName;
    }

    public void setReportEmail(String reportEmail) {
        this.reportEmail = reportEmail;
    }

    public void setReportPhone(String reportPhone) {
        this.reportPhone = reportPhone;
    }

    public void setShop(Shop shop) {
        this.shop = shop;
    }

    public void setShowFind(boolean showFind) {
        this.showFind = showFind;
    }

    public void setXdbx(XdbxConfig xdbx) {
        this.xdbx = xdbx;
    }

    public boolean showFind() {
        return showFind;
    }

    /**
     * Seven independent flags, all false until set; toString prints them in declaration order.
     */
    public static class XdbxConfig implements Serializable {
        private boolean englishWord;//英语单词
        private boolean studyRoom;//自习室
        private boolean workRestProgram;//作息时间表
        private boolean picSearchQ;//图拍搜题
        private boolean paperRenew;//试卷重生
        private boolean zwCorrection;//知网免费语法纠错
        private boolean scoreManage;//成绩管理

        public boolean isEnglishWord() {
            return englishWord;
        }

        public boolean isPaperRenew() {
            return paperRenew;
        }

        public boolean isPicSearchQ() {
            return picSearchQ;
        }

        public boolean isScoreManage() {
            return scoreManage;
        }

        public boolean isStudyRoom() {
            return studyRoom;
        }

        public boolean isWorkRestProgram() {
            return workRestProgram;
        }

        public boolean isZwCorrection() {
            return zwCorrection;
        }

        public void setEnglishWord(boolean englishWord) {
            this.englishWord = englishWord;
        }

        public void setPaperRenew(boolean paperRenew) {
            this.paperRenew = paperRenew;
        }

        public void setPicSearchQ(boolean picSearchQ) {
            this.picSearchQ = picSearchQ;
        }

        public void setScoreManage(boolean scoreManage) {
            this.scoreManage = scoreManage;
        }

        public void setStudyRoom(boolean studyRoom) {
            this.studyRoom = studyRoom;
        }

        public void setWorkRestProgram(boolean workRestProgram) {
            this.workRestProgram = workRestProgram;
        }

        public void setZwCorrection(boolean zwCorrection) {
            this.zwCorrection = zwCorrection;
        }

        @Override
        public String toString() {
            return "XdbxConfig{" +
                    "englishWord=" + englishWord +
                    ", studyRoom=" + studyRoom +
                    ", workRestProgram=" + workRestProgram +
                    ", picSearchQ=" + picSearchQ +
                    ", paperRenew=" + paperRenew +
                    ", zwCorrection=" + zwCorrection +
                    ", scoreManage=" + scoreManage +
                    '}';
        }
    }

    /**
     * With its defaults, a ControlConfig whose homeWork was never replaced reports show 1 and the
     * preset name.
     */
    public static class HomeWork implements Serializable {
        private int show = 1;
        private String name = "考后作业";

        /**
         * TextUtils.isEmpty is true for both null and an empty string, so null comes back as an
         * empty string and any other value unchanged.
         */
        public String getName() {
            return TextUtils.isEmpty(name) ? "" : name;
        }

        public int getShow() {
            return show;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setShow(int show) {
            this.show = show;
        }
    }

    /**
     * Splits ad settings by VIP status; both halves start as new Channel objects, and the getters
     * return whatever the setters stored, null included.
     */
    public static final class AdConfig implements Serializable {

        /**
         * vip : {"bigBanner":1,"popup":1}
         * notVip : {"bigBanner":1,"popup":1}
         */

        private Channel vip = new Channel();
        private Channel notVip = new Channel();

        public Channel getNotVip() {
            return notVip;
        }

        public Channel getVip() {
            return vip;
        }

        public void setNotVip(Channel notVip) {
            this.notVip = notVip;
        }

        public void setVip(Channel vip) {
            this.vip = vip;
        }

    }

    /**
     * Starts with showTab 1, feedRecoAdCount 2 and empty mini-program fields.
     */
    public static final class Shop implements Serializable {

        private String name = "优选";
        private int showTab = 1;
        /** How many goods the feed's recommendation card shows (two unless the server says). */
        private int feedRecoAdCount = 2;
        private String miniProgramName = "";
        private String miniProgramPath = "";

        /**
         * Only the two mini-program getters map null to an empty string; getName returns null if
         * setName(null) was called.
         */
        public String getMiniProgramName() {
            return miniProgramName == null ? "" : miniProgramName;
        }

        public String getMiniProgramPath() {
            return miniProgramPath == null ? "" : miniProgramPath;
        }

        public String getName() {
            return name;
        }

        /**
         * Reads showTab; setShow writes the same field, so the accessor names differ from the
         * field name.
         */
        public int getShow() {
            return showTab;
        }

        public void setMiniProgramName(String miniProgramName) {
            this.miniProgramName = miniProgramName;
        }

        public void setMiniProgramPath(String miniProgramPath) {
            this.miniProgramPath = miniProgramPath;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setShow(int show) {
            this.showTab = show;
        }

        public int getFeedRecoAdCount() {
            return feedRecoAdCount;
        }

    }

    /**
     * The title is read and written through getTile and setTile; getTile and getSampleUrl turn
     * null into an empty string, while show starts at 0.
     */
    public static class SummerHomework implements Serializable {

        private String title = "作业";
        private int show;
        private String sampleUrl = "";

        public String getSampleUrl() {
            return sampleUrl == null ? "" : sampleUrl;
        }

        public int getShow() {
            return show;
        }

        public String getTile() {
            return title == null ? "" : title;
        }

        public void setSampleUrl(String sampleUrl) {
            this.sampleUrl = sampleUrl;
        }

        public void setShow(int show) {
            this.show = show;
        }

        public void setTile(String title) {
            this.title = title;
        }

    }

    /**
     * Holds one SummerHomework, which getSummerHomework creates and keeps on first read when
     * absent, so that getter never returns null.
     */
    public static class CtbHomework implements Serializable {

        private SummerHomework summerHomework;

        public SummerHomework getSummerHomework() {
            if (null == summerHomework) summerHomework = new SummerHomework();
            return summerHomework;
        }

        public void setSummerHomework(SummerHomework summerHomework) {
            this.summerHomework = summerHomework;
        }

    }

    /**
     * Declared without static, so each instance needs an enclosing ControlConfig (for example
     * config.new NetWorkTarget()), and serializing it also writes that enclosing object.
     */
    public class NetWorkTarget implements Serializable {

        /**
         * Both filter lists start empty rather than null, but their setters accept null and the
         * getters return the stored reference.
         */
        private List<Integer> filterCode = new ArrayList<>();
        private List<Integer> filterStatusCode = new ArrayList<>();

        public List<Integer> getFilterCode() {
            return filterCode;
        }

        public List<Integer> getFilterStatusCode() {
            return filterStatusCode;
        }

        public void setFilterCode(List<Integer> filterCode) {
            this.filterCode = filterCode;
        }

        public void setFilterStatusCode(List<Integer> filterStatusCode) {
            this.filterStatusCode = filterStatusCode;
        }


        /**
         * These start as false, 0 and 0 until their setters run.
         */
        private boolean on;
        private long timeLimit;
        private int countLimit;


        public int getCountLimit() {
            return countLimit;
        }

        public long getTimeLimit() {
            return timeLimit;
        }

        public boolean isOn() {
            return on;
        }


        public void setCountLimit(int countLimit) {
            this.countLimit = countLimit;
        }

        public void setOn(boolean on) {
            this.on = on;
        }

        public void setTimeLimit(long timeLimit) {
            this.timeLimit = timeLimit;
        }
    }

    public static class FdPayApplyBean implements Serializable {
        /**
         * 是否开启: 0-关闭，1-开启
         */
        private int enabled;
        /**
         * None of the three strings has a default or a null fallback, so a bean from
         * getFdPayApply's fallback has enabled 0 and null links.
         */
        private String h5Url;
        private String miniProgramId;
        private String miniProgramUrl;

        public int getEnabled() {
            return enabled;
        }

        public String getH5Url() {
            return h5Url;
        }

        public String getMiniProgramId() {
            return miniProgramId;
        }

        public String getMiniProgramUrl() {
            return miniProgramUrl;
        }

        public void setEnabled(int enabled) {
            this.enabled = enabled;
        }

        public void setH5Url(String h5Url) {
            this.h5Url = h5Url;
        }

        public void setMiniProgramId(String miniProgramId) {
            this.miniProgramId = miniProgramId;
        }

        public void setMiniProgramUrl(String miniProgramUrl) {
            this.miniProgramUrl = miniProgramUrl;
        }
    }


    public static class FdTabInfoBean implements Serializable {
        private int landingPageType;
        /**
         * tabName starts empty and landingPageType at 0; both getters return what the setters
         * stored.
         */
        private String tabName = "";

        public int getLandingPageType() {
            return landingPageType;
        }

        public String getTabName() {
            return tabName;
        }

        public void setLandingPageType(int landingPageType) {
            this.landingPageType = landingPageType;
        }

        public void setTabName(String tabName) {
            this.tabName = tabName;
        }
    }

    /**
     * Both values start at 0; getClaimExam returns a new ClaimExam, also 0 and 0, whenever the
     * field was set to null.
     */
    public static class ClaimExam implements Serializable {
        private int parent = 0;
        private int student = 0;

        public int getParent() {
            return parent;
        }

        public int getStudent() {
            return student;
        }

        public void setParent(int parent) {
            this.parent = parent;
        }

        public void setStudent(int student) {
            this.student = student;
        }
    }

    /** A live-course promotion: its picture, the page it opens and the page shared from there. */
    public static final class LivePromotion implements Serializable {
        /**
         * Each getter returns its field unchanged, null included; the class declares no setters.
         */
        private String pic;
        private String url;
        private String shareUrl;

        public String getPic() {
            return pic;
        }

        public String getUrl() {
            return url;
        }

        public String getShareUrl() {
            return shareUrl;
        }
    }
}
