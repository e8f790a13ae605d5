/*
 * Sends one completion result back to a client over its socket. setData stores the result, and
 * handleEvent writes the result's string form and then the end-of-message token, flushes, and
 * closes the socket. While no data is set, handleEvent only logs, so setData must be called first.
 */
package renlavex.server;

import java.io.IOException;
import java.io.PrintWriter;
import java.net.Socket;
import java.util.logging.Level;
import java.util.logging.Logger;

import renlavex.mock.protocol.MockProtocol;

/**
 * Packages a callback to send data via the supplied client socket.
 *
 */
public class SimpleCompletionHandler implements CompletionHandler {

    private Object data;
    private PrintWriter out;
    private Socket socket;
    private Logger logger = Logger.getLogger(SimpleCompletionHandler.class.getName());

    public SimpleCompletionHandler(Socket socket) throws IOException {
        this.socket = socket;
        // The writer is created without auto-flush, so nothing reaches the client until the flush
        // after the token.
        out = new PrintWriter(socket.getOutputStream());
    }

    public void handleEvent() {

        if (data == null) {

            logger.info("Nothing to handle yet.");

        } else {

            logger.info("[" + Thread.currentThread().getName() + "] "
                    + "Sending data.");

            logger.info(Thread.currentThread().getName());
            out.println(data.toString());
            logger.info("[" + Thread.currentThread().getName() + "] "
                    + "Sending EOM Token: " + MockProtocol.EOM);
            
            // This token is the line that tells the client the reply is complete.
            out.println(MockProtocol.EOM);
            out.flush();

            try {
                socket.close();
            } catch (IOException ex) {
                logger.log(Level.SEVERE, null, ex);
            }
        }
    }

    public void setData(Object data) {
        logger.info("[" + Thread.currentThread().getName() + "] "
                + "Received data of length: " + (data == null ? 0 : data.toString().length()));
        this.data = data;
    }
}
