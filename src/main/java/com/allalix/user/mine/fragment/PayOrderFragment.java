/*
 * Lists charge records for one order type, passed in as "tag", in pages of 20, with
 * pull-to-refresh and load-more. Presenter callbacks update the adapter, the empty view and the
 * refresh layout, and also remove a row after a delete. Item and pay clicks open detail screens
 * for result with request code 1. A returned result or an OrderEvent from EventBus reloads the
 * first page. The root view is inflated once and reused; only tag 1 loads on creation, while other
 * tags wait for getData to be called.
 */
package com.allalix.user.mine.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.allalix.hfs.HfsCommonPref;
import com.allalix.hfs.base.BaseFragment;
import com.allalix.hfs.event.OrderEvent;
import com.allalix.hfs.fudao.FuDaoPaySuccessDialog;
import com.allalix.page.YxPage1A;
import com.allalix.user.R;
import com.allalix.user.mine.activity.OrderDetailActivity;
import com.allalix.user.mine.activity.PayOrderDetailActivity;
import com.allalix.user.mine.adapter.OrderListAdapter;
import com.allalix.user.mine.presenter.MyPayOrderPresenter;
import com.allalix.user.mine.presenter.PaymentContract;
import com.allalix.utils.ListUtils;
import com.allalix.utils.ToastUtils;
import com.allalix.yxrequest.payments.entity.ChargeRecords;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PayOrderFragment extends BaseFragment implements PaymentContract.MyPayOrderView, OrderListAdapter.OnItemClickListener {

    /**
     * Result code a detail screen returns to ask for a reload plus the pay-success dialog.
     */
    public static final int RESULT_CODE_CONTACT_TEACHER = 2;
    private OrderListAdapter adapter;
    @BindView(R.id.orderRV)
    RecyclerView mOrderRv;
    @BindView(R.id.swipeRefreshLayout)
    SmartRefreshLayout mRefreshLayout;

    /**
     * Created with the fragment, before any view exists.
     */
    private MyPayOrderPresenter presenter = new MyPayOrderPresenter(this);

    /**
     * Cached so that later onCreateView calls return the same view without rebinding or rebuilding
     * the adapter.
     */
    private View rootView;
    private int pageIndex;

    /**
     * Adapter position of the record whose delete request is in flight; -1 means none.
     */
    private int pendingPosition = -1;
    private ChargeRecords selectedRecord;

    @BindView(R.id.empty)
    YxPage1A mEmptyView;

    /**
     * The type is stored under "tag" and read back for every list request.
     */
    public static PayOrderFragment newInstance(int type) {

        PayOrderFragment fragment = new PayOrderFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("tag", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void deletePayment(int position, ChargeRecords model) {
        // The record and position are kept before the request, so onDeletePayment can show the
        // toast and remove that row.
        selectedRecord = model;
        pendingPosition = position;
        presenter.deletePayment(model.getId());
    }

    /**
     * Loads page one (offset 0, size 20) and only then installs the gesture listener, so before
     * getData runs, refresh and load-more trigger no request.
     */
    public void getData() {
        presenter.getOrderList(0, 20, getArguments().getInt("tag"));
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            // load more
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // Offset is the number of rows shown: with 40 rows, this asks for 20 records
                // starting at 40.
                presenter.getOrderList(adapter.getItemCount(), 20, getArguments().getInt("tag"));
            }

            // refresh
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                presenter.getOrderList(0, 20, getArguments().getInt("tag"));
            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both onItemClick and onPayClick start their screens with request code 1; other request
        // codes and result codes are ignored.
        if (requestCode == 1) {
            switch (resultCode) {
                case Activity.RESULT_OK:
                    presenter.getOrderList(0, 20, getArguments().getInt("tag"));
                    break;
                case RESULT_CODE_CONTACT_TEACHER:
                    presenter.getOrderList(0, 20, getArguments().getInt("tag"));
                    FuDaoPaySuccessDialog.show(getActivity());
                    break;
            }

        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_payorder, container, false);
            ButterKnife.bind(this, rootView);
            adapter = new OrderListAdapter(getContext(), this);
            mOrderRv.setLayoutManager(new LinearLayoutManager(getContext()));
            mOrderRv.setAdapter(adapter);
            adapter.setEmptyView(mEmptyView);
            if (getArguments().getInt("tag") == 1) {
                getData();

            }
        }
        return rootView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so onOrderEvent is received for the whole
        // fragment lifetime, even while its view is hidden.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDeletePayment() {
        // Toasts for the stored record, then removes its row only if a position was recorded.
        HfsCommonPref.showCancelOrderToast(getContext(), selectedRecord);
        if (pendingPosition != -1)
            adapter.removeItem(pendingPosition);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onGetOrderList(boolean isNewData, List<ChargeRecords> list) {
        // A page shorter than 20 means no more pages. For example, 13 records turn load-more off
        // until onLoadComplete(true) turns it back on.
        if (ListUtils.isEmpty(list) || list.size() < 20) {
            mRefreshLayout.setEnableLoadMore(false);
        }

        // Any list reply hides the empty view, even an empty one.
        mEmptyView.setVisibility(View.GONE);
        // isNewData false means an appended page: an empty one only shows a toast, and a non-empty
        // one is added after the existing rows; otherwise the list replaces all rows.
        if (!isNewData) {
            if (ListUtils.isEmpty(list)) {
                ToastUtils.showToast(getContext(), "没有更多了");
            } else {
                adapter.addData(list);
            }
        } else {
            adapter.setData(list);
        }
    }

    @Override
    public void onItemClick(int position, ChargeRecords orderDetail) {

        Intent intent = new Intent(getContext(), PayOrderDetailActivity.class);
        intent.putExtra("charge_records", orderDetail);
        startActivityForResult(intent, 1);
    }

    @Override
    public void onLoadComplete(boolean hasData) {

        // True ends the refresh spinner and allows load-more again; false ends the load-more
        // spinner.
        if (hasData) {
            mRefreshLayout.finishRefresh();
            mRefreshLayout.setEnableLoadMore(true);
        } else {
            mRefreshLayout.finishLoadMore();
        }

    }

    /**
     * Delivered on the main thread, so the reload and later adapter updates touch views safely
     * from the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOrderEvent(OrderEvent event) {
        presenter.getOrderList(0, 20, getArguments().getInt("tag"));

    }

    @Override
    public void onPayClick(int position, ChargeRecords orderDetail) {

        Intent intent = new Intent(getContext(), OrderDetailActivity.class);
        intent.putExtra("ChargeRecords", orderDetail);
        startActivityForResult(intent, 1);
    }

    @Override
    public void showNoData(boolean isChange) {

        // Null checks cover a call that arrives before onCreateView has built the adapter and
        // bound the views.
        if (adapter != null) {
            adapter.clear();
        }
        if (mEmptyView != null) {
            mEmptyView.setVisibility(View.VISIBLE);
        }
    }
}
