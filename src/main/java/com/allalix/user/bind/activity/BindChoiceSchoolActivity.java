/*
 * Lists the schools of one region and returns the tapped one. onCreate reads the three region
 * names from the intent, shows them joined as a header, and loads the schools through UserTask
 * with progress shown until the request ends. On success the School list and the adapter's name
 * list are refilled side by side, so a row's position points to the same school in both. The click
 * handler relies on that when it returns schools.get(position) as "school".
 */
package com.allalix.user.bind.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.allalix.hfs.base.BaseActivity;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.networkmodule.rx.YxSubscriber;
import com.allalix.user.R;
import com.allalix.user.UserTask;
import com.allalix.yxrequest.regions.entity.School;

import java.util.ArrayList;
import java.util.List;

/**
 * The schools of the region picked on the bind screen (extras "province", "city", "country"); the
 * tapped one goes back as "school" with RESULT_OK.
 */
public class BindChoiceSchoolActivity extends BaseActivity {

    /**
     * Keeps the School objects in the adapter's order. The adapter holds only names, so the result
     * is taken from this list.
     */
    private final List<School> schools = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_choice_school);
        // Any of the three names may be missing. A missing part shows as nothing in the header but
        // is still passed to the load as null.
        String province = getIntent().getStringExtra("province");
        String city = getIntent().getStringExtra("city");
        String county = getIntent().getStringExtra("country");
        ((TextView) findViewById(R.id.tv_choice_school_region)).setText(
                (province == null ? "" : province) + (city == null ? "" : city) + (county == null ? "" : county));
        ListView list = findViewById(R.id.lv_choice_school);
        // The adapter starts on a growable ArrayList, because its clear and add calls below change
        // that list.
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>());
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> {
            // The position comes from the adapter and matches schools only because both lists are
            // always filled together.
            setResult(RESULT_OK, new Intent().putExtra("school", schools.get(position)));
            finish();
        });
        showProgress();
        addDisposable(new UserTask().loadSchools(province, city, county)
                .doAfterTerminate(this::dismissProgress)
                .subscribeWith(new YxSubscriber<YxHttpResult<List<School>>>() {
                    @Override
                    public void call(YxHttpResult<List<School>> result) {
                        // A failed answer shows its message and leaves any list already shown
                        // untouched.
                        if (!result.isSuccess()) {
                            result.showMessage(BindChoiceSchoolActivity.this);
                            return;
                        }
                        // Both lists are cleared before refilling so that they stay the same
                        // length. Null data leaves both lists empty.
                        schools.clear();
                        adapter.clear();
                        if (result.getData() != null) {
                            for (School school : result.getData()) {
                                schools.add(school);
                                adapter.add(school.getName());
                            }
                        }
                    }
                }));
    }
}
