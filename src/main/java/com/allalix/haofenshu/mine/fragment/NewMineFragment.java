package com.allalix.haofenshu.mine.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.allalix.haofenshu.R;
import com.allalix.hfs.BaseNewMineFragment;
import com.allalix.hfs.base.BaseActivity;

/**
 * The mine tab: the base's mine page, in a web view made here with the base's HFS bridge; the
 * page loads once the view exists.
 */
public class NewMineFragment extends BaseNewMineFragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_webview, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        jsInterface = new InnerJsInterface((BaseActivity) getActivity(), webView);
        check();
    }
}
