/*
 * Shows a full-screen popup with a banner image loaded from the given URL as soon as it is
 * constructed, anchored to the passed view. Tapping the banner opens LiveCardDetailActivity and
 * closes the popup; tapping the clear button or the surrounding container only closes it.
 */
package com.allalix.live.gensee.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.allalix.live.gensee.R;
import com.allalix.live.gensee.activity.LiveCardDetailActivity;
import com.allalix.utils.GlideUtil;

public class LiveCardPopView {
    private View     container;
    private PopupWindow popupWindow;

    public LiveCardPopView(Context context, String url, View view) {
        container = LayoutInflater.from(context).inflate(R.layout.layout_banner, null);

        ImageView bagner = (ImageView) container.findViewById(R.id.iv_banner);
        ImageButton clear = (ImageButton) container.findViewById(R.id.ib_clear);
        clear.setOnClickListener(v -> {
            popupWindow.dismiss();
        });

        popupWindow = new PopupWindow(container, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // On PopupWindow, a background together with focusable is what lets back presses and
        // outside touches dismiss the popup.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        container.setOnClickListener(v -> popupWindow.dismiss());

        GlideUtil.loadImage(context, url, bagner);

        bagner.setOnClickListener(v->{
            context.startActivity(new Intent(context, LiveCardDetailActivity.class));
            popupWindow.dismiss();
        });

        // Shown at the window origin with no gravity; with MATCH_PARENT size it covers the
        // anchor's window.
        popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, 0, 0);
    }


}
