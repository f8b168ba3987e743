/*
 * Binds a question row that holds a grid of answer images, together with an edit label that
 * switches the grid between normal mode and delete mode. Each bind builds a new
 * SubjectAnswerItemAdapter1 from the bean's images and hands it the bean's indexes list as the
 * live selection. Grid taps go to ManagePhotoInterface, as add, retry or view requests, or toggle
 * a tile's selection. The edit label goes from "编辑" to "删除" mode on the first tap, and on the
 * second tap sends the selected positions to deletePhoto, straight away or through a confirm
 * dialog, and then returns to "编辑".
 */
package com.allalix.exam.line.adapter.provider;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.allalix.exam.R;
import com.allalix.exam.line.adapter.Interface.ManagePhotoInterface;
import com.allalix.exam.line.adapter.SubjectAnswerItemAdapter1;
import com.allalix.utils.ListUtils;
import com.allalix.yxdnaui.AfdDialogsKt;
import com.allalix.yxrequest.online.entity.CommonAnswerImage;
import com.allalix.yxrequest.online.entity.QuestionsAndOriginal;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

public abstract class BaseImageProvider<I extends CommonAnswerImage> extends BaseItemProvider<I, BaseViewHolder> {

    protected ManagePhotoInterface managePhotoListener;

    public BaseImageProvider(ManagePhotoInterface managePhotoListener) {
        this.managePhotoListener = managePhotoListener;
    }


    @Override
    public void convert(@NonNull BaseViewHolder helper, I data, int position) {
        RecyclerView rvImag = helper.getView(R.id.rvImag);
        TextView tvEdit = helper.getView(R.id.tvEdit);

        // stringList is the bean's own indexes list, so selections survive a rebind and are
        // cleared in place after a delete.
        List<String> stringList = data.indexes;
        List<String> imageData = new ArrayList<>();

        List<QuestionsAndOriginal.AnswerImage> answerImageList = data.getAnswerImageList();
        // The remote URL is used in preference to the local file path. An image that has neither
        // is left out of imageData.
        for (QuestionsAndOriginal.AnswerImage answerImage : answerImageList) {
            if (!TextUtils.isEmpty(answerImage.getUrl())) {
                imageData.add(answerImage.getUrl());
            } else if (!TextUtils.isEmpty(answerImage.getFilePath())) {
                imageData.add(answerImage.getFilePath());
            }
        }

        // The tile layout comes from the subclass through getItemLayoutId.
        SubjectAnswerItemAdapter1 adapter = new SubjectAnswerItemAdapter1(imageData, getItemLayoutId());
        adapter.setSelectedIndexes(stringList);
        adapter.setAnswerImages(answerImageList);
        SubjectAnswerItemAdapter1 imageAdapter = adapter;

        // Inside this listener i is the tile position in the grid, while position is the outer
        // row's position in the question list.
        adapter.setOnItemChildClickListener((adapter1, view, i) -> {
            if (view.getId() == R.id.llUpload) {
                if (managePhotoListener != null)
                    managePhotoListener.baseAddPic(data.getQuestionType(), position, i, data.getIdentif());
            } else if (view.getId() == R.id.ivSelectIcon) {
                ImageView ivSelect = (ImageView) view;
                //切换选中状态并设置选中样式
                if (stringList.contains(i + "")) {
                    stringList.remove(i + "");
                    ivSelect.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.zxdtk_icon_xz_default));
                } else {
                    stringList.add(i + "");
                    ivSelect.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.zxdtk_icon_xz));
                }

                //更新选项
                imageAdapter.setSelectedIndexes(stringList);
            } else if (view.getId() == R.id.flUploadFailure) {
                // Retry sends the same row and tile positions as an add, so the host can find the
                // failed image.
                if (managePhotoListener != null)
                    managePhotoListener.uploadAgain(data.getQuestionType(), position, i, data.getIdentif());
            } else if (view.getId() == R.id.ivAndwer) {
                if (managePhotoListener != null)
                    managePhotoListener.scannerImage(adapter1.getData(), i);
            }
        });

        // The label colour is set before the mode flag so that it matches data.operate on every
        // rebind.
        updateTextColor(tvEdit, imageData, data.operate);
        //设置删除模式
        adapter.deleteMode = data.operate.equals("删除");

        //设置编辑文本监听
        tvEdit.setOnClickListener(v -> {
            // With no images, or only the "添加图片" placeholder, there is nothing to edit. The tap
            // only greys the label and leaves the mode unchanged.
            if (ListUtils.isEmpty(imageData) || (imageData.size() == 1 && imageData.get(0).equals("添加图片"))) {
                tvEdit.setTextColor(ContextCompat.getColor(mContext, R.color.c26));
                return;
            }
            // The first tap only switches to delete mode and redraws the grid so that the
            // selection icons appear.
            if (data.operate.equals("编辑")) {//进入删除模式
                data.operate = "删除";
                imageAdapter.deleteMode = true;
                imageAdapter.notifyDataSetChanged();
            } else {//删除选中的图片
                // When ListUtils.isEmpty(stringList) holds, deletion goes straight to the listener.
                // Otherwise it waits for the dialog's "删除" button.
                if (ListUtils.isEmpty(stringList)) {
                    if (managePhotoListener != null)
                        managePhotoListener.deletePhoto(data.getQuestionType(), data.getIdentif(), position, stringList);
                    data.operate = "编辑";
                    imageAdapter.deleteMode = false;
                    data.indexes.clear();
                } else {
                    // The dialog call casts mContext to Activity, so this provider must be hosted
                    // by an Activity context.
                    AfdDialogsKt.dialog1b((Activity) mContext, view1 -> {
                        view1.setDialogTitle("删除该图片？");
                        view1.setContent("图片删除后需要重新上传");
                        view1.setNegativeButton("取消", true, dialog -> {
                            dialog.dismiss();
                            return Unit.INSTANCE;
                        });
                        view1.setPositiveButton("删除", true, dialog -> {
                            if (managePhotoListener != null)
                                managePhotoListener.deletePhoto(data.getQuestionType(), data.getIdentif(), position, stringList);
                            // These resets run later, when the user confirms, which is after the
                            // text and colour update below has already run.
                            data.operate = "编辑";
                            imageAdapter.deleteMode = false;
                            data.indexes.clear();
                            return Unit.INSTANCE;
                        });
                        return Unit.INSTANCE;
                    }).show();
                }
            }
            // On the dialog path data.operate is still "删除" at this point, so the label changes
            // only on a later bind.
            tvEdit.setText(data.operate);
            updateTextColor(tvEdit, imageData, data.operate);
        });
        //设置编辑内容
        tvEdit.setText(data.operate);

        // A four-column grid whose vertical scrolling is turned off, so the outer list does the
        // scrolling.
        rvImag.setLayoutManager(new GridLayoutManager(mContext, 4) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        rvImag.setAdapter(adapter);
    }

    /**
     * The label is grey (c26) when there are no real images, r25 in "删除" mode and c23 otherwise.
     */
    private void updateTextColor(TextView textView, List<String> imageData, String option) {
        if (ListUtils.isEmpty(imageData) || (imageData.size() == 1 && imageData.get(0).equals("添加图片"))) {
            textView.setTextColor(ContextCompat.getColor(mContext, R.color.c26));
        } else if (option.equals("删除")) {
            textView.setTextColor(ContextCompat.getColor(mContext, R.color.r25));
        } else {
            textView.setTextColor(ContextCompat.getColor(mContext, R.color.c23));
        }
    }

    /**
     * The layout id for each image tile, passed to SubjectAnswerItemAdapter1.
     */
    protected abstract int getItemLayoutId();
}
