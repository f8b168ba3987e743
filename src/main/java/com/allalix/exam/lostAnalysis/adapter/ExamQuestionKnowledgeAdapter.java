/*
 * Lists per-knowledge-point score statistics in two modes: a preview with at most five rows and a
 * "more" footer, and a full mode with every row. Tapping the footer switches to full mode and
 * rebinds. Nothing shown here switches back, and setData does not reset the mode. Each row shows
 * the knowledge name, its score, and two ratios shown as percentages.
 */
package com.allalix.exam.lostAnalysis.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.allalix.exam.R;
import com.allalix.utils.CommonUtils;
import com.allalix.yxrequest.v3.exam.entity.ExamPaperKnowledgeState;

import java.util.List;

public class ExamQuestionKnowledgeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * TYPE_PREVIEW and TYPE_FULL are values of mode, while TYPE_NORMAL and TYPE_FOOTER are the row
     * view types.
     */
    private static final int TYPE_PREVIEW = 1001;
    private static final int TYPE_FULL = 1002;//精简和全部
    private static final int TYPE_NORMAL = 2001;
    private static final int TYPE_FOOTER = 2002;

    private static final int PREVIEW_LIMIT = 5;

    private int mode;

    private Context context;
    private List<ExamPaperKnowledgeState> states;

    public ExamQuestionKnowledgeAdapter(Context context){
        this.context = context;
        mode = TYPE_PREVIEW;
    }

    public void setData(List<ExamPaperKnowledgeState> states){
        this.states = states;
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        // In preview mode, 8 states give 6 items (5 rows plus a footer), 5 states give 5, and none
        // gives 0. In full mode, 8 states give 8.
        if(mode == TYPE_PREVIEW){
            if(states == null || states.size() == 0)
                return 0;
            if(states.size() <= PREVIEW_LIMIT)
                return states.size();
            return PREVIEW_LIMIT + 1;
        }else{
            return states.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        if(mode == TYPE_PREVIEW){
            // A count of five or fewer means no footer was added, so every row is normal. At a
            // count of 6, position 5 is the footer.
            if(getItemCount() <= PREVIEW_LIMIT)
                return TYPE_NORMAL;
            if(position == getItemCount() - 1) {
                return TYPE_FOOTER;
            }
        }
        return TYPE_NORMAL;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {
         if(states != null && states.size() != 0){
            // Rows come before the footer, so an adapter position is also the index into states.
            int position = pos;
            switch (getItemViewType(pos)){
                case TYPE_NORMAL:
                    NormalViewHolder normalViewHolder = (NormalViewHolder)holder;
                    ExamPaperKnowledgeState state = states.get(position);
                    normalViewHolder.titleView.setText(state.getKnowledgeName());
                    normalViewHolder.examScoreView.setText(CommonUtils.formatFloat(state.getScore()));
                    // Both ratios are multiplied by 100 before formatting. For example, a chance
                    // of 0.425 is shown as formatFloat(42.5) followed by "%".
                    normalViewHolder.examRateView.setText(CommonUtils.formatFloat(state.getChance()*100)+"%");
                    normalViewHolder.myRateView.setText(CommonUtils.formatFloat(state.getScoreRate()*100)+"%");
                    break;
                case TYPE_FOOTER:
                    FooterViewHolder footerViewHolder = (FooterViewHolder)holder;
                    // The listener is set again each time the footer is bound, and a click
                    // switches the adapter to full mode.
                    footerViewHolder.itemView.setOnClickListener(v -> {
                        mode = TYPE_FULL;
                        notifyDataSetChanged();
                    });
                    break;
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType){
            case TYPE_NORMAL:
                return new NormalViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_exam_question_knowledge_stat_item,parent,false));
            case TYPE_FOOTER:
                return new FooterViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_exam_question_knowledge_stat_footer,parent,false));
            default:
                // getItemViewType produces only the two types handled above.
                return null;
        }
    }

    private class NormalViewHolder extends RecyclerView.ViewHolder{
        private TextView titleView;
        private TextView myRateView;
        private TextView examRateView;
        private TextView examScoreView;
        public NormalViewHolder(View itemView) {
            super(itemView);
            this.titleView = (TextView) itemView.findViewById(R.id.title_tv);
            this.myRateView = (TextView) itemView.findViewById(R.id.my_rate_tv);
            this.examRateView = (TextView) itemView.findViewById(R.id.exam_rate_tv);
            this.examScoreView = (TextView) itemView.findViewById(R.id.exam_score_tv);
        }
    }

    private class FooterViewHolder extends RecyclerView.ViewHolder{
        private TextView moreView;
        public FooterViewHolder(View itemView) {
            super(itemView);
            moreView = (TextView)itemView.findViewById(R.id.more_tv);
        }
    }
}
