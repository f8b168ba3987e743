/*
 * Defines both sides of the teacher-comment list. The view shows the loaded list and redraws one
 * row after a flower or thanks succeeds. The presenter loads comments, sends flowers or thanks,
 * and opens an item.
 */
package com.allalix.exam.score.growing.teacherComment;

import com.allalix.hfs.base.BaseView;
import com.allalix.yxrequest.exam.entity.TeacherComment;

import java.util.List;

public interface CommentContract {

    interface View extends BaseView {

        void updateCommentList(List<TeacherComment> entities);

        void flowerSuccess(int position);

        void thankSuccess(int position);
    }

    interface Presenter {
        void loadComments();

        void giveFlower(TeacherComment item, int adapterPosition);

        void giveThanks(TeacherComment item, int adapterPosition);

        void openDetail(TeacherComment item);
    }
}
