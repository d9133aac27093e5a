// Stand-in for the ad SDK's row texts under the adapters' name: the same table as Strings.
package net.jalnedor.appdriver.sdk;

class Messages extends Strings {
}
