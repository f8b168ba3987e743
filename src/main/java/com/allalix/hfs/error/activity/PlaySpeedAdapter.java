/*
 * Shows playback speed labels in a RecyclerView, colouring the selected row orange and the others
 * with the c01 colour. A tap passes the row's current adapter position to the
 * ChoiceOnItemClickListener. The adapter never changes the selection itself, so the caller must
 * call setSelectedPosition and then refresh the rows for the colours to move.
 */
package com.allalix.hfs.error.activity;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.allalix.hfs.R;
import com.allalix.hfs.base.BaseRecyclerAdapter;

public class PlaySpeedAdapter extends BaseRecyclerAdapter<String, PlaySpeedAdapter.ViewHolder> {

    /**
     * Defaults to 0, so the first speed is highlighted until a position is set.
     */
    private int selectedPosition = 0;
    private Context context;
    private ChoiceOnItemClickListener itemClickListener;

    public PlaySpeedAdapter(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Does not notify the adapter; rows keep their old colour until they are rebound.
     */
    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }

    public void setOnItemClickListener(ChoiceOnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.hfs_item_speed_list, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);

        final String speed = getItem(position);

        holder.speedText.setText(speed);
        // Compares against getAdapterPosition() rather than the position argument.
        holder.speedText.setTextColor(selectedPosition == holder.getAdapterPosition() ? Color.parseColor("#FF6c00") : ContextCompat.getColor(context, R.color.c01));
        holder.speedText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener must be set before any tap; the position is read at click time, so
                // it reflects moves since binding.
                itemClickListener.onItemClick(v, holder.getAdapterPosition());
            }
        });
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView speedText;

        public ViewHolder(View itemView) {
            super(itemView);
            speedText = (TextView) itemView.findViewById(R.id.tv_choice_speed);
        }
    }

    public interface ChoiceOnItemClickListener {
        void onItemClick(View view, int position);
    }
}
