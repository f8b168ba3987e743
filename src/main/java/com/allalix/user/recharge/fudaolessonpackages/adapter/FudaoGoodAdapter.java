/*
 * Turns a list of lesson packages into image tiles with one highlighted index, held in
 * selectedPosition and starting at 0, so the first tile is highlighted at the start.
 * setSelectedPosition moves the index and rebinds only the old and new rows. onBindViewHolder
 * draws the chosen tile in color with its bottom bar shown and the others in grayscale with the
 * bar hidden.
 */
package com.allalix.user.recharge.fudaolessonpackages.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.allalix.hfs.base.BaseRecyclerAdapter;
import com.allalix.user.R;
import com.allalix.utils.GlideUtil;
import com.allalix.utils.glide.GlideCustomCircleTransform;
import com.allalix.utils.glide.GrayscaleTransformation;
import com.allalix.yxrequest.payments.entity.FudaoGoodList;

public class FudaoGoodAdapter extends BaseRecyclerAdapter<FudaoGoodList.FudaoLessonPackage, FudaoGoodAdapter.FudaoGoodViewHolder> {

    /**
     * Index of the highlighted tile; getSelectedItem reads the package at this same index.
     */
    private int selectedPosition = 0;

    public FudaoGoodAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(FudaoGoodViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        FudaoGoodList.FudaoLessonPackage fudaoGood = getItem(position);

        // New transforms are made on each bind, and this rounded one is applied in both branches,
        // so every tile has the same shape.
        GlideCustomCircleTransform glideCustomCircleTransform = new GlideCustomCircleTransform(context, 5, 15);
        GrayscaleTransformation grayscaleTransformation = new GrayscaleTransformation();

        if (selectedPosition == position) {
            // A recycled holder may still carry a color filter, so the selected tile clears it.
            holder.goodImage.clearColorFilter();
            holder.bottomView.setVisibility(View.VISIBLE);
            GlideUtil.loadImage(context,fudaoGood.getSelectedPicture(),R.drawable.order_a_selected,holder.goodImage,glideCustomCircleTransform);
        } else {
            holder.bottomView.setVisibility(View.GONE);
            // The same picture is loaded here; only the added grayscale transform makes the tile
            // gray.
            GlideUtil.loadImageWithTransforms(context,fudaoGood.getSelectedPicture(),R.drawable.order_a_selected,holder.goodImage,glideCustomCircleTransform,grayscaleTransformation);
        }
    }

    public void setSelectedPosition(int currentSelectedPosition) {
        if (selectedPosition != currentSelectedPosition) {
            int lastSelectedPosition = selectedPosition;
            selectedPosition = currentSelectedPosition;
            // Moving from 0 to 3 rebinds just rows 0 and 3, turning the old tile gray and the new
            // one highlighted.
            notifyItemChanged(lastSelectedPosition);
            notifyItemChanged(selectedPosition);
        }
    }

    public FudaoGoodList.FudaoLessonPackage getSelectedItem(){
        return getItem(selectedPosition);
    }

    @Override
    public FudaoGoodViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FudaoGoodViewHolder(LayoutInflater.from(context).inflate(R.layout.item_fudao_good, parent, false));
    }

    public class FudaoGoodViewHolder extends RecyclerView.ViewHolder {
        ImageView goodImage;
        View bottomView;

        public FudaoGoodViewHolder(View itemView) {
            super(itemView);
            goodImage = itemView.findViewById(R.id.iv_good);
            bottomView = itemView.findViewById(R.id.v_bottom);
        }
    }
}
