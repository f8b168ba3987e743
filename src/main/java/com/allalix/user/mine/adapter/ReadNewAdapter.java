/*
 * Shows a list of feed content items and reports their display and clicks to FeedStatistics under
 * a page type. setData stores the list and maps pageSource to that page type, then reports the
 * page as shown. onBindViewHolder reads its item from the stored list, so setData must run before
 * any bind. Each bind sets the title, the optional alias, the read count with a voice or read
 * icon, the cover image, and badges chosen by article type, then reports the item as shown. A tap
 * on an item records an event and starts FeedDetailActivity with the item's URL, id and the page
 * type code.
 */
package com.allalix.user.mine.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.allalix.hfs.base.BaseRecyclerAdapter;
import com.allalix.hfs.column.ColumnHomepageActivity;
import com.allalix.hfs.score.FeedDetailActivity;
import com.allalix.hfs.score.FeedStatistics;
import com.allalix.hfs.score.enums.FeedPageType;
import com.allalix.hfs.utils.UmengEvent;
import com.allalix.user.R;
import com.allalix.utils.CommonUtils;
import com.allalix.utils.GlideUtil;
import com.allalix.utils.glide.GlideCustomCircleTransform;
import com.allalix.yxrequest.feed.entity.FeedContent;

import java.util.List;

public class ReadNewAdapter extends BaseRecyclerAdapter<FeedContent, ReadNewAdapter.ViewHolder> {
    private Context context;
    private List<FeedContent> feedList;
    /**
     * Values 1 to 4 pick a page type in setData; any other value leaves pageType as it is.
     */
    private int pageSource;
    /**
     * Stays PAGE_HOME until setData maps a pageSource of 1 to 4.
     */
    private FeedPageType pageType = FeedPageType.PAGE_HOME;

    public ReadNewAdapter(Context context, int pageSource) {
        super(context);
        this.context = context;
        this.pageSource = pageSource;

    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * ButterKnife.bind in the constructor fills these fields through the generated binding
         * class.
         */
        @BindView(2131427726)
        ImageView mIvCover;
        @BindView(2131427731)
        ImageView mIvFeedType;
        @BindView(2131427730)
        ImageView mIvFeedIcon;
        @BindView(2131427648)
        TextView mFeedTypeAliasTv;
        @BindView(2131427647)
        TextView mFeedReadCountTv;
        @BindView(2131428109)
        TextView mTitle;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        // Reads the same list that setData handed to the superclass.
        final FeedContent item = this.feedList.get(position);
        // Runs on every bind, so an item that scrolls back into view is reported again.
        FeedStatistics.getInstance().onItemShown(pageType, item, item.getFeedType());
        // The listener is replaced on each bind, so a recycled holder opens its current item, not
        // an earlier one.
        holder.itemView.setOnClickListener(view -> {
            openDetail(item);
        });
        holder.mTitle.setText(item.getTitle());
        // Reset on each bind because a recycled holder may carry another typeface.
        holder.mTitle.setTypeface(Typeface.DEFAULT);
        // A null or empty alias hides the label entirely instead of showing blank text.
        if (TextUtils.isEmpty(item.getFeedTypeAlias())) {
            holder.mFeedTypeAliasTv.setVisibility(View.GONE);
        } else {
            holder.mFeedTypeAliasTv.setVisibility(View.VISIBLE);
            holder.mFeedTypeAliasTv.setText(item.getFeedTypeAlias());
        }

        holder.mFeedReadCountTv.setText(CommonUtils.formatCount(item.getReadCount()));

        // Article type 2 gets the voice icon; every other type, for example 3, gets the read icon.
        Drawable drawable = ContextCompat.getDrawable(context, item.getArticleType() == 2 ? R.drawable.home_icon_voice : R.drawable.home_icon_read);
        holder.mFeedReadCountTv.setGravity(Gravity.CENTER_VERTICAL);
        holder.mFeedReadCountTv.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);


