/*
 * Gathers static getters and setters over the preference caches (common, user info, student info
 * and user behavior) and the account database, so screens read and write stored login, student,
 * config, reward and ad data through one class. Most methods pass a call straight to one cache. A
 * few combine several stores or derive a value, such as the latest of three timestamps, the
 * student's grade from the stored book profile, the binding state, reward counts and ad-log
 * records. The class holds no fields of its own. Its static synchronized methods share the class
 * lock, so they run one at a time against each other but not against the unsynchronized ones.
 */
package com.allalix.hfs;

import android.content.Context;
import android.text.TextUtils;

import com.allalix.hfs.behavior.UserBehaviorEnum;
import com.allalix.hfs.behavior.UserBehaviorManager;
import com.allalix.hfs.preference.CommonSPCache;
import com.allalix.hfs.preference.StudentInfoSPCache;
import com.allalix.yxrequest.enums.StudentType;
import com.allalix.hfs.preference.UserBehaviorSPCache;
import com.allalix.hfs.preference.UserInfoSPCache;
import com.allalix.hfs.room.common.entities.AccountDb;
import com.allalix.hfs.room.common.impl.AccountDaoImpl;
import com.allalix.hfs.utils.ShieldUtil;
import com.allalix.utils.CommonUtils;
import com.allalix.utils.DateUtils;
import com.allalix.utils.ToastUtils;
import com.allalix.yxrequest.activities.entity.FollowerPhone;
import com.allalix.yxrequest.activities.entity.PopContentEntity;
import com.allalix.yxrequest.ad.entity.AdsLog;
import com.allalix.yxrequest.config.entity.AdData;
import com.allalix.yxrequest.config.entity.ControlConfig;
import com.allalix.yxrequest.config.entity.SchoolConfig;
import com.allalix.yxrequest.enums.VirtualGoodCode;
import com.allalix.yxrequest.feed.req.FeedStat;
import com.allalix.yxrequest.online.entity.QuestionsAndOriginal;
import com.allalix.yxrequest.payments.entity.ChargeRecords;
import com.allalix.yxrequest.payments.entity.UseCoupon;
import com.allalix.yxrequest.students.entity.RecentlyExamOverview;
import com.allalix.yxrequest.tikuApi.request.BookProfileReq;
import com.allalix.yxrequest.student.Student;
import com.allalix.networkmodule.utils.JsonUtils;
import com.google.gson.JsonObject;
import com.allalix.yxrequest.userCenter.entity.KbReward;
import com.allalix.yxrequest.userCenter.entity.RePaymentInfo;
import com.allalix.yxrequest.userCenter.entity.UserSnapshot;
import com.allalix.yxrequest.users.entity.CareerWxUserInfo;
import com.allalix.yxrequest.users.entity.LoginInfo;

import java.util.ArrayList;
import java.util.List;

public class HfsCommonPref {

    public static int getStudyLevel() {
        return StudentInfoSPCache.getStudyLevel();
    }

    public static void setStudyLevel(int level) {
        StudentInfoSPCache.setStudyLevel(level);
    }

    public static boolean isUserInfoReady(){
        return UserInfoSPCache.isUserInfoReady();
    }

    public static boolean isStudentInfoReady(){
        return StudentInfoSPCache.isStudentInfoReady();
    }
    /**
     * 学生信息是否完善
     * @return true 完善
     */
    public static boolean isStudentInfoComplete(){
        return StudentInfoSPCache.isStudentInfoComplete();
    }

    /** The linked student has a name (the profile set-up's title, SetStudentStudyStepActivity). */
    public static boolean hasStudentName() {
        return !TextUtils.isEmpty(StudentInfoSPCache.getStudentName());
    }

    /** Marks the student's profile set-up (gender, grade, study level) as done. */
    public static void setProfileCompleted(boolean completed) {
        StudentInfoSPCache.setBooleanByKey("profile_completed", completed);
    }


    /**
     * 首先会取存到默认选中的学生id
     */
    public static synchronized String getFirstStudentTag() {

        // The first entry of the stored tag list counts as the default student. A null or empty
        // list yields "" rather than null, so callers can test the result with TextUtils.isEmpty.
        List<String> list = StudentInfoSPCache.getStudentTags();
        if (list != null && list.size() > 0) {
            return list.get(0);
        }
        return "";
    }

