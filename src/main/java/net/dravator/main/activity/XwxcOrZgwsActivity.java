/*
 * Hosts one of two news lists under a custom title bar; the choice comes from the "tag" intent
 * extra set by launcher. Tag "0" selects the on-site list, titled "我在现场", and tag "1" selects
 * MakeHomeNewsFragment. initTitle titles every tag other than "0" "中国网事", hides the right button
 * and makes the back button finish the activity.
 */
package net.dravator.main.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.chinainternetthings.activity.ZgWsBaseActivity;
import com.chinainternetthings.fragment.XianChangListFragment;

import net.dravator.d0117.R;
import net.dravator.temp.zgws.MakeHomeNewsFragment;

/**
 *         <p/>
 *         现场或民生，民声
 */
public class XwxcOrZgwsActivity extends ZgWsBaseActivity {

    private ImageButton leftBtn, rightBtn;
    private TextView tvTitle;
    // 启动列表标识
    Fragment fragment = null;
    String tag = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zgws_xwxcorzgws_activity);

        Intent it = getIntent();
        // The tag must be present: the comparisons below call equals on it directly.
        tag = it.getStringExtra("tag");

        // 初始化标题栏
        initTitle();
        if (tag.equals("0")) {// 0为现场新闻
            // Only "0" and "1" assign a fragment; for any other tag fragment stays null when it is
            // passed to replace.
            fragment = new XianChangListFragment();
        } else if (tag.equals("1")) {// 1为中国网事
            fragment = new MakeHomeNewsFragment();
        }
        // 显示
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.flcontent, fragment).commit();

    }

    /**
     * 启动本activity
     *
     * @param context
     * @param tag     0为现场新闻，1为民声
     */
    public static void launcher(Context context, String tag) {
        // The context is cast to Activity for the slide-in animation, so callers must pass an
        // Activity, not an application context.
        Intent i = new Intent(context, XwxcOrZgwsActivity.class);
        i.putExtra("tag", tag);
        context.startActivity(i);
        // 进入的动画
        ((Activity) context).overridePendingTransition(R.anim.push_left_in,
                R.anim.push_out);
    }

    private void initTitle() {
        tvTitle = (TextView) findViewById(R.id.tvTitle);

        // Written as "0".equals(tag) so the title check itself tolerates a null tag; a null tag
        // gets the "中国网事" title.
        if ("0".equals(tag)) {
            tvTitle.setText("我在现场");
        } else {
            tvTitle.setText("中国网事");
        }
        // 返回按钮
        leftBtn = (ImageButton) findViewById(R.id.btnBack);
        leftBtn.setBackgroundResource(R.xml.zgws_title_back_icon_click);
        // 不显示
        rightBtn = (ImageButton) findViewById(R.id.btnRight);
        rightBtn.setVisibility(View.GONE);
        // Listener
        this.leftBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finishactivity(XwxcOrZgwsActivity.this);
            }
        });
    }

}
