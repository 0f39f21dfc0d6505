/*
 * Stand-in for the game's native library "mod", which receives the plug-in's records over the
 * local socket <package>:<pid>. It listens on a Unix domain socket named after that address,
 * decodes each record from the bytes it gets (4-byte little-endian length, the name's bytes,
 * 4-byte little-endian value) and prints "name=value".
 */
package mod;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.StandardProtocolFamily;
import java.net.UnixDomainSocketAddress;
import java.nio.channels.Channels;
import java.nio.channels.ServerSocketChannel;
import java.nio.channels.SocketChannel;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;

public class ModLibrary {
    /** Every record received, as "name=value", in arrival order. */
    public static final BlockingQueue<String> RECORDS = new LinkedBlockingQueue<>();
    private static final List<SocketChannel> CONNECTIONS = new CopyOnWriteArrayList<>();
    private static final Path DIR;
    private static String listening;

    static {
        try {
            DIR = Files.createTempDirectory("mod");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    static UnixDomainSocketAddress address(String name) {
        return UnixDomainSocketAddress.of(DIR.resolve(name));
    }

    public static synchronized void listen(String name) throws IOException {
        if (name.equals(listening)) {
            return;
        }
        ServerSocketChannel server = ServerSocketChannel.open(StandardProtocolFamily.UNIX);
        server.bind(address(name));
        listening = name;
        start(() -> {
            try {
                while (true) {
                    SocketChannel channel = server.accept();
                    CONNECTIONS.add(channel);
                    start(() -> read(channel));
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        });
    }

    /** Closes the game's end of every connection, as when the game's side goes away. */
    public static void disconnect() throws IOException {
        for (SocketChannel channel : CONNECTIONS) {
            channel.close();
        }
        CONNECTIONS.clear();
    }

    private static void start(Runnable runnable) {
        Thread thread = new Thread(runnable, "mod");
        thread.setDaemon(true);
        thread.start();
    }

    private static void read(SocketChannel channel) {
        try (DataInputStream in = new DataInputStream(Channels.newInputStream(channel))) {
            while (true) {
                byte[] name = new byte[Integer.reverseBytes(in.readInt())];
                in.readFully(name);
                String record = new String(name) + "=" + Integer.reverseBytes(in.readInt());
                System.out.println("mod received " + record);
                RECORDS.add(record);
            }
        } catch (IOException e) {
            // the plug-in closed its end
        }
    }
}
