/*
 * Builds the address confirmation dialog: it inflates the yx_address_dialog layout into a
 * YxAlertDialog.Builder with a fixed title and fills the receiver, phone and address text views.
 * The confirm button is the wrapped builder's positive button, so it closes the dialog after its
 * listener runs. The modify view is wired here and closes the dialog itself, through the instance
 * that create stores. Setters write straight into the inflated views, so they can be called in any
 * order before create.
 */
package com.allalix.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.allalix.ui.R;

/**
 * Confirms a delivery address before an order: the receiver, phone and address, a modify button
 * and the confirm button.
 */
public class YxAddressDialog extends YxAlertDialog {

    protected YxAddressDialog(YxAlertDialog.Builder builder) {
        super(builder);
    }

    public static class Builder {
        private final Context context;
        private final YxAlertDialog.Builder builder;
        private final View view;
        /**
         * Set by create. Until then, a tap on the modify view only runs its listener.
         */
        private YxAddressDialog dialog;

        public Builder(Context context) {
            this.context = context;
            builder = new YxAlertDialog.Builder(context).setTitle("确认收货信息");
            view = LayoutInflater.from(context).inflate(R.layout.yx_address_dialog, null);
            builder.setContentView(view);
        }

        public Builder setConfirmListener(DialogInterface.OnClickListener listener) {
            builder.setPositiveButton("确认兑换", listener);
            return this;
        }

        public Builder setAddressInfo(String receiver, String phone, String address) {
            ((TextView) view.findViewById(R.id.addressReceiverTv)).setText(receiver);
            ((TextView) view.findViewById(R.id.addressPhoneTv)).setText(phone);
            ((TextView) view.findViewById(R.id.addressDetailTv)).setText(address);
            return this;
        }

        /** The modify button closes the dialog, then runs listener. */
        public Builder setModifyButton(String text, View.OnClickListener listener) {
            TextView modify = view.findViewById(R.id.addressModifyTv);
            modify.setText(text);
            modify.setOnClickListener(v -> {
                if (dialog != null) {
                    dialog.dismiss();
                }
                listener.onClick(v);
            });
            return this;
        }

        /**
         * Each call makes a new dialog from the same wrapped builder and points dialog at it, so
         * the modify view closes only the latest one.
         */
        public YxAddressDialog create() {
            dialog = new YxAddressDialog(builder);
            return dialog;
        }
    }
}
