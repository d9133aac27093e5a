/*
 * Checks CustomListView's footer, divider and touch handling, and the offer wall's paging, under
 * Robolectric. Each test fills AppConfig.currentCache with pipe-separated campaign lines through
 * CacheParser before it builds a list. The footer helper reads the footer as the adapter's last
 * row: its first child is the more button and its second is the progress view.
 */
package net.jalnedor.appdriver.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class CustomListViewTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * A single plain row gives every list an adapter to put the footer after.
     */
    private final ListAdapter rows = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1,
            List.of("row"));

    @Test
    public void moreShowsProgressWhilePromotionViewLoadsTheNextPage() throws Exception {
        // 21 campaigns: the first page shows 20. More shows progress until the main looper runs
        // the load, which brings in the 21st.
        List<String> campaigns = new ArrayList<>();
        for (int i = 0; i < 21; i++) {
            campaigns.add(i + "|0|0|10|Offer " + i + "|d");
        }
        OfferWall.open(campaigns, List.of());
        ViewGroup footer = footer(PromotionView.listView);
        assertEquals(20, PromotionView.listAdapter.getCount());
        footer.getChildAt(0).performClick();
        assertFooter(footer, View.GONE, View.VISIBLE);
        ShadowLooper.idleMainLooper();
        assertFooter(footer, View.VISIBLE, View.GONE);
        assertEquals(21, PromotionView.listAdapter.getCount());
    }

    @Test
    public void footerStaysLoadingWithoutCallbackAndFollowsTheAdapter() {
        // Without a load callback the footer stays in progress until showIdleState. Removing the
        // adapter hides the footer, and setting one again shows it, still as a single footer.
        CustomListView list = list(1);
        ViewGroup footer = footer(list);
        assertFooter(footer, View.VISIBLE, View.GONE);
        footer.getChildAt(0).performClick();
        assertFooter(footer, View.GONE, View.VISIBLE);
        list.showIdleState();
        assertFooter(footer, View.VISIBLE, View.GONE);
        list.setAdapter(null);
        assertEquals(View.GONE, footer.getVisibility());
        list.setAdapter(rows);
        assertEquals(View.VISIBLE, footer.getVisibility());
        assertEquals(1, list.getFooterViewsCount());
    }

    @Test
    public void footerColourFollowsTheCampaignCountWhenBuilt() {
        // The colour is fixed when the list is built. Three campaigns at build time give
        // 0xFFADADB0 even after the cache drops to two, while two give 0xFF98989C.
        CustomListView odd = list(3);
        AppConfig.currentCache = CacheParser.parse("1|0|0|1|a\n2|0|0|1|b");
        odd.setAdapter(rows);
        assertEquals(0xFFADADB0, ((ColorDrawable) footer(odd).getBackground()).getColor());
        assertEquals(0xFF98989C, ((ColorDrawable) footer(list(2)).getBackground()).getColor());
    }

    @Test
    public void onlyTheFirstDividerApplies() {
        CustomListView list = new CustomListView(context);
        Drawable first = new ColorDrawable(Color.RED);
        // The second divider is ignored.
        list.setDividerDrawable(first);
        list.setDividerDrawable(new ColorDrawable(Color.BLUE));
        assertSame(first, list.getDivider());
    }

    @Test
    public void pressOnARowClearsTheBackgroundAndReleaseRestoresTheImage() {
        CustomListView list = list(1);
        Drawable image = new ColorDrawable(Color.GREEN);
        list.setBackgroundImage(image);
        // The list is laid out at 320 by 480 so that 10,10 falls on the row.
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 320, 480);
        // A press clears the background, and the release puts back the image set before it.
        list.onInterceptTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertNull(list.getBackground());
        list.onInterceptTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
        assertSame(image, list.getBackground());
    }

    private CustomListView list(int campaigns) {
        // The cache gets the given number of copies of one line.
        AppConfig.currentCache = CacheParser.parse(String.join("\n",
                Collections.nCopies(campaigns, "1|0|0|1|a")));
        CustomListView list = new CustomListView(context);
        list.setAdapter(rows);
        return list;
    }

    private static ViewGroup footer(ListView list) {
        ListAdapter adapter = list.getAdapter();
        // The footer sits after the rows, so it is at the last position.
        return (ViewGroup) adapter.getView(adapter.getCount() - 1, null, list);
    }

    private static void assertFooter(ViewGroup footer, int button, int progress) {
        assertEquals(button, footer.getChildAt(0).getVisibility());
        assertEquals(progress, footer.getChildAt(1).getVisibility());
    }
}
