// Stand-in for the ad SDK's view factory: plain views for PromotionView to lay out, vertical where
// PromotionView stacks children. It also records the screen width the rows are sized by.
package net.jalnedor.appdriver.sdk;

import android.app.ProgressDialog;
import android.content.Context;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * Each factory returns a new Android view on the stored context with no size, id, text, image or
 * listener set, so PromotionView must set all of these; only the layouts built through vertical()
 * get an orientation. The screen width is written once, in pixels from the display metrics, when
 * the builder is constructed, so row sizing needs a ViewBuilder made first.
 */
class ViewBuilder {
    private final Context context;

    ViewBuilder(Context context) {
        this.context = context;
        AppConfig.screenWidth = context.getResources().getDisplayMetrics().widthPixels;
    }

    private LinearLayout vertical() {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        return layout;
    }

    ProgressDialog createProgressDialog() {
        return new ProgressDialog(context);
    }

    LinearLayout createTopBar() {
        return new LinearLayout(context);
    }

    RelativeLayout createBackButtonArea() {
        return new RelativeLayout(context);
    }

    ImageButton createBackButton() {
        return new ImageButton(context);
    }

    RelativeLayout createTitleArea() {
        return new RelativeLayout(context);
    }

    TextView createTitleView() {
        return new TextView(context);
    }

    RelativeLayout createRightArea() {
        return new RelativeLayout(context);
    }

    LinearLayout createStatusArea() {
        return vertical();
    }

    RelativeLayout createStatusTopRow() {
        return new RelativeLayout(context);
    }

    RelativeLayout createStatusBottomRow() {
        return new RelativeLayout(context);
    }

    TextView createSubtitleText() {
        return new TextView(context);
    }

    TextView createStatusText() {
        return new TextView(context);
    }

    ImageView createCloseIcon() {
        return new ImageView(context);
    }

    ScrollView createScrollPanel() {
        return new ScrollView(context);
    }

    LinearLayout createContentPanel() {
        return vertical();
    }

    ImageView createLeftTab() {
        return new ImageView(context);
    }

    ImageView createRightTab() {
        return new ImageView(context);
    }

    LinearLayout createBottomLayout() {
        return vertical();
    }

    LinearLayout createTabBar() {
        return new LinearLayout(context);
    }

    CustomListView createListView() {
        return new CustomListView(context);
    }

    LinearLayout createDetailPanel() {
        return vertical();
    }

    RelativeLayout createIconArea() {
        return new RelativeLayout(context);
    }

    ImageView createDetailIcon() {
        return new ImageView(context);
    }

    LinearLayout createActionBar() {
        return new LinearLayout(context);
    }

    RelativeLayout createDetailTitleArea() {
        return new RelativeLayout(context);
    }

    TextView createDetailTitle() {
        return new TextView(context);
    }

    RelativeLayout createDetailStatusArea() {
        return new RelativeLayout(context);
    }

    LinearLayout createDetailStatusRow() {
        return new LinearLayout(context);
    }

    RelativeLayout createButtonArea() {
        return new RelativeLayout(context);
    }

    ImageView createDetailButton() {
        return new ImageView(context);
    }

    TextView createDetailSubtitle() {
        return new TextView(context);
    }

    RelativeLayout createContentArea() {
        return new RelativeLayout(context);
    }

    TextView createDetailExtra() {
        return new TextView(context);
    }

    TextView createDetailBody() {
        return new TextView(context);
    }

    ImageView createDetailArrow() {
        return new ImageView(context);
    }

    RelativeLayout createActionPanel() {
        return new RelativeLayout(context);
    }

    Button createActionButton() {
        return new Button(context);
    }

    TextView createActionLabel() {
        return new TextView(context);
    }

    RelativeLayout createHeaderPanel() {
        return new RelativeLayout(context);
    }

    TextView createHeaderText() {
        return new TextView(context);
    }

    TextView createBodyText() {
        return new TextView(context);
    }

    RelativeLayout createBodyCard() {
        return new RelativeLayout(context);
    }

    RelativeLayout createInfoPanel() {
        return new RelativeLayout(context);
    }

    TextView createInfoText() {
        return new TextView(context);
    }

    LinearLayout createFooterPanel() {
        return vertical();
    }

    TextView createFooterText() {
        return new TextView(context);
    }

    ImageView createBannerImage() {
        return new ImageView(context);
    }

    RelativeLayout createControlsPanel() {
        return new RelativeLayout(context);
    }

    ImageView createZoomButton() {
        return new ImageView(context);
    }

    ProgressBar createProgressView() {
        return new ProgressBar(context);
    }
}
