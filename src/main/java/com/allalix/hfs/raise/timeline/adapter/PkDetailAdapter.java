/*
 * Binds the participants of one PK to ranking rows. The place comes from each row's position, the
 * right-answer column from each participant's count over questionNum, and the time from
 * DateUtils.formatDuration. questionNum is kept apart from the item list, so the screen supplies
 * it through setQuestionNum, which makes the list rebind its rows with the new denominator.
 */
package com.allalix.hfs.raise.timeline.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.allalix.hfs.base.BaseRecyclerAdapter;
import com.allalix.hfs.raise.R;
import com.allalix.utils.DateUtils;
import com.allalix.yxrequest.raise.entity.pk.PkList;

/**
 * The ranking of a PK: place, name, right answers out of the PK's questions, and time taken.
 * The screen hands the participants over already ordered.
 */
public class PkDetailAdapter extends BaseRecyclerAdapter<PkList.DetailsBean.ParticipatorsBean, PkDetailAdapter.ParticipatorHolder> {

    /**
     * Denominator of the right-answer column. It stays 0 until setQuestionNum is called, so a row
     * bound earlier reads like "7/0".
     */
    private int questionNum;

    public PkDetailAdapter(Context context) {
        super(context);
    }

    public void setQuestionNum(int questionNum) {
        this.questionNum = questionNum;
        notifyDataSetChanged();
    }

    @Override
    public ParticipatorHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ParticipatorHolder(LayoutInflater.from(context).inflate(R.layout.item_pk_participator, parent, false));
    }

    @Override
    public void onBindViewHolder(ParticipatorHolder holder, int position) {
        PkList.DetailsBean.ParticipatorsBean participator = getItem(position);
        // The place is the position plus one: the first item shows 1 and the fifth shows 5. The
        // adapter does no sorting of its own.
        holder.rankView.setText(String.valueOf(position + 1));
        holder.nameView.setText(participator.getName());
        // Example: 7 right answers with questionNum 10 gives "7/10".
        holder.rightView.setText(participator.getRightNum() + "/" + questionNum);
        holder.durationView.setText(DateUtils.formatDuration(participator.getDuration()));
    }

    static class ParticipatorHolder extends RecyclerView.ViewHolder {
        final TextView rankView;
        final TextView nameView;
        final TextView rightView;
        final TextView durationView;

        ParticipatorHolder(View itemView) {
            super(itemView);
            rankView = itemView.findViewById(R.id.tv_rank);
            nameView = itemView.findViewById(R.id.tv_name);
            rightView = itemView.findViewById(R.id.tv_right_num);
            durationView = itemView.findViewById(R.id.tv_duration);
        }
    }
}
