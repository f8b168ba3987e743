package com.allalix.hfs.error.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allalix.exam.R;

/**
 * The top student's answer to a question ("学霸答案"): a heading over the picture of the answer
 * sheet, which the screens load and make tappable.
 */
public class XuebaAnswerView extends LinearLayout {

    private final ImageView answerImageView;

    public XuebaAnswerView(Context context) {
        this(context, null);
    }

    public XuebaAnswerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        TextView title = new TextView(context);
        title.setText("学霸答案");
        addView(title, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        answerImageView = new ImageView(context);
        // the error-book details tell a tap on it by this id (their image viewer opens at it)
        answerImageView.setId(R.id.iv_xueba_answer);
        answerImageView.setAdjustViewBounds(true);
        addView(answerImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** The picture of the answer. */
    public ImageView getAnswerImageView() {
        return answerImageView;
    }
}
