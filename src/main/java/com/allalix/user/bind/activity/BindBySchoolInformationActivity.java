/*
 * Collects a region, school, grade and student name, then drives a presenter to bind, rebind or
 * attach a student, reacting to its callbacks as BindBySchoolContract.View. Intent extras read in
 * onCreate choose bindMode: 1 by default, 2 when an existing binding is being changed (the old
 * student also comes from the intent), and 3 whenever a virtual student id is present. The region
 * picker is built only after the presenter delivers regions, and picking a different region clears
 * the school, which comes back from BindChoiceSchoolActivity through onActivityResult. Confirm
 * checks region, school and name, then queries matching students; they are shown in a bottom
 * dialog, and the chosen id goes to bindStudent or onGetNewStudent. A BindSuccEvent on EventBus
 * stores the new student id and lets the presenter finish.
 */
package com.allalix.user.bind.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.allalix.button.YxButton;
import com.allalix.hfs.HfsApp;
import com.allalix.hfs.HfsCommonPref;
import com.allalix.hfs.base.BaseActivity;
import com.allalix.hfs.base.BaseRecyclerAdapter;
import com.allalix.hfs.event.BindSuccEvent;
import com.allalix.hfs.utils.RecyclerViewUtils;
import com.allalix.hfs.utils.ThirdInitUtils;
import com.allalix.hfs.utils.UmengEvent;
import com.allalix.ui.YxTitleBar;
import com.allalix.ui.dialog.DialogUtil;
import com.allalix.ui.dialog.YxBottomDialog;
import com.allalix.user.ClientServiceActivity;
import com.allalix.user.R;
import com.allalix.user.R2;
import com.allalix.user.bind.adapter.StudentSelectAdapter;
import com.allalix.user.bind.presenter.BindBySchoolContract;
import com.allalix.user.bind.presenter.BindBySchoolPresenter;
import com.allalix.utils.ListUtils;
import com.allalix.utils.ToastUtils;
import com.allalix.yxdnaui.AfdDialogsKt;
import com.allalix.yxrequest.regions.entity.Province;
import com.allalix.yxrequest.regions.entity.School;
import com.allalix.yxrequest.userCenter.entity.RelatedStudents;
import com.allalix.yxrequest.userRegister.entity.BindStudent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import kotlin.Unit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BindBySchoolInformationActivity extends BaseActivity
        implements BindBySchoolContract.View {

    @BindView(R2.id.title)
    YxTitleBar mTitle;
    @BindView(R2.id.tvGrade)
    TextView tvGrade;
    @BindView(R2.id.address_tv)
    TextView mAddressTv;
    @BindView(R2.id.school_tv)
    TextView mSchoolTv;
    @BindView(R2.id.name_et)
    EditText mNameEt;
    @BindView(R2.id.btn_confirm)
    YxButton mBtnConfirm;
    @BindView(R2.id.tv_seehelp)
    TextView mTvSeehelp;
    @BindView(R2.id.address_ll)
    LinearLayout mAddressLl;
    @BindView(R2.id.llGrade)
    LinearLayout llGrade;
    @BindView(R2.id.school_ll)
    LinearLayout mSchoolLl;
    /**
     * Region parts chosen in the region picker. province stays null until a region is picked, and
     * both the school row and the confirm button refuse to go on while it is null.
     */
    String province;
    String city;
    String county;
    /**
     * Request code that marks the school result coming back from BindChoiceSchoolActivity in
     * onActivityResult.
     */
    private static final int REQUEST_CHOOSE_SCHOOL = 0x001;
    //省
    private ArrayList<String> provinceNames = new ArrayList<>();
    //市
    private ArrayList<ArrayList<String>> cityNames = new ArrayList<>();
    //县
    private ArrayList<ArrayList<ArrayList<String>>> countyNames = new ArrayList<>();

    /**
     * Built in getRegionsSucc. While it is null, a tap on the address row asks the presenter for
     * regions instead of showing a picker.
     */
    private OptionsPickerView regionPicker;

    private InputMethodManager inputMethodManager;
    /**
     * Created on the first call to showGradePicker and reused after that.
     */
    private OptionsPickerView<String> gradePicker;
    public static final String KEY_IS_CHANGE_BIND = "key_is_change_bind";
    /**
     * True when the intent asks to replace an existing binding; confirm then goes through
     * showChangeBindConfirm before querying.
     */
    private boolean changeBind;
    private BindBySchoolPresenter presenter;
    public static final String KEY_CHANGE_BIND_STUDENT = "key_change_bind_student";
    /**
     * Student being replaced, read from the intent only in change-bind mode. If it is null in that
     * mode, confirm does nothing.
     */
    private RelatedStudents changeBindStudent;
    /**
     * A non-empty value switches bindMode to 3 and is sent, together with the picked student, to
     * addVirtualStudent.
     */
    private String virtualStudentId;
    /**
     * 1 binds directly, 2 rebinds and 3 attaches to a virtual student. The value is passed to
     * queryBindStudents and checked again after a student is picked.
     */
    private int bindMode = 1;
    /**
     * Set only from the school result and cleared whenever the region text changes, so a school is
     * never kept for a different region.
     */
    private String schoolId;
    /**
     * Filled on confirm and kept because the rebind dialog shows it and later queries with it.
     */
    private String studentName;
    /**
     * Remembered in mode 3 so onBindSuccEvent can store it as the current student.
     */
    private String newStudentId;
    /**
     * Read from the intent with a default of 2. Only an explicit 0 sends finishPage to the main
     * screen; any other value, including a missing extra, returns RESULT_OK.
     */
    private int fromUserCenter;

    /**
     * Wires the row clicks and the confirm button. It runs once from onCreate, after the views are
     * bound and the presenter exists.
     */
    private void bindListeners() {
        llGrade.setOnClickListener(v -> showGradePicker());
        mAddressLl.setOnClickListener(v -> {
            if (regionPicker != null && provinceNames != null && cityNames != null && countyNames != null) {
                if (!regionPicker.isShowing()) {
                    regionPicker.show();
                }
            } else {
                // No picker yet, so the presenter is asked for regions; the picker is then built
                // and shown in getRegionsSucc.
                presenter.loadRegions();
            }
        });
        mSchoolLl.setOnClickListener(v -> {
            if (province == null) {
                ToastUtils.show(this, "请先选择地区");
                return;
            }
            // Passes the chosen region to the school list so it can filter by it; the chosen
            // school comes back in onActivityResult.
            Intent intent = new Intent(this, BindChoiceSchoolActivity.class);
            intent.putExtra("province", province);
            intent.putExtra("city", city);
            intent.putExtra("country", county);
            startActivityForResult(intent, REQUEST_CHOOSE_SCHOOL);
        });
        mNameEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // Hides the keyboard when the name field loses focus.
                if (!hasFocus && inputMethodManager != null) {
                    inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        });
        // Checks region, then school, then a non-empty name, and stops at the first missing one
        // with a toast.
        mBtnConfirm.setOnClickListener(v -> {
            if (province == null) {
                ToastUtils.show(this, "请选择地区");
                return;
            }
            if (schoolId == null) {
                ToastUtils.show(this, "请选择学校");
                return;
            }
            // Stored in a field because the rebind dialog and its later query both read it.
            studentName = mNameEt.getText().toString();
            if (TextUtils.isEmpty(studentName)) {
                ToastUtils.show(this, "请输入姓名");
                return;
            }
            UmengEvent.onEvent(this, "uc_bdxs_Bbdxsc");
            // In change-bind mode the query waits for the user to confirm in
            // showChangeBindConfirm. Without an old student nothing happens.
            if (changeBind) {//更改绑定
                if (changeBindStudent != null) {
                    showChangeBindConfirm();
                }
            } else {
                // In the other modes candidate students are queried right away, and the matches
                // arrive in showBottomDialog.
                presenter.queryBindStudents(bindMode, schoolId, studentName);
            }

        });
    }

    private void initTitleBar() {
        mTvSeehelp.setOnClickListener(v -> toClientService());
        mTitle.setLeftButton(R.drawable.nav_button_back2_selector, (YxTitleBar.OnLeftButtonClickListener) v -> finish());
        mTitle.setBottomLine(false);
    }

    /**
     * Ends the flow. With a non-zero fromUserCenter the caller gets RESULT_OK. With 0, third-party
     * setup runs and the main screen opens in a fresh task, which replaces this one.
     */
    @SuppressLint("WrongConstant")
    @Override
    public void finishPage() {
        if (fromUserCenter != 0) {
            setResult(RESULT_OK);
            finish();
        } else {
            ThirdInitUtils.init();
            ARouter.getInstance().build("/app/mainActivity")
                    .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    .navigation();
            finish();
        }
    }

    /**
     * Returns the grade view's text, or an empty string if the view returns null text.
     */
    @Override
    public String getGrade() {
        return tvGrade.getText() == null ? "" : tvGrade.getText().toString();
    }

    /**
     * Flattens the provinces into the three name lists, builds a three-column picker and shows it.
     * A null list is ignored, so regionPicker stays null and the next tap on the address row tries
     * again.
     */
    @Override
    public void getRegionsSucc(List<Province> provinces) {
        if (provinces == null) {
            return;
        }
        initRegionData(provinces);
        regionPicker = new OptionsPickerBuilder(this, (options1, options2, options3, v) -> {
            // The wheel indices address the parallel lists filled by initRegionData, so cityNames
            // at index options1 holds the cities of provinceNames at options1.
            province = provinceNames.get(options1);
            city = cityNames.get(options1).get(options2);
            county = countyNames.get(options1).get(options2).get(options3);
            String oldText = mAddressTv.getText().toString();
            String newText;
            // When province and city names match, the province is not repeated: province "A", city
            // "A", county "B" reads "AB", while "A", "C", "B" reads "ACB". A city without counties
            // has the "" placeholder, so its text ends at the city.
            if (TextUtils.equals(province, city)) {
                newText = city + county;
            } else {
                newText = province + city + county;
            }
            // Only a real change of region clears the school; picking the same region again keeps
            // it.
            if (!TextUtils.equals(oldText, newText)) {
                mAddressTv.setText(newText);
                mSchoolTv.setText("");
                schoolId = null;
            }

        })
                .setTitleText("")
                .setTextColorOut(0xFF888888)
                .setTextColorOut(0xFF888888)
                .setDividerColor(0xFF000000)
                .setBgColor(0xFF000000)
                .setOutSideCancelable(true)
                .setContentTextSize(20)
                .setLayoutRes(R.layout.bind_infopickerview_options, v -> {
                    // The custom layout supplies its own buttons. Submit calls returnData so the
                    // selection reaches the callback above and then closes the picker; cancel only
                    // closes it.
                    Button btnSubmit = (Button) v.findViewById(R.id.btnSubmit);
                    Button ivCancel = (Button) v.findViewById(R.id.btnCancel);
                    btnSubmit.setOnClickListener(view -> {
                        regionPicker.returnData();
                        regionPicker.dismiss();
                    });
                    ivCancel.setOnClickListener(view -> regionPicker.dismiss());

                }).build();
        // Three linked columns, where each column lists the children of the item selected in the
        // column before it.
        regionPicker.setPicker(provinceNames, cityNames, countyNames);
        regionPicker.show();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the school list is used. The School in the "school" extra
        // supplies both the shown name and schoolId.
        if (requestCode == REQUEST_CHOOSE_SCHOOL && resultCode == RESULT_OK) {
            School school = (School) data.getSerializableExtra("school");
            mSchoolTv.setText(school.getName());
            schoolId = school.getId();
        }
    }


    /**
     * Runs on the main thread when a BindSuccEvent is posted. It marks newStudentId as the
     * current, non-virtual student before the presenter finishes binding.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBindSuccEvent(BindSuccEvent event) {
        HfsCommonPref.setStudentId(newStudentId);
        HfsCommonPref.setVirtualStudent(false);
        if (presenter != null) {
            presenter.finishBinding();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_by_school_information);
        // Views must be bound before the code below uses mBtnConfirm or sets the listeners.
        ButterKnife.bind(this);
        setEventId("schxm_bdxsjz_self_show");
        // Registers for BindSuccEvent; the matching unregister is in onDestroy.
        EventBus.getDefault().register(this);
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        presenter = new BindBySchoolPresenter(this);
        if (HfsApp.getInstance().isParentClient()) {
            mBtnConfirm.setTextColor(getResources().getColor(R.color.r11));
        }
        HfsApp.getInstance().isStudentClient();
        mBtnConfirm.setTextSize(17);
        fromUserCenter = getIntent().getIntExtra("is_in_user_center", 2);
        changeBind = getIntent().getBooleanExtra(KEY_IS_CHANGE_BIND, false);
        // A change of binding uses mode 2 and reads the student being replaced from the intent.
        if (changeBind) {
            bindMode = 2;
            changeBindStudent = (RelatedStudents) getIntent().getSerializableExtra(KEY_CHANGE_BIND_STUDENT);
        }

        virtualStudentId = getIntent().getStringExtra("key_virtual_student_id");
        // Checked after the change-bind extra, so a virtual student id overrides mode 2 with mode
        // 3, although changeBind itself stays true.
        if (!TextUtils.isEmpty(virtualStudentId)) {
            bindMode = 3;
        }
        initTitleBar();
        bindListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Receives the id of the student picked in the dialog in modes 2 and 3. With changeBind and an
     * old student, it logs in, swapping the old id for the new one. In mode 3 with a virtual id,
     * it stores the new id and attaches it to the virtual student. Both branches run when both
     * conditions hold.
     */
    @Override
    public void onGetNewStudent(String newStudentId) {
        if (changeBind && changeBindStudent != null) {
            presenter.loginAccount(changeBindStudent.getStudentId(), newStudentId);
        }
        if (bindMode == 3 && !TextUtils.isEmpty(virtualStudentId)) {
            this.newStudentId = newStudentId;
            presenter.addVirtualStudent(virtualStudentId, newStudentId);
        }
    }

    @Override
    public void postVirtualStudentSucc() {
        // Opens the loading screen after the virtual student is attached; this activity stays
        // open.
        startActivity(new Intent(this, BindLoadingActivity.class));
    }

    @Override
    public void showBottomDialog(List<BindStudent> bindStudents) {
        // A null or empty candidate list shows no dialog at all.
        if (ListUtils.isEmpty(bindStudents)) {
            return;
        }
        UmengEvent.onEvent(this, "uc_bdxs_Pcmtc");
        YxBottomDialog.Builder builder = new YxBottomDialog.Builder(this);
        View contentView = LayoutInflater.from(this).inflate(R.layout.alert_dialog_bottom_list, null);
        RecyclerView recycleDialogBottom = (RecyclerView) contentView.findViewById(R.id.recycle_dialog_bottom);
        recycleDialogBottom.setLayoutManager(new LinearLayoutManager(this));
        StudentSelectAdapter adapter = new StudentSelectAdapter(this, bindStudents);
        recycleDialogBottom.setAdapter(adapter);
        // Caps the list's height at seven visible rows.
        RecyclerViewUtils.limitVisibleItems(recycleDialogBottom, adapter, 7);
        // Tapping a row only marks it as selected; the choice is read when OK is pressed.
        adapter.setOnItemClickListener((BaseRecyclerAdapter.OnItemClickListener) (view, position) -> adapter.setSelected(position));
        builder.setTitle(R.string.chooce_student)
                .setContentView(contentView)
                .setNegativeButton("取消", null)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    BindStudent student = adapter.getSelected();
                    // With nothing selected a message is shown and the dialog stays open, because
                    // dismiss is reached only in the else branch.
                    if (student == null) {
                        DialogUtil.showMessage(BindBySchoolInformationActivity.this, "请勾选学生");
                    } else {
                        dialog.dismiss();
                        showProgress(getString(R.string.progressloading));
                        UmengEvent.onEvent(BindBySchoolInformationActivity.this, "uc_bdxs_Bcmqr");
                        // Mode 1 binds through the presenter; modes 2 and 3 go on to
                        // onGetNewStudent.
                        if (bindMode == 1) {
                            presenter.bindStudent(student.getId());
                        } else {
                            onGetNewStudent(student.getId());
                        }
                    }
                })
                .setCancelable(false);
        builder.create().show();
    }

    public void toClientService() {
        UmengEvent.onEvent(this, "uc_bdxs_Bzxfw");
        Intent intent = new Intent(this, ClientServiceActivity.class);
        startActivity(intent);
    }

    /**
     * Builds the one-column grade picker once, then reloads its options from resources on every
     * call.
     */
    private void showGradePicker() {
        String[] grades = getResources().getStringArray(R.array.bind_stu_grade_array);
        List<String> options = Arrays.asList(grades);
        if (gradePicker == null) {
            gradePicker = new OptionsPickerBuilder(this, (options1, option2, options3, v) -> {
                // Checks the index against the list size; an index out of range clears the grade
                // text.
                if (options1 <= options.size() - 1) {
                    String text = options.get(options1);
                    tvGrade.setText(text);
                } else {
                    tvGrade.setText("");
                }
            })
                    .setLayoutRes(R.layout.bind_infopickerview_options, v -> {
                        Button btnSubmit = (Button) v.findViewById(R.id.btnSubmit);
                        Button ivCancel = (Button) v.findViewById(R.id.btnCancel);
                        btnSubmit.setOnClickListener(view -> {
                            gradePicker.returnData();
                            gradePicker.dismiss();
                        });
                        ivCancel.setOnClickListener(view -> gradePicker.dismiss());

                    }).build();
        }
        gradePicker.setPicker(options);

        if (!gradePicker.isShowing()) {
            gradePicker.show();
        }
    }

    /**
     * Fills three parallel lists: the province names, then for each province one list of city
     * names, and for each city one list of county names. Example: two provinces with three cities
     * and one city give provinceNames size 2, cityNames with sizes 3 and 1, and countyNames
     * holding three and one county lists.
     */
    private void initRegionData(List<Province> provinces) {
        //解析数据
        ArrayList<String> provinceNames = new ArrayList<>();//添加省数据
        for (int i = 0; i < provinces.size(); i++) {
            provinceNames.add(provinces.get(i).getName());
            ArrayList<String> cityNames = new ArrayList<>();
            ArrayList<ArrayList<String>> countyNames = new ArrayList<>();
            //添加城市数据
            for (int c = 0; c < provinces.get(i).getCities().size(); c++) {
                cityNames.add(provinces.get(i).getCities().get(c).getName());
                ArrayList<String> ctNames = new ArrayList<>();
                //没有县或者区时，添加一个空项
                if (provinces.get(i).getCities().get(c).getCounties() == null
                        || provinces.get(i).getCities().get(c).getCounties().size() == 0) {
                    // A city with no counties gets one empty entry, so the third column still has
                    // an item to select.
                    ctNames.add("");
                } else {
                    for (int s = 0; s < provinces.get(i).getCities().get(c).getCounties().size(); s++) {
                        //添加县或者区数据
                        ctNames.add(provinces.get(i).getCities().get(c).getCounties().get(s).getName());
                    }
                }
                countyNames.add(ctNames);

            }
            // Added once per province so the outer index stays aligned with provinceNames.
            this.cityNames.add(cityNames);
            this.countyNames.add(countyNames);
        }
        this.provinceNames.addAll(provinceNames);
    }

    /**
     * Asks the user to confirm replacing the old student with studentName. Its confirm button runs
     * the same query that the other modes run directly.
     */
    private void showChangeBindConfirm() {
        AfdDialogsKt.dialog1a(this, (view) -> {
            view.setDialogTitle("是否确认更换绑定");
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日");
            // Moves to midnight on January 1 of the year after the current one, shown as the next
            // time a rebind is allowed.
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.YEAR, 1);
            calendar.set(Calendar.MONTH, Calendar.JANUARY);
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            long time = calendar.getTimeInMillis();
            view.setContent(new StringBuffer("将").append(changeBindStudent.getStudentName())
                    .append("换绑为").append(studentName)
                    .append("，更换绑定学生后，与原绑定学生相关的数据功能您将不能使用，下次可换绑时间")
                    .append(formatter.format(time)).toString());
            view.setConfirmButton("确定", true, dialog -> {
                presenter.queryBindStudents(bindMode, schoolId, studentName);
                return Unit.INSTANCE;
            });
            return null;
        }).show();
    }
}
