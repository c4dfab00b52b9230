/*
 * Abstract subclass of BaseResultLoader that adds no members of its own.
 */
package app.db.form;

import app.nfc.commands.BaseResultLoader;

public abstract class ComponentBase extends BaseResultLoader {
}
