/*
 * Defines the textbook settings screen. The presenter loads a subject's press versions and changes
 * the chosen book. The view shows the versions and the books of one version, confirms a chosen
 * book id, supplies TextViews on request, and receives the new timeline once the change succeeds.
 */
package com.allalix.hfs.raise.timeline.view.set;

import android.widget.TextView;
import com.allalix.hfs.base.BaseView;
import com.allalix.yxrequest.knowledgeBase.entity.KnowledgeTimeLine;
import com.allalix.yxrequest.knowledgeBase.entity.SubjectBook;
import java.util.List;

/**
 * Contract between the screen and its presenter.
 */
public interface BookSetContract {

    interface View extends BaseView {
        void changeSuccess(KnowledgeTimeLine timeLine);

        void updateBookVersions(List<SubjectBook.PressVersionsBean> pressVersionsBeans);

        void updateBooks(String versionName, List<SubjectBook.BooksBean> booksBeans);

        TextView createTextView();

        void confirmChangeBook(long bookId);
    }

    interface Presenter {
        void loadBookVersions(int subjectId);

        void changeBook(int subjectId, long bookId);
    }
}
