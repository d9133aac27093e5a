// Stand-in for the ad SDK's size helpers under the row adapters' name: the same class as Dimens.
package net.jalnedor.appdriver.sdk;

class UiUtil extends Dimens {
}
