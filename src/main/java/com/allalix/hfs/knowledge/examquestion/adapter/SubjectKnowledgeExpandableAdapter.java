/*
 * Shows a flat RecyclerView list of knowledge entries. Parent rows (type 1001) expand in place to
 * reveal child rows (type 1002), grouped under sticky chapter headers. The list handed to
 * setKnowledgeList is the shared state: expandChildren inserts a parent's children right after it
 * and collapseChildren removes them. Each change is followed by change and range notifications, so
 * only the affected rows rebind. Parent holders pick their click action from the entry's expand
 * flag, and child holders open the question list screen for the bound entry, adding the user
 * config when one was set.
 */
package com.allalix.hfs.knowledge.examquestion.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allalix.hfs.knowledge.R;
import com.allalix.hfs.knowledge.examquestion.activity.KnowledgePointQuestionListActivity;
import com.allalix.ui.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;
import com.allalix.utils.ToastUtils;
import com.allalix.yxrequest.tikuApi.entity.ExamQuestionUserConfig;
import com.allalix.yxrequest.tikuApi.entity.KnowledgeChildren;

import java.util.List;

public class SubjectKnowledgeExpandableAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements StickyRecyclerHeadersAdapter<SubjectKnowledgeExpandableAdapter.ChapterViewHolder> {

    /**
     * The caller's list instance is kept and mutated: expand and collapse add and remove entries
     * in it directly, so it must support add and remove.
     */
    private List<KnowledgeChildren> knowledgeList;
    private Context context;
    /**
     * Optional view shown when setKnowledgeList receives a null or empty list; it is toggled only
     * there, so set it before the data.
     */
    private View emptyView;
    /**
     * Forwarded to the question list screen on item click; when null, no config extra is added.
     */
    private ExamQuestionUserConfig userConfig;

    public SubjectKnowledgeExpandableAdapter(Context context) {
        this.context = context;

    }

    @Override
    public int getItemCount() {
        if (knowledgeList != null && knowledgeList.size() != 0) {
            return knowledgeList.size();
        }
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        if (knowledgeList == null || knowledgeList.size() == 0) {
            return super.getItemViewType(position);
        } else {
            // The view type is read from each entry: 1001 and 1002 select holders in
            // onCreateViewHolder, and expandChildren stamps inserted children with 1002.
            return knowledgeList.get(position).getType();
        }
    }

    @Override
    public long getHeaderId(int position) {
        if (knowledgeList == null || knowledgeList.size() == 0) {
            return 0;
        }
        // Rows with the same chapter name share one sticky header; children copy their parent's
        // chapter name on expand, so they stay under the parent's header.
        return sumCharCodes(knowledgeList.get(position).getChapterName());
    }

