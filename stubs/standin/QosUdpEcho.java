// A plain stand-in for the QoS UDP echo server, for tests and the example.
package standin;

import java.io.IOException;
import java.net.BindException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Sends each datagram back once to its sender, on 127.0.0.1 at the port the QoS code fixes. The
 * first byte of a datagram is its sequence number; datagrams whose number is to be dropped get no
 * reply.
 */
public class QosUdpEcho {

    public static final int PORT = 10050;

    private final Set<Integer> dropped = ConcurrentHashMap.newKeySet();
    private final AtomicInteger received = new AtomicInteger();
    private DatagramSocket socket;
    private Thread thread;

    /**
     * Binds the port, waiting up to a minute while another run still holds it.
     */
    public void start() throws IOException, InterruptedException {
        long deadline = System.currentTimeMillis() + 60000;
        while (socket == null) {
            try {
                socket = new DatagramSocket(PORT, InetAddress.getByName("127.0.0.1"));
            } catch (BindException e) {
                if (System.currentTimeMillis() > deadline) {
                    throw e;
                }
                Thread.sleep(200);
            }
        }
        final DatagramSocket server = socket;
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                byte[] buffer = new byte[65535];
                while (!server.isClosed()) {
                    DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                    try {
                        server.receive(packet);
                        received.incrementAndGet();
                        if (packet.getLength() > 0 && !dropped.contains((int) buffer[0])) {
                            server.send(new DatagramPacket(buffer, packet.getLength(), packet.getSocketAddress()));
                        }
                    } catch (IOException e) {
                        // closed by stop()
                    }
                }
            }
        });
        thread.start();
    }

    public void stop() throws InterruptedException {
        socket.close();
        thread.join();
        socket = null;
    }

    /**
     * Replaces the set of sequence numbers that get no reply.
     */
    public void drop(int... sequenceNumbers) {
        dropped.clear();
        for (int number : sequenceNumbers) {
            dropped.add(number);
        }
    }

    public int getReceivedCount() {
        return received.get();
    }
}
