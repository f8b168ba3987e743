package com.allalix.hfs.base;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.ImageView;

import com.allalix.base.CommonView;
import com.allalix.base.CommonViewImpl;

import io.reactivex.Scheduler;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import kotlin.Unit;

/**
 * Base of the app's fragments: the common view abilities of its activity (toast, progress), its
 * own requests (disposed with its view), and onVisible whenever it is shown to or hidden from the
 * user (isVisibleToUser says which).
 */
public class BaseFragment extends Fragment implements BaseView {

    private CommonViewImpl commonView;

    /**
     * True while the fragment is resumed, not hidden and meant to be seen.
     */
    protected boolean isVisibleToUser = false;

    /**
     * Same as isVisibleToUser, for the fragments that read it in onFragmentVisible.
     */
    protected boolean fragmentVisible = false;

    private boolean firstShown = false;
    private boolean pageDataLoaded = false;
    private String eventId;

    private CommonView common() {
        if (commonView == null) {
            commonView = new CommonViewImpl(requireContext(), img -> {
                loadingImage(img);
                return Unit.INSTANCE;
            });
        }
        return commonView;
    }

    @Override
    public void onResume() {
        super.onResume();
        updateVisible();
    }

    @Override
    public void onPause() {
        super.onPause();
        updateVisible();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        updateVisible();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        updateVisible();
    }

    private void updateVisible() {
        boolean visible = isResumed() && !isHidden() && getUserVisibleHint();
        if (visible != isVisibleToUser) {
            isVisibleToUser = visible;
            fragmentVisible = visible;
            if (visible) {
                BaseActivity.logPageEvent(eventId);
            }
            onVisible();
            onFragmentVisible();
            if (visible && !firstShown) {
                firstShown = true;
                lazyLoad();
            }
        }
    }

    /**
     * The fragment was shown to or hidden from the user (see isVisibleToUser).
     */
    protected void onVisible() {
    }

    /**
     * The fragment was shown to or hidden from the user (fragmentVisible says which), called
     * after onVisible.
     */
    protected void onFragmentVisible() {
    }

    /**
     * Called once, the first time the fragment is shown: loads the page's data
     * (updatePageData) unless it was already loaded while the fragment was seen.
     */
    protected void lazyLoad() {
        if (!pageDataLoaded) {
            updatePageData();
        }
    }

    /**
     * Loads again what the page shows. Fragments that show data override it (calling super); the
     * base notes that the page's data was loaded while seen, so lazyLoad does not load it again.
     */
    public void updatePageData() {
        if (isVisibleToUser) {
            pageDataLoaded = true;
        }
    }

    /**
     * The page event id of this fragment, logged each time it is shown to the user (see
     * BaseActivity.setEventId); set while it is shown, it is logged at once.
     */
    public void setEventId(String eventId) {
        this.eventId = eventId;
        if (isVisibleToUser) {
            BaseActivity.logPageEvent(eventId);
        }
    }

    public String getEventId() {
        return eventId;
    }

    /**
     * Opens a screen that logs its visit under the given page event id.
     */
    public void startActivityWithEventId(Intent intent, String eventId) {
        startActivity(BaseActivity.withEventId(intent, eventId));
    }

    public void startActivityForResultWithEventId(Intent intent, int requestCode, String eventId) {
        startActivityForResult(BaseActivity.withEventId(intent, eventId), requestCode);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (commonView != null) {
            commonView.compositeDisposable().clear();
        }
    }

    @Override
    public Context context() {
        return getActivity();
    }

    @Override
    public CompositeDisposable compositeDisposable() {
        return common().compositeDisposable();
    }

    @Override
    public void addDisposable(Disposable disposable) {
        compositeDisposable().add(disposable);
    }

    @Override
    public void toast(String msg) {
        if (getActivity() != null) {
            common().toast(msg);
        }
    }

    @Override
    public void toast(int resId) {
        if (getActivity() != null) {
            common().toast(resId);
        }
    }

    @Override
    public void showProgress() {
        if (getActivity() instanceof CommonView) {
            ((CommonView) getActivity()).showProgress();
        }
    }

    @Override
    public void showProgress(String msg) {
        if (getActivity() instanceof CommonView) {
            ((CommonView) getActivity()).showProgress(msg);
        }
    }

    @Override
    public void showProgress(String msg, boolean cancelAble) {
        if (getActivity() instanceof CommonView) {
            ((CommonView) getActivity()).showProgress(msg, cancelAble);
        }
    }

    @Override
    public void showProgress(int resId) {
        if (getActivity() instanceof CommonView) {
            ((CommonView) getActivity()).showProgress(resId);
        }
    }

    @Override
    public void dismissProgress() {
        if (getActivity() instanceof CommonView) {
            ((CommonView) getActivity()).dismissProgress();
        }
    }

    @Override
    public Scheduler uiScheduler() {
        return common().uiScheduler();
    }

    @Override
    public void loadingImage(ImageView img) {
    }
}
