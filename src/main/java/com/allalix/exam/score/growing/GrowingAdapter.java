/*
 * Renders the growth archive as a fixed list of up to five rows, one per section: a head image,
 * exam trends, the subject comparison of the last exam, weak knowledge points and, once one has
 * arrived, a single teacher comment. The beat is fixed at construction, while the other sections
 * arrive later through the setters, each of which stores its data and refreshes only its own row.
 * Row position maps one-to-one to a view type, so onCreateViewHolder builds the matching holder
 * and onBindViewHolder feeds it the current data, which may still be null for sections not yet
 * loaded.
 */
package com.allalix.exam.score.growing;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.allalix.exam.R;
import com.allalix.exam.score.growing.teacherComment.CommentContract;
import com.allalix.exam.score.growing.viewholder.ExamTrendHolder;
import com.allalix.exam.score.growing.viewholder.KnowledgesHolder;
import com.allalix.exam.score.growing.viewholder.SubjectComparedHolder;
import com.allalix.exam.score.growing.viewholder.TeacherCommentHolder;
import com.allalix.hfs.base.BaseRecyclerAdapter;
import com.allalix.utils.CommonUtils;
import com.allalix.yxrequest.exam.entity.LastExamBeat;
import com.allalix.yxrequest.exam.entity.TeacherComment;
import com.allalix.yxrequest.exam.entity.Trend;
import com.allalix.yxrequest.raise.entity.WeakestKnowledge;

import java.util.List;

public class GrowingAdapter extends BaseRecyclerAdapter {
    private static final int TYPE_HEAD = 1;
    private static final int TYPE_EXAM_TREND = 2;
    private static final int TYPE_SUBJECT_COMPARED = 3;
    private static final int TYPE_KNOWLEDGES = 4;
    private static final int TYPE_TEACHER_COMMENT = 5;

    /**
     * Stays null until setTrends receives a non-empty list; it is bound as is, so the trend holder
     * may receive null.
     */
    private List<Trend> trends;
    private LastExamBeat lastExamBeat;
    private List<WeakestKnowledge> weakKnowledges;
    private TeacherComment teacherComment;
    private CommentContract.View view;

    private LayoutInflater inflater;

    /**
     * The view supplies the context for the base class and the inflater, and it is also passed on
     * to the teacher comment holder when that row is bound.
     */
    public GrowingAdapter(LastExamBeat lastExamBeat, CommentContract.View view) {
        super(view.context());
        inflater = LayoutInflater.from(view.context());
        this.lastExamBeat = lastExamBeat;
        this.view = view;
    }

    public void setTeacherComment(TeacherComment teacherComment) {
        // A null comment is ignored, so once the comment row has appeared it is never removed.
        if (teacherComment == null) {
            return;
        }

        // The count is read before the comment is stored: 4 means row 4 is new, 5 that it changed.
        int count = getItemCount();
        this.teacherComment = teacherComment;
        if (count == 4) {
            notifyDataSetChanged();
        } else if (count == 5) {
            notifyItemChanged(4);
        }
    }

    public void setWeakKnowledges(List<WeakestKnowledge> knowledges) {
        // An empty list, as CommonUtils.isEmpty judges it, is ignored and keeps whatever was shown
        // before. Otherwise row 3, the knowledge row, is rebound.
        if (CommonUtils.isEmpty(knowledges)) {
            return;
        }
        this.weakKnowledges = knowledges;
        notifyItemChanged(3);
    }

    public void setTrends(List<Trend> trends) {
        // Follows the same rule as setWeakKnowledges but refreshes row 1 instead.
        if (CommonUtils.isEmpty(trends)) {
            return;
        }
        this.trends = trends;
        notifyItemChanged(1);
    }

    @Override
    public int getItemCount() {
        // Rows 0 to 3 always exist; row 4 appears only once a teacher comment is stored.
        return teacherComment == null ? 4 : 5;
    }

    @Override
    public int getItemViewType(int position) {
        // Position alone picks the type, so the row order here must match the row numbers that the
        // setters refresh.
        switch (position) {
            case 0:
                return TYPE_HEAD;
            case 1:
                return TYPE_EXAM_TREND;
            case 2:
                return TYPE_SUBJECT_COMPARED;
            case 3:
                return TYPE_KNOWLEDGES;
            case 4:
                return TYPE_TEACHER_COMMENT;
            default:
                return super.getItemViewType(position);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case TYPE_HEAD:
                HeadViewHolder holder1 = (HeadViewHolder) holder;
                break;
            case TYPE_EXAM_TREND:
                ((ExamTrendHolder)holder).setTrends(trends);
                break;
            case TYPE_SUBJECT_COMPARED:
                ((SubjectComparedHolder)holder).bindBeat(lastExamBeat);
                break;
            case TYPE_KNOWLEDGES:
                ((KnowledgesHolder)holder).bindKnowledges(context, weakKnowledges);
                break;
            case TYPE_TEACHER_COMMENT:
                ((TeacherCommentHolder)holder).bindComment(teacherComment, view);
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_HEAD:
                return new HeadViewHolder(inflater.inflate(R.layout.layout_growing_head, parent, false));
            case TYPE_EXAM_TREND:
                return new ExamTrendHolder(context, inflater.inflate(R.layout.layout_growing_trend, parent, false));
            case TYPE_SUBJECT_COMPARED:
                // Needs a non-null lastExamBeat, because its exam id is read when the holder is
                // created rather than at bind time.
                return new SubjectComparedHolder(context, inflater.inflate(R.layout.layout_growing_subject_compared, parent, false),
                lastExamBeat.getExamId());
            case TYPE_KNOWLEDGES:
                return new KnowledgesHolder(context, inflater.inflate(R.layout.layout_growing_weak_knowledge, parent, false));
            case TYPE_TEACHER_COMMENT:
                return new TeacherCommentHolder(inflater.inflate(R.layout.layout_growing_teacher_comment, parent, false));
        }
        return null;
    }

    /**
     * Holds only the head image; onBindViewHolder binds no data to it.
     */
    public class HeadViewHolder extends RecyclerView.ViewHolder {
        ImageView headImage;

        public HeadViewHolder(View itemView) {
            super(itemView);
            headImage = (ImageView)itemView.findViewById(R.id.head_view);
        }
    }
}
