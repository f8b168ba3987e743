/*
 * Shows one teacher comment taken from the intent. onCreate sets the layout, wires the back button
 * and then reads the comment. If the comment is missing, the screen closes before any field is
 * used. Otherwise the name fills both the title and the name line, the subject is followed by the
 * word for teacher, and the flower and thank counts share one line.
 */
package com.allalix.exam.report;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.allalix.exam.R;
import com.allalix.hfs.base.BaseActivity;
import com.allalix.yxrequest.exam.entity.TeacherComment;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * The teacher behind a comment of the growth record (extra "teacher_comment"): avatar, name,
 * subject, the comment itself and how many flowers and thanks it got.
 */
public class TeacherCenterActivity extends BaseActivity {

    /**
     * Callers put a Serializable TeacherComment under this key.
     */
    public static final String EXTRA_COMMENT = "teacher_comment";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_center);
        // Wired before the comment is checked.
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        TeacherComment comment = (TeacherComment) getIntent().getSerializableExtra(EXTRA_COMMENT);
        if (comment == null) {
            // The return stops onCreate from going on to read a null comment.
            finish();
            return;
        }
        ((TextView) findViewById(R.id.tv_title)).setText(comment.getTeacherName());
        ((TextView) findViewById(R.id.tv_teacher_name)).setText(comment.getTeacherName());
        ((TextView) findViewById(R.id.tv_teacher_subject)).setText(comment.getSubject() + "老师");
        ((TextView) findViewById(R.id.tv_comment_content)).setText(comment.getContent());
        ((TextView) findViewById(R.id.tv_comment_count)).setText(
                "鲜花 " + comment.getFlower() + "    感谢 " + comment.getThank());
        // The placeholder shows while the avatar loads, and the loaded image is cropped to a
        // circle.
        Glide.with(this).load(comment.getTeacherAvatar())
                .apply(new RequestOptions().placeholder(R.drawable.bitmap_student).circleCrop())
                .into((ImageView) findViewById(R.id.iv_teacher_avatar));
    }
}
