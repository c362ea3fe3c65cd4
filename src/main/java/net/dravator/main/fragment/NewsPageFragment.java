/*
 * Builds one swipeable page per child column of column mid. The static loadPages posts
 * General/GetShowById, turns each child model into a fragment through TemplateLogic.skipToTemplate
 * with mode 2, and hands fragments and models to an addData callback. This fragment calls it for
 * itself once its activity exists, and NewsPageActivity reuses it.
 */
package net.dravator.main.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ProgressBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.function.BiConsumer;

import net.dravator.main.common.TemplateLogic;
import net.dravator.temp.action.BaseAction;
import net.dravator.temp.action.ShowLinkedModelAction;
import net.dravator.temp.bean.ShowLinkedModel;

/** 滑动卡片：栏目的子栏目各占一页 */
public class NewsPageFragment extends BasePageFragment {
	/**
	 * Restored from the arguments in onCreate, so the value survives system recreation.
	 */
	private String mid;

	public NewsPageFragment() {
	}

	/**
	 * Stores mid in the field and in the arguments bundle; only the bundle survives recreation.
	 */
	public NewsPageFragment(String mid, boolean isHome) {
		this.mid = mid;
		Bundle args = new Bundle();
		args.putString("mid", mid);
		setArguments(args);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 系统重建时只调无参构造，栏目id从 arguments 取回
		mid = getArguments().getString("mid");
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Runs after the host activity exists, because loadPages needs a Context and the inherited
		// proloading bar.
		loadPages(getActivity(), mid, proloading, this::addData);
	}

	/** 加载栏目 mid 的子栏目，每个子栏目一页交给 addData */
	public static void loadPages(final Context context, String mid, final ProgressBar proloading,
			final BiConsumer<ArrayList<Fragment>, ArrayList<Object>> addData) {
		final ShowLinkedModelAction action = new ShowLinkedModelAction(context);
		action.setTaskListener(new BaseAction.TaskListener() {
			@Override
			public void onPreExecute() {
			}

			@SuppressWarnings("unchecked")
			@Override
			public void onPostExecute() {
				// The progress bar is hidden before the null check, so it also disappears when
				// loading fails.
				proloading.setVisibility(View.GONE);
				ArrayList<Object> models = (ArrayList<Object>) action.getData();
				if (models == null)
					return;
				ArrayList<Fragment> fragments = new ArrayList<Fragment>();
				// The two lists stay aligned: fragments.get(i) is built from models.get(i).
				for (Object m : models)
					fragments.add(TemplateLogic.skipToTemplate(context, (ShowLinkedModel) m, 2));
				addData.accept(fragments, models);
			}
		});
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("action", "General/GetShowById");
		params.put("id", mid);
		action.setRequestParams(params);
		action.execute(true);
	}
}
