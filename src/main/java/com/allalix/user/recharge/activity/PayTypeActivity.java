/*
 * Lets the user pick a payment method from a fixed two-row list and returns the choice to the
 * caller. The page_type extra names the purchase being paid for. The adapter uses it to read the
 * stored pay type id from HfsCommonPref and pre-check the matching row. Tapping a row checks it,
 * logs an analytics event, returns that row's id with RESULT_OK and finishes. Closing with the
 * back button sets no result.
 */
package com.allalix.user.recharge.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.umeng.analytics.MobclickAgent;
import com.allalix.hfs.HfsCommonPref;
import com.allalix.hfs.base.BaseActivity;
import com.allalix.user.R;
import com.allalix.hfs.base.BaseRecyclerAdapter;
import com.allalix.haofenshu.mine.entity.PayTypeInfo;
import com.allalix.yxdnaui.YxTitleBar1b;
import com.allalix.ui.DefaultLinearLayoutManager;

import java.util.ArrayList;

@Route(path = "/user/activity/PayTypeActivity")
public class PayTypeActivity extends BaseActivity {

	/**
	 * This is the result extra key; its int value is TYPE_ALIPAY or TYPE_WECHAT.
	 */
	public static final String EXTRA_VALUE_PAYTYPE = "value_paytype";
	/**
	 * This is the input extra key; its string selects which stored pay type preference the adapter
	 * reads.
	 */
	public static final String EXTRA_PAGE_TYPE = "page_type";

	/**
	 * 点击购买VIP会员
	 */
	public static final String GOOD_TYPE_VIP = "good_type_vip";
	/**
	 * 点击普通学币充值
	 */
	public static final String GOOD_TYPE_XUEBI = "good_type_xuebi";
	/**
	 * 点击包月套题练习
	 */
	public static final String GOOD_TYPE_PRACTISE = "good_type_practise";
	/**
	 * 点击上VIP课购买-直播课
	 */
	public static final String GOOD_TYPE_LIVE = "good_type_live";

	/**
	 * 购买点评
	 */
	public static final String GOOD_TYPE_COACH = "good_type_coach";

	private RecyclerView recyclerView;
	// 支付类型：支付宝
	public final static int TYPE_ALIPAY = 11;
	// 支付类型：微信
	public final static int TYPE_WECHAT = 14;

	private PayTypeAdapter adapter;
	/**
	 * onCreate overwrites this initial value with the extra, which is null when the caller did not
	 * supply one.
	 */
	private String pageType = GOOD_TYPE_VIP;
	private YxTitleBar1b titleView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_listview_topmargin);

		setEventId("wd_zffs_self_in");
		// This must run before initViews, because the adapter constructor reads pageType.
		pageType = getIntent().getStringExtra(EXTRA_PAGE_TYPE);
		initViews();
	}

	private void initViews() {
		titleView = (YxTitleBar1b) findViewById(R.id.title);
		titleView.getLeftView().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View sender) {
				finish();
			}
		});
		titleView.setTitle("支付方式");
		recyclerView = (RecyclerView) findViewById(R.id.lv_content);
		recyclerView.setLayoutManager(new DefaultLinearLayoutManager(this));

		adapter = new PayTypeAdapter(this, getPayTypes());
		recyclerView.setAdapter(adapter);
		adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {

			@Override
			public void onItemClick(View view, final int position) {
				adapter.selectItem(position);
				// Position 0 is Alipay and position 1 is WeChat, matching the array order in
				// getPayTypes.
				if (position == 0) {
					MobclickAgent.onEvent(PayTypeActivity.this, "click_addvalue_service_pay_zhifubao");
				} else {
					MobclickAgent.onEvent(PayTypeActivity.this, "click_addvalue_service_pay_weixin");
				}
				Intent data = new Intent();
				// The result carries the row's id, not its position; for example, tapping row 1
				// returns 14.
				data.putExtra(EXTRA_VALUE_PAYTYPE, adapter.getItem(position).getId());
				setResult(RESULT_OK, data);
				finish();
			}
		});
	}

	/**
	 * Builds one entry per index from three parallel arrays. Row 0 is Alipay with id 11 and row 1
	 * is WeChat with id 14. The loop runs to resIds.length, so all three arrays must have the same
	 * length.
	 */
	public ArrayList<PayTypeInfo> getPayTypes() {
		ArrayList<PayTypeInfo> payTypeInfos = new ArrayList<>();
		String[] typeNames = new String[] { "支付宝", "微信" };
		int[] typeIds = new int[] { TYPE_ALIPAY, TYPE_WECHAT };
		int[] resIds = new int[] { R.drawable.alipay_icon, R.drawable.wechat_icon };

		for (int i = 0; i < resIds.length; i++) {
			PayTypeInfo payTypeInfo = new PayTypeInfo();
			payTypeInfo.setId(typeIds[i]);
			payTypeInfo.setName(typeNames[i]);
			payTypeInfo.setResId(resIds[i]);
			payTypeInfos.add(payTypeInfo);
		}
		return payTypeInfos;
	}

	private class PayTypeAdapter extends BaseRecyclerAdapter<PayTypeInfo, PayTypeAdapter.PayTypeViewHolder> {

		/**
		 * Holds a pay type id, not a row position; -1 matches no row, so nothing is checked until
		 * a stored id or a tap sets it.
		 */
		private int selectedId = -1;

		public PayTypeAdapter(Context context, ArrayList<PayTypeInfo> data) {
			super(context);
			this.dataList = data;
			// Pre-selection is looked up per page type, so different purchases can remember
			// different methods.
			selectedId = HfsCommonPref.getPayType(pageType);
		}

		public void setSelectedId(int id) {
			selectedId = id;
			notifyDataSetChanged();
		}

		/**
		 * Turns a row position into that row's id before storing it as the selection.
		 */
		public void selectItem(int pos) {
			setSelectedId(dataList.get(pos).getId());
			notifyDataSetChanged();
		}

		@Override
		public PayTypeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View view = LayoutInflater.from(context).inflate(R.layout.list_item_paytype, parent, false);
			return new PayTypeViewHolder(view);
		}

		@Override
		public void onBindViewHolder(PayTypeViewHolder holder, int position) {
			super.onBindViewHolder(holder, position);
			PayTypeInfo payTypeInfo = dataList.get(position);
			holder.nameView.setText(payTypeInfo.getName());
			// Only the row whose id equals selectedId is checked, so a new selection needs every
			// row rebound, which notifyDataSetChanged provides.
			holder.checkBox.setChecked(payTypeInfo.getId() == selectedId);
			holder.iconView.setImageResource(payTypeInfo.getResId());
		}

		/**
		 * Each holder looks up its three child views once per inflated row, and binding reuses
		 * them.
		 */
		public class PayTypeViewHolder extends RecyclerView.ViewHolder {

			private TextView nameView;
			private CheckBox checkBox;
			private ImageView iconView;

			public PayTypeViewHolder(View itemView) {
				super(itemView);
				nameView = (TextView) itemView.findViewById(R.id.tv_paytype_name);
				checkBox = (CheckBox) itemView.findViewById(R.id.cb_paytype_check);
				iconView = (ImageView) itemView.findViewById(R.id.iv_paytype_icon);

			}

		}

	}
}
