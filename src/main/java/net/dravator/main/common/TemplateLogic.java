/*
 * Maps screen codes to screens. skipToTemplate reads a model's showModuleType string and either
 * launches an activity when openType is 1 or returns the matching fragment. initHomeStyle picks
 * the home fragment from Appconfig.homeStyle. skipToDetail opens a news item by its int module
 * type. skipToTemplate packs the model into a Bundle under data, id, title and moduleType and logs
 * a column-entry event before dispatching. It returns an empty Fragment for unmatched codes and
 * for branches that launched an activity.
 */
package net.dravator.main.common;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.chinainternetthings.fragment.XianChangListFragment;

import net.dravator.main.activity.FragmentActivity;
import net.dravator.main.activity.NewsDetailActivity;
import net.dravator.main.activity.NewsPageActivity;
import net.dravator.main.activity.SettingActivity;
import net.dravator.main.fragment.ConvenienceFragment;
import net.dravator.main.fragment.ConventGridFragment;
import net.dravator.main.fragment.HomeAdvCarouselFragment;
import net.dravator.main.fragment.HomeFragment;
import net.dravator.main.fragment.MyBaoliaoFragment;
import net.dravator.main.fragment.NewsPageFragment;
import net.dravator.main.fragment.TxtNewsFragment;
import net.dravator.main.fragment.WapFragment;
import net.dravator.temp.activity.ImageTextActivity;
import net.dravator.temp.activity.NewsContentActivity;
import net.dravator.temp.activity.ShootDetailActivity;
import net.dravator.temp.bean.NewsModel;
import net.dravator.temp.bean.ShowLinkedModel;
import net.dravator.temp.common.BeHaviorUtils;
import net.dravator.temp.common.TemplateDef;
import net.dravator.temp.fragment.BigImgAndTitleFragment;
import net.dravator.temp.fragment.BigImgNoTitleFragment;
import net.dravator.temp.fragment.CityFragment;
import net.dravator.temp.fragment.ComplaintsHallFragment;
import net.dravator.temp.fragment.ExposureFragment;
import net.dravator.temp.fragment.ImgListFragment;
import net.dravator.temp.fragment.ListWithAdvFragment;
import net.dravator.temp.fragment.MyComplaintsFragment;
import net.dravator.temp.fragment.MyQuestionFragment;
import net.dravator.temp.fragment.NearbyFragment;
import net.dravator.temp.fragment.PodCastFragment;
import net.dravator.temp.fragment.PublicOpinionFragment;
import net.dravator.temp.fragment.PublicQuestionsFragment;
import net.dravator.temp.fragment.SayingFragment;
import net.dravator.temp.fragment.SimpleConvenienceFragment;
import net.dravator.temp.fragment.SubjectFragment;
import net.dravator.temp.fragment.ThemePhotoFragment;
import net.dravator.temp.fragment.WaterfallFlowFragment;
import net.dravator.temp.help.VideoPlayerHelper;
import net.dravator.temp.zgws.MakeHomeNewsFragment;

public class TemplateLogic implements TemplateDef {

