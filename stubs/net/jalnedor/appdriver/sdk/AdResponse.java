// Stand-in for the ad SDK's parsed server answer: whether the server accepted the request.
package net.jalnedor.appdriver.sdk;

class AdResponse {
    private final boolean successful;

    AdResponse(boolean successful) {
        this.successful = successful;
    }

    boolean isSuccessful() {
        return successful;
    }
}
