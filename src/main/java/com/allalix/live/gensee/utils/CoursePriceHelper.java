/*
 * Works out the price text a course shows and passes it to a DisplayPriceListener as a current
 * price and an origin price. An empty origin means no crossed-out price. The branch taken depends
 * on StudentInfoSPCache.isMember(), LivePref.isVipStudent() and the discount fields of the
 * CoursePrice.
 */
package com.allalix.live.gensee.utils;

import com.allalix.hfs.preference.StudentInfoSPCache;
import com.allalix.live.gensee.base.LivePref;
import com.allalix.utils.CommonUtils;
import com.allalix.yxrequest.lives.entity.CoursePrice;

public class CoursePriceHelper {

    /**
     * Returns without calling the listener when either argument is null; otherwise onPriceReady is
     * called exactly once.
     */
    public static void displayPrice(CoursePrice info, DisplayPriceListener listener) {
        if (listener == null || info == null) {
            return;
        }

        // A member price of -1 means none is set, so a member without one goes on to the
        // isVipStudent check below.
        if (info.getLiveCourseMemberPrice() != -1
                && StudentInfoSPCache.isMember()) {         // 是会员
            listener.onPriceReady(CommonUtils.formatDecimal(info.getLiveCourseMemberPrice(), 2), "");
        } else if (LivePref.isVipStudent()) {        // 学生是VIP学员
            // A discount of -1 or 1 counts as no discount, and only then is the common discount
            // tried. Example: price 100 with member discount 0.8 gives current 0.8 * 100 = 80 and
            // origin 100.
            if (info.getMemberDiscount() == -1
                    || info.getMemberDiscount() == 1) {
                if (info.getCommonDiscount() == -1
                        || info.getCommonDiscount() == 1) {       // 无折扣
                    listener.onPriceReady(CommonUtils.formatDecimal(info.getPrice(), 2), "");
                } else {
                    listener.onPriceReady(CommonUtils.formatDecimal(info.getCommonDiscount() * info.getPrice(), 2),
                                          CommonUtils.formatDecimal(info.getPrice(), 2));
                }
            } else {
                listener.onPriceReady(CommonUtils.formatDecimal(info.getMemberDiscount() * info.getPrice(), 2),
                                      CommonUtils.formatDecimal(info.getPrice(), 2));
            }
        } else {                                    // 普通用户
            // Same rule as above: -1 or 1 leaves the full price with an empty origin, and any
            // other value multiplies the price.
            if (info.getCommonDiscount() == -1
                    || info.getCommonDiscount() == 1) {               // 无直播课折扣
                listener.onPriceReady(CommonUtils.formatDecimal(info.getPrice(), 2), "");
            } else {
                listener.onPriceReady(CommonUtils.formatDecimal(info.getCommonDiscount() * info.getPrice(), 2), CommonUtils.formatDecimal(info.getPrice(), 2));
            }
        }
    }

    public interface DisplayPriceListener {
        void onPriceReady(String currentPrice, String originPrice);
    }

}
