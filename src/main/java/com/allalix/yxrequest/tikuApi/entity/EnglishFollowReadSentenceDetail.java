/*
 * Describes one sentence to read aloud: its text, translation, explanation, audio link and int id,
 * plus a result slot that can be replaced through setResult while every other field is read-only.
 */
package com.allalix.yxrequest.tikuApi.entity;

import java.io.Serializable;

public class EnglishFollowReadSentenceDetail implements Serializable {
    private String audioUrl;
    private String explanation;
    private int id;
    /**
     * The only mutable field; it stays null until setResult stores an
     * EnglishFollowReadAudioResult, so callers of getResult must handle null.
     */
    private EnglishFollowReadAudioResult result;
    private String text;
    private String translation;

    public String getAudioUrl() {
        return audioUrl;
    }

    public String getExplanation() {
        return explanation;
    }

    public int getId() {
        return id;
    }

    public EnglishFollowReadAudioResult getResult() {
        return result;
    }

    public String getText() {
        return text;
    }

    public String getTranslation() {
        return translation;
    }

    /**
     * Stores the given reference as is and overwrites any earlier result instead of merging with
     * it.
     */
    public void setResult(EnglishFollowReadAudioResult result) {
        this.result = result;
    }
}
