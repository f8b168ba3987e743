/*
 * Static facade for the credit screens over the preference caches (CommonSPCache,
 * StudentInfoSPCache, UserInfoSPCache, HfsCommonPref), plus two helpers that format price text
 * into TextViews. It keeps no fields; each getter or setter passes straight to one cache call, so
 * values last as long as those caches keep them. The change-detection baselines (goods modify
 * times, lucky draw id, task keys and new-task flags) are read and written by
 * CreditEntranceRedPointTask, which relies on the setters here to move its baseline forward.
 */
package com.allalix.hfs.credit;

import android.content.Context;
import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.widget.TextView;

import com.allalix.hfs.HfsCommonPref;
import com.allalix.hfs.preference.CommonSPCache;
import com.allalix.hfs.preference.StudentInfoSPCache;
import com.allalix.hfs.preference.UserInfoSPCache;

public class CreditPref {


    /**
     * ******************  user  **********************
     */
    public static String getCommonKey() {
        return CommonSPCache.getCommonKey();
    }

    public static String getUserId() {
        return HfsCommonPref.getUserId();
    }

    /**************** students ************************/

    public static String getStudentName() {
        return StudentInfoSPCache.getStudentName();
    }


    public static String getStudentDisplayName() {
        // The alias is returned only when it is both enabled and allowed; in every other case the
        // real student name is returned.
        if (HfsCommonPref.isAliasNameEnabled() && HfsCommonPref.isAliasNameAllowed()) {
            return StudentInfoSPCache.getAliasName();
        } else {
            return StudentInfoSPCache.getStudentName();
        }
    }

    public static float getStudentRatio() {
        return StudentInfoSPCache.getStudentRatio();
    }

    public static int getStudentIndex() {
        // Reads the credit count slot, the same value that getCreditPoints returns.
        return StudentInfoSPCache.getCreditCount();
    }

    public static int getStudentStatus() {
        return StudentInfoSPCache.getStudentStatus();
    }

    public static boolean isStudentBound() {
        return HfsCommonPref.isBindStudent();
    }

    public static void setStudentRatio(float ratio) {
        StudentInfoSPCache.setStudentRatio(ratio);
    }

    public static void setStudentCode(int code) {
        // Writes the credit count slot, the same one setCreditPoints writes, so the two setters
        // overwrite each other.
        StudentInfoSPCache.setCreditCount(code);
    }

    public static void setStudentLevel(int level) {
        StudentInfoSPCache.setStudentLevel(level);
    }


    public static String getUserSchool() {
        return StudentInfoSPCache.getSchoolName();
    }

    public static String getDisplayName() {
        // A display name X with a non-empty school Y gives "X(Y)". An empty or null school gives X
        // alone. getUserSchool is read twice, so both reads go to the cache.
        if (TextUtils.isEmpty(getUserSchool())) {
            return getStudentDisplayName();
        } else {
            return getStudentDisplayName() + "(" + getUserSchool() + ")";
        }
    }

    public static int getTaskCount(int taskCategory) {
        // The count is kept per task category; setTaskCount writes the same slot, with its first
        // argument as the category and its second as the stored number.
        return UserInfoSPCache.getCreditTaskReceiveNum(taskCategory);
    }

    public static String getUserToken() {
        // Returns the value stored in the first-sign-in-time slot, which setSignInDate writes as a
        // formatted date string.
        return UserInfoSPCache.getCreditFirstSignInTime();
    }

    public static void setTaskCount(int index, int state) {
        UserInfoSPCache.setCreditTaskReceiveNum(index, state);
    }

