/*
 * Lists strings as single-choice rows, highlighting the row whose adapter position equals
 * selectedPosition and hiding the divider under the last row. Clicks are forwarded to a
 * ChoiceOnItemClickListener with the row's current adapter position. The adapter never changes the
 * selection itself, so the caller updates it with setSelectedPosition and refreshes the list.
 */
package com.allalix.live.gensee.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.allalix.hfs.base.BaseRecyclerAdapter;
import com.allalix.live.gensee.R;

public class CourseChooseAdapter extends BaseRecyclerAdapter<String,CourseChooseAdapter.ViewHolder> {

    /**
     * -2 matches no row, and it also differs from RecyclerView.NO_POSITION (-1), so nothing is
     * highlighted until a position is set.
     */
    private int selectedPosition = -2;
    private ChoiceOnItemClickListener itemClickListener;
    private Context context;
    public CourseChooseAdapter(Context c) {
        super(c);
        context = c;
    }


    /**
     * Does not notify the adapter, so the caller must refresh the rows for the new highlight to
     * show.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public void setItemClickListener(ChoiceOnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public CourseChooseAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CourseChooseAdapter.ViewHolder(LayoutInflater.from(context).inflate(R.layout.live_choice_list_item, parent, false));
    }


    @Override
    public void onBindViewHolder(final CourseChooseAdapter.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        String data = getItem(position);
        holder.gradeText.setText(data);
        // The listener is called without a null check, so it must be set before rows can be
        // clicked. getAdapterPosition is read at click time, so the click reports the row's
        // current position even after items have moved.
        holder.gradeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickListener.onItemClick(v,holder.getAdapterPosition());
            }
        });
        // SingleTextStyle_65 marks the selected row, and every other row gets SingleTextStyle_62.
        holder.gradeText.setTextAppearance(context,selectedPosition == holder.getAdapterPosition() ? R.style.SingleTextStyle_65 : R.style.SingleTextStyle_62);
        // Only the last row hides its divider: with 4 items, position 3 hides it.
        holder.bottomLine.setVisibility(position == getItemCount() -1? View.GONE : View.VISIBLE);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private View bottomLine;
        private TextView gradeText;
        public ViewHolder(View view) {
            super(view);
            bottomLine = view.findViewById(R.id.view_bottom_line);
            gradeText =  view.findViewById(R.id.tv_choice_grade);
        }
    }


    public interface ChoiceOnItemClickListener {
        void onItemClick(View view, int adapterPosition);
    }
}
