package com.allalix.user.start.test;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.allalix.hfs.base.BaseActivity;
import com.allalix.hfs.room.common.entities.AccountDb;
import com.allalix.user.R;
import com.allalix.user.UserTask;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks an account for the sign-in to fill in (result extra "curAccount"). The tree holds no list
 * of test accounts, so the rows are the accounts signed in before on this device.
 */
public class TestAccountActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_account);
        ListView listView = findViewById(R.id.lv_test_account);
        List<AccountFactory.Account> accounts = new ArrayList<>();
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            setResult(RESULT_OK, new Intent().putExtra("curAccount", accounts.get(position)));
            finish();
        });
        addDisposable(new UserTask().loadLocalAccounts().subscribe(list -> {
            for (AccountDb db : list) {
                accounts.add(new AccountFactory.Account(db.getAccount(), db.getPassword()));
                adapter.add(db.getAccount());
            }
        }));
    }
}
