package com.allalix.hfs.api.exam;

import com.alibaba.android.arouter.facade.template.IProvider;
import android.support.v4.app.FragmentActivity;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.yxrequest.enums.VirtualGoodCode;
import com.allalix.yxrequest.exam.request.CrossInfoReq;
import com.allalix.yxrequest.exam.request.PkReq;
import com.allalix.yxrequest.exam.request.SimulationReq;
import com.allalix.yxrequest.raise.request.StartKnowledgeReq;
import com.allalix.yxrequest.raise.request.StartSpecificsReq;
import com.allalix.user.exchange.consume.ConsumeFragment;
import io.reactivex.Flowable;

/**
 * Spends a virtual good (exam analysis, class cross, simulation, PK, practice...) of the student,
 * asking to buy it first when none is left. Served by the user module at "/api_user/consume".
 */
public interface ConsumeActivityApi extends IProvider {

    Flowable<YxHttpResult> consumeByDataKey(FragmentActivity activity, VirtualGoodCode goodCode, String dataKey);

    Flowable<YxHttpResult> consumeBySubject(FragmentActivity activity, VirtualGoodCode goodCode, String dataKey, String groupKey, String teacherKey, String subjectKey);

    Flowable<YxHttpResult> consumeByIdentify(FragmentActivity activity, VirtualGoodCode goodCode, String dataKey, String identify);

    Flowable<YxHttpResult> consumeByTeacher(FragmentActivity activity, VirtualGoodCode goodCode, String dataKey, String groupKey, String teacherKey);

    Flowable<YxHttpResult> consumeCross(FragmentActivity activity, CrossInfoReq req);

    Flowable<YxHttpResult> consumeSimulation(FragmentActivity activity, SimulationReq simulationReq);

    Flowable<YxHttpResult> consumePk(FragmentActivity fragmentActivity, PkReq pkReq);

    Flowable<YxHttpResult> consumeSpecificPractice(FragmentActivity fragmentActivity, StartSpecificsReq body);

    Flowable<YxHttpResult> consumeKnowledgePractice(FragmentActivity activity, StartKnowledgeReq requestBody);

    Flowable<YxHttpResult> consumeKnowledgeTask(FragmentActivity activity, String taskId);

    /** Joins a synchronous-learning PK of a non-member (the data of a success is the JoinPk). */
    Flowable<YxHttpResult> joinPk(FragmentActivity activity, String pkId);

    ConsumeFragment getConsumeFragment(FragmentActivity activity, VirtualGoodCode goodCode);
}
