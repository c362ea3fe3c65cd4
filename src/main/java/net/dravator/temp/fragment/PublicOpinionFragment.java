/*
 * News list with a search bar: the search row in the shared layout is made visible. A search tap
 * with a non-blank keyword hides the keyboard and restarts the list.
 */
package net.dravator.temp.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import net.dravator.d0117.R;
import net.dravator.temp.common.KeyboardManager;
import net.dravator.temp.dialog.ToastView;

/**
 * 功能：舆论监督，可按关键字搜索的新闻列表
 */
public class PublicOpinionFragment extends NewsListFragment {

	public PublicOpinionFragment() {
		super("News/getnewslist", "", "");
	}

	public EditText getEtSearch() {
		return etSearch;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		getView().findViewById(R.id.llSearch).setVisibility(View.VISIBLE);
		getView().findViewById(R.id.btnSearch).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The text is trimmed first, so whitespace-only input such as "   " only shows the
				// prompt and sends nothing.
				if (etSearch.getText().toString().trim().length() == 0) {
					ToastView.showToast("请输入关键字");
				} else {
					KeyboardManager.getStance().hidenSoftKeyboard(getActivity(), etSearch.getWindowToken());
					startRefresh();
				}
			}
		});
	}
}
