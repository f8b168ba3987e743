package com.allalix.user;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.provider.Telephony;
import android.telephony.SmsMessage;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads an incoming SMS ("android.provider.Telephony.SMS_RECEIVED") and hands the 6-digit verification
 * code it carries to the listener, so the code field fills itself. Messages without such a code are
 * ignored.
 */
public class SMSBroadcastReceiver extends BroadcastReceiver {

    private static final Pattern CODE = Pattern.compile("(?<!\\d)(\\d{6})(?!\\d)");

    public interface OnReceiveSMSListener {
        void onReceived(String verifyCode);
    }

    private OnReceiveSMSListener listener;

    public void setOnReceiveSMSListener(OnReceiveSMSListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (listener == null || intent == null
                || !Telephony.Sms.Intents.SMS_RECEIVED_ACTION.equals(intent.getAction())) {
            return;
        }
        SmsMessage[] messages = Telephony.Sms.Intents.getMessagesFromIntent(intent);
        if (messages == null) {
            return;
        }
        StringBuilder body = new StringBuilder();
        for (SmsMessage message : messages) {
            if (message != null && message.getMessageBody() != null) {
                body.append(message.getMessageBody());
            }
        }
        String code = findCode(body.toString());
        if (code != null) {
            listener.onReceived(code);
        }
    }

    /** The first run of exactly six digits in {@code text}, or null. */
    static String findCode(String text) {
        Matcher matcher = CODE.matcher(text);
        return matcher.find() ? matcher.group(1) : null;
    }
}
