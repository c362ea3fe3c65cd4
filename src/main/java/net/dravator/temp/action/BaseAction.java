/*
 * Runs one background job per execute call. onPreExecute runs on the calling thread,
 * doInbackground runs on a new thread, and onPostExecute is then posted to the main looper.
 * Subclasses override doInbackground and store their result with setData, and listeners read it
 * with getData in onPostExecute. post sends requestParams to the server and returns the reply
 * body.
 */
package net.dravator.temp.action;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import net.dravator.temp.data.HttpPostHeader;
import net.dravator.temp.data.TempHttpParams;

import org.apache.http.message.BasicNameValuePair;

/** 异步任务：主线程 onPreExecute，后台 doInbackground，再回主线程 onPostExecute */
public class BaseAction {
	protected Context context;
	/**
	 * Set by execute before the worker starts, so doInbackground can read it.
	 */
	protected boolean isRefresh;
	protected HashMap<String, Object> requestParams;
	private Object data;
	private TaskListener taskListener;

	public interface TaskListener {
		void onPreExecute();

		void onPostExecute();
	}

	public BaseAction(Context context) {
		this.context = context;
	}

	public void setTaskListener(TaskListener taskListener) {
		this.taskListener = taskListener;
	}

	public void setRequestParams(HashMap<String, Object> requestParams) {
		this.requestParams = requestParams;
	}

	public Object getData() {
		return data;
	}

	protected void setData(Object data) {
		this.data = data;
	}

	public void execute(boolean isRefresh) {
		this.isRefresh = isRefresh;
		if (taskListener != null)
			taskListener.onPreExecute();
		// Created on the caller's thread but bound to the main looper, so onPostExecute runs on
		// the UI thread.
		final Handler handler = new Handler(Looper.getMainLooper());
		new Thread(() -> {
			try {
				doInbackground();
			} finally {
				handler.post(() -> {
					if (taskListener != null)
						taskListener.onPostExecute();
				});
			}
		}).start();
	}

	protected void doInbackground() {
	}

	/** 提交 requestParams 到 appConfing[0] + action */
	protected String post() {
		ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		// Every entry except action becomes a form field; action only picks the path. Example:
		// action General/GetShowById with id 5 posts id=5 to appConfing[0] + General/GetShowById.
		// A null value is sent as the text null.
		for (Map.Entry<String, Object> e : requestParams.entrySet())
			if (!"action".equals(e.getKey()))
				params.add(new BasicNameValuePair(e.getKey(), String.valueOf(e.getValue())));
		return HttpPostHeader.getInstance().doPost(params, TempHttpParams.appConfing[0] + requestParams.get("action"));
	}
}
