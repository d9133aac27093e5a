/*
 * Checks how ListAdapterImpl and AltListAdapter bind campaign lines from AppConfig.currentCache
 * into ItemViewHolder rows. Each test parses its lines with campaigns, builds an adapter over the
 * shared AdImages and ImageLoader, calls getView and reads the holder kept as the view's tag. In
 * each line the fourth field shows as the label, the fifth as the title, the sixth as the subtitle
 * and the seventh as the detail.
 */
package net.jalnedor.appdriver.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ListAdapterTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private final AdImages images = new AdImages(context);

    private final ImageLoader loader = new ImageLoader(context, null);

    @Test
    public void oneRowPerCampaignInBothLayouts() {
        campaigns("1|0|0|150|Puzzle Land|Install it and clear the first stage|Game",
                "2|1|1|0|Star Mail|Sign up for the Star Mail.|Mail");
        ListAdapterImpl list = new ListAdapterImpl(context, images, loader);
        AltListAdapter alt = new AltListAdapter(context, loader, images);
        assertEquals(2, list.getCount());
        assertEquals(2, alt.getCount());

        // Before any image loads, the icon is the adapter's default icon.
        ItemViewHolder row = row(list, 0);
        assertEquals("Puzzle Land|Install it and clear the first stage|150|pt|Game", texts(row));
        assertSame(list.getDefaultIcon(), row.iconView.getDrawable());
        // The alternate layout cuts descriptions over 26 characters and shows its points row.
        row = row(alt, 0);
        // 26 characters are kept before the dots, as in "Install it and clear the f...". "Sign up
        // for the Star Mail." is exactly 26 long and stays whole.
        assertEquals("Install it and clear the f...", row.subtitleView.getText().toString());
        assertEquals("150", row.labelView.getText().toString());
        // In the alternate layout the bottom row sits in the text column and the detail in the
        // arrow column.
        assertSame(row.textColumn, row.bottomRow.getParent());
        assertSame(row.arrowColumn, row.detailView.getParent());
        assertEquals("Sign up for the Star Mail.", row(alt, 1).subtitleView.getText().toString());
    }

    @Test
    public void listRowsFollowStatusAndType() {
        // Only the row with 0 in both the second and third fields shows its points in 0xFF4185F4,
        // with "pt" and the badge. The others show light grey Messages text: the alt text for 4|2
        // and the empty text otherwise. Only that 4|2 row swaps to the alt arrow.
        campaigns("1|0|0|150|a", "2|3|1|5|b", "3|4|2|5|c", "4|2|3|5|d");
        ListAdapterImpl adapter = new ListAdapterImpl(context, images, loader);
        CharSequence[] labels = { "150", Messages.getEmptyText(), Messages.getAltText(),
                Messages.getEmptyText() };
        for (int i = 0; i < 4; i++) {
            ItemViewHolder row = row(adapter, i);
            assertEquals(labels[i].toString(), row.labelView.getText().toString());
            assertEquals(i == 0 ? "pt" : "", row.countView.getText().toString());
            assertEquals(i == 0 ? View.VISIBLE : View.GONE, row.badgeView.getVisibility());
            assertEquals(i == 0 ? 0xFF4185F4 : Color.LTGRAY, row.labelView.getCurrentTextColor());
            assertEquals(i == 2 ? View.GONE : View.VISIBLE, row.arrowView.getVisibility());
            assertEquals(i == 2 ? View.VISIBLE : View.GONE, row.arrowAltView.getVisibility());
        }
    }

    @Test
    public void recycledListRowShowsTheNewCampaign() {
        campaigns("1|0|0|150|a|first|x", "2|4|1|5|b|second|y");
        ListAdapterImpl adapter = new ListAdapterImpl(context, images, loader);
        View view = adapter.getView(0, null, null);
        // A recycled view is returned as it is and rebound in full, so the first campaign's
        // points, "pt" and badge do not carry over.
        assertSame(view, adapter.getView(1, view, null));
        ItemViewHolder row = (ItemViewHolder) view.getTag();
        assertEquals("b|second|" + Messages.getEmptyText() + "||y", texts(row));
        assertEquals(View.GONE, row.badgeView.getVisibility());
        assertEquals(View.VISIBLE, row.arrowAltView.getVisibility());
    }

    @Test
    public void altRowsHaveNoAltTextAndPickTheArrowByType() {
        campaigns("1|1|0|150|a|d", "2|4|2|5|b|d", "3|-1|1|5|c|d", "4|x|1|5|e|d");
        AltListAdapter adapter = new AltListAdapter(context, loader, images);
        // The rows are expected to show the very bitmaps this loader returns for the AdImages
        // arrow URLs.
        Bitmap arrow = loader.load(images.getArrow().getUrl());
        Bitmap alt = loader.load(images.getArrowAlt().getUrl());
        // A second field of 1 keeps the normal arrow and 4 picks the alt one, and only the first
        // row shows the badge.
        ItemViewHolder row = row(adapter, 0);
        assertEquals(View.VISIBLE, row.badgeView.getVisibility());
        assertSame(arrow, bitmap(row.arrowView));

        View view = adapter.getView(1, null, null);
        row = (ItemViewHolder) view.getTag();
        // The alt layout shows the empty text where the list layout shows its alt text for the
        // same 4|2 fields.
        assertEquals(Messages.getEmptyText().toString(), row.labelView.getText().toString());
        assertEquals(View.GONE, row.badgeView.getVisibility());
        assertSame(alt, bitmap(row.arrowView));
        adapter.getView(2, view, null); // a negative type keeps the recycled arrow
        assertSame(alt, bitmap(row.arrowView));
        // A second field that is not a number makes getView throw NumberFormatException.
        assertThrows(NumberFormatException.class, () -> adapter.getView(3, null, null));
    }

    private static void campaigns(String... lines) {
        AppConfig.currentCache = CacheParser.parse(String.join("\n", lines));
    }

    private static ItemViewHolder row(BaseAdapter adapter, int pos) {
        return (ItemViewHolder) adapter.getView(pos, null, null).getTag();
    }

    /**
     * Joins title, subtitle, label, count and detail with "|" so one comparison covers them all.
     */
    private static String texts(ItemViewHolder row) {
        return String.join("|", row.titleView.getText(), row.subtitleView.getText(),
                row.labelView.getText(), row.countView.getText(), row.detailView.getText());
    }

    private static Bitmap bitmap(ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }
}
