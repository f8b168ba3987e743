/*
 * Feeds a RecyclerView with recommended column cards followed by one "more" footer, and passes
 * taps on each card's body, close button and subscribe button, and on the footer, to a single
 * OnRecommendClickListener. The list from setData is kept by reference. removeItem and
 * subscribeItem change that list in place and then notify the adapter, so getData returns the same
 * edited list. Removing the last remaining card does not empty the list: it posts a ColumnEvent on
 * the default EventBus, and the owner reacts to that event.
 */
package com.allalix.hfs.column.adapter;

import android.content.Context;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allalix.hfs.R;
import com.allalix.hfs.event.ColumnEvent;
import com.allalix.utils.GlideUtil;
import com.allalix.utils.ListUtils;
import com.allalix.yxrequest.column.entity.ColumnDetail;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ColumnRecommendAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private Context context;

    /**
     * Kept by reference, not copied. A null or empty list makes the adapter show nothing, not even
     * the footer.
     */
    private List<ColumnDetail> columnDetails;
    private OnRecommendClickListener clickListener;

    /**
     * View-type codes. onCreateViewHolder maps only VIEW_TYPE_RECOMMEND to the card layout and
     * inflates the footer for any other code.
     */
    private static final int VIEW_TYPE_RECOMMEND = 1001;
    private static final int VIEW_TYPE_MORE = 1002;

    public ColumnRecommendAdapter(Context context) {
        this.context = context;
    }

    /**
     * Bounds-checked lookup that returns null for a null list or an out-of-range position. This
     * lets subscribeItem receive the footer position or a stale index without throwing.
     */
    private ColumnDetail getItem(int position) {
        if(columnDetails == null) {
            return null;
        }
        if(position < 0 || position >= columnDetails.size()) {
            return null;
        }
        return columnDetails.get(position);
    }

    public void setData(List<ColumnDetail> columnDetails) {
        this.columnDetails = columnDetails;
        notifyDataSetChanged();
    }

    /**
     * With one card left, the list is not touched: a "remove_all" ColumnEvent is posted and the
     * method returns. Otherwise the removal runs 200 ms later on a Handler bound to the calling
     * thread's looper. The bounds are checked again inside because the list may change during the
     * delay.
     */
    public void removeItem(int position) {
        if(position >= 0 && position < columnDetails.size()) {
            if(columnDetails.size() == 1) {
                EventBus.getDefault().post(new ColumnEvent("remove_all"));
                return;
            }
            new Handler().postDelayed(()-> {
                if(position >= 0 && position < columnDetails.size()) {
                    columnDetails.remove(position);
                    notifyItemRemoved(position);
                    // Rebinds every card from position onward so their click listeners capture
                    // their new positions. Without this, the shifted rows would still report their
                    // old index. Example: removing position 1 from 4 cards leaves 3, so rows 1 and
                    // 2 are rebound.
                    notifyItemRangeChanged(position, columnDetails.size() - position);
                }
            }, 200L);
        }
    }

    /**
     * Marks the card subscribed only locally, with no request, and redraws every row so its button
     * switches to the subscribed style. The footer or an invalid position is ignored through
     * getItem.
     */
    public void subscribeItem(int position) {
        ColumnDetail columnDetail = getItem(position);
        if(columnDetail != null) {
            columnDetail.setSubscribeStatus(1);
            notifyDataSetChanged();
        }
    }

    public List<ColumnDetail> getData(){
        return columnDetails;
    }

    @Override
    public int getItemCount() {
        // one extra item for the "more" footer
        return ListUtils.isEmpty(columnDetails) ? 0 : columnDetails.size() + 1;
    }

    /**
     * The last position, one past the final card, is the footer; every other position is a card.
     * Example: 3 cards give a count of 4, so position 3 is VIEW_TYPE_MORE.
     */
    @Override
    public int getItemViewType(int position) {
        if (columnDetails == null || columnDetails.size() == 0) {
            return super.getItemViewType(position);
        }
        return position == getItemCount() - 1 ? VIEW_TYPE_MORE : VIEW_TYPE_RECOMMEND;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        if(columnDetails == null || columnDetails.size() == 0) return;
        if(getItemViewType(i) == VIEW_TYPE_RECOMMEND) {
            RecommendViewHolder viewHolder = (RecommendViewHolder)holder;
            ColumnDetail detail = columnDetails.get(i);
            // Click handlers are attached only if a listener is set at bind time. Rows bound
            // before setOnRecommendClickListener get no click handling until they are rebound.
            if(clickListener != null) {
                viewHolder.itemView.setOnClickListener(v -> {
                    clickListener.onItemClick(detail);
                });
                viewHolder.closeLayout.setOnClickListener(v -> {
                    // i is the position at bind time. It stays accurate only because removeItem
                    // rebinds the rows that shift.
                    clickListener.onCloseClick(i);
                });
                viewHolder.subscribeLayout.setOnClickListener(v -> {
                    clickListener.onSubscribeClick(detail.getId(), i);
                });
            }
            if(!TextUtils.isEmpty(detail.getAvatar())) {
                GlideUtil.loadImage(context, detail.getAvatar(), R.drawable.bitmap_student, viewHolder.pictureView);
            } else {
                viewHolder.pictureView.setImageResource(R.drawable.bitmap_student);
            }
            viewHolder.nameText.setText(detail.getName());

            // Only status 1 counts as subscribed; any other value draws the unsubscribed style.
            // Both branches set every styled property because recycled holders would otherwise
            // keep the previous card's look.
            if(detail.getSubscribeStatus() == 1) {
                viewHolder.subscribeIcon.setVisibility(View.GONE);
                viewHolder.subscribeLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_c03_corners_12dp));
                viewHolder.subscribeText.setTextColor(ContextCompat.getColor(context, R.color.c07));
                viewHolder.subscribeText.setText("已订阅");
            }else{
                viewHolder.subscribeIcon.setVisibility(View.VISIBLE);
                viewHolder.subscribeLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_o07_corners_12dp));
                viewHolder.subscribeText.setTextColor(ContextCompat.getColor(context, R.color.r01));
                viewHolder.subscribeText.setText("订阅");
            }
        } else {
            if(clickListener != null) {
                holder.itemView.setOnClickListener(v -> {
                    clickListener.onMoreClick();
                });
            }
        }
    }

    /**
     * Any view type other than VIEW_TYPE_RECOMMEND gets the footer layout.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        if (i == VIEW_TYPE_RECOMMEND) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_recommend_list, parent, false);
            return new RecommendViewHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.layout_column_more, parent, false);
            return new MoreViewHolder(view);
        }
    }

    /**
     * Looks up each child view once, so binding only sets values.
     */
    public class RecommendViewHolder extends RecyclerView.ViewHolder {

        FrameLayout closeLayout;
        ImageView closeIcon;
        ImageView pictureView;
        TextView nameText;
        ImageView subscribeIcon;
        TextView subscribeText;
        LinearLayout subscribeLayout;

        public RecommendViewHolder(View itemView) {
            super(itemView);
            closeLayout = itemView.findViewById(R.id.fl_close);
            closeIcon = itemView.findViewById(R.id.iv_close);
            pictureView = itemView.findViewById(R.id.iv_pic);
            nameText = itemView.findViewById(R.id.tv_name);
            subscribeIcon = itemView.findViewById(R.id.iv_subscribe_icon);
            subscribeText = itemView.findViewById(R.id.tv_subscribe);
            subscribeLayout = itemView.findViewById(R.id.ll_subscribe);
        }
    }

    private class MoreViewHolder extends RecyclerView.ViewHolder {

        public MoreViewHolder(View itemView) {
            super(itemView);
        }
    }


    public void setOnRecommendClickListener(OnRecommendClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * onCloseClick and onSubscribeClick receive the position captured at bind time, which the
     * caller can pass back to removeItem or subscribeItem.
     */
    public interface OnRecommendClickListener {

        void onCloseClick(int position);

        void onItemClick(ColumnDetail columnDetail);

        void onSubscribeClick(String columnId, int position);

        void onMoreClick();

    }

}
