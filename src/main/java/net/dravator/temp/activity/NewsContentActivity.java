/*
 * News detail. It posts the intent's action and id through RequestAction, parses the reply into
 * Detail, and fills in the title and the HTML body. Expects the extras title, action and id.
 */
package net.dravator.temp.activity;

import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import net.dravator.d0117.R;
import net.dravator.temp.action.BaseAction;
import net.dravator.temp.action.RequestAction;
import net.dravator.temp.bean.NewsModel;
import net.dravator.temp.bean.RequestpPara;

/**
 * 功能：自定义模板新闻详情，按 action 与 id 取标题和正文
 */
public class NewsContentActivity extends BaseActivity {

	/**
	 * Reply wrapper; data holds the article and stays null when the reply lacks it.
	 */
	static class Detail {
		NewsModel data;
	}

	private RequestAction action;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.temp_news_content_layout);
		super.onCreate(savedInstanceState);
		super.initView();
		Bundle b = getIntent().getExtras();
		showLeftButton(b.getString("title"), R.xml.white_back_click);
		RequestpPara para = new RequestpPara();
		para.getPara().put("action", b.getString("action"));
		para.getPara().put("id", b.getString("id"));
		para.setTargetClass(Detail.class);
		action = new RequestAction(this);
		action.setRequestpPara(para);
		action.setTaskListener(new BaseAction.TaskListener() {
			@Override
			public void onPreExecute() {
			}

			@Override
			public void onPostExecute() {
				Detail detail = (Detail) action.getData();
				// On failure nothing is set, and the views keep their layout text.
				if (detail != null && detail.data != null) {
					((TextView) findViewById(R.id.tvNewsTitle)).setText(detail.data.getTitle());
					((TextView) findViewById(R.id.tvContent)).setText(Html.fromHtml(detail.data.getContent() + ""));
				}
			}
		});
		action.execute(true);
	}
}
