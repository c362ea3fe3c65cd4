/*
 * Side menu listing column titles in a plain ListView. The column models come from the application
 * parameter homeItems when it is already set; otherwise they are fetched with
 * ShowLinkedModelAction for the key Jiugongge. A tap passes the model at the same position to the
 * ItemChangeListener. Inside FragmentHomeActivity, the tap also slides the menu back to the
 * content.
 */
package net.dravator.main.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.HashMap;
import java.util.List;

import net.dravator.main.activity.FragmentHomeActivity;
import net.dravator.temp.action.BaseAction;
import net.dravator.temp.action.ShowLinkedModelAction;
import net.dravator.temp.application.UIApplication;
import net.dravator.temp.bean.ShowLinkedModel;

/** 左侧菜单：九宫格栏目列表 */
public class LeftMenuFragment extends Fragment {
	/**
	 * Must be set before any item is clicked, because onItemClick calls it directly.
	 */
	private ItemChangeListener itemChangeListener;
	/**
	 * Held in the same order as the adapter's titles, so a list position indexes the matching
	 * model.
	 */
	private List<ShowLinkedModel> items;
	private ArrayAdapter<String> adapter;

	public interface ItemChangeListener {
		void onItemChange(ShowLinkedModel showModel);
	}

	public void setItemChangeListener(ItemChangeListener listener) {
		itemChangeListener = listener;
	}

	@SuppressWarnings("unchecked")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ListView listView = new ListView(getActivity());
		adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Position 2 in the list maps to items.get(2), because setItems adds titles in
				// list order.
				itemChangeListener.onItemChange(items.get(position));
				// The sliding menu is closed back to the content only when the host is
				// FragmentHomeActivity.
				if (getActivity() instanceof FragmentHomeActivity)
					((FragmentHomeActivity) getActivity()).menu.showContent();
			}
		});
		// A list already stored in the application under homeItems skips the network request.
		Object homeItems = UIApplication.application.getParam("homeItems");
		if (homeItems != null) {
			setItems((List<ShowLinkedModel>) homeItems);
		} else {
			final ShowLinkedModelAction action = new ShowLinkedModelAction(getActivity());
			action.setTaskListener(new BaseAction.TaskListener() {
				@Override
				public void onPreExecute() {
				}

				@Override
				public void onPostExecute() {
					// A failed or empty fetch leaves the data null, so the menu stays empty.
					if (action.getData() != null)
						setItems((List<ShowLinkedModel>) action.getData());
				}
			});
			HashMap<String, Object> params = new HashMap<String, Object>();
			params.put("action", "General/GetShowByKey");
			params.put("key", "Jiugongge");
			action.setRequestParams(params);
			action.execute(true);
		}
		return listView;
	}

	/**
	 * Adds titles without clearing the adapter, so a second call would append another set.
	 */
	private void setItems(List<ShowLinkedModel> list) {
		items = list;
		for (ShowLinkedModel m : list)
			adapter.add(m.getTitle());
	}
}
