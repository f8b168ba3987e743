/*
 * Renders feed items of the function-diversion kind as a title with an optional cover image, and
 * routes taps either to a reward popup or to the function's screen. The list asks this
 * MultiTypeHelper for a ScoreViewHolder, then calls bind with each
 * FeedCrmContent.FunctionDiversion. For the study-timeline and wallet types, a stored KbReward
 * that is not yet received takes priority. Otherwise the click is reported to FeedStatistics and
 * Umeng, and then an Intent built from the item is started.
 */
package com.allalix.hfs.score.helper;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.allalix.hfs.HfsApp;
import com.allalix.hfs.HfsCommonPref;
import com.allalix.hfs.R;
import com.allalix.hfs.ad.kbReward.KbRewardPop;
import com.allalix.hfs.base.mutiAdapter.MultiTypeHelper;
import com.allalix.hfs.base.mutiAdapter.MultiViewHolder;
import com.allalix.hfs.score.FeedStatistics;
import com.allalix.hfs.score.enums.FeedPageType;
import com.allalix.hfs.utils.UmengEvent;
import com.allalix.utils.GlideUtil;
import com.allalix.utils.glide.GlideCustomCircleTransform;
import com.allalix.yxrequest.feed.entity.FeedCrmContent;
import com.allalix.yxrequest.feed.enums.FeedCustomType;
import com.allalix.yxrequest.feed.enums.FeedFunctionType;
import com.allalix.yxrequest.userCenter.entity.KbReward;

public class FunctionHelper implements MultiTypeHelper {

    @Override
    @NonNull
    public MultiViewHolder createViewHolder(Context context, ViewGroup parent) {
        return createScoreViewHolder(context, parent);
    }

    @NonNull
    public ScoreViewHolder createScoreViewHolder(Context context, ViewGroup parent) {
        // Inflated with attachToRoot false so the RecyclerView, not the inflater, adds the row to
        // its parent.
        View root = LayoutInflater.from(context).inflate(R.layout.item_feed_native, parent, false);
        return new ScoreViewHolder(root, this);
    }

    class ScoreViewHolder extends MultiViewHolder<FeedCrmContent.FunctionDiversion> {

        TextView title;

        ImageView image;

        private Context context;

        public ScoreViewHolder(@NonNull View itemView, MultiTypeHelper helper) {
            super(itemView, helper);
            context = itemView.getContext();
            title = itemView.findViewById(R.id.title);
            image = itemView.findViewById(R.id.image);
        }

        @Override
        public void bind(final FeedCrmContent.FunctionDiversion diversion) {
            // Resolved once per bind and captured by the click listener, so a recycled holder acts
            // on the item it was last bound to.
            final FeedFunctionType type = FeedFunctionType.getEnum(diversion.getSubType());
            itemView.setOnClickListener(v -> {
                if (type == FeedFunctionType.STUDYTIMELINE || type == FeedFunctionType.MY_WALLET) {
                    final KbReward reward = HfsCommonPref.getKbReward();
                    // A null reward or one already received falls through to openFunction; only an
                    // unreceived reward shows the popup and skips navigation.
                    if (!(reward == null || reward.isReceived())) {
                        showRewardPop(reward);
                        return;
                    }
                }
                openFunction(diversion);
            });

            // Visibility is set on both branches because the holder is reused: a row without a
            // cover would otherwise keep the image of an earlier item.
            if (!TextUtils.isEmpty(diversion.getCover())) {
                image.setVisibility(View.VISIBLE);
                RequestOptions bitmapTransform = new RequestOptions()
                        .f(R.drawable.bg_score_video_default)
                        .a(new Transformation[]{new CenterCrop(), new GlideCustomCircleTransform(context, 5.0f, 15)})
                        .b(DiskCacheStrategy.a);
                if (!TextUtils.isEmpty(diversion.getCover())) {
                    GlideUtil.loadImage(context, diversion.getCover(), image, bitmapTransform);
                }
            } else {
                image.setVisibility(View.GONE);
            }

            title.setText(diversion.getTitle());

        }

        private void showRewardPop(KbReward reward) {
            KbRewardPop pop = new KbRewardPop(reward);
            pop.show((ViewGroup) itemView.getRootView(), null);
        }

        private void openFunction(FeedCrmContent.FunctionDiversion diversion) {
            FeedStatistics.getInstance().reportClick(FeedPageType.PAGE_HOME, diversion, FeedCustomType.FEED_FUNCTION);

            UmengEvent.onEvent(context, "feed_zt_syl");
            Intent intent = HfsApp.getInstance().getIntentHelp().createIntent(context, diversion);
            // When the intent helper returns null for an item, the tap has already been reported
            // but nothing is opened.
            if (intent != null) {
                context.startActivity(intent);
            }
        }
    }

}
