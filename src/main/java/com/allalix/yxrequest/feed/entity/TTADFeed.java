/*
 * A feed item of type FEED_TTAD_INFO holding a view; each constructor chains to the no-argument
 * one, which sets the type.
 */
package com.allalix.yxrequest.feed.entity;

import android.view.View;

import com.allalix.yxrequest.feed.enums.FeedCustomType;

import java.io.Serializable;

/** A card holding a third-party feed ad view; the view is not serialized. */
public class TTADFeed extends Feed implements Serializable {
    /**
     * Separate from Feed's position: getPosition is not overridden here, so it never returns this
     * value.
     */
    private int position;
    private transient View ttAdView;

    public TTADFeed() {
        super(FeedCustomType.FEED_TTAD_INFO);
    }

    public TTADFeed(int position) {
        this();
        this.position = position;
    }

    public TTADFeed(int position, View ttAdView) {
        this(position);
        this.ttAdView = ttAdView;
    }

    public View getTtAdView() {
        return ttAdView;
    }

    public void setTtAdView(View ttAdView) {
        this.ttAdView = ttAdView;
    }
}
