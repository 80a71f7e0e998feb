/*
 * Serves as a self-typed base for entities and adds nothing to BaseModel.
 */
package app.client.impl;

public abstract class Entity<T extends Entity<T>> extends BaseModel<T> {
}