    public static synchronized String getStudentCacheString(){
        return StudentInfoSPCache.getStudentCacheString();
    }


    public static KbReward getKbReward(){
        return UserInfoSPCache.getKbReward();
    }

    public static int getCommonCount(){
        return CommonSPCache.getCommonCount();
    }

    public static long getLatestTimestamp(){

        // Returns the largest of the three stored user timestamps through two compare-and-replace
        // steps; for example, stored values 5, 9 and 7 give 9. The order in which the three values
        // are read does not change the result, since only the maximum survives.
        long userTimestampFirst =  UserInfoSPCache.getUserTimestampSecond();
        long userTimestampSecond =  UserInfoSPCache.getUserTimestampFirst();
        long userTimestampThird =  UserInfoSPCache.getUserTimestampThird();

        if (userTimestampFirst<userTimestampSecond){
            userTimestampFirst = userTimestampSecond;
        }

        if (userTimestampFirst<userTimestampThird){
            userTimestampFirst = userTimestampThird;
        }

        return userTimestampFirst;
    }

    public static long getUserTimestampFirst() {
        return UserInfoSPCache.getUserTimestampFirst();
    }

    public static long getUserTimestampSecond() {
        return UserInfoSPCache.getUserTimestampSecond();
    }

    public static long getUserTimestampThird() {
        return UserInfoSPCache.getUserTimestampThird();
    }



    public static String getUserStringY(){
        return UserInfoSPCache.getPhoneNum();
    }


    public static PopContentEntity getPopContent(){
        return UserInfoSPCache.getPopContent();
    }

    public static boolean isCommonFlagU(){
        return CommonSPCache.isCommonFlagU();
    }


    public static boolean isCommonFlagV(){
        return CommonSPCache.isCommonFlagV();
    }

    public static SchoolConfig getSchoolConfig(){
        return StudentInfoSPCache.getSchoolConfig();
    }

    /**
     * Whether the grade-rank level (the percentage of the grade beaten) may be shown: only when
     * the school shows grade ranks. Otherwise charts fall back to rank parts.
     */
    public static boolean isLevelVisible(){
        SchoolConfig config = getSchoolConfig();
        return config != null && config.isGradeRank(null);
    }

    public static synchronized String getStudentStringE(){
        return StudentInfoSPCache.getStudentStringE();
    }

    public static String getStudentStringF(){
        return StudentInfoSPCache.getStudentStringF();
    }

    public static String getStudentStringH(){
        return StudentInfoSPCache.getStudentStringH();
    }


    public static synchronized boolean isUserInfoFlagB0() {

        return UserInfoSPCache.isUserInfoFlagB0();
    }

    public static boolean isStudentFlagL(){
        return StudentInfoSPCache.isStudentFlagL();
    }


    public static synchronized long getStudentLongM() {
        return StudentInfoSPCache.getStudentLongM();
    }

    public static synchronized String getStudentStringO() {
        return StudentInfoSPCache.getStudentStringO();
    }

    public static synchronized String getCommonStringY(){
        return CommonSPCache.getCommonStringY();
    }
    public static synchronized void saveLoginInfo(LoginInfo loginInfo){

        CommonSPCache.saveLoginInfo(loginInfo);
        // loginInfo is dereferenced here, so it must not be null. The student id is copied to the
        // behavior cache only when it is non-empty and the student flag K0 is set.
        String studentId = loginInfo.getStudentId();
        if(!TextUtils.isEmpty(studentId) && StudentInfoSPCache.isStudentFlagK0())
            UserBehaviorSPCache.saveStudentId(studentId);
        // Behavior tracking runs after the login data has been stored. Any exception from the
        // upload or the record call is caught and dropped, so the caller never sees a tracking
        // failure and the login save stays in place.
        try {
            UserBehaviorManager.INSTANCE.uploadIfPending();
            //统计用户行为-登录
            UserBehaviorManager.INSTANCE.recordBehavior(UserBehaviorEnum.LOGIN_SUCCESS.getButton(), UserBehaviorEnum.LOGIN_SUCCESS.getPage(), null, false);
        }catch (Exception e){

        }
    }

