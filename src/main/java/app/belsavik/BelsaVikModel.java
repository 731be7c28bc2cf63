/*
 * An empty model class with no fields or methods.
 */
package app.belsavik;

public class BelsaVikModel {
}
