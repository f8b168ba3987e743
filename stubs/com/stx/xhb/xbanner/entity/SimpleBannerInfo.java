// Stand-in for XBanner (com.stx.xhb.xbanner): SimpleBannerInfo, one page of a banner; it names the image to show.
package com.stx.xhb.xbanner.entity;

public abstract class SimpleBannerInfo {
    /** The image source of the page (a url string, a resource id, ...), handed to the banner's image loader. */
    public abstract Object getXBannerUrl();
}
