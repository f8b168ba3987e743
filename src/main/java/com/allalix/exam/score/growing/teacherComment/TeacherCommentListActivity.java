/*
 * Hosts the teacher-comment list. onCreate builds the RecyclerView and its adapter, then a
 * presenter loads the comments, and the result arrives in updateCommentList. The flower and thanks
 * callbacks only redraw the affected row, because the presenter has already updated the item
 * itself.
 */
package com.allalix.exam.score.growing.teacherComment;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.allalix.exam.R;
import com.allalix.hfs.base.BaseActivity;
import com.allalix.utils.CommonUtils;
import com.allalix.yxrequest.exam.entity.TeacherComment;

import java.util.List;

public class TeacherCommentListActivity extends BaseActivity implements CommentContract.View {

    private TeacherCommentListAdapter adapter;

    @Override
    public void flowerSuccess(int position) {
        adapter.notifyItemChanged(position);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_comment_list);
        RecyclerView recycler = (RecyclerView) findViewById(R.id.recycler);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        // With 9dp spacing, the first row gets 9dp on all four sides and every other row gets it
        // only left, right and bottom. This keeps the gap between rows at 9dp instead of doubling
        // it.
        final int spacing = CommonUtils.dp2px(this, 9);
        recycler.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.set(spacing, spacing, spacing, spacing);
                } else {
                    outRect.set(spacing, 0, spacing, spacing);
                }
            }
        });
        // The adapter must exist before loadComments runs, since the loaded list is delivered
        // through adapter.setData.
        adapter = new TeacherCommentListAdapter(this);
        recycler.setAdapter(adapter);
        new CommentPresenter(this).loadComments();
    }

    @Override
    public void thankSuccess(int position) {
        adapter.notifyItemChanged(position);
    }

    @Override
    public void updateCommentList(List<TeacherComment> entities) {
        adapter.setData(entities);
    }
}
