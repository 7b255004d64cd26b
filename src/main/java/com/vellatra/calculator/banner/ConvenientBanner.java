/*
 * Stacks a ViewPager and a row of square dot views in one FrameLayout. setPages stores the holder
 * creator and data list, which the inner adapter reads each time it builds a page, and lays out
 * one dot per item. The page-change listener repaints the dots: the selected page's dot is white
 * and the rest are gray. startTurning posts a runnable that reposts itself, moving one page per
 * period, and stopTurning removes it. Page clicks report the page's position to the listener from
 * setOnItemClickListener.
 */
package com.vellatra.calculator.banner;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * A ViewPager of pages built by a {@link CBViewHolderCreator}'s holders, with page dots and
 * timed turning.
 */
public class ConvenientBanner<T> extends FrameLayout {
    private final ViewPager viewPager;
    private final LinearLayout pointView;
    private final BannerAdapter adapter = new BannerAdapter();
    /**
     * Starts empty, so getCount is 0 and the turn task moves nothing before setPages.
     */
    private List<T> datas = new ArrayList<>();
    private CBViewHolderCreator<? extends Holder<T>> holderCreator;
    private OnItemClickListener onItemClickListener;
    private boolean canLoop;
    private long turningTime;

    /**
     * With two pages, a move from page 1 gives next = 2, and 2 % 2 = 0 turns back to the first
     * page. That happens only with canLoop; otherwise the pager stays on the last page.
     */
    private final Runnable turnTask = new Runnable() {
        @Override
        public void run() {
            int next = viewPager.getCurrentItem() + 1;
            if (!datas.isEmpty() && (next < datas.size() || canLoop)) {
                viewPager.setCurrentItem(next % datas.size(), true);
            }
            // Reposts even when it did not move, so pages given later turn without another
            // startTurning call.
            postDelayed(this, turningTime);
        }
    };

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        pointView = new LinearLayout(context);
        addView(pointView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPoint(position);
            }
        });
    }

    /**
     * Shows these pages in place of the ones before; each page's view comes from a new holder.
     */
    public ConvenientBanner<T> setPages(CBViewHolderCreator<? extends Holder<T>> holderCreator, List<T> datas) {
        this.holderCreator = holderCreator;
        this.datas = datas;
        // The adapter is attached once. Later calls notify it, and getItemPosition's POSITION_NONE
        // makes the pager rebuild every page with the new holders.
        if (viewPager.getAdapter() == null) {
            viewPager.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        pointView.removeAllViews();
        // Each dot is 8dp square, with half a dot of margin on each side. At density 2, that is a
        // 16px dot with 16px between neighbouring dots.
        int size = (int) (8 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < datas.size(); i++) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMargins(size / 2, size, size / 2, size);
            pointView.addView(new View(getContext()), params);
        }
        // onPageSelected fires only on a change, so the new dots are painted here for the page
        // already shown.
        showPoint(viewPager.getCurrentItem());
        return this;
    }

    private void showPoint(int position) {
        for (int i = 0; i < pointView.getChildCount(); i++) {
            pointView.getChildAt(i).setBackgroundColor(i == position ? Color.WHITE : Color.GRAY);
        }
    }

    public void setCurrentitem(int index) {
        viewPager.setCurrentItem(index);
    }

    public void setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
    }

    public void setOffscreenPageLimit(int limit) {
        viewPager.setOffscreenPageLimit(limit);
    }

    public void setPointViewVisible(boolean visible) {
        pointView.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        viewPager.addOnPageChangeListener(listener);
    }

    /**
     * Turns to the next page every turningTime ms until stopTurning; pages set later turn too.
     */
    public void startTurning(long turningTime) {
        // Removing first keeps repeated starts from running two tasks at once.
        removeCallbacks(turnTask);
        this.turningTime = turningTime;
        postDelayed(turnTask, turningTime);
    }

    public void stopTurning() {
        removeCallbacks(turnTask);
    }

    private class BannerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return datas.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            // pages are built again after setPages
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // Each page gets a new holder, and position is captured so that a click reports this
            // page's index.
            Holder<T> holder = holderCreator.createHolder();
            View view = holder.createView(container.getContext());
            holder.UpdateUI(container.getContext(), position, datas.get(position));
            view.setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position);
                }
            });
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
