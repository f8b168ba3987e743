/*
 * A bottom-sheet share dialog. A Builder inflates the share layout, fills a five-column grid from
 * a caller-supplied adapter, and wires up the background and the cancel button. show() fades in
 * the background view and slides the content up from below. dismiss() runs the reverse animations
 * and removes the window only after a delay. The Builder writes backgroundView and contentView
 * directly, so an instance must come from Builder.create() before show() or dismiss() is called.
 */
package com.allalix.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.allalix.ui.R;

/*************************************
 * 分享弹出框
 *************************************/
public class YxShareDialog extends Dialog {

    public static final int MODE_FIRST = 0;
    public static final int MODE_SECOND = 1;

    /**
     * Equal to ANIM_DURATION, so the window is removed just as the 300 ms exit animations end.
     */
    private static final int DISMISS_DELAY = 300;
    private static final int ANIM_DURATION = 300;

    /**
     * Kept so the host Activity's state can be checked before the delayed dismiss.
     */
    private Context context;
    private View backgroundView;
    private View contentView;

    /**
     * The transparent window background leaves all of the visible backdrop to backgroundView from
     * the layout.
     */
    public YxShareDialog(Context context) {
        super(context, android.R.style.Theme_Light_NoTitleBar);
        this.context = context;
        Drawable dialogBackgroundColor = new ColorDrawable();
        dialogBackgroundColor.setAlpha(0);
        getWindow().setBackgroundDrawable(dialogBackgroundColor);
    }


    @Override
    public void dismiss() {
        // Both exit animations set fillAfter, so the views stay faded and off-screen during the
        // delay instead of snapping back.
        backgroundView.startAnimation(fadeOutAnimation());
        contentView.startAnimation(slideOutAnimation());
        backgroundView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // A destroyed or finishing Activity skips the real dismiss, so an
                // OnDismissListener then never fires; a non-Activity context always dismisses.
                if (context instanceof Activity) {
                    // Activity.isDestroyed() exists only from API 17; older versions fall back to
                    // isFinishing().
                    if(Build.VERSION.SDK_INT >= 17) {
                        if (!((Activity) context).isDestroyed()) {
                            YxShareDialog.super.dismiss();
                        }
                    }else {
                        if (!((Activity) context).isFinishing()) {
                            YxShareDialog.super.dismiss();
                        }
                    }
                } else {
                    YxShareDialog.super.dismiss();
                }
            }
        }, DISMISS_DELAY);
    }

    @Override
    public void show() {
        // The window must be shown first so the views are attached when their animations start.
        super.show();
        backgroundView.startAnimation(fadeInAnimation());
        contentView.startAnimation(slideInAnimation());
    }

    private Animation slideInAnimation() {
        // Y moves from 1 to 0 of the view's own height, so a 400 px content panel starts 400 px
        // below its place and rises into it.
        TranslateAnimation slideIn = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
        slideIn.setDuration(ANIM_DURATION);
        return slideIn;
    }


    private Animation slideOutAnimation() {
        TranslateAnimation slideOut = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1);
        slideOut.setDuration(ANIM_DURATION);
        // Holds the panel below its place after the slide, so it does not reappear before the
        // window is removed.
        slideOut.setFillAfter(true);
        return slideOut;
    }

    private Animation fadeInAnimation() {
        AlphaAnimation fadeIn = new AlphaAnimation(0, 1);
        fadeIn.setDuration(ANIM_DURATION);
        return fadeIn;
    }

    private Animation fadeOutAnimation() {
        AlphaAnimation fadeOut = new AlphaAnimation(1, 0);
        fadeOut.setDuration(ANIM_DURATION);
        fadeOut.setFillAfter(true);
        return fadeOut;
    }

    /**
     * Collects the dialog options. Only the adapter is required; the others default to
     * auto-dismiss on cancel and dismiss on background tap.
     */
    public static class Builder {
        private Context context;
        private boolean autoDismiss;
        private boolean canceledOnTouchOutside = true;
        private DialogInterface.OnClickListener cancelClickListener;
        private DialogInterface.OnCancelListener cancelListener;
        private DialogInterface.OnDismissListener dismissListener;
        private RecyclerView.Adapter adapter;

        public Builder(Context context){
            this.context = context;
            autoDismiss = true;
        }

        public  Builder setAdapter(RecyclerView.Adapter adapter) {
            this.adapter = adapter;
            return this;
        }

        public void setAutoDismiss(boolean autoDismiss) {
            this.autoDismiss = autoDismiss;
        }

        public Builder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        public Builder setCancelClickListener(DialogInterface.OnClickListener cancelClickListener) {
            this.cancelClickListener = cancelClickListener;
            return this;
        }

        public Builder setCancelListener(DialogInterface.OnCancelListener cancelListener) {
            this.cancelListener = cancelListener;
            return this;
        }

        public Builder setDismissListener(DialogInterface.OnDismissListener dismissListener) {
            this.dismissListener = dismissListener;
            return this;
        }

        /**
         * Throws IllegalArgumentException when no adapter was set; the check runs after the layout
         * is inflated.
         */
        public YxShareDialog create(){
            LayoutInflater inflater= (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final YxShareDialog dialog = new YxShareDialog(context);
            // The framework's own outside-touch cancel is turned off. A tap on backgroundView
            // instead calls the animated dismiss(), which does not fire the OnCancelListener.
            dialog.setCanceledOnTouchOutside(false);
            View view = inflater.inflate(R.layout.alert_dialog_share, null);
            RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.share_rv);
            // Five columns, so seven share targets lay out as one row of five and a second row of
            // two.
            recyclerView.setLayoutManager(new GridLayoutManager(context,5));
            if(adapter == null) {
                throw new  IllegalArgumentException("must setAdapter");
            }
            recyclerView.setAdapter(adapter);
            // These assignments must happen before show(), whose animations use both views.
            dialog.backgroundView = view.findViewById(R.id.ll_dialog_share_bg);
            dialog.contentView = view.findViewById(R.id.ll_dialog_share_content);
            TextView cancelView = (TextView) view.findViewById(R.id.cancel_tv);
            // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
            dialog.addContentView(view, new ViewGroup.LayoutParams(-1, -2));
            if(canceledOnTouchOutside) {
                dialog.backgroundView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
            }
            // The listener receives BUTTON_NEGATIVE before any dismissal, so it still sees the
            // dialog showing.
            cancelView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(cancelClickListener != null) {
                        cancelClickListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                    }
                    if(autoDismiss) {
                        dialog.dismiss();
                    }
                }
            });
            if(cancelListener != null) {
                dialog.setOnCancelListener(cancelListener);
            }

            // The dismiss listener runs only when the delayed super.dismiss() goes through, about
            // 300 ms after dismiss() is called.
            if(dismissListener != null) {
                dialog.setOnDismissListener(dismissListener);
            }
            dialog.setContentView(view);
            return dialog;
        }
    }
}
