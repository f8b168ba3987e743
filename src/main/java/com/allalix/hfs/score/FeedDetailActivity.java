package com.allalix.hfs.score;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.allalix.hfs.R;
import com.allalix.hfs.base.BaseActivity;
import com.allalix.hfs.score.presenter.FeedDetailContract;
import com.allalix.hfs.score.presenter.FeedDetailPresenter;

/**
 * A feed article or video page. Opened with "url" (the page to show) and "feed_id" (what the like
 * and favourite buttons act on); the lists also pass the page type and, for videos, the player's
 * time, which this page does not use.
 */
public class FeedDetailActivity extends BaseActivity implements FeedDetailContract.View {

    private String feedId;
    private boolean liked;
    private boolean favorite;

    private TextView likeView;
    private TextView favoriteView;
    private FeedDetailPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_detail);
        String url = getIntent().getStringExtra("url");
        feedId = getIntent().getStringExtra("feed_id");
        presenter = new FeedDetailPresenter(this);

        WebView webView = findViewById(R.id.feed_detail_web);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
        likeView = findViewById(R.id.feed_detail_like);
        favoriteView = findViewById(R.id.feed_detail_favorite);
        // Without a feed id there is nothing to like or keep.
        int actions = TextUtils.isEmpty(feedId) ? View.GONE : View.VISIBLE;
        likeView.setVisibility(actions);
        favoriteView.setVisibility(actions);
        // Each tap asks for the other state; the button changes only once the server took it.
        likeView.setOnClickListener(v -> presenter.like(feedId, !liked));
        favoriteView.setOnClickListener(v -> presenter.favorite(feedId, !favorite));
    }

    @Override
    public void onLikeSuccess(boolean status) {
        liked = status;
        likeView.setSelected(status);
        likeView.setText(status ? R.string.feed_liked : R.string.feed_like);
    }

    @Override
    public void onFavoriteSuccess(boolean status) {
        favorite = status;
        favoriteView.setSelected(status);
        favoriteView.setText(status ? R.string.feed_favorited : R.string.feed_favorite);
    }
}
