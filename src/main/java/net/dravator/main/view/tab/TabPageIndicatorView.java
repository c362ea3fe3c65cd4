/*
 * Lays out a horizontally scrolling tab strip between two arrow images, taking tab colors, arrow
 * icons and the strip background from XML attributes. The constructor creates the TabIndicator and
 * both arrows at once, but the strip is added to this layout only when the indicator reports its
 * total text width through its listener. When arrows are enabled, the indicator's scroll-stop
 * status then decides which arrows are shown. The remaining public methods pass the current tab,
 * the adapter and the tab listener straight through to the indicator.
 */
package net.dravator.main.view.tab;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import net.dravator.d0117.R;
import net.dravator.temp.help.ScreenSize;
import net.dravator.temp.view.tab.TabIndicator;

/**
 * 滚动TAB容器
 *
 */
public class TabPageIndicatorView extends RelativeLayout {

    private ImageView leftImageView;
    private ImageView rightImageView;
    private boolean visiableArrow;
    private Context context;
    private int ScreenWidth;
    private TabIndicator tabPageIndicator;
    /**
     * Fixed view ids for the arrows, so RelativeLayout rules can place the strip left of and right
     * of them; they must stay unique among this layout's children.
     */
    public final static int resLeftArrowId = 1;
    public final static int resRightArrowId = 2;

    public TabPageIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Kept as the width cutoff for deciding whether the strip has to sit between the arrows.
        ScreenWidth = ScreenSize.getDisplay(context).getWidth();
        this.context = context;
        TypedArray att = context.obtainStyledAttributes(attrs, R.styleable.tabPagerStyleable);
        // Attributes are read by position in the styleable array; position 3 is not read here.
        visiableArrow = att.getBoolean(0, false);
        int selectedTabColor = att.getColor(1, Color.parseColor("#000000"));
        int defaultTabColor = att.getColor(2, Color.parseColor("#000000"));
        int leftArrawResId = att.getResourceId(4, 0);
        int rightArrawResId = att.getResourceId(5, 0);
        int tabScrollViewBgId = att.getResourceId(6, 0);
        att.recycle();
        tabPageIndicator = new TabIndicator(getContext(), selectedTabColor, defaultTabColor);
        tabPageIndicator.setBackgroundResource(tabScrollViewBgId);
        tabPageIndicator.setPadding(5, 0, 5, 0);
        // Both arrows are added before the strip, so the ids its layout rules refer to belong to
        // existing children.
        addArrow(leftArrawResId, true);
        addArrow(rightArrawResId, false);
        tabPageIndicator.setITabIndicatorListener(new TabIndicator.ITabIndicatorListener() {

            @Override
            public void requestLayout(int textsWidth) {
                LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                // Wide tab sets are squeezed between the arrows, while narrower ones are only
                // centered. With a 1080-pixel screen the cutoff is 540, so a text width of 600
                // sits between the arrows and a width of 400 is only centered.
                if (textsWidth >= ScreenWidth / 2) {
                    params.addRule(LEFT_OF, resRightArrowId);
                    params.addRule(RIGHT_OF, resLeftArrowId);
                }
                params.addRule(CENTER_HORIZONTAL);
                addView(tabPageIndicator, params);
            }
        });
        // Without arrows both stay invisible but still take their space, and the scroll listener
        // is never attached, so nothing makes them visible again.
        if (!visiableArrow) {
            leftImageView.setVisibility(INVISIBLE);
            rightImageView.setVisibility(INVISIBLE);
        } else {
            initTabScorllListener();
        }
    }

    /**
     * 添加增加TAB的箭头
     *
     */
    private void addArrow(int arrowIconResId, boolean left) {
        ImageView leftImg = new ImageView(getContext());
        leftImg.setImageResource(arrowIconResId);
        leftImg.setOnClickListener(new ArrowClickListener(left));
        LayoutParams leftParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        leftParams.rightMargin = 2;
        leftParams.leftMargin = 2;
        if (left) {
            leftParams.addRule(ALIGN_PARENT_LEFT);
            leftParams.addRule(CENTER_VERTICAL);
            leftImg.setId(resLeftArrowId);
            leftImageView = leftImg;
        } else {
            leftParams.addRule(ALIGN_PARENT_RIGHT);
            leftParams.addRule(CENTER_VERTICAL);
            leftImg.setId(resRightArrowId);
            rightImageView = leftImg;
            // The right arrow starts hidden; the left one stays visible unless the constructor
            // hides it because arrows are disabled.
            rightImageView.setVisibility(View.INVISIBLE);
        }
        addView(leftImg, leftParams);
    }

    public class ArrowClickListener implements OnClickListener {

        boolean isLeft;

        public ArrowClickListener(boolean isLeft) {
            this.isLeft = isLeft;
        }

        @Override
        public void onClick(View v) {
        }
    }

    /**
     * 滚动时箭头的处理
     *
     */
    public void initTabScorllListener() {
        tabPageIndicator.setScrollListener(new TabIndicator.IScrollListener() {
            @Override
            public void scrollStop(int scrollStatus) {
                // Status 0 hides the left arrow and shows the right, 2 does the reverse and 1
                // shows both; any other value removes both arrows with GONE and gives the strip a
                // 5-pixel margin on each side.
                if (visiableArrow) {
                    switch (scrollStatus) {
                        case 0://left
                            leftImageView.setVisibility(INVISIBLE);
                            rightImageView.setVisibility(VISIBLE);
                            break;
                        case 1://center
                            rightImageView.setVisibility(VISIBLE);
                            leftImageView.setVisibility(VISIBLE);
                            break;
                        case 2://right
                            rightImageView.setVisibility(INVISIBLE);
                            leftImageView.setVisibility(VISIBLE);
                            break;
                        default://none
                            rightImageView.setVisibility(GONE);
                            leftImageView.setVisibility(GONE);
                            // The cast relies on the strip having already been added to this
                            // RelativeLayout by the requestLayout callback.
                            LayoutParams lp = (LayoutParams) tabPageIndicator.getLayoutParams();
                            lp.leftMargin = 5;
                            lp.rightMargin = 5;
                            tabPageIndicator.setLayoutParams(lp);
                            break;
                    }
                }
            }
        });
    }

    public void setCurrentTab(int selectIndex) {
        tabPageIndicator.preClickTab(selectIndex);
    }

    public void setBaseAdapter(BaseAdapter baseAdapter) {
        tabPageIndicator.setBaseAdapter(baseAdapter);
    }

    public void setOnTabSeselectedListener(TabIndicator.OnTabSeselectedListener onTabSeselectedListener) {
        tabPageIndicator.setOnTabReselectedListener(onTabSeselectedListener);
    }
}
