/*
 * Hosts one content fragment chosen from the ShowLinkedModel passed as the "data" extra.
 * TemplateLogic builds the fragment; a WapFragment also gets a white title bar with dark text, and
 * a missing model gets a blank Fragment so the transaction still has something to place. The
 * fragment goes into left_menu_frame. Resume and pause are forwarded to list fragments, and media
 * pick results to a SayingFragment, alongside analytics tracking.
 */
package net.dravator.main.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import net.dravator.d0117.R;
import net.dravator.main.common.TemplateLogic;
import net.dravator.main.fragment.WapFragment;
import net.dravator.temp.activity.BaseActivity;
import net.dravator.temp.bean.ShowLinkedModel;
import net.dravator.temp.fragment.ListWithAdvFragment;
import net.dravator.temp.fragment.SayingFragment;
import net.dravator.temp.media.MediaEntity;

import org.xinhua.analytics.analytics.AnalyticsAgent;

public class FragmentActivity extends BaseActivity {

	private Fragment fragment;
	
	private Bundle bundle;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.theme_shoot_detail_layout);
		super.onCreate(savedInstanceState);
		super.initView();
		bundle = getIntent().getExtras();
		ShowLinkedModel showModel = null;
		if(bundle != null ){
			showModel = (ShowLinkedModel) bundle.getSerializable("data");
		}
		if(showModel != null){
			showLeftButton(showModel.getTitle(),R.xml.white_back_click);
			fragment = createFragment(showModel);
		}else{
			fragment = new Fragment();//空fragment 防止 报错
		}
		// showModel cannot be null here, because the fallback branch creates a plain Fragment,
		// never a WapFragment.
		if(fragment instanceof WapFragment){
			showLeftButton(showModel.getTitle(), R.xml.detail_back_click);
			setTitleTextColor(Color.parseColor("#121212"));
			setTitleBackgroundColor(getResources().getColor(R.color.white));
		}
		getSupportFragmentManager().beginTransaction().replace(R.id.left_menu_frame, fragment).commit();
		
	}
	
	
	public Fragment createFragment(ShowLinkedModel showModel){
		// Subclasses can override this to pick the fragment; the default passes the fixed argument
		// 2 to the template lookup.
		return TemplateLogic.skipToTemplate(this, showModel, 2);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		AnalyticsAgent.onResume(this);
		if(fragment != null && fragment instanceof ListWithAdvFragment ){
			fragment.onResume();
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Media pick results go to the SayingFragment's picker; the chosen entity is handed back
		// and the chooser panel closed, and nothing happens while getSysMedia is null.
		if (fragment != null && fragment instanceof SayingFragment) {
			SayingFragment f  = (SayingFragment) fragment;
			if(f.getSysMedia != null){
				MediaEntity entity = f.getSysMedia.onActivityResult(requestCode, resultCode, data);
				f.pickUpMedia(entity);
				f.getMediaChoiceView().hiden();//选择后关闭底部选择框
			}
		}
		
	}
	
	
	@Override
	protected void onPause() {
		super.onPause();
		if(fragment != null && fragment instanceof ListWithAdvFragment ){
			fragment.onPause();
		}
		AnalyticsAgent.onPause(this);
	}
	
}
