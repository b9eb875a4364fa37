package msf;

import java.util.Arrays;

/**
 * The HTTP server MSFServer stands on: com.nanohttpd 2.1.1's, bound to 127.0.0.1, with the port it
 * was made for in myPort.
 */
public abstract class NanoHTTPD extends fi.iki.elonen.NanoHTTPD {
	protected final int myPort;

	public NanoHTTPD(int port) {
		super("127.0.0.1", port);
		this.myPort = port;
	}

	/** nanohttpd 2.1.1 keeps one header map per connection: a request's headers are dropped once it is answered. */
	@Override
	public Response serve(IHTTPSession session) {
		try {
			return super.serve(session);
		} finally {
			session.getHeaders().keySet().retainAll(Arrays.asList("remote-addr", "http-client-ip"));
		}
	}
}
