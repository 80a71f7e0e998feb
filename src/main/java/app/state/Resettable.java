/*
 * Contract for objects that can be reset by calling reset2.
 */
package app.state;

public interface Resettable {

 void reset2();

}
