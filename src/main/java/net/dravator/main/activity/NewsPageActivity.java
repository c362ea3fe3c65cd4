package net.dravator.main.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;

import net.dravator.d0117.R;
import net.dravator.main.common.TemplateLogic;
import net.dravator.temp.action.BaseAction;
import net.dravator.temp.action.ShowLinkedModelAction;
import net.dravator.temp.bean.ShowLinkedModel;

/** 滑动卡片：栏目的子栏目各占一页 */
public class NewsPageActivity extends BasePageActivity {
	private ShowLinkedModelAction action;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.initView();
		showLeftButton(getIntent().getStringExtra("title"), R.xml.white_back_click);
		action = new ShowLinkedModelAction(this);
		action.setTaskListener(new BaseAction.TaskListener() {
			@Override
			public void onPreExecute() {
			}

			@SuppressWarnings("unchecked")
			@Override
			public void onPostExecute() {
				proloading.setVisibility(View.GONE);
				ArrayList<Object> models = (ArrayList<Object>) action.getData();
				if (models == null)
					return;
				ArrayList<Fragment> fragments = new ArrayList<Fragment>();
				for (Object m : models)
					fragments.add(TemplateLogic.skipToTemplate(NewsPageActivity.this, (ShowLinkedModel) m, 2));
				addData(fragments, models);
			}
		});
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("action", "General/GetShowById");
		params.put("id", getIntent().getStringExtra("id"));
		action.setRequestParams(params);
		action.execute(true);
	}
}
