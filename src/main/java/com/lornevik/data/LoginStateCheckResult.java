package com.lornevik.data;

/**
 * Payload of DataNotifier event 774, the answer to a login-state check (event 772).
 */
public class LoginStateCheckResult {
    /** The check reached the server and got an answer. */
    public boolean requestSucceed;
    /** The account has since been signed in on another device. */
    public boolean otherPlaceLogin;

    public LoginStateCheckResult(boolean requestSucceed, boolean otherPlaceLogin) {
        this.requestSucceed = requestSucceed;
        this.otherPlaceLogin = otherPlaceLogin;
    }

    @Override
    public String toString() {
        return "LoginStateCheckResult{requestSucceed=" + requestSucceed + ", otherPlaceLogin=" + otherPlaceLogin + '}';
    }
}
