/*
 * Renders a list of strings as tappable rows. The row whose adapter position equals
 * selectedPosition gets the highlighted text style, and the row at the end has no divider below
 * it. Each bind installs a click handler that passes the holder's current adapter position to the
 * listener, and that listener is read at the moment of the click. A change of selection shows only
 * when rows are rebound, because selectedPosition is read only in onBindViewHolder.
 */
package com.allalix.hfs.credit.rangkings.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.allalix.hfs.base.BaseRecyclerAdapter;
import com.allalix.hfs.credit.R;

public class RankingsChoiceAdapter extends BaseRecyclerAdapter<String,RankingsChoiceAdapter.ViewHolder> {


    public interface ChoiceOnItemClickListener{
        void onItemClick(View v,int position);
    }

    /**
     * Starts at -2, which no adapter position can equal, since positions are 0 or more and
     * RecyclerView.NO_POSITION is -1. No row is highlighted until a position is set.
     */
    private int selectedPosition = SELECTED_PARENT;

    /**
     * Only stores the index. Rows already on screen keep their old style until the adapter is
     * notified and rebinds them.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    private ChoiceOnItemClickListener itemClickListener;
    private static final int SELECTED_PARENT = -2;
    private Context context;

    public void setOnItemClickListener(ChoiceOnItemClickListener listener){
        this.itemClickListener = listener;
    }

    public RankingsChoiceAdapter(Context context){
        super(context);
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_rangkings_choice,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        super.onBindViewHolder(holder,position);
        String cData = getItem(position);
        holder.choiceText.setText(cData);
        holder.choiceText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAdapterPosition is read at click time, so a row that moved after binding
                // reports where it is now, not the position it was bound at.
                itemClickListener.onItemClick(v,holder.getAdapterPosition());
            }
        });
        holder.choiceText.setTextAppearance(context,(selectedPosition == holder.getAdapterPosition())? R.style.SingleTextStyle_65:R.style.SingleTextStyle_62);
        // With 4 items, position 3 equals getItemCount()-1 and loses its divider, while positions
        // 0 to 2 keep it. The VISIBLE branch restores the line on a recycled holder that last
        // showed the final row.
        holder.bottomLine.setVisibility((position == getItemCount()-1)?View.GONE:View.VISIBLE);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder{
        private TextView choiceText;
        private View bottomLine;


        public ViewHolder(View view) {
            super(view);
            choiceText = view.findViewById(R.id.tv_choice);
            bottomLine = view.findViewById(R.id.view_bottom_line);
        }
    }


}
