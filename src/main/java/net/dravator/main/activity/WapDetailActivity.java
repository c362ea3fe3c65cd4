/*
 * Hosts a WapFragment that shows a web page under a title bar. The URL, title, icon-hiding flag
 * and hasComParam value come from the intent extras "linkUrl", "title", "isHide" and
 * "hasComParam". When the extras are missing, the defaults stay: hasComParam is 1 and isHide is
 * false.
 */
package net.dravator.main.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import net.dravator.d0117.R;
import net.dravator.main.fragment.WapFragment;
import net.dravator.temp.activity.BaseActivity;

import org.xinhua.analytics.analytics.AnalyticsAgent;

/**
 * 显示web界面
 */
public class WapDetailActivity extends BaseActivity {

    private Fragment fragment;
    private boolean isHide; // true 隐藏顶部图标， false， 不隐藏
    private String url, title;
    private Bundle bundle;
    /**
     * Defaults to 1, both when there are no extras and when the "hasComParam" key is absent.
     */
    private int hasComParam = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.theme_shoot_detail_layout);
        super.onCreate(savedInstanceState);
        super.initView();
        bundle = this.getIntent().getExtras();
        if (bundle != null) {
            url = bundle.getString("linkUrl");
            title = bundle.getString("title");
            isHide = bundle.getBoolean("isHide");
            hasComParam = bundle.getInt("hasComParam", 1);
        }
        showLeftButton(title, R.xml.detail_back_click);
        // The fragment gets its settings through its constructor, so they must be read from the
        // bundle before this line.
        fragment = new WapFragment(url, isHide, hasComParam);
        setTitleTextColor(Color.parseColor("#121212"));
        setTitleBackgroundColor(getResources().getColor(R.color.white));
        // 附加WAP界面的Fragment
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.left_menu_frame, fragment).commit();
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

}
