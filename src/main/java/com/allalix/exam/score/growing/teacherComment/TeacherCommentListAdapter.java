/*
 * Binds each TeacherComment to a row showing the teacher avatar, the name with subject, the
 * comment text and two action buttons. Clicks go to a CommentPresenter the adapter builds over the
 * same view that hosts it. Results therefore come back through that view's flowerSuccess and
 * thankSuccess, which rebind the row.
 */
package com.allalix.exam.score.growing.teacherComment;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.allalix.exam.R;
import com.allalix.hfs.base.BaseRecyclerAdapter;
import com.allalix.utils.GlideUtil;
import com.allalix.yxrequest.exam.entity.TeacherComment;

public class TeacherCommentListAdapter extends BaseRecyclerAdapter<TeacherComment, TeacherCommentListAdapter.CommentHolder> {

    /**
     * Separate from the presenter the activity uses to load the list; only the click handlers here
     * call it.
     */
    CommentContract.Presenter presenter;

    public TeacherCommentListAdapter(CommentContract.View view) {
        super(view.context());
        presenter = new CommentPresenter(view);
    }

    @Override
    public void onBindViewHolder(CommentHolder holder, int position) {
        final TeacherComment item = getItem(position);
        // Listeners are set on every bind because holders are recycled; each lambda captures this
        // row's item.
        holder.avatarView.setOnClickListener(v -> presenter.openDetail(item));
        GlideUtil.loadImage(context, item.getTeacherAvatar(), R.drawable.bitmap_student, holder.avatarView);
        holder.teacherNameSubjectView.setText(item.getTeacherName() + " " + item.getSubject());
        holder.contentView.setText(item.getContent());
        // A thank value of 0 leaves the button clickable. Any other value, such as the 1 the
        // presenter sets on success, disables it and shows the done label. The flower button below
        // follows the same rule.
        if (item.getThank() == 0) {
            holder.thankButton.setEnabled(true);
            holder.thankButton.setText("感谢");
        } else {
            holder.thankButton.setEnabled(false);
            holder.thankButton.setText("已感谢");
        }
        if (item.getFlower() == 0) {
            holder.flowerButton.setEnabled(true);
            holder.flowerButton.setText("送花");
        } else {
            holder.flowerButton.setEnabled(false);
            holder.flowerButton.setText("已赠送");
        }
        // The position is read at click time rather than at bind time, so the presenter later
        // reports success for the row's current adapter position.
        holder.thankButton.setOnClickListener(v -> presenter.giveThanks(item, holder.getAdapterPosition()));
        holder.flowerButton.setOnClickListener(v -> presenter.giveFlower(item, holder.getAdapterPosition()));
    }

    @Override
    public CommentHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CommentHolder(LayoutInflater.from(context)
                .inflate(R.layout.item_teacher_comment,
                        parent, false));
    }

    public class CommentHolder extends RecyclerView.ViewHolder {
        ImageView avatarView;
        TextView teacherNameSubjectView;
        TextView contentView;
        TextView thankButton;
        TextView flowerButton;

        public CommentHolder(View itemView) {
            super(itemView);
            avatarView = (ImageView) itemView.findViewById(R.id.iv_teacher_avatar);
            teacherNameSubjectView = (TextView) itemView.findViewById(R.id.tv_teacher_name_subject);
            contentView = (TextView) itemView.findViewById(R.id.tv_comment_content);
            thankButton = (TextView) itemView.findViewById(R.id.tv_thanks);
            flowerButton = (TextView) itemView.findViewById(R.id.tv_flower);
        }
    }
}
