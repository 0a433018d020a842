/*
 * Settings page built as a LinearLayout. It stacks the shared header, with its user and search
 * buttons hidden, above the settings content, and it routes taps on the feedback, credit
 * guarantee, rating and contact items. Feedback, credit guarantee and contact each start their own
 * activity. Rating opens the app's store page only if some app can resolve it. Every click ends
 * with a slide transition on the hosting activity, so this view must live in an Activity.
 */
package cn.dorteza.tour.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dorteza.tour.R;
import cn.dorteza.tour.ui.setting.ContactUs;
import cn.dorteza.tour.ui.setting.CreditGuarantee;
import cn.dorteza.tour.ui.setting.FeedBack;
import cn.dorteza.tour.ui.setting.SettingsHolder;

import java.util.List;

/**
 *设置页面
 *
 */
public class Setting extends LinearLayout implements View.OnClickListener {
	private View headerView;
	private View contentView;
	
	private RelativeLayout feedBackItem;//意见反馈
	private RelativeLayout creditGuaranteeItem;//信用担保
	private RelativeLayout rateItem;//软件评分
	private RelativeLayout contactUsItem;//联系我们
	
	public Setting(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	public Setting(Context context) {
		super(context);
		initViews();
	}
	
	
	/**
	 * Both constructors end here, so the layout is the same whether the view is built from XML or
	 * from code.
	 */
	private void initViews() {
		setOrientation(VERTICAL);
		
		headerView = LayoutInflater.from(getContext()).inflate(R.layout.common_header, null);
		addView(headerView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		
		headerView.findViewById(R.id.user_nav).setVisibility(View.GONE);
		headerView.findViewById(R.id.search_nav).setVisibility(View.GONE);
		
		TextView titleTextView = (TextView) headerView.findViewById(R.id.titile);
		titleTextView.setText("设置");
		
		contentView = LayoutInflater.from(getContext()).inflate(R.layout.setting_content, null);
		addView(contentView, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		
		feedBackItem = (RelativeLayout) contentView.findViewById(R.id.feedback_item);
		feedBackItem.setOnClickListener(this);
		
		creditGuaranteeItem = (RelativeLayout) contentView.findViewById(R.id.credit_guarantee_item);
		creditGuaranteeItem.setOnClickListener(this);
		
		contactUsItem = (RelativeLayout) contentView.findViewById(R.id.contact_us_item);
		contactUsItem.setOnClickListener(this);
		
		// This is looked up on this view rather than on contentView, so it must run after
		// contentView is added. Run earlier, it would return null and setOnClickListener would
		// throw.
		rateItem = (RelativeLayout) findViewById(R.id.rate);
		rateItem.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.feedback_item:
			Intent feedback = new Intent(getContext(), FeedBack.class);
			getContext().startActivity(feedback);
			break;
			
		case R.id.credit_guarantee_item:
			Intent cg = new Intent(getContext(), CreditGuarantee.class);
			getContext().startActivity(cg);
			break;
		case R.id.rate:
			new SettingsHolder();
			// Builds a market URI for this package. The query below checks that some activity
			// resolves it, because starting an intent that nothing handles would throw
			// ActivityNotFoundException.
			Uri uri = Uri.parse("market://details?id=" + getContext().getPackageName());
			Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
			PackageManager packageManager = getContext().getPackageManager();
			
			new SettingsHolder();
			List<ResolveInfo> resolveInfos = packageManager.queryIntentActivities(goToMarket, PackageManager.GET_INTENT_FILTERS);
			// A null or empty list means nothing resolved the intent, so the tap does nothing
			// except the transition.
			boolean noneMarketInstalled = resolveInfos == null || resolveInfos.size() <= 0;
			if(!noneMarketInstalled) getContext().startActivity(goToMarket);
			break;
		case R.id.contact_us_item:
			Intent cu = new Intent(getContext(), ContactUs.class);
			getContext().startActivity(cu);
			break;

		default:
			break;
		}
		
		((Activity)getContext()).overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
	}

	
}
