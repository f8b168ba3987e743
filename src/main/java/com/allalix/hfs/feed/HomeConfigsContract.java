package com.allalix.hfs.feed;

import android.view.View;

import com.allalix.hfs.base.BaseView;
import com.allalix.yxrequest.config.entity.ControlConfig;
import com.allalix.yxrequest.home.HomeConfigs;

import java.util.List;

import io.reactivex.Flowable;

/**
 * The home configs screen (HomeConfigsFragment and its subclasses) and the presenter that loads its
 * configured rows and main banner.
 */
public interface HomeConfigsContract {

    interface HomeConfigsView extends BaseView {

        /** The configs came; the view turns them into rows. */
        void onGetHomeConfigs(HomeConfigs homeConfigs);

        /** No configs could be had; the view keeps its rows. */
        void onGetHomeConfigsFailure();

        /** The config lets the main banner show: the view asks for its ads. */
        void loadMainBanner(ControlConfig config);

        /** No config: the main banner row goes. */
        void removeMainBanner();

        /** Views of third-party ads for the config, or null when the screen has none. */
        Flowable<List<View>> getThirdAdFlowable(ControlConfig config);
    }

    interface HomeConfigsPresent {

        void loadHomeConfigs(ControlConfig config);
    }
}
