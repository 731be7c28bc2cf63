/*
 * Declares an empty class with no fields, constructors or methods.
 */
package app.login.callbacks;

public class LoginSession {
}
