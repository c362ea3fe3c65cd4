/*
 * Shows a list as horizontally swiped pages of up to four grid cells each, with a row of dots
 * marking the current page. setGridView splits the list into pages inside a GridScrollView, one
 * GridView with its own IndexGridAdapter per page. Page callbacks from the scroll view clamp the
 * page, store it as ViewCfg's current page and redraw the dots. Item clicks use that stored page
 * to map a cell back to the whole list. initView must run before setGridView: the two-argument
 * constructor calls it, but the one-argument constructor does not.
 */
package net.dravator.temp.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.dravator.dangzeng.R;
import net.dravator.temp.adapter.IndexGridAdapter;
import net.dravator.temp.bean.ShowLinkedModel;
import net.dravator.temp.help.DensityUtil;

/**
 * 栏目切换
 */
public class GroupGridPagesView<T> extends RelativeLayout {
    private List<T> listDate = new ArrayList<T>();
    private GridScrollView myScrollView;
    private GridView gridViewMain;
    /**
     * pageCount is the number of pages and pageNum the cells per page; pageNum stays 0 until
     * setGridView sets it to 4.
     */
    private int pageCount = 0;
    private LayoutInflater layoutInflater;
    private LinearLayout layPage;
    private int pageNum = 0;
    HashMap<Object, Object> hashMaps = new HashMap<Object, Object>();
    List<Object> locallist = null;
    View downloadview = null;

    public GridScrollView getMyScrollView() {
        return myScrollView;
    }

    public GroupGridPagesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public GroupGridPagesView(Context context) {
        super(context);
    }

    /**
     * 栏目网格视图项目点击事件回调
     */
    private IGridViewOnitemListener gridViewOnitemListener = null;

    /**
     * Receives the clicked item. Items are cast to ShowLinkedModel before the call, so T must be
     * that type for clicks to work.
     */
    public interface IGridViewOnitemListener {
        void callBackList(ShowLinkedModel showLinkedModel);
    }

    public IGridViewOnitemListener getGridViewOnitemListener() {
        return gridViewOnitemListener;
    }

    public void setGridViewOnitemListener(
            IGridViewOnitemListener gridViewOnitemListener) {
        this.gridViewOnitemListener = gridViewOnitemListener;
    }

    /**
     * 加载布局
     *
     * @param context
     */

