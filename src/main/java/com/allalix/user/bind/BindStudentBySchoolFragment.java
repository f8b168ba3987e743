/*
 * Drives binding a student by region, school, name and ID number, then runs one of three flows
 * chosen by bindMode: plain bind, change of bind, or binding to a virtual student. The area picker
 * is built lazily from regions that the presenter loads into three nested name lists. The school
 * comes back from BindChoiceSchoolActivity through onActivityResult. Each input change reports
 * completeness through completeCallback. toBindStudent validates the inputs and asks the presenter
 * for matching students, which are shown in a bottom dialog; the chosen id then goes either to
 * presenter.bindStudent or to onGetNewStudent. A BindSuccEvent received over EventBus stores the
 * pending id and tells the presenter to finish.
 */
package com.allalix.user.bind;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.allalix.hfs.HfsApp;
import com.allalix.hfs.HfsCommonPref;
import com.allalix.hfs.base.BaseFragment;
import com.allalix.hfs.event.BindSuccEvent;
import com.allalix.hfs.utils.RecyclerViewUtils;
import com.allalix.hfs.utils.UmengEvent;
import com.allalix.ui.dialog.DialogUtil;
import com.allalix.ui.dialog.YxBottomDialog;
import com.allalix.user.R;
import com.allalix.user.bind.activity.BindChoiceSchoolActivity;
import com.allalix.user.bind.activity.BindLoadingActivity;
import com.allalix.user.bind.activity.NewBindStudentActivity;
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
import kotlin.jvm.functions.Function1;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BindStudentBySchoolFragment extends BaseFragment implements BindBySchoolContract.View {

    private EditText nameInput;
    private EditText idNumberInput;
    private TextView schoolView;
    private OptionsPickerView<String> gradePicker;
    private TextView gradeView;
    /**
     * Set only by the region picker's selection listener; school selection and binding both treat
     * a null province as meaning no area has been chosen.
     */
    String province;
    String city;
    String county;
    private TextView areaView;
    private OptionsPickerView regionPicker;
    private BindBySchoolPresenter presenter;
    /**
     * Parallel lists indexed as [province][city][county], filled by initRegionData and handed
     * together to regionPicker.setPicker.
     */
    private ArrayList<String> provinceNames = new ArrayList<>();
    private ArrayList<ArrayList<String>> cityNames = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> countyNames = new ArrayList<>();
    public static final int CODE_SEARCH_SCHOOL = 1;
    private String schoolId;
    private String studentName;

    public static final String KEY_IS_CHANGE_BIND = "key_is_change_bind";
    public static final String KEY_CHANGE_BIND_STUDENT = "key_change_bind_student";

    /**
     * Read from the arguments with a default of 2, but nothing shown here uses it after that.
     */
    private int fromUserCenter;
    //绑定模式：1为普通绑定，2为更换绑定，3为绑定虚拟学生
    private int bindMode = 1;

    private boolean isChangeBind;
    private RelatedStudents changeBindStudent;
    private String virtualStudentId; //虚拟学生id
    /**
     * Filled only in the virtual-student branch of onGetNewStudent; onBindSuccEvent stores it as
     * the current student id even when that branch never ran, in which case it is still null.
     */
    private String pendingStudentId; //虚拟绑定时暂存的studentId
    private InputMethodManager inputMethodManager;

    private Function1<Boolean, Unit> completeCallback;

    private void setListeners() {
        gradeView.setOnClickListener(v -> showGradePicker());

        // The three lists are never null, so in practice this checks only whether the picker
        // exists; on the first tap getRegionsSucc builds the picker and shows it once the regions
        // arrive.
        areaView.setOnClickListener(v -> {
            if (regionPicker != null && provinceNames != null && cityNames != null && countyNames != null) {
                if (!regionPicker.isShowing()) {
                    regionPicker.show();
                }
            } else {
                presenter.loadRegions();
            }
        });

        // A school can be searched only inside a chosen area; the county is passed under the key
        // "country".
        schoolView.setOnClickListener(view1 -> {
            if (province == null) {
                ToastUtils.showToast(getActivity(), "请先选择地区");
                return;
            }

            Intent intent = new Intent(getActivity(), BindChoiceSchoolActivity.class);
            intent.putExtra("province", province);
            intent.putExtra("city", city);
            intent.putExtra("country", county);
            startActivityForResult(intent, CODE_SEARCH_SCHOOL);
        });

        // inputMethodManager is obtained in onActivityCreated, so losing focus before then leaves
        // the keyboard alone.
        nameInput.setOnFocusChangeListener((v, hasFocus) -> {
                if (!hasFocus && inputMethodManager != null) {
                    inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                }
        });

        nameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (completeCallback != null) {
                    completeCallback.invoke(checkInfoComplete());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {}
        });

        idNumberInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (completeCallback != null) {
                    completeCallback.invoke(checkInfoComplete());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {}
        });
    }

    /**
     * The picker is built once and reused, but the grade list is re-read from resources and passed
     * to setPicker on every call.
     */
    private void showGradePicker() {
        final List<String> years = Arrays.asList(getResources().getStringArray(R.array.bind_stu_grade_array));
        if (gradePicker == null) {
            gradePicker = new OptionsPickerBuilder(getActivity(), (options1, option2, options3, v) -> {

                // An index past the end of the list clears the grade instead of throwing.
                if (options1 <= years.size() - 1) {
                    gradeView.setText(years.get(options1));
                } else {
                    gradeView.setText("");
                }
            }).setLayoutRes(R.layout.bind_infopickerview_options, v -> {
                Button btnSubmit = (Button) v.findViewById(R.id.btnSubmit);
                Button btnCancel = (Button) v.findViewById(R.id.btnCancel);
                // returnData hands the current wheel position to the selection listener above, and
                // only then is the picker closed.
                btnSubmit.setOnClickListener(v1 -> {
                    gradePicker.returnData();
                    gradePicker.dismiss();
                });
                btnCancel.setOnClickListener(v12 -> gradePicker.dismiss());
            }).build();
        }
        gradePicker.setPicker(years);
        if (!gradePicker.isShowing()) {
            gradePicker.show();
        }
    }

    /**
     * @param fromUserCenter 是否在个人中心
     * @param isChangeBind 是否是更换绑定
     * @param changeBindStudent 更换绑定之前绑定了的学生
     * @param virtualStudentId 虚拟学生id
     * @param completeCallback 填写完成回调，返回信息是否完整
     */
    public static BindStudentBySchoolFragment getInstance(int fromUserCenter, boolean isChangeBind,
            RelatedStudents changeBindStudent, String virtualStudentId, Function1<Boolean, Unit> completeCallback) {
        // The callback is kept on the instance, not in the bundle; all the other values go through
        // arguments and are read back in onActivityCreated.
        BindStudentBySchoolFragment fragment = new BindStudentBySchoolFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("is_in_user_center", fromUserCenter);
        bundle.putBoolean(KEY_IS_CHANGE_BIND, isChangeBind);
        bundle.putSerializable(KEY_CHANGE_BIND_STUDENT, changeBindStudent);
        bundle.putString("key_virtual_student_id", virtualStudentId);
        fragment.setArguments(bundle);
        fragment.completeCallback = completeCallback;
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        inputMethodManager = (InputMethodManager)
                getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        presenter = new BindBySchoolPresenter(this);
        fromUserCenter = getArguments().getInt("is_in_user_center", 2);
        isChangeBind = getArguments().getBoolean(KEY_IS_CHANGE_BIND, false);
        // The order matters: a change of bind sets mode 2, but a non-empty virtual id below
        // overrides it with 3, so the virtual mode wins when both are given.
        if (isChangeBind) {
            bindMode = 2;
            changeBindStudent = (RelatedStudents) getArguments()
                    .getSerializable(KEY_CHANGE_BIND_STUDENT);
        }
        virtualStudentId = getArguments().getString("key_virtual_student_id");
        if (!TextUtils.isEmpty(virtualStudentId)) {
            bindMode = 3;
        }
    }

    private void initViews(View view) {
        gradeView = (TextView) view.findViewById(R.id.tvGrade);
        schoolView = (TextView) view.findViewById(R.id.tvSchool);
        areaView = (TextView) view.findViewById(R.id.tvArea);
        nameInput = (EditText) view.findViewById(R.id.tvName1);
        idNumberInput = (EditText) view.findViewById(R.id.tvNameSfz);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful school search updates the selection; a cancelled search keeps the
        // previous school.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == CODE_SEARCH_SCHOOL) {
                setChoiceSchool(data);
                if (completeCallback != null) {
                    completeCallback.invoke(checkInfoComplete());
                }
            }
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        setListeners();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_bind_student_by_school, container, false);
    }

    /**
     * Each province adds one city list and one list of county lists, so the indices line up. For
     * example, province P with city A (counties x, y) and city B (no counties) adds [A, B] to
     * cityNames and [[x, y], [""]] to countyNames.
     */
    private void initRegionData(List<Province> provinceList) {
        ArrayList<String> tmpProvinceNames = new ArrayList<>();
        for (int i = 0; i < provinceList.size(); i++) {
            tmpProvinceNames.add(provinceList.get(i).getName());
            ArrayList<String> tmpCityNames = new ArrayList<>();
            ArrayList<ArrayList<String>> cityCounty = new ArrayList<>();
            for (int j = 0; j < provinceList.get(i).getCities().size(); j++) {
                tmpCityNames.add(provinceList.get(i).getCities().get(j).getName());
                ArrayList<String> tmpCountyNames = new ArrayList<>();
                if (provinceList.get(i).getCities().get(j).getCounties() != null &&
                        provinceList.get(i).getCities().get(j).getCounties().size() != 0) {
                    for (int k = 0; k < provinceList.get(i).getCities().get(j).getCounties()
                            .size(); k++) {
                        tmpCountyNames.add(provinceList.get(i).getCities().get(j).getCounties()
                                .get(k).getName());
                    }
                } else {
                    // A city with no counties still gets one blank entry, so the third wheel
                    // always has an item to select.
                    tmpCountyNames.add("");
                }
                cityCounty.add(tmpCountyNames);
            }
            cityNames.add(tmpCityNames);
            countyNames.add(cityCounty);
        }
        // Province names are appended only after all the nested lists are built, and every call
        // appends to the existing lists rather than replacing them.
        provinceNames.addAll(tmpProvinceNames);
    }

    /**
     * Grade is not required, and the ID format is not checked here; toBindStudent does that
     * validation with isIDNO.
     */
    public Boolean checkInfoComplete() {
        return !(TextUtils.isEmpty(province)
                || TextUtils.isEmpty(nameInput.getText().toString())
                || TextUtils.isEmpty(idNumberInput.getText().toString())
                || TextUtils.isEmpty(schoolId));
    }

    @SuppressLint("WrongConstant")
    @Override
    public void finishPage() {
        // Assumes the host is a NewBindStudentActivity; any other host causes a
        // ClassCastException.
        if (getActivity() != null) {
            ((NewBindStudentActivity) getActivity()).toMainActivity(false);
        }
    }

    @Override
    public String getGrade() {
        // Returns an empty string rather than null when the grade text is unset.
        return gradeView.getText() == null ? "" : gradeView.getText().toString();
    }

    @Override
    public void getRegionsSucc(List<Province> provinceList) {
        // With a null list no picker is created, so the next tap on the area asks the presenter
        // for the regions again.
        if (provinceList != null) {
            initRegionData(provinceList);
            regionPicker = new OptionsPickerBuilder(getActivity(), (options1, option2, options3,
                    v) -> {
                // The three indices pick from the parallel lists built by initRegionData; the
                // blank county entry lets option 3 resolve even for cities without counties.
                province = provinceNames.get(options1);
                city = cityNames.get(options1).get(option2);
                county = countyNames.get(options1).get(option2).get(options3);
                String info = areaView.getText().toString();
                String sub;
                // When the province and city names are the same, the name is not repeated:
                // province X, city X and county Y give the label "XY" instead of "XXY".
                if (TextUtils.equals(province, city)) {
                    sub = city + county;
                } else {
                    sub = province + city + county;
                }
                // The school is cleared only when the area label actually changes, so picking the
                // same area again keeps the chosen school.
                if (!TextUtils.equals(info, sub)) {
                    areaView.setText(sub);
                    schoolView.setText(""); //地区变化时需清空选择学校
                    schoolId = null;
                }
            }).setTitleText("").setTextColorOut(0xff888888)
                    .setTextColorOut(0xff888888)
                    .setDividerColor(0xff000000)
                    .setBgColor(0xff000000)
                    .setOutSideCancelable(true).setContentTextSize(20).setLayoutRes(R.layout.bind_infopickerview_options,
                    v -> {
                        Button btnSubmit = (Button) v.findViewById(R.id.btnSubmit);
                        Button btnCancel = (Button) v.findViewById(R.id.btnCancel);
                        // returnData runs first, so the completeness check below already sees the
                        // new province and any cleared schoolId.
                        btnSubmit.setOnClickListener(v1 -> {
                            regionPicker.returnData();
                            regionPicker.dismiss();
                            if (completeCallback != null) {
                                completeCallback.invoke(checkInfoComplete());
                            }
                        });
                        btnCancel.setOnClickListener(v12 -> regionPicker.dismiss());
                    }).build();
            regionPicker.setPicker(provinceNames, cityNames, countyNames);
            regionPicker.show();
        }
    }

    /**
     * The whole string must match 18 characters: a 6-digit area prefix whose first two digits come
     * from fixed ranges, a year beginning 19 or 20, month 01–12, day 01–31 without a per-month
     * check, three digits, and a final digit or x/X. Callers must pass a non-null string;
     * toBindStudent checks for empty text first.
     */
    public boolean isIDNO(String idno) {
        String regularExpression = "((1[1-5]|2[1-3]|3[1-7]|4[1-6]|5[0-4]|6[1-5]|8[1-3])\\d{4})"
                + "((19|20)\\d{2})" + "(0[1-9]|1[0-2])" + "(0[1-9]|[12]\\d|3[01])" + "(\\d{3}([0-9xX]))";
        boolean matches = idno.matches(regularExpression);
        return matches;
    }

    /**
     * Assumes the result holds a School under "school"; its id becomes the schoolId that
     * checkInfoComplete and the presenter use.
     */
    public void setChoiceSchool(Intent data) {
        School s = (School) data.getSerializableExtra("school");
        schoolView.setText(s.getName());
        schoolId = s.getId();
    }

    @Override
    public void showBottomDialog(List<BindStudent> stus) {
        // With no matches the method returns without showing a dialog.
        if (ListUtils.isEmpty(stus)) {
            return;
        }
        UmengEvent.onEvent(getActivity(), "uc_bdxs_Pcmtc");
        YxBottomDialog.Builder builder = new YxBottomDialog
                .Builder(getActivity());
        final View dialogView = LayoutInflater.from(getActivity())
                .inflate(R.layout.alert_dialog_bottom_list, null);

        RecyclerView recyclerView = (RecyclerView) dialogView.findViewById(R.id
                .recycle_dialog_bottom);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        final StudentSelectAdapter adapter = new StudentSelectAdapter(getActivity(), stus);
        recyclerView.setAdapter(adapter);
        RecyclerViewUtils.limitVisibleItems(recyclerView, adapter, 7);

        adapter.setOnItemClickListener((view1, position) -> {
            adapter.setSelected(position);
        });

        // A single match uses its own title; with several matches the title depends on whether the
        // app is the student client or the parent client.
        builder.setTitle(stus.size() == 1 ? R.string.chooce_student_only_one :
                (HfsApp.getInstance().isStudentClient() ? R.string.chooce_student_stu
                        : R.string.chooce_student_parent))
                .setContentView(dialogView)
                .setNegativeButton("取消", null)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    // With nothing selected, a message is shown and dismiss is not called, so the
                    // user can still choose a student.
                    BindStudent stu = adapter.getSelected();
                    if (stu == null) {
                        DialogUtil.showMessage(getActivity(), "请勾选学生");
                        return;
                    }
                    dialog.dismiss();
                    showProgress(getString(R.string.progressloading));
                    UmengEvent.onEvent(getActivity(), "uc_bdxs_Bcmqr");
                    // Only plain binding calls the presenter directly; change-bind and virtual
                    // modes go through onGetNewStudent with the chosen id.
                    if (bindMode == 1) {
                        presenter.bindStudent(stu.getId());
                    } else {
                        onGetNewStudent(stu.getId());
                    }
                }).setCancelable(false);
        builder.create().show();
    }

    public void toBindStudent(Activity bindStudentActivity) {
        // Checks run in a fixed order: area, school, name, ID present, then ID format. The first
        // failure shows a toast and stops.
        if (province == null) {
            ToastUtils.showToast(getActivity(), "请选择地区");
            return;
        }

        if (schoolId == null) {
            ToastUtils.showToast(getActivity(), "请选择学校");
            return;
        }

        // Stored in a field because the change-bind dialog and the later queries read it.
        studentName = nameInput.getText().toString();
        if (TextUtils.isEmpty(studentName)) {
            ToastUtils.showToast(getActivity(), "请输入姓名");
            return;
        }

        String idCard = idNumberInput.getText().toString();
        if (TextUtils.isEmpty(idCard)) {
            ToastUtils.showToast(getActivity(), "请输入身份证信息");
            return;
        }

        if (!isIDNO(idCard)) {
            ToastUtils.showToast(getActivity(), "身份证号码不合法");
            return;
        }

        UmengEvent.onEvent(getActivity(), "uc_bdxs_Bbdxsc");
        // A change of bind needs confirmation before the query runs; if no previous student was
        // passed in, nothing further happens.
        if (isChangeBind) {
            if (changeBindStudent != null) {
                showChangeBindDialog();
            }
        } else {
            presenter.queryBindStudents(bindMode, schoolId, studentName);
        }

    }

    private void showChangeBindDialog() {
        AfdDialogsKt.createDialog(getActivity(), (dialogView) -> {
            dialogView.setDialogTitle("是否确认更换绑定");
            // Builds midnight on 1 January of the year after the current one. For example, during
            // year Y the text shows 1 January of Y+1 in the year-month-day pattern.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日");
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.YEAR, 1);
            calendar.set(Calendar.MONTH, 0);
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            long msTime = calendar.getTimeInMillis();
            String timeStr = dateFormat.format(msTime);
            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append("将")
                    .append(changeBindStudent.getStudentName())
                    .append("换绑为")
                    .append(studentName)
                    .append("，更换绑定学生后，与原绑定学生相关的数据功能您将不能使用，下次可换绑时间")
                    .append(timeStr);
            dialogView.setContent(stringBuffer.toString());
            // Confirming runs the same query as a plain bind, with bindMode set to 2 or 3.
            dialogView.setPositiveButton("确定", true, (dialog) -> {
                presenter.queryBindStudents(bindMode, schoolId, studentName);
                return Unit.INSTANCE;
            });
            return null;
        }).show();
    }

    @Override
    public void postVirtualStudentSucc() {
        // Skipped once the fragment is detached; otherwise it opens the loading screen and closes
        // the host activity.
        if (getActivity() != null) {
            startActivity(new Intent(getActivity(), BindLoadingActivity.class));
            getActivity().finish();
        }
    }

    /**
     * 获取到绑定的studentId后回调
     */
    @Override
    public void onGetNewStudent(String studentId) {
        // Change of bind is checked first, so it takes precedence even when a virtual id also set
        // bindMode to 3.
        if (isChangeBind && changeBindStudent != null) {
            presenter.loginAccount(changeBindStudent.getStudentId(), studentId);
        } else if (bindMode == 3 && !TextUtils.isEmpty(virtualStudentId)) {
            pendingStudentId = studentId;
            presenter.addVirtualStudent(virtualStudentId, studentId);
        }
    }

    /**
     * 绑定成功EventBus回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBindSuccEvent(BindSuccEvent event) {
        // Marks the pending student as current and not virtual before the presenter finishes the
        // flow.
        HfsCommonPref.setStudentId(pendingStudentId);
        HfsCommonPref.setVirtualStudent(false);
        if (presenter != null) {
            presenter.finishBinding();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters from the default EventBus so that BindSuccEvent no longer reaches a
        // destroyed fragment.
        EventBus.getDefault().unregister(this);
    }
}
