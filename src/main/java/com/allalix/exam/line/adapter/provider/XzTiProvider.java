/*
 * Renders an either-or question group as a card with a title row, tips and a four-column grid of
 * option buttons, building on BaseImageProvider. Each bind creates a fresh ObjectOptionItemAdapter
 * from the item's options and its stored selection, so the grid always reflects the selection held
 * on the data object. A tap is first offered to the OnClickXzOptionListener. Only when the
 * listener returns true does the provider change the selection, keep it to a single choice and
 * write the list back to the item with setSelectOptions.
 */
package com.allalix.exam.line.adapter.provider;

import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.allalix.exam.R;
import com.allalix.exam.line.adapter.Interface.ManagePhotoInterface;
import com.allalix.exam.line.adapter.Interface.OnClickXzOptionListener;
import com.allalix.exam.line.adapter.ObjectOptionItemAdapter;
import com.allalix.yxrequest.online.entity.QuestionsAndOriginal;

public class XzTiProvider extends BaseImageProvider<QuestionsAndOriginal.XzAnswer> {

    /**
     * May be null, in which case the click handler below leaves every selection unchanged.
     */
    protected OnClickXzOptionListener optionListener;

    public XzTiProvider(ManagePhotoInterface managePhotoInterface, OnClickXzOptionListener optionListener) {
        super(managePhotoInterface);
        this.optionListener = optionListener;
    }


    @Override
    public int layout() {
        return R.layout.layout_xz_ti_options;
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_imag;
    }


    @Override
    public void convert(@NonNull BaseViewHolder helper, QuestionsAndOriginal.XzAnswer data, int position) {
        super.convert(helper, data, position);
        final QuestionsAndOriginal.QuestionIdentify identif = data.getIdentif();

        helper.setText(R.id.tvSelectedTip, "请任选一题解答");

        // Only the first question of a group (second index 0) shows the group name and the top
        // tip. Every later question clears the name, removes the top tip from the layout with
        // setGone and shows the no-choice tip instead.
        if (identif.getSecondIndex() == 0) {
            helper.setText(R.id.llXzName, data.getQuestionName());
            helper.setVisible(R.id.llTopTip, true);
            helper.setVisible(R.id.tvNoChoiceTip, false);
        } else {
            helper.setText(R.id.llXzName, "");
            helper.setGone(R.id.llTopTip, false);
            helper.setVisible(R.id.tvNoChoiceTip, true);
        }

        final RecyclerView tvOptions = helper.getView(R.id.tvOptions);
        // The addition happens before the string concatenation, so a second index of 2 displays
        // "3", not "21".
        helper.setText(R.id.tvQuestionName, identif.getSecondIndex() + 1 + "");

        final ObjectOptionItemAdapter adapter = new ObjectOptionItemAdapter(data.getOptions(), data.getSelectOptions(), R.layout.item_xz_option);

        // Vertical scrolling is turned off so the option grid lays out at full height inside the
        // outer list instead of scrolling on its own.
        tvOptions.setLayoutManager(new GridLayoutManager(mContext, 4) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });

        // Single choice: tapping the selected option clears it, tapping another replaces it
        adapter.setOnItemChildClickListener((baseQuickAdapter, view, position1) -> {
            String ix = (String) baseQuickAdapter.getData().get(position1);
            ObjectOptionItemAdapter optionAdapter = ((ObjectOptionItemAdapter) baseQuickAdapter);
            // The listener acts as a veto: a false return, or no listener at all, leaves both the
            // selection and the stored data untouched.
            if (optionListener != null && optionListener.OnClickXzOption(identif, position1)) {
                if (optionAdapter.selectedOptions.size() > 0) {
                    if (optionAdapter.selectedOptions.contains(ix)) {
                        optionAdapter.selectedOptions.clear();
                    } else {
                        optionAdapter.selectedOptions.clear();
                        optionAdapter.selectedOptions.add(ix);
                    }
                } else {
                    optionAdapter.selectedOptions.add(ix);
                }
                // Writing the list back to the item lets the choice survive the next rebind, which
                // builds a new adapter from data.getSelectOptions().
                data.setSelectOptions(optionAdapter.selectedOptions);
                optionAdapter.notifyDataSetChanged();
            }
        });
        tvOptions.setAdapter(adapter);

    }

    /**
     * Maps 0 through 9 to fixed strings. Any other value falls through to its decimal form plus
     * one, so 12 gives "13" and -1 gives "0".
     */
    private String toChineseNumber(int num) {
        if (num == 0) {
            return "一";
        } else if (num == 1) {
            return "二";
        } else if (num == 2) {
            return "三";
        } else if (num == 3) {
            return "四";
        } else if (num == 4) {
            return "五";
        } else if (num == 5) {
            return "六";
        } else if (num == 6) {
            return "七";
        } else if (num == 7) {
            return "八";
        } else if (num == 8) {
            return "九";
        } else if (num == 9) {
            return "十";
        } else {
            return num + 1 + "";
        }
    }


    @Override
    public int viewType() {
        return 1;
    }
}
