/*
 * Main screen: a sliding-menu activity whose centre view swaps content fragments, with a left menu
 * for choosing a column and a right menu for the user. onCreate marks the app as opened, starts
 * push and location, then builds the menus and the title-bar animator. Picking a left item only
 * records the model and title; the content switch happens in closeMenu once the menu closes. Back
 * closes an open menu first, then asks ExitAppEvent before finishing, and onDestroy stops location
 * and clears the stored user for level-2 users.
 */
package net.dravator.main.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.ab.view.slidingmenu.SlidingFragmentActivity;
import com.ab.view.slidingmenu.SlidingMenu;

import net.dravator.d0117.R;
import net.dravator.main.fragment.LeftMenuFragment;
import net.dravator.main.fragment.RightMenuFragment;
import net.dravator.main.fragment.UIMainFragmentView;
import net.dravator.temp.application.UIApplication;
import net.dravator.temp.bean.ShowLinkedModel;
import net.dravator.temp.bean.UserModel;
import net.dravator.temp.common.ExitAppEvent;
import net.dravator.temp.common.KeyboardManager;
import net.dravator.temp.common.MyLocationUtil;
import net.dravator.temp.file.SharedPreferencesDao;
import net.dravator.temp.fragment.PublicOpinionFragment;
import net.dravator.temp.fragment.SayingFragment;
import net.dravator.temp.help.TitleTxtHelper;
import net.dravator.temp.media.MediaEntity;
import net.dravator.temp.push.GexinSdkInit;
import net.dravator.temp.update.UpdateApkVerUtil;
import net.dravator.temp.view.TitleBarAnimView;

import org.xinhua.analytics.analytics.AnalyticsAgent;

public class FragmentHomeActivity extends SlidingFragmentActivity {
	UIMainFragmentView mainFragmentView;
	private LeftMenuFragment leftMenuFragment;
	private RightMenuFragment rightMenuFragment;
	public SlidingMenu menu;
	public String columnTitle = "";
	private UpdateApkVerUtil updateApkVerUtil;
	/**
	 * Id of the column currently shown; it stays -1 until the first switch, so any first item
	 * whose id differs triggers one.
	 */
	private int currId = -1;
	/**
	 * Last item picked in the left menu; it is applied only when the menu closes.
	 */
	public ShowLinkedModel itemModel = null;
	//定位工具类
	private MyLocationUtil locationUtil;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		UIApplication.application.setHasOpenApp(true);
		
		//个推集成
		GexinSdkInit.geXinSdkinit(this);
		//定位
		locationUtil = new MyLocationUtil(this);
		locationUtil.startLocation();
		
