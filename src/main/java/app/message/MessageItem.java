/*
 * Describes a message entry by title and description resource ids, expandability, a target section
 * and a model.
 */
package app.message;

import app.session.model.Model;
import app.session.model.Record.RecordIdentity;

public interface MessageItem {
    int getTitle();
    int getDescriptionRes();

    boolean         isExpandable();
    RecordIdentity getSection();

    <T extends Model> T getModel();
}
