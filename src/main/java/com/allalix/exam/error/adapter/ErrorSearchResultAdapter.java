/*
 * Shows a list of ErrorSearchResultEntity names in which at most one entry is marked as selected
 * by a checked icon. Rows come from the adapter's own entities list, which getItemCount and
 * binding both read. A tap only reports the holder's current adapter position to the registered
 * listener. The listener or caller then calls selectItem to move the check mark, and each change
 * redraws the whole list.
 */
package com.allalix.exam.error.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allalix.exam.R;
import com.allalix.hfs.base.BaseRecyclerAdapter;
import com.allalix.yxrequest.wrongItems.entity.ErrorSearchResultEntity;

import java.util.List;

public class ErrorSearchResultAdapter extends BaseRecyclerAdapter<ErrorSearchResultEntity, RecyclerView.ViewHolder> {

    /**
     * Set through setEntities or setEntitiesWithSelection. The entities' checked flags drive the
     * icon, so the objects in this list hold the selection state.
     */
    private List<ErrorSearchResultEntity> entities;
    private OnItemClickListener itemClickListener;


    public ErrorSearchResultAdapter(Context context) {
        super(context);
    }

    public void setEntities(List<ErrorSearchResultEntity> entities) {
        this.entities = entities;
        notifyDataSetChanged();
    }

    /**
     * Checks only the given index and clears every other flag, so with four entries and position
     * 2, only entry 2 is checked. An out-of-range position, including -1, leaves every flag
     * untouched but still redraws.
     */
    public void selectItem(int position) {
        if (entities != null && entities.size() > 0 && position > -1 && entities.size() > position) {
            for (int i = 0; i < entities.size(); i++) {
                ErrorSearchResultEntity entity = entities.get(i);
                if (i == position) {
                    entity.setChecked(true);
                } else {
                    entity.setChecked(false);
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return entities == null || entities.size() == 0 ? 0 : entities.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder builds this holder type for every view type.
        final ErrorSearchResultViewHolder viewHolder = (ErrorSearchResultViewHolder) holder;
        ErrorSearchResultEntity entity = entities.get(position);
        // A null entry binds nothing, and the row keeps whatever a recycled holder last showed.
        if (entity != null) {
            viewHolder.nameText.setText(entity.getName());
            if (entity.isChecked()) {
                viewHolder.selectedIcon.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the icon's space, so the name does not shift
                // when the selection moves.
                viewHolder.selectedIcon.setVisibility(View.INVISIBLE);
            }
            viewHolder.contentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        // The position is read at tap time, so it reflects any rows that shifted
                        // since binding. It can be RecyclerView.NO_POSITION (-1), which selectItem
                        // ignores.
                        itemClickListener.onItemClick(v, viewHolder.getAdapterPosition());
                    }
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ErrorSearchResultViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_search_result_item, parent, false));
    }

    /**
     * Receives the tapped view and its adapter position. Nothing is checked until the receiver
     * calls selectItem.
     */
    public static interface OnItemClickListener {
        public void onItemClick(View view, int position);
    }

    public class ErrorSearchResultViewHolder extends RecyclerView.ViewHolder {
        private TextView nameText;
        private ImageView selectedIcon;
        private RelativeLayout contentLayout;

        public ErrorSearchResultViewHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.name_tv);
            selectedIcon = (ImageView) itemView.findViewById(R.id.selected_iv);
            contentLayout = (RelativeLayout) itemView.findViewById(R.id.content_rl);
        }
    }

    /**
     * Only marks the chosen entry as checked and clears no other flags, so entries that are
     * already checked stay checked. An index of -1 or beyond the list marks nothing.
     */
    public void setEntitiesWithSelection(List<ErrorSearchResultEntity> entities, int selectedIndex) {
        this.entities = entities;
        if (entities != null && entities.size() > 0 && selectedIndex != -1 && entities.size() > selectedIndex) {
            ErrorSearchResultEntity entry = entities.get(selectedIndex);
            entry.setChecked(true);
        }
        notifyDataSetChanged();
    }

    /**
     * Rows bound before this call pick up the new listener too, because each click handler reads
     * the field when tapped.
     */
    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