	/**
	 * 跳转到相应模板
	 * 
	 * @param content
	 *            上下文
	 * @param model
	 *            数据对象
	 * @param openType
	 *            1 为打开新页面，其他值返回对应的Fragment
	 */
	public static Fragment skipToTemplate(Context content,
			ShowLinkedModel model, int openType) {
		// The bundle is built before dispatch so each launching branch gets the same keys; some
		// branches add or overwrite keys such as title, action or themeId before launching.
		Bundle b = new Bundle();
		b.putSerializable("data", model);
		// The linked id becomes a string by concatenation, so 42 becomes "42"; the fragment
		// constructors below receive the same string form.
		b.putString("id", model.getLinkedDataId() + "");
		b.putString("title", model.getTitle());
		b.putString("moduleType", model.getShowModuleType());
		// 栏目进入统计
		String showModuleType = model.getShowModuleType();
		// The event is logged on every call, including codes that match no branch and openType
		// values that end up launching nothing.
		BeHaviorUtils.customEventStatistics(content, showModuleType, "001",
				"栏目进入");
		// The constant sits on the left of equals, so a null showModuleType matches no branch and
		// the call returns the empty Fragment at the end.
		if ("10002".equals(showModuleType)) {// 新闻资讯列表
			// Only openType 1 launches; any other value, such as 0 or -1, takes the fragment path.
			if (openType == 1) {
				FragmentActivity.launcher(content, FragmentActivity.class, b);
			} else {
				// The first argument is false here and true for code 10007, which also asks for a
				// different list action.
				return new TxtNewsFragment(false, model.getLinkedDataId()
						+ "", "News/getnewslist", model.getShowModuleType());
			}
		} else if ("10003".equals(showModuleType)) {// 图文列表
			if (openType == 1) {
				FragmentActivity.launcher(content, FragmentActivity.class, b);
			} else {
				return new BigImgAndTitleFragment(model.getLinkedDataId() + "",
						"News/getnewslist", model.getShowModuleType());
			}
		} else if ("10004".equals(showModuleType)) {// 组图(无标题)
			if (openType == 1) {
				FragmentActivity.launcher(content, FragmentActivity.class, b);
			} else {
				// The second argument is "0" here and "1" for code 19001, the other branch in this
				// method that builds this fragment.
				return new BigImgNoTitleFragment(model.getLinkedDataId() + "",
						"0", model.getShowModuleType());
			}
		} else if ("10005".equals(showModuleType)) {// 不单独处理，返回空页面
		} else if ("10007".equals(showModuleType)) {// 不带置顶的新闻资讯列表
			if (openType == 1) {
				FragmentActivity.launcher(content, FragmentActivity.class, b);
			} else {
				return new TxtNewsFragment(true, model.getLinkedDataId() + "",
						"News/getNoTopNewslist", model.getShowModuleType());
			}
		} else if ("11001".equals(showModuleType)) {// 新闻资讯详情
			// Only openType 1 does anything here; any other openType builds no fragment and gets
			// the empty Fragment from the end of the method.
			if (openType == 1) {
				// Replaces the model title stored in the bundle above with a fixed label.
				b.putString("title", "详情");
				b.putString("action", "News/GetNewsDetail");
				NewsDetailActivity
						.launcher(content, NewsDetailActivity.class, b);
			}
		} else if ("11002".equals(showModuleType)) {// 自定义模板
			// Like the news-detail branch, this only launches; there is no fragment form.
			if (openType == 1) {
				b.putString("action", "News/GetNewsDetail");
				NewsContentActivity.launcher(content, NewsContentActivity.class,
						b);
			}
		} else if ("11003".equals(showModuleType)) { // 主题详情
			if (openType == 1) {
				// Adds the linked id under a second key, themeId, next to the id key already in
				// the bundle.
				b.putString("themeId", model.getLinkedDataId() + "");
				ShootDetailActivity.launcher(content,
						ShootDetailActivity.class, b);
			}
		} else if ("18005".equals(showModuleType)) { // 投诉大厅
			if (openType == 1) {
				FragmentActivity.launcher(content, FragmentActivity.class, b);
			} else {
				// This fragment gets no model data; the model only reaches this screen through the
				// bundle when openType 1 launches FragmentActivity.
				return new ComplaintsHallFragment();
			}

		} else if ("18006".equals(showModuleType)) { // 我的投诉
			if (openType == 1) {
				FragmentActivity.launcher(content, FragmentActivity.class, b);
			} else {
				return new MyComplaintsFragment();
			}
		} else if ("11004".equals(showModuleType)) {// wap页面
			if (openType == 1) {
				FragmentActivity.launcher(content, FragmentActivity.class, b);
			} else {
				// Built from the model's outside link and its common-parameter flag rather than
				// from the linked data id.
				return new WapFragment(model.getOutLink(), false,
						model.getHasComParam());
			}
		} else if ("13001".equals(showModuleType)) {// 瀑布流
			if (openType == 1) {
				FragmentActivity.launcher(content, FragmentActivity.class, b);
			} else {
				// Each call passes a new Math.random() value, so two fragments built for the same
				// id get different values.
				return new WaterfallFlowFragment(model.getLinkedDataId() + "",
						Math.random());
			}
		} else if ("13002".equals(showModuleType)) {// 播客
			if (openType == 1) {
				FragmentActivity.launcher(content, FragmentActivity.class, b);
			} else {
				return new PodCastFragment(model.getLinkedDataId() + "");
			}
		} else if ("13003".equals(showModuleType)) {// 专题聚合
			if (openType == 1) {
				FragmentActivity.launcher(content, FragmentActivity.class, b);
			} else {
				return new SubjectFragment(model.getLinkedDataId() + "");
			}
		} else if ("13004".equals(showModuleType)) {// 专题图库
			if (openType == 1) {
				FragmentActivity.launcher(content, FragmentActivity.class, b);
			} else {
				return new ImgListFragment(model.getLinkedDataId() + "");
			}
		} else if ("14001".equals(showModuleType)) {// 同城
			if (openType == 1) {
				FragmentActivity.launcher(content, FragmentActivity.class, b);
			} else {
				return new CityFragment(model.getLinkedDataId() + "");
			}
		} else if ("14002".equals(showModuleType)) {// 广告、列表
			if (openType == 1) {
				FragmentActivity.launcher(content, FragmentActivity.class, b);
			} else {
				return new ListWithAdvFragment(model.getLinkedDataId() + "");
			}
		} else if ("15001".equals(showModuleType)) {// 滑动卡片
			if (openType == 1) {
				// This branch launches NewsPageActivity rather than FragmentActivity, and its
				// fragment gets false where initHomeStyle passes true.
				NewsPageActivity
						.launcher(content, NewsPageActivity.class, b);
			} else {
				return new NewsPageFragment(model.getLinkedDataId() + "", false);
			}
		} else if ("16001".equals(showModuleType)) {// 发现
			if (openType == 1) {
				FragmentActivity.launcher(content, FragmentActivity.class, b);
			} else {
				return new MakeHomeNewsFragment();
			}
		} else if ("17001".equals(showModuleType)) { // 便民
			if (openType == 1) {
				FragmentActivity.launcher(content, FragmentActivity.class, b);
			} else {
				return new ConvenienceFragment(model.getLinkedDataId() + "");
			}
		} else if ("18002".equals(showModuleType)) { // 便民
			if (openType == 1) {
				FragmentActivity.launcher(content, FragmentActivity.class, b);
			} else {
				return new ConventGridFragment(model.getLinkedDataId() + "");
			}
		} else if ("17004".equals(showModuleType)) { // 说两句
			if (openType == 1) {
				FragmentActivity.launcher(content, FragmentActivity.class, b);
			} else {
				return new SayingFragment(model.getLinkedDataId() + "");
			}
		} else if ("17002".equals(showModuleType)) { // 舆论监督
			if (openType == 1) {
				FragmentActivity.launcher(content, FragmentActivity.class, b);
			} else {
				return new PublicOpinionFragment();
			}
		} else if ("17008".equals(showModuleType)) { // 简易便民
			// Only the fragment path exists here: openType 1 launches nothing and returns the
			// empty Fragment.
			if (openType != 1) {
				return new SimpleConvenienceFragment(model.getLinkedDataId()
						+ "");
			}
		} else if ("17009".equals(showModuleType)) {// 我要爆料
			if (openType == 1) {
				FragmentActivity.launcher(content, FragmentActivity.class, b);
			} else {
				return new MyBaoliaoFragment(model.getLinkedDataId() + "",
						"News/getmynewslist", model.getShowModuleType());
			}
		} else if ("18001".equals(showModuleType)) {// 周边
			if (openType == 1) {
				FragmentActivity.launcher(content, FragmentActivity.class, b);
			} else {
				return new NearbyFragment();
			}
		} else if ("19001".equals(showModuleType)) {// 无限下拉图片
			if (openType == 1) {
				FragmentActivity.launcher(content, FragmentActivity.class, b);
			} else {
				return new BigImgNoTitleFragment(model.getLinkedDataId() + "",
						"1", model.getShowModuleType());
			}
		} else if ("19002".equals(showModuleType)) {// 图片集
			if (openType == 1) {
				FragmentActivity.launcher(content, FragmentActivity.class, b);
			} else {
				// Same fragment as for code 10003, but with a child-module action in place of the
				// news list action.
				return new BigImgAndTitleFragment(model.getLinkedDataId() + "",
						"modilar/GetChildModilarWithImg",
						model.getShowModuleType());
			}
		} else if ("19003".equals(showModuleType)) {// 主题摄影
			if (openType == 1) {
				FragmentActivity.launcher(content, FragmentActivity.class, b);
			} else {
				return new ThemePhotoFragment(model.getLinkedDataId() + "",
						"modilar/GetChildModilarWithImg");
			}
		} else if ("17005".equals(showModuleType)) { // 设置
			// Settings has no fragment form, so other openType values return the empty Fragment.
			if (openType == 1) {
				SettingActivity.launcher(content, SettingActivity.class, b);
			}
		} else if ("17007".equals(showModuleType)) {// 曝光列表
			if (openType == 1) {
				FragmentActivity.launcher(content, FragmentActivity.class, b);
			} else {
				// The argument order differs from the list fragments above: the action path comes
				// first, then the id, then the module type.
				return new ExposureFragment("News/getnewslist",
						model.getLinkedDataId() + "", model.getShowModuleType());
			}
		} else if ("16002".equals(showModuleType)) {
			// 现场模式列表
			if (openType == 1) {
				FragmentActivity.launcher(content, FragmentActivity.class, b);
			} else {
				return new XianChangListFragment();
			}
		} else if ("700001".equals(showModuleType)) {// 初始化首页
			// For the home code, openType 1 does nothing; any other value delegates to
			// initHomeStyle with this same model.
			if (openType != 1) {
				// 根据配置返回首页模板
				return initHomeStyle(model);
			}
		} else if ("18003".equals(showModuleType)) { // 公众提问
			if (openType == 1) {
				FragmentActivity.launcher(content, FragmentActivity.class, b);
			} else {
				return new PublicQuestionsFragment();
			}
		} else if ("18004".equals(showModuleType)) { // 我的问题
			if (openType == 1) {
				FragmentActivity.launcher(content, FragmentActivity.class, b);
			} else {
				return new MyQuestionFragment();
			}

		}
		// Reached for unmatched codes, for code 10005, and for each branch that launched an
		// activity, so callers always get a non-null Fragment.
		return new Fragment();
	}

