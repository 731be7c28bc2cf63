/*
 * Holds one description string; its toString labels it LgpResponse rather than the class name.
 */
package com.lornevik.net.response;

public class LgpRuleResponse {
    public String description;

    @Override
    public String toString() {
        return "LgpResponse{" +
                "description='" + description + '\'' +
                '}';
    }
}
