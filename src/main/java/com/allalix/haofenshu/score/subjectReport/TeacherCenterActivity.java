/*
 * Shows a teacher's profile next to a comment passed in the intent. The comment and its avatar are
 * bound at once, then a request for the teacher's details fills in the rest of the binding. A
 * loading indicator is shown first. It is dismissed at once, with a toast, when the comment has no
 * teacher id or the network is unavailable, and otherwise after the request terminates.
 */
package com.allalix.haofenshu.score.subjectReport;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.allalix.base.BaseActivity;
import com.allalix.haofenshu.R;
import com.allalix.haofenshu.databinding.TeacherCenterBinding;
import com.allalix.networkmodule.rx.HttpObserver;
import com.allalix.networkmodule.rx.ObservableTransformers;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.utils.NetworkUtils;
import com.allalix.yxrequest.exam.entity.TeacherComment;
import com.allalix.yxrequest.RequestTransformers;
import com.allalix.yxrequest.teachers.entity.TeacherInfo;

public class TeacherCenterActivity extends BaseActivity {
    public static final String EXTRA_TEACHER_COMMENT = "teacher_comment";
    public static final String EXTRA_NONE = "";
    private TeacherCenterBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this,R.layout.activity_teacher_center);
        binding.titleBar.setOnLeftButtonClickListener(this::onBackClicked);
        binding.setActivity(this);
        TeacherComment comment = (TeacherComment) getIntent().getSerializableExtra(EXTRA_TEACHER_COMMENT);
        binding.setComment(comment);
        // The comment's avatar shows right away and is replaced by the avatar from the fetched
        // teacher info on success.
        binding.setAvatar(comment.getTeacherAvatar());
        String name = getIntent().getStringExtra(EXTRA_NONE);
        binding.setName(name);
        showLoading("正在加载...");
        // The missing-id check comes before the network check, so an empty id never triggers a
        // request even when online.
        if(TextUtils.isEmpty(comment.getTeacherId())){
            dismissLoading();
            Toast.makeText(this, "获取教师失败", Toast.LENGTH_SHORT).show();
        }else if(!NetworkUtils.isNetworkAvailable(this)){
            dismissLoading();
            Toast.makeText(this, "网络链接失败", Toast.LENGTH_SHORT).show();
        } else{
            loadTeacherInfo(comment.getTeacherId());
        }
    }


    private void onBackClicked(View v){
        finish();
    }

    private void loadTeacherInfo(String teacherId) {
        TeacherRequest request = new TeacherRequest();
        // doAfterTerminate runs after both completion and error, so the indicator shown in
        // onCreate is dismissed whatever the outcome.
        addSubscription(request.getTeacherInfo(teacherId)
                .compose(ObservableTransformers.applySchedulers())
                .compose(RequestTransformers.checkResult())
                .doAfterTerminate(this::dismissLoading)
                .subscribe(new HttpObserver<YxHttpResult<TeacherInfo>>() {
                    @Override
                    public void onSuccess(YxHttpResult<TeacherInfo> teacherInfoYxHttpResult) {
                        // Only success is handled here; the binding then carries both the comment
                        // and the fetched teacher info.
                        TeacherInfo data = teacherInfoYxHttpResult.getData();
                        binding.setTeacherInfo(data);
                        binding.setAvatar(data.getAvatar());
                    }
                }));
    }

}
