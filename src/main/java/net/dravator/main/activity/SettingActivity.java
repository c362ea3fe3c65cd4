/*
 * Settings screen: it shows the cache size, the app version and the login state, and routes each
 * settings button to its action. initWdiget wires the views and two background actions:
 * CacheSizeAction fills the size label, and CacheAction clears the cache while the buttons are
 * locked. The login label and the exit button are refreshed by settingLogState on every onResume
 * and after logout. The push switch keeps its on/off state in the button's tag, so that tag must
 * be set before the first click.
 */
package net.dravator.main.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;

import net.dravator.d0117.R;
import net.dravator.main.common.HttpParams;
import net.dravator.temp.action.BaseAction;
import net.dravator.temp.action.CacheAction;
import net.dravator.temp.action.CacheSizeAction;
import net.dravator.temp.activity.BaseActivity;
import net.dravator.temp.activity.LoginActivity;
import net.dravator.temp.activity.NoviceGuideActivity;
import net.dravator.temp.activity.SuggessActivity;
import net.dravator.temp.activity.UpdatePasswordActivity;
import net.dravator.temp.application.UIApplication;
import net.dravator.temp.bean.UserModel;
import net.dravator.temp.common.BeHaviorUtils;
import net.dravator.temp.common.PackageUtil;
import net.dravator.temp.file.SharedPreferencesDao;
import net.dravator.temp.help.ShareUtil;
import net.dravator.temp.push.PushAcceptMsg;
import net.dravator.temp.update.UpdateApkVerUtil;
import net.dravator.temp.view.UIAlertView;
import net.dravator.temp.view.UIExitUserView;

import org.xinhua.analytics.analytics.AnalyticsAgent;

