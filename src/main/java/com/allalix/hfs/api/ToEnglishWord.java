/*
 * ARouter service contract for opening the English word feature from a Context.
 */
package com.allalix.hfs.api;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface ToEnglishWord extends IProvider {

    void openEnglishWord(Context context);
}
