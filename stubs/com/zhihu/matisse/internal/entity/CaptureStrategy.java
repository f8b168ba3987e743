// Stand-in for Matisse (com.zhihu.matisse): CaptureStrategy, where a photo taken from the album is stored: public
// storage or not, the FileProvider authority and the folder.
package com.zhihu.matisse.internal.entity;

public class CaptureStrategy {
    public final boolean isPublic;
    public final String authority;
    public final String directory;

    public CaptureStrategy(boolean isPublic, String authority, String directory) {
        this.isPublic = isPublic;
        this.authority = authority;
        this.directory = directory;
    }
}
