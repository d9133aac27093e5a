// Stand-in for the ad SDK's parser of the server's answer to an acceptance request.
package net.jalnedor.appdriver.sdk;

class ResponseFactory {
    static AdResponse parse(String text) {
        return new AdResponse(text.trim().equals("1"));
    }
}
