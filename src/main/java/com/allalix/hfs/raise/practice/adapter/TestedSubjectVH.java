/*
 * Binds one exam question row: a label joining the paper type and date, the question name, and a
 * thumbnail from the first data URL. Tapping the row opens the question detail screen and passes
 * it the whole question object.
 */
package com.allalix.hfs.raise.practice.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.allalix.hfs.base.EasyListAdapter;
import com.allalix.hfs.raise.R;
import com.allalix.hfs.raise.practice.activity.ExamQuestionDetailActivity;
import com.allalix.hfs.utils.UmengEvent;
import com.allalix.utils.GlideUtil;
import com.allalix.yxrequest.tikuApi.entity.KnowledgeInfo;

import java.util.List;

public class TestedSubjectVH extends EasyListAdapter.EasyViewHolder<KnowledgeInfo.ExamQuestion> {

    private TextView typeAndDateView;
    private TextView nameView;
    private ImageView imageView;
    private Context context;
    private View rootView;

    public TestedSubjectVH(View itemView) {
        super(itemView);
        context = itemView.getContext();
        this.rootView = itemView;
        typeAndDateView = itemView.findViewById(R.id.examTypeAndDate);
        nameView = itemView.findViewById(R.id.name);
        imageView = itemView.findViewById(R.id.image);
    }

    @Override
    protected void bindData(KnowledgeInfo.ExamQuestion examQuestion, int position) {
        // The type and date are joined with no separator between them.
        typeAndDateView.setText(examQuestion.getPaperType() + examQuestion.getPaperDate());
        nameView.setText(examQuestion.getName());
        // An empty URL list falls back to an empty string for the image. The colour and
        // placeholder drawable are passed unchanged to GlideUtil.
        List<String> urls = examQuestion.getDataUrls();
        GlideUtil.loadImage(context, urls.size() > 0 ? urls.get(0) : "", ContextCompat.getColor(context, R.color.c13_a93),
                R.drawable.placeholder_score, imageView);
        // The listener captures this bind's examQuestion and replaces the listener left over from
        // the row's earlier use.
        rootView.setOnClickListener(v -> {
            UmengEvent.onEvent(context, "kb_zsdxq_yktm_Bdjtm");
            Intent intentTo = new Intent(context, ExamQuestionDetailActivity.class);
            // Putting the object into an intent extra requires ExamQuestion to be Serializable or
            // Parcelable.
            intentTo.putExtra("exam_question", examQuestion);
            context.startActivity(intentTo);
        });
    }
}