        // CenterCrop runs before the custom transform, because Glide applies the listed
        // transformations in order.
        final int radius = 15;
        final RequestOptions options = new RequestOptions()
                .placeholder(com.allalix.hfs.R.drawable.bg_score_video_default)
                .transforms(new Transformation[]{new CenterCrop(), new GlideCustomCircleTransform(context, 5.0F, radius)})
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        if (!TextUtils.isEmpty(item.getCover())) {
          GlideUtil.loadImage(context, item.getCover(), holder.mIvCover,options);
        } else {
          // Clearing cancels any pending load on this recycled view, so an earlier item's cover
          // cannot replace the placeholder later.
          Glide.with(context).clear(holder.mIvCover);
          holder.mIvCover.setImageResource(com.allalix.hfs.R.drawable.bg_score_video_default);
        }

        // Types 2 and 3 show their own icon pair; every other type hides both badges.
        if (item.getArticleType() == 1) {
          holder.mIvFeedIcon.setVisibility(View.GONE);
          holder.mIvFeedType.setVisibility(View.GONE);
        } else if (item.getArticleType() == 2) {
          holder.mIvFeedIcon.setVisibility(View.VISIBLE);
          holder.mIvFeedType.setVisibility(View.VISIBLE);
          holder.mIvFeedIcon.setImageResource(R.drawable.lmzy_icon_yp);
          holder.mIvFeedType.setImageResource(R.drawable.home_img_yp);
        } else if (item.getArticleType() == 3) {
          holder.mIvFeedIcon.setVisibility(View.VISIBLE);
          holder.mIvFeedType.setVisibility(View.VISIBLE);
          holder.mIvFeedIcon.setImageResource(R.drawable.lmzy_icon_sp);
            holder.mIvFeedType.setImageResource(R.drawable.lmzy_tab_sp);
      } else {
          holder.mIvFeedIcon.setVisibility(View.GONE);
          holder.mIvFeedType.setVisibility(View.GONE);
      }
    }

    @Override
    public void setData(List<FeedContent> list) {
        super.setData(list);
        this.feedList = list;
        // For example, a pageSource of 3 reports items under PAGE_SHARE, while 0 keeps the
        // previous page type.
        switch(pageSource){
            case 1:pageType = FeedPageType.PAGE_FAVORITE;
                break;
            case 2 : pageType = FeedPageType.PAGE_PRAISE;
                break;
            case 3 : pageType = FeedPageType.PAGE_SHARE ;
                break;
            case 4 :pageType = FeedPageType.PAGE_HISTORY;
                break;
        }
        // Runs on every setData call, so reloading the list reports the page again.
        FeedStatistics.getInstance().onPageShown(pageType);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches item views itself.
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_feed_contents, parent, false);
        return new ViewHolder(inflate);
    }

    /**
     * 打开详情界面
     * @param item
     */
    private void openDetail(FeedContent item) {
        UmengEvent.onEvent(context, "feed_zt_syl");
        // Uses the same pageType as the shown report, so shown and clicked events fall under one
        // page.
        FeedStatistics.getInstance().onItemClicked(pageType, item, item.getFeedType());
        Intent intent = new Intent(context, FeedDetailActivity.class);
        intent.putExtra("url", item.getDetailUrl());
        intent.putExtra("feed_id", item.getFeedId());
        intent.putExtra("type", pageType.getCode());
        if(item.getArticleType()==3){
            // Only type 3 items get this extra, set to "0".
            intent.putExtra("feedVideoTime","0");
        }
        context.startActivity(intent);

    }

    /**
     * Starts ColumnHomepageActivity with the item's column id as the only extra.
     */
    private void openColumnHomepage(FeedContent item) {
        String columnId = item.getColumnId();
        Intent intent = new Intent(context, ColumnHomepageActivity.class);
        intent.putExtra("columnId", columnId);
        context.startActivity(intent);
    }


}
