/*
 * Base for data carrying a version number and a full-snapshot flag.
 */
package app.client.impl;

public abstract class Versioned {

    public long version;

    public boolean fullSnapshot;

}
