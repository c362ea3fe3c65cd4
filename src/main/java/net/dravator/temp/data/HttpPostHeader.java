/*
 * Sends form-encoded POST requests and returns the reply body as text. It also appends the shared
 * appId and userId parameters to URLs. A single shared instance holds no state.
 */
package net.dravator.temp.data;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

import net.dravator.temp.application.UIApplication;
import net.dravator.temp.bean.UserModel;

import org.apache.http.message.BasicNameValuePair;

/** 表单 POST 请求 */
public class HttpPostHeader {
	private static final HttpPostHeader instance = new HttpPostHeader();

	public static HttpPostHeader getInstance() {
		return instance;
	}

	/** 返回响应内容，失败返回 null */
	public String doPost(List<BasicNameValuePair> params, String url) {
		try {
			StringBuilder sb = new StringBuilder();
			// Builds name=value pairs joined by "&", each encoded as UTF-8. For example, name "a
			// b" with value "x&y" gives "a+b=x%26y", and a null value is sent as empty.
			for (BasicNameValuePair p : params)
				sb.append(sb.length() > 0 ? "&" : "").append(URLEncoder.encode(p.getName(), "UTF-8"))
						.append('=').append(URLEncoder.encode(p.getValue() == null ? "" : p.getValue(), "UTF-8"));
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			try (OutputStream out = conn.getOutputStream()) {
				out.write(sb.toString().getBytes("UTF-8"));
			}
			// Any status other than 200 returns null, just like an exception, so callers cannot
			// tell the two cases apart.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK)
				return null;
			try (InputStream in = conn.getInputStream()) {
				return new String(in.readAllBytes(), "UTF-8");
			}
		} catch (Exception e) {
			return null;
		}
	}

	/** 附加公共参数 appId、userId */
	public String getUrlWithParams(String url) {
		UserModel user = UIApplication.application.getUserModel();
		// Uses "&" if the URL already has a query, otherwise "?". For example, "list?p=1" becomes
		// "list?p=1&appId=…&userId=", with userId empty when no user is logged in.
		return url + (url.contains("?") ? "&" : "?") + "appId=" + TempHttpParams.appConfing[1]
				+ "&userId=" + (user == null ? "" : user.getId());
	}
}
