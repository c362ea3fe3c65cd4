/*
 * Hosts the home screen: a title bar with left and right buttons above a frame whose content
 * fragment is chosen by changeFragment. That fragment is swapped in through the hosting
 * FragmentHomeActivity's fragment manager. initView runs from both constructors. It inflates the
 * layout and wires each button to hide any soft keyboard before opening one of the activity's
 * menus. It then picks the initial fragment: the first "homeItems" entry with module type 700001,
 * or else the default home style. currentFragment is the state that the button handlers and
 * getCurrentFragment read.
 */
package net.dravator.main.fragment;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import net.dravator.d0117.R;
import net.dravator.main.activity.FragmentHomeActivity;
import net.dravator.main.common.Appconfig;
import net.dravator.main.common.TemplateLogic;
import net.dravator.temp.application.UIApplication;
import net.dravator.temp.bean.ShowLinkedModel;
import net.dravator.temp.common.KeyboardManager;
import net.dravator.temp.fragment.PublicOpinionFragment;
import net.dravator.temp.fragment.SayingFragment;

/**
 * 功能：主页模板控件
 */
public class UIMainFragmentView extends FrameLayout implements View.OnClickListener{
	
	/**
	 * The last fragment returned by TemplateLogic, which may be null; the button handlers branch
	 * on its type to hide the right keyboard.
	 */
	private Fragment currentFragment;
	
	private ImageButton btnRight;

	/**
	 * Holds the last value passed to setTitle.
	 */
	private String title;
	
	private ImageButton btnBack;
	
	private TextView tvTitle;
	
	private RelativeLayout rlTitleLayout;
	
	private FragmentHomeActivity homeActivity;

	public UIMainFragmentView(Context context) {
		super(context);
		initView();
	}

	public UIMainFragmentView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	/**
	 * 初始模板控件
	 */
	public void initView() {
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.main_layout, null);
		addView(view);
		
		// Precondition: the view must be created inside a FragmentHomeActivity, or this cast
		// throws ClassCastException.
		homeActivity = (FragmentHomeActivity) getContext();
		
		tvTitle = (TextView) findViewById(R.id.homeTitle);
		rlTitleLayout = (RelativeLayout) findViewById(R.id.rlTitleLayout);
		btnBack = (ImageButton) findViewById(R.id.btnBack);
		btnBack.setBackgroundResource(R.xml.more_column_click);
		btnRight = (ImageButton) findViewById(R.id.btnRight);
		btnRight.setBackgroundResource(R.xml.menu_user_click);
		btnRight.setVisibility(View.VISIBLE);
		
		btnBack.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Both buttons set the menu mode to 2 before opening their menu.
				homeActivity.menu.setMode(2);
				//点击按钮隐藏键盘
				hideKeyBord();
				homeActivity.showMenu();
			}
		});
			
		btnRight.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				homeActivity.menu.setMode(2);
				hideKeyBord();
				// For PublicOpinionFragment the keyboard is hidden through its search field's
				// window token; a SayingFragment is asked to hide its own keyboard.
				if(currentFragment instanceof PublicOpinionFragment){
					PublicOpinionFragment fragment = (PublicOpinionFragment) currentFragment;
					KeyboardManager.getStance().hidenSoftKeyboard(getContext(), fragment.getEtSearch().getWindowToken());
				}else if(currentFragment instanceof SayingFragment){
					SayingFragment fragment = (SayingFragment) currentFragment;
					fragment.hideKeyBord();
				}
				homeActivity.showSecondaryMenu();
			}
		});

		// 优先加载类型为 700001 的栏目
		List<ShowLinkedModel> homeItems = (List<ShowLinkedModel>) UIApplication.application.getParam("homeItems");
		if (homeItems != null) {
			for (ShowLinkedModel showLinkedModel : homeItems) {
				if ("700001".equals(showLinkedModel.getShowModuleType())) {
					changeFragment(showLinkedModel);
					break;
				}
			}
		}
		// Fallback when no item matched or the lookup produced no fragment.
		if(currentFragment == null){
			changeFragment(null);
		}
	}
	
	/**
	 * Only a SayingFragment is asked to hide its keyboard; other fragment types are left alone.
	 */
	public void hideKeyBord(){
		if(currentFragment instanceof SayingFragment){
			SayingFragment sayingFragment = (SayingFragment) currentFragment;
			sayingFragment.hideKeyBord();
		}
	}
	
	/**
	 * 主页标题
	 */
	public String getHomeTitle() {
		return getResources().getString(R.string.app_name);
	}
	
	/**
	 * 设置标题
	 * 
	 * @param title
	 */
	public void setTitle(String title) {
		this.title = title;
		tvTitle.setText(title);
	}
	
	
	public void setTitleFont(int font){
		// Uses the given id as the title view's background resource.
		tvTitle.setBackgroundResource(font);
	}

	/**
	 * 页面标题
	 * 
	 * @param pageLableTitle
	 */
	public void setPageTitle(String pageLableTitle) {
		setTitle(pageLableTitle);
	}

	/**
	 * 功能:按钮点击
	 */
	@Override
	public void onClick(View v) {
		v.getId();
	}
	
	/**
	 * 加载模板
	 * 
	 * @param showLinkedModel 栏目对象
	 */
	public void changeFragment(ShowLinkedModel showLinkedModel) {
		// A null model selects the default home style.
		if (showLinkedModel == null) {
			currentFragment = TemplateLogic.initHomeStyle(null);
		} else {
			currentFragment = TemplateLogic.skipToTemplate(homeActivity, showLinkedModel,2);
		}
		// Home-style fragments get the app name as title; a NewsPageFragment counts only when
		// homeStyle is COMBINATION. Any other fragment takes the model's title.
		if (currentFragment instanceof HomeFragment
				|| currentFragment instanceof HomeAdvCarouselFragment
				|| (currentFragment instanceof NewsPageFragment && Appconfig.homeStyle == Appconfig.HomeStyle.COMBINATION)) {
			setTitle(getResources().getString(R.string.app_name));
		} else {
			setTitle(showLinkedModel.getTitle());
		}
		// The replace happens only for a non-null fragment; commit schedules the transaction
		// rather than running it at once.
		if (currentFragment != null) {
			homeActivity.getSupportFragmentManager().beginTransaction().replace(R.id.mainFrameLayout, currentFragment).commit();
		}
	}
	
	public Fragment getCurrentFragment() {
		return currentFragment;
	}
}
