/*
 * A coupon picker shown as a full-window dialog anchored to the bottom of the screen. When its
 * parent fragment is a VIPFragment, onActivityCreated reads the current selection and the coupon
 * list from that parent after onViewCreated has bound the RecyclerView and buttons. The nested
 * adapter owns the selection: a row tap replaces it, and the confirm button passes it to the
 * callback given to setOnResult before dismissing.
 */
package com.allalix.user.recharge.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.allalix.hfs.base.BaseDialogFragment;
import com.allalix.user.R;
import com.allalix.utils.CommonUtils;
import com.allalix.utils.DateUtils;
import com.allalix.utils.ListUtils;
import com.allalix.yxrequest.payments.entity.Coupons;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class CouponsDialogFragment extends BaseDialogFragment {

    private Function1<Coupons, Unit> resultCallback;
    private RecyclerView             recyclerView;
    private CouponsAdapter           couponsAdapter;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter is only built under a VIPFragment parent; under any other parent the list
        // gets no adapter and shows nothing.
        if (getParentFragment() != null && getParentFragment() instanceof VIPFragment) {
            Coupons selctedCoupons = ((VIPFragment) getParentFragment()).getSelctedCoupons();
            List<Coupons> couponsList = ((VIPFragment) getParentFragment()).getCouponsList();
            // The parent's current selection is handed in first so setCouponList keeps it instead
            // of defaulting to the first coupon.
            couponsAdapter = new CouponsAdapter(selctedCoupons);
            recyclerView.setAdapter(couponsAdapter);
            couponsAdapter.setCouponList(couponsList);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, R.style.DialogFragmentNoPaddingStyle);
    }

    @Nullable
    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dialog_goods_conpons, container, false);
        // Taps on the inflated root that no child consumes close the dialog.
        view.setOnClickListener(v -> dismiss());
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null) {
            // Both -1 values are MATCH_PARENT, so the window fills the screen and bottom gravity
            // places the content at its foot.
            getDialog().getWindow().setLayout(-1, -1);
            getDialog().getWindow().setGravity(Gravity.BOTTOM);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.tvCancel).setOnClickListener(v -> dismiss());
        recyclerView = (RecyclerView) view.findViewById(R.id.rvConpons);
        view.findViewById(R.id.tvSure).setOnClickListener(v -> {
            // The callback runs only when one was registered and a coupon is selected; the dialog
            // closes either way.
            if (resultCallback != null && couponsAdapter.selectedCoupons != null) {
                resultCallback.invoke(couponsAdapter.selectedCoupons);
            }
            dismiss();
        });
        view.findViewById(R.id.tvCancel).setOnClickListener(v -> dismiss());
    }

    /**
     * Returns this so the callback can be chained onto construction.
     */
    public CouponsDialogFragment setOnResult(Function1<Coupons, Unit> callback) {
        this.resultCallback = callback;
        return this;
    }

    static class CouponsAdapter extends BaseQuickAdapter<Coupons, BaseViewHolder> {

        /**
         * Package-private because the dialog's confirm handler reads it directly.
         */
        Coupons selectedCoupons;

        public CouponsAdapter(Coupons selectedCoupons) {
            super(R.layout.item_goods_coupons);
            this.selectedCoupons = selectedCoupons;
            setOnItemClickListener((adapter, view, position) -> {
                this.selectedCoupons = getItem(position);
                // A full refresh is needed because the old selected row must be redrawn unchecked
                // as well as the new one checked.
                notifyDataSetChanged();
            });
        }

        public void setCouponList(List<Coupons> couponList) {
            // With no preselection, the first coupon becomes the default unless ListUtils.c
            // reports the list as unusable.
            if (selectedCoupons == null && !ListUtils.c(couponList)) {
                selectedCoupons = couponList.get(0);
            }
            setNewData(couponList);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder holder, Coupons item) {
            // Rows match the selection by coupon id, not by object identity, so an equal coupon
            // from a fresh list still shows as selected.
            if (selectedCoupons != null && TextUtils
                    .equals(item.getCouponId(), selectedCoupons.getCouponId())) {
                holder.getView(R.id.ivSelected).setSelected(true);
            } else {
                holder.getView(R.id.ivSelected).setSelected(false);
            }
            // A start time of 0 shows only the expiry date; otherwise the start and expiry dates
            // are both shown as a range.
            if (item.getAvailableStartTime() == 0) {
                holder.setText(R.id.tvExpireTime,
                        "有效期至：" + DateUtils.format(item.getExpireTime(), "yyyy.MM.dd"));
            } else {
                holder.setText(R.id.tvExpireTime,
                        "有效期：" + DateUtils.format(item.getAvailableStartTime(), "yyyy.MM.dd") + "-"
                                + DateUtils.format(item.getExpireTime(), "yyyy.MM.dd"));
            }
            holder.setText(R.id.tvCouponName, item.getGoodName() + "优惠券");
            // Discount type 1 shows the raw value with the yuan unit; any other type scales the
            // value by 100 for a percent, so 0.15 is shown as 15 with %.
            holder.setText(R.id.tvUnit, item.getDiscountType() == 1 ? "元" : "%");
            holder.setText(R.id.tvCoupons,
                    CommonUtils.formatNumber(item.getDiscountType() == 1 ? item.getDiscountValue()
                            : item.getDiscountValue() * 100, 2));
        }
    }

}
