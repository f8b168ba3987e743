package com.allalix.hfs.error.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.allalix.exam.R;

/**
 * The top student's answer to a question ("学霸答案"): the picture of the answer sheet, which the
 * screens load and make tappable; each screen heads it with its own title view.
 */
public class XuebaAnswerView extends LinearLayout {

    private final ImageView answerImageView;

    public XuebaAnswerView(Context context) {
        this(context, null);
    }

    public XuebaAnswerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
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
