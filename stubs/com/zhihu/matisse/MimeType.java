// Stand-in for Matisse (com.zhihu.matisse): MimeType, the kinds of media the album may offer.
package com.zhihu.matisse;

import java.util.EnumSet;
import java.util.Set;

public enum MimeType {
    JPEG("image/jpeg"),
    PNG("image/png"),
    GIF("image/gif"),
    BMP("image/x-ms-bmp"),
    WEBP("image/webp");

    final String mimeType;

    MimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    /** All image kinds. */
    public static Set<MimeType> ofImage() {
        return EnumSet.of(JPEG, PNG, GIF, BMP, WEBP);
    }
}
