/*
 * Builds a centred result dialog from the vote_result_dialog layout, with an optional title,
 * message or custom body and one confirm button. Builder stores texts, listeners and flags; create
 * inflates the layout, gives the dialog its background and content views, and fills or hides each
 * part. show fades both views in over 300 ms. dismiss fades them out and closes the window only
 * once the fade ends, and skips closing if the owning activity is already gone.
 */
package com.allalix.live.gensee.component;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allalix.live.gensee.R;

public class VoteResultDialog extends Dialog {

    public static final int MODE_NORMAL = 0;
    public static final int MODE_COMPACT = 1;

    private static final int ANIM_DURATION_MS = 300;
    private static final int DISMISS_DELAY_MS = ANIM_DURATION_MS;

    private Context context;
    /**
     * Only Builder.create sets background and contentView; show and dismiss animate them directly,
     * so the dialog has to come from create first.
     */
    private View background;
    private View contentView;
    private Button positiveButton;

    public VoteResultDialog(Context context) {
        super(context, android.R.style.Theme_Light_NoTitleBar);
        this.context = context;
        Drawable drawable = new ColorDrawable();
        drawable.setAlpha(0);
        getWindow().setBackgroundDrawable(drawable);

    }

    @Override
    public void dismiss() {
        // Both views fade over ANIM_DURATION_MS while the actual close waits DISMISS_DELAY_MS on
        // the background view's queue. Both are 300 ms, so the window closes as the views reach
        // full transparency.
        background.startAnimation(getFadeOutAnimation());
        contentView.startAnimation(getFadeOutAnimation());
        background.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (context instanceof Activity) {
                    // From API 17 the check uses isDestroyed; earlier versions lack it and use
                    // isFinishing. Either way no close is attempted once the activity is closing.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                        if (!((Activity) context).isDestroyed()) {
                            VoteResultDialog.super.dismiss();
                        }
                    } else {
                        if (!((Activity) context).isFinishing()) {
                            VoteResultDialog.super.dismiss();
                        }
                    }
                } else {
                    // Any non-Activity context closes the dialog with no lifecycle check.
                    VoteResultDialog.super.dismiss();
                }
            }
        }, DISMISS_DELAY_MS);
    }

    @Override
    public void show() {
        // super.show attaches the window first; the fade-in is started only after that so it plays
        // on visible views.
        super.show();
        background.startAnimation(getFadeInAnimation());
        contentView.startAnimation(getFadeInAnimation());
    }

    private Animation getFadeOutAnimation() {
        AlphaAnimation anim = new AlphaAnimation(1, 0);
        anim.setDuration(ANIM_DURATION_MS);
        // Holding the end state keeps both views invisible between the end of the fade and the
        // delayed close.
        anim.setFillAfter(true);
        return anim;
    }

    private Animation getFadeInAnimation() {
        // Ends at alpha 1, the views' resting state, so no fill-after is set.
        AlphaAnimation anim = new AlphaAnimation(0, 1);
        anim.setDuration(ANIM_DURATION_MS);
        return anim;
    }

    /**
     * The Button assigned in create, or null on a dialog that never went through create.
     */
    public Button getPositiveButton() {
        return positiveButton;
    }

    public static class Builder {
        private Context context;
        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnClickListener negativeListener;
        private DialogInterface.OnCancelListener cancelListener;
        private String positiveText;
        private String title;
        private String message;
        private View contentView;
        private boolean dismissOnClick;
        private boolean canceledOnTouchOutside;
        private boolean cancelable;
        private int gravity;
        private View titleView;

        /**
         * Starts with back-press cancelling enabled, auto-close on confirm enabled, outside-tap
         * cancelling disabled and centred message text.
         */
        public Builder(Context context) {
            this.context = context;
            cancelable = true;
            dismissOnClick = true;
            canceledOnTouchOutside = false;
            gravity = Gravity.CENTER;
        }

        public Builder setTitle(@StringRes int title) {
            this.title = (String) context.getText(title);
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setDismissOnClick(boolean dismissOnClick) {
            this.dismissOnClick = dismissOnClick;
            return this;
        }


        public Builder setMessage(@StringRes int message) {
            this.message = (String) context.getText(message);
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        public Builder setContentView(View v) {
            this.contentView = v;
            return this;
        }

        public Builder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public Builder setPositiveButton(@StringRes int text, OnClickListener listener) {
            this.positiveText = (String) context.getText(text);
            positiveListener = listener;
            return this;
        }

        public Builder setPositiveButton(String text, OnClickListener listener) {
            this.positiveText = text;
            positiveListener = listener;
            return this;
        }

        public Builder setOnCancelListener(OnCancelListener listener) {
            cancelListener = listener;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /**
         * Builds a fresh dialog from whatever the builder holds at this moment; titleView is kept
         * on the builder but only used here.
         */
        public VoteResultDialog create() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final VoteResultDialog dialog = new VoteResultDialog(context);
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            dialog.setCancelable(cancelable);
            View layout = inflater.inflate(R.layout.vote_result_dialog, null);
            dialog.background = layout.findViewById(R.id.ll_dialog_bg);
            dialog.contentView = layout.findViewById(R.id.ll_dialog_content);
            titleView = layout.findViewById(R.id.ll_dialog_title);
            dialog.positiveButton = (Button) layout.findViewById(R.id.positiveButton);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            // A null or empty title hides the whole title row rather than showing a blank one.
            if (!TextUtils.isEmpty(title)) {
                titleView.setVisibility(View.VISIBLE);
                // set the title text
                ((TextView) layout.findViewById(R.id.title)).setText(title);
            } else {
                titleView.setVisibility(View.GONE);
            }

            // set the confirm button
            if (positiveText != null) {
                ((Button) layout.findViewById(R.id.positiveButton))
                        .setText(positiveText);
                // positiveListener and dismissOnClick are builder fields read when the button is
                // clicked, not copied at create time. The caller's listener runs before the
                // animated dismiss.
                dialog.positiveButton.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        if (positiveListener != null) {
                            positiveListener.onClick(dialog,
                                    DialogInterface.BUTTON_POSITIVE);
                        }
                        if (Builder.this.dismissOnClick) {
                            dialog.dismiss();
                        }
                    }
                });
            } else {
                // if no confirm button just set the visibility to GONE
                dialog.positiveButton
                        .setVisibility(View.GONE);
            }
            // Only a non-null cancel listener is installed.
            if (cancelListener != null)
                dialog.setOnCancelListener(cancelListener);
            // A non-null message wins over a custom content view, even if it is an empty string;
            // the gravity setting only affects this message text.
            if (message != null) {
                ((TextView) layout.findViewById(R.id.message))
                        .setGravity(gravity);
                ((TextView) layout.findViewById(R.id.message))
                        .setText(message);
            } else {
                // The body container is emptied before the caller's view is added, so it replaces
                // the layout's default body content.
                if (contentView != null) {
                    // if no message set
                    // add the contentView to the dialog body
                    ((LinearLayout) layout.findViewById(R.id.content))
                            .removeAllViews();
                    ((LinearLayout) layout.findViewById(R.id.content))
                            .addView(contentView, new ViewGroup.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT));
                }
            }
            dialog.setContentView(layout);
            return dialog;
        }
    }
}
