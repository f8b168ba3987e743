/*
 * A presenter for the recharge screen that loads payment info and good lists through a
 * PaymentsTask built from the payments, user-center and credit-mall services, and passes each
 * result to the view. When loadGoodList gets a list, it checks the control config and
 * HfsCommonPref.isUserInfoFlagE() to decide whether to show the list at once or to go through
 * loadGoodListForMember. That method fetches payment info again and, unless the fudao lead has
 * been paid, adds fudao lead goods to the memberships before showing the list. Every subscription
 * is added with addDisposable, under the rx manager that the view supplies.
 */
package com.allalix.user.mine.presenter;

import android.text.TextUtils;

import com.allalix.hfs.HfsCommonPref;
import com.allalix.hfs.base.BasePresenter;
import com.allalix.hfs.membercenter.enums.Good;
import com.allalix.hfs.mine.task.PaymentsTask;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.networkmodule.rx.YxSubscriber;
import com.allalix.utils.ListUtils;
import com.allalix.yxrequest.ServiceCreator;
import com.allalix.yxrequest.YxResultChecker;
import com.allalix.yxrequest.creditmall.CreditMallService;
import com.allalix.yxrequest.payments.PaymentsService;
import com.allalix.yxrequest.payments.entity.GoodList;
import com.allalix.yxrequest.userCenter.UserCenterService;
import com.allalix.yxrequest.userCenter.entity.RePaymentInfo;

import java.util.ArrayList;
import java.util.List;

public class ReChargePresenter extends BasePresenter implements PaymentContract.ReChargePresenter {
    private PaymentContract.ReChargeView view;
    private PaymentsTask paymentsTask;

    public ReChargePresenter(PaymentContract.ReChargeView view) {
        // The view's rx manager goes to the base class, so subscriptions added with addDisposable
        // are kept in the view's manager.
        super(view.getRxManager());
        this.view = view;
        paymentsTask = new PaymentsTask(
                ServiceCreator.createService(PaymentsService.class),
                ServiceCreator.createService(UserCenterService.class),
                ServiceCreator.createService(CreditMallService.class)
        );
    }

    @Override
    public void refreshMemberInfo(final String tag) {
        view.showProgress("正在刷新会员信息");
        addDisposable(
                paymentsTask
                        .getPaymentInfo()
                        .doAfterTerminate(() -> {
                            view.dismissProgress();
                        })
                        .subscribeWith(new YxSubscriber<YxHttpResult<RePaymentInfo>>() {
                            @Override
                            public void call(YxHttpResult<RePaymentInfo> result) {
                                // The caller's tag is passed back unchanged, so the view can tell
                                // which refresh this result belongs to.
                                view.onGetMemberInfo(result, tag);
                            }
                        })
        );
    }

    /**
     * 获取商品列表
     */
    @Override
    public void loadGoodList() {
        addDisposable(paymentsTask
                .getGoodList()
                .compose(YxResultChecker.checkResult(true))
                .subscribeWith(new YxSubscriber<YxHttpResult<GoodList>>() {

                    @Override
                    public void call(final YxHttpResult<GoodList> result) {
                        // The list goes through the member path only when the config, or its
                        // FdPayApply part, is missing, or when its enabled value is 1, and the E
                        // flag is false. For example, enabled = 0 skips to the else branch and
                        // shows the list as fetched.
                        if (HfsCommonPref.getControlConfig() == null
                                || HfsCommonPref.getControlConfig().getFdPayApply() == null
                                || HfsCommonPref.getControlConfig().getFdPayApply().getEnabled() == 1) {
                            if (HfsCommonPref.isUserInfoFlagE()) {
                                view.onGetList(result.getData());
                            } else {
                                loadGoodListForMember(Good.FD_DIVERSION_GOOD.getValue(), result.getData());
                            }
                        } else {
                            view.onGetList(result.getData());
                        }
                    }
                }));
    }

    /**
     * 获取会员相关的商品列表
     */
    @Override
    public void loadGoodListForMember(final int flag, final GoodList goodList) {

        // For a null list the method returns without any request, and the view gets no onGetList
        // call.
        if (goodList == null) {
            return;
        }

        addDisposable(paymentsTask
                .getPaymentInfo()
                .subscribeWith(new YxSubscriber<YxHttpResult<RePaymentInfo>>() {

                    @Override
                    public void call(YxHttpResult<RePaymentInfo> result) {
                        // If payment info is missing, the plain list is still shown, so the screen
                        // is not left empty.
                        if (result == null || result.getData() == null) {
                            view.onGetList(goodList);
                        } else {
                            if (result.getData().isPayedFudaoLead()) {
                                view.onGetList(goodList);
                            } else {
                                view.onGetList(attachFudaoLeadGoods(goodList));
                            }
                        }
                    }
                }));
    }

    /**
     * Changes the memberships of the given GoodList in place and returns the same object. With no
     * fudao lead goods it returns the data unchanged.
     */
    private GoodList attachFudaoLeadGoods(GoodList data) {
        List<GoodList.Memberships> memberships = data.getMemberships();
        List<GoodList.FudaoLeadBean> fudaoLeadBeans = data.getFudaoLead();

        if (ListUtils.isEmpty(fudaoLeadBeans)) {
            return data;
        }

        List<GoodList.Memberships> newMemberships = new ArrayList<>();
        // Every membership is kept in its original order, whether or not it matched a lead good.
        for (GoodList.Memberships memberships1 : memberships) {

            if (memberships1.getSubGoodNo().size() > 0) {
                // Only the first sub-good number is matched. For example, sub-goods ["A","B"] with
                // lead goods numbered "B" and "A" attach lead "A".
                String attachGoodNo = memberships1.getSubGoodNo().get(0);
                for (GoodList.FudaoLeadBean fudaoLeadBean : fudaoLeadBeans) {
                    if (TextUtils.equals(attachGoodNo, fudaoLeadBean.getNo())) {
                        memberships1.setAttchGood(fudaoLeadBean);
                        memberships1.setHasAttachGoodNotBuy(true);
                        memberships1.setGoodsType(1);
                        // The first lead good with a matching number wins, and the membership is
                        // marked as goods type 1.
                        break;
                    }
                }
            }
            newMemberships.add(memberships1);
        }
        data.setMemberships(newMemberships);
        return data;
    }


}
