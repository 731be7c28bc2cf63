/*
 * An empty public class with no fields, constructors or methods declared.
 */
package app.task.center;

public class EmptyHolder {
}