    // Header id: sum of the chapter name's character codes
    private long sumCharCodes(String chapterName) {
        long sum = 0;
        if (TextUtils.isEmpty(chapterName)) return sum;
        // For example, "AB" gives 65 + 66 = 131; a null or empty name returns 0.
        char[] chars = chapterName.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            sum += chars[i];
        }
        return sum;
    }


    /**
     * Holder for expandable rows: onBindViewHolder shows or hides its two dividers based on the
     * neighbouring entries, and bind sets the arrow and the click action.
     */
    public class ParentViewHolder extends RecyclerView.ViewHolder {
        private ImageView arrowImage;
        private TextView nameText;
        private LinearLayout contentLayout;
        private View footerDivider;
        private View headerDivider;

        public ParentViewHolder(View itemView) {
            super(itemView);
            arrowImage = itemView.findViewById(R.id.expandable_iv);
            nameText = itemView.findViewById(R.id.expandable_name_tv);
            contentLayout = (LinearLayout) itemView.findViewById(R.id.content_ll);
            footerDivider = itemView.findViewById(R.id.footer_divider);
            headerDivider = itemView.findViewById(R.id.header_divider);

        }

        public void bind(KnowledgeChildren knowledgeChildren) {
            if (knowledgeChildren == null) {
                return;
            }
            nameText.setText(knowledgeChildren.getName());
            // The listener is rebuilt on each bind to match the current flag; expand and collapse
            // call notifyItemChanged on this row, so the next bind swaps both the arrow and the
            // action.
            if (knowledgeChildren.isExpand()) {
                arrowImage.setImageResource(R.drawable.arrow_down);
                contentLayout.setOnClickListener((view) -> {
                    // The flag is flipped before the list changes; getAdapterPosition gives the
                    // row's current index, which can differ from its index at bind time after
                    // earlier inserts or removals.
                    knowledgeChildren.setExpand(false);
                    collapseChildren(getAdapterPosition(), knowledgeChildren);
                });
            } else {
                arrowImage.setImageResource(R.drawable.arrow_up);
                contentLayout.setOnClickListener((view) -> {
                    knowledgeChildren.setExpand(true);
                    expandChildren(getAdapterPosition(), knowledgeChildren);
                });
            }

        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (knowledgeList == null || knowledgeList.size() == 0) {
            return;
        }
        KnowledgeChildren knowledgeChildren = knowledgeList.get(position);
        if (knowledgeChildren == null) {
            return;
        }
        // The type is looked up by the holder's adapter position; types with no case here, such as
        // 1003, are not bound at all.
        int type = getItemViewType(holder.getAdapterPosition());
        switch (type) {
            case 1001:
                ParentViewHolder parentViewHolder = (ParentViewHolder) holder;
                // The header divider shows only when the row above is type 1003, and the footer
                // divider only when the row below is. For example, with types [1003, 1001, 1002],
                // the parent at index 1 shows its header divider and hides its footer one. The
                // first and last rows have no neighbour on that side and hide that divider.
                if (position > 0) {
                    if (knowledgeList.get(position - 1).getType() == 1003) {
                        parentViewHolder.headerDivider.setVisibility(View.VISIBLE);
                    } else {
                        parentViewHolder.headerDivider.setVisibility(View.GONE);
                    }
                } else {
                    parentViewHolder.headerDivider.setVisibility(View.GONE);
                }
                if (knowledgeList.size() > position + 1) {
                    if (knowledgeList.get(position + 1).getType() == 1003) {
                        parentViewHolder.footerDivider.setVisibility(View.VISIBLE);
                    } else {
                        parentViewHolder.footerDivider.setVisibility(View.GONE);
                    }
                } else {
                    parentViewHolder.footerDivider.setVisibility(View.GONE);
                }
                parentViewHolder.bind(knowledgeChildren);
                break;
            case 1002:
                ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
                itemViewHolder.bind(knowledgeChildren);
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        switch (viewType) {
            case 1001:
                viewHolder = new ParentViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_expandable_parent_item, parent, false));
                break;
            case 1002:
                viewHolder = new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_expandable_item, parent, false));
                break;
            // Unknown view types fall back to the child layout.
            default:
                viewHolder = new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_expandable_item, parent, false));
                break;
        }
        return viewHolder;
    }

    @Override
    public ChapterViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return new ChapterViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_expandable_chapter, parent, false));
    }

    @Override
    public void onBindHeaderViewHolder(ChapterViewHolder holder, int position) {
        if (knowledgeList == null || knowledgeList.size() == 0) {
            return;
        }
        // The header text is the chapter name of the entry at this position.
        holder.bind(knowledgeList.get(position));
    }

    public class ChapterViewHolder extends RecyclerView.ViewHolder {

        private TextView titleText;

        public ChapterViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.title_tv);
        }

        public void bind(KnowledgeChildren knowledgeChildren) {
            titleText.setText(knowledgeChildren.getChapterName());
        }
    }

    /**
     * Holder for child rows: it keeps the bound entry, so the click listener attached once in the
     * constructor always acts on the entry from the latest bind.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        private View upLineView;
        private View downLineView;
        private TextView titleText;
        private View dividerView;
        private RatingBar difficultyRatingBar;
        private TextView questionNumText;
        private RelativeLayout contentDetailLayout;
        private KnowledgeChildren knowledge;

        public ItemViewHolder(View itemView) {
            super(itemView);
            upLineView = itemView.findViewById(R.id.up_line_view);
            downLineView = itemView.findViewById(R.id.down_line_view);
            titleText = itemView.findViewById(R.id.title_tv);
            dividerView = itemView.findViewById(R.id.divider_view);
            difficultyRatingBar = itemView.findViewById(R.id.difficulty_rating_bar);
            questionNumText = itemView.findViewById(R.id.question_num_tv);
            contentDetailLayout = itemView.findViewById(R.id.content_detail_rl);
            contentDetailLayout.setOnClickListener((view) -> {
                openQuestionList();
            });

        }

        public void bind(KnowledgeChildren knowledge) {
            this.knowledge = knowledge;
            titleText.setText(knowledge.getName());
            // The count is shown with a fixed text suffix appended.
            questionNumText.setText(knowledge.getQuesNum() + "题");
            // The first and last flags, set by expandChildren, draw the connector. The last child
            // hides the line below and makes the divider INVISIBLE, keeping its space, and the
            // first child hides the line above. A single child is both first and last, so both
            // lines hide.
            if (knowledge.isLast()) {
                downLineView.setVisibility(View.GONE);
                dividerView.setVisibility(View.INVISIBLE);
            } else {
                downLineView.setVisibility(View.VISIBLE);
                dividerView.setVisibility(View.VISIBLE);
            }
            if (knowledge.isFirst()) {
                upLineView.setVisibility(View.INVISIBLE);
            } else {
                upLineView.setVisibility(View.VISIBLE);
            }
            // Importance is used directly as the star rating value.
            difficultyRatingBar.setRating(knowledge.getImportance());


        }

        private void openQuestionList() {
            Intent intent = new Intent(context, KnowledgePointQuestionListActivity.class);
            intent.putExtra("key_knowledge_id", knowledge.getId());
            intent.putExtra("key_knowledge_name", knowledge.getName());
            intent.putExtra("key_subject", knowledge.getSubject());
            // The config extra is added only when setUserConfig received a non-null value.
            if(userConfig!=null){
                intent.putExtra("key_config",userConfig);
            }
            context.startActivity(intent);
        }


    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
    }

    /**
     * Removes the parent's children from the list by object equality, then reports them as a
     * contiguous range right after the parent, which holds because expandChildren inserted them
     * there. For example, a parent at 3 with two children at 4 and 5 reports removal of 2 items
     * starting at 4. Nothing happens if the parent has no children or the list is empty.
     */
    private void collapseChildren(int position, KnowledgeChildren knowledgeChildren) {
        if (knowledgeChildren == null) {
            return;
        }
        if (knowledgeList == null || knowledgeList.size() == 0) return;
        List<KnowledgeChildren> children = knowledgeChildren.getChildren();
        if (children != null && children.size() > 0) {
            for (int i = 0; i < children.size(); i++) {
                knowledgeList.remove(children.get(i));
            }

            // Rebinding the parent switches its arrow and click action to the collapsed state.
            notifyItemChanged(position);
            notifyItemRangeRemoved(position + 1, children.size());

        }
    }

    public void setKnowledgeList(List<KnowledgeChildren> knowledgeList) {
        this.knowledgeList = knowledgeList;
        // The empty view is visible for null or empty data and hidden otherwise, then the whole
        // list refreshes.
        if (knowledgeList == null || knowledgeList.size() == 0) {
            if (emptyView != null) {
                emptyView.setVisibility(View.VISIBLE);
            }
        } else {
            if (emptyView != null) {
                emptyView.setVisibility(View.GONE);
            }
        }
        notifyDataSetChanged();
    }

    public void setUserConfig(ExamQuestionUserConfig userConfig) {
        this.userConfig = userConfig;
    }

    /**
     * Inserts the parent's children in order from position + 1 and prepares each as a child row.
     * Each gets type 1002, the parent's subject, chapter name and positionId (so it shares the
     * parent's header), a cleared expand flag, and first/last flags from its index. For example, a
     * parent at 2 with three children puts them at 3, 4 and 5, marking the one at 3 first and the
     * one at 5 last.
     */
    private void expandChildren(int position, KnowledgeChildren parent) {
        if (parent == null) return;
        List<KnowledgeChildren> children = parent.getChildren();
        if (children != null && children.size() > 0) {
            int curPos = position;
            for (int i = 0; i < children.size(); i++) {
                ++curPos;
                KnowledgeChildren knowledgeChildren = children.get(i);
                knowledgeChildren.setType(1002);
                knowledgeChildren.setSubject(parent.getSubject());
                knowledgeChildren.setChapterName(parent.getChapterName());
                knowledgeChildren.setExpand(false);
                knowledgeChildren.setPositionId(parent.getPositionId());
                if (i == children.size() - 1) {
                    knowledgeChildren.setLast(true);
                } else {
                    knowledgeChildren.setLast(false);
                }
                if (i == 0) {
                    knowledgeChildren.setFirst(true);
                } else {
                    knowledgeChildren.setFirst(false);
                }
                knowledgeList.add(curPos, knowledgeChildren);

            }
            // The parent rebinds, plus one range insert of children.size() rows starting just
            // after the parent.
            notifyItemChanged(position);
            notifyItemRangeInserted(position + 1, children.size());
        } else {
            // With no children, the flag set by the click is reverted and a toast is shown;
            // nothing is notified because the row's state is unchanged.
            parent.setExpand(false);
            ToastUtils.showMessage(context, "该章节下没有知识点");
        }
    }
}
