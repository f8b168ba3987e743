package com.allalix.haofenshu.homepage;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.allalix.haofenshu.R;
import com.allalix.hfs.CheckMemberItem;
import com.allalix.hfs.ad.SyPopManager;
import com.allalix.hfs.base.BaseActivity;
import com.allalix.hfs.base.mutiAdapter.OnMultiTypeAdapterListener;
import com.allalix.hfs.score.helper.NewGuideLocations;

import java.util.Collections;

/**
 * The home screen: four tabs chosen by "launch_tab_key" (0 feed, 1 home, 2 vip/find, 3 mine);
 * home when none is given.
 */
@Route(path = "/app/mainActivity")
public class MainActivity extends BaseActivity {

    public static final String LAUNCH_TAB_KEY = "launch_tab_key";
    public static final int TAB_FEED = 0;
    public static final int TAB_HOME = 1;
    public static final int TAB_VIP = 2;
    public static final int TAB_MINE = 3;

    private static final String[] TAGS = {"tab_feed", "tab_home", "tab_vip", "tab_mine"};
    private static final int[] TAB_IDS = {R.id.tab_feed, R.id.tab_home, R.id.tab_vip, R.id.tab_mine};

    /**
     * The fragment of each tab, by class name: the tabs belong to other modules (feed, home, vip,
     * mine), and a tab whose module is not in this build shows no page (stays-out.txt says which).
     */
    private static final String[] TAB_CLASSES = {
            "com.allalix.hfs.feed.FeedRecommendFragment",
            "com.allalix.haofenshu.homepage.HomeHeadContentFragment",
            "com.allalix.hfs.vip.VipMainFragment",
            "com.allalix.haofenshu.mine.fragment.NewMineFragment",
    };

    private int currentTab = -1;

    /** The home popups: the version check first, then the member offers. */
    private SyPopManager syPopManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        for (int i = 0; i < TAB_IDS.length; i++) {
            final int index = i;
            findViewById(TAB_IDS[i]).setOnClickListener(v -> setTabSelection(index));
        }
        setTabSelection(getIntent().getIntExtra(LAUNCH_TAB_KEY, TAB_HOME));
        syPopManager = new SyPopManager(this);
        syPopManager.addItems(Collections.singletonList(new CheckMemberItem(this)));
    }

    @Override
    protected void onDestroy() {
        syPopManager.cancelAll();
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        if (intent.hasExtra(LAUNCH_TAB_KEY)) {
            setTabSelection(intent.getIntExtra(LAUNCH_TAB_KEY, TAB_HOME));
        }
    }

    /** Places of the new-user guide last reported by the home tab's rows; null before any. */
    private NewGuideLocations newGuideLocations;
    private final OnMultiTypeAdapterListener onMultiTypeAdapterListener = target -> newGuideLocations = target;

    public OnMultiTypeAdapterListener getOnMultiTypeAdapterListener() {
        return onMultiTypeAdapterListener;
    }

    public NewGuideLocations getNewGuideLocations() {
        return newGuideLocations;
    }

    public int getCurrentTab() {
        return currentTab;
    }

    /**
     * Shows the fragment of the tab (made on first use, kept afterwards); other values are ignored.
     */
    public void setTabSelection(int index) {
        if (index < TAB_FEED || index > TAB_MINE || index == currentTab) {
            return;
        }
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        for (int i = 0; i < TAGS.length; i++) {
            Fragment fragment = fm.findFragmentByTag(TAGS[i]);
            if (i == index) {
                if (fragment == null) {
                    transaction.add(R.id.main_container, createTab(i), TAGS[i]);
                } else {
                    transaction.show(fragment);
                }
            } else if (fragment != null) {
                transaction.hide(fragment);
            }
            ((TextView) findViewById(TAB_IDS[i])).setSelected(i == index);
        }
        transaction.commitNowAllowingStateLoss();
        currentTab = index;
    }

    private Fragment createTab(int index) {
        try {
            return Fragment.instantiate(this, TAB_CLASSES[index]);
        } catch (Fragment.InstantiationException e) {
            // the tab's module is not in this build: the tab stays empty
            return new Fragment();
        }
    }
}
