/* Stand-in for the stats server behind http://stats.example:8080/androidc/collecta.php: it serves
   POST /androidc/collecta.php on port 8080 of this machine and prints each report's query, one a line.
   Run alone: java stubs/stats/StatsServer.java */
package stats;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class StatsServer {
	public static final BlockingQueue<String> reports = new LinkedBlockingQueue<String>();
	private static HttpServer server;

	public static synchronized void start() throws IOException {
		if (server != null) {
			return;
		}
		server = HttpServer.create(new InetSocketAddress(8080), 0);
		server.createContext("/androidc/collecta.php", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				if ("POST".equals(exchange.getRequestMethod())) {
					String report = exchange.getRequestURI().getQuery();
					System.out.println("stats: " + report);
					reports.add(report);
					exchange.sendResponseHeaders(200, -1);
				} else {
					exchange.sendResponseHeaders(405, -1);
				}
				exchange.close();
			}
		});
		server.start();
	}

	public static void main(String[] args) throws IOException {
		start();
	}
}
