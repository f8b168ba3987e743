package com.allalix.hfs.base;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.widget.Toast;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Base of the app's fragments: its requests end with its view, progress and messages go through
 * the hosting BaseActivity.
 */
public class BaseFragment extends Fragment implements BaseView {

    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        disposables.clear();
    }

    @Override
    public Context context() {
        return getActivity();
    }

    @Override
    public void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    @Override
    public void showProgress() {
        showProgress("");
    }

    @Override
    public void showProgress(String message) {
        showProgress(message, true);
    }

    @Override
    public void showProgress(String message, boolean cancelable) {
        if (getActivity() instanceof BaseView) {
            ((BaseView) getActivity()).showProgress(message, cancelable);
        }
    }

    @Override
    public void dismissProgress() {
        if (getActivity() instanceof BaseView) {
            ((BaseView) getActivity()).dismissProgress();
        }
    }

    @Override
    public void toast(String message) {
        if (getActivity() != null && !TextUtils.isEmpty(message)) {
            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
        }
    }
}
