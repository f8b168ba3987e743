/*
 * Loads express ads through the ad SDK for one code id. loadBanner returns views through Kotlin
 * callbacks and reports analytics through UmengEvent, loadAds inserts ad items into a Feed list,
 * and loadNativeAds reports slot positions for an AdData list. Every load reads codeId, the size
 * fields and adCount at request time, so call the setters first. Each returned ad is kept in ads
 * until destroyAds. bindAd counts render outcomes and fires the shared expressListener when that
 * count reaches adCount. The constructor needs TTAdManagerHolder already initialised.
 */
package com.allalix.hfs.ttad;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.allalix.hfs.utils.UmengEvent;
import com.allalix.utils.CommonUtils;
import com.allalix.utils.ListUtils;
import com.allalix.yxrequest.config.entity.AdData;
import com.allalix.yxrequest.feed.entity.Feed;
import com.allalix.yxrequest.feed.entity.TTADFeed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public class TTBannerAdHelper{

    private final static String TAG = TTBannerAdHelper.class.getSimpleName();
    /**
     * Shared by all bindAd calls on this instance and never reset, so expressListener's render
     * callback fires only when the running total first equals adCount.
     */
    private int renderCount = 0;
    /**
     * Set only by loadBanner; elapsedSeconds measures each analytics event from this moment.
     */
    private long requestTime = 0;//请求出时间，用于定时
    private TTAdNative adNative;
    private String codeId;
    private int adCount = 1;
    private ExpressAdInteractionListener expressListener;
    private DislikeInteractionCallback dislikeCallback;
    private Activity activity;
    /**
     * Every ad returned by any of the three loads is appended here and stays until destroyAds.
     */
    private List<TTNativeExpressAd> ads = new ArrayList<>();
    /**
     * Both sizes are held in dp, converted from pixels by the setters, and passed as-is to
     * setExpressViewAcceptedSize.
     */
    private float expressWidth;
    private float expressHeight;
    /**
     * Width-to-height ratio, where 0 means unset; only loadAds applies it, and it replaces
     * expressHeight at load time.
     */
    private float ratio = 0;

    public TTBannerAdHelper(Activity activity) {
        this.activity = activity;
        this.adNative = TTAdManagerHolder.getAdManager().createAdNative(activity);
    }

    public TTBannerAdHelper setExpressWidth(float width){
        this.expressWidth = CommonUtils.px2dp(width);
        return this;
    }

    private Integer elapsedSeconds(){
        int time = 0;
        try {
            // Whole seconds, truncated by integer division: 2500 ms after the request gives 2.
            time = (int) ((System.currentTimeMillis() - requestTime) / 1000);
        }catch (Exception e){}
        return time;
    }

    public TTBannerAdHelper setRatio(float ratio){
        this.ratio = ratio;
        return this;
    }

    public TTBannerAdHelper setExpressHeight(float height){
        this.expressHeight = CommonUtils.px2dp(height);
        return this;
    }

    public TTBannerAdHelper setCodeId2(String codeId){
        this.codeId = codeId;
        return this;
    }

    /**
     * Destroys every ad stored by loadAds, loadNativeAds or loadBanner, then forgets them.
     */
    public void destroyAds(){
        if(!ListUtils.isEmpty(ads)){
            for(TTNativeExpressAd ad:ads){
                ad.destroy();
            }
            ads.clear();
        }
    }

    public TTBannerAdHelper loadAds(List<Feed> feeds){
        // Without an activity this returns null instead of this, so chained calls after a load
        // must allow for null.
        if(activity==null){
            return null;
        }
        if(ratio!=0){
            // Example: width 300 dp and ratio 1.5 give a height of 200 dp, overriding whatever
            // setExpressHeight stored.
            expressHeight = expressWidth/ratio;
        }
        //创建广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder().setCodeId(codeId)
                .setSupportDeepLink(true)
                .setExpressViewAcceptedSize(expressWidth,expressHeight)
                .setAdCount(adCount)
                .setIsAutoPlay(true)
                .build();

        adNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                String log = "onError: code=" + code + ",message" + message;
                if(expressListener!=null){
                    expressListener.onError();
                }
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                // On a null or empty result nothing is inserted and no callback fires.
                if (list==null||list.size()==0) {return;}
                ads.addAll(list);
                // Ads are inserted from index 1, right after the first feed. With feeds [A, B] and
                // two ads the list becomes [A, ad1, ad2, B], and the caller's list is changed in
                // place.
                int pos = Math.min(feeds.size(),1);
                for(TTNativeExpressAd ad:list) {
                    // render is requested for every ad, but when feeds is empty nothing is
                    // inserted and bindAd is skipped, so no listeners are attached to that ad.
                    ad.render();
                    if(!ListUtils.isEmpty(feeds)) {
                        feeds.add(pos,new TTADFeed(0,ad.getExpressAdView()));
                        bindAd(feeds,ad,pos);
                        pos+=1;
                    }
                }

                String log = "onNativeExpressAdLoad: " + list.size();

            }
        });

        return this;
    }

    private void trackEvent(AdEvent.AdEventEnum event,String adId){
        trackEventWithCode(event,adId,null);
    }

    private void trackEventWithCode(AdEvent.AdEventEnum event,String adId,Integer failureCode){
        // Events without a code id are dropped; the failure code is added only when one is given.
        if(!TextUtils.isEmpty(adId)){
            Map<String,String> params = new HashMap<>();
            params.put(AdEvent.AdEventKey.KEY_AD_ID.getKey(),adId);
            if(failureCode!=null){
                params.put(AdEvent.AdEventKey.KEY_AD_FAILURE_CODE.getKey(),""+failureCode);
            }
            UmengEvent.onEvent(activity, event.getEvent(), params, elapsedSeconds());
        }
    }

    /**
     * Each completed request answers through exactly one callback: err on a request error, success
     * otherwise, including an empty list. With no activity it returns null and calls neither. The
     * request uses PRELOAD, and adNative is recreated if it is null.
     */
    public TTBannerAdHelper loadBanner(Function1<List<View>, Unit> success, Function1<String, Unit> err, Function2<View,Integer, Unit> itemClick){
        if(activity==null){
            return null;
        }
        if(adNative ==null){
            adNative = TTAdManagerHolder.getAdManager().createAdNative(activity);
        }
        //创建广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder().setCodeId(this.codeId)
                .setSupportDeepLink(true)
                .setExpressViewAcceptedSize(expressWidth,expressHeight)
                .setAdCount(adCount)
                .setIsAutoPlay(true)
                .setAdLoadType(TTAdLoadType.PRELOAD)
                .build();
        // Set before the request event is sent, so that event and every later one for this load
        // count seconds from this request.
        requestTime = System.currentTimeMillis();
        trackEvent(AdEvent.AdEventEnum.EVENT_AD_REQUEST,this.codeId);
        adNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                String log = "onError: code=" + code + ",message" + message;
                if(expressListener!=null){
                    expressListener.onError();
                }
                err.invoke("onError: code=" + code + ",message" + message);
                // The failure event carries the SDK error code under KEY_AD_FAILURE_CODE.
                trackEventWithCode(AdEvent.AdEventEnum.EVENT_AD_REQUEST_FAILURE,codeId,code);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                if (list==null||list.size()==0) {
                    // An empty result still calls success, so a waiting caller always gets an
                    // answer.
                    success.invoke(new ArrayList<>());
                    return;
                }
                ads.addAll(list);
                List<View> resViews = new ArrayList<>();
                // count advances for every ad, including ones without a view, so a position is the
                // ad's index in list, not in resViews: for list [noView, X], resViews is [X] but
                // X's position is 1.
                int count = 0;
                for(TTNativeExpressAd ad:list){
                    if(ad.getExpressAdView()!=null) {
                        // 30 * 1000 ms sets a 30 second carousel interval.
                        ad.setSlideIntervalTime(30 * 1000);//设置轮播间隔 ms
                        resViews.add(ad.getExpressAdView());
                        ad.render();
                        final int position = count;
                        // Banner ads get their own dislike and interaction listeners here rather
                        // than through bindAd, so renderCount, dislikeCallback and
                        // expressListener's render callbacks are not involved.
                        ad.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
                            @Override
                            public void onSelected(int i, String s, boolean b) {
                                trackEvent(AdEvent.AdEventEnum.EVENT_AD_CLOSE,codeId);
                                // A dislike choice sends a close event and hands the ad's view and
                                // position to itemClick, which TTAdSubscribe forwards with its
                                // count offset.
                                itemClick.invoke(ad.getExpressAdView(),position);
                            }

                            @Override
                            public void onCancel() {

                            }

                            @Override
                            public void onShow() {

                            }
                        });
                        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                            @Override
                            public void onAdClicked(View view, int i) {
                                trackEvent(AdEvent.AdEventEnum.EVENT_AD_CLICK,codeId);
                            }

                            @Override
                            public void onAdShow(View view, int i) {
                                trackEvent(AdEvent.AdEventEnum.EVENT_AD_SHOW,codeId);
                            }

                            @Override
                            public void onRenderFail(View view, String s, int i) {
                                trackEvent(AdEvent.AdEventEnum.EVENT_AD_RENDER_FAILURE,codeId);
                            }

                            @Override
                            public void onRenderSuccess(View view, float v, float v1) {
                                trackEvent(AdEvent.AdEventEnum.EVENT_AD_RENDER_SUC,codeId);
                            }
                        });
                    }
                    count++;
                }

                success.invoke(resViews);

            }
        });
        return this;
    }
    /**
     * Starting slot is the last index of feeds capped at maxIndex, and each further ad takes the
     * next slot. Example: six items and maxIndex 3 give idx 5, so the first ad goes to 3 and the
     * second to 4; an empty list starts at 0. success receives each slot before bindAd runs.
     */
    public TTBannerAdHelper loadNativeAds(List<AdData> feeds,int maxIndex, Function2<Integer,TTNativeExpressAd, Unit> success){
        if(activity==null){
            return null;
        }
        if(adNative ==null){
            adNative = TTAdManagerHolder.getAdManager().createAdNative(activity);
        }
        //创建广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder().setCodeId(codeId)
                .setSupportDeepLink(true)
                .setExpressViewAcceptedSize(expressWidth,expressHeight)
                .setAdCount(adCount)
                .setIsAutoPlay(true)
                .build();

        adNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                String log = "onError: code=" + code + ",message" + message;
                if(expressListener!=null){
                    expressListener.onError();
                }
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                if (list==null||list.size()==0) {return;}
                ads.addAll(list);
                String log = "onNativeExpressAdLoad: " + list.size();
                int idx = Math.max(feeds.size()-1,0);
                int pos = Math.min(idx,maxIndex);
                for(TTNativeExpressAd ad:list) {
                    ad.setSlideIntervalTime(30*1000);//设置轮播间隔 ms
                    ad.render();
                    if(success!=null){
                        success.invoke(pos,ad);
                    }
                    // bindAd reads feeds at pos now, so if success inserted something into feeds,
                    // the item captured is whatever sits at pos after that insert.
                    bindAd(feeds,ad,pos);
                    pos+=1;
                    String sizeLog = "onNativeAdLoad: size=" + list.size();
                }

            }
        });

        return this;
    }

    /**
     * adCount is both the number of ads requested per load and the render total bindAd waits for
     * before calling expressListener.
     */
    public TTBannerAdHelper setAdCount2(int adCount){
        this.adCount = adCount;
        return this;

    }

    public TTBannerAdHelper setDislikeCallback(DislikeInteractionCallback dislikeCallback){
        this.dislikeCallback = dislikeCallback;
        return this;
    }

    public TTBannerAdHelper setExpressListener(ExpressAdInteractionListener expressListener){
        this.expressListener = expressListener;
        return this;
    }


    /**
     * Captures the item at index when binding, or null if index is past the end, so a later render
     * failure removes that same object even if the list has shifted. The dislike callback reports
     * the index as it was at bind time.
     */
    private void bindAd(List feeds, TTNativeExpressAd ad,int index){
        final Object item = index < feeds.size() ? feeds.get(index) : null;

        ad.setDislikeCallback(activity,new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int i, String s, boolean b) {
                String log = "onSelected: i=" + i + ",s=" + s + ",b=" + b;
                if(null!=dislikeCallback){
                    dislikeCallback.onDislike(index);
                }
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onShow() {

            }
        });

        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int i) {
            }

            @Override
            public void onAdShow(View view, int i) {
            }

            @Override
            public void onRenderFail(View view, String s, int i) {
                renderCount+=1;
                // Only the ad item inserted into feeds is removed, by object and not by position.
                if(item instanceof TTADFeed){
                    feeds.remove(item);
                }
                // Successes and failures share one count: with adCount 2, one failure followed by
                // one success reports onRenderSuccess with the second ad's view, and onRenderFail
                // is never called.
                if(renderCount==adCount&&(null!=expressListener)){
                    expressListener.onRenderFail(view, s, i);
                }
            }

            @Override
            public void onRenderSuccess(View view, float v, float v1) {
                renderCount+=1;
                if(renderCount==adCount&&(null!=expressListener)){
                    expressListener.onRenderSuccess(view, v, v1);
                }
            }
        });
    }

    /**
     * One listener per helper: onError comes from any of the three loads, the render callbacks
     * only from ads bound through bindAd.
     */
    public interface ExpressAdInteractionListener{
        void onRenderFail(View view, String s, int i);

        void onRenderSuccess(View view, float v, float v1);

        void onError();
    }

    /**
     * onDislike receives the position that was passed to bindAd for that ad.
     */
    public interface DislikeInteractionCallback{
        void onDislike(int index);
    }

}
