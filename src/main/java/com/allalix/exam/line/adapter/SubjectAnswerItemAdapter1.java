/*
 * Draws the image grid for one answer, with an overlay for each tile's upload state and a
 * selection mode for deleting. The last position is always drawn as the add tile, whatever its
 * string holds. Every other position shows its image, along with either a selection icon in
 * deleteMode or a status cover taken from answerImages at the same index. Owners feed in the
 * selection and the image list through the setters and receive taps on the upload, image, select
 * and failure views as child clicks.
 */
package com.allalix.exam.line.adapter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.allalix.exam.R;
import com.allalix.utils.GlideUtil;
import com.allalix.utils.glide.GlideCustomCircleTransform;
import com.allalix.yxrequest.online.entity.QuestionsAndOriginal;

import java.util.ArrayList;
import java.util.List;

public class SubjectAnswerItemAdapter1 extends BaseQuickAdapter<String, BaseViewHolder> {
    public boolean deleteMode = false;

    public List<String> selectedIndexes = new ArrayList<>();

    public List<QuestionsAndOriginal.AnswerImage> answerImages = new ArrayList<>();

    public SubjectAnswerItemAdapter1(@Nullable List<String> data, int res) {
        super( res, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, String item) {
        // The upload status defaults to 0 whenever answerImages has no entry at this position. For
        // example, with three images and position 3 the status stays 0.
        int position = helper.getAdapterPosition();
        int sendStatue = 0;
        if (position <= answerImages.size() - 1) {
            sendStatue = answerImages.get(position).getUploadStatus();
        }
        View imageCover = helper.getView(R.id.imageCover);
        View uploadCover = helper.getView(R.id.uploadCover);
        View imageSelectedCover = helper.getView(R.id.imageSelectedCover);
        View flUploadFailure = helper.getView(R.id.flUploadFailure);
        View flUploading = helper.getView(R.id.flUploading);
        ImageView ivSelect = helper.getView(R.id.ivSelectIcon);

        View llUpload = helper.getView(R.id.llUpload);
        ImageView ivAndwer = helper.getView(R.id.ivAndwer);

        //初始化数据
        ivAndwer.setVisibility(View.GONE);
        llUpload.setVisibility(View.GONE);
        ivSelect.setVisibility(View.GONE);
        flUploadFailure.setVisibility(View.GONE);
        flUploading.setVisibility(View.GONE);
        imageCover.setVisibility(View.GONE);
        imageSelectedCover.setVisibility(View.GONE);
        uploadCover.setVisibility(View.GONE);

        //添加按钮的无编辑和删除
        if (position == mData.size() - 1) {
            // In deleteMode the add tile is hidden so that it cannot be picked along with the
            // images.
            if (deleteMode)
                helper.itemView.setVisibility(View.GONE);
            else
                helper.itemView.setVisibility(View.VISIBLE);
            llUpload.setVisibility(View.VISIBLE);
        } else {
            // An empty string loads nothing and clears the picture a reused holder may still show.
            RequestOptions requestOptions = new RequestOptions()
                    .transforms(new CenterCrop(), new GlideCustomCircleTransform(mContext, 4, 15))
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
            if (!TextUtils.isEmpty(item))
                GlideUtil.loadImage(mContext, item, ivAndwer, requestOptions);
            else
                Glide.with(mContext).clear(ivAndwer);
            ivAndwer.setVisibility(View.VISIBLE);
            helper.itemView.setVisibility(View.VISIBLE);
            // In deleteMode no upload-state cover is shown, only the selection cover and icon.
            if (deleteMode) { //删除模式
                imageSelectedCover.setVisibility(View.VISIBLE);
                //选框样式
                ivSelect.setVisibility(View.VISIBLE);
                //选中样式
                if (selectedIndexes.contains("" + position))
                    ivSelect.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.zxdtk_icon_xz));
                else
                    ivSelect.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.zxdtk_icon_xz_default));
            } else {  //非删除模式
                //默认状态
                if (sendStatue == 0)
                    imageCover.setVisibility(View.VISIBLE);
                //正在发送状态处理
                if (sendStatue == 2) {
                    uploadCover.setVisibility(View.VISIBLE);
                    flUploading.setVisibility(View.VISIBLE);
                }
                //发送失败
                if (sendStatue == 1) {
                    uploadCover.setVisibility(View.VISIBLE);
                    flUploadFailure.setVisibility(View.VISIBLE);
                }
            }
        }

        // flUploadFailure is registered so that a tap on a failed tile can start a retry in the
        // owner.
        helper.addOnClickListener(R.id.llUpload, R.id.ivAndwer, R.id.ivSelectIcon, R.id.flUploadFailure);
    }

    /**
     * Keeps the caller's list reference, and convert reads it by adapter position.
     */
    public void setAnswerImages(List<QuestionsAndOriginal.AnswerImage> answerImages) {
        this.answerImages = answerImages;
    }

    /**
     * Keeps the caller's list reference. BaseImageProvider passes the bean's own indexes list, so
     * a toggle there is seen here without another call.
     */
    public void setSelectedIndexes(List<String> selectedIndexes) {
        this.selectedIndexes = selectedIndexes;
    }

}
