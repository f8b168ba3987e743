/*
 * Headless fragment that starts the credit consume activity for a result and turns that result
 * into a one-shot Flowable. startConsumeActivity registers a PublishProcessor under the request
 * code; onActivityResult removes it, emits one YxHttpResult and completes.
 */
package com.allalix.user.exchange.consume;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.yxrequest.enums.VirtualGoodCode;

import io.reactivex.Flowable;
import io.reactivex.processors.PublishProcessor;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 全局兑换界面的帮助类
 */

public class ConsumeFragment extends Fragment {

    private VirtualGoodCode goodCode;
    public static final String EXTRA_RESULT = "yxHttpResult";
    /**
     * Pending processors by request code; starting again with the same code overwrites the earlier
     * entry.
     */
    Map<Integer, PublishProcessor<YxHttpResult>> processors = new HashMap<>();

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        final PublishProcessor<YxHttpResult> result = processors.remove(requestCode);
        if (result == null) {
            return;
        }
        YxHttpResult httpResult;
        if (resultCode == Activity.RESULT_OK) {
            httpResult = (YxHttpResult) data.getSerializableExtra(EXTRA_RESULT);
        } else {
            // Any non-OK result code, a cancel included, still emits defaultResult() so the
            // subscriber gets a value and completion.
            httpResult = YxHttpResult.defaultResult();
        }
        result.onNext(httpResult);
        result.onComplete();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public Flowable<YxHttpResult> startConsumeActivity(VirtualGoodCode goodCode, Serializable exchangeBody) {
        this.goodCode = goodCode;
        int request = goodCode.getCode();
        final PublishProcessor<YxHttpResult> result = PublishProcessor.create();
        processors.put(request, result);

        Postcard creditConsumeActivity = ARouter.getInstance().build("/user/CreditConsumeActivity");
        // Resolves the route's destination class so a plain Intent can be started for a result
        // from this fragment.
        LogisticsCenter.completion(creditConsumeActivity);
        Intent intent = new Intent(getContext(), creditConsumeActivity.getDestination());
        intent.putExtra("exchangeBody", exchangeBody);
        intent.putExtra("goodCode", goodCode);
        // The good code is the request code; the support Fragment accepts only codes that fit in
        // the lower 16 bits.
        startActivityForResult(intent, request);
        return result;
    }
}
