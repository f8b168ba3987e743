/*
 * Bundles a sentence id with catalogName, wordPk, ediaType and two audio strings, audioUrl and
 * audio. The six-argument constructor fixes all of them.
 */
package com.allalix.yxrequest.tikuApi.request;

import java.io.Serializable;

public class ReadAudioReq implements Serializable {
    private String audio;
    private String audioUrl;
    private String catalogName;
    private String ediaType;
    private long sentenceId;
    private String wordPk;

    public ReadAudioReq() {
    }

    /**
     * audioUrl and audio are the last two parameters and both are strings, so the compiler cannot
     * catch a swap.
     */
    public ReadAudioReq(long sentenceId, String catalogName, String wordPk, String ediaType, String audioUrl, String audio) {
        this.sentenceId = sentenceId;
        this.catalogName = catalogName;
        this.wordPk = wordPk;
        this.ediaType = ediaType;
        this.audioUrl = audioUrl;
        this.audio = audio;
    }
}
