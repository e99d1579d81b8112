package org.dalrolia.app;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.file.Files;

/**
 * Serves stubs/server, the stand-in of the centre's web service, on the host and port of the
 * dalrolia.server setting; the query string is ignored, as a plain file server does.
 */
public class DataServer {

	private static HttpServer server;

	public static synchronized void up() throws IOException {
		if (server != null)
			return;
		// The dalrolia.server property must hold a URI with host and port; URI.create throws if it
		// is absent.
		URI address = URI.create(System.getProperty("dalrolia.server"));
		// A backlog of 0 lets the system choose its default.
		server = HttpServer.create(new InetSocketAddress(address.getHost(), address.getPort()), 0);
		server.createContext("/", DataServer::serve);
		server.start();
	}

	public static synchronized void down() {
		if (server != null)
			server.stop(0);
		// Cleared in every case, so the next up() always starts a new server.
		server = null;
	}

	private static void serve(HttpExchange exchange) throws IOException {
		// The request path is resolved under stubs/server, relative to the working directory.
		File file = new File("stubs/server", exchange.getRequestURI().getPath());
		byte[] body = file.isFile() ? Files.readAllBytes(file.toPath()) : new byte[0];
		// A missing file gets 404; an empty body is sent with length -1, meaning no body, because
		// 0 would mean chunked.
		exchange.sendResponseHeaders(file.isFile() ? 200 : 404, body.length == 0 ? -1 : body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

}
