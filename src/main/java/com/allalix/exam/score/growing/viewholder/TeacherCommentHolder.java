/*
 * Binds one teacher comment card: avatar, name with subject, content, and thank and flower
 * buttons. Each button is enabled and shows its "give" text only when its counter is 0; otherwise
 * it is disabled with its "done" text. Avatar, thank and flower taps go to a CommentPresenter
 * built around the supplied view, and the more link opens the comment list.
 */
package com.allalix.exam.score.growing.viewholder;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.allalix.exam.R;
import com.allalix.exam.score.growing.teacherComment.CommentContract;
import com.allalix.exam.score.growing.teacherComment.CommentPresenter;
import com.allalix.exam.score.growing.teacherComment.TeacherCommentListActivity;
import com.allalix.utils.GlideUtil;
import com.allalix.yxrequest.exam.entity.TeacherComment;

/**
 * 老师评语 holder
 *
 */
public class TeacherCommentHolder extends RecyclerView.ViewHolder {

    ImageView avatarView;
    TextView teacherNameView;
    TextView contentView;
    TextView thankView;
    TextView flowerView;

    public TeacherCommentHolder(View itemView) {
        super(itemView);
        avatarView = itemView.findViewById(R.id.iv_teacher_avatar);
        teacherNameView = itemView.findViewById(R.id.tv_teacher_name_subject);
        contentView = itemView.findViewById(R.id.tv_comment_content);
        thankView = itemView.findViewById(R.id.tv_thanks);
        flowerView = itemView.findViewById(R.id.tv_flower);
    }

    /**
     * A new presenter and new listeners are created on every bind, replacing the ones from the
     * previous comment.
     */
    public void bindComment(TeacherComment comment, CommentContract.View view) {
        itemView.findViewById(R.id.more).setOnClickListener(
                (v) -> openCommentList(itemView.getContext()));
        final CommentContract.Presenter presenter = new CommentPresenter(view);
        avatarView.setOnClickListener(v -> presenter.openDetail(comment));
        GlideUtil.loadImage(view.context(), comment.getTeacherAvatar(), R.drawable.bitmap_student, avatarView);
        teacherNameView.setText(comment.getTeacherName() + " " + comment.getSubject());
        contentView.setText(comment.getContent());
        // Any non-zero value, not just 1, disables the button.
        if (comment.getThank() == 0) {
            thankView.setEnabled(true);
            thankView.setText("\u611f\u8c22");
        } else {
            thankView.setEnabled(false);
            thankView.setText("\u5df2\u611f\u8c22");
        }
        if (comment.getFlower() == 0) {
            flowerView.setEnabled(true);
            flowerView.setText("\u9001\u82b1");
        } else {
            flowerView.setEnabled(false);
            flowerView.setText("\u5df2\u8d60\u9001");
        }
        // The row position is read at click time, so the presenter gets the current index even if
        // rows have moved since binding.
        thankView.setOnClickListener(v -> presenter.giveThanks(comment, getAdapterPosition()));
        flowerView.setOnClickListener(v -> presenter.giveFlower(comment, getAdapterPosition()));

    }


    /**
     * Starts the list activity with no extras, using the context of the item view.
     */
    public void openCommentList(Context context) {
        Intent intent = new Intent(context, TeacherCommentListActivity.class);
        context.startActivity(intent);
    }
}
