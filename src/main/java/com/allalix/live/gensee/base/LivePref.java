/*
 * Gathers the live-course module's reads and writes of cached preferences behind static methods:
 * student flags and guide state, member status, debit cards, and the control configuration cached
 * by UserInfoSPCache. Several methods combine these reads, for example to pick the first debit
 * card with a balance, choose a share URL, read the promotion button texts, decide whether the
 * gifted-card popup may open, and build a course's display price from member price, discounts and
 * member status. The class has no fields of its own, so each call goes back to the preference
 * caches or HfsApp.
 */
package com.allalix.live.gensee.base;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.allalix.hfs.HfsApp;
import com.allalix.hfs.preference.CommonSPCache;
import com.allalix.hfs.preference.StudentInfoSPCache;
import com.allalix.hfs.preference.UserInfoSPCache;
import com.allalix.hfs.utils.ShieldUtil;
import com.allalix.live.gensee.view.LiveCardPopView;
import com.allalix.utils.CommonUtils;
import com.allalix.yxrequest.config.entity.ControlConfig;
import com.allalix.yxrequest.lives.entity.CombinationCourseDetail;
import com.allalix.yxrequest.lives.entity.CourseDetail;
import com.allalix.yxrequest.userCenter.entity.LiveCourseDebitCard;

import java.util.List;

public class LivePref {


    /**
     *  缓存中的控制配置
     * @return ControlConfig对象，可以为null
     */
    public static ControlConfig getControlConfig() {
        return UserInfoSPCache.getControlConfig();
    }

    /**
     * Writes the gesture-normal flag that isStudentFlagSet reads back.
     */
    public static void setStudentFlag(boolean flag) {
        StudentInfoSPCache.setGestureNormal(flag);
    }

    public static boolean isStudentFlagSet() {
        return StudentInfoSPCache.isGestureNormal();
    }

    /**
     * Reads the speed-normal flag that setStudentFlagI writes.
     */
    public static boolean isStudentFlagM() {
        return StudentInfoSPCache.isSpeedNormal();
    }

    /**
     *  获取控制配置中的分享链接，没有时返回null
     * @return url
     */
    public static String getLiveShareUrl() {
        // The gifted-card popup is checked first. When it exists, its share URL is returned even
        // if that URL is null, and the broadcast's share URL is used only when there is no gifted
        // popup.
        ControlConfig controlConfig = LivePref.getControlConfig();
        if(controlConfig != null) {
            if(controlConfig.getGiftedLiveCourseDebitCardPopup() != null) {
                return controlConfig.getGiftedLiveCourseDebitCardPopup().getShareUrl();
            } else if (controlConfig.getLiveCourseBroadcast() != null) {
                return controlConfig.getLiveCourseBroadcast().getShareUrl();
            }
        }
        return null;
    }


    /**
     *  赠送直播课卡弹窗的链接，没有时返回null
     * @return url
     */
    public static String getGiftedCardUrl() {
        ControlConfig controlConfig = LivePref.getControlConfig();
        if(controlConfig != null) {
            if(controlConfig.getGiftedLiveCourseDebitCardPopup() != null) {
                return controlConfig.getGiftedLiveCourseDebitCardPopup().getUrl();
            }
        }
        return null;
    }

    /**
     * Returns the live-choice string stored by setStudentString.
     */
    public static String getCachedStudentString() {
        return  StudentInfoSPCache.getLiveChoice();
    }

    /**
     * 获得缓存中有余额的借记卡（没有则返回null）
     * @return debitCard
     */
    public static LiveCourseDebitCard getAvailableDebitCard() {
        // Returns the first card, in cached list order, whose remaining value is above zero,
        // skipping null entries. A null or empty list, or cards that are all at zero, give null.
        // For example, balances 0, 5, 8 return the card with 5.
        List<LiveCourseDebitCard> cards = StudentInfoSPCache.getLiveCourseDebitCards();
        List<LiveCourseDebitCard> data;
        if (cards != null) {
            data = StudentInfoSPCache.getLiveCourseDebitCards();
        } else {
            return null;
        }

        for (LiveCourseDebitCard item : data) {
            if (item != null && item.getRemainValue() > 0) {
                return item;
            }
        }

        return null;
    }


    /**
     *  判断是否有借记卡余额
     * @return hasRemainingDebitCard
     */
    public static boolean hasRemainingDebitCard() {
        // hasLiveCard and showGiftedCardPopup both depend on this scan.
        return null != getAvailableDebitCard();
    }

    /**
     * This method and isLiveVip read the same live-member flag; isVipStudent and isVip read the
     * separate member flag.
     */
    public static boolean isMemberCached() {
        return StudentInfoSPCache.isLiveMember();
    }


    public static boolean isCommonFlag() {
        return CommonSPCache.isCommonFlag();
    }


