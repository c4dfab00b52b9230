/*
 * Exposes one static java.util.logging Logger, named after this class.
 */
package app.logging;

import java.util.logging.Logger;

public abstract class LoggerBase {
    public static final Logger logger = Logger.getLogger(LoggerBase.class.getName());
}
