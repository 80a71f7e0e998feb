/*
 * Declares no methods; Item stores one as a transient field.
 */
package app.items;

public interface ItemListener {
}