    /**
     * True whenever the broadcast entry exists, whatever its share URL.
     */
    public static boolean hasLiveCourseBroadcast() {
        ControlConfig controlConfig = LivePref.getControlConfig();

        if (controlConfig == null
                || controlConfig.getLiveCourseBroadcast() == null) {
            return false;
        }

        return true;
    }

    /**
     * Because of the two-entry rule in getPromotionButtonText, a config with a single button text
     * still reports false here.
     */
    public static boolean hasFirstPromotionText() {
        return !TextUtils.isEmpty(LivePref.getFirstPromotionButtonText());
    }

    public static boolean hasLiveOrderReturnPopup() {
        ControlConfig controlConfig = LivePref.getControlConfig();

        // Requires both a cached config and non-empty popup text.
        if (controlConfig == null || TextUtils.isEmpty(controlConfig.getLiveOrderReturnPopup())) {
            return false;
        }

        return true;
    }

    public static boolean isVipStudent() {
        return StudentInfoSPCache.isMember();
    }

    public static boolean isStudentClient2() {
        return HfsApp.getInstance().isStudentClient();
    }

    // 按钮文案至少需要两项，否则返回空字符串
    private static String getPromotionButtonText(int index) {
        ControlConfig controlConfig = LivePref.getControlConfig();

        if (controlConfig == null) {
            return "";
        }

        List<String> list = controlConfig.getLiveCoursePromotionButton();
        // A list with exactly one entry yields "" for both indexes. The two callers only ever pass
        // 0 or 1, so get never reads past the checked size.
        if (list == null || list.size() < 2) {
            return "";
        }

        return list.get(index);
    }

    public static String getSecondPromotionButtonText() {
        return getPromotionButtonText(1);
    }

    public static String getFirstPromotionButtonText() {
        return getPromotionButtonText(0);
    }

    public static String getLiveOrderReturnPopupText() {
        ControlConfig controlConfig = LivePref.getControlConfig();

        // The config is dereferenced without a null check, so call this only after
        // hasLiveOrderReturnPopup has returned true.
        return controlConfig.getLiveOrderReturnPopup();
    }

    public static int getLiveGoodType() {
        return StudentInfoSPCache.getStudentInt("good_type_live", 14);
    }


    /**
     * Reads the gesture-live-back flag written by setBooleanFlag.
     */
    public static boolean isStudentCachedFlag() {
        return StudentInfoSPCache.isGestureLiveBack();
    }

    public static void setStudentFlagI(boolean flag) {
        // Writes the speed-normal flag read by isStudentFlagM.
        StudentInfoSPCache.setSpeedNormal(flag);
    }

    public static float getStudentFloatValue() {
        return StudentInfoSPCache.getStudyCoinFloat();
    }

    public static void putStudentValue(int key, String value) {
        StudentInfoSPCache.saveStudentInt(key, value);
    }

    public static boolean isGiftedPopupShown() {
        // showGiftedCardPopup sets this to true after building the popup, which stops it from
        // opening again.
        return  StudentInfoSPCache.isLiveCardsDialogShown();
    }

    public static void setGiftedPopupShown(boolean shown) {
        StudentInfoSPCache.setLiveCardsDialogShown(shown);
    }
    /**
     * 展示赠送的乐课卡，会提前判断是否可以展示，判断算法为判断是否已经展示过，判断控制配置中是否存在赠送点
     *
     */
    public static void showGiftedCardPopup(Context context, View atView) {
        // The conditions short-circuit in order: the shown flag is tested first, and the config is
        // checked for null before its gifted-popup entry is read.
        if (!LivePref.isGiftedPopupShown()
                && LivePref.getControlConfig() != null
                && LivePref.getControlConfig().getGiftedLiveCourseDebitCardPopup() != null) {
            // The shown flag is written only when a popup is actually built, so a student with no
            // card balance can still get the popup on a later call once a card with a balance is
            // cached.
            if(LivePref.hasRemainingDebitCard()) {
                //有借记卡余额时才展示。
                new LiveCardPopView(context, LivePref.getControlConfig().getGiftedLiveCourseDebitCardPopup().getPic(),
                        atView);
                LivePref.setGiftedPopupShown(true);
            }
        }
    }

    public static void setBooleanFlag(boolean isKeyboardShown) {
        StudentInfoSPCache.setGestureLiveBack(isKeyboardShown);
    }

    public static void setStudentString(String json) {
        StudentInfoSPCache.setLiveChoice(json);
    }