    public static synchronized String getActiveStudentString(){
        // The student's name is returned only when the info is both ready and complete; in any
        // other state the StringR value is returned instead.
        if (isStudentInfoReady() && isStudentInfoComplete()) {
            return StudentInfoSPCache.getStudentName();
        }
        return StudentInfoSPCache.getStudentStringR();
    }

    public static int getStudentIntLength(String s){
        // Reads the student int stored under key s and returns 14 when it is absent, the same
        // default getPayType uses.
        return StudentInfoSPCache.getStudentInt(s,14);
    }
    public static synchronized String getStudentStringS(){
        return StudentInfoSPCache.getStudentStringS();

    }
    public static synchronized Boolean getUserFlagByKey(String key) {
        return UserInfoSPCache.getUserFlagByKey(key);
    }

    public static synchronized float getStudentFloat(){
        return StudentInfoSPCache.getStudentFloat();
    }

    public static void setUserLong(long value) {

        UserInfoSPCache.setUserLong(value);
    }

    public static String getCommonStringZ(){
        return CommonSPCache.getCommonStringZ();
    }

    public static String getCommonStringT(){
        return CommonSPCache.getCommonStringT();
    }

    public static synchronized AccountDb getAccountDb() {

        // Reads the current account from the account database rather than the preference caches,
        // holding the class lock while it does so.
        return AccountDaoImpl.Companion.getCurrentAccount();
    }

    public static void setStudentFlag(boolean flag){
        StudentInfoSPCache.setStudentFlag(flag);
    }

    public static synchronized String getUserStringH0(){
        return UserInfoSPCache.getUserStringH0();
    }

    public static  synchronized String getFirstStudentBindingTag(){
        // Follows the same rule as getFirstStudentTag: the first binding tag, or "" when the list
        // is null or empty.
        List<String> list = StudentInfoSPCache.getStudentBindingTags();
        if (list!=null && list.size()>0 ){
            return list.get(0);
        }

        return "" ;
    }

    public static void setStudentFlagH(boolean flag){
        StudentInfoSPCache.setStudentFlagH(flag);
    }

    public static synchronized String getStudentStringC0(){
        return StudentInfoSPCache.getStudentStringC0();
    }

    public static void setCommonStringD(String flag){
        CommonSPCache.setCommonStringD(flag);
    }

    public static synchronized String getStudentStringA0(){
        return StudentInfoSPCache.getStudentStringA0();
    }

    public static void setCommonStringG(String flag){

        CommonSPCache.setCommonStringG(flag);
    }
    public static boolean isCommonFlagD(){
        return CommonSPCache.isCommonFlagD();
    }

    public static synchronized void setUserStringP(String flag){
        UserInfoSPCache.setUserStringP(flag);
    }

    public static synchronized Boolean getUserFlagO0(){
        return UserInfoSPCache.getUserFlagO0();
    }

    public static void setUserStringQ(String flag){
        UserInfoSPCache.setUserStringQ(flag);
    }

    public static boolean isStudentFlagG0(){
        return  StudentInfoSPCache.isStudentFlagG0();
    }


    public static boolean isStudentFlagH0(){
        return StudentInfoSPCache.isStudentFlagH0();
    }

    public static boolean isStudentFlagJ0(){
        return StudentInfoSPCache.isStudentFlagJ0();
    }

    public static  synchronized void setUserStringZ(String str){
        UserInfoSPCache.setUserStringZ(str);
    }
    public static boolean isStudentFlagK0(){
        return StudentInfoSPCache.isStudentFlagK0();
    }

    public static synchronized void setCommonStringJ(String str){
        CommonSPCache.setCommonStringJ(str);
    }


    /**
     *
     * @return 是否是学生季客户端
     */
    public static int getGender() {
        // Returns the gender value kept in UserInfoSPCache; setGender writes the same entry.
        return UserInfoSPCache.getGender();
    }

    public static void setGender(int gender) {
        UserInfoSPCache.setGender(gender);
    }

    /** The signed-in account's membership is in force (the student's member state). */
    public static boolean isMember() {
        return StudentInfoSPCache.isMember();
    }

