/*
 * Launches MainActivity through Backend, which serves the banner list and pictures from a shared
 * temporary folder, and checks the home grid, the banner pager and where their clicks lead. pager
 * takes the ConvenientBanner's first child, which is the ViewPager because the dots are added
 * after it. cell needs the grid already laid out. Results that depend on the backend request are
 * awaited with Backend.waitFor, because the request finishes off the main thread.
 */
package com.vellatra.calculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.umeng.commonsdk.UMConfigure;
import com.vellatra.calculator.banner.ConvenientBanner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static ViewPager pager(MainActivity activity) {
        ConvenientBanner<?> banner = activity.findViewById(R.id.vpWeb);
        return (ViewPager) banner.getChildAt(0);
    }

    private static View cell(MainActivity activity, int position) {
        RecyclerView grid = activity.findViewById(R.id.rvMain);
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The app as Android launches it: MyApp from the manifest, then the eight tools and the banner. */
    @Test
    public void launchShowsTheToolsAndTheBanner() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApp);
        // Initialisation has already run during application start-up, before any activity exists.
        assertTrue(UMConfigure.getInitStatus());
        MainActivity activity = Backend.launchMain();
        RecyclerView grid = activity.findViewById(R.id.rvMain);
        assertEquals(8, grid.getAdapter().getItemCount());
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertTrue(grid.getItemDecorationAt(0) instanceof DividerGridItemDecoration);
        String[] titles = {"计算器", "时间转换", "速度转换", "温度转换", "重量转换", "体积转换", "面积转换", "长度转换"};
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        for (int i = 0; i < titles.length; i++) {
            View cell = cell(activity, i);
            assertEquals(titles[i], ((TextView) cell.findViewById(R.id.tvSimple_title)).getText().toString());
            assertNotNull(((ImageView) cell.findViewById(R.id.ivSimple_icon)).getDrawable());
            // The grid has three columns, so each cell is a third of the screen width in integer
            // pixels; for example, 1080 gives 360.
            assertEquals(width / 3, cell.getLayoutParams().width);
        }
        // The backend's banner list has two entries, so the pager ends up with two pages.
        Backend.waitFor(() -> pager(activity).getAdapter().getCount() == 2);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.flMain_banner).getVisibility());
    }

    @Test
    public void bannerTurnsEveryFiveSecondsAndOpensItsPage() throws Exception {
        MainActivity activity = Backend.launchMain();
        ViewPager pager = pager(activity);
        Backend.waitFor(() -> pager.getAdapter().getCount() == 2);
        TextView index = activity.findViewById(R.id.tvWeb_index);
        // Glide loads the picture from the backend in place of the white placeholder
        Backend.waitFor(() -> ((ImageView) pager.getChildAt(0)).getDrawable() instanceof BitmapDrawable);

        // After 5 s of looper time, the turn task moves to the second page, shown as 2/2. Another
        // 5 s wraps to 1/2, which the turn task does only when looping is on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("2/2", index.getText().toString());
        // the last page turns back to the first
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("1/2", index.getText().toString());

        // ViewPager children are not ordered by page, so the child whose left edge equals the
        // scroll offset is the page on screen.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                pager.getChildAt(i).performClick();
            }
        }
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
        // The page1.html entry of the banner list is opened under the backend's address.
        String url = System.getProperty("calculator.backend") + "page1.html";
        assertEquals(url, intent.getStringExtra("url"));

        WebActivity web = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        assertEquals(url, shadowOf((WebView) web.findViewById(R.id.wvWeb)).getLastLoadedUrl());
    }

    @Test
    public void emptyOrFailedBannerListHidesTheBanner() throws Exception {
        // An empty list and a dropped request both hide the banner frame. The backend folder is
        // shared by every test, so the finally block writes back the two-entry list the other
        // tests expect.
        Backend.setBanners("");
        try {
            MainActivity activity = Backend.launchMain();
            Backend.waitFor(() -> activity.findViewById(R.id.flMain_banner).getVisibility() == View.GONE);
            // without its data file the stand-in drops the request
            Files.delete(Backend.folder.resolve("banners.txt"));
            MainActivity failed = Backend.launchMain();
            Backend.waitFor(() -> failed.findViewById(R.id.flMain_banner).getVisibility() == View.GONE);
        } finally {
            Backend.setBanners("banner1.png page1.html\nbanner2.png page2.html\n");
        }
    }

    @Test
    public void gridOpensCalculatorOrConversionWithItsTitle() throws Exception {
        MainActivity activity = Backend.launchMain();
        // Cell 0 opens the calculator. Cell 3 passes its title, 温度转换, so ConversionActivity picks
        // the 温度 units.
        cell(activity, 0).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(CalculatorActivity.class.getName(), intent.getComponent().getClassName());

        cell(activity, 3).performClick();
        intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ConversionActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("温度转换", intent.getStringExtra("title"));
    }
}
