/*
 * Shows the stored nickname and gender, and each row tap opens its own editor. Both values are
 * read in onResume rather than onCreate, so they are fetched again every time the page comes back
 * to the front, including after either editor closes.
 */
package com.allalix.haofenshu.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.allalix.haofenshu.R;
import com.allalix.hfs.HfsCommonPref;
import com.allalix.hfs.preference.UserInfoSPCache;
import com.allalix.hfs.base.BaseActivity;
import com.allalix.ui.YxTitleBar;

/**
 * The personal-info page (JS personalInfo): the kept nickname and gender; each row opens its edit
 * screen (ChangeNameActivity, ChangeGenderActivity), and the page shows the new value on return.
 */
@Route(path = "/app/PersonalInfoActivity")
public class PersonalInfoActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_info);
        ((YxTitleBar) findViewById(R.id.title)).setOnLeftButtonClickListener(v -> finish());
        // Nothing is passed to the editors and no result is awaited; the page relies on reading
        // the stored values again in onResume.
        findViewById(R.id.rl_nickname).setOnClickListener(v -> startActivity(new Intent(this, ChangeNameActivity.class)));
        findViewById(R.id.rl_gender).setOnClickListener(v -> startActivity(new Intent(this, ChangeGenderActivity.class)));
    }

    @Override
    protected void onResume() {
        super.onResume();
        ((TextView) findViewById(R.id.tv_nickname)).setText(UserInfoSPCache.getNickname());
        // Gender code 1 shows 男, 2 shows 女, and any other value, such as 0, leaves the row blank.
        int gender = HfsCommonPref.getGender();
        ((TextView) findViewById(R.id.tv_gender)).setText(gender == 1 ? "男" : gender == 2 ? "女" : "");
    }
}
