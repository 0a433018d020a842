package cn.dorteza.tour.ui.pay;

import android.os.Bundle;

import cn.dorteza.tour.app.BaseActivity;

/**
 * 订单支付页面（新订单 payform 0，订单详情 payform 1）。
 */
public class CommitOrderActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
