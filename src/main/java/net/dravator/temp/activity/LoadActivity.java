/*
 * Fetches the app's server configuration when this activity is created and stores it for later
 * use. onCreate first hands off to the push helper and records an entry event. It then builds a
 * BaseAction whose doInbackground posts to a config URL and parses the reply. The parsed data is
 * saved as JSON in shared preferences under "init", and each non-empty field is copied into a
 * fixed slot of the shared TempHttpParams.appConfing array. The action is run at the end of
 * onCreate with execute(true).
 */
package net.dravator.temp.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;

import java.util.ArrayList;

import net.dravator.temp.action.BaseAction;
import net.dravator.temp.application.UIApplication;
import net.dravator.temp.bean.InitEntity;
import net.dravator.temp.bean.InitListEntity;
import net.dravator.temp.common.BeHaviorUtils;
import net.dravator.temp.common.Reflection;
import net.dravator.temp.data.GsonTools;
import net.dravator.temp.data.HttpPostHeader;
import net.dravator.temp.data.TempHttpParams;
import net.dravator.temp.file.SharedPreferencesBase;
import net.dravator.temp.push.PushSkipToActivityUtil;

import org.apache.http.message.BasicNameValuePair;

public class LoadActivity extends Activity {
    /** 获取初始化接口 **/
    private BaseAction initAction;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PushSkipToActivityUtil.skipToActivity(LoadActivity.this);
        BeHaviorUtils.customEventStatistics(this, "", "024", "进入客户端");
        final String packs = UIApplication.getInstance_2().getPackageName();
        // The app sign is the last dot-separated part of the package name, so a package a.b.c
        // yields c; a name without any dot yields the whole name, because lastIndexOf returns -1
        // and the substring starts at 0.
        final String appSign = packs.substring(packs.lastIndexOf(".") + 1, packs.length());
        initAction = new BaseAction(this) {
            @Override
            protected void doInbackground() {
                // The base address is read by reflection from a static field of another class, and
                // the sign is then added as a query parameter.
                String url = Reflection.getStaticProperty("net.dravator.main.common.HttpParams", "ACTION_CONFIG_INIT") + "/Main/GetServerParam?appSign=" + appSign;
                ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
                // The request body is an empty parameter list; all input travels in the URL.
                String result = HttpPostHeader.getInstance().doPost(params, url);
                // the response carries service keys, so only its size is logged
                Log.i("syso", "====>" + (result == null ? "null" : String.valueOf(result.length())));
                InitListEntity entitys = GsonTools.getObject(
                        result, InitListEntity.class);
                // When no entity comes back, nothing is saved and no slot changes, so existing
                // configuration values stay in place.
                if (entitys != null) {
                    Gson gson = new Gson();
                    String resultStr = gson.toJson(entitys.getData());
                    // The saved copy is re-serialized from getData, so it holds only the data part
                    // of the reply, not its wrapper.
                    SharedPreferencesBase.getInstance(LoadActivity.this).saveParams("init", resultStr);
                    InitEntity init = entitys.getData();
                    if (init != null) {
                        // Each field overwrites its slot only when non-empty, so a blank value
                        // from the server keeps whatever the slot held before.
                        if (!TextUtils.isEmpty(init.getWeatherCityCode())) {
                            TempHttpParams.appConfing[2] = init.getWeatherCityCode().trim();
                        }
                        if (!TextUtils.isEmpty(init.getAppId() + "")) {
                            TempHttpParams.appConfing[1] = init.getAppId() + "";
                        }
                        if (!TextUtils.isEmpty(init.getUrlInterface())) {
                            // Only this value gets a trailing slash added; like the app id, the
                            // map key and the registration type, it is stored without trimming.
                            TempHttpParams.appConfing[0] = init.getUrlInterface() + "/";
                        }
                        if (!TextUtils.isEmpty(init.getBaiduMapKey())) {
                            TempHttpParams.appConfing[3] = init.getBaiduMapKey();
                        }
                        if (!TextUtils.isEmpty(init.getUrlDownload())) {
                            TempHttpParams.appConfing[4] = init.getUrlDownload().trim();
                        }
                        if (!TextUtils.isEmpty(init.getWeiXinAppId())) {
                            TempHttpParams.appConfing[5] = init.getWeiXinAppId().trim();
                        }
                        if (!TextUtils.isEmpty(init.getUrlSinaWeiBo())) {
                            TempHttpParams.appConfing[8] = init.getUrlSinaWeiBo().trim();
                        }
                        if (!TextUtils.isEmpty(init.getUrlRegistr())) {
                            TempHttpParams.appConfing[10] = init.getUrlRegistr().trim();
                        }
                        if (!TextUtils.isEmpty(init.getZgwsSiteId())) {
                            TempHttpParams.appConfing[11] = init.getZgwsSiteId().trim();
                        }
                        if (!TextUtils.isEmpty(init.getUrlAbout())) {
                            TempHttpParams.appConfing[12] = init.getUrlAbout().trim();
                        }
                        if(!TextUtils.isEmpty(init.getRegistrType())){
                            TempHttpParams.appConfing[13] = init.getRegistrType();
                        }
                        if(!TextUtils.isEmpty(init.getIcskey())){
                            TempHttpParams.appConfing[15] = init.getIcskey().trim();
                        }

                    }
                }
            }
        };

        initAction.execute(true);


    }

}
