/*
 * Reports client-bidding outcomes to a TTClientBidding object and parses prices from an ad's info
 * map. Prices from the list are multiplied by 100 through BigDecimal, so the product is
 * decimal-exact before conversion back to double. A win reports the second price when there is
 * one, and a loss reports the first. A null bidding object is ignored.
 */
package cn.jiguang.jgssp.adapter.toutiao.helper;

import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.TTClientBidding;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Map;

public class BiddingHelper {
    /**
     * With two or more prices, the second entry times 100 is reported, e.g. [5.0, 3.2] reports
     * 320.0. With exactly one price, or a null list, myBid is reported unscaled. An empty list
     * reports nothing.
     */
    public static void reportWinPrice(TTClientBidding biddingEcpm, ArrayList<Double> prices, double myBid){
        if (prices != null) {
            if (prices.size() > 1) {
                if (biddingEcpm != null) {
                    Double sPrice = prices.get(1);
                    BigDecimal priceBDS2 = BigDecimal.valueOf(sPrice);
                    BigDecimal priceDouble = priceBDS2.multiply(new BigDecimal(100));
                    if (priceDouble != null) {
                        biddingEcpm.win(priceDouble.doubleValue());
                    } else {
                        biddingEcpm.win(myBid);
                    }
                }

            } else if (prices.size() == 1 && biddingEcpm != null) {
                biddingEcpm.win(myBid);
            }

        } else {
            if (biddingEcpm != null) {
                biddingEcpm.win(myBid);
            }
        }
    }
    /**
     * Reason 1 reports the first price times 100 with code "102", e.g. [4.5] gives 450.0, and an
     * empty or null list gives 0. Any other reason reports a null price with code "1".
     */
    public static void reportLoss(TTClientBidding biddingEcpm,int loseReason,ArrayList<Double> prices){
        double losePrice = 0;

        if (prices != null && prices.size() > 0) {
            Double sPrice = prices.get(0);
            BigDecimal priceBDS2 = BigDecimal.valueOf(sPrice);
            losePrice = priceBDS2.multiply(new BigDecimal(100)).doubleValue();
        }
        if (biddingEcpm != null) {
            if ( loseReason == 1) {
                biddingEcpm.loss(losePrice, "102", "");
            } else {
                biddingEcpm.loss(null, "1", null);
            }
        }
    }
    /**
     * A value is returned only when "price" is a non-empty String holding an integer, e.g. "1200"
     * gives 1200. A numeric object, decimal text like "12.5", or a missing key all give 0.
     */
    public static int parsePrice(Map<String, Object> ecpmMap){
        int price = 0;
        if(null != ecpmMap){
            Object ecpm = ecpmMap.get("price");
            if(ecpm instanceof  String){
                String strPrice = (String) ecpm;
                if (!TextUtils.isEmpty(strPrice)) {
                    try {
                        price = Integer.parseInt(strPrice);
                    } catch (Exception e) {
                    }
                }
            }
        }
        return price;
    }
}
