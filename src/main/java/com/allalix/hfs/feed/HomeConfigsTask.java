package com.allalix.hfs.feed;

import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.yxrequest.ServiceCreator;
import com.allalix.yxrequest.action.ActionKeyReq;
import com.allalix.yxrequest.action.ActionReq;
import com.allalix.yxrequest.action.ActionService;
import com.allalix.yxrequest.action.ActionUnpayDegrade;
import com.allalix.yxrequest.action.XdActionService;

import io.reactivex.Flowable;

/**
 * The home page's action reports: a tapped entry or event (postAction), a tapped study tool
 * (sendAction, to the tools' own action service), a key action (submit) and an unpaid order's
 * degrade choice (postUnpayDegrade). No schedulers here: every caller adds its own and only
 * subscribes, the answers are not read.
 */
public class HomeConfigsTask {

    private final ActionService actionService = ServiceCreator.create(ActionService.class);
    private final XdActionService xdActionService = ServiceCreator.create(XdActionService.class);

    public Flowable<YxHttpResult<Object>> postAction(ActionReq req) {
        return actionService.report(req);
    }

    public Flowable<YxHttpResult<Object>> sendAction(ActionReq req) {
        return xdActionService.report(req);
    }

    public Flowable<YxHttpResult<Object>> submit(ActionKeyReq req) {
        return actionService.reportKey(req);
    }

    public Flowable<YxHttpResult<Object>> postUnpayDegrade(ActionUnpayDegrade req) {
        return actionService.reportUnpayDegrade(req);
    }
}
