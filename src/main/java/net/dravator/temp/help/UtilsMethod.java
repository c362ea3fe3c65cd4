/*
 * Static helpers that either open another installed app or download it, and that report share and
 * collect events to the server in the background. Both log methods build a BaseAction whose
 * doInbackground posts form parameters to a URL based on TempHttpParams.appConfing[0], then run it
 * with execute(true). Share logging keeps a static counter shared by all calls, which thins out
 * WeChat reports.
 */
package net.dravator.temp.help;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;

import net.dravator.temp.action.BaseAction;
import net.dravator.temp.data.HttpPostHeader;
import net.dravator.temp.data.TempHttpParams;
import net.dravator.temp.dialog.ToastView;
import net.dravator.temp.update.DownLoadApk;

import org.apache.http.message.BasicNameValuePair;

public class UtilsMethod {
    static int shareToggle = 0;

    /**
     * 启动指定应用，未安装时跳转到下载地址
     *
     * @param packetName
     */
    public static void skipMethod(Context context, String packetName, String url) {
        // url must be non-null, since trim is called on it first; an empty url only means that no
        // download is started when the app is missing.
        url = url.trim();// 去除字符串前后的空格；
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packetName);
        if (intent != null) {
            // The app's own package also has a launch intent, so it is caught here and answered
            // with a toast instead of relaunching itself.
            if (!context.getPackageName().equals(packetName))
                context.startActivity(intent);
            else
                ToastView.showToast("亲,您已经在当前应用中！");
        } else {
            if (!TextUtils.isEmpty(url))
                DownLoadApk.downloadApk(url, context);
        }

    }

    /**
     * 提交分享日志
     *
     * @param id
     */
    public static void submitShareLog(final Context context, final String id, final String channel) {
        BaseAction share = new BaseAction(context) {
            protected void doInbackground() {
                String url = TempHttpParams.appConfing[0] + "Other/SetShare";
                ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
                params.add(new BasicNameValuePair("newsId", id));
                params.add(new BasicNameValuePair("channel", channel + ""));
                HttpPostHeader.getInstance().doPost(params, url);
            }
        };
        // WeChat calls alternate: when shareToggle is 0, the call submits and sets it to 1; when
        // it is 1, the call resets it to 0 and sends nothing. Of four WeChat shares, the first and
        // third are logged. Other channels are always logged and leave the counter alone. channel
        // must be non-null.
        if (channel.equals(SHARE_MEDIA.WEIXIN.name())) {
            if (shareToggle == 0) {
                // 微信渠道每两次调用只提交一次
                shareToggle++;
                share.execute(true);
            } else {
                shareToggle = 0;
            }
        } else {
            share.execute(true);
        }

    }


    /**
     * 提交收藏日志
     *
     * @param id
     */
    public static void submitCollectLog(final Context context, final String id) {
        new BaseAction(context) {
            protected void doInbackground() {
                String url = TempHttpParams.appConfing[0] + "other/setcollection";
                ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
                params.add(new BasicNameValuePair("newsId", id));
                // The server reply is only printed; nothing is returned to the caller.
                String result = HttpPostHeader.getInstance().doPost(params, url);
                System.out.println(result + "");
            }
        }.execute(true);
    }

}
