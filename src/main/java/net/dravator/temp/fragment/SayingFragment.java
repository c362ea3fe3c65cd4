/*
 * Screen for posting a text with at most one picture to the column in mid. The camera and gallery
 * buttons start their requests through GetSysMedia on the host activity, so the result arrives at
 * that activity. pickUpMedia is where a chosen MediaEntity comes back; it shows a preview and
 * keeps the entity for sending. send checks the text, posts it with the picture as base64, and
 * resets the form only when the server returned data.
 */
package net.dravator.temp.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import java.util.HashMap;

import net.dravator.d0117.R;
import net.dravator.temp.action.BaseAction;
import net.dravator.temp.common.KeyboardManager;
import net.dravator.temp.dialog.ToastView;
import net.dravator.temp.media.GetSysMedia;
import net.dravator.temp.media.MediaEntity;
import net.dravator.temp.view.MediaChoiceView;

import org.json.JSONObject;

/**
 * 功能：说两句，文字加一张图片
 */
public class SayingFragment extends Fragment implements View.OnClickListener {
	/**
	 * Created in onCreateView, so it is null until the view exists.
	 */
	public GetSysMedia getSysMedia;

	private String mid;

	private EditText etContent;

	private ImageView ivPic;

	private MediaChoiceView mediaChoiceView;

	/**已选图片*/
	private MediaEntity media;

	public SayingFragment() {
	}

	public SayingFragment(String mid) {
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
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.temp_saying_layout, null);
		etContent = (EditText) view.findViewById(R.id.etContent);
		ivPic = (ImageView) view.findViewById(R.id.ivPic);
		mediaChoiceView = (MediaChoiceView) view.findViewById(R.id.mediaChoiceView);
		for (int id : new int[] {R.id.btnPic, R.id.btnCamera, R.id.btnGallery, R.id.btnSend})
			view.findViewById(id).setOnClickListener(this);
		getSysMedia = new GetSysMedia(getActivity());
		return view;
	}

	public MediaChoiceView getMediaChoiceView() {
		return mediaChoiceView;
	}

	public void pickUpMedia(MediaEntity entity) {
		// A cancelled or failed pick yields null and keeps any picture chosen earlier.
		if (entity == null)
			return;
		media = entity;
		ivPic.setImageBitmap(entity.thumbnail);
		ivPic.setVisibility(View.VISIBLE);
	}

	public void hideKeyBord() {
		KeyboardManager.getStance().hidenSoftKeyboard(getActivity(), etContent.getWindowToken());
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btnPic) {
			hideKeyBord();
			mediaChoiceView.show();
		} else if (v.getId() == R.id.btnCamera) {
			getSysMedia.camera();
		} else if (v.getId() == R.id.btnGallery) {
			getSysMedia.gallery();
		} else {
			// Any id other than the three above posts the text; of the wired buttons, only btnSend
			// gets here.
			send();
		}
	}

	private void send() {
		String content = etContent.getText().toString().trim();
		if (content.length() == 0) {
			ToastView.showToast("请输入内容");
			return;
		}
		HashMap<String, Object> postValue = new HashMap<String, Object>();
		postValue.put("action", "Other/SaySomething");
		postValue.put("mid", mid);
		postValue.put("content", content);
		// With no picture an empty string is sent; base64 also returns an empty string when the
		// file cannot be read.
		postValue.put("img", media == null ? "" : GetSysMedia.base64(media.filePath));
		final BaseAction action = new BaseAction(getActivity()) {
			@Override
			protected void doInbackground() {
				try {
					JSONObject o = new JSONObject(post());
					// Only a present, non-null data field counts as success; any exception leaves
					// data unset.
					if (!o.isNull("data"))
						setData(o.get("data"));
				} catch (Exception e) {
				}
			}
		};
		action.setTaskListener(new BaseAction.TaskListener() {
			@Override
			public void onPreExecute() {
			}

			@Override
			public void onPostExecute() {
				// Without data the send failed, so the text and picture stay for another try.
				if (action.getData() == null) {
					ToastView.showToast("发送失败");
					return;
				}
				ToastView.showToast("发送成功");
				etContent.setText("");
				// Clearing media means the next send goes without a picture unless a new one is
				// picked.
				media = null;
				ivPic.setVisibility(View.GONE);
			}
		});
		action.setRequestParams(postValue);
		action.execute(true);
	}
}
