// Stand-in for the ad SDK's action button listener of the detail stage (install or open the
// advertised app). The ad service is not rebuilt, so a click does nothing.
package net.jalnedor.appdriver.sdk;

import android.view.View;

class ActionClickListener implements View.OnClickListener {
    ActionClickListener(PromotionView view) {
    }

    @Override
    public void onClick(View v) {
    }
}
