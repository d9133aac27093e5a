// Stand-in for the ad SDK's top-bar back button listener: one step back, as the Back key.
package net.jalnedor.appdriver.sdk;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    private final PromotionView view;

    BackClickListener(PromotionView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.goBack();
    }
}
