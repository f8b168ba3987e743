package com.allalix.live.gensee.component;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * The chat input of a live room: a text field and a send button along the bottom. Hidden until
 * {@link #showInput()}; sending hands the text to the listener and clears the field.
 */
public class InputView extends LinearLayout {

    /** id is the receiver: null for a public message. */
    public interface OnSendMessageListener {
        void onSendMessage(String msg, String id);
    }

    private final EditText editText;
    private final Button sendButton;
    private OnSendMessageListener sendMessageListener;

    public InputView(Context context) {
        this(context, null);
    }

    public InputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(0xFFFFFFFF);
        editText = new EditText(context);
        editText.setHint("说点什么吧");
        editText.setSingleLine(true);
        editText.setImeOptions(EditorInfo.IME_ACTION_SEND);
        addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        sendButton = new Button(context);
        sendButton.setText("发送");
        addView(sendButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        sendButton.setOnClickListener(v -> send());
        editText.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                send();
                return true;
            }
            return false;
        });
        setVisibility(GONE);
    }

    private void send() {
        String msg = editText.getText().toString().trim();
        if (sendMessageListener != null) {
            sendMessageListener.onSendMessage(msg, null);
        }
        // An empty message is left to the listener to refuse; only a sent text is cleared.
        if (!TextUtils.isEmpty(msg)) {
            editText.setText("");
            hideInput();
        }
    }

    public void setOnSendMessageListener(OnSendMessageListener listener) {
        this.sendMessageListener = listener;
    }

    /** The text field, which the keyboard watcher follows. */
    public View getEditView() {
        return editText;
    }

    public void showInput() {
        setVisibility(VISIBLE);
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public void hideInput() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
        setVisibility(GONE);
    }
}
