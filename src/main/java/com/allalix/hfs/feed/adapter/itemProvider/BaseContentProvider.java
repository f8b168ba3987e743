/*
 * Abstract list item provider, generic over a config subtype, that gives each subclass one shared
 * way to fill a content row. The row gets a rounded cover image, a title and a formatted number,
 * each found in the holder by a fixed view id. Subclasses decide when to call bindContentItem and
 * which item to pass.
 */
package com.allalix.hfs.feed.adapter.itemProvider;

import android.support.annotation.NonNull;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.allalix.hfs.R;
import com.allalix.utils.CommonUtils;
import com.allalix.utils.GlideUtil;
import com.allalix.yxrequest.home.HomeConfigs;

public abstract class BaseContentProvider<C extends HomeConfigs.BaseConfigs>  extends BaseItemProvider<C, BaseViewHolder> {

    protected void bindContentItem(@NonNull BaseViewHolder helper, HomeConfigs.Content.ItemsXX item, int position) {
        ImageView iv = (ImageView) helper.getView(R.id.iv_cover);
        GlideUtil.loadRoundImage(mContext, item.getCoverPic(), 10.0F, 15, R.drawable.bg_score_video_default, iv);
        helper.setText(R.id.title, item.getName());
        TextView readCountTv = (TextView) helper.getView(R.id.feed_read_count_tv);
        // The number shown here is the item's score, run through CommonUtils.formatCount, even
        // though the view id speaks of a read count.
        readCountTv.setText(CommonUtils.formatCount(item.getScore()));
    }
}
