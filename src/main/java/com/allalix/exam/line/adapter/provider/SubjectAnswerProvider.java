/*
 * Binds a subjective answer row using the shared image-grid behaviour of BaseImageProvider, with
 * item_imag tiles, and then sets the question number label from the bean's name.
 */
package com.allalix.exam.line.adapter.provider;

import android.support.annotation.NonNull;

import com.chad.library.adapter.base.BaseViewHolder;
import com.allalix.exam.R;
import com.allalix.exam.line.adapter.Interface.ManagePhotoInterface;
import com.allalix.yxrequest.online.entity.QuestionsAndOriginal;

public class SubjectAnswerProvider extends BaseImageProvider<QuestionsAndOriginal.ZhuguantiBean> {

    public SubjectAnswerProvider(ManagePhotoInterface listener) {
        super(listener);
    }

    /**
     * View type 2 matches the value getViewType gives to question type 2.
     */
    @Override
    public int viewType() {
        return 2;
    }

    @Override
    public int layout() {
        return R.layout.item_online_answer_subject;
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_imag;
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, QuestionsAndOriginal.ZhuguantiBean data, int position) {
        // The image grid and edit label are bound by the base class before the label text is set.
        super.convert(helper, data, position);

        helper.setText(R.id.tvQuestionNum, data.getName());
    }
}
