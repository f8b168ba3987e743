/*
 * Binds one English sentence per row, showing its text, explanation and translation, and answers
 * each per-row hook directly from the item at the given position. The audio URL, id and text come
 * from that item. A result is stored on the item and the row is rebound so it can show the result.
 * Each hook guards only a null or empty list, so position must be a valid index; an empty list
 * yields null, or -1 for the record id.
 */
package com.allalix.hfs.englishfollowread.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.allalix.hfs.knowledge.R;
import com.allalix.yxrequest.tikuApi.entity.EnglishFollowReadAudioResult;
import com.allalix.yxrequest.tikuApi.entity.EnglishFollowReadSentenceDetail;

import java.util.List;

public class EnglishFollowReadItemSentenceAdapter
        extends EnglishFollowReadItemBaseAdapter<EnglishFollowReadSentenceDetail> {

    public EnglishFollowReadItemSentenceAdapter(Context context) {
        super(context);
    }

    @Override
    protected EnglishFollowReadItemBaseViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout
                        .layout_english_follow_read_sentence_item,
                parent, false);
        return new SentenceItemViewHolder(view);
    }

    @Override
    protected void bindExtraViews(EnglishFollowReadItemBaseViewHolder holder, int position) {
        SentenceItemViewHolder sentenceHolder = (SentenceItemViewHolder) holder;
        EnglishFollowReadSentenceDetail item = items.get(position);
        sentenceHolder.contentTv.setText(item.getText());
        sentenceHolder.explanationTv.setText(item.getExplanation());
        sentenceHolder.translateTv.setText(item.getTranslation());
    }

    @Override
    protected String getAudioPath(int position) {
        if (items == null || items.size() == 0) {
            return null;
        }
        // Returns whatever audio URL the item holds; this may be null.
        return items.get(position).getAudioUrl();
    }

    @Override
    protected long getRecordId(int position) {
        if (items == null || items.size() == 0) {
            return -1;
        }
        return items.get(position).getId();
    }

    @Override
    protected String getItemName(int position) {
        if (items == null || items.size() == 0) {
            return null;
        }
        return items.get(position).getText();
    }

    @Override
    protected void setResult2(EnglishFollowReadAudioResult result, int position) {
        if (items == null || items.size() == 0) {
            return;
        }
        // Stores the result on the item first, so the rebind that notifyItemChanged triggers reads
        // the new result.
        items.get(position).setResult(result);
        notifyItemChanged(position);
    }

    @Override
    protected EnglishFollowReadAudioResult getResult2(int position) {
        if (items == null || items.size() == 0) {
            return null;
        }
        return items.get(position).getResult();
    }

    @Override
    protected String getType() {
        // Returns the same type string as the dialog adapter, so both kinds of row report
        // "eng_sentence".
        return "eng_sentence";
    }

    /**
     * Looks up the three text views once for each inflated row, so binding only sets their text.
     */
    private class SentenceItemViewHolder extends EnglishFollowReadItemBaseViewHolder {

        private TextView contentTv;
        private TextView explanationTv;
        private TextView translateTv;

        public SentenceItemViewHolder(View itemView) {
            super(itemView);
            contentTv = itemView.findViewById(R.id.content_tv);
            translateTv = itemView.findViewById(R.id.translate_content_tv);
            explanationTv = itemView.findViewById(R.id.explanation_content_tv);
        }

    }

}
