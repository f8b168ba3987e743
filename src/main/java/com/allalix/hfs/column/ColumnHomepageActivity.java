/*
 * Shows one column, loaded once by ColumnDetailPresenter with its first PAGE_SIZE articles, and
 * lets the user subscribe or unsubscribe through ColumnSubscribePresenter. The presenters answer
 * through the view callbacks below. The detail fills in the name, the subscribe state and the
 * article list, and a confirmed change of subscription updates the button. Article titles go into
 * a plain ArrayAdapter while the FeedContent objects are kept in a parallel list, so a tapped
 * position maps back to its article.
 */
package com.allalix.hfs.column;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.allalix.hfs.R;
import com.allalix.hfs.base.BaseActivity;
import com.allalix.hfs.column.presenter.ColumnContract;
import com.allalix.hfs.column.presenter.ColumnDetailPresenter;
import com.allalix.hfs.column.presenter.ColumnSubscribePresenter;
import com.allalix.hfs.score.FeedDetailActivity;
import com.allalix.yxrequest.column.entity.ColumnDetail;
import com.allalix.yxrequest.feed.entity.FeedContent;

import java.util.ArrayList;
import java.util.List;

/**
 * A column's home: its name, subscribing to it, and its articles (each opens on the feed detail
 * page). Opened with the "columnId" extra.
 */
public class ColumnHomepageActivity extends BaseActivity
        implements ColumnContract.ColumnDetailView, ColumnContract.ColumnSubscribeView {

    private static final int PAGE_SIZE = 20;

    private String columnId;
    private boolean subscribed;
    /**
     * Index-aligned with listAdapter's titles: both receive each article in the same order, and
     * openArticle relies on this through the clicked position.
     */
    private final List<FeedContent> articles = new ArrayList<>();

    private TextView nameView;
    private Button subscribeButton;
    private TextView emptyView;
    private ArrayAdapter<String> listAdapter;
    private ColumnSubscribePresenter subscribePresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_column_homepage);
        columnId = getIntent().getStringExtra("columnId");
        nameView = findViewById(R.id.column_name_tv);
        subscribeButton = findViewById(R.id.column_subscribe_btn);
        emptyView = findViewById(R.id.column_empty_tv);
        ListView listView = findViewById(R.id.column_article_list);
        listAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>());
        listView.setAdapter(listAdapter);
        listView.setOnItemClickListener((parent, view, position, id) -> openArticle(articles.get(position)));

        subscribePresenter = new ColumnSubscribePresenter(this);
        // The button shows the state the server confirmed; a tap asks for the other one.
        subscribeButton.setOnClickListener(v -> subscribePresenter.changeSubscribeStatus(columnId, !subscribed));
        // Asks for the articles from offset 0, up to 20 of them.
        new ColumnDetailPresenter(this).loadColumnDetail(columnId, 0, PAGE_SIZE);
    }

    private void openArticle(FeedContent content) {
        Intent intent = new Intent(this, FeedDetailActivity.class);
        intent.putExtra("url", content.getDetailUrl());
        intent.putExtra("feed_id", content.getFeedId());
        startActivity(intent);
    }

    @Override
    public void onGetColumnContent(ColumnDetail columnDetail) {
        nameView.setText(columnDetail.getName());
        // Status 1 means subscribed; any other value shows the button as not subscribed.
        showSubscribed(columnDetail.getSubscribeStatus() == 1);
        if (columnDetail.getArticleList() != null) {
            for (FeedContent content : columnDetail.getArticleList()) {
                articles.add(content);
                listAdapter.add(content.getTitle());
            }
        }
        // The empty text shows when no article has been added, including when the detail arrives
        // with a null article list.
        emptyView.setVisibility(articles.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onNoArticle() {
        emptyView.setVisibility(articles.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onNoData() {
        // Unlike onNoArticle, this shows the empty text even if articles were shown before.
        emptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onChangeSubscribeStatus(boolean subscribe) {
        showSubscribed(subscribe);
    }

    private void showSubscribed(boolean subscribe) {
        // Kept in step with the button text, so the next tap asks for the opposite of what is
        // shown.
        subscribed = subscribe;
        subscribeButton.setText(subscribe ? R.string.column_subscribed : R.string.column_subscribe);
    }
}
