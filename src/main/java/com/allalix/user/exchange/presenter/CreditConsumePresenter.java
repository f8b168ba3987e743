/*
 * Buys tickets with points or study coin, uses tickets on features, and loads ticket, balance and
 * free-chance data. Before a purchase, the ticket cost is compared with the balance cached in
 * ConfigInfo. That cache is refreshed by loadCurrencyInfo and lowered by a successful purchase, so
 * a balance check is only as fresh as the last refresh. Ticket use goes through useCard, which
 * chooses a CardUseTask or CreditConsumeTask call by good code and request type, then sends each
 * outcome to handleUseResult. Every subscription is registered through the view's addDisposable.
 */
package com.allalix.user.exchange.presenter;

import com.allalix.hfs.credit.enums.PointPayThrough;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.networkmodule.rx.YxSubscriber;
import com.allalix.user.exchange.CardUseTask;
import com.allalix.user.exchange.ConfigInfo;
import com.allalix.user.exchange.CreditConsumeTask;
import com.allalix.utils.ToastUtils;
import com.allalix.yxrequest.YxResultChecker;
import com.allalix.yxrequest.config.entity.FreeChance;
import com.allalix.yxrequest.creditmall.entity.CreditCurrencyInfo;
import com.allalix.yxrequest.creditmall.entity.CreditTickets;
import com.allalix.yxrequest.creditmall.request.ExchangeReq;
import com.allalix.yxrequest.creditmall.request.ExchangeServiceReq;
import com.allalix.yxrequest.enums.VirtualGoodCode;
import com.allalix.yxrequest.exam.entity.Comparison;
import com.allalix.yxrequest.exam.entity.CrossRecord;
import com.allalix.yxrequest.exam.entity.SimulateInfo;
import com.allalix.yxrequest.exam.request.CrossInfoReq;
import com.allalix.yxrequest.exam.request.PkReq;
import com.allalix.yxrequest.exam.request.SimulationReq;
import com.allalix.yxrequest.raise.entity.pk.JoinPk;
import com.allalix.yxrequest.raise.entity.question.Specific;
import com.allalix.yxrequest.raise.request.StartKnowledgeReq;
import com.allalix.yxrequest.raise.request.StartSpecificsReq;

import java.io.Serializable;
import java.util.Map;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Predicate;

public class CreditConsumePresenter implements CreditConsumeContract.Presenter {

    /**
     * Package-private; every callback dereferences it, so it must stay non-null for the
     * presenter's whole life.
     */
    CreditConsumeContract.View view;
    private CreditConsumeTask consumeTask = new CreditConsumeTask();
    private CardUseTask cardUseTask = new CardUseTask();

    public CreditConsumePresenter(CreditConsumeContract.View view) {
        this.view = view;
    }

    @Override
    public void buyWithStudyCoin(CreditTickets ticket) {
        // Cost and balance are captured before the request, so a success writes back this snapshot
        // minus the cost: balance 10.5 and cost 3 leave 7.5 in ConfigInfo even if the cache
        // changed while the request was in flight.
        final float cost = ticket.getStudyCoinCostFloat();
        final float balance = ConfigInfo.getStudyCoin();
        // The local check blocks a request only when the cached balance is strictly below the
        // cost; an equal balance goes through.
        if (balance < cost) {
            view.showXuebiNotEnough();
        } else {
            view.showProgress("购买中");
            ExchangeReq req = new ExchangeReq();
            req.setSoldGood(ticket.getSoldGood());
            req.setSpecification(ticket.getSpecificationKey());
            req.setPayThrough(PointPayThrough.XUEBI.getValue());
            // Each exchange buys exactly one unit.
            req.setNumber(1);
            // No result checker is composed here, so failures arrive in call and are split by
            // isSuccess and by code below.
            Disposable disposable = cardUseTask.exchange(req)
                    .doAfterTerminate(new Action() {
                        @Override
                        public void run() {
                            view.dismissProgress();
                        }
                    })
                    .subscribeWith(new YxSubscriber<YxHttpResult>() {
                        @Override
                        public void call(YxHttpResult result) {
                            if (result.isSuccess()) {
                                ConfigInfo.setStudyCoin(balance - cost);
                                view.buyCardSuccess();
                            } else if (result.getCode() == 8701) {
                                view.showXuebiNotEnough();
                            } else {
                                result.showMessage(view.context());
                            }
                        }
                    });
            view.addDisposable(disposable);
        }
    }

    @Override
    public void loadGoodTicket(final VirtualGoodCode code) {
        // defaultChecker is applied before the subscriber, which reads the data map without
        // checking isSuccess.
        Disposable disposable = consumeTask.getGoodTickets(code).compose(YxResultChecker.<Map<VirtualGoodCode, CreditTickets>>defaultChecker())
                .doAfterTerminate(new Action() {
                    @Override
                    public void run() {
                        // This method never shows progress; it only dismisses an indicator that
                        // may have been shown elsewhere.
                        view.dismissProgress();
                    }
                })
                .subscribeWith(new YxSubscriber<YxHttpResult<Map<VirtualGoodCode, CreditTickets>>>() {
                    @Override
                    public void call(YxHttpResult<Map<VirtualGoodCode, CreditTickets>> result) {
                        Map<VirtualGoodCode, CreditTickets> ticketMap = result.getData();
                        // If the map is null or has no entry for the requested code, the view gets
                        // no callback at all.
                        if (ticketMap != null && ticketMap.containsKey(code)) {
                            CreditTickets suitableTicket = ticketMap.get(code);
                            view.onGetGoodTicket(suitableTicket);
                        }
                    }
                });
        // Registered with the view, because this class does not extend BasePresenter.
        view.addDisposable(disposable);
    }

