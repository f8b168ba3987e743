/*
 * Binds ExamReportFunctionFragment's four entrance fields to views found by id in the inflated
 * layout, and clears them again on unbind.
 */
package com.allalix.exam.report.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allalix.exam.ExamFunctionEntrance;
import com.allalix.exam.R;

public class ExamReportFunctionFragment_ViewBinding implements Unbinder {
    private ExamReportFunctionFragment target;

    @UiThread
    public ExamReportFunctionFragment_ViewBinding(ExamReportFunctionFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from source or the view is not an
        // ExamFunctionEntrance, so the layout ids and field types must stay in step.
        target.funcCJDB = Utils.findRequiredViewAsType(source, R.id.funcCJDB, "field 'funcCJDB'", ExamFunctionEntrance.class);
        target.funcXKDB = Utils.findRequiredViewAsType(source, R.id.funcXKDB, "field 'funcXKDB'", ExamFunctionEntrance.class);
        target.funcSFDB = Utils.findRequiredViewAsType(source, R.id.funcSFDB, "field 'funcSFDB'", ExamFunctionEntrance.class);
        target.funcGGTS = Utils.findRequiredViewAsType(source, R.id.funcGGTS, "field 'funcGGTS'", ExamFunctionEntrance.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ExamReportFunctionFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes a second unbind call throw instead of nulling the fields
        // again.
        this.target = null;

        target.funcCJDB = null;
        target.funcXKDB = null;
        target.funcSFDB = null;
        target.funcGGTS = null;
    }
}