/**
 * <p/>
 * 设置界面
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {

    private ScrollView scrollView;
    private TextView tvCacheSize, tvAppVer, tvUserName;
    /**
     * Every button here is also listed in viewClickState, so a new button must be added there too
     * if it should lock during cache clearing.
     */
    private ImageButton ibtnPush, itbnLogin, itbnShare, itbnSuggess, itbnClearCache; // 按钮
    private ImageButton itbnUpdateVer, itbnAbout, itbnYinDao, ibtnExitUser;
    private UIAlertView alertView;
    private CacheSizeAction cacheSizeAction;
    private UpdateApkVerUtil updateApkVerUtil; // 检查apk更新
    private PushAcceptMsg pushAcceptMsg; // 推送
    private UIExitUserView exitUserView;
    private boolean update = false;
    private CacheAction cacheAction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate and initView, so the base class can find its
        // title views when it sets them up.
        setContentView(R.layout.setting_activity);
        super.onCreate(savedInstanceState);
        super.initView();
        showLeftButton("设 置", R.xml.white_back_click);
        this.initWdiget();
        // This depends on initWdiget having already looked up scrollView; calling it earlier would
        // pass null.
        this.initGestureEvent(scrollView, this);
    }

    /**
     * 初始化控件
     */
    public void initWdiget() {
        exitUserView = (UIExitUserView) this.findViewById(R.id.exitUserView);
        // Logout reads the stored user id for the statistics event before the remove calls clear
        // it, so the event still carries the id that is leaving. It then drops the in-memory
        // UserModel, so settingLogState switches the screen to the logged-out layout.
        exitUserView.setExitUserListener(new UIExitUserView.IExitUserListener() {

            @Override
            public void exit() {
                update = true;
                AnalyticsAgent.setUserId(SettingActivity.this, null);
                AnalyticsAgent.setUserName(SettingActivity.this, null);
                BeHaviorUtils.customEventStatistics(SettingActivity.this,
                        SharedPreferencesDao.getUserId(SettingActivity.this)
                                + "", "016", "用户退出");
                UIApplication.application.setUserModel(null);
                SharedPreferencesDao.removeUserName(SettingActivity.this);
                SharedPreferencesDao.removeUserId(SettingActivity.this);
                SharedPreferencesDao.removeUserEmail(SettingActivity.this);
                SharedPreferencesDao.removeUserPhone(SettingActivity.this);
                SharedPreferencesDao.removeUserLevel(SettingActivity.this);
                settingLogState();
                exitUserView.hiden();
            }
        });

        cacheSizeAction = new CacheSizeAction(this);
        cacheSizeAction.setTaskListener(new BaseAction.TaskListener() {

            @Override
            public void onPreExecute() {
            }

            @Override
            public void onPostExecute() {
                // The size text comes straight from the action's data. Only an empty string falls
                // back to a placeholder before the unit suffix is added.
                String cacheSize = cacheSizeAction.getData().toString();
                if (TextUtils.isEmpty(cacheSize)) {
                    cacheSize = "0.00M";
                }
                tvCacheSize.setText(cacheSize + "MB");
            }
        });
        // The size is computed in the background when the screen opens and is not recomputed on
        // resume.
        cacheSizeAction.execute(true);

        tvCacheSize = (TextView) this.findViewById(R.id.tvCacheSize);
        ibtnPush = (ImageButton) this.findViewById(R.id.ibtnPush);
        ibtnPush.setOnClickListener(this);
        itbnLogin = (ImageButton) this.findViewById(R.id.itbnLogin);
        itbnLogin.setOnClickListener(this);
        itbnShare = (ImageButton) this.findViewById(R.id.itbnShare);
        itbnShare.setOnClickListener(this);
        itbnClearCache = (ImageButton) this.findViewById(R.id.itbnClearCache);
        itbnClearCache.setOnClickListener(this);
        itbnUpdateVer = (ImageButton) this.findViewById(R.id.itbnUpdateVer);
        itbnUpdateVer.setOnClickListener(this);
        itbnSuggess = (ImageButton) this.findViewById(R.id.itbnSuggess);
        itbnSuggess.setOnClickListener(this);
        itbnAbout = (ImageButton) this.findViewById(R.id.itbnAbout);
        itbnAbout.setOnClickListener(this);
        itbnYinDao = (ImageButton) this.findViewById(R.id.itbnYinDao);
        itbnYinDao.setOnClickListener(this);
        ibtnExitUser = (ImageButton) this.findViewById(R.id.ibtnExitUser);
        ibtnExitUser.setOnClickListener(this);
        this.scrollView = (ScrollView) this.findViewById(R.id.scrollView);

        this.tvAppVer = (TextView) this.findViewById(R.id.tvAppVer);
        this.tvAppVer.setText("V " + PackageUtil.getPackageInfo().versionName);

        this.tvUserName = (TextView) this.findViewById(R.id.tvUserName);

        updateApkVerUtil = new UpdateApkVerUtil();
        pushAcceptMsg = new PushAcceptMsg();
        // The switch image and the Boolean tag are seeded from the stored push preference. onClick
        // flips both together, so they stay in step.
        if (pushAcceptMsg.isAcceptMsg(this)) {
            ibtnPush.setBackgroundResource(R.drawable.push_on);
            ibtnPush.setTag(true);
        } else {
            ibtnPush.setBackgroundResource(R.drawable.push_off);
            ibtnPush.setTag(false);
        }

        alertView = (UIAlertView) this.findViewById(R.id.alertView);

        cacheAction = new CacheAction(this);
        cacheAction.setTaskListener(new BaseAction.TaskListener() {

            @Override
            public void onPreExecute() {
                // Every button is locked before the progress dialog shows, so no second clear or
                // navigation can start mid-task. onPostExecute unlocks them.
                viewClickState(false);
                alertView.showProgress(R.string.clear_cache_progress);
            }

            @Override
            public void onPostExecute() {
                alertView.show(R.drawable.clear_finish, R.string.clear_cache_success);
                // "0.00M" is the exact string the clear-cache click compares against, so after one
                // clear a second tap shows the "no need" alert instead of running again.
                tvCacheSize.setText("0.00M");
                viewClickState(true);
            }
        });

    }

    /**
     * 设置界面按钮的点击状态
     *
     * @param state 点击状态  true可以点击, false不可点击
     */
    public void viewClickState(final boolean state) {
        ibtnPush.setClickable(state);
        itbnLogin.setClickable(state);
        itbnShare.setClickable(state);
        itbnClearCache.setClickable(state);
        itbnUpdateVer.setClickable(state);
        itbnSuggess.setClickable(state);
        itbnAbout.setClickable(state);
        itbnYinDao.setClickable(state);
        ibtnExitUser.setClickable(state);
    }

    /**
     * 设置用户登录状态
     */
    public void settingLogState() {
        // With a user logged in, the first row reads "reset password" and the exit controls show.
        // With none, it reads "login" and the exit button and its label are removed from layout.
        UserModel userEntity = UIApplication.application.getUserModel();
        if (userEntity != null) {
            tvUserName.setText(R.string.reset_pwd);
            ibtnExitUser.setVisibility(View.VISIBLE);
            findViewById(R.id.tvExitUser).setVisibility(View.VISIBLE);
        } else {
            ibtnExitUser.setVisibility(View.GONE);
            findViewById(R.id.tvExitUser).setVisibility(View.GONE);
            tvUserName.setText(R.string.login_label);
        }
    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.itbnLogin) { // 登录
            // The same button leads to login when logged out and to the password change screen
            // when logged in, matching the label settingLogState set.
            if (UIApplication.application.getUserModel() == null) {
                LoginActivity.launcher(this);
            } else {
                launcher(this, UpdatePasswordActivity.class, null);

            }
        } else if (v.getId() == R.id.itbnSuggess) { // 意见反馈
            SuggessActivity.launcher(this);
        } else if (v.getId() == R.id.itbnUpdateVer) { // 检查更新
            // Debounce: the button stays disabled for 1000 ms after a tap, so rapid taps don't
            // start several version checks.
            itbnUpdateVer.setClickable(false);
            updateApkVerUtil.clickUpdateVerCheck(this);
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    itbnUpdateVer.setClickable(true);
                }
            }, 1000);

        } else if (v.getId() == R.id.itbnShare) { // 分享软件
            ShareUtil.getStance(this).shareSoft();
        } else if (v.getId() == R.id.ibtnExitUser) { // 退出
            exitUserView.show();
        } else if (v.getId() == R.id.itbnAbout) { // 关于我们
            Bundle exBundle = new Bundle();
            exBundle.putString("title", "关于我们");
            // WapDetailActivity reads these exact keys; isHide true hides the icon at the top of
            // the web page.
            exBundle.putString("linkUrl", HttpParams.appConfing[12]);
            exBundle.putBoolean("isHide", true); // 为true时隐藏顶部的图标，默认显示，false
            WapDetailActivity.launcher(this, WapDetailActivity.class, exBundle);
        } else if (v.getId() == R.id.ibtnPush) { // 推送
            // The tag holds the current state. For example, when it is true (on), the tap shows
            // push_off, stores false and saves false through pushAcceptMsg.
            boolean push = (Boolean) ibtnPush.getTag();
            if (push) {
                ibtnPush.setBackgroundResource(R.drawable.push_off);
            } else {
                ibtnPush.setBackgroundResource(R.drawable.push_on);
            }
            ibtnPush.setTag(!push);
            pushAcceptMsg.pushAccept(this, !push);
        } else if (v.getId() == R.id.itbnYinDao) {
            Bundle exBundle = new Bundle();
            // The "skipTag" extra marks this launch of the guide as coming from settings.
            exBundle.putString("skipTag", "skipTag");
            launcher(this, NoviceGuideActivity.class, exBundle);
        } else if (v.getId() == R.id.itbnClearCache) { // 清空缓存
            String cacheSize = tvCacheSize.getText().toString();
            // This relies on the label text exactly: only the literal "0.00M" written after a
            // clear skips the task, so other zero-looking texts still trigger a clear.
            if ("0.00M".equalsIgnoreCase(cacheSize)) {
                alertView.show(R.drawable.request_success, R.string.no_need_clear_cache);
            } else {
                cacheAction.execute(true);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing here means returning from LoginActivity or a logout updates the label without
        // rebuilding the screen.
        settingLogState();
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
        back();
        return true;
    }

    @Override
    public boolean onClickLeft() {
        back();
        return true;
    }

    public void back() {
        finishactivity(this);
    }

}
