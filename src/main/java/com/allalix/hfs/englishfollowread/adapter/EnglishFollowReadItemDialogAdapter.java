/*
 * Builds rows for a dialog, where each row is one speaker turn with several sentences, and creates
 * the sentence views on each bind. A checked row shows every sentence with its translation and
 * highlights the sentence whose id equals playingId. An unchecked row shows only the first
 * sentence, without its translation. The audio, name and result hooks look up the row's sentence
 * whose id matches playingId, and the record-id hook returns playingId itself, so all of them act
 * on whichever sentence was last picked by a tap or by the default-to-first rule in
 * bindExtraViews.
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
import com.allalix.yxrequest.tikuApi.entity.EnglishFollowReadDialogDetail;
import com.allalix.yxrequest.tikuApi.entity.EnglishFollowReadSentenceDetail;

import java.util.List;

/**
 * Each row item is one speaker turn; its sentences are told apart by id, compared against the
 * shared playingId.
 */
public class EnglishFollowReadItemDialogAdapter
        extends EnglishFollowReadItemBaseAdapter<EnglishFollowReadDialogDetail.EnglishFollowReadDetail> {

    public EnglishFollowReadItemDialogAdapter(Context context) {
        super(context);
    }

    @Override
    protected EnglishFollowReadItemBaseViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_english_follow_read_dialog_item,
                parent, false);
        return new DialogItemViewHolder(view);
    }

    @Override
    protected void bindExtraViews(final EnglishFollowReadItemBaseViewHolder holder, int position) {
        EnglishFollowReadDialogDetail.EnglishFollowReadDetail item = items.get(position);
        final DialogItemViewHolder dialogHolder = (DialogItemViewHolder) holder;

        // Both branches clear the container first, because a recycled holder still carries the
        // sentence views of the row it showed before, and without this they would pile up.
        boolean checked = checkedMap.get(position);
        if (checked) {
            dialogHolder.sentenceContainer.removeAllViews();
            List<EnglishFollowReadSentenceDetail> sentenceDetailList = item.getSentences();
            if (sentenceDetailList != null && sentenceDetailList.size() > 0) {
                // While nothing is playing, each bind of a checked row resets the selection to its
                // first sentence: ids 11, 12, 13 give playingId 11. Once a tap sets isPlaying, the
                // tapped id survives rebinds.
                if (!isPlaying) {
                    // 默认播放第一条句子
                    playingId = sentenceDetailList.get(0).getId();
                }
                for (int i = 0; i < sentenceDetailList.size(); i++) {
                    final EnglishFollowReadSentenceDetail sentenceDetail = sentenceDetailList.get(i);
                    View view = LayoutInflater.from(context).inflate(R.layout
                                    .layout_english_follow_read_dialog_sentence_item,
                            null);
                    TextView contentTv = view.findViewById(R.id.content_tv);
                    TextView translateTv = view.findViewById(R.id.translate_content_tv);
                    contentTv.setText(sentenceDetail.getText());
                    translateTv.setText(sentenceDetail.getTranslation());
                    // The selected sentence gets colour r17 and all the others get r12, so exactly
                    // one sentence is highlighted when playingId belongs to this row.
                    if (playingId == sentenceDetail.getId()) {
                        contentTv.setTextColor(context.getResources()
                                .getColor(R.color.r17));
                    } else {
                        contentTv.setTextColor(context.getResources()
                                .getColor(R.color.r12));
                    }
                    contentTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Ignoring taps while isRecording is set keeps playingId unchanged
                            // during a recording, since the audio, record-id and result hooks all
                            // read it.
                            if (isRecording) {
                                return;
                            }
                            isPlaying = true;
                            playingId = sentenceDetail.getId();
                            // The position is read at click time rather than captured at bind
                            // time, because the holder may have moved since it was bound.
                            notifyItemChanged(dialogHolder.getAdapterPosition());
                        }
                    });
                    dialogHolder.sentenceContainer.addView(view);
                }
            }

        } else {
            // A collapsed row previews only the first sentence, with its translation hidden and no
            // tap handler.
            dialogHolder.sentenceContainer.removeAllViews();
            // 获取第一条句子
            List<EnglishFollowReadSentenceDetail> previewList = item.getSentences();
            if (previewList != null && previewList.size() > 0) {
                EnglishFollowReadSentenceDetail sentenceDetail = previewList.get(0);
                View view = LayoutInflater.from(context).inflate(R.layout
                                .layout_english_follow_read_dialog_sentence_item,
                        null);
                TextView contentTv = view.findViewById(R.id.content_tv);
                TextView translateTv = view.findViewById(R.id.translate_content_tv);
                contentTv.setText(sentenceDetail.getText());
                translateTv.setVisibility(View.GONE);
                dialogHolder.sentenceContainer.addView(view);
            }
        }

        // The speaker name is followed by a full-width colon.
        dialogHolder.speakerTv.setText(item.getSpeaker() + "：");

    }

    @Override
    protected String getAudioPath(int position) {
        // Finds the sentence in this row whose id equals playingId and returns its audio URL. It
        // returns null when the list is empty, when nothing is selected (-1), when the row has no
        // sentences, or when the selected id belongs to another row. Only an empty list is
        // guarded, so position must be a valid index.
        if (items == null || items.size() == 0) {
            return null;
        }
        if (playingId == -1) {
            return null;
        }
        List<EnglishFollowReadSentenceDetail> sentenceDetailList = items.get(position)
                .getSentences();
        if (sentenceDetailList == null || sentenceDetailList.size() == 0) {
            return null;
        }
        for (int i = 0; i < sentenceDetailList.size(); i++) {
            EnglishFollowReadSentenceDetail detail = sentenceDetailList.get(i);
            if (detail.getId() == playingId) {
                return detail.getAudioUrl();
            }
        }
        return null;
    }

    @Override
    protected long getRecordId(int position) {
        if (items == null || items.size() == 0) {
            return -1;
        }
        // This ignores position and does not check that playingId belongs to that row, so it may
        // return -1 even when the list is not empty.
        return playingId;
    }

    @Override
    protected String getItemName(int position) {
        // Uses the same lookup as getAudioPath but yields the selected sentence's text.
        if (items == null || items.size() == 0) {
            return null;
        }
        if (playingId == -1) {
            return null;
        }
        List<EnglishFollowReadSentenceDetail> sentenceDetailList = items.get(position)
                .getSentences();
        if (sentenceDetailList == null || sentenceDetailList.size() == 0) {
            return null;
        }
        for (int i = 0; i < sentenceDetailList.size(); i++) {
            EnglishFollowReadSentenceDetail detail = sentenceDetailList.get(i);
            if (detail.getId() == playingId) {
                return detail.getText();
            }
        }
        return null;
    }

    @Override
    protected void setResult2(EnglishFollowReadAudioResult result, int position) {
        if (items == null || items.size() == 0) {
            return;
        }
        if (playingId == -1) {
            return;
        }
        List<EnglishFollowReadSentenceDetail> sentenceDetailList = items.get(position)
                .getSentences();
        if (sentenceDetailList == null || sentenceDetailList.size() == 0) {
            return;
        }
        // Every sentence in the row with a matching id receives the result. The row is rebound
        // even when no sentence matched.
        for (int i = 0; i < sentenceDetailList.size(); i++) {
            EnglishFollowReadSentenceDetail detail = sentenceDetailList.get(i);
            if (detail.getId() == playingId) {
                detail.setResult(result);
            }
        }
        notifyItemChanged(position);
    }

    @Override
    protected EnglishFollowReadAudioResult getResult2(int position) {
        if (items == null || items.size() == 0) {
            return null;
        }
        if (playingId == -1) {
            return null;
        }
        List<EnglishFollowReadSentenceDetail> sentenceDetailList = items.get(position)
                .getSentences();
        if (sentenceDetailList == null || sentenceDetailList.size() == 0) {
            return null;
        }
        for (int i = 0; i < sentenceDetailList.size(); i++) {
            EnglishFollowReadSentenceDetail detail = sentenceDetailList.get(i);
            if (detail.getId() == playingId) {
                return detail.getResult();
            }
        }
        return null;
    }

    @Override
    protected String getType() {
        // Returns the same type string as the sentence adapter.
        return "eng_sentence";
    }

    /**
     * Holds the speaker label and the container that bindExtraViews fills with sentence views.
     */
    private class DialogItemViewHolder extends EnglishFollowReadItemBaseViewHolder {

        private TextView speakerTv;
        private LinearLayout sentenceContainer;

        public DialogItemViewHolder(View itemView) {
            super(itemView);
            speakerTv = itemView.findViewById(R.id.speaker_tv);
            sentenceContainer = itemView.findViewById(R.id.dialog_item_container_ll);
        }

    }

}
