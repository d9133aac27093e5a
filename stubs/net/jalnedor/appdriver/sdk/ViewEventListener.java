// Stand-in for the ad SDK's view event listener that PromotionView implements; no member of it is
// called.
package net.jalnedor.appdriver.sdk;

interface ViewEventListener {
}
