/*
 * Shows each stored account's name with a delete mark. The delete goes through the login
 * presenter, which in LoginPresenter removes the record through AccountDaoImpl and then asks the
 * screen to drop it.
 */
package com.allalix.user.start.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.allalix.hfs.base.BaseRecyclerAdapter;
import com.allalix.hfs.room.common.entities.AccountDb;
import com.allalix.user.R;
import com.allalix.user.start.presenter.LoginContract;

/**
 * The accounts signed in before on this device, in the sign-in's drop-down: a tap picks one, the
 * row's delete mark asks the presenter to forget it.
 */
public class AccountPopAdapter extends BaseRecyclerAdapter<AccountDb, AccountPopAdapter.Holder> {

    /**
     * Receives every delete request from the rows.
     */
    private final LoginContract.Presenter presenter;

    public AccountPopAdapter(Context context, LoginContract.Presenter presenter) {
        super(context);
        this.presenter = presenter;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_account_pop, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        super.onBindViewHolder(holder, position);
        AccountDb account = getItem(position);
        holder.accountTv.setText(account.getAccount());
        // Set on each bind so a recycled holder deletes the account it now shows, not the one it
        // showed before.
        holder.deleteIv.setOnClickListener(v -> presenter.deleteAccount(account));
    }

    /**
     * Looks up the two views once per holder; the delete mark is kept as a plain View.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final TextView accountTv;
        final View deleteIv;

        Holder(View itemView) {
            super(itemView);
            accountTv = itemView.findViewById(R.id.tv_account);
            deleteIv = itemView.findViewById(R.id.iv_delete_account);
        }
    }
}
