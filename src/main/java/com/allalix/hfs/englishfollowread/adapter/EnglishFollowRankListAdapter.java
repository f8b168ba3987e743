/*
 * Displays a ranking list in which each row shows a rank marker, a name, a score and a win-rate
 * percentage. The adapter inflates one row layout per item, and the holder caches that row's views
 * once and then fills them in bindData. The first three rows show an icon image and the rest show
 * a numeric rank.
 */
package com.allalix.hfs.englishfollowread.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.allalix.hfs.base.EasyListAdapter;
import com.allalix.hfs.knowledge.R;
import com.allalix.yxrequest.tikuApi.entity.EnglishFollowRankList;

public class EnglishFollowRankListAdapter extends EasyListAdapter {
    @Override
    protected EasyViewHolder<EnglishFollowRankList.Info> onCreateItemViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return new EnglishFollowRankListViewHolder(inflater.inflate(R.layout.item_english_follow_rank_list, parent, false));
    }

    private class EnglishFollowRankListViewHolder extends EasyViewHolder<EnglishFollowRankList.Info> {

        ImageView rankIcon;
        TextView rankText;
        TextView nameText;
        TextView scoreText;
        TextView percentText;

        EnglishFollowRankListViewHolder(View itemView) {
            super(itemView);
            rankIcon = itemView.findViewById(R.id.iv_rank);
            rankText = itemView.findViewById(R.id.tv_rank);
            nameText = itemView.findViewById(R.id.tv_name);
            scoreText = itemView.findViewById(R.id.tv_score);
            percentText = itemView.findViewById(R.id.tv_rank_percent);
        }

        @Override
        protected void bindData(EnglishFollowRankList.Info data, int position) {
            // Positions from 3 onward show a 1-based number in place of the icon. For example,
            // position 3 shows "4".
            if (position > 2) {
                rankIcon.setVisibility(View.GONE);
                rankText.setVisibility(View.VISIBLE);
                rankText.setText(String.valueOf(position + 1));
            } else {
                rankIcon.setVisibility(View.VISIBLE);
                rankText.setVisibility(View.GONE);
                // Only positions 0, 1 and 2 reach here, so the default branch serves position 2.
                switch (position) {
                    case 0:
                        rankIcon.setImageResource(R.drawable.rank_icon_01);
                        break;
                    case 1:
                        rankIcon.setImageResource(R.drawable.rank_icon_02);
                        break;
                    default:
                        rankIcon.setImageResource(R.drawable.rank_icon_03);
                }
            }
            nameText.setText(data.getName());
            scoreText.setText(String.valueOf(data.getScore()));
            // The win rate is read as a fraction and rounded to a whole percent. For example,
            // 0.456 becomes 45.6, which rounds to 46 and shows as "46%".
            percentText.setText(String.valueOf(Math.round(data.getWinRate() * 100.0F)) + "%");

        }
    }
}
