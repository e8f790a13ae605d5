package renlavex.server;

/**
 * The entity responsible for initiating asynchronous events.
 * 
 * This is the plug-in point for the renlavex pattern. Implementations will
 * process asynchronous operationss, invoking the specified callback hooks on
 * completion of said operation.
 * 
 */
public interface AsynchronousOperationProcessor {

	/**
	 * Registers an operation to be run asynchronously.
	 * 
	 * Registered operations are subject to the implemented thread dispatching
	 * model.
	 * 
	 * @param operation
	 *            the asynchronous operation to run.
	 * @param handler
	 *            the callback hook that the operation should execute on
	 *            completion.
	 * @param dispatcher
	 *            the mechanism to asynchronously dispatch invocations of the
	 *            registered {@link CompletionHandler} for any events generated
	 *            by the operation.
	 */
	void register(AsynchronousOperation operation, CompletionHandler handler,
			CompletionDispatcher dispatcher);

}
