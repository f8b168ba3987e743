/*
 * Wraps each loaded feed ad in a FeedNativeInfo and appends it to the NativeAdLoader's feedAdList.
 * After the loop it reports that list through a single callSuccess call. Errors go to callFailed
 * unchanged.
 */
package cn.jiguang.jgssp.adapter.toutiao;

import cn.jiguang.jgssp.ad.adapter.bean.ADBaseNativeInfo;
import cn.jiguang.jgssp.adapter.toutiao.helper.BiddingHelper;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFeedAd;

import java.util.List;

class NativeFeedAdListener implements TTAdNative.FeedAdListener {
    private final NativeAdLoader loader;

    NativeFeedAdListener(NativeAdLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onError(int i, String s) {
        loader.callFailed(i, s);
    }

    @Override
    public void onFeedAdLoad(List<TTFeedAd> list) {
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                ADBaseNativeInfo<TTFeedAd> wrapper = new cn.jiguang.jgssp.adapter.toutiao.ad.FeedNativeInfo(list.get(i));
                // A wrapper whose ad or media extra info is null keeps its default ecpm. Otherwise
                // it gets the parsed price when bidding and 0 when not.
                if (null != list.get(i) && null != list.get(i).getMediaExtraInfo()) {
                    wrapper.setEcpm(loader.isBid() ? BiddingHelper.parsePrice(list.get(i).getMediaExtraInfo()) : 0);
                }
                loader.feedAdList.add(wrapper);
            }
            loader.callSuccess(loader.feedAdList);
        }
    }
}
