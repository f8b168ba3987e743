/*
 * Turns course coupons into short labels and writes the labels of the first one or two coupons
 * into a TextView, joined by a comma.
 */
package com.allalix.live.gensee.utils;

import android.widget.TextView;

import com.allalix.utils.CommonUtils;
import com.allalix.utils.ListUtils;
import com.allalix.yxrequest.payments.entity.CourseCoupons;

import java.util.List;

public class RedpacketHelper {
    /**
     * 赋值一个或者两个优惠券信息
     */
    public static void setCouponText(TextView couponText, List<CourseCoupons> list) {
        // An empty list leaves the view's current text unchanged.
        if (ListUtils.isEmpty(list)) return;
        String first = describeCoupon(list.get(0));
        // Only the first two coupons are used: for three coupons the text is "first,second" and
        // the third is dropped.
        String finalText = list.size() > 1 ? first + "," + describeCoupon(list.get(1)) : first;
        couponText.setText(finalText);
    }

    public static String describeCoupon(CourseCoupons courseCoupons) {
        String describe = "";
        // Type 1 gives the discount followed by 元无门槛; type 2 gives 满, the threshold, 减, then the
        // discount; both numbers go through formatNumber with 2. Any other type yields an empty
        // label.
        switch (courseCoupons.getRestrictionType()) {
            case 1:
                describe = CommonUtils.formatNumber(courseCoupons.getDiscountValue(), 2) + "元" + "无门槛";
                break;
//                                满减
            case 2:
                describe = "满" + CommonUtils.formatNumber(courseCoupons.getRestrictionValue(), 2) + "减" + CommonUtils.formatNumber(courseCoupons.getDiscountValue(), 2);
                break;
            default:
                describe = "";
                break;
        }
        return describe;
    }
}