    /**
     * 获得课程显示的价格
     */
    public static String getCourseDisplayPrice(CourseDetail data) {
        // The cases are tried in order and the first match wins: the member price for a live
        // member, then, for a VIP, the member discount, then the common discount, then the plain
        // price. A price or discount of -1, or a discount of exactly 1, is skipped. For example,
        // with price 100 and member discount 0.8, a VIP who is not a live member gets 80 formatted
        // to two places after 会员价. With member discount 1 and common discount 0.9, the same VIP
        // gets 90 with no label.
        String price;

        // 有畅听价且是会员时显示畅听价
        if(data.getLiveCourseMemberPrice() != -1  && LivePref.isMemberCached()){
            // A live member with a member price sees that price even when also a VIP.
            price = "畅听价 #"+ CommonUtils.formatDecimal(data.getLiveCourseMemberPrice(),2);
            return price;
        }
        // 不是会员或无会员价，如果是VIP，则显示会员价/折扣价/原价
        if(LivePref.isVipStudent()){
            if(data.getMemberDiscount() != -1  && data.getMemberDiscount() != 1){
                price = "会员价 #"+CommonUtils.formatDecimal(data.getMemberDiscount()*data.getPrice(),2);
                return price;
            }else if(data.getCommonDiscount() != -1 && data.getCommonDiscount() != 1){
                price = " #"+CommonUtils.formatDecimal(data.getPrice()*data.getCommonDiscount(), 2);
                return price;
            } else {
                price = " #"+ CommonUtils.formatDecimal(data.getPrice(), 2);
                return price;
            }
        }else {
            // 不是VIP，则显示折扣价/原价
            if(data.getCommonDiscount() != -1 && data.getCommonDiscount() != 1){
                price = " #"+CommonUtils.formatDecimal(data.getPrice()*data.getCommonDiscount(), 2);
                return price;
            }else {
                price = " #"+ CommonUtils.formatDecimal(data.getPrice(), 2);
                return price;
            }
        }

    }

    /**
     * 获得组合课程显示的价格
     */
    public static String getCombinationDisplayPrice(CombinationCourseDetail data) {
        // Follows the same order and rules as getCourseDisplayPrice, applied to a
        // CombinationCourseDetail, so the two methods must be changed together.
        String price;

        // 有畅听价且是会员时显示畅听价
        if(data.getLiveCourseMemberPrice() != -1  && LivePref.isMemberCached()){
            price = "畅听价 #"+ CommonUtils.formatDecimal(data.getLiveCourseMemberPrice(),2);
            return price;
        }
        // 不是会员或无会员价，如果是VIP，则显示会员价/折扣价/原价
        if(LivePref.isVipStudent()){
            if(data.getMemberDiscount() != -1 && data.getMemberDiscount() != 1){
                price = "会员价 #"+CommonUtils.formatDecimal(data.getMemberDiscount()*data.getPrice(),2);
                return price;
            }else if(data.getCommonDiscount() != -1 && data.getCommonDiscount() != 1){
                price = " #"+CommonUtils.formatDecimal(data.getPrice()*data.getCommonDiscount(),2);
                return price;
            } else {
                price = " #"+ CommonUtils.formatDecimal(data.getPrice(), 2);
                return price;
            }
        }else {
            // 不是VIP，则显示折扣价/原价
            if(data.getCommonDiscount() != -1 && data.getCommonDiscount() != 1){
                price = " #"+CommonUtils.formatDecimal(data.getPrice()*data.getCommonDiscount(), 2);
                return price;
            } else{
                price = " #"+CommonUtils.formatDecimal(data.getPrice(), 2);
                return price;
            }
        }
    }

    /**
     * Whether buying is open: not in the shielded (review) mode, as KnowledgePref.isDownloadEnabled
     * has it. When it is off, sign-up and the member entry are shown disabled.
     */
    public static boolean isPayEnabled() {
        return !ShieldUtil.isPayShielded();
    }

    /** An exam member. */
    public static boolean isVip() {
        return StudentInfoSPCache.isMember();
    }

    /** A live-course member. */
    public static boolean isLiveVip() {
        return StudentInfoSPCache.isLiveMember();
    }

    /** Holds a live-course debit card with balance left. */
    public static boolean hasLiveCard() {
        // True exactly when getAvailableDebitCard finds a card with a balance.
        return hasRemainingDebitCard();
    }

    /** The "become a member" entry shows when the config gives its title. */
    public static boolean isMemberEntryShown() {
        // Hidden when the config has fewer than two promotion texts, even if the first one is set.
        return hasFirstPromotionText();
    }

    public static String getMemberEntryTitle() {
        return getFirstPromotionButtonText();
    }

    public static String getMemberEntryTip() {
        // The second promotion text, which is "" under the same two-entry rule.
        return getSecondPromotionButtonText();
    }

    /** The gesture guide of the live room, shown until the student has seen it. */
    public static boolean isShowGestureGuide() {
        // Reads the gesture-live flag that setShowGestureGuide writes.
        return StudentInfoSPCache.isGestureLive();
    }

    public static void setShowGestureGuide(boolean show) {
        StudentInfoSPCache.setGestureLive(show);
    }

    /** The play-speed guide of the replay room, shown once. */
    public static boolean isShowSpeedGuide() {
        // Reads the speed-live-back flag that setShowSpeedGuide writes.
        return StudentInfoSPCache.isSpeedLiveBack();
    }

    public static void setShowSpeedGuide(boolean show) {
        StudentInfoSPCache.setSpeedLiveBack(show);
    }
}
