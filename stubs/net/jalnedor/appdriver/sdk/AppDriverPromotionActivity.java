// Stand-in for the ad SDK's promotion activity: it hosts a PromotionView, shows it, and hands it Back.
package net.jalnedor.appdriver.sdk;

import android.app.Activity;
import android.os.Bundle;

public class AppDriverPromotionActivity extends Activity {
    private PromotionView view;

    @Override
    protected void onCreate(Bundle state) {
        super.onCreate(state);
        view = new PromotionView(this);
        setContentView(view);
        view.show();
    }

    // The list stage leaves Back to goBack, which closes this activity.
    @Override
    public void onBackPressed() {
        if (!view.handleBack()) {
            view.goBack();
        }
    }
}
