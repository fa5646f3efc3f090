/*
 * Stand-in for the themes' content server, which can't be had: a static file server over the
 * sample data in stubs/content (the list at <strings_ip_folder>/info.json and each theme's
 * folder). It answers 404 for what it doesn't hold.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class ContentServer {

	public static final File CONTENT = new File("stubs/content");

	/** Serves stubs/content on host:port, the form of the app's strings_ip. */
	public static HttpServer start(String hostPort) throws IOException {
		int colon = hostPort.lastIndexOf(':');
		HttpServer server = HttpServer.create(
				new InetSocketAddress(hostPort.substring(0, colon), Integer.parseInt(hostPort.substring(colon + 1))), 0);
		server.createContext("/", ContentServer::serve);
		server.start();
		return server;
	}

	private static void serve(HttpExchange exchange) throws IOException {
		File root = CONTENT.getCanonicalFile();
		File file = new File(root, exchange.getRequestURI().getPath()).getCanonicalFile();
		boolean held = file.isFile() && file.getPath().startsWith(root.getPath() + File.separator);
		byte[] body = held ? Files.readAllBytes(file.toPath()) : "not found".getBytes("UTF-8");
		exchange.sendResponseHeaders(held ? 200 : 404, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
