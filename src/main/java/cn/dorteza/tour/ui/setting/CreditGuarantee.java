/*
 * Static page that sets up the title bar and closes from either of two places. Its on-screen back
 * button only calls finish. The hardware back key calls finish and then afterFinish.
 */
package cn.dorteza.tour.ui.setting;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import cn.dorteza.tour.R;
import cn.dorteza.tour.app.BaseActivity;
import cn.dorteza.tour.widget.TitleBar;

public class CreditGuarantee extends BaseActivity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {	
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.creditguarantee);		
		
		activity = this;     
		
		TitleBar titleBar = TitleBar.getInstance(activity);
		titleBar.init();
		titleBar.setRightVisible(false);  
		titleBar.show();
		titleBar.setTitle("信誉保障");
		findViewById(R.id.backBtn).setOnClickListener(this);
	}
	
	public void onClick(View v) {
		super.onClick(v);
		
		switch (v.getId()){
		case R.id.backBtn:
			this.finish();			
			break;
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back press acts; repeats and other keys return false without action.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			this.finish();
			afterFinish();			
		}		
		return false;
	}
}
