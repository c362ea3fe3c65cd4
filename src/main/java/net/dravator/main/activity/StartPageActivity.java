/*
 * First launch screen. It shows the default start image, prefetches the home grid items and, when
 * online, downloads and loads a custom start image. After three seconds the timer checks whether a
 * start bitmap was loaded. If one was, it opens StartImgActivity and passes the bitmap through the
 * application parameter "startImg". If none was, it goes straight to the home screen for the
 * configured template. Work still unfinished when the timer fires is not waited for.
 */
package net.dravator.main.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import net.dravator.d0117.R;
import net.dravator.main.common.Appconfig;
import net.dravator.temp.action.BaseAction;
import net.dravator.temp.action.ShowLinkedModelAction;
import net.dravator.temp.action.StartImgAction;
import net.dravator.temp.activity.BaseActivity;
import net.dravator.temp.application.UIApplication;
import net.dravator.temp.help.FilePathUtil;

import org.xinhua.analytics.analytics.AnalyticsAgent;

/**
 * <p/>
 * app启动界面
 */
public class StartPageActivity extends BaseActivity {

    private ImageView ivStartImg, ivIcon;
    private StartImgAction imgDownAction, imgLoadAction;
    private Bitmap startBitmap;
    private ShowLinkedModelAction homeItemAction;

    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // startBitmap is only set if the download and then the load both finished within the 3
            // seconds. For example, a load that completes at 3.5 s is too late, and the home
            // screen opens directly.
            if (startBitmap != null) {
                launcher(StartPageActivity.this, StartImgActivity.class, null);
                finishactivity(StartPageActivity.this);
            } else {
                //根据模板显示不同的首页
                if (Appconfig.homeTemplate == Appconfig.AppHomeTemplate.TEMPLATELEFTRIGHT) {
                    FragmentHomeActivity.launcher(StartPageActivity.this);
                } else {
                    HomeActivity.launcher(StartPageActivity.this);
                }
                StartPageActivity.this.finish();
            }
            return false;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.start_pager_activity);
        super.onCreate(savedInstanceState);
        ivStartImg = (ImageView) this.findViewById(R.id.ivStartImg);
        ivIcon = (ImageView) this.findViewById(R.id.ivStartIcon);
        ivIcon.setVisibility(View.VISIBLE);
        ivStartImg.setImageResource(R.drawable.start_img_bg);

        homeItemAction = new ShowLinkedModelAction(this);
        homeItemAction.setTaskListener(new BaseAction.TaskListener() {

            @Override
            public void onPreExecute() {
            }

            @Override
            public void onPostExecute() {
                // The grid items are stored as "homeItems" only when the list is non-empty. An
                // empty or null result leaves any earlier value in place.
                Object object = homeItemAction.getData();
                if (object != null) {
                    List allItem = (List) object;
                    if (allItem != null && allItem.size() != 0) {
                        UIApplication.application.setParam("homeItems", allItem);
                    }
                }
            }
        });
        HashMap<String, Object> requestParams = new HashMap<String, Object>();
        requestParams.put("action", "General/GetShowByKey");
        // Requests the items stored under the "Jiugongge" key from the server's GetShowByKey
        // action.
        requestParams.put("key", "Jiugongge");
        homeItemAction.setRequestParams(requestParams);
        homeItemAction.execute(true);

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                handler.sendEmptyMessage(0);
            }
        }, 3000);

        // Without a network no download is tried, so no new start image is loaded, and the timer
        // leads to the home screen.
        if (UIApplication.application.isHasNetWork()) {
            imgDownAction = new StartImgAction(this);
            imgDownAction.setTaskListener(new BaseAction.TaskListener() {
                @Override
                public void onPreExecute() {
                }

                @Override
                public void onPostExecute() {
                    Object object = imgDownAction.getData();
                    if (object != null) {
                        // A true result chains into imgLoadAction. That field is assigned just
                        // below, before this listener can run. A false result does nothing.
                        Boolean result = (Boolean) object;
                        if (result) {
                            imgLoadAction.startImageLoad();
                        }
                    } else {
                        // A null download result removes any cached start image file, so a stale
                        // image is not shown later.
                        File startImg = new File(FilePathUtil.STARTIMG_PIC_CACHE);
                        if (startImg.exists()) {
                            startImg.delete();
                        }
                    }
                }
            });
            imgDownAction.startImageDownload();
        }

        imgLoadAction = new StartImgAction(this);
        imgLoadAction.setTaskListener(new BaseAction.TaskListener() {

            @Override
            public void onPreExecute() {
            }

            @Override
            public void onPostExecute() {
                Object object = imgLoadAction.getData();
                if (object != null) {
                    // The bitmap is kept both here, for the timer's check, and in the application
                    // parameters, for StartImgActivity to take over.
                    startBitmap = (Bitmap) object;
                    UIApplication.application.setParam("startImg", startBitmap);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The pending timer is dropped, so leaving early doesn't open another screen afterwards.
        handler.removeCallbacksAndMessages(null); // 未到 3 秒就销毁时不再跳转
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsAgent.onPageStart(this, this.getClass().getName()); //统计分析
        AnalyticsAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AnalyticsAgent.onPageEnd(this, this.getClass().getName());//统计分析
        AnalyticsAgent.onPause(this);
    }

    @Override
    public boolean onKeyBack(int keyCode, KeyEvent event) {
        return true;
    }

}
