// Stand-in for the ad SDK's web panel of the notice stage: a plain WebView.
package net.jalnedor.appdriver.sdk;

import android.content.Context;
import android.webkit.WebView;

class LoadingPanel extends WebView {
    LoadingPanel(Context context) {
        super(context);
    }
}