    public static boolean isStudentClient() {
        // Both isStudentClient and isStudentClient2 ask the HfsApp instance, so they always agree.
        return isStudentClient2();
    }

    public static boolean isStudentClient2(){
        return HfsApp.getInstance().isStudentClient();
    }

    public static  synchronized void setStudentStringA(String str){
        StudentInfoSPCache.setStudentStringA(str);
    }

    /**
     *
     * @return 是否已登录，账号用户信息数据库有这个账号的信息且isLogin为true
     */
    public static boolean isAccountLoggedIn(){
        AccountDb accountDb = getAccountDb();
        if(accountDb == null)
            return false;

        return accountDb.isLogin();
    }

    public static synchronized void setUserStringB(String str){
        UserInfoSPCache.setUserStringB(str);
    }

    public static void resetStudentN0(){
        StudentInfoSPCache.resetStudentN0();
    }

    public static String getUserStringX(){
        return UserInfoSPCache.getUserStringX();
    }

    public static void resetCommonI(){
        CommonSPCache.resetCommonI();
    }

    public static boolean isCourseEnabled(){
        ControlConfig config = getControlConfig();
        // getControlConfig never returns null, so the result rests on the course field alone:
        // enabled only when it equals 1.
        return config == null || config.getCourse() == 1;
    }


    public static synchronized String getUserStringB(){
        return UserInfoSPCache.getUserStringB();
    }

    public static void markRewardNotShown() {
        // This is a read-modify-write of the stored reward. A missing reward makes it a no-op;
        // otherwise needShow is cleared and the object is saved through saveKbReward, which also
        // recomputes rewardCount.
        KbReward kbReward = getKbReward();
        if(kbReward == null){
            return;
        }
        kbReward.setNeedShow(false);
        saveKbReward(kbReward);
    }

    /**
     * Notes that a credit task sent the user to its target (CreditTaskJumpUtils). Nothing in the
     * tree reads the mark back; the key is this branch's guess.
     */
    public static void markCreditTaskJump() {
        UserInfoSPCache.markCreditTaskJump();
    }

    public static FeedStat getCommonFeedStat(){
        return CommonSPCache.getCommonFeedStat();
    }
    
    public static void markRewardShown() {
        // Sets both received and needShow, unlike markRewardNotShown, which only clears needShow.
        // A missing reward is likewise a no-op.
        KbReward kbReward = getKbReward();
        if(kbReward == null){
            return;
        }
        kbReward.setReceived(true);
        kbReward.setNeedShow(true);
        saveKbReward(kbReward);
    }

    public static FollowerPhone getFollowerPhone(){
        return UserInfoSPCache.getFollowerPhone();
    }

    public static synchronized boolean isUserInfoFlagE(){
        return UserInfoSPCache.isUserInfoFlagE();
    }

    public static int getBookGradeFlag() {
        // Returns 1 when the stored book profile has a non-empty grade and 0 otherwise, including
        // when it has no bookProfile. getBookProfileInfo must return a non-null object, because it
        // is dereferenced directly.
        BookProfileReq str = StudentInfoSPCache.getBookProfileInfo();
        if(str.getBookProfile() != null && !TextUtils.isEmpty(str.getBookProfile().getGrade())){
            return 1;
        } else {
            return 0;
        }
    }

    /**
     * The student's grade as a Student.Grade value: the grade name of the stored book profile (the
     * grade isGradeEmpty checks), -1 when none is stored or the name is no listed grade.
     */
    public static int getGrade() {
        // An empty grade returns -1 before any name matching takes place.
        if (StudentInfoSPCache.isGradeEmpty()) {
            return -1;
        }
        String name = StudentInfoSPCache.getGradeFromBook();
        // Scans all Grade constants in order, and the first whose name equals the stored name
        // wins. A null name matches none, because equals(null) is false, so the result is -1.
        for (Student.Grade grade : Student.Grade.values()) {
            if (grade.getName().equals(name)) {
                return grade.getValue();
            }
        }
        return -1;
    }

