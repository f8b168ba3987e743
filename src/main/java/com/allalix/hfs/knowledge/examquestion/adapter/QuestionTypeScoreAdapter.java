/*
 * Shows one cell per QuestionTypeScore, a plain holder of a type name and a float score, taken
 * from the list last passed to setData. Each bind formats the score through CommonUtils and adds a
 * fixed unit suffix.
 */
package com.allalix.hfs.knowledge.examquestion.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.allalix.hfs.knowledge.R;
import com.allalix.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The score of each question type of a paper, one cell per type.
 */
public class QuestionTypeScoreAdapter extends RecyclerView.Adapter<QuestionTypeScoreAdapter.TypeScoreHolder> {

    public static class QuestionTypeScore {
        private String type;
        /**
         * A float, so a fractional score such as 2.5 keeps its half point before formatting.
         */
        private float score;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public float getScore() {
            return score;
        }

        public void setScore(float score) {
            this.score = score;
        }
    }

    private final Context context;
    /**
     * Not final, because setData swaps in the caller's list itself rather than a copy; later edits
     * by the caller appear on the next refresh.
     */
    private List<QuestionTypeScore> data = new ArrayList<>();

    public QuestionTypeScoreAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<QuestionTypeScore> data) {
        // Null becomes an empty list, so getItemCount and binding never meet null.
        this.data = data == null ? new ArrayList<>() : data;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public TypeScoreHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TypeScoreHolder(LayoutInflater.from(context)
                .inflate(R.layout.layout_question_type_score_item, parent, false));
    }

    @Override
    public void onBindViewHolder(TypeScoreHolder holder, int position) {
        QuestionTypeScore item = data.get(position);
        holder.typeView.setText(item.getType());
        // The unit suffix follows whatever text formatFloat returns for the float score.
        holder.scoreView.setText(CommonUtils.formatFloat(item.getScore()) + "分");
    }

    static class TypeScoreHolder extends RecyclerView.ViewHolder {
        final TextView typeView;
        final TextView scoreView;

        TypeScoreHolder(View itemView) {
            super(itemView);
            typeView = itemView.findViewById(R.id.type_tv);
            scoreView = itemView.findViewById(R.id.score_tv);
        }
    }
}
