/*
 * Base class for Flowable sources of ad items. subscribe emits an empty list at once when there is
 * no activity or code id, and otherwise hands the emitter to the subclass's loadAds, which must
 * emit on its own. Setters return this for chaining, and count is a position offset that
 * subclasses add to item positions.
 */
package com.allalix.hfs.ttad;

import android.text.TextUtils;

import com.allalix.hfs.base.BaseActivity;

import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.annotations.NonNull;

import java.util.ArrayList;
import java.util.List;

public abstract class ThirdAdSubscribe<T> implements FlowableOnSubscribe<List<T>>{
    protected int count = 0;
    protected int type;
    protected String codeId;
    protected BaseActivity activity;
    public ThirdAdSubscribe(BaseActivity activity){
        this.activity = activity;
    }
    public abstract ThirdAdSubscribe setType(int type);
    public abstract ThirdAdSubscribe setCodeId(String codeId);
    public ThirdAdSubscribe setCount(int count){
        this.count = count;
        return this;
    }
    public abstract void loadAds(FlowableEmitter<List<T>> emitter);

    @Override
    public void subscribe(@NonNull FlowableEmitter<List<T>> emitter) throws Exception {
        if(activity==null||TextUtils.isEmpty(codeId)){
            emitter.onNext(new ArrayList<>());
            return;
        }
        loadAds(emitter);
    }

}
