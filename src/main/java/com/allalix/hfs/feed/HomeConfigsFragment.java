/*
 * Abstract base fragment that flattens a HomeConfigs response into a mixed-type list for
 * ConfigsAdapter, shown in a non-scrolling two-column grid. getHomeConfigs first notifies the
 * subclass through onControlConfig, creates the presenter on first use, and asks it to load. The
 * presenter answers with onGetHomeConfigs or onGetHomeConfigsFailure, and each invokes
 * freshListener when one is set. Subclasses supply initView, which runs at the end of
 * onViewCreated once configsAdapter exists.
 */
package com.allalix.hfs.feed;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.allalix.hfs.HfsCommonPref;
import com.allalix.hfs.R;
import com.allalix.hfs.ad.AdPresenter;
import com.allalix.hfs.base.BaseFragment;
import com.allalix.hfs.feed.adapter.ConfigsAdapter;
import com.allalix.utils.ListUtils;
import com.allalix.yxrequest.config.entity.ControlConfig;
import com.allalix.yxrequest.home.HomeConfigs;
import com.allalix.yxrequest.home.HomeConfigs.Banner;
import com.allalix.yxrequest.home.HomeConfigs.ConfigsTitle;
import com.allalix.yxrequest.home.HomeConfigs.Content;
import com.allalix.yxrequest.home.HomeConfigs.Content.ItemsXX;
import com.allalix.yxrequest.home.HomeConfigs.Operation;
import com.allalix.yxrequest.home.HomeConfigs.Operation.ItemsX;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public abstract class HomeConfigsFragment extends BaseFragment implements HomeConfigsContract.HomeConfigsView {

    private RecyclerView recyclerView;
    protected ConfigsAdapter configsAdapter;
    private HomeConfigsContract.HomeConfigsPresent presenter;
    /**
     * Invoked after each load ends, on success or failure.
     */
    protected Function0<Unit> freshListener;

    protected AdPresenter adPresenter;

    public void getHomeConfigs(ControlConfig config) {
        onControlConfig(config);
        if (presenter == null) {
            presenter = new HomeConfigsPresenter(this);
        }
        presenter.loadHomeConfigs(config);
    }

    protected abstract void initView(View root);

    protected abstract void onControlConfig(ControlConfig config);

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home_configs, container, false);
    }

    @Override
    public void onGetHomeConfigs(HomeConfigs homeConfigs) {
        // A null response leaves the list unchanged and does not invoke freshListener.
        if (homeConfigs == null) {
            return;
        }
        List data = new ArrayList<>();
        // A banner is kept only if it is shown, has items and a positive size, and at least one
        // item has a non-empty materia list. The break adds it just once.
        for (Banner item : homeConfigs.getBanner()) {
            if (item.isShow()
                    && item.getItems().size() > 0
                    && item.getWidth() > 0
                    && item.getHeight() > 0) {
                for (Banner.Items subItem : item.getItems()) {
                    if (subItem.getMateriaList().size() > 0) {
                        data.add(item);
                        break;
                    }
                }
            }
        }
        // The ad block is added once, only when its ad list is non-empty.
        if (homeConfigs.getAd() != null && homeConfigs.getAd().getAdDataList().size() != 0)
            data.add(homeConfigs.getAd());
        /*操作位置*/
        for (Operation item : homeConfigs.getOperation()) {
            List<ItemsX> itemArray = new ArrayList<>();
            if (item.getItems().size() != 0) {
                // Operations with a non-positive width or height are skipped, and showType ones
                // are added whole.
                if (item.getWidth() <= 0 || item.getHeight() <= 0) {
                    continue;
                }
                if (item.showType()) {
                    data.add(item);
                    continue;
                }
                item.setSpanSize(item.getColumn());
                // The grid is capped at column squared items: column 3 with 11 items keeps the
                // first 9, each stamped with the parent's size, its index i and the span.
                int size = item.getColumn() * item.getColumn();
                for (int i = 0; i < item.getItems().size() && itemArray.size() < size; i++) {
                    ItemsX tmp = item.getItems().get(i);
                    tmp.setWidth(item.getWidth());
                    tmp.setHeight(item.getHeight());
                    tmp.setPosition(i);
                    tmp.setSpanSize(item.getColumn());
                    itemArray.add(tmp);
                }
                data.addAll(itemArray);
            }
        }
        // Content sections appear only when the config's showFind is on.
        if (HfsCommonPref.getConfig().showFind()) {
            for (Content item : homeConfigs.getContent()) {
                List<ItemsXX> articles = new ArrayList<>();
                List<Content> outdatedData = new ArrayList<>();
                Content last = new Content(item);
                if (item.isShow() && item.getItems().size() > 0) {
                    for (int i = 0; i < item.getItems().size(); i++) {
                        ItemsXX subItem = item.getItems().get(i);
                        // Articles and themes are sorted apart, and any other type is dropped.
                        switch (subItem.getType()) {
                            case "article":
                                articles.add(subItem);
                                break;
                            case "theme":
                                last.getItems().add(subItem);
                                break;
                            default:
                        }
                    }
                    // The title row is added only when the section has at least one article or
                    // theme item.
                    if (!ListUtils.isEmpty(articles) || last.getItems().size() > 0) {
                        data.add(new ConfigsTitle("推荐阅读"));
                    }
                    if (!ListUtils.isEmpty(articles)) {

                        // One article gets index 3. Otherwise the first gets 0 and the last gets
                        // 2, so 4 articles give 0, unchanged, unchanged, 2.
                        if (articles.size() == 1) {
                            articles.get(0).setIndex(3);
                        } else {
                            articles.get(0).setIndex(0);
                            articles.get(articles.size() - 1).setIndex(2);
                        }
                    }
                    // Each section comes out in the order title, theme block, articles.
                    if (last.getItems().size() > 0) {
                        outdatedData.add(last);
                        data.addAll(outdatedData);
                    }
                    data.addAll(articles);
                }
            }
        }
        configsAdapter.setNewData(data);
        if (freshListener != null) {
            freshListener.invoke();
        }
    }

    @Override
    public void onGetHomeConfigsFailure() {
        if (freshListener != null) {
            freshListener.invoke();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setNestedScrollingEnabled(false);
        // Two columns with vertical scrolling disabled, so the enclosing view does the scrolling.
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(getActivity(), 2) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }

        };
        recyclerView.setLayoutManager(layoutManager);
        configsAdapter = new ConfigsAdapter();

        recyclerView.setAdapter(configsAdapter);
        // initView runs last, so subclasses see the adapter already attached.
        initView(view);
    }

    public void setOnFreshListener(Function0<Unit> freshListener) {
        this.freshListener = freshListener;
    }
}
