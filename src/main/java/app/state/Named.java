/*
 * Lets an object report a name through getName.
 */
package app.state;

public interface Named {
    String getName();
}