    public void initView(Context context) {
        layoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.groupgridview_layout, null);
        addView(view);
        layPage = (LinearLayout) findViewById(R.id.layPage);
        myScrollView = (GridScrollView) findViewById(R.id.scrollView);
        myScrollView.setPageListener(new MyPageListener());
    }


    /**
     * 初始化视图
     */
    public void initViewFirst() {
        // Resets the list, pages, dots and the shared current page so that a new list starts on
        // page 0.
        listDate.clear();
        myScrollView.removeAllViews();
        ViewCfg.setCurPage(0);
        pageCount = 0;
        layPage.removeAllViews();
        myScrollView.setToScreen(0);
    }

    /**
     * 设置多页视图
     *
     * @param _listDate
     */
    public void setGridView(List<T> _listDate) {
        try {
            // A null or empty list leaves the view as it was; existing pages are not cleared.
            if (_listDate != null && _listDate.size() > 0) {
                initViewFirst();
                this.listDate = _listDate;
                int size = listDate.size();
                LayoutParams myScrollViewParams = (LayoutParams) myScrollView
                        .getLayoutParams();
                myScrollViewParams.width = LayoutParams.MATCH_PARENT;
                // The scroll view is fixed at full width and 82dp high, converted to pixels for
                // the screen density.
                myScrollViewParams.height = DensityUtil.dip2px(getContext(), 82);
                myScrollView.setLayoutParams(myScrollViewParams);
                pageNum = 4;
                // Rounds up. With 10 items, 10 / 4 is 2 with remainder 2, so there are 3 pages; 8
                // items give exactly 2.
                if (size % pageNum > 0)
                    pageCount = size / pageNum + 1;
                else
                    pageCount = size / pageNum;
                myScrollView.removeAllViews();
                if (myScrollView.getChildCount() == 0)
                    for (int i = 0; i < pageCount; i++) {
                        try {
                            gridViewMain = (GridView) layoutInflater.inflate(
                                    R.layout.index_gridview, null);
                            // Each page's id is its index, and the getChildAt(i) lookup below
                            // relies on pages being added in index order.
                            gridViewMain.setId(i);
                            gridViewMain.setSelector(new ColorDrawable(0));
                            IndexGridAdapter adapter = new IndexGridAdapter(getContext());
                            gridViewMain.setAdapter(adapter);
                            // All pages share one listener, which finds the page through ViewCfg's
                            // current page rather than through the GridView that was clicked.
                            gridViewMain.setOnItemClickListener(gridListener);
                            gridViewMain.setGravity(Gravity.CENTER);
                            myScrollView.addView(gridViewMain);

                        } catch (Exception e) {
                            System.out.println(e.toString());
                        }
                    }
                for (int i = 0; i < pageCount; i++) {
                    // start and end bound page i's slice, with end capped at size: for 10 items,
                    // page 2 gets start 8 and end 10.
                    int start = pageNum * i;
                    int end = pageNum * (i + 1) > size ? size : pageNum * (i + 1);
                    GridView gridView = (GridView) myScrollView.getChildAt(i);
                    if (gridView != null) {
                        IndexGridAdapter indexGridAdapter = (IndexGridAdapter) gridView.getAdapter();
                        indexGridAdapter.setList(listDate, start, end);
                        indexGridAdapter.notifyDataSetChanged();
                    }
                }
                // Returns to the first page after a reload so that the dots, the stored page and
                // the scroll position agree.
                ViewCfg.setCurPage(0);
                setCurPage(0);
                myScrollView.setToScreen(0);
            }
        } catch (Resources.NotFoundException e) {

        }
    }



    /**
     * 修改当前页码视图
     *
     * @param page
     */
    private void setCurPage(int page) {
        // Dots appear only with two or more pages; a single page hides the indicator row.
        if (pageCount > 1) {
            myScrollView.setReturnstatus(false);
            layPage.setVisibility(View.VISIBLE);
            layPage.removeAllViews();
            for (int i = 0; i < pageCount; i++) {
                ImageView imgCur = new ImageView(getContext());
                imgCur.setId(i);
                // Each dot's id is its index, so a dot is drawn as checked when its id equals
                // page: page 1 of 3 gives off, on, off.
                if (imgCur.getId() == page) {
                    imgCur.setBackgroundResource(R.drawable.point_manager_checkon);
                } else {
                    imgCur.setBackgroundResource(R.drawable.point_manager_checkno);
                }
                layPage.addView(imgCur);
            }
        } else {
            myScrollView.setReturnstatus(true);
            layPage.setVisibility(View.GONE);
            layPage.removeAllViews();
        }
    }

    /**
     * 网格视图项选择事件
     */
    private AdapterView.OnItemClickListener gridListener = new AdapterView.OnItemClickListener() {

        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {

            GridView gridItem = (GridView) myScrollView.getChildAt(ViewCfg.getCurPage());
            if (gridItem != null) {
                // Converts the in-page position to a list index: on page 2, the cell at position 1
                // is item 1 + 2 * 4 = 9.
                int item = position + ViewCfg.getCurPage() * pageNum;
                IndexGridAdapter indexGridAdapter = (IndexGridAdapter) gridItem.getAdapter();
                if (indexGridAdapter != null) {
                    ShowLinkedModel columnEntity = (ShowLinkedModel) listDate.get(item);
                    if (gridViewOnitemListener != null)
                        gridViewOnitemListener.callBackList(columnEntity);
                }
            }

        }
    };

    /**
     * 滑动事件监听
     */
    private class MyPageListener implements GridScrollView.PageListener {

        public void page(int page) {
            // Clamps to the valid range before storing the page and redrawing the dots: with 3
            // pages, -1 becomes 0 and 5 becomes 2.
            if (page < 0) {
                page = 0;
            } else if (page > pageCount - 1) {
                page = pageCount - 1;
            }
            ViewCfg.setCurPage(page);
            setCurPage(page);
        }

    }

    /**
     * Gesture state: total absolute movement on each axis since the last ACTION_DOWN, and the last
     * pointer position.
     */
    float xDistance, yDistance, xLast, yLast;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A new gesture resets the totals. With several pages, ancestors are told at once
                // not to intercept, so a horizontal swipe can reach the pager.
                xDistance = yDistance = 0f;
                xLast = ev.getX();
                yLast = ev.getY();
                if (pageCount > 1)
                    getParent().requestDisallowInterceptTouchEvent(true);

                break;
            case MotionEvent.ACTION_MOVE:
                final float curX = ev.getX();
                final float curY = ev.getY();

                xDistance += Math.abs(curX - xLast);
                yDistance += Math.abs(curY - yLast);
                xLast = curX;
                yLast = curY;
                // While horizontal travel exceeds vertical, ancestors stay blocked; otherwise they
                // may intercept again, so a vertical scroll in a parent can take over. A
                // single-page view never blocks its ancestors.
                if (xDistance > yDistance) {
                    if (pageCount > 1)
                        getParent().requestDisallowInterceptTouchEvent(true);
                    break;
                } else {
                    if (pageCount > 1)
                        getParent().requestDisallowInterceptTouchEvent(false);
                }
        }

        // Interception itself is left to RelativeLayout; this method only controls whether
        // ancestors may intercept.
        return super.onInterceptTouchEvent(ev);
    }

}