	/**
	 * 初始化主页
	 */
	public static Fragment initHomeStyle(ShowLinkedModel model) {
		// DEFAULT and ADVROTATION ignore the model, while COMBINATION needs a non-null model. For
		// example, with homeStyle left at its starting value ADVROTATION, HomeAdvCarouselFragment
		// is returned.
		if (Appconfig.homeStyle == Appconfig.HomeStyle.DEFAULT) {
			return new HomeFragment();
		} else if (Appconfig.homeStyle == Appconfig.HomeStyle.ADVROTATION) {
			return new HomeAdvCarouselFragment();
		} else if (Appconfig.homeStyle == Appconfig.HomeStyle.COMBINATION
				&& model != null)
			return new NewsPageFragment(model.getLinkedDataId() + "", true);

		// Reached when homeStyle is COMBINATION but the model is null, or when homeStyle is null.
		return new Fragment();
	}

	/**
	 * 跳转新闻资讯详情
	 * 
	 * @param content
	 * @param model
	 */
	public static void skipToDetail(Context content, NewsModel model) {
		// Unlike skipToTemplate, this method dispatches on the int module type, and the statistics
		// event is keyed by the news id rather than by a screen code.
		Bundle b = new Bundle();
		BeHaviorUtils.customEventStatistics(content, model.getId() + "", "004",
				"新闻稿件点击");
		// Type 2 and the final else branch open NewsDetailActivity with identical bundles. Types 4
		// and 8 send the same keys to NewsContentActivity instead.
		if (model.getModuleType() == 2) {
			b.putString("title", "详情");
			b.putString("id", model.getId() + "");
			b.putString("action", "News/GetNewsDetail");
			NewsDetailActivity.launcher(content, NewsDetailActivity.class, b);
		} else if (model.getModuleType() == 4 || model.getModuleType() == 8) {
			b.putString("title", "详情");
			b.putString("id", model.getId() + "");
			b.putString("action", "News/GetNewsDetail");
			NewsContentActivity.launcher(content, NewsContentActivity.class, b);
		} else if (model.getModuleType() == 16) {
			// The cast requires content to be an Activity; any other Context type throws
			// ClassCastException. The bundle is not used for video.
			String url = model.getVideoUrl();
			VideoPlayerHelper.palyVideo(url, (Activity) content, null);
		} else if (model.getModuleType() == -1) {
			// Type -1 passes the id under mid instead of id and keeps the model's own title.
			b.putString("title", model.getTitle());
			b.putString("mid", model.getId() + "");
			ImageTextActivity.launcher(content, ImageTextActivity.class, b);
		} else {
			// Any type not matched above, for example 0 or 32, falls back to the news detail
			// screen.
			b.putString("title", "详情");
			b.putString("id", model.getId() + "");
			b.putString("action", "News/GetNewsDetail");
			NewsDetailActivity.launcher(content, NewsDetailActivity.class, b);
		}

	}
}
