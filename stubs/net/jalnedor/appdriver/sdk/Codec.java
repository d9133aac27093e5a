// Stand-in for the ad SDK's response decoder: the stand-in server sends plain text, so the text passes
// through.
package net.jalnedor.appdriver.sdk;

class Codec {
    static String decode(String text) {
        return text;
    }
}
