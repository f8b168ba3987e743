package com.allalix.yxrequest.raise.request;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import java.io.Serializable;

public class SubmitReq implements Serializable {
    // The answers the caller hands in as JSON text, held as JSON so the body carries them as a list.
    private JsonElement responses;

    public SubmitReq() {
    }

    public SubmitReq(String arg0) {
        this.responses = new JsonParser().parse(arg0);
    }
}
