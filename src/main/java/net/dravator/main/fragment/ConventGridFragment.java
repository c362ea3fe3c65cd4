/*
 * Shows a three-column grid of linked items for one template id, using the pull-to-refresh setup
 * of PullViewFragment. onloadData describes a cached request for the id. BindData adds the
 * returned items and then turns off both pull refresh and load-more, so the grid is filled once.
 * Clicks on three fixed item ids hand a URI to an external app, and every other item is routed to
 * TemplateLogic.skipToTemplate through reflection. startApp checks that the external package is
 * installed before sending the URI, and otherwise offers a download in the browser.
 */
package net.dravator.main.fragment;

import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

import net.dravator.d0117.R;
import net.dravator.main.adapter.SimpleGridAdapter;
import net.dravator.main.view.CustomAlertView;
import net.dravator.temp.bean.RequestpPara;
import net.dravator.temp.bean.ShowLinkedModel;
import net.dravator.temp.bean.ShowLinkedModelList;
import net.dravator.temp.common.Reflection;
import net.dravator.temp.fragment.PullViewFragment;

public class ConventGridFragment extends PullViewFragment{

	public ConventGridFragment() {
	}

	/**
	 * Passes the template id to PullViewFragment, and onloadData later reads it as mid.
	 */
	public ConventGridFragment(String mid) {
		super(mid);
	}
	protected void initAdapter() {
		baseAdapter = new SimpleGridAdapter(getActivity(), R.layout.grid_simple_conver_layout, new int[]{R.id.ivIcon,R.id.ivActivityTxt}, 
				ShowLinkedModel.class, new String[]{"imgUrl","title"});
		((SimpleGridAdapter)baseAdapter).isShowImgOrText(true, true);
		gridView.setNumColumns(3);
		gridView.setAdapter(baseAdapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				ShowLinkedModel showModel = (ShowLinkedModel) baseAdapter.getItem(position);
				// Items with id 13395, 13396 or 13397 open the external app with type values 2, 3
				// and 4. All other items go through reflection to the template logic, with the
				// extra argument 1.
				if (showModel.getId() == 13395) {
					startApp("shgardenapp://list?type=2");
				} else if (showModel.getId() == 13396) {
					startApp("shgardenapp://list?type=3");
				} else if (showModel.getId() == 13397) {
					startApp("shgardenapp://list?type=4");
				} else {
					Reflection.callSkipToTemplate("net.dravator.main.common.TemplateLogic", "skipToTemplate",getActivity(),showModel,1);
				}
			}
		});
	}
	
	@Override
	public View setContentView(LayoutInflater inflater) {
		return inflater.inflate(R.layout.pull_gridview_layout, null);
	}
	
	@SuppressWarnings("unchecked")
	@Override
	protected void BindData(Object object) {
		ShowLinkedModelList showModelList = (ShowLinkedModelList)object;
		// Only a non-empty list is added. After that, the view stops offering refresh and
		// load-more.
		if (showModelList.getData() != null && showModelList.getData().size()>0) {
			ArrayList<ShowLinkedModel> showModels = showModelList.getData();
			baseAdapter.addAll(showModels, true);
			abPullToRefreshView.setPullRefreshEnable(false);
			abPullToRefreshView.setLoadMoreEnable(false);
		}
	}
	
	@Override
	protected void onloadData() {
		para = new RequestpPara();
		para.getPara().put("action", "General/GetShowById");
		para.getPara().put("id", mid);
		// The response is cached and parsed into ShowLinkedModelList, which is the type BindData
		// casts to.
		para.setTargetClass(ShowLinkedModelList.class);
		para.isCache = true;
		para.setCacheKey("General/GetShowById");
	}
	
    public void startApp(String uri)
    {
        // getLaunchIntentForPackage returns null when the package is not installed. The intent
        // serves only as this presence check, and the URI is sent in a separate implicit intent.
        Intent activityIntent = getActivity().getPackageManager().getLaunchIntentForPackage("com.ddmap.common");
        if (activityIntent != null) {
            Intent i = new Intent();
            i.setData(Uri.parse(uri));
            startActivity(i);
        } else {
        	final  CustomAlertView alertView =new CustomAlertView(getActivity());
			// The alert asks the user to install the external app. Only the left button acts,
			// opening the download link in a browser.
			alertView.setAlertInfo("提示", "请下载安装游园宝后方可查阅。", "确定", "取消", false);
			alertView.setAlertOnClick(new CustomAlertView.AlertOnClick() {
				@Override
				public void onRightClick() {
				}
				@Override
				public void onLeftClick() {
					Intent intent = new Intent(Intent.ACTION_VIEW); 
					String app="https://mobile.ddmap.com/downloadfiles/Garden.apk";
					// Html.fromHtml turns any HTML entities in the link into plain characters
					// before it is parsed.
					app=Html.fromHtml(app).toString();
					Uri content_url = Uri.parse(app);   
					intent.setData(content_url);
					startActivity(intent);
				}
			});
        }
    }
}
