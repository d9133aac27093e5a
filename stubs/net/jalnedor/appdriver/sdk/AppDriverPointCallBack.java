// Stand-in for the ad SDK's point callback that a host may hand to PromotionView; no member of it is
// called.
package net.jalnedor.appdriver.sdk;

interface AppDriverPointCallBack {
}
