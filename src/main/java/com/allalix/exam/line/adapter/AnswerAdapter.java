/*
 * Shows a mixed list of QuestionsAndOriginal.Ti items in one RecyclerView, and picks the item
 * provider that draws each row from that row's question type. The constructor stores the three
 * listeners before it calls finishInitialize. That order matters because registerItemProvider, run
 * during initialisation, passes these fields into the providers it builds. Photo actions,
 * objective-option taps and the third option listener all travel out through these providers to
 * whoever built the adapter.
 */
package com.allalix.exam.line.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.MultipleItemRvAdapter;
import com.allalix.exam.line.adapter.Interface.ManagePhotoInterface;
import com.allalix.exam.line.adapter.Interface.OnClickKeguanListener;
import com.allalix.exam.line.adapter.Interface.OnClickXzOptionListener;
import com.allalix.exam.line.adapter.provider.ObjectQuestionProvider;
import com.allalix.exam.line.adapter.provider.SubjectAnswerProvider;
import com.allalix.exam.line.adapter.provider.XzTiProvider;
import com.allalix.yxrequest.online.entity.QuestionsAndOriginal;

import java.util.List;

public class AnswerAdapter extends MultipleItemRvAdapter<QuestionsAndOriginal.Ti, BaseViewHolder> {
    private OnClickKeguanListener keguanListener;

    private ManagePhotoInterface managePhotoListener;

    private OnClickXzOptionListener xzOptionListener;

    public AnswerAdapter(@Nullable List data, ManagePhotoInterface managePhotoInterface,
                         OnClickKeguanListener listener, OnClickXzOptionListener xzOptionListener) {
        super(data);
        this.keguanListener = listener;
        this.managePhotoListener = managePhotoInterface;
        this.xzOptionListener = xzOptionListener;
        finishInitialize();
    }

    /**
     * Question types 1, 2 and 3 become the same view type and anything else becomes 0. For
     * example, a type 2 question is drawn by SubjectAnswerProvider, whose viewType() is 2, and a
     * type 3 question by ObjectQuestionProvider, whose viewType() is 3.
     */
    @Override
    protected int getViewType(QuestionsAndOriginal.Ti ti) {
        switch (ti.getQuestionType()) {
            case 1:
                return 1;
            case 2:
                return 2;
            case 3:
                return 3;
            default:
                return 0;
        }
    }

    /**
     * The photo listener is shared by two providers, so both image-style rows report to the same
     * host callbacks.
     */
    @Override
    public void registerItemProvider() {
        mProviderDelegate.registerProvider(new ObjectQuestionProvider(keguanListener));
        mProviderDelegate.registerProvider(new SubjectAnswerProvider(managePhotoListener));
        mProviderDelegate.registerProvider(new XzTiProvider(managePhotoListener, xzOptionListener));
    }
}