    @Override
    public void buyWithCredit(CreditTickets ticket) {
        // Points are whole numbers: balance 120 and cost 50 pass the check and leave 70 in
        // ConfigInfo after a successful exchange.
        final int cost = ticket.getPointCost();
        final int balance = ConfigInfo.getPoint();
        if (balance < cost) {
            view.showCreditNotEnough();
        } else {
            // The request is the same as on the study-coin path except for the CREDIT pay-through
            // value, and here it is built before progress is shown.
            ExchangeReq req = new ExchangeReq();
            req.setSoldGood(ticket.getSoldGood());
            req.setSpecification(ticket.getSpecificationKey());
            req.setPayThrough(PointPayThrough.CREDIT.getValue());
            req.setNumber(1);

            view.showProgress("购买中");
            Disposable disposable = cardUseTask.exchange(req)
                    .doAfterTerminate(new Action() {
                        @Override
                        public void run() {
                            view.dismissProgress();
                        }
                    })
                    .subscribeWith(new YxSubscriber<YxHttpResult>() {
                        @Override
                        public void call(YxHttpResult result) {
                            if (result.isSuccess()) {
                                ConfigInfo.setPoint(balance - cost);
                                view.buyCardSuccess();
                            } else if (result.getCode() == 8701) {
                                view.showCreditNotEnough();
                            } else {
                                result.showMessage(view.context());
                            }
                        }
                    });
            view.addDisposable(disposable);
        }
    }


    @Override
    public boolean isCardSupported(VirtualGoodCode goodCode) {
        // Only these three codes report support, although useCard also dispatches
        // specific-practice, knowledge-practice and exchange-service requests.
        return goodCode == VirtualGoodCode.FUNCTION_SIMULATION
                || goodCode == VirtualGoodCode.FUNCTION_EXAM_PK
                || goodCode == VirtualGoodCode.FUNCTION_CROSS;
    }

    @Override
    public void useCard(VirtualGoodCode goodCode, Serializable serializable) {
        // Branches are tried in order, and each needs both the code and the request's runtime type
        // to match; a null request fails every instanceof and reaches the toast.
        if (goodCode == VirtualGoodCode.FUNCTION_CROSS && serializable instanceof CrossInfoReq) {
            useCross((CrossInfoReq) serializable);
        } else if (goodCode == VirtualGoodCode.FUNCTION_SIMULATION && serializable instanceof SimulationReq) {
            useSimulation((SimulationReq) serializable);
        } else if (goodCode == VirtualGoodCode.FUNCTION_EXAM_PK && serializable instanceof PkReq) {
            usePk((PkReq) serializable);
        } else if (goodCode == VirtualGoodCode.FUNCTION_SPECIFIC_PRACTICE
                && serializable instanceof StartSpecificsReq) {
            useSpecifics((StartSpecificsReq) serializable);
        } else if (goodCode == VirtualGoodCode.FUNCTION_KNOWLEDGE_PRACTICE
                && serializable instanceof StartKnowledgeReq) {
            useKnowledge((StartKnowledgeReq) serializable);
        } else if (goodCode == VirtualGoodCode.FUNCTION_KNOWLEDGE_PRACTICE
                && serializable instanceof String) {
            useByCode((String) serializable);
        } else if (serializable instanceof ExchangeServiceReq) {
            useExchangeService((ExchangeServiceReq) serializable);
        } else {
            // Any combination not matched above only shows a toast; no request is sent and the
            // view gets no callback.
            ToastUtils.showToast(view.context(), "暂不支持此类券使用");
        }
    }

    /**
     * Goes through CreditConsumeTask rather than CardUseTask, unlike the other use methods.
     */
    private void useExchangeService(ExchangeServiceReq request) {
        view.showProgress("使用中...");
        Disposable disposable = consumeTask.exchangeService(request)
                .doAfterTerminate(new Action() {
                    @Override
                    public void run() {
                        view.dismissProgress();
                    }
                })
                .subscribeWith(new YxSubscriber<YxHttpResult>() {
                    @Override
                    public void call(YxHttpResult result) {
                        handleUseResult(result);
                    }
                });
        view.addDisposable(disposable);
    }

    /**
     * Each use method follows the same pattern: show progress, run one task call, dismiss on
     * termination and pass the result to handleUseResult. For that reason the response's type
     * parameter does not change the outcome.
     */
    private void useCross(CrossInfoReq request) {
        view.showProgress("使用中...");
        Disposable disposable = cardUseTask.useCrossCard(request)

                .doAfterTerminate(new Action() {
                    @Override
                    public void run() {
                        view.dismissProgress();
                    }
                }).subscribeWith(new YxSubscriber<YxHttpResult<CrossRecord>>() {
                    @Override
                    public void call(YxHttpResult<CrossRecord> result) {
                        handleUseResult(result);
                    }
                });
        view.addDisposable(disposable);
    }

