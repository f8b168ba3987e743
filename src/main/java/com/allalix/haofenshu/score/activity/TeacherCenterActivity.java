/*
 * Shows a teacher's profile and comment. onCreate reads a serialized TeacherComment and a subject
 * from the intent, shows a loading indicator, and fills the avatar, name and subject from that
 * intent data. Each onResume either stops loading with a toast, when the teacher id is empty or no
 * network is available, or requests the teacher's details from ScoreService. A successful response
 * overwrites the name and avatar and fills in the phone, thanks and flower counts, the comment
 * text and the title.
 */
package com.allalix.haofenshu.score.activity;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.allalix.haofenshu.R;
import com.allalix.haofenshu.base.BaseActivity;
import com.allalix.haofenshu.score.entity.TeacherComment;
import com.allalix.haofenshu.score.service.ScoreService;
import com.allalix.haofenshu.utils.ImageUtils;
import com.allalix.haofenshu.utils.Utils;
import com.allalix.ui.YxTitleBar;

public class TeacherCenterActivity extends BaseActivity {

    public static final String EXTRA_TEACHER_COMMENT = "teacher_comment";
    /**
     * Read once in onCreate; initViews and every onResume read their data from it.
     */
    private TeacherComment teacherComment;
    private String subject;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_center);
        teacherComment = (TeacherComment) getIntent().getSerializableExtra(EXTRA_TEACHER_COMMENT);
        subject = getIntent().getStringExtra(EXTRA_SUBJECT);
        // Shown before the views are set up; each onResume branch or request callback dismisses
        // it.
        showLoading("正在加载...");
        initViews();
    }

    private void initViews() {
        titleBar = (YxTitleBar) findViewById(R.id.title);
        titleBar.setOnLeftButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        avatarView = (ImageView) findViewById(R.id.teacher_avatar);
        ImageUtils.loadImage(this, teacherComment.getTeacherAvatar(), R.drawable.bitmap_student, avatarView);
        teacherNameView = (TextView) findViewById(R.id.teacher_name);
        teacherNameView.setText(teacherComment.getTeacherName());
        subjectView = (TextView) findViewById(R.id.teacher_subject);
        subjectView.setText(subject);
        phoneView = (TextView) findViewById(R.id.phone);
        commentView = (TextView) findViewById(R.id.comment);
        thankView = (TextView) findViewById(R.id.thank);
        flowerView = (TextView) findViewById(R.id.flower);
    }

    ImageView avatarView;
    TextView teacherNameView;
    TextView subjectView;
    TextView phoneView;
    TextView commentView;
    TextView thankView;
    TextView flowerView;
    private YxTitleBar titleBar;

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning to the screen reloads the teacher; the id check comes
        // before the network check, and the request is sent only when both pass.
        if (TextUtils.isEmpty(teacherComment.getTeacherId())) {
            dismissLoading();
            Toast.makeText(this, "获取教师失败", Toast.LENGTH_SHORT).show();
        } else if (!Utils.isNetworkAvailable(this)) {
            dismissLoading();
            Toast.makeText(this, "网络链接失败", Toast.LENGTH_SHORT).show();
        } else {
            loadTeacher(teacherComment.getTeacherId());
        }
    }

    public static final String EXTRA_SUBJECT = "";

    private void loadTeacher(String teacherId) {
        new ScoreService()
                .getTeacherDetail(teacherId)
                .subscribe(new Response<TeacherComment>() {
                    @Override
                    public void onSuccess(TeacherComment result2) {
                        dismissLoading();
                        // A null result leaves the intent-derived name and avatar in place and
                        // only shows a toast.
                        if (result2 != null) {
                            teacherNameView.setText(result2.getTeacherName());
                            ImageUtils.loadImage(TeacherCenterActivity.this, result2.getTeacherAvatar(), R.drawable.bitmap_student, avatarView);
                            // Each string resource is a format template filled with the matching
                            // field of the fetched record.
                            phoneView.setText(getString(R.string.comment_template_phone, result2.getMobileNo()));
                            thankView.setText(getString(R.string.comment_template_thanks, result2.getPradiseCountL()));
                            // The comment below is parsed as HTML, so "\r\n" is turned into
                            // "<br/>" to keep its line breaks; for example "a\r\nb" becomes
                            // "a<br/>b". An empty comment shows the default template followed by
                            // "未评论".
                            flowerView.setText(getString(R.string.comment_template_flowers, result2.getFlowerCount()));
                            //noinspection deprecation
                            commentView.setText(Html.fromHtml(TextUtils.isEmpty(result2.getComment())
                                    ? getString(R.string.comment_template_default) + "未评论"
                                    : getString(R.string.comment_template_default) + result2.getComment().replaceAll("\r\n", "<br/>")));
                            // The title becomes the fetched teacher's name.
                            titleBar.setTitle(result2.getTeacherName());
                        } else {
                            Toast.makeText(TeacherCenterActivity.this, "这个人被施了隐身术", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFail(int errorCode, String msg) {
                        // On failure only the loading indicator is dismissed; the intent-derived
                        // views stay as they were.
                        super.onFail(errorCode, msg);
                        dismissLoading();
                    }
                });
    }
}
