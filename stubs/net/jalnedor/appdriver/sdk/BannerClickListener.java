// Stand-in for the ad SDK's banner image listener. The ad service is not rebuilt, so a click does
// nothing.
package net.jalnedor.appdriver.sdk;

import android.view.View;

class BannerClickListener implements View.OnClickListener {
    BannerClickListener(PromotionView view) {
    }

    @Override
    public void onClick(View v) {
    }
}
