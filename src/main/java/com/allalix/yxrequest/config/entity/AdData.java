/*
 * Holds one advertisement entry, the element type of the list that ConfigService.getAds returns,
 * plus a nested Data object with the ad's detail payload. It extends a banner-library base class
 * and implements a multi-type list entity, returning fixed values from those hooks for every
 * instance. Many string getters turn null into "" so callers can skip null checks. Several setters
 * return this, so an instance can be built in one chain, as defaultAdData does.
 */
package com.allalix.yxrequest.config.entity;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.stx.xhb.xbanner.entity.SimpleBannerInfo;
import com.allalix.yxrequest.QuickMultipleEntity;
import com.allalix.yxrequest.feed.enums.FeedCustomType;
import com.allalix.yxrequest.payments.entity.Coupons;

import java.io.Serializable;

/**
 * from 类型：
 * 1 --《首页：帮助发展》 的轮播图广告
 * 2 --《通知界面》的广告
 * 3 --《系统消息界面》的广告
 * 4 --《我的：》的广告
 * 5 --《我的专区（升级VIP）》的讲解广告
 * 7 首页自定义处理
 * 14 --好友酒
 * 15 --app 启动页广告
 * 17 --《我的：》的广告
 * 18 --《测试开关：》的推广
 * 23 --折扣产品
 */
public class AdData extends SimpleBannerInfo implements QuickMultipleEntity {

    /**
     * 类型：1 --《首页：帮助发展》 的轮播图广告
     * 2 --《通知界面》的广告
     * 3 --《系统消息界面》的广告
     * 4 --《我的：》的广告
     * 5 --《我的专区（升级VIP）》的讲解广告
     * 7 首页自定义处理
     * 14 --好友酒
     * 15 --app 启动页广告
     * 17 --《我的：》的广告
     * 18 --《测试开关：》的推广
     * 23 --折扣产品
     */
    private int from;

    /**
     * Held as a plain Object and only stored and returned by its accessors; nothing in this class
     * inspects it.
     */
    private Object ttadView;
    private String id;
    private String eventId;
    private String target;
    private String picUrl;
    private int mode;
    private String subTitle;
    private String title;
    private String materiaId;

    /**
     * Stays null unless set or deserialized, and getData returns it unguarded, so callers must
     * null-check before reading Data fields.
     */
    private Data data;
    private String text;
    private String chatGroupConfig;
    /**
     * Independent of Data.urlParamType; setting one does not change the other.
     */
    private int urlParamType;

    /**
     * isUploadStatistics treats only exactly 1 as true, so 0, 2 or any other value means no
     * upload.
     */
    private int uploadStatistics;//广告是否需要上报点击量 0不上报 1上报

    /**
     * Returns "" for null without storing it, unlike getId, which writes "" back into the field.
     */
    public String getChatGroupConfig() {
        return chatGroupConfig == null ? "" : chatGroupConfig;
    }

    public void setChatGroupConfig(String chatGroupConfig) {
        this.chatGroupConfig = chatGroupConfig;
    }

    /**
     * Gives an instance whose target is "" and whose other fields keep Java defaults: from and
     * mode 0, data null, isUploadStatistics false.
     */
    public static final AdData defaultAdData() {
        return new AdData().setTarget("");
    }

    public AdData setTarget(String target) {
        this.target = target;
        return this;
    }

    /**
     * TextUtils.isEmpty covers both null and "", so either becomes "".
     */
    public String getEventId() {
        return TextUtils.isEmpty(eventId) ? "" : eventId;
    }


    /**
     * Returns 0 when never set, which is none of the codes listed in the class comment.
     */
    public int getFrom() {
        return from;
    }

    public Data getData() {
        return data;
    }

    public void setFrom(int from) {
        this.from = from;
    }

    public AdData setId(String id) {
        this.id = id;
        return this;
    }

    public String getId() {
        // Replaces a null field with "" on first read, so later reads of the field, through this
        // getter or directly, also see "" rather than null.
        if (id == null) {
            id = "";
        }
        return id;
    }

    /**
     * Unlike most string getters this one is unguarded, so it returns null unless a target was
     * set, for example by defaultAdData.
     */
    public String getTarget() {
        return target;
    }

    public String getPicUrl() {
        // Same lazy null-to-"" write-back as getId.
        if (picUrl == null) {
            picUrl = "";
        }
        return picUrl;
    }

    public AdData setPicUrl(String picUrl) {
        this.picUrl = picUrl;
        return this;
    }

    public int getMode() {
        return mode;
    }

    public AdData setMode(int mode) {
        this.mode = mode;
        return this;
    }

    /**
     * Can return null, whereas getTitle maps null to "".
     */
    public String getSubTitle() {
        return subTitle;
    }

