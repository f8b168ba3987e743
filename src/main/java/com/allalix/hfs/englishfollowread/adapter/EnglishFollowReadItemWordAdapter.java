/*
 * Binds one English word per row, showing the word, its translation, its category and its phonetic
 * text, and answers each per-row hook directly from the item at the given position. The audio URL,
 * id and word text are read straight from the item. setResult2 stores the result on the item and
 * rebinds that row, and getResult2 reads the result back. Each hook guards only a null or empty
 * list, so position must be a valid index; an empty list yields null, or -1 for the record id.
 */
package com.allalix.hfs.englishfollowread.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allalix.hfs.knowledge.R;
import com.allalix.yxrequest.tikuApi.entity.EnglishFollowReadAudioResult;
import com.allalix.yxrequest.tikuApi.entity.EnglishFollowReadWordDetail;

import java.util.List;

public class EnglishFollowReadItemWordAdapter
        extends EnglishFollowReadItemBaseAdapter<EnglishFollowReadWordDetail> {

    public EnglishFollowReadItemWordAdapter(Context context) {
        super(context);
    }

    @Override
    protected EnglishFollowReadItemBaseViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout
                        .layout_english_follow_read_word_item,
                parent, false);
        return new WordItemViewHolder(view);
    }

    @Override
    protected void bindExtraViews(EnglishFollowReadItemBaseViewHolder holder, int position) {
        WordItemViewHolder wordHolder = (WordItemViewHolder) holder;
        // The translation goes into meaningTv and the category into posTv.
        EnglishFollowReadWordDetail item = items.get(position);
        wordHolder.contentTv.setText(item.getText());
        wordHolder.meaningTv.setText(item.getTranslation());
        wordHolder.posTv.setText(item.getCategory());
        wordHolder.phoneticTv.setText(item.getPhonetic());
    }

    @Override
    protected String getAudioPath(int position) {
        if (items == null || items.size() == 0) {
            return null;
        }
        return items.get(position).getAudioUrl();
    }

    @Override
    protected long getRecordId(int position) {
        if (items == null || items.size() == 0) {
            return -1;
        }
        // The record id is the word's own id, so each row has its own id, unlike in the dialog
        // adapter where it comes from playingId.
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
        // The result is stored before notifyItemChanged so that the rebind shows it.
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
        // This is the only adapter in this package that reports "eng_word"; the other two report
        // "eng_sentence".
        return "eng_word";
    }

    /**
     * Finds the row's views by id once when the row is inflated, so bindExtraViews only has to set
     * text.
     */
    private class WordItemViewHolder extends EnglishFollowReadItemBaseViewHolder {

        private TextView contentTv;
        private TextView phoneticTv;
        private TextView posTv;
        private TextView meaningTv;
        private LinearLayout posLayout;
        private LinearLayout phoneticLayout;
        private LinearLayout meaningLayout;

        public WordItemViewHolder(View itemView) {
            super(itemView);
            contentTv = itemView.findViewById(R.id.content_tv);
            phoneticTv = itemView.findViewById(R.id.yinbiao_tv);
            phoneticLayout = itemView.findViewById(R.id.yinbiao_ll);
            posTv = itemView.findViewById(R.id.cixing_tv);
            posLayout = itemView.findViewById(R.id.cixing_ll);
            meaningTv = itemView.findViewById(R.id.ciyi_tv);
            meaningLayout = itemView.findViewById(R.id.ciyi_ll);
        }
    }

}
