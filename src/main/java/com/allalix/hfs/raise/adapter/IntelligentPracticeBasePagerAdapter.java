/*
 * Builds one ViewPager page per subject overview. setData replaces the list and notifies the
 * pager, and getItemPosition reports every page as gone, so the pager destroys and re-inflates
 * each page; instantiateItem therefore reads the stored weak points again every time. A page whose
 * subject is the placeholder id shows a fixed message, no points and a hidden button. Any other
 * page shows the subject name, the total weak-point count and the first three point names, then
 * lets the subclass holder fill the button. Subclasses supply that holder through
 * createPageItemHolder.
 */
package com.allalix.hfs.raise.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allalix.hfs.raise.R;
import com.allalix.hfs.room.student.impl.WeakKnowledgePointImpl;
import com.allalix.yxrequest.enums.Subject;
import com.allalix.yxrequest.raise.entity.IntelligentSubjectOverView;
import com.allalix.yxrequest.raise.entity.WeakKnowledgePointInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * One page per subject of the smart practice: the subject, its weak knowledge points (read from
 * the stored weak points on every bind) and one action button that the student and parent pages
 * fill in differently.
 */
public abstract class IntelligentPracticeBasePagerAdapter extends PagerAdapter {

    /**
     * Subject id of the placeholder page shown when there is nothing to practise.
     */
    private static final int NO_ITEM_SUBJECT = -10;

    /**
     * At most this many weak points are listed on a page.
     */
    private static final int MAX_SHOWN_POINTS = 3;

    /**
     * The pager's own list of subjects. setData copies the caller's items into it, so later
     * changes to the caller's list only reach the pager when setData is called again.
     */
    private final List<IntelligentSubjectOverView.SubjectOverView> data = new ArrayList<>();

    /**
     * Holds the views found in one inflated page; ids missing from
     * layout_intelligent_practice_page leave the matching field null. A new holder is made for
     * each instantiateItem call and is not kept after it returns.
     */
    abstract static class PageItemHolder {
        final View itemView;
        final Context context;
        final TextView subjectNameView;
        final TextView weakCountView;
        final LinearLayout pointsLayout;
        final TextView actionButton;

        PageItemHolder(View itemView) {
            this.itemView = itemView;
            context = itemView.getContext();
            subjectNameView = itemView.findViewById(R.id.subject_name_tv);
            weakCountView = itemView.findViewById(R.id.weak_count_tv);
            pointsLayout = itemView.findViewById(R.id.knowledge_points_ll);
            actionButton = itemView.findViewById(R.id.action_btn);
        }

        /**
         * Fills the action button of the page.
         */
        abstract void bindData(IntelligentSubjectOverView.SubjectOverView model,
                               List<WeakKnowledgePointInfo.KnowledgePoint> knowledgePoints);
    }

    /**
     * Called once per page from instantiateItem with the freshly inflated view, before any of its
     * views are filled.
     */
    abstract PageItemHolder createPageItemHolder(View view);

    /**
     * A null list clears every page. notifyDataSetChanged together with POSITION_NONE makes the
     * pager rebuild all pages.
     */
    public void setData(List<IntelligentSubjectOverView.SubjectOverView> subjects) {
        data.clear();
        if (subjects != null) {
            data.addAll(subjects);
        }
        notifyDataSetChanged();
    }

    /**
     * The position must be within 0..getCount()-1, or the list throws.
     */
    public IntelligentSubjectOverView.SubjectOverView getSubjectOverView(int position) {
        return data.get(position);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the page view itself as the page key, so key and view are
        // compared by identity.
        return view == object;
    }

    /**
     * Pages are rebuilt on every data change, so the weak points always follow the store.
     */
    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = LayoutInflater.from(container.getContext())
                .inflate(R.layout.layout_intelligent_practice_page, container, false);
        IntelligentSubjectOverView.SubjectOverView model = data.get(position);
        PageItemHolder holder = createPageItemHolder(view);
        if (model.getSubject() == NO_ITEM_SUBJECT) {
            holder.subjectNameView.setText("");
            holder.weakCountView.setText("暂无可练习的学科");
            holder.pointsLayout.removeAllViews();
            holder.actionButton.setVisibility(View.GONE);
        } else {
            List<WeakKnowledgePointInfo.KnowledgePoint> points = weakPointsOf(model.getSubject());
            holder.subjectNameView.setText(Subject.getSubjectName(model.getSubject()));
            // The count is the full number of weak points: with 5 points the text says 5, while
            // only 3 names are listed below it.
            holder.weakCountView.setText(container.getContext().getString(R.string.weak_knowledge_format, points.size()));
            holder.pointsLayout.removeAllViews();
            // Stops at whichever is shorter, the list or the cap: 2 points give 2 rows and 7
            // points give 3.
            for (int i = 0; i < points.size() && i < MAX_SHOWN_POINTS; i++) {
                TextView pointView = new TextView(container.getContext());
                pointView.setText(String.valueOf(points.get(i).getName()));
                holder.pointsLayout.addView(pointView);
            }
            // Made visible explicitly before the subclass fills the button, so the button shows
            // whatever the layout default is.
            holder.actionButton.setVisibility(View.VISIBLE);
            // The subclass receives the whole point list, not only the names shown.
            holder.bindData(model, points);
        }
        // The page has to be added to the container here, because destroyItem removes this same
        // view.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    /**
     * Collects one subject's weak points from every stored record with that subject code, in store
     * order. An empty store, a null record or a record without points adds nothing, so the result
     * is never null.
     */
    private static List<WeakKnowledgePointInfo.KnowledgePoint> weakPointsOf(int subject) {
        List<WeakKnowledgePointInfo.KnowledgePoint> points = new ArrayList<>();
        List<WeakKnowledgePointInfo> infos = WeakKnowledgePointImpl.INSTANCE.getAll();
        if (infos == null) {
            return points;
        }
        for (WeakKnowledgePointInfo info : infos) {
            if (info != null && info.getSubjectCode() == subject && info.getKnowledges() != null) {
                points.addAll(info.getKnowledges());
            }
        }
        return points;
    }
}
