/*
 * Binds one row per question of a paper. The student's score, the same-group average and the
 * school average are each shown as a percentage of the question's full marks. The student's figure
 * is colored by whether it falls below the group average. dataList and the data it holds come from
 * BaseRecyclerAdapter.
 */
package com.allalix.exam.lostAnalysis.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.allalix.exam.R;
import com.allalix.hfs.base.BaseRecyclerAdapter;
import com.allalix.utils.CommonUtils;
import com.allalix.yxrequest.v3.exam.entity.ExamPaperQuestionScore;

public class ExamQuestionLostScoreAdapter extends BaseRecyclerAdapter<ExamPaperQuestionScore, RecyclerView.ViewHolder> {

    private Context context;

    public ExamQuestionLostScoreAdapter(Context context){
        super(context);
        this.context = context;

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {
        super.onBindViewHolder(holder, pos);
        if(dataList == null || dataList.size() == 0)
            return;

        ItemViewHolder itemViewHolder = (ItemViewHolder)holder;
        ExamPaperQuestionScore item = dataList.get(pos);
        // A negative score is set to 0 on the item itself, so the stored data changes as well as
        // the display.
        if(item.getMyScore() < 0){
            item.setMyScore(0);
        }
        // Each figure is computed as score / getManfen() * 100, then formatted and followed by
        // "%".
        itemViewHolder.myRateView.setText(CommonUtils.formatFloat(item.getMyScore()/item.getManfen() * 100) + "%");
        itemViewHolder.examRateView.setText(CommonUtils.formatFloat(item.getSameGroupAvgScore()/item.getManfen() * 100) + "%");
        itemViewHolder.examScoreView.setText(CommonUtils.formatFloat(item.getSchoolAvgScore()/item.getManfen() * 100) + "%");
        itemViewHolder.titleView.setText(item.getQuestionName());

        // Only a score strictly below the same-group average gets R.color.r25. An equal or higher
        // score gets R.color.c24.
        if(item.getMyScore() < item.getSameGroupAvgScore()){
            itemViewHolder.myRateView.setTextColor(context.getResources().getColor(R.color.r25));
        }else{
            itemViewHolder.myRateView.setTextColor(context.getResources().getColor(R.color.c24));
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if(dataList == null || dataList.size() == 0)
            return null;
        return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_question_lost_analysis_score_item,parent,false));
    }

    private class ItemViewHolder extends RecyclerView.ViewHolder{
        private TextView titleView;
        private TextView myRateView;
        private TextView examRateView;
        private TextView examScoreView;
        public ItemViewHolder(View itemView) {
            super(itemView);
            this.titleView = (TextView) itemView.findViewById(R.id.title_tv);
            this.myRateView = (TextView) itemView.findViewById(R.id.my_rate_tv);
            this.examRateView = (TextView) itemView.findViewById(R.id.exam_rate_tv);
            this.examScoreView = (TextView) itemView.findViewById(R.id.exam_score_tv);
        }
    }

}
