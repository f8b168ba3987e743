/*
 * Models a dialog as a list of turns, each pairing a speaker string with its own list of
 * EnglishFollowReadSentenceDetail sentences; every value is read through getters only.
 */
package com.allalix.yxrequest.tikuApi.entity;

import java.io.Serializable;
import java.util.List;

public class EnglishFollowReadDialogDetail implements Serializable {
    /**
     * No default is assigned, so getDialog returns null rather than an empty list when no turns
     * were supplied.
     */
    private List<EnglishFollowReadDialogDetail.EnglishFollowReadDetail> dialog;

    public List<EnglishFollowReadDialogDetail.EnglishFollowReadDetail> getDialog() {
        return dialog;
    }

    /**
     * One turn of the dialog: the speaker label plus the sentences spoken in that turn, kept in
     * list order.
     */
    public static class EnglishFollowReadDetail implements Serializable {
        private List<EnglishFollowReadSentenceDetail> sentences;
        private String speaker;

        public List<EnglishFollowReadSentenceDetail> getSentences() {
            return sentences;
        }

        public String getSpeaker() {
            return speaker;
        }
    }
}
