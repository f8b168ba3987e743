/*
 * Backs a RecyclerView of practice bars, with one item per time entry. Each item has two bars
 * built from its PracticeRightCount and PracticeWrongCount. setItems replaces the data, selects
 * the last item and rescans for maxCount, the larger of either count over all items, which sets
 * the scale for every bar. Only the selected position shows its number labels; the others hide
 * them. A click on an item's bar area passes its adapter position and item to the listener.
 */
package com.allalix.hfs.raise.raiseReport.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allalix.hfs.base.BaseRecyclerAdapter;
import com.allalix.hfs.raise.R;
import com.allalix.hfs.raise.raiseReport.listener.OnIntelligentExerciseItemClickListener;
import com.allalix.yxrequest.raise.entity.IntelligentExerciseCountItem;

import java.util.List;

public class IntelligentExerciseCountAdapter extends BaseRecyclerAdapter<IntelligentExerciseCountItem,RecyclerView.ViewHolder> {

    private List<IntelligentExerciseCountItem> items;
    private Context context;
    private int maxCount = 0;
    private View emptyView;
    private OnIntelligentExerciseItemClickListener listener;
    /**
     * Selected index; it stays unchanged when setItems receives a null or empty list.
     */
    private int selectedPosition;

    public IntelligentExerciseCountAdapter(Context context) {
        super(context);
        this.context = context;
    }

    public static class ExerciseViewHolder extends RecyclerView.ViewHolder{
        private TextView dateTv;
        private TextView rightCountTv;
        private ImageView rightCountIv;
        private TextView wrongCountTv;
        private ImageView wrongCountIv;
        private LinearLayout bannerLl;
        /**
         * Declared height of banner_ll, read when the holder is created. It needs a fixed pixel
         * size, because MATCH_PARENT or WRAP_CONTENT read as negative constants.
         */
        private int bannerHeight;


        public ExerciseViewHolder(View view) {
            super(view);
            dateTv = view.findViewById(R.id.data_tv);
            rightCountTv = view.findViewById(R.id.right_count_tv);
            rightCountIv = view.findViewById(R.id.right_count_iv);
            wrongCountTv = view.findViewById(R.id.wrong_count_tv);
            wrongCountIv = view.findViewById(R.id.wrong_count_iv);
            bannerLl = view.findViewById(R.id.banner_ll);
            bannerHeight = bannerLl.getLayoutParams().height;
        }
    }

    /**
     * 更新 View 最大高度
     */
    private void updateMaxCount() {
        if (items == null || items.size() <= 0) {
            return;
        }
        // Elements are dereferenced here without a null check, so the list must hold no nulls,
        // even though onBindViewHolder has its own null guard. For example, items with counts
        // (right 4, wrong 9) and (6, 2) give maxCount 9.
        for (int i = 0; i < items.size(); i++) {
            IntelligentExerciseCountItem item = items.get(i);
            if(item.getPracticeRightCount() > maxCount) {
                maxCount = item.getPracticeRightCount();
            }
            if(item.getPracticeWrongCount() > maxCount) {
                maxCount = item.getPracticeWrongCount();
            }
        }
    }

    @Override
    public void setItems(List<IntelligentExerciseCountItem> items) {
        this.items = items;
        if(this.items != null && this.items.size() > 0) {
            selectedPosition = this.items.size()-1;
        }
        // Cleared first because updateMaxCount only ever raises it.
        maxCount = 0;
        updateMaxCount();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if (this.items != null && items.size() > 0) {
            return items.size();
        } else {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final ExerciseViewHolder viewHolder = (ExerciseViewHolder) holder;
        final IntelligentExerciseCountItem item = this.items.get(position);
        if (item == null) {
            return;
        }
        // Four fifths of the banner height is the ceiling for the tallest bar.
        float bannerHeight = 4 * viewHolder.bannerHeight / 5f;
        int rightCount = item.getPracticeRightCount();
        int wrongCount = item.getPracticeWrongCount();
        String date = item.getTime();

        if (selectedPosition == position) {
            viewHolder.rightCountTv.setText(String.valueOf(wrongCount));
            viewHolder.rightCountTv.setVisibility(View.VISIBLE);
            viewHolder.wrongCountTv.setText(String.valueOf(rightCount));
            viewHolder.wrongCountTv.setVisibility(View.VISIBLE);
        } else {
            viewHolder.rightCountTv.setVisibility(View.INVISIBLE);
            viewHolder.wrongCountTv.setVisibility(View.INVISIBLE);
        }

        viewHolder.dateTv.setText(date);
        ViewGroup.LayoutParams layoutParams = viewHolder.rightCountIv.getLayoutParams();
        // Scaled height: with a 120 px banner (96 px usable) and maxCount 9, a count of 6 gives
        // (int) 64.0 = 64 px. All-zero data gives 0 / 0f = NaN, which casts to 0.
        layoutParams.height = (int) (bannerHeight * (wrongCount / (float) maxCount));
        viewHolder.rightCountIv.setLayoutParams(layoutParams);
        layoutParams = viewHolder.wrongCountIv.getLayoutParams();
        layoutParams.height = (int) (bannerHeight * (rightCount / (float) maxCount));
        viewHolder.wrongCountIv.setLayoutParams(layoutParams);
        // The position is resolved when the click happens; the item is fixed when the holder is
        // bound.
        viewHolder.bannerLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(viewHolder.getAdapterPosition(), item);
                }
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.intelligent_exercise_count_item_layout, parent, false);
        return new ExerciseViewHolder(itemView);
    }

    @Override
    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
    }

    /**
     * A full rebind makes both the previously selected item and the newly selected one redraw
     * their labels.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnIntelligentExerciseItemClickListener listener) {
        this.listener = listener;
    }
}
