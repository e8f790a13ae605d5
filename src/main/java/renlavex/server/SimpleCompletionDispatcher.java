package renlavex.server;

import java.util.logging.Logger;

/**
 * Dispatches a completion event straight to its {@link CompletionHandler}, on
 * the worker thread that calls it.
 * 
 */
public class SimpleCompletionDispatcher implements CompletionDispatcher {

	private static Logger logger = Logger
			.getLogger(SimpleCompletionDispatcher.class.getName());

	public void dispatch(Object event, CompletionHandler handler) {

		logger.info("[" + Thread.currentThread().getName() + "] "
				+ "Dispatching completion event.");

		// A null event has no data to hand on; the handler is still called.
		if (event != null) {
			handler.setData(event);
		}
		handler.handleEvent();
	}

}
