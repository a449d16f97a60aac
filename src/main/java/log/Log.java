package log;

import java.io.IOException;
import java.util.logging.FileHandler;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;

/**
 * Logs FINE messages to the file given by setLogFile. Without a log file nothing is printed.
 */
public class Log {

	private static final Logger LOGGER = Logger.getLogger("canonicalizer");
	private static FileHandler handler;

	static {
		LOGGER.setUseParentHandlers(false);
	}

	/**
	 * Joins the parts into one message.
	 */
	public static void fine(Object... parts) {
		if (!LOGGER.isLoggable(Level.FINE)) {
			return;
		}
		StringBuilder b = new StringBuilder();
		for (Object part : parts) {
			b.append(part);
		}
		LOGGER.fine(b.toString());
	}

	/**
	 * Sends the messages to logFile from now on, instead of any earlier log file.
	 */
	public static void setLogFile(String logFile) throws SecurityException, IOException {
		FileHandler newHandler = new FileHandler(logFile);
		newHandler.setFormatter(new SimpleFormatter());
		if (handler != null) {
			LOGGER.removeHandler(handler);
			handler.close();
		}
		handler = newHandler;
		LOGGER.addHandler(handler);
		LOGGER.setLevel(Level.FINE);
	}
}
