package com.allalix.hfs.h5.export;

import android.os.Bundle;
import android.text.TextUtils;

import com.allalix.hfs.Constants;
import com.allalix.hfs.h5.WebViewActivity;

/**
 * The error-book export page (Constants.MobileHfsPath.PAPERS_EXPORT, "导出错题") in the in-app
 * browser with the HFS bridge, whose export / createExportTask calls make the PDF and its task.
 * An intent that names its own "url" opens that page instead.
 */
public class WrongExportActivity extends WebViewActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (TextUtils.isEmpty(getIntent().getStringExtra(EXTRA_URL))) {
            getIntent().putExtra(EXTRA_URL, Constants.buildMobileWebUrl(Constants.MobileHfsPath.PAPERS_EXPORT));
        }
        super.onCreate(savedInstanceState);
    }
}