    /**
     * Stores the grade (a Student.Grade value) by its name as the book profile's grade, keeping the
     * profile's books (none yet: an empty list).
     */
    public static void setGrade(int grade) {
        // The profile passes through a Gson JSON tree, so only the grade (and books, when absent)
        // change while every other serialized field survives the round trip. A null stored profile
        // would serialize to JsonNull, and getAsJsonObject would then throw.
        JsonObject profileReq = JsonUtils.gson.toJsonTree(StudentInfoSPCache.getBookProfileInfo()).getAsJsonObject();
        // Reuses the existing bookProfile object so that its books and other fields stay; a fresh
        // one is created only when the profile has none.
        JsonObject bookProfile = profileReq.has("bookProfile") ? profileReq.getAsJsonObject("bookProfile") : new JsonObject();
        bookProfile.addProperty("grade", Student.Grade.getGradeName(grade));
        if (!bookProfile.has("books")) {
            // a profile made here has no books yet: an empty list, as readers of the books expect
            bookProfile.add("books", new com.google.gson.JsonArray());
        }
        profileReq.add("bookProfile", bookProfile);
        // The edited tree is turned back into a BookProfileReq and saved, replacing the stored
        // profile as a whole.
        StudentInfoSPCache.saveBookProfile(JsonUtils.gson.fromJson(profileReq, BookProfileReq.class));
    }

    public static void setUserLong2(long timestamp){
        UserInfoSPCache.setUserLong2(timestamp);
    }


    public static void setCommonInt(int count){
        CommonSPCache.setCommonInt(count);
    }

    public static  synchronized void setStudentInt(int num){
        StudentInfoSPCache.setStudentInt(num);
    }

    public static void setUserStringH(String str){
        UserInfoSPCache.setUserStringH(str);
    }

    public static List<AdsLog> getAdsLogList() {

        return CommonSPCache.getAdsLogList();
    }

    public static void setCommonStringB(String str){
        CommonSPCache.setCommonStringB(str);
    }

    public static void setCommonStringC(String str){
        CommonSPCache.setCommonStringC(str);
    }

    public static  synchronized void setUserFlagJ(boolean flag){
        UserInfoSPCache.setUserFlagJ(flag);
    }

    public static String getUserStringH2(){
        return UserInfoSPCache.getUserStringH();
    }

    public static String getUserStringI(){
        return UserInfoSPCache.getUserStringI();
    }

    public static void resetCommon(){
        CommonSPCache.resetCommon();
    }

    public static void setUserLong3(long time){
        UserInfoSPCache.setUserLong3(time);
    }

    public static void setUserFlagE(boolean flag){
        UserInfoSPCache.setUserFlagE(flag);
    }
    public static void setUserStringI2(String str){
        UserInfoSPCache.setUserStringI(str);
    }
    public static synchronized void setUserFlagF(boolean flag){
        UserInfoSPCache.setUserFlagF(flag);
    }

    public static String getUserStringD(){
        return UserInfoSPCache.getUserStringD();
    }

    public static void setCommonFlagF(boolean flag){
        CommonSPCache.setCommonFlagF(flag);
    }

    public static int getUserIntG(){
        return UserInfoSPCache.getUserIntG();
    }

    public static int getUserIntJ(){
        return UserInfoSPCache.getUserIntJ();
    }

    public static int getUserIntK(){
        return UserInfoSPCache.getUserIntK();
    }

    public static ControlConfig getControlConfig(){
         ControlConfig controlConfig = UserInfoSPCache.getControlConfig();

        // Never returns null: when nothing is stored, a fresh default ControlConfig is handed out.
        // That object is not saved here, so changes made to it are lost unless saveControlConfig
        // is called.
        if (controlConfig == null ){
            return new ControlConfig();
        }

        return controlConfig;
    }

    public static synchronized String getUserStringV(){
        return UserInfoSPCache.getUserStringV();
    }

    public static RecentlyExamOverview getRecentlyExamOverview(){
        return UserInfoSPCache.getRecentlyExamOverview();
    }

    public static void setUserInt(int num){
        UserInfoSPCache.setUserInt(num);
    }

    public static synchronized void setUserFlagC(boolean flag){
        UserInfoSPCache.setUserFlagC(flag);
    }
    public static void setStudentStringM(String str){
        StudentInfoSPCache.setStudentStringM(str);
    }

    public static String getUserStringF(){
        return UserInfoSPCache.getUserStringF();
    }

