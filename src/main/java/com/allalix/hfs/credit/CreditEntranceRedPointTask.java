/*
 * Works out two badge signals for the credit entrance: how many task rewards can be claimed, and
 * whether the mall's goods or lucky draw have changed since they were last seen. Each method zips
 * three server streams, so its combiner runs only after all three have emitted, and it emits one
 * result for each such triple. Inside the combiner, server keys, timestamps and ids are compared
 * with the values kept in CreditPref, and the new values are written back. A change is therefore
 * reported once and then becomes the stored baseline.
 */
package com.allalix.hfs.credit;

import android.text.TextUtils;

import com.allalix.hfs.credit.creditTask.enums.CreditTaskType;
import com.allalix.hfs.credit.creditTask.task.CreditTask;
import com.allalix.hfs.credit.mall.task.CreditMallTask;
import com.allalix.utils.DateUtils;
import com.allalix.yxrequest.YxServerAPI;
import com.allalix.yxrequest.creditmall.entity.LuckyDraw;
import com.allalix.yxrequest.creditmall.entity.SoldGood;
import com.allalix.yxrequest.enums.GoodsFrom;

import io.reactivex.Flowable;

import java.util.List;

public class CreditEntranceRedPointTask {

    /**
     * Source of the count, task-key and sign-in streams that getReceivableTaskCount zips together.
     */
    private CreditTask creditTask = new CreditTask();

    /**
     * Source of the recommended-goods, goods-list and lucky-draw streams that checkRedPoint zips
     * together.
     */
    private CreditMallTask creditMallTask = new CreditMallTask();

    /**
     * Emits the claimable count and, as side effects, flags task categories as new and stores the
     * sign-in date. A null or failed count response gives 0: code 1 gives 0, while code 0 with
     * quantity 3 gives 3. If any source never emits, no count is produced at all.
     */
    public Flowable<Integer> getReceivableTaskCount() {
        return Flowable.zip(creditTask.getCanReceivedCount(), creditTask.getNewStateFlag(),
                creditTask.getSignInState(),
                (canReceivedCount, newStateFlagHfsResp, signInStateHfsResp) -> {
                    if (newStateFlagHfsResp != null && newStateFlagHfsResp.getCode() == 0) {
                        String newTasksKey = CreditPref.getNewTasksKey();
                        String weekTasksKey = CreditPref.getWeekTasksKey();
                        // With no keys stored yet, both the week and freshman categories are
                        // flagged new, whatever the server sent.
                        if (TextUtils.isEmpty(newTasksKey) && TextUtils.isEmpty(weekTasksKey)) {
                            CreditPref.setTaskNewFlag(CreditTaskType.WEEK_TASK.getType(), true);
                            CreditPref
                                    .setTaskNewFlag(CreditTaskType.FRESH_MAN_TASK.getType(), true);
                        } else {
                            // Each category is flagged only when its stored key differs from the
                            // server's. Flags are only ever set to true here and are never
                            // cleared.
                            if (!TextUtils.equals(weekTasksKey,
                                    newStateFlagHfsResp.getData().getWeekTasksKey())) {
                                CreditPref.setTaskNewFlag(CreditTaskType.WEEK_TASK.getType(), true);
                            }
                            if (!TextUtils.equals(newTasksKey,
                                    newStateFlagHfsResp.getData().getNewTasksKey())) {
                                CreditPref
                                        .setTaskNewFlag(CreditTaskType.FRESH_MAN_TASK.getType(),
                                                true);
                            }
                        }
                        // The server keys are saved after the comparison so that the next call
                        // compares against them. Saving them first would hide the change being
                        // reported now.
                        CreditPref.setNewTasksKey(newStateFlagHfsResp.getData().getNewTasksKey());
                        CreditPref.setWeekTasksKey(newStateFlagHfsResp.getData().getWeekTasksKey());
                    }
                    if (signInStateHfsResp != null && signInStateHfsResp.getCode() == 0
                            && signInStateHfsResp.getData().isTodayHadReceived()) {
                        // The date comes from server time, not the device clock.
                        CreditPref.setSignInDate(DateUtils.formatDate(YxServerAPI.getServerTime()));
                    }
                    if (canReceivedCount != null && canReceivedCount.getCode() == 0) {
                        return canReceivedCount.getData().getQuantity();
                    }
                    return 0;
                });
    }

    /**
     * @return true 需要红点，false 不需要红点
     */
    public Flowable<Boolean> checkRedPoint() {
        // Emits true when any of the three sources differs from its stored baseline. Because every
        // detected change is saved at once, a second call with the same server data emits false.
        return Flowable.zip(
                creditMallTask.fetchRecommendedGoodList(GoodsFrom.HAOFENSHU.getValue()),
                creditMallTask.fetchGoodList(0, 1, GoodsFrom.HAOFENSHU.getValue()),
                creditMallTask.fetchLuckyDraw(),
                (recommendedGoodsResp, newGoodsResp, luckyDrawResp) -> {
                    // 记录各个key
                    boolean recommendedGoodsHasChange = false;
                    boolean newGoodsHasChange = false;
                    boolean luckyDrawIdhasChange = false;
                    if (recommendedGoodsResp != null && recommendedGoodsResp.getCode() == 0) {
                        List<SoldGood> recommendedGoodsList = recommendedGoodsResp.getData();
                        if (recommendedGoodsList != null && recommendedGoodsList.size() > 0) {
                            // Only the first item's modify time is compared, so changes that leave
                            // the first item's time the same go unnoticed.
                            long creditLastModifyTime = recommendedGoodsList.get(0)
                                    .getLastModifyTime();
                            // Any inequality counts as a change, older or newer. For example,
                            // stored 1000 against server 900 flags a change and stores 900.
                            if (CreditPref.getCreditLastModifyTime() != creditLastModifyTime) {
                                CreditPref.setCreditLastModifyTime(creditLastModifyTime);
                                recommendedGoodsHasChange = true;
                            }
                        }
                    }

                    if (newGoodsResp != null && newGoodsResp.getCode() == 0) {
                        List<SoldGood> newGoodsList = newGoodsResp.getData();
                        if (newGoodsList != null && newGoodsList.size() > 0) {
                            long goodsLastModifyTime = newGoodsList.get(0)
                                    .getLastModifyTime();
                            if (CreditPref.getGoodsLastModifyTime() != goodsLastModifyTime) {
                                CreditPref.setGoodsLastModifyTime(goodsLastModifyTime);
                                newGoodsHasChange = true;
                            }
                        }
                    }

                    if (luckyDrawResp != null && luckyDrawResp.getCode() == 0) {
                        LuckyDraw luckyDraw = luckyDrawResp.getData();
                        if (luckyDraw != null) {
                            LuckyDraw.LuckyDrawBean luckyDrawBean = luckyDraw.getLuckyDraw();
                            if (luckyDrawBean != null) {
                                String luckyDrawId = luckyDrawBean.getId();
                                // TextUtils.equals treats two nulls as equal. A null id against a
                                // stored non-null id counts as a change, and null is then stored.
                                if (!TextUtils
                                        .equals(luckyDrawId, CreditPref.getLuckyDrawId())) {
                                    CreditPref.setLuckyDrawId(luckyDrawId);
                                    luckyDrawIdhasChange = true;
                                }
                            }
                        }
                    }

                    // A failed response, an empty list or a null bean leaves its flag false, so it
                    // never lights the red point on its own.
                    if (!recommendedGoodsHasChange && !newGoodsHasChange && !luckyDrawIdhasChange) {
                        return false;
                    }

                    return true;
                });
    }
}
