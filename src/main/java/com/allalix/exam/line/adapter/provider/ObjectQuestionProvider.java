/*
 * Binds an objective question row. The base class fills in the name and the options grid, and this
 * class then sets the number label, the name block that the identify flag shows or hides, and a
 * view that is hidden on the first row only.
 */
package com.allalix.exam.line.adapter.provider;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.allalix.exam.R;
import com.allalix.exam.line.adapter.Interface.OnClickKeguanListener;
import com.allalix.yxrequest.online.entity.QuestionsAndOriginal;

public class ObjectQuestionProvider extends BaseOptionsProvider<QuestionsAndOriginal.KeguantiBean.QuestionsBean> {
    public ObjectQuestionProvider(OnClickKeguanListener keguanListener) {
        super(keguanListener);
    }

    @Override
    public int layout() {
        return R.layout.item_online_question_object;
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_object_option;
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, QuestionsAndOriginal.KeguantiBean.QuestionsBean data, int position) {
        // super.convert runs first so the name and options grid are bound before the extra views
        // here.
        super.convert(helper, data, position);

        LinearLayout llName = helper.getView(R.id.llName);
        TextView tv_container = helper.getView(R.id.tv_container);

        if (data.getIdentify().isShowName())
            llName.setVisibility(View.VISIBLE);
        else llName.setVisibility(View.GONE);

        // tv_container is hidden only at position 0 and shown on every later row.
        if (position == 0)
            tv_container.setVisibility(View.GONE);
        else tv_container.setVisibility(View.VISIBLE);

        // The number label comes from the identify's keguan name, not from the question name.
        helper.setText(R.id.tvQuestionNum, data.getIdentify().getKeguanName());
    }

    /**
     * Gives the same view type 3 as the base class, so question type 3 rows are drawn by this
     * class.
     */
    @Override
    public int viewType() {
        return 3;
    }
}
