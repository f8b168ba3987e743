/*
 * Binds one kind of number to the current user: the intent's NUMBER_TYPE picks one of three types,
 * and that type sets the title, field label and input hint. Tapping add sends the non-empty input,
 * the user id and the type to the presenter. onNumberBound stores the number locally under that
 * type and closes the screen on success.
 */
package com.allalix.haofenshu.mine.usercenter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.allalix.base.BaseActivity;
import com.allalix.haofenshu.R;
import com.allalix.haofenshu.mine.contract.BindContract;
import com.allalix.haofenshu.mine.presenter.BindPresenter;
import com.allalix.haofenshu.utils.AppConfig;
import com.allalix.haofenshu.utils.ScoreFormatter;
import com.allalix.haofenshu.view.TitleView;
import com.allalix.networkmodule.request.YxHttpResult;

public class BindNumberActivity extends BaseActivity implements View.OnClickListener,
        BindContract.NumberView {
    /**
     * Intent key for the number kind; a missing extra defaults to TYPE_EXAM_NUMBER.
     */
    public static final String NUMBER_TYPE = "number_type";
    public static final int TYPE_EXAM_NUMBER = 1;
    public static final int TYPE_SCHOOL_NUMBER = 2;
    public static final int TYPE_STUDENT_NUMBER = 3;

    private TitleView titleView;
    private EditText numberInput;
    private int numberType;
    private BindContract.Presenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_exam_number);
        // Read before initTitle and initViews, both of which branch on it; a value other than 1, 2
        // or 3 leaves the title, label and hint as the layout sets them.
        numberType = getIntent().getIntExtra(NUMBER_TYPE, TYPE_EXAM_NUMBER);
        initTitle();
        initViews();
        presenter = new BindPresenter(this);
    }

    private void initViews() {
        numberInput = (EditText) findViewById(R.id.et_number);
        Button addButton = (Button) findViewById(R.id.btn_add);
        addButton.setText(R.string.add);
        addButton.setOnClickListener(this);
        applyNumberTypeHints(numberType);
    }

    private void applyNumberTypeHints(int numberType) {
        if (numberType == TYPE_SCHOOL_NUMBER) {
            numberInput.setHint(R.string.hint_pl_input_last_school_number);
            ((TextView) findViewById(R.id.tv_number_type)).setText("学籍号");
        } else if (numberType == TYPE_STUDENT_NUMBER) {
            numberInput.setHint("请输入学号");
            ((TextView) findViewById(R.id.tv_number_type)).setText("学号");
        } else if (numberType == TYPE_EXAM_NUMBER) {
            numberInput.setHint(R.string.hint_pl_input_last_exam_number);
            ((TextView) findViewById(R.id.tv_number_type)).setText(R.string.exam_number);
        }
    }

    private void initTitle() {
        titleView = (TitleView) findViewById(R.id.title);
        if (numberType == TYPE_SCHOOL_NUMBER) {
            titleView.setTitle("绑定学籍号");
        } else if (numberType == TYPE_STUDENT_NUMBER) {
            titleView.setTitle("绑定学号");
        } else if (numberType == TYPE_EXAM_NUMBER) {
            titleView.setTitle("绑定准考证号");
        }
        titleView.showLeftIcon(R.drawable.nav_button_back2_selector, new TitleView.LeftClickListener() {
            @Override
            public void onLeftClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_add:
                // Only emptiness is checked here; no format check is done before sending.
                String number = numberInput.getText().toString();
                if (TextUtils.isEmpty(number)) {
                    ScoreFormatter.showToast(this, "号码不能为空");
                } else {
                    showLoading("正在绑定...");
                    // The loading dialog shown here is hidden first thing in onNumberBound.
                    presenter.bindNumber(AppConfig.getUserId(), numberType, number);
                }
                break;

        }
    }

    @Override
    public void onNumberBound(YxHttpResult resultResult, String number) {
        hideLoading();
        // A null result is treated as a network failure; code 0 stores the number under the same
        // numberType that was sent and closes the screen; any other code shows the server message
        // and keeps the input for another try.
        if (resultResult == null) {
            Toast.makeText(this, R.string.error_msg_network, Toast.LENGTH_SHORT).show();
        } else if (resultResult.getCode() == 0) {
            AppConfig.saveNumber(numberType, number);
            finish();
        } else {
            resultResult.showMessage(this);
        }
    }
}
