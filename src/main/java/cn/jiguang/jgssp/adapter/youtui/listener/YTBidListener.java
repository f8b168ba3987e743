/*
 * Reports this youtui ad's bid price to the bidding framework and relays win and loss results back
 * to the SAAllianceAd. The ECPM passed in is kept as an int and scaled down by 100 for getCPM,
 * while prices from the framework's lists are scaled up by 100 before being sent to the SDK.
 */
package cn.jiguang.jgssp.adapter.youtui.listener;

import cn.jiguang.jgssp.bid.ADSuyiBidNotice;
import cn.jiguang.jgssp.bid.ADSuyiBidResponsed;
import cn.jiguang.jgssp.util.ADJgLogUtil;

import com.alliance.ssp.ad.api.SAAllianceAd;
import com.alliance.ssp.ad.event.AdnTypeEnum;
import com.alliance.ssp.ad.event.CurrencyEnum;
import com.alliance.ssp.ad.event.LoseReasonEnum;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * Youtui bidding listener
 */
public class YTBidListener implements ADSuyiBidResponsed {

    private SAAllianceAd bidding;
    /**
     * Raw price from the constructor; scaled by 100 in getCPM but sent unscaled in the win notice
     * fallbacks.
     */
    private int ECPM;
    private String platformPosIdStr;

    public YTBidListener(SAAllianceAd bidding, int ecpm, String platformPosIdStr) {
        this.bidding = bidding;
        this.ECPM = ecpm;
        this.platformPosIdStr = platformPosIdStr;
    }


    @Override
    public double getCPM() {
        // With an ad and a non-negative ECPM the value is divided by 100, e.g. 1234 becomes 12.34;
        // otherwise the raw ECPM is returned, and -1 is also logged.
        if (bidding != null && ECPM >= 0) {
            return BigDecimal.valueOf(ECPM).divide(BigDecimal.valueOf(100)).doubleValue();
        }
        if(ECPM == -1){
            ADJgLogUtil.d("广点通（优量汇）渠道当前无竞价权限 ECPM : "+ECPM);
        }
        return ECPM;
    }

    @Override
    public ADSuyiBidNotice getNotice() {
        return new ADSuyiBidNotice() {
            @Override
            public void sendWinNotice(final ArrayList<Double> arrayList) {
                // A list of two or more prices sends the second one times 100, e.g. 12.5 becomes
                // 1250.0; a single-entry or null list sends the stored ECPM, and an empty list
                // sends nothing.
                if (arrayList != null) {
                    if (arrayList.size() > 1) {
                        if (bidding != null) {
                            BigDecimal bigDecimal = BigDecimal.valueOf(arrayList.get(1)).multiply(new BigDecimal(100));
                            if (bigDecimal != null) {
                                bidding.notifyBiddingWin(bigDecimal.floatValue(), CurrencyEnum.CNY, AdnTypeEnum.YT_BIDDING, null);
                            } else {
                                bidding.notifyBiddingWin(ECPM, CurrencyEnum.CNY, AdnTypeEnum.YT_BIDDING, null);
                            }
                        }
                    } else if (arrayList.size() == 1) {
                        if (bidding != null) {
                            bidding.notifyBiddingWin(ECPM, CurrencyEnum.CNY, AdnTypeEnum.YT_BIDDING, null);
                        }
                    }
                } else {
                    if(bidding != null) {
                        bidding.notifyBiddingWin(ECPM, CurrencyEnum.CNY, AdnTypeEnum.YT_BIDDING, null);
                    }
                }

            }

            @Override
            public void sendLossNotice(int i, final ArrayList<Double> arrayList) {
                // Stays 0 when the list is null or empty; otherwise it is the first price times
                // 100, e.g. 8.2 gives 820.0.
                float price = 0;
                if (arrayList != null && arrayList.size() > 0) {
                    price = BigDecimal.valueOf(arrayList.get(0)).multiply(new BigDecimal(100)).floatValue();
                }
                // Nothing is sent without an ad, or for reason codes other than the three handled
                // below.
                if (bidding != null) {
                    // 1: price too low, 2: load timeout, 3: not shown
                    if (i == 1) {
                        bidding.notifyBiddingLose(
                                price,
                                CurrencyEnum.CNY,
                                AdnTypeEnum.YT_BIDDING,
                                LoseReasonEnum.PRICE_LOW, null);
                    } else if (i == 2) {
                        bidding.notifyBiddingLose(
                                price,
                                CurrencyEnum.CNY,
                                AdnTypeEnum.YT_BIDDING,
                                LoseReasonEnum.LOAD_TIMEOUT, null);

                    } else if (i == 3) {
                        bidding.notifyBiddingLose(
                                price,
                                CurrencyEnum.CNY,
                                AdnTypeEnum.YT_BIDDING,
                                LoseReasonEnum.NO_SHOWING, null);

                    }
                }
            }


        };
    }

    @Override
    public String getPlatformPosId() {
        return platformPosIdStr;
    }

    /**
     * Same platform name that BaseAdInfo passes to its base class.
     */
    @Override
    public String getPlatform() {
        return "youtui";
    }

    @Override
    public String getToken() {
        return "";
    }
}
