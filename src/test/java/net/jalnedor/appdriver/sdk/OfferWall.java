/*
 * Seeds AdRequest's static list table with a test's campaign lines, starts
 * AppDriverPromotionActivity through Robolectric and returns its PromotionView once it shows the
 * list stage. The activity stays in a static field for later Back presses, and titles and shown
 * read what open left on screen, so open comes first.
 */
package net.jalnedor.appdriver.sdk;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

/** Opens the offer wall on the campaigns a test hands the stand-in server, and reads what it shows. */
final class OfferWall {
    static AppDriverPromotionActivity activity;

    static PromotionView open(List<String> primary, List<String> secondary) throws InterruptedException {
        // The table is static, so lines from an earlier test would otherwise still be served.
        AdRequest.lists.clear();
        AdRequest.lists.put("l", primary);
        AdRequest.lists.put("ls", secondary);
        activity = Robolectric.buildActivity(AppDriverPromotionActivity.class).setup().get();
        PromotionView view = (PromotionView) ((ViewGroup) activity.findViewById(android.R.id.content))
                .getChildAt(0);
        // Lists load on DataLoadTask's own thread and the stage changes by a handler message, so
        // setup returns before the list stage is set.
        await(() -> view.viewStage == PromotionView.STAGE_LIST);
        return view;
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        // Up to 1000 rounds of one main-looper idle and a 10 ms sleep, about ten seconds, before
        // the assert fails the test.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        ShadowLooper.idleMainLooper();
        assertTrue(done.getAsBoolean());
    }

    static List<String> titles() {
        List<String> titles = new ArrayList<>();
        // Only rows laid out as children are read, and a child whose tag is not an ItemViewHolder
        // adds no title.
        for (int i = 0; i < PromotionView.listView.getChildCount(); i++) {
            Object holder = PromotionView.listView.getChildAt(i).getTag();
            if (holder instanceof ItemViewHolder) {
                titles.add(((ItemViewHolder) holder).titleView.getText().toString());
            }
        }
        return titles;
    }

    /** The texts on screen under the view, in order. */
    static List<String> shown(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView && view.isShown() && ((TextView) view).length() > 0) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(shown(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
