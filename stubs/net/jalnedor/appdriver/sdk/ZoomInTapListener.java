// Stand-in for the ad SDK's banner zoom-in tap listener, which replaces ZoomInListener on the same
// control: the same listener.
package net.jalnedor.appdriver.sdk;

class ZoomInTapListener extends ZoomInListener {
    ZoomInTapListener(PromotionView view) {
        super(view);
    }
}
