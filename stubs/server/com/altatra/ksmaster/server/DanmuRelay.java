/*
 * Stands in for the app's danmu server, the WebSocket endpoint websocket.DanmuManager connects
 * to (RFC 6455, text frames). Each danmu a client sends, {"entityId" or "videoInfoId": ...,
 * "body": text}, goes out as its body text to every connected client, the sender included: the
 * player screens show a danmu only when it comes back from the server.
 */
package com.altatra.ksmaster.server;

import com.alibaba.fastjson.JSON;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

class DanmuRelay {
    private static final String GUID = "258EAFA5-E914-47DA-95CA-C5AB0DC85B11";

    private final ServerSocket serverSocket;
    private final List<Socket> clients = new CopyOnWriteArrayList<>();

    private DanmuRelay() throws IOException {
        serverSocket = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
    }

    static DanmuRelay start() {
        try {
            DanmuRelay relay = new DanmuRelay();
            daemon(relay::accept);
            return relay;
        } catch (IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    String url() {
        return "ws://127.0.0.1:" + serverSocket.getLocalPort() + "/danmu";
    }

    void stop() {
        try {
            serverSocket.close();
        } catch (IOException ignored) {
        }
        for (Socket client : clients) {
            close(client);
        }
    }

    private static void daemon(Runnable work) {
        Thread thread = new Thread(work, "danmu-relay");
        thread.setDaemon(true);
        thread.start();
    }

    private void accept() {
        while (!serverSocket.isClosed()) {
            try {
                Socket socket = serverSocket.accept();
                daemon(() -> serve(socket));
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket socket) {
        try {
            DataInputStream in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
            String key = null;
            for (String line = readLine(in); !line.isEmpty(); line = readLine(in)) {
                // Only Sec-WebSocket-Key is read, and a request without it is closed with no
                // reply. The request line, Upgrade and Sec-WebSocket-Version go unchecked, whereas
                // RFC 6455 has a server answer a bad handshake with an HTTP error.
                if (line.toLowerCase(Locale.ROOT).startsWith("sec-websocket-key:")) {
                    key = line.substring(line.indexOf(':') + 1).trim();
                }
            }
            if (key == null) {
                return;
            }
            String accept = Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-1")
                    .digest((key + GUID).getBytes(StandardCharsets.US_ASCII)));
            write(socket, ("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\n"
                    + "Sec-WebSocket-Accept: " + accept + "\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
            clients.add(socket);
            while (true) {
                int head = in.readUnsignedByte();
                int lengthByte = in.readUnsignedByte();
                long length = lengthByte & 0x7F;
                if (length == 126) {
                    length = in.readUnsignedShort();
                } else if (length == 127) {
                    length = in.readLong();
                }
                byte[] mask = new byte[4];
                // An unmasked client frame is accepted: the all-zero mask leaves its payload
                // unchanged. RFC 6455 has the server close the connection on such a frame.
                if ((lengthByte & 0x80) != 0) {
                    in.readFully(mask);
                }
                byte[] payload = new byte[(int) length];
                in.readFully(payload);
                for (int i = 0; i < payload.length; i++) {
                    payload[i] ^= mask[i % 4];
                }
                // Only text and close are acted on; ping and continuation frames are read and
                // dropped. No pong answers a ping and no close frame answers a close, though RFC
                // 6455 requires both.
                int opcode = head & 0x0F;
                if (opcode == 0x8) {
                    break;
                } else if (opcode == 0x1) {
                    String body = JSON.parseObject(new String(payload, StandardCharsets.UTF_8)).getString("body");
                    if (body != null) {
                        broadcast(body);
                    }
                }
            }
        } catch (IOException | NoSuchAlgorithmException | RuntimeException e) {
            // the client went away or sent something that is no danmu: drop it
        } finally {
            clients.remove(socket);
            close(socket);
        }
    }

    /** A server frame: FIN set, unmasked. */
    private void broadcast(String text) {
        byte[] payload = text.getBytes(StandardCharsets.UTF_8);
        ByteArrayOutputStream frame = new ByteArrayOutputStream();
        frame.write(0x81);
        if (payload.length < 126) {
            frame.write(payload.length);
        } else {
            frame.write(126);
            frame.write(payload.length >> 8);
            frame.write(payload.length);
        }
        frame.write(payload, 0, payload.length);
        for (Socket client : clients) {
            try {
                write(client, frame.toByteArray());
            } catch (IOException e) {
                clients.remove(client);
                close(client);
            }
        }
    }

    private static void write(Socket socket, byte[] bytes) throws IOException {
        synchronized (socket) {
            OutputStream out = socket.getOutputStream();
            out.write(bytes);
            out.flush();
        }
    }

    private static String readLine(DataInputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int c = in.read(); c != '\n'; c = in.read()) {
            if (c == -1) {
                throw new IOException("connection closed");
            }
            if (c != '\r') {
                line.write(c);
            }
        }
        return new String(line.toByteArray(), StandardCharsets.UTF_8);
    }

    private static void close(Socket socket) {
        try {
            socket.close();
        } catch (IOException ignored) {
        }
    }
}
