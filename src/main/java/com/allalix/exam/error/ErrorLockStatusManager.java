package com.allalix.exam.error;

import android.content.Context;
import android.support.v7.app.AlertDialog;

import com.alibaba.android.arouter.launcher.ARouter;
import com.allalix.exam.R;
import com.allalix.yxrequest.wrongItems.entity.ErrorLockedDetailEntity;

/**
 * Lock state of error-book subjects: the listener told when a subject was unlocked, and the tip
 * shown when only members may unlock more.
 */
public class ErrorLockStatusManager {

    public interface OnUnLockSubjectSuccessfullyListener {
        /**
         * Receives the locked-detail entity already updated with the new unlock.
         */
        void onUnLockSubjectSuccessfully(ErrorLockedDetailEntity detail);
    }

    /**
     * Tells a non-member that further subjects unlock with membership, with a way to the
     * membership page.
     */
    public static void showMemberOnlyTip(Context context) {
        new AlertDialog.Builder(context)
                .setTitle("温馨提示")
                .setMessage("免费解锁机会已用完，开通会员后可查看全部学科的错题")
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton("开通会员", (dialog, which) ->
                        ARouter.getInstance().build("/user/activity/RechargeActivity").navigation())
                .show();
    }
}
