package com.allalix.hfs.feed;

import com.allalix.yxrequest.config.entity.ControlConfig;

/**
 * Loads the home screen's configured parts for a control config: the main banner (asked of the
 * view when a config is there, removed otherwise). The configured rows have no source the app
 * serves, so the view is told there are none and keeps what it shows.
 */
public class HomeConfigsPresenter implements HomeConfigsContract.HomeConfigsPresent {

    private final HomeConfigsContract.HomeConfigsView view;

    public HomeConfigsPresenter(HomeConfigsContract.HomeConfigsView view) {
        this.view = view;
    }

    @Override
    public void loadHomeConfigs(ControlConfig config) {
        if (config != null) {
            view.loadMainBanner(config);
        } else {
            view.removeMainBanner();
        }
        view.onGetHomeConfigsFailure();
    }
}
