/*
 * Shows an exam's report page in a web view, and once the page reports it has loaded, enlarges the
 * view and reveals a banner with a hide button and a tip toggle. onCreate reads the exam id from
 * the arguments. onCreateView binds the views and calls setupWebView, which registers the
 * JavaScript bridge, tags the user agent and loads the page. The per-exam key "score" plus the
 * exam id links two steps: the load callback checks that key, and hideView marks it, so hiding the
 * banner for one exam leaves other exams alone.
 */
package com.allalix.exam.report.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.allalix.exam.ExamPref;
import com.allalix.exam.R;

import com.allalix.exam.report.ScoreReportActivity;
import com.allalix.hfs.Constants;
import com.allalix.hfs.HfsApp;
import com.allalix.hfs.HfsCommonPref;
import com.allalix.hfs.base.BaseActivity;
import com.allalix.hfs.base.BaseFragment;
import com.allalix.hfs.h5.CommonJsInterface;
import com.allalix.hfs.h5.WebViewActivity;
import com.allalix.hfs.utils.UmengEvent;
import com.allalix.ui.AdvancedWebView;
import com.allalix.utils.CommonUtils;

public class ReportDravotecFragment extends BaseFragment {

    public static final String TAG = "report_dravotec";


    private String examId;

    public static ReportDravotecFragment newInstance(String param) {
        ReportDravotecFragment fragment = new ReportDravotecFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM, param);
        fragment.setArguments(args);
        return fragment;
    }

    @BindView(R.id.webview)
    AdvancedWebView mWebview;
    @BindView(R.id.show_pop)
    TextView mShowPop;
    @BindView(R.id.ll_afd_tip)
    LinearLayout mLlAfdTip;
    @BindView(R.id.afdLy)
    RelativeLayout mAfdLy;

    /**
     * Hides the banner first, so it stays hidden until the page calls loadFinish. Must run after
     * ButterKnife binding, because every view field it uses is set there.
     */
    void setupWebView() {
        mAfdLy.setVisibility(View.GONE);
        CommonJsInterface commonJsInterface = new CommonJsInterface((BaseActivity) getActivity(),
                mWebview) {
            @Override
            @JavascriptInterface
            public void loadFinish() {
                // Bridge methods run on a WebView thread, not the main thread. So these checks
                // guard against a detached or finishing activity, and the layout change is posted
                // with runOnUiThread.
                if (ExamPref.shouldShow("score" + examId) && ReportDravotecFragment.this.getActivity() != null
                        && !ReportDravotecFragment.this.getActivity().isFinishing()) {
                    if (ReportDravotecFragment.this.mWebview != null) {
                        ReportDravotecFragment.this.getActivity().runOnUiThread(() -> {
                            // Checked again inside the runnable, because unbinding can null the
                            // field between posting and running.
                            if (ReportDravotecFragment.this.mWebview != null) {
                                ViewGroup.LayoutParams params = ReportDravotecFragment.this.mWebview.getLayoutParams();
                                // keep the 720:750 aspect ratio of the page
                                params.height = (int) (CommonUtils.getScreenWidth(ReportDravotecFragment.this.getActivity()) * 750f / 720);
                                ReportDravotecFragment.this.mWebview.setLayoutParams(params);
                                mAfdLy.setVisibility(View.VISIBLE);
                            }
                        });
                    }
                }
            }

            @Override
            @JavascriptInterface
            public void open(final String url) {
                UmengEvent.onEvent(ReportDravotecFragment.this.getContext(), "ks_cjbg_ckms_click");
                // Opens the link the page passes in a separate web view screen, under the "url"
                // extra.
                Intent intent = new Intent(ReportDravotecFragment.this.getActivity(), WebViewActivity.class);
                intent.putExtra("url", url);
                ReportDravotecFragment.this.getActivity().startActivity(intent);
            }
        };

        // The page's JavaScript reaches loadFinish and open through the object named "HFS".
        mWebview.addJavascriptInterface(commonJsInterface, "HFS");

        WebSettings webSettings = mWebview.getSettings();
        String userAgent = webSettings.getUserAgentString();
        // Adds "HFS_XS" for the student client and "HFS_JZ" otherwise. The endsWith check keeps
        // repeated setup calls from stacking the suffix.
        if(HfsCommonPref.isStudentClient()){
            if (!userAgent.endsWith("HFS_XS")) {
                webSettings.setUserAgentString(userAgent + "HFS_XS");
            }
        }else {
            if (!userAgent.endsWith("HFS_JZ")) {
                webSettings.setUserAgentString(userAgent + "HFS_JZ");
            }
        }
        // Sent to the page as userType: 1 for the student client, 2 otherwise.
        int userType = HfsApp.getInstance().isStudentClient() ? 1 : 2;

        // Yields the H5 base for the fragment path plus
        // "/2/dravotec_0315_homepage?examId=E1&userType=1" for exam E1 on the student client.
        String url = Constants.getH5Url("#/teacherMessage/dravotec") + "/2/dravotec_0315_homepage" + "?examId=" + examId +
                "&userType=" + userType;

        mWebview.loadUrl(url);

    }

    @OnClick(R.id.hide_afd)
    void hideView(){
        // Marks this exam's key so later loads skip the banner, then removes the view only when
        // the host is a ScoreReportActivity.
        ExamPref.markHidden("score" + examId);
        if(getActivity() instanceof ScoreReportActivity){
            ((ScoreReportActivity)getActivity()).hideDravotecView();
        }
    }


    private static final String ARG_PARAM = "param1";

    public ReportDravotecFragment() {
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            examId = getArguments().getString(ARG_PARAM);
        }
    }

    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The root view is inflated once and reused, but binding and web view setup run on every
        // call.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.layout_report_dravotec, container, false);
        }
        unbinder = ButterKnife.bind(this, rootView);
        setupWebView();

        return rootView;
    }

    Unbinder unbinder;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick(R.id.show_pop)
    void showPop(){
        // Toggles the tip panel, with the arrow pointing up while it is shown and down while it is
        // hidden.
        if(mLlAfdTip.getVisibility() == View.GONE){
            mLlAfdTip.setVisibility(View.VISIBLE);
            mShowPop.setCompoundDrawablesWithIntrinsicBounds(0,0,
                    R.drawable.test_arrow_up, 0);
        }else {
            mLlAfdTip.setVisibility(View.GONE);
            mShowPop.setCompoundDrawablesWithIntrinsicBounds(0,0,
                    R.drawable.test_arrow_down, 0);
        }
    }
}
