/*
 * Wraps a YxAlertDialog around an inflated layout that plays a looping GIF above a text line and a
 * close icon. All views are built once in the constructor, so later show, setLoadingMessage and
 * dismiss calls only touch views that already exist. Tapping the close icon first notifies the
 * optional dismiss listener and then dismisses. dismiss also removes any pending message 1003 from
 * the supplied handler, so a delayed step queued under that code does not run after the dialog is
 * gone.
 */
package com.allalix.hfs.raise.view;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.allalix.hfs.raise.R;
import com.allalix.ui.dialog.YxAlertDialog;
import com.allalix.utils.GlideUtil;

public class GifLoadingDialog {
    private Context        context;
    private YxAlertDialog  dialog;
    private TextView       messageView;
    private Handler        handler;
    private OnLoadingDialogDismissListener dismissListener;

    public  GifLoadingDialog(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
        initView();
    }

    private void initView() {
        YxAlertDialog.Builder builder = new YxAlertDialog.Builder(context);
        View contentView = LayoutInflater.from(context).inflate(R.layout
                .layout_intelligent_start_loading, null);
        builder.setView(contentView);
        ImageView imageView = contentView.findViewById(R.id.loading_iv);
        messageView=contentView.findViewById(R.id.loading_message_tv);
        ImageView closeView=contentView.findViewById(R.id.close_iv);
        GlideUtil.loadGif(context, R.drawable.practice_start_loading, imageView);
        String defaultStr = context.getResources().getString(R.string.intelligent_practice_start_loading_msg_first);
        messageView.setText(defaultStr);
        // The listener runs before the dialog closes, and only for the close icon; calling
        // dismiss() directly never notifies it.
        closeView.setOnClickListener(v->{
            if(dismissListener!=null){
                dismissListener.onDismiss();
            }
            dismiss();
        });
        dialog = builder.create();
        // Both default buttons, indices 1 and 0, are hidden on the built dialog so only the custom
        // content is shown.
        dialog.getButton(1).setVisibility(View.GONE);
        dialog.getButton(0).setVisibility(View.GONE);
    }

    public void show() {
        // Calling show while the dialog is already visible does nothing.
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }
    public void setLoadingMessage(String message){
        messageView.setText(message);
    }

    public final void dismiss() {
        // The handler is optional; with null, only the dialog is closed.
        if (handler != null) {
            handler.removeMessages(1003);
        }

        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void setCancelable(boolean flag) {
        dialog.setCancelable(flag);
    }

    public void setDismissListener(OnLoadingDialogDismissListener listener){
       this.dismissListener=listener;
    }
    public interface OnLoadingDialogDismissListener{
        void onDismiss();
    }

}
