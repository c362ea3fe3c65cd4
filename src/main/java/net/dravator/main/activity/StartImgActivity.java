/*
 * Second splash screen: it shows a downloaded start image for three seconds, then opens the home
 * screen that matches the configured template. The bitmap arrives through the application's
 * "startImg" parameter, which StartPageActivity fills, and is removed from there once taken. A
 * download button saves the image to local storage through StartImgAction, and a toast reports the
 * Boolean result. onDestroy cancels the pending jump and recycles the bitmap.
 */
package net.dravator.main.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import net.dravator.d0117.R;
import net.dravator.main.common.Appconfig;
import net.dravator.temp.action.BaseAction;
import net.dravator.temp.action.StartImgAction;
import net.dravator.temp.activity.BaseActivity;
import net.dravator.temp.application.UIApplication;
import net.dravator.temp.common.BitmapRecycle;
import net.dravator.temp.dialog.ToastView;
import net.dravator.temp.file.FileRwUtil;

import org.xinhua.analytics.analytics.AnalyticsAgent;

/**
 * <p/>
 * 启动大图显示界面
 */
public class StartImgActivity extends BaseActivity {

    private ImageView ivStartImg;
    private ImageButton ibtnDownload;
    private Bitmap bitmap;
    private StartImgAction startImgAction;

    /**
     * Runs when the 3-second timer fires. The message content is ignored, and the home screen is
     * chosen by Appconfig.homeTemplate.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (Appconfig.homeTemplate == Appconfig.AppHomeTemplate.TEMPLATELEFTRIGHT) {
                FragmentHomeActivity.launcher(StartImgActivity.this);
            } else {
                HomeActivity.launcher(StartImgActivity.this);
            }
            StartImgActivity.this.finish();

            return false;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.start_pager_activity);
        super.onCreate(savedInstanceState);

        ibtnDownload = (ImageButton) this.findViewById(R.id.ibtnDownload);
        ibtnDownload.setVisibility(View.VISIBLE);
        ibtnDownload.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Saving is only tried when external storage is available. The listener can read
                // startImgAction because onCreate assigns it before any click can arrive.
                if (FileRwUtil.sdcardState()) {
                    startImgAction.saveLocal();
                } else {
                    ToastView.showToast("下载失败,存储卡不存在");
                }
            }
        });
        ivStartImg = (ImageView) this.findViewById(R.id.ivStartImg);

        // The bitmap is taken over by this activity: it is removed from the shared parameters so
        // only this screen holds it, and onDestroy recycles it.
        Object object = UIApplication.application.getParam("startImg");
        if (object != null) {
            bitmap = (Bitmap) object;
            ivStartImg.setImageBitmap(bitmap);
            UIApplication.application.removeParam("startImg");
        }

        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                handler.sendEmptyMessage(0);
            }
        }, 3000);

        startImgAction = new StartImgAction(this);
        startImgAction.setTaskListener(new BaseAction.TaskListener() {

            @Override
            public void onPreExecute() {
            }

            @Override
            public void onPostExecute() {
                Object object = startImgAction.getData();
                if (object != null) {
                    // A non-null result is the save outcome as a Boolean. A null result is also
                    // reported as a failure.
                    boolean save = (Boolean) object;
                    if (save) {
                        ToastView.showToast("保存成功");
                    } else {
                        ToastView.showToast("保存失败");
                    }
                } else {
                    ToastView.showToast("保存失败");
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null); // 未到 3 秒就销毁时不再打开首页
        ivStartImg.setImageBitmap(null);
        // The image view is cleared first, so it no longer draws the bitmap that is being
        // recycled.
        BitmapRecycle.recycle(bitmap);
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
        // The back key is reported as handled and nothing else happens, so the screen can only be
        // left by the timer.
        return true;
    }

}
