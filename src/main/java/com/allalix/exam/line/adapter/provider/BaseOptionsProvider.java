/*
 * Binds a question row that shows the question name and a four-column grid of options, using a new
 * ObjectOptionItemAdapter on each bind. An option tap updates the adapter's selection according to
 * the question's policy, writes it back to the bean, redraws the grid and reports it to
 * OnClickKeguanListener. Subclasses supply the row layout and the option item layout.
 */
package com.allalix.exam.line.adapter.provider;

import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.allalix.exam.R;
import com.allalix.exam.line.adapter.Interface.OnClickKeguanListener;
import com.allalix.exam.line.adapter.ObjectOptionItemAdapter;
import com.allalix.yxrequest.online.entity.CommonOptions;

public abstract class BaseOptionsProvider<P extends CommonOptions> extends BaseItemProvider<P, BaseViewHolder> {

    protected OnClickKeguanListener keguanListener;

    public BaseOptionsProvider(OnClickKeguanListener keguanListener) {
        this.keguanListener = keguanListener;
    }

    /**
     * Defaults to view type 3, which getViewType gives to question type 3.
     */
    @Override
    public int viewType() {
        return 3;
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, P data, int position) {
        // The view with id tvOptions is used as a RecyclerView.
        RecyclerView rvOptoins = helper.getView(R.id.tvOptions);
        helper.setText(R.id.tvQuestionName, data.getName());

        ObjectOptionItemAdapter objectOptionItemAdapter = new ObjectOptionItemAdapter(data.getOptions(), data.getSelectOptions(),getItemLayoutId());
        rvOptoins.setLayoutManager(new GridLayoutManager(mContext, 4) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });

        // For policy 0, tapping an unselected option replaces the selection, and tapping the
        // selected one keeps it. Any other policy toggles the option. For example, with [A],
        // tapping B gives [B] under policy 0 and [A,B] otherwise; tapping A next gives [B] under
        // the second rule.
        objectOptionItemAdapter.setOnItemChildClickListener((adapter, view1, i) -> {
            String selectStr = (String) adapter.getData().get(i);
            ObjectOptionItemAdapter selfAdapter = (ObjectOptionItemAdapter) adapter;

            if (data.getPolicy() == 0) {//单选
                if (!selfAdapter.selectedOptions.contains(selectStr)) {
                    selfAdapter.selectedOptions.clear();
                    selfAdapter.selectedOptions.add(selectStr);
                }
            } else if (!selfAdapter.selectedOptions.contains(selectStr)) {//多选
                selfAdapter.selectedOptions.add(selectStr);
            } else {
                selfAdapter.selectedOptions.remove(selectStr);
            }

            // The bean is updated before the listener runs, so a listener that reads the bean sees
            // the new selection.
            data.setSelectOptions(selfAdapter.selectedOptions);
            selfAdapter.notifyDataSetChanged();

            if (keguanListener != null)
                keguanListener.onClickOption(data.getIdentify(), selfAdapter.selectedOptions);
        });

        rvOptoins.setAdapter(objectOptionItemAdapter);
    }

    /**
     * The layout id used for each option cell.
     */
    protected abstract int getItemLayoutId();
}
