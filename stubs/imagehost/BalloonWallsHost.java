/*
 * Stand-in for the image host www.balloon-walls.example, which this machine can't reach. The JVM
 * reaches it as its HTTPS proxy (https.proxyHost/https.proxyPort): it answers CONNECT, speaks TLS
 * as www.balloon-walls.example with the certificate in stubs/balloon-walls.p12, and serves
 * GET /balloon/<file> from a folder (404 when the file isn't there). JDK only.
 *
 * On its own: java stubs/imagehost/BalloonWallsHost.java <port> <folder>
 */
package imagehost;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

public final class BalloonWallsHost implements Runnable {
    private final ServerSocket server;
    private final File folder;
    private final SSLSocketFactory tls;

    public BalloonWallsHost(int port, File folder, File keystore, String password)
            throws IOException, GeneralSecurityException {
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keystore)) {
            keys.load(in, password.toCharArray());
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, password.toCharArray());
        // The default provider's TLS: under Robolectric that is Conscrypt, and forcing SunJSSE
        // would break TLS for the rest of the JVM.
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keyManagers.getKeyManagers(), null, null);
        tls = context.getSocketFactory();
        server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        this.folder = folder;
    }

    public static void main(String[] args) throws Exception {
        BalloonWallsHost host = new BalloonWallsHost(Integer.parseInt(args[0]), new File(args[1]),
                new File("stubs/balloon-walls.p12"), "balloon");
        System.out.println("www.balloon-walls.example as HTTPS proxy on localhost:" + host.getPort());
        host.run();
    }

    public int getPort() {
        return server.getLocalPort();
    }

    /** Serves in a daemon thread until close. */
    public void start() {
        Thread thread = new Thread(this, "balloon-walls");
        thread.setDaemon(true);
        thread.start();
    }

    public void close() throws IOException {
        server.close();
    }

    @Override
    public void run() {
        while (!server.isClosed()) {
            try {
                Socket socket = server.accept();
                new Thread(() -> serve(socket)).start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket socket) {
        try (Socket plain = socket) {
            OutputStream out = plain.getOutputStream();
            if (!requestLine(plain.getInputStream()).startsWith("CONNECT ")) {
                out.write("HTTP/1.1 405 Method Not Allowed\r\nContent-Length: 0\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                return;
            }
            out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
            out.flush();
            // Conscrypt doesn't support createSocket(Socket, InputStream, boolean).
            try (SSLSocket secure = (SSLSocket) tls.createSocket(plain, null, plain.getPort(), true)) {
                secure.setUseClientMode(false);
                String[] request = requestLine(secure.getInputStream()).split(" ");
                File file = request.length > 1 && request[1].startsWith("/balloon/")
                        ? new File(folder, request[1].substring("/balloon/".length())) : null;
                byte[] body = file != null && file.isFile() ? Files.readAllBytes(file.toPath()) : null;
                String head = body == null
                        ? "HTTP/1.1 404 Not Found\r\nContent-Length: 0\r\n"
                        : "HTTP/1.1 200 OK\r\nContent-Type: image/jpeg\r\nContent-Length: " + body.length + "\r\n";
                OutputStream secureOut = secure.getOutputStream();
                secureOut.write((head + "Connection: close\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
                if (body != null) {
                    secureOut.write(body);
                }
                secureOut.flush();
            }
        } catch (IOException e) {
            // The client went away; nothing to answer.
        }
    }

    /** Reads a request's head and returns its first line. */
    private static String requestLine(InputStream in) throws IOException {
        ByteArrayOutputStream head = new ByteArrayOutputStream();
        int matched = 0;
        for (int b; matched < 4 && (b = in.read()) != -1; ) {
            head.write(b);
            matched = (b == (matched % 2 == 0 ? '\r' : '\n')) ? matched + 1 : (b == '\r' ? 1 : 0);
        }
        String text = head.toString(StandardCharsets.US_ASCII);
        int end = text.indexOf("\r\n");
        return end < 0 ? text : text.substring(0, end);
    }
}
