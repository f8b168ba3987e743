/*
 * Builds a centred dialog from the vote_dialog layout, with an optional title, message or custom
 * body, one confirm button and an optional pack-up view listener. Builder stores texts, listeners
 * and flags; create inflates the layout, hands its background and content views to the dialog, and
 * fills or hides each part. show fades both views in. dismiss fades them out and closes the window
 * only after the fade ends, and skips closing if the owning activity is already gone.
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

public class VoteDialog extends Dialog {

    public static final int MODE_NORMAL = 0;
    public static final int MODE_COMPACT = 1;

    private static final int ANIM_DURATION_MS = 300;
    private static final int DISMISS_DELAY_MS = ANIM_DURATION_MS;

    private Context context;
    /**
     * background and contentView are assigned only by Builder.create; show and dismiss animate
     * them, so a dialog must come from create before either is called.
     */
    private View background;
    private View contentView;
    private Button positiveButton;

    public VoteDialog(Context context) {
        super(context, android.R.style.Theme_Light_NoTitleBar);
        this.context = context;
        Drawable drawable = new ColorDrawable();
        drawable.setAlpha(0);
        getWindow().setBackgroundDrawable(drawable);

    }

    /**
     * Both views fade out over ANIM_DURATION_MS, and the real close is posted DISMISS_DELAY_MS
     * later on the background view's queue. Both are 300, so the window closes just as alpha
     * reaches 0 and the fade is never cut short.
     */
    @Override
    public void dismiss() {
        background.startAnimation(getFadeOutAnimation());
        contentView.startAnimation(getFadeOutAnimation());
        background.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (context instanceof Activity) {
                    // Activity.isDestroyed only exists from API 17 (JELLY_BEAN_MR1), so older
                    // devices fall back to isFinishing; in both cases the window is left alone
                    // once the activity is closing.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                        if (!((Activity) context).isDestroyed()) {
                            VoteDialog.super.dismiss();
                        }
                    } else {
                        if (!((Activity) context).isFinishing()) {
                            VoteDialog.super.dismiss();
                        }
                    }
                } else {
                    // A non-Activity context has no lifecycle to check, so the dialog is closed
                    // unconditionally.
                    VoteDialog.super.dismiss();
                }
            }
        }, DISMISS_DELAY_MS);
    }

    @Override
    public void show() {
        // The window must be shown before the fade-in starts, because animations on views that are
        // not attached do not run visibly.
        super.show();
        background.startAnimation(getFadeInAnimation());
        contentView.startAnimation(getFadeInAnimation());
    }

    private Animation getFadeOutAnimation() {
        AlphaAnimation anim = new AlphaAnimation(1, 0);
        anim.setDuration(ANIM_DURATION_MS);
        // setFillAfter keeps the views at alpha 0 after the fade until the delayed close runs, so
        // they do not jump back to full opacity in between.
        anim.setFillAfter(true);
        return anim;
    }

    private Animation getFadeInAnimation() {
        // Fill-after is not needed here: the animation ends at alpha 1, which matches the views'
        // normal state.
        AlphaAnimation anim = new AlphaAnimation(0, 1);
        anim.setDuration(ANIM_DURATION_MS);
        return anim;
    }

    /**
     * Returns the Button that create wired up, or null before create has run; callers can restyle
     * or disable it after creation.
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
        private View.OnClickListener packUpListener;
        private int gravity;
        private View titleView;
        private View packUpView;

        /**
         * Defaults: back-press cancels, the confirm button closes the dialog, outside taps do not
         * cancel, and the message text is centred.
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

        public Builder setPackUpListener(View.OnClickListener packUpListener) {
            this.packUpListener = packUpListener;
            return this;
        }


        /**
         * Each call builds a new dialog from the builder's current fields. titleView and
         * packUpView are stored on the builder but only used within this call.
         */
        public VoteDialog create() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final VoteDialog dialog = new VoteDialog(context);
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            dialog.setCancelable(cancelable);
            View layout = inflater.inflate(R.layout.vote_dialog, null);
            dialog.background = layout.findViewById(R.id.ll_dialog_bg);
            dialog.contentView = layout.findViewById(R.id.ll_dialog_content);
            titleView = layout.findViewById(R.id.ll_dialog_title);
            packUpView = layout.findViewById(R.id.pack_up_vote);
            dialog.positiveButton = (Button) layout.findViewById(R.id.positiveButton);
            // The pack-up view gets a listener only if one was set; otherwise it stays as the
            // layout defines it.
            if (packUpListener != null) {
                packUpView.setOnClickListener(packUpListener);
            }
            dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            // TextUtils.isEmpty hides the title row both for null and for an empty string.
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
                // The anonymous listener reads positiveListener and dismissOnClick from the
                // builder at click time, so later changes to the builder affect dialogs it already
                // created. The listener runs first, then the fading dismiss if enabled.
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
            // A cancel listener is attached only if given, so the dialog keeps any default cancel
            // behaviour otherwise.
            if (cancelListener != null)
                dialog.setOnCancelListener(cancelListener);
            // A message takes priority over a custom content view. The check is for null, not
            // emptiness, so setMessage("") still takes this branch and leaves the content view
            // unused. Gravity applies only to the message TextView.
            if (message != null) {
                ((TextView) layout.findViewById(R.id.message))
                        .setGravity(gravity);
                ((TextView) layout.findViewById(R.id.message))
                        .setText(message);
            } else {
                // removeAllViews clears whatever the layout placed in the body before the caller's
                // view is added at full width and wrapped height.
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