    private void useSimulation(SimulationReq request) {
        view.showProgress("使用中...");
        Disposable disposable = cardUseTask.useSimulationCard(request)
                .doAfterTerminate(new Action() {
                    @Override
                    public void run() {
                        view.dismissProgress();
                    }
                }).subscribeWith(new YxSubscriber<YxHttpResult<SimulateInfo>>() {
                    @Override
                    public void call(YxHttpResult<SimulateInfo> result) {
                        handleUseResult(result);
                    }
                });
        view.addDisposable(disposable);
    }

    private void usePk(PkReq request) {
        view.showProgress("使用中...");
        Disposable disposable = cardUseTask.usePkCard(request)
                .doAfterTerminate(new Action() {
                    @Override
                    public void run() {
                        view.dismissProgress();
                    }
                })
                .subscribeWith(new YxSubscriber<YxHttpResult<Comparison>>() {
                    @Override
                    public void call(YxHttpResult<Comparison> result) {
                        handleUseResult(result);
                    }
                });
        view.addDisposable(disposable);
    }

    private void useSpecifics(StartSpecificsReq request) {
        view.showProgress("使用中...");
        Disposable disposable = cardUseTask.useSpecificsCard(request)
                .doAfterTerminate(new Action() {
                    @Override
                    public void run() {
                        view.dismissProgress();
                    }
                }).subscribeWith(new YxSubscriber<YxHttpResult<Specific>>() {
                    @Override
                    public void call(YxHttpResult<Specific> result) {
                        handleUseResult(result);
                    }
                });
        view.addDisposable(disposable);
    }

    private void useKnowledge(StartKnowledgeReq request) {
        view.showProgress("使用中...");
        Disposable disposable = cardUseTask.useKnowledgeCard(request)
                .doAfterTerminate(new Action() {
                    @Override
                    public void run() {
                        view.dismissProgress();
                    }
                }).subscribeWith(new YxSubscriber<YxHttpResult<Specific>>() {
                    @Override
                    public void call(YxHttpResult<Specific> result) {
                        handleUseResult(result);
                    }
                });
        view.addDisposable(disposable);
    }

    private void useByCode(String goodCode) {
        view.showProgress("使用中...");
        // The string given to useCard is forwarded unchanged as the code for joinPk.
        Disposable disposable = cardUseTask.joinPk(goodCode)
                .doAfterTerminate(new Action() {
                    @Override
                    public void run() {
                        view.dismissProgress();
                    }
                }).
                        subscribeWith(new YxSubscriber<YxHttpResult<JoinPk>>() {
                            @Override
                            public void call(YxHttpResult<JoinPk> result) {
                                handleUseResult(result);
                            }
                        });
        view.addDisposable(disposable);
    }

    /**
     * Shared outcome handler: a success passes the raw result to onUseCardSuccess, code 8701 shows
     * a fixed toast in place of the server message, and any other failure shows the server's
     * message.
     */
    private void handleUseResult(YxHttpResult result) {
        if (result.isSuccess()) {
            view.onUseCardSuccess(result);
        } else if (result.getCode() == 8701) {
            ToastUtils.showToast(view.context(), "无可使用的券");
        } else {
            result.showMessage(view.context());
        }
    }


    @Override
    public void loadCurrencyInfo() {
        Disposable disposable = consumeTask.getCurrencyInfo()
                .filter(new Predicate<YxHttpResult<CreditCurrencyInfo>>() {
                    @Override
                    public boolean test(YxHttpResult<CreditCurrencyInfo> result) throws Exception {
                        return result.isSuccess();
                    }
                })
                .subscribeWith(new YxSubscriber<YxHttpResult<CreditCurrencyInfo>>() {
                    @Override
                    public void call(YxHttpResult<CreditCurrencyInfo> result) {
                        CreditCurrencyInfo currencyInfo = result.getData();
                        // The purchase methods' local balance checks rely on this ConfigInfo
                        // update; the view receives the point count as an int and the study coin
                        // as a float.
                        ConfigInfo.setPoint(currencyInfo.getPoint());
                        ConfigInfo.setStudyCoin(currencyInfo.getStudyCoinFloat());
                        view.onGetCurrencyInfo(currencyInfo.getPoint(), currencyInfo.getStudyCoinFloat());
                    }
                });
        view.addDisposable(disposable);
    }

    @Override
    public void loadFreeChance(VirtualGoodCode code) {
        // No success check or progress handling: the data, null or not, goes straight to
        // onGetFreeChance, which accepts null.
        Disposable disposable = cardUseTask.getFreeChance(code).subscribeWith(new YxSubscriber<YxHttpResult<FreeChance>>() {
            @Override
            public void call(YxHttpResult<FreeChance> result) {
                view.onGetFreeChance(result.getData());
            }
        });
        view.addDisposable(disposable);
    }
}
