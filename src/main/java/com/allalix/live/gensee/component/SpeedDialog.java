/*
 * Shows a dialog whose window is a full-height side panel pinned to the right edge, holding a
 * RecyclerView that draws whatever adapter the caller supplies. Builder collects the adapter, and
 * build inflates play_speed_list, attaches the adapter, sizes and places the window, then sets the
 * content. The constructor makes the window background transparent so only the inflated layout is
 * visible.
 */
package com.allalix.live.gensee.component;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.allalix.live.gensee.R;
import com.allalix.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class SpeedDialog extends Dialog {

    private static final int ANIM_DURATION_MS = 300;
    private static final int DISMISS_DELAY_MS = ANIM_DURATION_MS;

    public static final int MODE_NORMAL = 0;
    public static final int MODE_ALTERNATE = 1;

    private Context context;

    public SpeedDialog(Context context) {
        // A zero-alpha ColorDrawable replaces the theme's window background, so the window area
        // the inflated layout does not cover stays see-through.
        super(context, android.R.style.Theme_Light_NoTitleBar);
        this.context = context;
        Drawable drawable = new ColorDrawable();
        drawable.setAlpha(0);
        getWindow().setBackgroundDrawable(drawable);

    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void dismiss() {
        // Does not close the dialog.
    }


    public static class Builder {
        private Context context;
        private RecyclerView.Adapter adapter;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setAdapter(RecyclerView.Adapter adapter) {
            this.adapter = adapter;
            return this;
        }

        public SpeedDialog build() {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final SpeedDialog dialog = new SpeedDialog(context);
            // Taps outside the narrow panel land on the dialog's window and would otherwise cancel
            // it; this turns that off.
            dialog.setCanceledOnTouchOutside(false);
            View speedLayout = inflater.inflate(R.layout.play_speed_list, null);
            RecyclerView recyclerView = speedLayout.findViewById(R.id.rv_speed_choice_list);
            List<String> speedList = new ArrayList<>();
            speedList.add("1.0X（默认）");
            speedList.add("1.25X");
            speedList.add("1.5X");
            speedList.add("1.75X");
            speedList.add("2.0X");
            // The adapter is checked only after the layout is inflated; with no adapter set, build
            // throws IllegalArgumentException instead of returning a dialog with an empty list.
            if (adapter != null) {
                recyclerView.setAdapter(adapter);
            } else {
                throw new IllegalArgumentException("must setAdapter");
            }
            Window win = dialog.getWindow();
            WindowManager.LayoutParams lp = win.getAttributes();
            // Width comes from CommonUtils.dpToPx(260.0F), height fills the screen and
            // Gravity.RIGHT anchors the window, which gives a drawer-like strip on the right side.
            lp.width = CommonUtils.dpToPx(260.0F);
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            lp.gravity = Gravity.RIGHT;
            win.setAttributes(lp);
            dialog.setContentView(speedLayout);
            return dialog;
        }
    }
}
