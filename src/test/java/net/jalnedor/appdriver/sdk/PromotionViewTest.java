/*
 * Drives the offer wall through OfferWall: each test opens it on its own campaign lines, in
 * CacheParser's field order, then clicks tabs, rows and buttons or presses Back and checks the
 * titles, viewStage, panel visibility, shown texts and the URL the web panel loads. Every test
 * starts with OfferWall.open, which resets the static lists.
 */
package net.jalnedor.appdriver.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class PromotionViewTest {
    /**
     * A type 0 and a type 4 campaign; the test opens the second one's detail and expects its
     * description, Answer a quiz, on screen.
     */
    private static final List<String> PRIMARY = List.of("1|0|0|150|Puzzle Land|Clear stage one|Game",
            "2|4|1|80|Daily Quiz|Answer a quiz|Web");

    private static final List<String> SECONDARY = List.of("3|1|0|300|Star Mail|Sign up|Mail");

    @Test
    public void offerWallShowsEachTabsListThenDetailAndBackCloses() throws Exception {
        PromotionView view = OfferWall.open(PRIMARY, SECONDARY);
        assertEquals(List.of("Puzzle Land", "Daily Quiz"), OfferWall.titles());
        view.rightTab.performClick();
        // The test waits until AppConfig.currentCache is the secondary cache before reading rows,
        // while the way back to the left tab is read after a single looper idle.
        OfferWall.await(() -> AppConfig.currentCache == view.secondaryCache);
        assertEquals(List.of("Star Mail"), OfferWall.titles());
        view.leftTab.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("Puzzle Land", "Daily Quiz"), OfferWall.titles());

        PromotionView.listView.performItemClick(PromotionView.listView.getChildAt(1), 1, 1);
        assertEquals(PromotionView.STAGE_DETAIL, view.viewStage);
        assertTrue(OfferWall.shown(view).containsAll(List.of("Daily Quiz", "Answer a quiz")));
        // The first Back leads from the detail to the list; the second, at the list stage, has
        // handleBack decline, so goBack finishes the activity.
        OfferWall.activity.onBackPressed();
        assertEquals(List.of("Puzzle Land", "Daily Quiz"), OfferWall.titles());
        assertEquals(PromotionView.STAGE_LIST, view.viewStage);
        OfferWall.activity.onBackPressed();
        assertTrue(OfferWall.activity.isFinishing());
    }

    @Test
    public void eachStageShowsOnlyItsPanels() throws Exception {
        PromotionView view = OfferWall.open(PRIMARY, SECONDARY);
        // top bar, tab bar, list, detail content, loading controls, web panel
        View[] panels = { view.getChildAt(0), ((ViewGroup) view.getChildAt(1)).getChildAt(0),
                PromotionView.listView, ((ViewGroup) view.getChildAt(2)).getChildAt(0),
                view.getChildAt(3), view.getChildAt(4) };
        int[] stages = { 0, 1, 2, 3, 4, 9 };
        // Each string has one place per panel in the order above, T where the panel is visible:
        // stage 2 must show only the top bar and the detail content, and stage 9 the same panels
        // as stage 1.
        String[] expected = { "------", "TTT---", "T--T--", "T---T-", "T----T", "TTT---" };
        for (int i = 0; i < stages.length; i++) {
            view.setStage(stages[i]);
            StringBuilder seen = new StringBuilder();
            for (View panel : panels) {
                seen.append(panel.getVisibility() == View.VISIBLE ? 'T' : '-');
            }
            assertEquals("stage " + stages[i], expected[i], seen.toString());
            assertEquals(View.GONE, view.statusText.getVisibility()); // RETURN_IMMEDIATELY is 0
        }
    }

    @Test
    public void backFromLoadingOrNoticeGoesToDetailAndOutsideTheActivityHides() throws Exception {
        PromotionView view = OfferWall.open(PRIMARY, SECONDARY);
        // Back from either stage returns to the detail stage and leaves the activity open.
        for (int stage : new int[] { PromotionView.STAGE_LOADING, PromotionView.STAGE_NOTICE }) {
            view.setStage(stage);
            OfferWall.activity.onBackPressed();
            assertEquals(PromotionView.STAGE_DETAIL, view.viewStage);
        }
        assertFalse(OfferWall.activity.isFinishing());

        // Built on the application context outside any activity, this view is expected to go GONE
        // when goBack runs.
        PromotionView bare = new PromotionView(RuntimeEnvironment.getApplication(), 0);
        bare.goBack();
        assertEquals(View.GONE, bare.getVisibility());
    }

    @Test
    public void detailFollowsTypeTitleLengthAndBanner() throws Exception {
        // Titles of 11, 14 and 18 characters, and only the first line has a banner URL, in its
        // eleventh field.
        PromotionView view = OfferWall.open(List.of(
                "1|0|0|10|Short title|d|Game|b|f||file:///banner.png",
                "2|4|0|10|A longer title|d|App|b|f",
                "3|5|0|10|Title over fifteen|d|Web|b|f"), List.of());
        // The detail content is the first child of the view's third child, and its title is the
        // first TextView inside it.
        ViewGroup content = (ViewGroup) ((ViewGroup) view.getChildAt(2)).getChildAt(0);
        TextView title = (TextView) first(content, TextView.class);

        tap(2); // type 5, 18 characters, no banner
        assertEquals(10f, title.getTextSize(), 0);
        assertTrue(OfferWall.shown(content).containsAll(List.of("Open", Strings.specialSubtitleText())));
        assertEquals(View.GONE, view.bannerImage.getVisibility());
        tap(0); // type 0, 11 characters: the size stays
        assertEquals(10f, title.getTextSize(), 0);
        assertTrue(OfferWall.shown(content).containsAll(List.of("Install", "Game")));
        assertEquals(View.VISIBLE, view.bannerImage.getVisibility());
        tap(1); // 14 characters
        assertEquals(14f, title.getTextSize(), 0);

        // Only a type 5 campaign's detail button opens its page: in the web panel, on AD_SERVER's host.
        first(content, ImageView.class).performClick();
        // With the type 4 campaign at position 1 on show, its button leaves the stage at detail.
        assertEquals(PromotionView.STAGE_DETAIL, view.viewStage);
        tap(2);
        first(content, ImageView.class).performClick();
        assertEquals(PromotionView.STAGE_NOTICE, view.viewStage);
        // The URL ends with the campaign's id, 3, which AdRequest.buildUrl puts after the
        // AD_SERVER value and the action.
        assertEquals("http://localhost:48080/cd?id=3",
                shadowOf((WebView) view.getChildAt(4)).getLastLoadedUrl());
    }

    private static void tap(int position) {
        // No row view is given, only position and id, so the tap does not depend on which rows are
        // laid out.
        PromotionView.listView.performItemClick(null, position, position);
    }

    // The first view of that type that is clickable, or for a TextView the first at all.
    private static View first(View view, Class<?> type) {
        // The search is depth first, and other types need a click listener, which skips views of
        // that type that only display; null comes back when nothing matches.
        if (type.isInstance(view) && (type == TextView.class || view.hasOnClickListeners())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = first(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
