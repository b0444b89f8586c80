/*
 * Lazily built singleton that exposes one info-level logger as an ILogger.
 */
package testAutomation.mobile.infrastructureLayer.services;

import org.apache.logging.log4j.Logger;
import org.apache.logging.log4j.core.config.Configurator;

import testAutomation.mobile.domainLayer.contracts.ILogger;
import testAutomation.mobile.infrastructureLayer.settings.Config;

/**
 * Log4j 2, configured once from the log4jPath setting; the logger is named after projectName.
 */
public class LogService {
    private static LogService instance = null;
    private final ILogger defaultLogger;

    private LogService() {
        Config config = Config.getInstance();
        // Initializes a logging context under the project name from the configured file, then
        // takes the logger of that same name.
        Logger logger = Configurator.initialize(config.getProjectName(), config.getLog4jPath()).getLogger(config.getProjectName());
        // ILogger has one method, so this method reference implements it; only the info level is
        // reachable.
        defaultLogger = logger::info;
    }

    public static LogService GetInstance() {
        if (instance == null) {
            instance = new LogService();
        }
        return instance;
    }

    public ILogger GetDefaultLogger() {
        return defaultLogger;
    }
}
