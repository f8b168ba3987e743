/*
 * Chat input box that limits what can be typed and turns its content into a SendText for sending.
 * Each constructor installs the same length filter. getSendText rebuilds the chat and rich forms
 * through SpanResource only when the raw text has changed, first passing it through the optional
 * sensitive-word filter.
 */
package com.allalix.live.gensee.component;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;

import com.allalix.live.gensee.entity.SendText;

public class ChatEditText extends AppCompatEditText {

    private OnSensitiveWordFilter sensitiveWordFilter;

    private SendText sendText;

    public ChatEditText(Context context) {
        super(context);
        installLengthFilter();
    }

    public ChatEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        installLengthFilter();
    }

    public ChatEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        installLengthFilter();
    }

    /**
     * The span string is converted to a Spannable by SpanResource and inserted at the current
     * selection start.
     */
    public void insertSpan(String span, int index) {
        getText().insert(getSelectionStart(),
                SpanResource.toSpannable(span.toString(), getContext()));
    }

    @Deprecated
    public String getChatText() {
        return getSendText().getChatText();
    }

    @Deprecated
    public String getRichText() {
        return getSendText().getRichText();
    }

    public SendText getSendText() {
        if (sendText == null) {
            sendText = new SendText();
        }
        String text = getText().toString();
        // The cache key is the raw, unfiltered text, so repeated calls with unchanged input return
        // the same object without filtering or converting again.
        if(text.equals(sendText.getText())){
            return sendText;
        }
        sendText.setText(text);

        String richText = "";
        String chatText = "";
        // Empty input skips the filter and both conversions and stores empty chat and rich
        // strings.
        if (!"".equals(text)) {
            if (null != sensitiveWordFilter) {
                text = sensitiveWordFilter.filter2(text);
            }
            chatText = SpanResource.toChatText(text);
            richText = SpanResource.toRichText(text);
        }
        sendText.setRichText(richText);
        sendText.setChatText(chatText);
        return sendText;
    }

    public void setOnSensitiveWordFilter(OnSensitiveWordFilter wordFilter) {
        sensitiveWordFilter = wordFilter;
    }

    // Rejects input once the text would exceed 20 spans or 512 characters
    private void installLengthFilter() {
        setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Each side is weighed as its raw length minus the second count plus the first
                // count. For example, 30 characters with counts {2, 10} weigh 30 - 10 + 2 = 22.
                // The whole incoming source is either rejected by returning an empty string or
                // accepted unchanged.
                int[] result = SpanResource.countSpans(dest.toString());
                int destLen = dest.toString().length() - result[1] + result[0];
                int[] result2 = SpanResource.countSpans(source.toString());
                int sorceLen = source.toString().length() - result2[1] + result2[0];
                if ((result[0] + result2[0] > 20)
                        || (destLen + sorceLen) > 512) {
                    return "";
                } else {
                    return source;
                }
            }
        }});
    }

    public interface OnSensitiveWordFilter {
        String filter2(String word);
    }
}