    public static void setStudentFlagK2(boolean flag){
        StudentInfoSPCache.setStudentFlagK(flag);
    }


    public static void setUserFlagB0(boolean flag){
        // Writes CommonSPCache's flag D, the value isCommonFlagD reads; isUserInfoFlagB0 reads a
        // separate UserInfoSPCache value.
        CommonSPCache.setCommonFlagD(flag);
    }

    public static String getStudentStringC(){
        return StudentInfoSPCache.getStudentStringC();
    }

    public static synchronized void resetCommonE(){
        CommonSPCache.resetCommonE();
    }

    public static void setStudentFlagD(boolean flag){
        StudentInfoSPCache.setStudentFlagD(flag);
    }

    public static void clearCommon(){
        CommonSPCache.clearCommon();
    }

    public static void recordAdsLog(String adsId,String materialId,int equip){
        // Builds one ad-log record and hands it to CommonSPCache.saveAdsLog. The project id
        // depends on the client: the student client uses its own id, and the other client uses the
        // default.
        String productId = "YOUR_PROJECT_ID";
        if (HfsApp.getInstance().isStudentClient()){
            productId = "YOUR_STUDENT_PROJECT_ID";
        }
        AdsLog adsLog = new AdsLog();
        adsLog.setAds_id(adsId);
        adsLog.setMateria_id(materialId);
        // The caller's equip argument is stored as the type, while the equip field itself is set
        // to 2 further down.
        adsLog.setType(equip);
        adsLog.setUserid(getCommonStringZ());

        // With flag U set, the uuid is the device id followed by the project id; for example,
        // device "abc" and project "p" give "abcp". Without the flag, the uuid is the project id
        // alone and no device id is read.
        if (isCommonFlagU()) {
            String androidId = CommonUtils.getDeviceId(HfsApp.getInstance().getApplicationContext());
            adsLog.setUuid(androidId+productId);
        }else {
            adsLog.setUuid(productId);
        }
        // The creation time is stored in epoch milliseconds.
        adsLog.setCtime(System.currentTimeMillis());
        adsLog.setProject_id(productId);

        adsLog.setMsg_id(CommonSPCache.getCommonStringT());
        adsLog.setEquip(2);
        CommonSPCache.saveAdsLog(adsLog);
    }

    public static void saveRePaymentInfo(RePaymentInfo rePaymentInfo){
        StudentInfoSPCache.saveRePaymentInfo(rePaymentInfo);
    }

    public static void saveUseCoupon(UseCoupon useCoupon) {
        StudentInfoSPCache.saveCoupon(useCoupon);
    }

    public static void saveStudentInt(int num,String code){
        StudentInfoSPCache.saveStudentInt(num,code);
    }


    /**
     * Whether the pages use the red accent (r25) rather than the yellow one (y15): the student
     * client is red, as CourseDetailsPageActivity picks its colour.
     */
    public static boolean isRedTheme() {
        return HfsApp.getInstance().isStudentClient();
    }

    public static void showCancelOrderToast(Context context, ChargeRecords record){
        // Any non-zero coupon, study-coin or live-course debit-card deduction selects the message
        // saying the discounts were returned. A null record, or one where all deductions are zero,
        // gives the plain cancel message.
        if (record!=null && (record.getCouponDeduce()!=0 || record.getStudyCoinDeduceFloat()!= 0 || record.getLiveCourseDebitCardDeduce()!= 0)){
            ToastUtils.showToast(context,"取消订单成功，相应优惠已退回账号");
        }else {
            ToastUtils.showToast(context,"取消订单成功");
        }
    }

    public static void saveAdDataList(List<AdData> adData,int state) {
        UserInfoSPCache.setAdConfig(adData,state);
    }

    public static List<AdData> getAdDataList(int state){
        return UserInfoSPCache.getAdConfig(state);
    }

