package renlavex.server;

import java.util.logging.Logger;

/**
 * This simple implementation of the {@link AsynchronousOperationProcessor} mocks
 * async behavior using new threads.
 * 
 * Completion events are not injected onto work queues. Rather, each
 * operation runs on its own thread and the result is handed to the supplied
 * {@link CompletionDispatcher}, which handles the corresponding
 * {@link CompletionHandler} for the completion event.
 * 
 */
public class MockAsynchronousOperationProcessor implements
		AsynchronousOperationProcessor {

	private static Logger logger = Logger
			.getLogger(MockAsynchronousOperationProcessor.class.getName());

	public void register(AsynchronousOperation operation,
			CompletionHandler handler, CompletionDispatcher dispatcher) {

		logger.info("[" + Thread.currentThread().getName() + "] "
				+ "New operation requested. Will mock asynchronous operation "
				+ "with via thread.");

		// Each operation gets its own new thread, with no pool or limit. register returns without
		// waiting for the result.
		Thread t = new Thread(new Worker(operation, handler, dispatcher));
		t.start();

		logger.info("[" + Thread.currentThread().getName() + "] "
				+ "Thread started: " + t.getName());

	}

	class Worker implements Runnable {

		private AsynchronousOperation operation;
		private CompletionHandler handler;
		private CompletionDispatcher dispatcher; // Determines propagate behavior

		public Worker(AsynchronousOperation operation,
				CompletionHandler handler, CompletionDispatcher dispatcher) {
			this.operation = operation;
			this.handler = handler;
			this.dispatcher = dispatcher;
		}

		public void run() {

			logger.info("[" + Thread.currentThread().getName() + "] "
					+ "Executing mock async operation...");

			// If execute throws, the thread ends and nothing is dispatched.
			operation.execute();
			// The result is read after execute returns, so it is the finished value.
			dispatcher.dispatch(operation.getResult(), handler);
		}

	}

}
