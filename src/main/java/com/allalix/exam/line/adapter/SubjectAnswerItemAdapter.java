/*
 * Shows answer images in a grid followed by a "添加图片" tile that acts as the upload button. In
 * deleteMode each tile shows a selection icon and the add tile is hidden. Which tiles look
 * selected depends on selectedIndexes, which holds tile positions as strings. Taps on the upload
 * area, the image and the selection icon are reported as child clicks.
 */
package com.allalix.exam.line.adapter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.allalix.exam.R;
import com.allalix.utils.GlideUtil;

import java.util.ArrayList;
import java.util.List;

public class SubjectAnswerItemAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public boolean deleteMode = false;

    public List<String> selectedIndexes = new ArrayList<>();

    public List<String> indexList = new ArrayList<>();

    /**
     * Unless data already holds "添加图片", the constructor appends that placeholder to both data and
     * index. index must therefore be a non-null list that can grow.
     */
    public SubjectAnswerItemAdapter(@Nullable List<String> data, @Nullable List<String> index) {
        super(R.layout.item_imag, data);
        this.indexList = index;
        if (!mData.contains("添加图片")) {
            mData.add("添加图片");
            indexList.add("添加图片");
        }
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, String item) {
        int position = helper.getAdapterPosition();
        ImageView ivSelect = helper.getView(R.id.ivSelectIcon);

        LinearLayout llUpload = helper.getView(R.id.llUpload);
        ImageView ivAndwer = helper.getView(R.id.ivAndwer);

        //初始化数据
        ivAndwer.setVisibility(View.GONE);
        llUpload.setVisibility(View.GONE);
        // Every view is hidden first because holders are reused, and each bind then shows only
        // what this tile needs.
        ivSelect.setVisibility(View.GONE);
        //选中样式
        if (selectedIndexes.contains("" + position))
            ivSelect.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.zxdtk_icon_xz));
        else
            ivSelect.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.zxdtk_icon_xz_default));

        // A tile counts as selected when its position in string form is in selectedIndexes. For
        // example, position 2 is selected if the list holds "2".
        if (deleteMode)
            ivSelect.setVisibility(View.VISIBLE);

        //添加按钮的无编辑和删除
        helper.itemView.setVisibility(View.VISIBLE);
        // The test is contains, not equals, so any string that includes "添加图片" is drawn as the add
        // tile.
        if (item.contains("添加图片")) {
            // In deleteMode the add tile disappears entirely, so only real images can be picked
            // for deletion.
            if (deleteMode)
                helper.itemView.setVisibility(View.GONE);
            llUpload.setVisibility(View.VISIBLE);
        } else {
            ivAndwer.setVisibility(View.VISIBLE);
            // Images are loaded with rounded corners, and default_logo_ad is used as the
            // placeholder drawable.
            GlideUtil.loadRoundImage(mContext, item, 4, 15, R.drawable.default_logo_ad, ivAndwer);
        }

        // The listener is registered on every bind, so the owner always receives clicks from these
        // three views.
        helper.addOnClickListener(R.id.llUpload,R.id.ivAndwer, R.id.ivSelectIcon);
    }

    /**
     * Stores the caller's list itself, so later changes to that list show up on the next redraw.
     */
    public void setSelectedIndexes(List<String> selectedIndexes) {
        this.selectedIndexes = selectedIndexes;
    }

    public void setIndexList(List<String> indexList) {
        this.indexList = indexList;
    }

}
