/*
 * Supplies banner ad views to a Flowable. The base class first checks the activity and code id;
 * loadAds then asks TTBannerAdHelper for a banner sized to the screen width minus margins and
 * pushes the resulting views to the emitter. Any type other than TYPE_BANNER, and any load error,
 * emits an empty list instead of an error, so subscribers receive a list either way. A dislike
 * choice on a banner is forwarded to itemClickListener, with its position shifted by count.
 */
package com.allalix.hfs.ttad;

import android.view.View;

import com.allalix.hfs.base.BaseActivity;
import com.allalix.utils.CommonUtils;

import io.reactivex.FlowableEmitter;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public class TTAdSubscribe extends ThirdAdSubscribe<View>{
    public static int TYPE_BANNER = 100;
    public static int TYPE_NATIVE = 101;
    private Function2<View,Integer, Unit> itemClickListener;

    public TTAdSubscribe(BaseActivity activity) {
        super(activity);
    }

    public void setItemClickListener(Function2<View, Integer, Unit> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public TTAdSubscribe setType(int type){
        this.type = type;
        return this;
    }

    @Override
    public TTAdSubscribe setCodeId(String codeId){
        this.codeId = codeId;
        return this;
    }

    @Override
    public void loadAds(FlowableEmitter<List<View>> emitter) {
        if(type==TYPE_BANNER) {
            int expectWidth = CommonUtils.getScreenWidth(activity) - CommonUtils.dp2px(14.0F) * 2;
            // Integer division floors before the multiply: a width of 1052 px gives 1052 / 300 =
            // 3, so the height is 390 px, and any width under 300 px gives 0.
            int expectHeight = (expectWidth / 300) * 130;
            new TTBannerAdHelper(activity).setCodeId2(codeId)
                    .setExpressWidth(expectWidth)
                    .setExpressHeight(expectHeight)
                    .loadBanner(views -> {
                                emitter.onNext(views);
                                return Unit.INSTANCE;
                            },
                            err->{
                                emitter.onNext(new ArrayList<>());
                        return Unit.INSTANCE;
                    },(view,pos)->{
                        if(itemClickListener!=null){
                            // Adds count, set through setCount, so the helper's position within
                            // this batch maps into the caller's wider list.
                            itemClickListener.invoke(view,pos+count);
                        }
                        return Unit.INSTANCE;
                    });
        }else{
            emitter.onNext(new ArrayList<>());
        }
    }
}
