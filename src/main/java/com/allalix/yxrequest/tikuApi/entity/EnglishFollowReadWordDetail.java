/*
 * Describes one word to read aloud, with its text, phonetic, translation, category, audio link and
 * long id, plus a result slot that setResult can replace while every other field is read-only.
 */
package com.allalix.yxrequest.tikuApi.entity;

import java.io.Serializable;

public class EnglishFollowReadWordDetail implements Serializable {
    private String audioUrl;
    private String category;
    /**
     * A long here, while the sentence type keeps its id as an int, so moving an id between the two
     * needs a narrowing cast.
     */
    private long id;
    private String phonetic;
    /**
     * Null until setResult assigns it; each call replaces the previous result outright.
     */
    private EnglishFollowReadAudioResult result;
    private String text;
    private String translation;

    public String getAudioUrl() {
        return audioUrl;
    }

    public String getCategory() {
        return category;
    }

    public long getId() {
        return id;
    }

    public String getPhonetic() {
        return phonetic;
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

    public void setResult(EnglishFollowReadAudioResult result) {
        this.result = result;
    }
}
