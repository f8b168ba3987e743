/*
 * A FrameLayout card with an icon, a name, a description and an entrance button. The constructor
 * inflates the child layout and applies any name, des and icon attributes, and bind later supplies
 * the exam, the callbacks and the lock rules, then draws the lock icon and the viewed state. A
 * button click routes either to normalAction or to one of the VIP paths, based on membership, the
 * exam's getVisible value and lockable. Until bind has run with a non-null exam and activity,
 * clicks do nothing.
 */
package com.allalix.exam;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.allalix.button.YxButton;
import com.allalix.hfs.HfsApp;
import com.allalix.hfs.HfsCommonPref;
import com.allalix.hfs.OpenVipUtil;
import com.allalix.hfs.base.BaseActivity;
import com.allalix.hfs.preference.StudentInfoSPCache;
import com.allalix.hfs.utils.ShieldUtil;
import com.allalix.yxrequest.v3.exam.entity.ExamOverView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class ExamFunctionEntrance extends FrameLayout {

    private ImageView iconView;
    private TextView desView;
    private TextView nameView;
    private YxButton entranceButton;

    private BaseActivity activity;
    private ExamOverView examOverView;
    private String tipText;
    /**
     * Either callback may be null; onEntranceClick then skips that branch and does nothing.
     */
    private Function0<Unit> vipAction;
    private Function0<Unit> normalAction;
    private String studyKey = "";
    private boolean lockable = true;


    public ExamFunctionEntrance(Context context) {
        this(context, null);
    }

    public ExamFunctionEntrance(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExamFunctionEntrance(Context context, @Nullable AttributeSet attrs, int i) {
        super(context, attrs, i);

        // Inflated with no parent and then added, so the layout root's own layout_ attributes are
        // ignored and FrameLayout's default params apply.
        View view = LayoutInflater.from(context).inflate(R.layout.child_view_exam_function_entrance, null, false);
        iconView = view.findViewById(R.id.ivFuncIcon);
        desView = view.findViewById(R.id.tvFuncDes);
        nameView = view.findViewById(R.id.tvFuncName);
        entranceButton = view.findViewById(R.id.btnEntrance);
        addView(view);


        // Each attribute replaces the layout's text or icon only when set, so an empty name or a
        // missing icon keeps what the layout file defines; recycle hands the array back once
        // reading is done.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ExamFunctionEntrance);
        String name = typedArray.getString(R.styleable.ExamFunctionEntrance_name);
        if (!TextUtils.isEmpty(name)) {
            nameView.setText(name);
        }
        String des = typedArray.getString(R.styleable.ExamFunctionEntrance_des);
        if (!TextUtils.isEmpty(des)) {
            desView.setText(des);
        }
        Drawable icon = typedArray.getDrawable(R.styleable.ExamFunctionEntrance_icon);
        if (icon != null) {
            iconView.setImageDrawable(icon);
        }
        typedArray.recycle();

        entranceButton.setOnClickListener((v) -> onEntranceClick());
    }

    /**
     * Opens normally for members, for exams whose getVisible is not 2, or when lockable is false.
     * A locked entrance shows tipText (or the built-in message when tipText is empty) on student
     * clients, opens the VIP screen when ShieldUtil.isShield is true, and otherwise runs
     * vipAction. Example: a non-member, visible 2, lockable, parent client, not shielded, runs
     * vipAction.
     */
    private void onEntranceClick() {
        if (examOverView == null || activity == null) {
            return;
        }
        if (HfsCommonPref.isMember() || examOverView.getVisible() != 2 || !lockable) {
            if (normalAction != null) {
                normalAction.invoke();
            }
        } else if (HfsApp.getInstance().isStudentClient()) {
            OpenVipUtil.showVipTip(activity, TextUtils.isEmpty(tipText) ? "更多学情报告，请前往家长端进行查看" : tipText);
        } else if (ShieldUtil.isShield()) {
            OpenVipUtil.openVip(activity);
        } else if (vipAction != null) {
            vipAction.invoke();
        }
    }

    public void bind(BaseActivity activity,
                     ExamOverView examOverView,
                     String tipText,
                     Function0<Unit> normalAction,
                     Function0<Unit> vipAction,
                     String studyKey,
                     boolean lockable) {
        this.studyKey = studyKey;
        this.examOverView = examOverView;
        this.activity = activity;
        this.vipAction = vipAction;
        this.normalAction = normalAction;
        this.tipText = tipText;
        this.lockable = lockable;
        // With a null exam, the viewed state and the lock icon are left as they were.
        if (examOverView != null) {
            refreshViewedState();
            // Same lock test as onEntranceClick, so the icon matches what a click does at bind
            // time; a later change of membership only shows once bind runs again.
            setLockStatus((!HfsCommonPref.isMember() && examOverView.getVisible() == 2) && lockable);
        }
    }

    public void setBtnEntranceEnable(boolean enabled) {
        entranceButton.setEnabled(enabled);
    }

    public void setBtnEntranceText(String text) {
        entranceButton.setText(text);
    }

    public void setDes(String text) {
        desView.setText(text);
    }

    /**
     * setCompoundDrawables draws with the drawable's bounds, so they are set to its minimum size;
     * passing null removes any icon from the name's right side.
     */
    public void setLockStatus(boolean isLocked) {
        Drawable icon = null;
        if (isLocked) {
            icon = getResources().getDrawable(R.drawable.exam_icon_suo_new);
            icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
        }
        nameView.setCompoundDrawables(null, null, icon, null);
    }

    public void setName(String text) {
        nameView.setText(text);
    }

    /**
     * Switches the button to the viewed look when the string stored under studyKey contains the
     * exam id, e.g. a stored "e1,e2" with exam "e2". This method only ever applies the viewed look
     * and never restores the default one.
     */
    public void refreshViewedState() {
        if (this.examOverView != null) {
            String string = StudentInfoSPCache.getPrefString(studyKey);
            if (!TextUtils.isEmpty(string)) {
                if (string != null && string.contains(this.examOverView.getExamId())) {
                    this.entranceButton.setBackground(getContext().getDrawable(R.drawable.bg_solid_fff3f0_corner_100dp));
                    this.entranceButton.setTextColor(Color.parseColor("#FF4D2B"));
                    this.entranceButton.setText("已查看");
                }
            }
        }
    }
}
