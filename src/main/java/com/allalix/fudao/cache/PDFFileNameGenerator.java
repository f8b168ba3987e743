package com.allalix.fudao.cache;

import com.allalix.fudao.util.StringUtils;

/**
 * Names a downloaded PDF after its URL (as the default generator does) with the ".pdf" ending,
 * so the file opens as a PDF.
 */
public class PDFFileNameGenerator implements Downloader.FileNameGenerator {

    @Override
    public String generateFileName(String url) {
        return StringUtils.md5(url) + ".pdf";
    }
}
