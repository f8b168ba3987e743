/*
 * Binds one KnowledgeContent.Content to a list row: the name as plain text, and the content string
 * parsed into latex pieces on every bind. The click listener is set once in the constructor,
 * because the holder is reused for other rows. Only image or table pieces open RaiseCommon's
 * viewer, each showing its single picture.
 */
package com.allalix.hfs.raise.practice.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.allalix.hfs.base.EasyListAdapter;
import com.allalix.hfs.raise.R;
import com.allalix.hfs.raise.common.RaiseCommon;
import com.allalix.hfs.utils.extensions.LatexUtil;
import com.allalix.latex.Latex;
import com.allalix.latex.LatexTextView;
import com.allalix.latex.LatexType;
import com.allalix.yxrequest.tikuApi.entity.KnowledgeContent;

/**
 * One text section of a knowledge point's explanation: its name and its latex content. Images
 * and tables in the content open the image viewer.
 */
public class KnowledgeExplainContentVH extends EasyListAdapter.EasyViewHolder<KnowledgeContent.Content> {

    private TextView titleView;
    private LatexTextView contentView;
    private Context context;

    public KnowledgeExplainContentVH(View itemView) {
        super(itemView);
        // Context is captured once for the click callback, which outlives any single bind.
        context = itemView.getContext();
        titleView = itemView.findViewById(R.id.content_title);
        contentView = itemView.findViewById(R.id.content_text);
        contentView.setLatexClickListener((Latex latex) -> {
            if (LatexType.IMAGE.equals(latex.getType()) || LatexType.TABLE.equals(latex.getType())) {
                RaiseCommon.previewImages(context, new String[]{latex.getContent()});
            }
        });
    }

    @Override
    public void bindData(KnowledgeContent.Content data, int position) {
        titleView.setText(data.getName());
        contentView.setLatexs(LatexUtil.INSTANCE.parseLatex(data.getContent()));
    }
}
