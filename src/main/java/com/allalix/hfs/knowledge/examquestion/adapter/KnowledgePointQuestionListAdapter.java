/*
 * Shows paged questions through LoadMoreRecyclerViewBaseAdapter, whose items list and context this
 * class reads, and adds a choosing mode on top. The chosen map ties adapter positions to question
 * ids. Toggle edits that map, and both setData and setMode empty it. Every tap, on the row or on
 * its check box, goes through one handler that either toggles the choice or opens the detail
 * screen, so both modes share one row layout.
 */
package com.allalix.hfs.knowledge.examquestion.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RatingBar;
import android.widget.TextView;

import com.allalix.hfs.knowledge.R;
import com.allalix.hfs.knowledge.examquestion.activity.KnowledgePointQuestionDetailActivity;
import com.allalix.hfs.utils.extensions.LatexUtil;
import com.allalix.latex.LatexTextView;
import com.allalix.ui.loadmore.LoadMoreRecyclerViewBaseAdapter;
import com.allalix.yxrequest.raise.entity.latex.KbLatex;
import com.allalix.yxrequest.tikuApi.entity.KbQuestionDetail;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The questions of a knowledge point, page by page, with a footer row while the next page loads.
 * In the normal mode (10002) a tap opens the question; in the choosing mode (10001) a tap ticks
 * the question for download and the listener gets every ticked question id by position.
 */
public class KnowledgePointQuestionListAdapter extends LoadMoreRecyclerViewBaseAdapter<KbQuestionDetail,
        RecyclerView.ViewHolder> {

    public static final int MODE_CHOOSE = 10001;
    public static final int MODE_NORMAL = 10002;

    /**
     * Receives a copy of the chosen map, keyed by position with question ids as values, after
     * every toggle and after every setData.
     */
    public interface OnItemChosenListener {
        void onItemChosen(HashMap<Integer, Long> hashMap);
    }

    /**
     * Keyed by adapter position, so entries are valid only for the current items and must be
     * cleared whenever the list is replaced.
     */
    private final HashMap<Integer, Long> chosen = new HashMap<>();
    private OnItemChosenListener onItemChosenListener;
    private int mode = MODE_NORMAL;

    public KnowledgePointQuestionListAdapter(Context context) {
        super(context);
    }

    public void setOnItemChosenListener(OnItemChosenListener listener) {
        this.onItemChosenListener = listener;
    }

    /**
     * Clears the choice before the base class takes the new list, then reports the empty map so
     * any count the listener shows resets.
     */
    @Override
    public void setData(List<KbQuestionDetail> data) {
        chosen.clear();
        super.setData(data);
        if (onItemChosenListener != null) {
            onItemChosenListener.onItemChosen(new HashMap<>(chosen));
        }
    }

    public int getMode() {
        return mode;
    }

    /**
     * Every change of mode starts with nothing ticked.
     */
    public void setMode(int mode) {
        this.mode = mode;
        // The listener is not called here; only setData and toggle report the map.
        chosen.clear();
        // A full refresh is needed because every row's check box visibility depends on the mode.
        notifyDataSetChanged();
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return new QuestionHolder(inflater.inflate(R.layout.layout_knowledge_point_question_item, parent, false));
    }

    @Override
    protected RecyclerView.ViewHolder onCreateFooterViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return new FooterHolder(inflater.inflate(R.layout.layout_loading_more, parent, false));
    }

    @Override
    protected void onBindFooterViewHolder(RecyclerView.ViewHolder holder) {
        ((FooterHolder) holder).textView.setText("加载中…");
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, KbQuestionDetail item, int position) {
        ((QuestionHolder) holder).bind(item, position);
    }

    /**
     * Example: with nothing chosen, tapping position 3, whose question id is 88, stores 3 to 88
     * and reports {3=88}. Tapping it again removes the key and reports an empty map. Only that row
     * is rebound, and the listener gets a copy, so it cannot change the adapter's map.
     */
    private void toggle(int position) {
        if (chosen.containsKey(position)) {
            chosen.remove(position);
        } else {
            chosen.put(position, items.get(position).getId());
        }
        notifyItemChanged(position);
        if (onItemChosenListener != null) {
            onItemChosenListener.onItemChosen(new HashMap<>(chosen));
        }
    }

    static class FooterHolder extends RecyclerView.ViewHolder {
        final TextView textView;

        FooterHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.loading_more_tv);
        }
    }

    class QuestionHolder extends RecyclerView.ViewHolder {
        private final CheckBox checkBox;
        private final TextView typeView;
        private final RatingBar difficultyBar;
        private final LatexTextView stemView;
        /**
         * Set by bind and read by onClick, so a tap acts on the row this holder shows now, not the
         * one it was created for.
         */
        private int position;

        QuestionHolder(View itemView) {
            super(itemView);
            checkBox = itemView.findViewById(R.id.chosen_cb);
            typeView = itemView.findViewById(R.id.question_type_tv);
            difficultyBar = itemView.findViewById(R.id.difficulty_rating_bar);
            stemView = itemView.findViewById(R.id.question_stem_tv);
            itemView.setOnClickListener(v -> onClick());
            // The check box shares the row's handler, so its own flip is followed by toggle, whose
            // rebind sets the box from the map again.
            checkBox.setOnClickListener(v -> onClick());
        }

        void bind(KbQuestionDetail question, int position) {
            this.position = position;
            checkBox.setVisibility(mode == MODE_CHOOSE ? View.VISIBLE : View.GONE);
            // The checked state comes from the map by position, so a recycled holder never carries
            // over a tick.
            checkBox.setChecked(chosen.containsKey(position));
            typeView.setText(question.getType());
            difficultyBar.setRating(question.getDifficulty());
            // The stem text is the description followed by the first stem block only; later stem
            // blocks are not shown in the list.
            List<KbLatex> latexs = new ArrayList<>();
            if (question.getDescription() != null) {
                latexs.addAll(question.getDescription());
            }
            if (question.getBlocks() != null && question.getBlocks().getStems() != null
                    && !question.getBlocks().getStems().isEmpty()) {
                latexs.addAll(question.getBlocks().getStems().get(0).getStem());
            }
            stemView.setLatexs(LatexUtil.INSTANCE.toLatexList(latexs));
        }

        private void onClick() {
            if (mode == MODE_CHOOSE) {
                toggle(position);
            } else {
                Intent intent = new Intent(context, KnowledgePointQuestionDetailActivity.class);
                intent.putExtra(KnowledgePointQuestionDetailActivity.KEY_QUESTION, items.get(position));
                context.startActivity(intent);
            }
        }
    }
}