    /**
     * An originalPrice of -1 hides both views with INVISIBLE, which keeps their layout space. With
     * a discount of -1, the original view shows unit followed by price, with the digits coloured
     * r01, and the discount view is hidden. Otherwise the digits are struck through and the
     * discount view shows the promotion prefix followed by the discount. For example, unit "U" and
     * price 50 give "U50", with the span running from 1 to 3 over "50".
     */
    public static void bindCreditOriginalView(Context context, TextView originalView,
                                              TextView discountView,
                                              int originalPrice, int discount, String unit) {
        if (originalPrice == -1) {
            originalView.setVisibility(View.INVISIBLE);
            discountView.setVisibility(View.INVISIBLE);
        } else {
            originalView.setVisibility(View.VISIBLE);
            discountView.setVisibility(View.VISIBLE);
            if (discount == -1) {
                SpannableString spannableString = new SpannableString(unit + originalPrice);
                spannableString.setSpan(new ForegroundColorSpan(
                                context.getResources().getColor(com.allalix.hfs.R.color.r01)),
                        unit.length(), spannableString.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                originalView.setText(spannableString);
                discountView.setVisibility(View.INVISIBLE);
            } else {
                SpannableString spannableString = new SpannableString(unit + originalPrice);
                spannableString.setSpan(new StrikethroughSpan(), unit.length(), spannableString.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                originalView.setText(spannableString);
                // The span starts at 1 to skip the one-character prefix, so only the discount
                // digits are coloured.
                SpannableString spannableDisStr = new SpannableString("促" + discount);
                spannableDisStr.setSpan(new ForegroundColorSpan(
                                context.getResources().getColor(com.allalix.hfs.R.color.r01)),
                        1, spannableDisStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                discountView.setText(spannableDisStr);
                discountView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * A price of -1 hides both views with GONE, which, unlike bindCreditOriginalView, frees their
     * space. Here the price comes before the unit: price 120 makes the r25 span cover 0 to 3. With
     * a discount, strikethrough is applied through the paint flag to the whole view rather than
     * through a span.
     */
    public static void bindCreditPriceView(Context context, TextView priceView,
                                           TextView discountView, int price, int discount,
                                           String unit) {
        if (price == -1) {
            priceView.setVisibility(View.GONE);
            discountView.setVisibility(View.GONE);
        } else {
            priceView.setVisibility(View.VISIBLE);
            discountView.setVisibility(View.VISIBLE);
            if (discount == -1) {
                SpannableString spannableString = new SpannableString(price + unit);
                spannableString.setSpan(new ForegroundColorSpan(
                                context.getResources().getColor(com.allalix.hfs.R.color.r25)), 0,
                        ("" + price).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                priceView.setText(spannableString);
                // setFlags(0) clears every paint flag, which removes a strikethrough left from an
                // earlier bind when the view is reused.
                priceView.getPaint().setFlags(0);
                discountView.setVisibility(View.INVISIBLE);
            } else {
                priceView.setText(price + unit);
                priceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                // Anti-aliasing is set again after setFlags, because setFlags has just replaced
                // all flags with strikethrough alone.
                priceView.getPaint().setAntiAlias(true);
                SpannableString spannableDisStr = new SpannableString("促" + discount);
                spannableDisStr.setSpan(new ForegroundColorSpan(
                                context.getResources().getColor(com.allalix.hfs.R.color.r25)),
                        1, spannableDisStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                discountView.setText(spannableDisStr);
                discountView.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * This getter and the ones below are the baselines that CreditEntranceRedPointTask compares
     * server data against.
     */
    public static long getGoodsLastModifyTime() {
        return UserInfoSPCache.getCreditGoodLastModifyTime();
    }

    public static long getCreditLastModifyTime() {
        return UserInfoSPCache.getCreditRecommendGoodLastModifyTime();
    }

    public static String getLuckyDrawId() {
        return UserInfoSPCache.getCreditLuckDrawId();
    }

    public static String getNewTasksKey() {
        return UserInfoSPCache.getCreditFreshManState();
    }

    public static String getWeekTasksKey() {
        return UserInfoSPCache.getCreditWeekTaskState();
    }

    public static void setLuckyDrawId(String uuid) {
        UserInfoSPCache.setCreditLuckDrawId(uuid);
    }

    public static void setGoodsLastModifyTime(long lastModifyTime) {
        UserInfoSPCache.setCreditGoodLastModifyTime(lastModifyTime);
    }

    public static void setCreditLastModifyTime(long lastModifyTime) {
        UserInfoSPCache.setCreditRecommendGoodLastModifyTime(lastModifyTime);
    }

    public static void setNewTasksKey(String uuid) {
        UserInfoSPCache.setCreditFreshManState(uuid);
    }

    public static void setWeekTasksKey(String uuid) {
        UserInfoSPCache.setCreditWeekTaskState(uuid);
    }

    public static void setSignInDate(String signInDate) {
        UserInfoSPCache.setCreditFirstSignInTime(signInDate);
    }

    public static boolean isTaskNew(int taskCategory) {
        // Per-category new flag. CreditEntranceRedPointTask only ever sets it to true.
        return UserInfoSPCache.isCreditTaskNewState(taskCategory);
    }

    public static void setTaskNewFlag(int taskCategory, boolean isNew) {
        UserInfoSPCache.setCreditTaskNewState(taskCategory, isNew);
    }

    /**
     * ******************  balances (kept by StudentInfoSPCache)  **********************
     */
    public static int getCreditPoints() {
        // This is the same credit count slot used by getStudentIndex and setStudentCode.
        return StudentInfoSPCache.getCreditCount();
    }

    public static void setCreditPoints(int points) {
        StudentInfoSPCache.setCreditCount(points);
    }

    public static int getStudyPoints() {
        return StudentInfoSPCache.getStudyPoint();
    }

    public static void setStudyPoints(int studyPoints) {
        StudentInfoSPCache.setStudyPoint(studyPoints);
    }

    public static float getStudyCoins() {
        // Study coins are stored as a float, unlike the integer credit and study points.
        return StudentInfoSPCache.getStudyCoinFloat();
    }

    public static void setStudyCoins(float studyCoins) {
        StudentInfoSPCache.setStudyCoinFloat(studyCoins);
    }

    public static String getNickName() {
        return UserInfoSPCache.getNickname();
    }

    /** The member free gifts are for members: a member may give one while the server counts some left. */
    public static boolean isFreeGiftAvailable() {
        // The result is the cached member flag alone; no remaining-gift count is read here.
        return StudentInfoSPCache.isMember();
    }
}
