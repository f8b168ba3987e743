package com.allalix.hfs;

/**
 * Where a "follow the official account" request came from; getFrom() is the code sent with the
 * attention page as its "from" parameter.
 */
public enum AttentionAccountFrom {
    /** From the registration flow (study-step set-up). */
    ZC("zc"),
    /** From any other entry (H5 pages, credit tasks). */
    OTHER("other");

    private final String from;

    AttentionAccountFrom(String from) {
        this.from = from;
    }

    public String getFrom() {
        return from;
    }
}
