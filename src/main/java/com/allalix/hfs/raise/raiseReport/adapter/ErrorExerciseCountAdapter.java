/*
 * Backs a RecyclerView of error-book bars, with one item per time entry. Each item has three bars,
 * for the CuotiUsage, MasterCuoti and AddNote counts. Bar heights are scaled against maxCount, the
 * largest of the three counts over all items, which is recomputed whenever setCountItems replaces
 * the data. One position is selected: its bars use colour y01 and show their numbers, while the
 * others use y04 with their numbers hidden. A click on an item's bar area reports its adapter
 * position and item to the registered listener.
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
import com.allalix.hfs.raise.raiseReport.listener.OnErrorExerciseItemClickListener;
import com.allalix.yxrequest.raise.entity.ErrorExerciseCountItem;

import java.util.List;

public class ErrorExerciseCountAdapter extends BaseRecyclerAdapter {
    private List<ErrorExerciseCountItem> items;
    private Context context;
    /**
     * The largest count over all items and all three fields; it is 0 when there are no items or
     * every count is 0.
     */
    private int maxCount = 0;
    private View emptyView;
    private static final String TAG = "ErrorCountAdapter";
    private OnErrorExerciseItemClickListener listener;
    /**
     * Index of the highlighted item; setCountItems moves it to the last item whenever the new list
     * is non-empty.
     */
    private int selectedPosition;

    public ErrorExerciseCountAdapter(Context context) {
        super(context);
        this.context = context;
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView dateTv;
        private ImageView errorUsageIv;
        private ImageView markOkIv;
        private ImageView addNoteIv;
        private TextView errorUsageCountTv;
        private TextView markOkCountTv;
        private TextView addNoteCountTv;
        private LinearLayout bannerLl;
        /**
         * Height of banner_ll as declared in the item layout, read once per holder. It must be a
         * fixed pixel size, because MATCH_PARENT or WRAP_CONTENT would read here as -1 or -2.
         */
        private int bannerHeight;


        public MyViewHolder(View view) {
            super(view);
            dateTv = view.findViewById(R.id.date_tv);
            errorUsageIv = view.findViewById(R.id.error_usage_iv);
            markOkIv = view.findViewById(R.id.mark_ok_iv);
            addNoteIv = view.findViewById(R.id.add_note_iv);
            errorUsageCountTv = view.findViewById(R.id.error_usage_count_tv);
            markOkCountTv = view.findViewById(R.id.mark_ok_count_tv);
            addNoteCountTv = view.findViewById(R.id.add_note_count_tv);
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
        // This loop only raises maxCount, so callers reset it to 0 first. For example, items
        // (CuotiUsage 3, AddNote 1, MasterCuoti 5) and (2, 7, 0) give 7. Null items are skipped.
        for (int i = 0; i < items.size(); i++) {
            ErrorExerciseCountItem item = items.get(i);
            if (item == null) {
                continue;
            }
            if (item.getCuotiUsageCount() > maxCount) {
                maxCount = item.getCuotiUsageCount();
            }
            if (item.getAddNoteCount() > maxCount) {
                maxCount = item.getAddNoteCount();
            }
            if (item.getMasterCuotiCount() > maxCount) {
                maxCount = item.getMasterCuotiCount();
            }
        }
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }


    public void setCountItems(List<ErrorExerciseCountItem> items) {
        this.items = items;
        if(this.items != null && this.items.size() > 0) {
            // A null or empty list leaves the previous selection index in place.
            selectedPosition = this.items.size()-1;
        }
        // The reset is needed because updateMaxCount never lowers the value, so a smaller new data
        // set would otherwise keep the old scale.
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
        final MyViewHolder viewHolder = (MyViewHolder) holder;
        final ErrorExerciseCountItem item = this.items.get(position);
        if (item == null) {
            return;
        }
        // The tallest bar may fill four fifths of the banner; for example, a 100 px banner leaves
        // 80 px for the largest count.
        float bannerHeight = 4 * viewHolder.bannerHeight / 5f;
        int errorUsageCount = item.getCuotiUsageCount();
        int markOkCount = item.getMasterCuotiCount();
        int addNodeCount = item.getAddNoteCount();
        String date = item.getTime();

        // INVISIBLE, unlike GONE, keeps each hidden label's space in the layout.
        if (position != selectedPosition) {
            viewHolder.errorUsageIv.setBackgroundColor(context.getResources().getColor(R.color.y04));
            viewHolder.markOkIv.setBackgroundColor(context.getResources().getColor(R.color.y04));
            viewHolder.addNoteIv.setBackgroundColor(context.getResources().getColor(R.color.y04));
            viewHolder.errorUsageCountTv.setVisibility(View.INVISIBLE);
            viewHolder.markOkCountTv.setVisibility(View.INVISIBLE);
            viewHolder.addNoteCountTv.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.errorUsageIv.setBackgroundColor(context.getResources().getColor(R.color.y01));
            viewHolder.markOkIv.setBackgroundColor(context.getResources().getColor(R.color.y01));
            viewHolder.addNoteIv.setBackgroundColor(context.getResources().getColor(R.color.y01));
            viewHolder.errorUsageCountTv.setText(String.valueOf(errorUsageCount));
            viewHolder.errorUsageCountTv.setVisibility(View.VISIBLE);
            viewHolder.markOkCountTv.setText(String.valueOf(markOkCount));
            viewHolder.markOkCountTv.setVisibility(View.VISIBLE);
            viewHolder.addNoteCountTv.setText(String.valueOf(addNodeCount));
            viewHolder.addNoteCountTv.setVisibility(View.VISIBLE);
        }
        viewHolder.dateTv.setText(date);
            ViewGroup.LayoutParams layoutParams = viewHolder.errorUsageIv.getLayoutParams();
            // Height is the count's share of maxCount applied to the usable height: with 80 px and
            // maxCount 7, a count of 3 gives (int) 34.28 = 34 px. When every count is 0, 0 / 0f is
            // NaN, and the int cast yields 0.
            layoutParams.height = (int) (bannerHeight * (errorUsageCount / (float) maxCount));
            viewHolder.errorUsageIv.setLayoutParams(layoutParams);
            layoutParams = viewHolder.markOkIv.getLayoutParams();
            layoutParams.height = (int) (bannerHeight * (markOkCount / (float) maxCount));
            viewHolder.markOkIv.setLayoutParams(layoutParams);
            layoutParams = viewHolder.addNoteIv.getLayoutParams();
            layoutParams.height = (int) (bannerHeight * (addNodeCount / (float) maxCount));
            viewHolder.addNoteIv.setLayoutParams(layoutParams);
            // The item is captured at bind time, but the position is read at click time through
            // getAdapterPosition, which can return RecyclerView.NO_POSITION while a layout is
            // pending.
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
            // All holders are of one type; viewType is not consulted.
            View itemView = LayoutInflater.from(context).inflate(R.layout.error_exercise_count_item_layout, parent, false);
            return new ErrorExerciseCountAdapter.MyViewHolder(itemView);
        }

        @Override
        public void setEmptyView(View emptyView) {
            this.emptyView = emptyView;
        }

        public void setOnItemClickListener(OnErrorExerciseItemClickListener listener) {
            this.listener = listener;
        }
}
