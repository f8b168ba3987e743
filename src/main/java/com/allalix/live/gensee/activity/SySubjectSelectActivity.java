/*
 * Lets the user edit a `PackOptions`: for each subject they can toggle visibility and pick a
 * textbook version from a popup. `start` launches the screen for a result under `SELECT_CODE`.
 * Tapping save returns `packOptions` under the same `PACK_OPTIONS` key, while leaving by back sets
 * no result. Edits change the `OptionSubject` objects inside `packOptions` in place, so save just
 * sends that same object back.
 */
package com.allalix.live.gensee.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.allalix.hfs.base.BaseActivity;
import com.allalix.live.gensee.R;
import com.allalix.live.gensee.view.VersinonPopWindow;
import com.allalix.utils.ListUtils;
import com.allalix.yxrequest.career.famous.entity.OptionSubject;
import com.allalix.yxrequest.career.famous.entity.OptionVersion;
import com.allalix.yxrequest.career.famous.entity.PackOptions;

import java.util.ArrayList;
import java.util.List;

public class SySubjectSelectActivity extends BaseActivity {
    /**
     * The same key carries both the input extra and the result extra.
     */
    public static final String PACK_OPTIONS = "PackOptions";
    /**
     * Callers compare the request code in `onActivityResult` against this value.
     */
    public static int SELECT_CODE = 1200;

    private TextView saveTextView;
    private RecyclerView subjectRecyclerView;
    private SySubjectAdapter subjectAdapter;
    private PackOptions packOptions;
    private VersinonPopWindow versionPopWindow;
    private View titleView;

    public static void start(Activity activity, PackOptions packOptions) {
        Intent intent = new Intent(activity, SySubjectSelectActivity.class);
        intent.putExtra(PACK_OPTIONS, packOptions);
        activity.startActivityForResult(intent, SELECT_CODE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sy_subject_select);
        titleView = findViewById(R.id.title);

        saveTextView = findViewById(R.id.saveTv);
        // Returns whatever `packOptions` holds, which is null if the screen was started without
        // the extra.
        saveTextView.setOnClickListener(v -> {
            Intent intent = new Intent();
            intent.putExtra(PACK_OPTIONS, packOptions);
            setResult(RESULT_OK, intent);
            finish();
        });

        subjectRecyclerView = findViewById(R.id.subjectVersionRv);
        packOptions = (PackOptions) getIntent().getSerializableExtra(PACK_OPTIONS);
        // A null or empty subject list gives the adapter an empty list, so it always has data to
        // hold.
        subjectAdapter = new SySubjectAdapter(packOptions != null && !ListUtils.isEmpty(packOptions.getSubjects()) ?
                packOptions.getSubjects() : new ArrayList<>());
        subjectRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        subjectRecyclerView.setAdapter(subjectAdapter);

        View headerView = LayoutInflater.from(this).inflate(R.layout.item_sy_subject_version_header, null, false);
        subjectAdapter.addHeaderView(headerView);
        // Only clicks on `flVersion` do anything, because `convert` registers no other child view.
        subjectAdapter.setOnItemChildClickListener((adapter, view, position) -> {

            OptionSubject optionSubject = subjectAdapter.getData().get(position);
            List<OptionVersion> versionList = optionSubject.getAllVersions();
            // The label is looked up inside the clicked version container, so it must be a
            // descendant of `flVersion`.
            TextView versionNameTv = view.findViewById(R.id.versionName);
            if (view.getId() == R.id.flVersion) {
                // A new popup is built on each click, and it is bound to this row's subject and
                // label.
                versionPopWindow = new VersinonPopWindow(this);
                versionPopWindow.setOnItemClickListener((adapter1, view1, pos) -> {
                    OptionVersion version = (OptionVersion) adapter1.getData().get(pos);
                    // Writing the choice into the subject updates `packOptions` for the save
                    // button. The label is set directly rather than by re-binding the row.
                    optionSubject.setCurrentVersion(version.getVersion());
                    versionNameTv.setText(version.getVersion_name());
                    versionPopWindow.hide();
                });
                versionPopWindow.setVersions(versionList);
                // The title view is passed to the popup as its anchor.
                versionPopWindow.show(titleView);

            }
        });
    }

    class SySubjectAdapter extends BaseQuickAdapter<OptionSubject, BaseViewHolder> {

        public SySubjectAdapter(@Nullable List<OptionSubject> data) {
            super(R.layout.item_sy_subject_version, data);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, OptionSubject item) {
            // Registers `flVersion` so the activity's child-click listener receives its clicks.
            helper.addOnClickListener(R.id.flVersion);
            helper.setText(R.id.subject, item.getSubject_name());
            // The label is set only when an entry's getVersion equals getCurrentVersion; otherwise
            // it stays empty.
            helper.setText(R.id.versionName, "");
            // If more than one entry matches, the last one's name is shown.
            for (int i = 0; i < item.getAllVersions().size(); i++) {
                if (item.getCurrentVersion() == item.getAllVersions().get(i).getVersion()) {
                    helper.setText(R.id.versionName, item.getAllVersions().get(i).getVersion_name());
                }
            }


            ImageView isVisibility = helper.getView(R.id.isVisibility);
            if (item.isVisibility()) {
                isVisibility.setBackgroundResource(R.drawable.set_swit_hy_selected);
            } else {
                isVisibility.setBackgroundResource(R.drawable.set_swit_hy_default);
            }
            // The listener is set again on every bind, so it always flips the item currently shown
            // in this row. The image is switched first, and then the flag is flipped, so the flag
            // is what later binds redraw from.
            isVisibility.setOnClickListener(v -> {
                if (!item.isVisibility()) {
                    isVisibility.setBackgroundResource(R.drawable.set_swit_hy_selected);
                } else {
                    isVisibility.setBackgroundResource(R.drawable.set_swit_hy_default);
                }
                item.setVisibility(!item.isVisibility());
            });
        }
    }
}
