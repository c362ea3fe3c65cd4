/*
 * Generic request whose fields, parser and caching all come from a RequestpPara. The body is
 * parsed by Gson into targetClass or by an IndepenAnalysis. With caching on, the raw body is saved
 * on success and the saved body is reparsed on failure.
 */
package net.dravator.temp.action;

import android.content.Context;
import android.content.SharedPreferences;

import net.dravator.temp.bean.RequestpPara;
import net.dravator.temp.data.GsonTools;

/** 通用请求：Gson 解析到 targetClass 或自行解析；isCache 时失败读缓存 */
public class RequestAction extends BaseAction {
	/**
	 * Preference file shared with CacheAction, which clears it.
	 */
	static final String CACHE = "request_cache";
	private RequestpPara para;
	private IndepenAnalysis indepenAnalysis;

	public interface IndepenAnalysis {
		Object parseData(String jsonResult);
	}

	public RequestAction(Context context) {
		super(context);
	}

	public void setRequestpPara(RequestpPara para) {
		this.para = para;
	}

	public void setIndepenAnalysis(IndepenAnalysis indepenAnalysis) {
		this.indepenAnalysis = indepenAnalysis;
	}

	@Override
	protected void doInbackground() {
		// para must be set before execute; its map becomes the posted fields.
		setRequestParams(para.getPara());
		SharedPreferences sp = context.getSharedPreferences(CACHE, Context.MODE_PRIVATE);
		String body = post();
		Object data = parse(body);
		// Only a body that parsed to non-null is cached, under cacheKey. On failure the stored
		// copy is parsed instead, or null results when none was saved.
		if (para.isCache && data != null)
			sp.edit().putString(para.cacheKey, body).commit();
		else if (para.isCache)
			data = parse(sp.getString(para.cacheKey, null));
		setData(data);
	}

	private Object parse(String body) {
		if (body == null)
			return null;
		// When isIndepenAnalysis is set, setIndepenAnalysis must have been called first.
		return para.isIndepenAnalysis ? indepenAnalysis.parseData(body) : GsonTools.getObject(body, para.targetClass);
	}
}