        initSldingMenu();
        
        
	}
	
	
	//-----------------slideing---------begin------------
		public void initSldingMenu() {
			setContentView(R.layout.fragment_home_activity);
			menu = getSlidingMenu();
			menu.setMode(2);
			menu.setTouchModeAbove(1);
			menu.setShadowWidthRes(R.dimen.shadow_width);
			menu.setShadowDrawable(R.drawable.shadow);
			menu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
			menu.setFadeDegree(0.35f);
			mainFragmentView = (UIMainFragmentView) findViewById(R.id.mainFragmentView);
			leftMenuFragment = new LeftMenuFragment();
			// The left menu is the behind view and the right menu the secondary one, each filled
			// with its fragment.
			setBehindContentView(R.layout.left_menu);
			getSupportFragmentManager().beginTransaction()
					.replace(R.id.left_menu_frame, leftMenuFragment).commit();
			rightMenuFragment = new RightMenuFragment();
			menu.setSecondaryMenu(R.layout.right_menu);
			getSupportFragmentManager().beginTransaction()
					.replace(R.id.right_menu_frame, rightMenuFragment).commit();
			// The left menu's selections reach OnItemChangeListener, which records them without
			// switching content.
			leftMenuFragment.setItemChangeListener(new OnItemChangeListener());
			setMenuCloseListener();
			//检测版本更新
			updateApkVerUtil  = new UpdateApkVerUtil();
			updateApkVerUtil.autoUpdateVerCheck(FragmentHomeActivity.this);//自动检查版本更新

			// setTitleView, setScrollOrientationListener and setTitle all use this object, so they
			// need initSldingMenu to have run first.
			titleBarAnimView = new TitleBarAnimView();
		
		}

		/**
		 * activity静态跳转方法
		 * @param context
		 */
		public static void launcher(Context context) {
			Intent intent = new Intent();
			intent.setClass(context, FragmentHomeActivity.class);
			context.startActivity(intent);
			((Activity)context).overridePendingTransition(R.anim.push_left_in, R.anim.push_out);
		}
		
		/**
		 * 设置菜单关闭监听事件
		 */
		public void setMenuCloseListener(){
			// Both the closed and the close callbacks run closeMenu, so it may run twice per
			// close; the id check there stops a second fragment change.
			menu.setOnClosedListener(new OnMenuClosedListener());
			menu.setOnCloseListener(new SlidingMenu.OnCloseListener() {
				
				@Override
				public void onClose() {
					closeMenu();
				}
			});
			// When a menu finishes opening, any soft keyboard from the current fragment is hidden:
			// through the search field's window token for PublicOpinionFragment, or hideKeyBord
			// for SayingFragment.
			menu.setOnOpenedListener(new SlidingMenu.OnOpenedListener() {
				
				@Override
				public void onOpened() {
					Fragment fragment = mainFragmentView.getCurrentFragment();
	    			if(fragment != null){
	    				if(fragment instanceof PublicOpinionFragment){
	    					PublicOpinionFragment f = (PublicOpinionFragment) fragment;
	    					KeyboardManager.getStance().hidenSoftKeyboard(getApplicationContext(), f.getEtSearch().getWindowToken());
	    				}else if(fragment instanceof SayingFragment){
	    					SayingFragment f  = (SayingFragment) fragment;
	    					f.hideKeyBord();
	    				}
	    			}
				}
			});
				
		}
		
		//----------------------------------------
		/**
		 * 设置标题
		 * @param v  包含滚动控件的view容器
		 */
		public void setTitleView(View v,TitleBarAnimView.TitleBarAnimListener listener){
			titleBarAnimView.setTitleView(v, listener);
		}
		/**
		 * 设置滚动方向监听
		 */
		public void setScrollOrientationListener(TitleBarAnimView.ScrollOrientationListener listener){
			titleBarAnimView.setScrollOrientationListener(listener);
		}
		/**
		 * 设置标题，未隐藏的情况下
		 * @param title
		 */
		public void setTitle(String title){
			// While the title bar is hidden the new title is dropped, not kept for later.
			if(titleBarAnimView.isShowTitleBar()){
				mainFragmentView.setTitle(title);
			}
		}
		/**
		 * 从左侧菜单切换栏目后重置标题
		 */
		public void resetTitle() {
			mainFragmentView.setPageTitle(TitleTxtHelper.title(columnTitle));
		}
		/**
		 * 菜单关闭后切换栏目
		 */
		private void closeMenu() {
			// Does nothing until an item has been chosen.
			if(itemModel!=null){
				// The fragment is replaced only for a new id; with currId 5 and an item id of 5,
				// the current fragment stays.
				if (currId != itemModel.getId()) {
					mainFragmentView.changeFragment(itemModel);
					currId = itemModel.getId();
				}
				
				// Module types 11004 and 15001 set touch mode 0 above the content, every other
				// type sets 1; the menu mode stays 2 in all branches.
				if ("11004".equals(itemModel.getShowModuleType())) {

					 menu.setMode(2);
					 menu.setTouchModeAbove(0);
				} else if("15001".equals(itemModel.getShowModuleType())){

					menu.setMode(2);
					menu.setTouchModeAbove(0);
				
				}else{

					 menu.setMode(2);
					 menu.setTouchModeAbove(1);
				}
			}
		
			
		}
		
		/**
		 * 左侧菜单切换监听事件
		 */
		public class  OnItemChangeListener implements LeftMenuFragment.ItemChangeListener {

			@Override
			public void onItemChange(ShowLinkedModel showModel) {
                // Items with an empty title are ignored entirely, so itemModel keeps the previous
                // choice.
                if (!TextUtils.isEmpty(showModel.getTitle())) {         
                	// Module type 700001 shows the app name as the column title instead of its own
                	// title.
                	if ("700001".equals(showModel.getShowModuleType())){
        				columnTitle=getResources().getString(R.string.app_name);
        			}
                	else {
                		columnTitle = showModel.getTitle();
					}
                	itemModel = showModel;
					// The title is reset at once for a new column, while the fragment itself waits
					// for closeMenu.
					if(currId != showModel.getId()){
						resetTitle();
					}
				}
			}
			
		}
		/**
		 * 菜单关闭监听事件管理
		 */
		public class OnMenuClosedListener implements SlidingMenu.OnClosedListener {
			@Override
			public void onClosed() {
				closeMenu();
			}
		}
		//-----------------slideing---------end------------
		
		
		@Override
		public void onActivityResult(int requestCode, int resultCode, Intent data) {
			super.onActivityResult(requestCode, resultCode, data);
			// Request code 1 with returned extras refreshes the user name shown in the right menu.
			if (requestCode == 1 && data != null && data.getExtras() != null) {
				rightMenuFragment.setUserName();
			}
			// Media results are passed on whatever the request code, to the SayingFragment when it
			// is the current fragment.
			Fragment fragment = mainFragmentView.getCurrentFragment();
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
		protected void onResume() {
			super.onResume();
			AnalyticsAgent.onResume(this);
		}
		
		
		
		@Override
		protected void onPause() {
			super.onPause();
			AnalyticsAgent.onPause(this);
		}
		
		
		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			

			// The menu key opens the menu and still falls through to the default handling.
			if (keyCode == KeyEvent.KEYCODE_MENU) {
				menu.showMenu();
			} else if (keyCode == KeyEvent.KEYCODE_BACK) {
				// 判断是否打开slidingMenu

				if (menu.isMenuShowing()) {
					// With a menu open, back only returns to the content and consumes the key.
					menu.showContent();
					return true;
				} else {
					// When ExitAppEvent.exit returns false the key is consumed and the app stays;
					// when true the app is terminated and this activity finished before the
					// default handling runs.
					if (!ExitAppEvent.exit()) {
						return true;
					} else {
						UIApplication.application.onTerminate();
						finish();
						overridePendingTransition(0, R.anim.shrink_fade_out);
					}
				}
			}
			    
			return super.onKeyDown(keyCode, event);
		}
		
		private TitleBarAnimView titleBarAnimView;
		private  boolean mIsTitleHide = false;
		private boolean isAnim=false;
		private float lastX=0,lastY=0;
		public String getColumnTitle() {
			return columnTitle;
		}


		
		@Override
		public void onDestroy() {
			Log.v("DEG", "应用退出了");
			locationUtil.stopListener();//停止定位
			//退出时如果用户等级为2，将用户信息清空
			if(UIApplication.getInstance_2().getUserModel()!=null){
				UserModel umd=UIApplication.getInstance_2().getUserModel();
				if(umd.getLevel()==2){
					SharedPreferencesDao.removeUserName(FragmentHomeActivity.this);
					SharedPreferencesDao.removeUserId(FragmentHomeActivity.this);
					SharedPreferencesDao.removeUserEmail(FragmentHomeActivity.this);
					SharedPreferencesDao.removeUserPhone(FragmentHomeActivity.this);
					SharedPreferencesDao.removeUserLevel(FragmentHomeActivity.this);
					UIApplication.getInstance_2().setUserModel(null);
				}
				
			}
			// The superclass teardown runs only after location has stopped and the user data is
			// cleared.
			super.onDestroy();
		}
}
