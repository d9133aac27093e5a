// Stand-in for the ad SDK's UI texts. Messages is this table under the row adapters' name.
package net.jalnedor.appdriver.sdk;

/**
 * Each method returns a fixed English string; none reads resources or the device locale.
 */
class Strings {
    static CharSequence titleText() {
        return "Free points";
    }

    static CharSequence noItemText() {
        return "No offers";
    }

    static CharSequence primaryActionText() {
        return "Install";
    }

    static CharSequence secondaryActionText() {
        return "Open";
    }

    static CharSequence specialSubtitleText() {
        return "Web offer";
    }

    static CharSequence headerText() {
        return "How to earn";
    }

    static CharSequence infoText() {
        return "Points arrive once the advertiser confirms.";
    }

    static CharSequence subtitleText() {
        return "Your points";
    }

    static CharSequence getEmptyText() {
        return "No points";
    }

    static CharSequence getAltText() {
        return "Checking";
    }

    static CharSequence getHeaderText() {
        return "pt";
    }

    static CharSequence getMoreText() {
        return "More";
    }
}
