// Stand-in for the ad SDK's point API that the game calls: a balance that starts at 0 and that
// costPoint spends from, never below zero.
package net.jalnedor.appdriver.sdk;

import android.content.Context;

public class AppDriverDeveloper {
    private static int balance;

    public static void costPoint(Context context, int points) {
        balance = Math.max(0, balance - points);
    }

    public static int getPoint(Context context) {
        return balance;
    }
}
