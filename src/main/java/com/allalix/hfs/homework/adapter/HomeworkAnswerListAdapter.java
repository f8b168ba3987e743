/*
 * Shows homework answers in a RecyclerView, drawing each answer as LaTeX and grouping the items
 * under sticky headers that show each item's name. The sticky-header decoration calls getHeaderId
 * for each position and starts a new header wherever the ID changes. It then uses
 * onCreateHeaderViewHolder and onBindHeaderViewHolder to draw that header. All item data comes
 * from the dataList held by BaseRecyclerAdapter.
 */
package com.allalix.hfs.homework.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.allalix.hfs.base.BaseRecyclerAdapter;
import com.allalix.hfs.knowledge.R;
import com.allalix.hfs.utils.extensions.LatexUtil;
import com.allalix.latex.LatexTextView;
import com.allalix.ui.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;
import com.allalix.yxrequest.homeworkApi.entity.HomeworkAnswerItem;

import java.util.List;

/**
 *作业答案列表适配器
 */

public class HomeworkAnswerListAdapter extends BaseRecyclerAdapter<HomeworkAnswerItem,RecyclerView.ViewHolder> implements StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder> {
    public HomeworkAnswerListAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_home_work_answer_item,parent,false);
        return new AnswerItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        List<HomeworkAnswerItem> data = this.dataList;
        if(null == data || data.size() == 0) return;
        // The cast holds because onCreateViewHolder only creates AnswerItemViewHolder and this
        // adapter uses a single view type.
        AnswerItemViewHolder answerItemViewHolder = (AnswerItemViewHolder) holder;

        HomeworkAnswerItem item = dataList.get(position);
        // LatexUtil turns the answer string into the list form that LatexTextView.setLatexs takes.
        answerItemViewHolder.contentText.setLatexs(LatexUtil.INSTANCE.toLatexList(item.getAnswer()));
    }

    @Override
    public long getHeaderId(int i) {
        List<HomeworkAnswerItem> data = this.dataList;
        // With no data, every position reports -1 as its header ID.
        if(null == data ||data.size() == 0) return -1;
        // Items with equal names get equal IDs, so neighbouring answers with one name share a
        // header. For example, the name "AB" gives 65 + 66 = 131.
        return sumChars(dataList.get(i).getName());
    }

    /**
     * Adds up the UTF-16 code unit values of the string, so an empty string gives 0.
     */
    private long sumChars(String str){
        long sum = 0;
        char[] chars = str.toCharArray();
        for(int i = 0;i < chars.length;i++){
            sum += chars[i];
        }
        return sum;
    }


    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_home_work_answer_header,parent,false);
        return new HeaderItemViewHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        List<HomeworkAnswerItem> mdata = this.dataList;
        if(null == mdata || mdata.size() == 0) return;

        HeaderItemViewHolder holder =  (HeaderItemViewHolder) viewHolder;
        // The header shows the name of the item at position i, which is the same name getHeaderId
        // summed for that position.
        holder.headerText.setText(mdata.get(i).getName());
    }


    private static class AnswerItemViewHolder extends RecyclerView.ViewHolder{
        private LatexTextView contentText;
        public AnswerItemViewHolder(View itemView) {
            super(itemView);
            contentText = (LatexTextView) itemView.findViewById(R.id.content_tv);
        }
    }

    private static class HeaderItemViewHolder extends RecyclerView.ViewHolder{
        private TextView headerText;
        public HeaderItemViewHolder(View itemView) {
            super(itemView);
            headerText = (TextView) itemView.findViewById(R.id.header_tv);
        }
    }


}