    public AdData setSubTitle(String subTitle) {
        this.subTitle = subTitle;
        return this;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    public AdData setData(Data data) {
        this.data = data;
        return this;
    }

    public AdData setTitle(String title) {
        this.title = title;
        return this;
    }

    /**
     * Same lazy null-to-"" write-back as getId.
     */
    public String getMateriaId() {
        if (materiaId == null) {
            materiaId = "";
        }
        return materiaId;
    }

    public void setMateriaId(String materiaId) {
        this.materiaId = materiaId;
    }

    /**
     * Returns null for every instance; the picture address is exposed through getPicUrl.
     */
    @Override
    public Object getXBannerUrl() {
        return null;
    }

    /**
     * Every AdData reports item type 0, so all ads share one view type in a multi-type list.
     */
    @Override
    public int getItemType() {
        return 0;
    }

    /**
     * Fixed at -1 for every instance.
     */
    @Override
    public int getPosition() {
        return -1;
    }

    /**
     * Fixed at null for every instance.
     */
    @Override
    public FeedCustomType getFeedType() {
        return null;
    }

    /**
     * 广告中的info字段
     */
    public static class Data implements Serializable {

        private int type;

        /**
         * 限免课程商品id
         */
        private String aid;

        private String bid;

        /**
         * 限免产品id
         */
        private String cid;
        private String name;
        private String cover;
        private String icon;
        /**
         * Initial values such as "" hold only until a setter assigns something else. getCourseId,
         * getDrawId, getFeedId, getDetailUrl, getPath and getAccessId return their fields
         * unguarded, so passing null to their setters makes them return null.
         */
        private String courseId = "";
        private String examId = "";
        private String paperId;
        private String examName = "";
        private String paperName;
        private String classRankS;
        private String studentId;
        private String subjectName;
        private String className;
        private String drawId = "";

        /**
         * knowledgeId : 289699
         * subject : 4
         * knowledgeName : 工程
         */
        private long knowledgeId = 0;
        private int subject = 0;

        /**
         * Declared without a modifier, so these two are package-private. Their getters still map
         * null to "".
         */
        String id = "";
        String knowledgeName;

        private String title;
        private String descr;
        private String scoreS;
        private String target;

        /**
         * 每日免费产品Id
         */
        private String data;
        private String url;
        private String content = "";

        private String feedId = "";

        private String detailUrl = "";

        private String path = "";

        /**
         * 开关：1--真人讲解  2--展示原句
         */
        private int gossipVisible;

        /**
         * 欢迎页所属的tab
         */
        private int tabIndex = 3;


        private int virtualGoodCode;
        private int groupType;


        /**
         * Gson reads and writes this field under the JSON key access_id instead of accessId.
         */
        @SerializedName("access_id")
        private String accessId = "";

        /**
         * Separate from the outer AdData.mode; the two are never synchronized.
         */
        private int mode = 0;

        private String eventId;

        /**
         * 关联的优惠券信息
         */
        private Coupons coupons;


        /**
         * 是否首页默认跳转真人讲解视频弹窗广告
         */
        private boolean isSyTanchang = false;
        /**
         * Both getters return these values unguarded, so they may be null.
         */
        private String base64Image;
        private String picture;

        private int urlParamType;

        public String getAccessId() {
            return accessId;
        }

        public String getAid() {
            return aid;
        }

        public String getBase64Image() {
            return base64Image;
        }

        public String getBid() {
            return bid;
        }

        public String getCid() {
            return cid;
        }

        public String getClassName() {
            return className == null ? "" : className;
        }

        public String getClassRankS() {
            return classRankS == null ? "" : classRankS;
        }

        public String getContent() {
            return content == null ? "" : content;
        }

        public Coupons getCoupons() {
            return coupons;
        }

        public String getCourseId() {
            return courseId;
        }

        public String getCover() {
            return cover == null ? "" : cover;
        }

        public String getData() {
            return data;
        }

        public String getDescr() {
            return descr == null ? "" : descr;
        }

        public String getDetailUrl() {
            return detailUrl;
        }

        public String getDrawId() {
            return drawId;
        }


        public String getEventId() {
            return eventId;
        }

        public String getExamId() {
            return examId == null ? "" : examId;
        }

        public String getExamName() {
            return examName == null ? "" : examName;
        }

        public String getFeedId() {
            return feedId;
        }

        public int getGossipVisible() {
            return gossipVisible;
        }

        public int getGroupType() {
            return groupType;
        }

        public String getIcon() {
            return icon;
        }

        public String getId() {
            return id == null ? "" : id;
        }

        public boolean getIsSyTanchang() {
            return isSyTanchang;
        }

        public long getKnowledgeId() {
            return knowledgeId;
        }

        public String getKnowledgeName() {
            return knowledgeName == null ? "" : knowledgeName;
        }

        public int getMode() {
            return mode;
        }

        public String getName() {
            return name == null ? "" : name;
        }

        public String getPaperId() {
            return paperId == null ? "" : paperId;
        }

        public String getPaperName() {
            return paperName == null ? "" : paperName;
        }

        public String getPath() {
            return path;
        }

        public String getPicture() {
            return picture;
        }

        public String getScoreS() {
            return scoreS == null ? "" : scoreS;
        }

        public String getStudentId() {
            return studentId == null ? "" : studentId;
        }

        public int getSubject() {
            return subject;
        }

        public String getSubjectName() {
            return subjectName == null ? "" : subjectName;
        }

        public int getTabIndex() {
            return tabIndex;
        }

        public String getTarget() {
            return target;
        }

        public String getTitle() {
            return title == null ? "" : title;
        }

        public int getType() {
            return type;
        }

        public String getUrl() {
            return url == null ? "" : url;
        }

        public int getUrlParamType() {
            return urlParamType;
        }

        public int getVirtualGoodCode() {
            return virtualGoodCode;
        }

        /**
         * Despite its query-like name, this is the setter: it assigns the flag that
         * getIsSyTanchang returns.
         */
        public void isSyTanchang(boolean isSyTanchang) {
            this.isSyTanchang = isSyTanchang;
        }

        public void setAccessId(String accessId) {
            this.accessId = accessId;
        }

        public void setAid(String aid) {
            this.aid = aid;
        }

        public void setBid(String bid) {
            this.bid = bid;
        }

        public void setCid(String cid) {
            this.cid = cid;
        }

        public void setClassName(String className) {
            this.className = className;
        }

        public void setClassRankS(String classRankS) {
            this.classRankS = classRankS;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setCoupons(Coupons coupons) {
            this.coupons = coupons;
        }

        /**
         * setCourseId and setExamId return this for chaining; the other setters in Data return
         * void.
         */
        public Data setCourseId(String courseId) {
            this.courseId = courseId;
            return this;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public void setDescr(String descr) {
            this.descr = descr;
        }

        public void setDetailUrl(String detailUrl) {
            this.detailUrl = detailUrl;
        }

        public void setDrawId(String drawId) {
            this.drawId = drawId;
        }

        public void setEventId(String eventId) {
            this.eventId = eventId;
        }

        public Data setExamId(String examId) {
            this.examId = examId;
            return this;
        }

        public void setExamName(String examName) {
            this.examName = examName;
        }

        public void setFeedId(String feedId) {
            this.feedId = feedId;
        }

        public void setGossipVisible(int gossipVisible) {
            this.gossipVisible = gossipVisible;
        }

        public void setGroupType(int groupType) {
            this.groupType = groupType;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setKnowledgeId(long knowledgeId) {
            this.knowledgeId = knowledgeId;
        }

        public void setKnowledgeName(String knowledgeName) {
            this.knowledgeName = knowledgeName;
        }

        public void setMode(int mode) {
            this.mode = mode;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPaperId(String paperId) {
            this.paperId = paperId;
        }

        public void setPaperName(String paperName) {
            this.paperName = paperName;
        }

        public void setPath(String path) {
            this.path = path;
        }


        public void setScoreS(String scoreS) {
            this.scoreS = scoreS;
        }

        public void setStudentId(String studentId) {
            this.studentId = studentId;
        }

        public void setSubject(int subject) {
            this.subject = subject;
        }

        public void setSubjectName(String subjectName) {
            this.subjectName = subjectName;
        }

        public void setTabIndex(int tabIndex) {
            this.tabIndex = tabIndex;
        }

        public void setTarget(String target) {
            this.target = target;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setUrlParamType(int urlParamType) {
            this.urlParamType = urlParamType;
        }

        public void setVirtualGoodCode(int virtualGoodCode) {
            this.virtualGoodCode = virtualGoodCode;
        }
    }

    /**
     * Example: uploadStatistics 1 gives true; 0, 2 or -1 gives false.
     */
    public boolean isUploadStatistics() {
        return this.uploadStatistics == 1;
    }

    /**
     * Returned exactly as stored, with no type check or conversion.
     */
    public Object getTtadView() {
        return ttadView;
    }

    public void setTtadView(Object ttadView) {
        this.ttadView = ttadView;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getUrlParamType() {
        return urlParamType;
    }

    public void setUrlParamType(int urlParamType) {
        this.urlParamType = urlParamType;
    }

    /**
     * 是否刚加载还需要下载图片的广告
     */
    private boolean isNew;

    /**
     * False until setNew(true) is called.
     */
    public boolean isNew() {
        return isNew;
    }

    public void setNew(boolean aNew) {
        isNew = aNew;
    }

    // only the first non-empty event id is kept
    public void setEventId(String eventId) {
        // Example: setEventId("a") then setEventId("b") keeps "a". A null or "" argument leaves
        // the field empty, so a later non-empty call is still accepted.
        if (TextUtils.isEmpty(this.eventId)) {
            this.eventId = eventId;
        }

    }
}
