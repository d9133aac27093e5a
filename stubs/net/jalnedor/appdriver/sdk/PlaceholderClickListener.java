// Stand-in for the ad SDK's button listener of the loading stage. The ad service is not rebuilt, so a
// click does nothing.
package net.jalnedor.appdriver.sdk;

import android.view.View;

class PlaceholderClickListener implements View.OnClickListener {
    PlaceholderClickListener(PromotionView view) {
    }

    @Override
    public void onClick(View v) {
    }
}
