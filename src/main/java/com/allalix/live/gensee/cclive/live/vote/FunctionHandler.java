package com.allalix.live.gensee.cclive.live.vote;

import android.app.AlertDialog;
import android.content.Context;
import android.os.CountDownTimer;
import android.view.View;

/**
 * The interactive functions of a live room that the teacher starts (a roll call) and the room's
 * fatal notices. The live SDK reports them here; the room page attaches its content view while it is
 * shown, so the roll-call prompt appears only over a visible room.
 */
public class FunctionHandler {

    public interface OnRollCallListener {
        /** A roll call began; timeout is how many seconds the student has to answer. */
        void onRollCall(int timeout);
    }

    /** Something ended the room for this student (msg says what), e.g. the student was removed. */
    public interface ExceptionHandler {
        void onException(String msg);
    }

    private Context context;
    private OnRollCallListener rollCallListener;
    private ExceptionHandler exceptionHandler;
    private View root;
    private AlertDialog rollCallDialog;
    private CountDownTimer rollCallTimer;

    public void init(Context context, OnRollCallListener listener) {
        this.context = context;
        this.rollCallListener = listener;
    }

    public void setExceptionHandler(ExceptionHandler handler) {
        this.exceptionHandler = handler;
    }

    public void attach(View root) {
        this.root = root;
    }

    /** Leaving the room closes any open prompt. */
    public void detach() {
        dismissRollCall();
        root = null;
    }

    public boolean isAttached() {
        return root != null;
    }

    /**
     * A roll call from the live SDK: the listener always hears of it; the prompt, which closes itself
     * after timeout seconds, shows only while a room is attached.
     */
    public void onRollCall(int timeout) {
        if (rollCallListener != null) {
            rollCallListener.onRollCall(timeout);
        }
        if (root == null || context == null || timeout <= 0) {
            return;
        }
        dismissRollCall();
        rollCallDialog = new AlertDialog.Builder(context)
                .setTitle("签到")
                .setMessage("老师发起了签到，剩余" + timeout + "秒")
                .setCancelable(false)
                .setPositiveButton("签到", (dialog, which) -> dismissRollCall())
                .create();
        rollCallDialog.show();
        rollCallTimer = new CountDownTimer(timeout * 1000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (rollCallDialog != null) {
                    rollCallDialog.setMessage("老师发起了签到，剩余" + (millisUntilFinished / 1000) + "秒");
                }
            }

            @Override
            public void onFinish() {
                dismissRollCall();
            }
        }.start();
    }

    /** A notice that ends the room is handed to the room page. */
    public void onException(String msg) {
        if (exceptionHandler != null) {
            exceptionHandler.onException(msg);
        }
    }

    private void dismissRollCall() {
        if (rollCallTimer != null) {
            rollCallTimer.cancel();
            rollCallTimer = null;
        }
        if (rollCallDialog != null) {
            if (rollCallDialog.isShowing()) {
                rollCallDialog.dismiss();
            }
            rollCallDialog = null;
        }
    }
}
