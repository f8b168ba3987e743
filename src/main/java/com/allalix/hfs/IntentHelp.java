/*
 * Contract for building and starting screens: the create methods return an Intent for a page name
 * or an AdData record without starting it, while the open methods start a screen from the given
 * Context.
 */
package com.allalix.hfs;

import android.content.Context;
import android.content.Intent;

import com.allalix.yxrequest.activities.entity.Prize;
import com.allalix.yxrequest.config.entity.AdData;

public interface IntentHelp {

    Intent createPageIntent(Context context, String page);

    Intent createAdIntent(Context context, AdData adData);

    Intent createAdDetailIntent(Context context,AdData adData);

    void openMainPage(Context context);

    void openPageWithFlag(Context context, boolean flag);

    void openPrizePage(Context context, Prize prize);

    void openSecondaryPage(Context context);

    void openPage(Context context, String page);

    /**
     * Returns an IntentHelp, so calls can be chained after attaching the ad data.
     */
    IntentHelp withAdData(Context context, AdData adData);
}