    /**
     *
     * @param uid 绑定学生的uid
     * @param type 绑定类型，1 或 3
     * @param openId openId
     */
    public static void saveStudentBinding(String uid,int type,String openId){

        // Nothing is stored when uid is empty or when CommonStringY is empty. The uid is saved
        // before the openId check, so an empty openId still leaves the uid recorded.
        if (TextUtils.isEmpty(uid)){
            return;
        }
        if (TextUtils.isEmpty(getCommonStringY())){
            return;
        }
        setStudentStringA(uid);
        if (TextUtils.isEmpty(openId)){
            return;
        }

        // The openId is wrapped in a one-element list: type 1 goes to the open ids and type 3 to
        // the alternate ones, while any other type stores no openId at all.
        if(type == 1){
            List<String> open = new ArrayList<>();
            open.add(openId);
            StudentInfoSPCache.saveOpenIds(open);
        }else if (type == 3){
            ArrayList<String> open = new ArrayList<>();
            open.add(openId);
            StudentInfoSPCache.saveAlternateOpenIds(open);
        }
    }

    public static synchronized void saveUserSnapshot(UserSnapshot userSnapshot) {
        UserInfoSPCache.saveUserSnapshot(userSnapshot);
    }

    public static synchronized void saveSchoolConfig(SchoolConfig flag){
        StudentInfoSPCache.saveSchoolConfig(flag);
    }

    public static void saveKbReward(KbReward kbReward) {
        // Scans the rewards for the knowledge-practice good code and copies the first match's
        // number into rewardCount; with no match, rewardCount keeps its previous value. getRewards
        // must not return null, since the for-each would throw.
        List<KbReward.Reward> rewards = kbReward.getRewards();
        for(KbReward.Reward reward : rewards){
            if(reward.getGoodCode() == VirtualGoodCode.FUNCTION_KNOWLEDGE_PRACTICE.getCode()){
                kbReward.setRewardCount(reward.getNumber());
                break;
            }
        }
        // The reward is stored whether or not a match was found.
        UserInfoSPCache.setKbReward(kbReward);
    }

    public static void saveLinkedStudent(UserSnapshot.LinkedStudentBean str){
        StudentInfoSPCache.saveLinkedStudent(str);
    }

    public static synchronized void saveStudentFloat(Float num){
        // Unboxing a null Float throws NullPointerException, so num must be non-null.
        StudentInfoSPCache.saveStudentFloat(num.floatValue());
    }

    public static synchronized void saveControlConfig(ControlConfig configList) {
        UserInfoSPCache.setControlConfig(configList);
    }

    public static void saveRecentlyExamOverview(RecentlyExamOverview recentlyExamOverview) {
        UserInfoSPCache.setRecentlyExamOverview(recentlyExamOverview);
    }

    public static QuestionsAndOriginal getQuestionsAndOriginal(String str){
        return UserInfoSPCache.getExamOnlineAnswer(str);
    }

    public static void saveQuestionsAndOriginal(String rn,QuestionsAndOriginal questionsAndOriginal ) {
        // Clears the clouds flag on the caller's own object before storing it, so the caller sees
        // the change too.
        questionsAndOriginal.setClouds(false);
        UserInfoSPCache.setExamOnlineAnswer(rn,questionsAndOriginal);
    }

    public static void saveCareerWxUserInfo(CareerWxUserInfo infoSNS) {
        UserInfoSPCache.saveCareerWxUserInfo(infoSNS);
    }

    public static void setUserDate(long timestamp){
        // Stores the timestamp as the string DateUtils.formatDate produces, not as a number.
        UserInfoSPCache.setUserDate(DateUtils.formatDate(timestamp));
    }

    public static void savePopContent(PopContentEntity popContentEntity) {
        UserInfoSPCache.savePopContent(popContentEntity);
    }

    public static void saveFollowerPhone(FollowerPhone followerPhone) {
        UserInfoSPCache.setFollowerPhone(followerPhone);
    }

    public static String getUserId() {
        return CommonSPCache.getUserId();
    }

    /**
     * Remembers that this device has been signed in (HfsApp.setIsLogin).
     */
    public static void setLoginFlag(boolean flag) {
        CommonSPCache.setHasLoggedIn(flag);
    }

    /**
     * Sign-out: forgets the signed-in ids and the student's file.
     */
    public static void clear() {
        // Clears the common store first, then the student store. UserInfoSPCache and the account
        // database are not touched here.
        CommonSPCache.resetCommon();
        StudentInfoSPCache.clear();
    }

