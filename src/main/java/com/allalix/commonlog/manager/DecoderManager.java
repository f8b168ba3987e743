/*
 * Stores Decoder instances under string keys so they can be registered once and looked up later by
 * key.
 */
package com.allalix.commonlog.manager;

import com.allalix.commonlog.upload.decode.Decoder;

import java.util.HashMap;

class DecoderManager {

    private HashMap<String, Decoder> decoders;

    public DecoderManager() {
        decoders = new HashMap<>();
    }

    void putDecoder(String key, Decoder decoder) {
        decoders.put(key, decoder);
    }

    Decoder getDecoder(String key) {
        return decoders.get(key);
    }
}
