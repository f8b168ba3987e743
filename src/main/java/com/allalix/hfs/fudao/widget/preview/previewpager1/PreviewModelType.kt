/*
 * Lists the kinds of source a preview model can declare: PDF, image URLs or image files.
 */
package com.allalix.hfs.fudao.widget.preview.previewpager1

enum class PreviewModelType {
    PDF,
    IMAGE_URL,
    IMAGE_FILE
}
