/*
 * RecyclerView adapter that lists one subject's weak knowledge points below a header row. Position
 * 0 is always the header, which shows the item count, and adapter position n shows data item n-1.
 * Each row shows the point's name, its chance as a percentage rounded up, and its score divided by
 * that chance.
 */
package com.allalix.hfs.knowledge.list;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.allalix.hfs.base.BaseRecyclerAdapter;
import com.allalix.hfs.knowledge.R;
import com.allalix.utils.CommonUtils;
import com.allalix.yxrequest.raise.entity.WeakKnowledgePointInfo;

import java.util.List;

public class KnowledgeListAdapter extends BaseRecyclerAdapter<WeakKnowledgePointInfo.KnowledgePoint, RecyclerView.ViewHolder> {

    private int subjectCode;
    private LayoutInflater inflater;

    private static final int TYPE_HEAD = 0;
    private static final int TYPE_ITEM = 1;

    public KnowledgeListAdapter(Context context, int subjectCode) {
        super(context);
        this.subjectCode = subjectCode;

        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        // one extra row for the header when there is data
        List<WeakKnowledgePointInfo.KnowledgePoint> items = this.dataList;
        // With data, one row is added to the base count for the header; with a null or empty list
        // no header row is added and the base count is returned unchanged.
        return (items == null ? 0 : items.size()) == 0 ? super.getItemCount() : super.getItemCount() + 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_HEAD) {
            HeadHolder headHolder = (HeadHolder) holder;
            // The header's own row is subtracted: with 5 points, getItemCount is 6 and the header
            // shows 5.
            headHolder.showCount(getItemCount() - 1);
        } else {
            KnowledgeHolder knowholder = (KnowledgeHolder) holder;
            // The header takes position 0, so adapter position 1 maps to data index 0.
            WeakKnowledgePointInfo.KnowledgePoint data = getItem(position - 1);
            knowholder.bindView(data);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_HEAD : TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEAD) {
            return new HeadHolder(inflater.inflate(R.layout.item_knowledge_list_head, parent, false));
        } else {
            return new KnowledgeHolder(inflater.inflate(R.layout.item_knowledge_list, parent, false));
        }
    }

    public class KnowledgeHolder extends RecyclerView.ViewHolder {

        private TextView nameView;
        private TextView percentView;
        private TextView scoreView;

        public KnowledgeHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.weak_knowledge_name_tv);
            percentView = itemView.findViewById(R.id.weak_knowledge_percent_tv);
            scoreView = itemView.findViewById(R.id.weak_knowledge_score_tv);
        }

        public void bindView(WeakKnowledgePointInfo.KnowledgePoint data) {
            nameView.setText(data.getName());
            // Rounded up, not to nearest: a chance of 0.123 gives 12.3, then 13, shown as "13%".
            float percent = ((float) (Math.ceil(data.getChance() * 100.0F)));
            percentView.setText(CommonUtils.formatNumber(percent) + "%");

            // A zero chance skips the division and shows "0分"; otherwise, for example, a score of
            // 3 with a chance of 0.25 gives 12, shown as "12分".
            if(data.getChance() != 0){
                float score = data.getScore() / data.getChance();
                scoreView.setText(String.valueOf(Math.round(score)) + "分");
            }else{
                scoreView.setText("0分");
            }
        }
    }

    public class HeadHolder extends RecyclerView.ViewHolder {

        private TextView countView;

        private Context context;

        public HeadHolder(View itemView) {
            super(itemView);
            countView = itemView.findViewById(R.id.tv_knowledge_count);
            context = itemView.getContext();

        }

        public void showCount(int count) {
            countView.setText(context.getResources().getString(R.string.weak_knowledge_format, count));
        }
    }
}
