/*
 * Shows the parent-facing raise screen and sends its two clickable areas to other activities.
 * onCreateView inflates the layout once and keeps it in rootView, so later calls return the same
 * view tree with its listeners already set. onClick dispatches by view id: the practice history
 * entry opens the report screen, and the homework entry opens the coaching homework screen.
 */
package com.allalix.hfs.raise.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.allalix.hfs.base.BaseFragment;
import com.allalix.hfs.raise.R;
import com.allalix.hfs.raise.activity.ChildrenRaiseReportActivity;
import com.allalix.hfs.raise.activity.TeacherCoachHomeworkActivity;

public class RaiseParentFragment extends BaseFragment implements View.OnClickListener {

    private View rootView;
    private ImageView homeworkTipView;

    private void initViews() {
        homeworkTipView = rootView.findViewById(R.id.iv_homework_tip);
        rootView.findViewById(R.id.tv_practice_history).setOnClickListener(this);
        rootView.findViewById(R.id.view_homework).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // An id that matches neither branch does nothing.
        int vId = v.getId();
        if (vId == R.id.tv_practice_history) {
            Intent intent = new Intent(getContext(), ChildrenRaiseReportActivity.class);
            getContext().startActivity(intent);
        }else if (vId == R.id.view_homework){
            startActivity(new Intent(getActivity(), TeacherCoachHomeworkActivity.class));
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating only while rootView is null keeps initViews from running twice and registering
        // the listeners again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_raise_parent, container, false);
            initViews();
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
