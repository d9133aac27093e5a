// Stand-in for the ad SDK's campaign row holder: the views ListAdapterImpl builds for one row.
package net.jalnedor.appdriver.sdk;

import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

class ItemViewHolder {
    LinearLayout root, row, textColumn, arrowColumn, statusColumn;

    RelativeLayout iconBox, bottomRow;

    ImageView iconView, badgeView, arrowView, arrowAltView, statusIcon;

    TextView titleView, subtitleView, labelView, countView, detailView;

    ItemViewHolder(BaseAdapter adapter) {
    }
}
