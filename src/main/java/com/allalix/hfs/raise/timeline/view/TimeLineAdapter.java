/*
 * Shows a subject's knowledge timeline as rows. Each row has importance text, a subject icon, a
 * mastery rating, the knowledge name and a practiced badge. Each holder keeps the bean it last
 * bound, so its two buttons can open either the knowledge detail screen or the PK practice screen
 * for that entry, with the adapter's subject included. The click handlers depend on bind having
 * run for that holder.
 */
package com.allalix.hfs.raise.timeline.view;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allalix.hfs.base.BaseRecyclerAdapter;
import com.allalix.hfs.raise.KnowledgeImportanceUtil;
import com.allalix.hfs.raise.R;
import com.allalix.hfs.raise.practice.activity.KnowledgeDetailActivity;
import com.allalix.hfs.raise.timeline.activity.PracticePkActivity;
import com.allalix.hfs.utils.ShieldUtil;
import com.allalix.hfs.utils.UmengEvent;
import com.allalix.yxrequest.knowledgeBase.entity.KnowledgeTimeLine;

class TimeLineAdapter extends BaseRecyclerAdapter<KnowledgeTimeLine.TimelineBean, TimeLineAdapter.TimeLineHolder> {

    /**
     * The subject id shared by every row. It chooses the row icon and goes into the extras of each
     * screen a row starts.
     */
    private int subject;

    TimeLineAdapter(Context context, int subject) {
        super(context);
        this.subject = subject;
    }

    @Override
    public void onBindViewHolder(TimeLineHolder holder, int position) {
        holder.bind(getItem(position));
    }

    @Override
    public TimeLineHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates against the parent without attaching, because RecyclerView attaches the row
        // itself.
        return new TimeLineHolder(LayoutInflater.from(context).inflate(R.layout.item_timeline_knowledge, parent, false));
    }

    class TimeLineHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_importance)
        TextView mTvImportance;

        @BindView(R.id.iv_importance)
        ImageView mIvImportance;

        @BindView(R.id.rating_bar)
        RatingBar mRatingBar;

        @BindView(R.id.tv_knowledge_name)
        TextView mTvKnowledgeName;

        @BindView(R.id.iv_practiced_badge)
        ImageView mIvPracticedBadge;

        KnowledgeTimeLine.TimelineBean bean;

        TimeLineHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The VIP icon's visibility is set once, when the holder is created, not on each bind.
            // It therefore reflects the shield state at the time the row was first made.
            if (ShieldUtil.isShielded()) {
                itemView.findViewById(R.id.iv_vip_icon).setVisibility(View.GONE);
            } else {
                itemView.findViewById(R.id.iv_vip_icon).setVisibility(View.VISIBLE);
            }

        }

        public void bind(KnowledgeTimeLine.TimelineBean bean) {
            // Kept for the click handlers, which read the knowledge id and name from the row's
            // current bean.
            this.bean = bean;
            mIvImportance.setImageResource(TimelineIconPicker.getSubjectIcon(subject));
            // The mastery level is halved for the rating bar; for example, a level of 7 shows as
            // 3.5 stars.
            mRatingBar.setRating(0.5f * bean.getMasteryLevel());
            mTvKnowledgeName.setText(bean.getKnowledgeName());
            mIvPracticedBadge.setVisibility(bean.isHasPracticed() ? View.VISIBLE : View.GONE);
            mTvImportance.setText(KnowledgeImportanceUtil.getImportanceText(bean.getImportance()));
        }

        @OnClick(R.id.btn_analyse)
        void navigateToKnowledgeDetails() {
            UmengEvent.onEvent(context, "kb_xxjd_Bzsd");

            Intent intent = new Intent(context, KnowledgeDetailActivity.class);
            intent.putExtra("subject", subject);
            intent.putExtra("knowledge_id", bean.getKnowledgeId());
            intent.putExtra("knowledge_name", bean.getKnowledgeName());
            // The detail screen gets page 0. The PK screen started below gets no page extra.
            intent.putExtra("page", 0);
            context.startActivity(intent);
        }

        @OnClick(R.id.btn_pk)
        void navigateToPk() {
            UmengEvent.onEvent(context, "kb_tbx_Blxpk");
            Intent intent = new Intent(context, PracticePkActivity.class);
            intent.putExtra("subject", subject);
            intent.putExtra("knowledge_id", bean.getKnowledgeId());
            intent.putExtra("knowledge_name", bean.getKnowledgeName());
            context.startActivity(intent);
        }
    }
}
