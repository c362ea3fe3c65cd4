package net.dravator.main.activity;

import net.dravator.temp.activity.NewsContentActivity;

/** 新闻资讯详情 */
public class NewsDetailActivity extends NewsContentActivity {
}
