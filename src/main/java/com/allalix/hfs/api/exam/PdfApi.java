package com.allalix.hfs.api.exam;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * The exam module's PDF service (route /api_exam/pdf), reached through ARouter.
 */
public interface PdfApi extends IProvider {

    /**
     * Makes the PDF of a knowledge handout (puid 10004 review, 10003 practice) into dir;
     * isNote is "true" or "false".
     */
    void downloadPdf(String puid, String stxtId, String title, String dir, String isNote);
}
