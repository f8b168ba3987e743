/*
 * Fills a list row with one chip per weak knowledge point inside a FlexboxLayout, or shows an
 * empty-state text instead. bindKnowledges rebuilds the chips on every call. The more button
 * records an analytics event and then opens the knowledge list route.
 */
package com.allalix.exam.score.growing.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.android.flexbox.FlexboxLayout;
import com.allalix.exam.R;
import com.allalix.hfs.utils.UmengEvent;
import com.allalix.utils.CommonUtils;
import com.allalix.yxrequest.raise.entity.WeakestKnowledge;

import java.util.List;

public class KnowledgesHolder extends RecyclerView.ViewHolder {
    private Context context;
    FlexboxLayout flexbox;
    TextView noKnowledgeText;
    TextView moreButton;

    public KnowledgesHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
        flexbox = (FlexboxLayout) itemView.findViewById(R.id.flexbox);
        noKnowledgeText = (TextView) itemView.findViewById(R.id.noKnowledgeTv);
        moreButton = (TextView) itemView.findViewById(R.id.more);
    }

    public void bindKnowledges(Context context, List<WeakestKnowledge> knowledges) {
        // The click handler uses the context given to the constructor, not the one passed to this
        // method.
        moreButton.setOnClickListener(v -> onMoreClick());
        // Old chips must be removed first because holders are recycled; without this, a rebind
        // would append to the previous row's chips.
        flexbox.removeAllViews();
        // Null or empty input hides both the chip area and the more button and shows the
        // empty-state text. Any other input does the reverse.
        if (CommonUtils.isEmpty(knowledges)) {
            flexbox.setVisibility(View.GONE);
            noKnowledgeText.setVisibility(View.VISIBLE);
            moreButton.setVisibility(View.GONE);
        } else {
            flexbox.setVisibility(View.VISIBLE);
            noKnowledgeText.setVisibility(View.GONE);
            moreButton.setVisibility(View.VISIBLE);
            for (int i = 0; i < knowledges.size(); i++) {
                WeakestKnowledge knowledgeBean = knowledges.get(i);
                TextView tv = createKnowledgeView(context);
                tv.setText(knowledgeBean.getName());
                flexbox.addView(tv);
            }
        }
    }

    private TextView createKnowledgeView(Context context) {
        TextView tv = new TextView(context);

        tv.setTextColor(context.getResources().getColor(R.color.c23));
        tv.setTextSize(14);
        tv.setBackgroundResource(R.drawable.bg_c29_corners_14dp);

        // Each chip is 28dp tall and as wide as its text plus 13dp padding on each side. The 10dp
        // top and right margins space chips within and between wrapped lines, with no margin on
        // the left.
        FlexboxLayout.LayoutParams params = new FlexboxLayout.LayoutParams(FlexboxLayout.LayoutParams.WRAP_CONTENT, CommonUtils.dp2px(context, 28));
        int lrPadding = CommonUtils.dp2px(context, 13);
        int margin = CommonUtils.dp2px(context, 10);
        tv.setPadding(lrPadding, 0, lrPadding, 0);
        tv.setGravity(Gravity.CENTER);

        params.setMargins(0, margin, margin, 0);

        tv.setLayoutParams(params);
        return tv;
    }

    public void onMoreClick() {

        // The event is logged with the constructor's context before navigation starts.
        UmengEvent.onEvent(context, "exam_czda_Bgdbrzsd");
        ARouter.getInstance()
                .build("/knowledge/KnowledgeListActivity")
                .navigation();
    }
}
