/*
 * Shows a help screen. onCreate sets up the title bar with its right side hidden and builds eight
 * title and content entries from string resources. It then hands that list to an
 * AssistCenterAdapter bound to the list view. A back press that is not a key repeat finishes the
 * activity and then calls afterFinish.
 */
package cn.dorteza.tour.ui.setting;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ListView;

import cn.dorteza.tour.R;
import cn.dorteza.tour.adapter.AssistCenterAdapter;
import cn.dorteza.tour.app.BaseActivity;
import cn.dorteza.tour.model.AssistCenterEntity;
import cn.dorteza.tour.widget.TitleBar;

import java.util.ArrayList;

public class AssistCenter extends BaseActivity{

	private AssistCenterAdapter adapter = null;
	private ListView listView;
	/**
	 * Filled once in onCreate; the adapter gets this same list instance.
	 */
	private ArrayList<AssistCenterEntity> entities = new ArrayList<AssistCenterEntity>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.assist_center);
		
		// activity is not declared in this class; it is assigned here before TitleBar.getInstance
		// reads it.
		activity = this;     
		
		TitleBar titleBar = TitleBar.getInstance(activity);
		titleBar.init();
		titleBar.setRightVisible(false);  
		titleBar.show();
		titleBar.setTitle("帮助中心");	
		
		listView = (ListView) findViewById(R.id.assistCenterListView);
		// The index is re-read from the list size after each add, so i runs 0 through 7 and the
		// loop stops once eight entries exist; each index picks one title and content resource
		// pair below.
		for(int i=entities.size();i!=8;i=entities.size()){
			AssistCenterEntity ep = new AssistCenterEntity();
			if(i == 0) {
				ep.setHelpTitle(resolveString(R.string.whatis_titile));
				ep.setHelpCenter(resolveString(R.string.whatis_content));
			} else if(i == 1) {
				ep.setHelpTitle(resolveString(R.string.whereis_title));
				ep.setHelpCenter(resolveString(R.string.whereis_content));
			} else if(i == 2) {
				ep.setHelpTitle(resolveString(R.string.kags_title));
				ep.setHelpCenter(resolveString(R.string.kags_content));
			}  else if(i == 3) {
				ep.setHelpTitle(resolveString(R.string.oraml_title));
				ep.setHelpCenter(resolveString(R.string.oraml_content));
			} else if(i == 4) {
				ep.setHelpTitle(resolveString(R.string.ewm_title));
				ep.setHelpCenter(resolveString(R.string.ewm_content));
			}  else if(i == 5) {
				ep.setHelpTitle(resolveString(R.string.bslky_title));
				ep.setHelpCenter(resolveString(R.string.bslky_content));
			} else if(i == 6) {
				ep.setHelpTitle(resolveString(R.string.cxtdjg_title));
				ep.setHelpCenter(resolveString(R.string.cxtdjg_content));
			} else if(i == 7) {
				ep.setHelpTitle(resolveString(R.string.by_title));
				ep.setHelpCenter(resolveString(R.string.by_content));
			}
			entities.add(ep);
		}
		
		// adapter starts null on each new instance, so the list view gets its adapter once per
		// onCreate.
		if (adapter == null) {
			adapter = new AssistCenterAdapter(entities,AssistCenter.this);
			listView.setAdapter(adapter);
		}
	}
	
	/**
	 * Looks up the string for the current configuration through getResources().
	 */
	private String resolveString(int id){
		return getResources().getString(id);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back press acts; repeats and other keys just return false.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			this.finish();
			afterFinish();			
		}		
		return false;
	}
}
