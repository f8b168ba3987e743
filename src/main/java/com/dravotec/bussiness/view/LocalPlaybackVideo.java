/*
 * Extends the GSY standard video player with its own layout, a hideable top bar, a click event
 * logged for the start button, and a playback-speed picker. Tapping the speed label builds a
 * PopupWindow listing five speeds on first use. Choosing a new row updates the selected index,
 * parses the multiplier from the row text and applies it with setSpeed, then shows a temporary
 * hint in rootLayout and rewrites the speed label. The popup, adapter and hint view are created
 * once and reused, and select and speed carry the current choice between openings.
 */
package com.dravotec.bussiness.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.allalix.fudao.bosslog.BossLogCollector;
import com.allalix.fudao.eaterEgg.CommonUtils;
import com.allalix.fudao.replay.R;

import java.util.ArrayList;
import java.util.List;

public class LocalPlaybackVideo extends StandardGSYVideoPlayer {
    public LocalPlaybackVideo(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public LocalPlaybackVideo(Context context) {
        super(context);
    }

    public LocalPlaybackVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        // The ids looked up below (layout_top, rootRl, timesSpeedTv, start) are expected in this
        // layout.
        return R.layout.local_playback_video;
    }

    public void setTopBarVisible(boolean visible) {
        RelativeLayout layoutTop = findViewById(R.id.layout_top);
        layoutTop.setVisibility(visible ? VISIBLE : GONE);
    }

    @Override
    public void onClick(View view) {
        // Base handling runs first; only the start button additionally logs a click event.
        super.onClick(view);
        if (view.getId() == R.id.start) {
            BossLogCollector.INSTANCE.logEvent("sphf_spxq_bf_click");
        }
    }

    private RelativeLayout rootLayout;
    private PopupWindow mPopupWindow;
    private TextView mTimesSpeedTv;
    /**
     * The current multiplier, starting at 1.0 to match row 0, the default entry.
     */
    private float speed = 1.0F;
    /**
     * Index of the highlighted row in the speed list; 0 is the first, default entry.
     */
    private int select = 0;

    @Override
    protected void init(Context context) {
        super.init(context);
        // Views are looked up only after the base init has run.
        initViews();
    }

    private void initViews() {
        rootLayout = findViewById(R.id.rootRl);
        mTimesSpeedTv = findViewById(R.id.timesSpeedTv);
        mTimesSpeedTv.setOnClickListener(v -> {
            showSpeedPopWindow();
        });
    }

    private void showSpeedPopWindow() {
        // The popup and list are built on the first tap only and reused afterwards, so the
        // highlighted row persists across openings.
        if (mPopupWindow == null) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.play_speed_list, null);
            RecyclerView recyclerView = view.findViewById(R.id.rv_speed_choice_list);
            List<String> data = new ArrayList<>();
            data.add("1.0X（默认）");
            data.add("1.25X");
            data.add("1.5X");
            data.add("1.75X");
            data.add("2.0X");
            BaseQuickAdapter<String, BaseViewHolder> adapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_speed_list, data) {
                @Override
                protected void convert(@NonNull BaseViewHolder helper, String item) {
                    convertSpeedItem(helper, item);
                }

                protected void convertSpeedItem(@NonNull BaseViewHolder helper, String item) {
                    // The row at the selected index is drawn in the accent color and the others in
                    // c01; notifyDataSetChanged in the click handler recolors the rows after a
                    // change.
                    helper.setText(R.id.tv_choice_speed, item)
                            .setTextColor(R.id.tv_choice_speed, select == helper.getAdapterPosition() ? Color.parseColor("#FF6c00") : ContextCompat.getColor(mContext, R.color.c01));
                }
            };
            adapter.setOnItemClickListener((adapter1, view1, position) -> {
                // Tapping the row that is already selected just closes the popup without
                // reapplying the speed.
                if (select != position) {
                    select = position;
                    adapter.notifyDataSetChanged();
                    // Takes the text before the first "X", for example "1.25X" becomes 1.25f and
                    // the default row becomes 1.0f.
                    speed = Float.parseFloat(data.get(position).substring(0, data.get(position).indexOf("X")));
                    setSpeed(speed);
                    mPopupWindow.dismiss();
                    hideAllWidget();
                    showSpeedChoiceResult(speed);
                    updateSpeedText(data.get(position));
                } else {
                    mPopupWindow.dismiss();
                }
            });
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            recyclerView.setAdapter(adapter);
            // Width is 170 dp converted to pixels, height fills the parent, and touches outside
            // the popup dismiss it.
            mPopupWindow = new PopupWindow(view, CommonUtils.dp2px(getContext(), 170.0f), ViewGroup.LayoutParams.MATCH_PARENT);
            mPopupWindow.setOutsideTouchable(true);
        }
        mPopupWindow.showAtLocation(mTimesSpeedTv, Gravity.RIGHT, 0, 0);
    }

    private TextView speedHintTv;
    /**
     * A single shared runnable lets a later hint cancel the pending removal of an earlier one.
     */
    private final Runnable hideSpeedHintRunnable = new Runnable() {
        @Override
        public void run() {
            rootLayout.removeView(speedHintTv);
        }
    };

    private void showSpeedChoiceResult(float speed) {
        String hint = "已切换到" + speed + "倍速播放";
        SpannableString spannableString = new SpannableString(hint);
        // The span skips the four-character prefix and the four-character suffix, coloring only
        // the number; speed 1.25 gives a 12-character hint and colors characters 4 to 8.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF6C00")), 4, hint.length() - 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // The hint TextView is created and styled only on first use, then reused.
        if (speedHintTv == null) {
            speedHintTv = new TextView(getContext());
            speedHintTv.setBackgroundResource(R.drawable.bg_speed_choice_tv);
            speedHintTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(R.dimen.T02));
            speedHintTv.setTextColor(ContextCompat.getColor(getContext(), R.color.c01));
            speedHintTv.setGravity(Gravity.CENTER);
        }
        speedHintTv.setText(spannableString);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.width = CommonUtils.dp2px(getContext(), 112.0f);
        layoutParams.height = CommonUtils.dp2px(getContext(), 23.0f);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams.setMargins(0, 0,CommonUtils.dp2px(getContext(), 14.0f), CommonUtils.dp2px(getContext(), 14.0f));
        // Detaches the reused view from any parent first, since addView throws for a view that
        // already has one.
        if (speedHintTv.getParent() != null && speedHintTv.getParent() instanceof ViewGroup) {
            ((ViewGroup) speedHintTv.getParent()).removeView(speedHintTv);
        }
        rootLayout.addView(speedHintTv, layoutParams);
        // Cancelling before reposting restarts the 2-second timer, so after quick successive
        // changes the hint stays up until 2 seconds after the last one.
        rootLayout.removeCallbacks(hideSpeedHintRunnable);
        rootLayout.postDelayed(hideSpeedHintRunnable, 2000);
    }

    @SuppressLint("SetTextI18n")
    private void updateSpeedText(String speedText) {
        if (mTimesSpeedTv != null) {
            // The default row shows the generic label instead of its own text; any other row shows
            // its text, such as 1.5X.
            if (speedText.contains("1.0X")) {
                mTimesSpeedTv.setText("倍速");
            } else {
                mTimesSpeedTv.setText(speedText);
            }
        }
    }

    public void setSpeedTextVisible(boolean visible) {
        mTimesSpeedTv.setVisibility(visible ? VISIBLE : GONE);
    }
}
