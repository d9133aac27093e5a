/*
 * Plays one scripted session of the offer wall under Robolectric; main runs run() as a JUnit class
 * and exits with 0 or 1. run() puts pipe-separated campaign rows into AdRequest.lists under two
 * keys and starts AppDriverPromotionActivity. It then taps a row, Back, the More footer and both
 * tabs, printing the list's visible texts after each step. await() alternates main-looper idling
 * with real 10 ms sleeps until a condition holds, which also gives time to work that does not run
 * on the looper.
 */
package net.jalnedor.appdriver.sdk;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * The caller's part of the ad SDK's offer wall: it hands the stand-in ad server three campaigns,
 * opens AppDriverPromotionActivity and prints what the user sees at each step. It is not a test.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class PromotionExample {

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(PromotionExample.class);
        for (Failure f : result.getFailures()) {
            System.out.println(f.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        // id|type|status|point|title|description|detail|body html|footer html (CacheParser)
        AdRequest.lists.put("l", List.of(
                "101|0|0|150|Puzzle Land|Install Puzzle Land and clear its first stage|Game app"
                        + "|<b>Clear stage 1</b> within a week|Points arrive within a day",
                "102|4|2|80|Daily Quiz|Answer today's quiz on the quiz site|Web|Answer one quiz"
                        + "|Checked by hand"));
        AdRequest.lists.put("ls", List.of(
                "201|1|1|300|Star Mail|Sign up for the Star Mail letter|Sign-up|Confirm the mail"
                        + "|Points after the confirmation"));
        AppDriverPromotionActivity activity =
                Robolectric.buildActivity(AppDriverPromotionActivity.class).setup().get();
        // The PromotionView is taken as the content frame's first child; the cast fails if it is
        // anything else.
        PromotionView view = (PromotionView) ((ViewGroup) activity.findViewById(android.R.id.content))
                .getChildAt(0);
        // Nothing is read from listView until the view reaches its list stage.
        await(() -> view.viewStage == PromotionView.STAGE_LIST);
        printList("open");

        PromotionView.listView.performItemClick(PromotionView.listView.getChildAt(0), 0, 0);
        System.out.println("tap on row 1 -> detail: " + shown(view));

        activity.onBackPressed();
        printList("Back");

        Button more = footerButton();
        more.performClick();
        // Printed before any idling, so it shows the footer as the click left it.
        System.out.println("press More -> footer " + footer(more));
        // More showing again marks the page request as finished; the row count is read after that.
        await(() -> more.isShown());
        System.out.println("page 2 asked for -> footer " + footer(more) + ", rows "
                + PromotionView.listAdapter.getCount());

        view.rightTab.performClick();
        // The right tab counts as done once AppConfig.currentCache is this view's secondaryCache.
        await(() -> AppConfig.currentCache == view.secondaryCache);
        printList("right tab");
        view.leftTab.performClick();
        // The left tab gets a single idle, not await, so its list shows whatever that idle
        // completed.
        ShadowLooper.idleMainLooper();
        printList("left tab");

        activity.onBackPressed();
        System.out.println("Back -> activity finishing: " + activity.isFinishing());
    }

    /**
     * Runs at most 1000 rounds, about ten seconds. If done never holds, it returns without failing
     * and the caller prints what is there. The final idle runs work posted just as done became
     * true.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        ShadowLooper.idleMainLooper();
    }

    private static void printList(String step) {
        System.out.println(step + " -> list:");
        for (int i = 0; i < PromotionView.listView.getChildCount(); i++) {
            View row = PromotionView.listView.getChildAt(i);
            // Only rows tagged with an ItemViewHolder are printed, so the footer row is skipped.
            if (row.getTag() instanceof ItemViewHolder) {
                ItemViewHolder h = (ItemViewHolder) row.getTag();
                System.out.println("  " + shown(row) + (h.badgeView.isShown() ? "  [badge]" : "")
                        + (h.arrowAltView != null && h.arrowAltView.isShown() ? "  [alt arrow]" : ""));
            }
        }
    }

    private static String footer(Button more) {
        return more.isShown() ? "shows the More button" : "shows the progress bar";
    }

    /**
     * The footer is the first list child that is a ViewGroup whose first child is a Button; the
     * run fails if no such child is attached.
     */
    private static Button footerButton() {
        for (int i = 0; i < PromotionView.listView.getChildCount(); i++) {
            View child = PromotionView.listView.getChildAt(i);
            if (child instanceof ViewGroup && ((ViewGroup) child).getChildAt(0) instanceof Button) {
                return (Button) ((ViewGroup) child).getChildAt(0);
            }
        }
        throw new AssertionError("no footer");
    }

    // The texts on screen under the view, in order.
    private static String shown(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return String.join(" | ", texts);
    }

    private static void collect(View view, List<String> texts) {
        // isShown also needs every ancestor visible, so texts inside hidden parents are left out;
        // a Button is a TextView, so its label is collected too.
        if (view instanceof TextView && view.isShown() && ((TextView) view).length() > 0) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