    public static void saveAccount(String account) {
        CommonSPCache.setUserAccount(account);
    }

    public static void saveStudentId(String studentId) {
        // Empty or null ids are ignored, so any earlier student id stays; setStudentId writes
        // without this check.
        if (!TextUtils.isEmpty(studentId)) {
            CommonSPCache.setStudentId(studentId);
        }
    }

    /**
     * The bound student (bind screens): the same value saveStudentId stores and isBindStudent reads.
     */
    public static void setStudentId(String studentId) {
        CommonSPCache.setStudentId(studentId);
    }

    /**
     * Whether the bound student is a virtual one: the flag StudentInfoSPCache.isRealStudent reads.
     */
    public static void setVirtualStudent(boolean virtual) {
        // The boolean becomes a StudentType value: true stores VIRTUALSTUDENT's value and false
        // stores REALSTUDENT's.
        StudentInfoSPCache.setStudentIsVirtual((virtual ? StudentType.VIRTUALSTUDENT : StudentType.REALSTUDENT).getValue());
    }

    public static void setBindPromotionPopUp(boolean show) {
        CommonSPCache.setBindPromotionPopUp(show);
    }

    /**
     * A student is linked to the signed-in user.
     */
    public static boolean isBindStudent() {
        // Only the stored student id decides, and it is non-empty after saveStudentId or
        // setStudentId is given a non-empty id.
        return !TextUtils.isEmpty(CommonSPCache.getStudentId());
    }

    /**
     * The pay channel last chosen on a pay page (pageType: "good_type_live", "good_type_fudao_lesson", ...),
     * kept per student like the live page's LivePref.getLiveGoodType (WeChat, 14, when none was chosen).
     */
    public static int getPayType(String pageType) {
        return StudentInfoSPCache.getStudentInt(pageType, 14);
    }

    public static void savePayType(int payType, String pageType) {
        StudentInfoSPCache.saveStudentInt(payType, pageType);
    }

    /**
     * Whether the credit pages show the student's alias: enabled by the user and allowed for the
     * student. Nothing in the tree sets either flag, so both read false and the real name shows.
     */
    public static boolean isAliasNameEnabled() {
        return StudentInfoSPCache.getBooleanByKey("key_alias_name_enabled");
    }

    public static boolean isAliasNameAllowed() {
        return StudentInfoSPCache.getBooleanByKey("key_alias_name_allowed");
    }

    /**
     * A real (not virtual) student is linked.
     */
    public static boolean isBindRealStudent() {
        // Needs both a bound id and the real-student flag, so a bound virtual student gives false.
        return isBindStudent() && StudentInfoSPCache.isRealStudent();
    }

    /**
     * JG splash ads may be requested: not shielded, and the school shows ads to this client.
     */
    public static boolean isJgAdEnabled() {
        return !ShieldUtil.isShielded() && HfsApp.getInstance().isShowAd();
    }

    public static ControlConfig getConfig() {
        return getControlConfig();
    }

    /**
     * Knowledge-point videos are offered unless the app runs shielded (review mode), like the
     * other paid contents.
     */
    public static boolean isVideoEnabled() {
        return !com.allalix.hfs.utils.ShieldUtil.isShielded();
    }

    /**
     * The student is shown under the institution's (jigou) name: that identity is switched on ...
     */
    public static boolean isAlternateNameEnabled() {
        return StudentInfoSPCache.isJigou();
    }

    /**
     * ... and the institution's data of the student are stored.
     */
    public static boolean hasAlternateName() {
        return StudentInfoSPCache.hasJigou();
    }

    /**
     * The id of the stored student when it is a virtual one (no real student bound), else "".
     */
    public static String getVirtualStudentId() {
        String studentId = CommonSPCache.getStudentId();
        // For example, a stored id "42" with isRealStudent false gives "42". The same id with
        // isRealStudent true, or an empty id, gives "".
        return TextUtils.isEmpty(studentId) || StudentInfoSPCache.isRealStudent() ? "" : studentId;
    }

    /**
     * Whether the user is exempt from the shield check: no exemption is stored anywhere in the
     * program, so every user goes through ShieldUtil.
     */
    public static boolean isShieldExempt() {
        return false;
    }
}
