// Stand-in for the ad SDK's list callback: CustomListView's "more" footer asks it for more campaigns.
package net.jalnedor.appdriver.sdk;

interface Listener {
    void onLoadMore();
}
