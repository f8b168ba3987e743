/*
 * Implements the routed ConsumeActivityApi service. Each consume or join method picks a
 * VirtualGoodCode and builds or receives a Serializable request body. It passes both to a headless
 * ConsumeFragment attached to the caller's FragmentActivity. getConsumeFragment keeps one such
 * fragment per good code per activity and finds it again by a tag made from TAG and the code, so
 * repeated calls reuse it. The returned Flowable comes from that fragment and emits once the
 * launched exchange screen returns.
 */
package com.allalix.user.exchange.consume;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.allalix.hfs.api.exam.ConsumeActivityApi;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.yxrequest.creditmall.request.ExchangeServiceReq;
import com.allalix.yxrequest.enums.VirtualGoodCode;
import com.allalix.yxrequest.exam.request.CrossInfoReq;
import com.allalix.yxrequest.exam.request.PkReq;
import com.allalix.yxrequest.exam.request.SimulationReq;
import com.allalix.yxrequest.raise.request.StartKnowledgeReq;
import com.allalix.yxrequest.raise.request.StartSpecificsReq;

import io.reactivex.Flowable;

@Route(path = "/api_user/consume")
public class ConsumeActivityHelp implements ConsumeActivityApi {
    /**
     * Tag prefix; getConsumeFragment appends goodCode.getCode(), so a code of 7 would give the tag
     * ConsumeHelp7.
     */
    static final String TAG = "ConsumeHelp";


    @Override
    public void init(Context context) {

    }

    @Override
    public Flowable<YxHttpResult> consumeByDataKey(FragmentActivity activity, VirtualGoodCode goodCode, String dataKey) {
        // Passes a null identify through, so the request comes from the three-argument
        // ExchangeServiceReq constructor.
        return consumeByIdentify(activity, goodCode, dataKey, null);
    }

    @Override
    public Flowable<YxHttpResult> consumeBySubject(FragmentActivity activity, VirtualGoodCode goodCode, String dataKey, String groupKey, String teacherKey, String subjectKey) {
        ExchangeServiceReq req = new ExchangeServiceReq(goodCode, dataKey, groupKey, teacherKey, subjectKey);

        ConsumeFragment consumeFragment = getConsumeFragment(activity, goodCode);

        // The result arrives later through the fragment's onActivityResult, and the Flowable does
        // not replay it, so callers should subscribe before returning control.
        return consumeFragment.startConsumeActivity(goodCode, req);
    }

    @Override
    public Flowable<YxHttpResult> consumeByIdentify(FragmentActivity activity, VirtualGoodCode goodCode, String dataKey, String identify) {
        ExchangeServiceReq req = new ExchangeServiceReq(goodCode, dataKey, identify);

        ConsumeFragment consumeFragment = getConsumeFragment(activity, goodCode);

        return consumeFragment.startConsumeActivity(goodCode, req);
    }

    @Override
    public Flowable<YxHttpResult> consumeByTeacher(FragmentActivity activity, VirtualGoodCode goodCode, String dataKey, String groupKey, String teacherKey) {
        ExchangeServiceReq req = new ExchangeServiceReq(goodCode, dataKey, groupKey, teacherKey);

        ConsumeFragment consumeFragment = getConsumeFragment(activity, goodCode);

        return consumeFragment.startConsumeActivity(goodCode, req);
    }

    @Override
    public Flowable<YxHttpResult> consumeCross(FragmentActivity activity, CrossInfoReq req) {
        // From here on each method fixes its own good code, so callers pass only the request body
        // or id.
        VirtualGoodCode goodCode = VirtualGoodCode.FUNCTION_CROSS;
        ConsumeFragment consumeFragment = getConsumeFragment(activity, goodCode);

        return consumeFragment.startConsumeActivity(goodCode, req);
    }

    @Override
    public Flowable<YxHttpResult> consumeSimulation(FragmentActivity activity, SimulationReq simulationReq) {
        VirtualGoodCode goodCode = VirtualGoodCode.FUNCTION_SIMULATION;
        ConsumeFragment consumeFragment = getConsumeFragment(activity, goodCode);

        return consumeFragment.startConsumeActivity(goodCode, simulationReq);
    }

    @Override
    public Flowable<YxHttpResult> consumePk(FragmentActivity fragmentActivity, PkReq pkReq) {
        VirtualGoodCode goodCode = VirtualGoodCode.FUNCTION_EXAM_PK;
        ConsumeFragment consumeFragment = getConsumeFragment(fragmentActivity, goodCode);
        return consumeFragment.startConsumeActivity(goodCode, pkReq);
    }

    @Override
    public Flowable<YxHttpResult> consumeSpecificPractice(FragmentActivity fragmentActivity, StartSpecificsReq body) {
        VirtualGoodCode goodCode = VirtualGoodCode.FUNCTION_SPECIFIC_PRACTICE;
        ConsumeFragment consumeFragment = getConsumeFragment(fragmentActivity, goodCode);
        return consumeFragment.startConsumeActivity(goodCode, body);
    }

    @Override
    public Flowable<YxHttpResult> consumeKnowledgePractice(FragmentActivity activity, StartKnowledgeReq requestBody) {
        VirtualGoodCode goodCode = VirtualGoodCode.FUNCTION_KNOWLEDGE_PRACTICE;
        ConsumeFragment consumeFragment = getConsumeFragment(activity, goodCode);
        return consumeFragment.startConsumeActivity(goodCode, requestBody);
    }

    @Override
    public Flowable<YxHttpResult> consumeKnowledgeTask(FragmentActivity activity, String taskId) {
        VirtualGoodCode goodCode = VirtualGoodCode.FUNCTION_KNOWLEDGE_PRACTICE;
        ConsumeFragment consumeFragment = getConsumeFragment(activity, goodCode);
        return consumeFragment.startConsumeActivity(goodCode, taskId);
    }

    @Override
    public Flowable<YxHttpResult> joinPk(FragmentActivity activity, String pkId) {
        // A card used on a PK id joins that PK (CreditConsumePresenter.useCard hands a String
        // under this code to the join request).
        VirtualGoodCode goodCode = VirtualGoodCode.FUNCTION_KNOWLEDGE_PRACTICE;
        // Same code as consumeKnowledgePractice and consumeKnowledgeTask, so all three share one
        // fragment and one request code. Starting one while another is still waiting replaces the
        // waiting one's processor.
        ConsumeFragment consumeFragment = getConsumeFragment(activity, goodCode);
        return consumeFragment.startConsumeActivity(goodCode, pkId);
    }

    @Override
    public ConsumeFragment getConsumeFragment(FragmentActivity activity, VirtualGoodCode goodCode) {
        FragmentManager supportFragmentManager = activity.getSupportFragmentManager();

        // A fragment already added for this code on this activity is reused along with its
        // processor map.
        ConsumeFragment consumeFragment = (ConsumeFragment) supportFragmentManager.findFragmentByTag(TAG + goodCode.getCode());
        if (consumeFragment == null) {
            consumeFragment = new ConsumeFragment();
            // Added without a container view, so the fragment has no UI and only starts the
            // activity and receives its result.
            FragmentTransaction transaction = supportFragmentManager.beginTransaction().add(consumeFragment, TAG + goodCode.getCode());
            // Unlike commit, this does not throw when the activity has already saved its state.
            transaction.commitAllowingStateLoss();
            // Runs the add now so the fragment is attached before startActivityForResult is called
            // on it, which would otherwise fail. It also lets the next lookup by tag find the
            // fragment.
            supportFragmentManager.executePendingTransactions();
        }

        return consumeFragment;
    }
}
