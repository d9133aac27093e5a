// Stand-in for the ad SDK's banner zoom-out tap listener, which replaces ZoomOutListener on the same
// control: the same listener.
package net.jalnedor.appdriver.sdk;

class ZoomOutTapListener extends ZoomOutListener {
    ZoomOutTapListener(PromotionView view) {
        super(view);
    }
}
