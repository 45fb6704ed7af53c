/*
 * Speaks WebSocket over a plain Socket. connect starts a reader thread that dials, sends the
 * upgrade request, requires a 101 reply, and then loops reading frames. The socket and connected
 * fields, changed under the instance lock, mark which socket is current, so a thread whose socket
 * was replaced or dropped neither changes state nor reports. Outgoing frames are built by
 * writeFrame, and results reach the callback only through mainHandler.
 */
package com.altatra.ksmaster.websocket;

import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.util.Log;

import com.altatra.ksmaster.callback.ResultCallback;

import org.greenrobot.eventbus.EventBus;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URI;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The live danmu connection shared by the player screens: one WebSocket (RFC 6455, text frames)
 * to the danmu server. SuperVideoPlayer connects it when the user turns danmu on. Once the socket
 * is open a Map is posted on EventBus, on which the open screen installs its ResultCallback; each
 * message the server pushes is handed to that callback on the main thread. Sending and closing
 * run on a writer thread, reading on the socket's own thread.
 */
public class DanmuManager {

    /**
     * The danmu server's WebSocket address; runs and tests point it at the stand-in server.
     */
    public static String serverUrl = "ws://im.chat.example/danmu";

    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private static DanmuManager instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * A single thread, so frames handed to it are written in submission order; a close frame
     * queued by disconnect follows any text sent before it.
     */
    private final ExecutorService writer = Executors.newSingleThreadExecutor();
    private final Random random = new Random();
    private volatile Socket socket;
    private volatile boolean connected = false;
    /**
     * Read on the main thread when each delivery runs, so whichever callback is set at that moment
     * receives it; a null callback drops the message.
     */
    private ResultCallback callback;

    public static synchronized DanmuManager getInstance() {
        if (instance == null) {
            instance = new DanmuManager();
        }
        return instance;
    }

    public boolean isConnected() {
        return connected;
    }

    public void setCallback(ResultCallback callback) {
        this.callback = callback;
    }

    public synchronized void connect() {
        // A non-null socket means a connection is opening or open, so a repeated call does
        // nothing.
        if (socket != null) {
            return;
        }
        final Socket newSocket = new Socket();
        // Stored before the thread starts, so a disconnect that arrives during the handshake finds
        // and closes this socket.
        socket = newSocket;
        new Thread(new Runnable() {
            @Override
            public void run() {
                listen(newSocket, URI.create(serverUrl));
            }
        }, "danmu").start();
    }

    public synchronized void disconnect() {
        // State is cleared under the lock first, so when closing makes the reader throw, fail sees
        // a different socket and stays silent.
        final Socket oldSocket = socket;
        socket = null;
        connected = false;
        if (oldSocket == null) {
            return;
        }
        writer.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    writeFrame(oldSocket, 0x8, new byte[0]);
                } catch (IOException e) {
                    Log.v("danmu", "close: " + e.getMessage());
                }
                closeQuietly(oldSocket);
            }
        });
    }

    public void send(String text) {
        final Socket current = socket;
        // Text sent before the handshake completes, or after the socket ends, is dropped without
        // notice.
        if (!connected || current == null) {
            return;
        }
        final byte[] payload = text.getBytes(UTF_8);
        writer.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    writeFrame(current, 0x1, payload);
                } catch (IOException e) {
                    fail(current, e);
                }
            }
        });
    }

    private void listen(Socket current, URI uri) {
        try {
            int port = uri.getPort() == -1 ? 80 : uri.getPort();
            current.connect(new InetSocketAddress(uri.getHost(), port), 10000);
            byte[] keyBytes = new byte[16];
            random.nextBytes(keyBytes);
            String handshake = "GET " + uri.getRawPath() + " HTTP/1.1\r\n"
                    + "Host: " + uri.getHost() + ":" + port + "\r\n"
                    + "Upgrade: websocket\r\n"
                    + "Connection: Upgrade\r\n"
                    + "Sec-WebSocket-Key: " + Base64.encodeToString(keyBytes, Base64.NO_WRAP) + "\r\n"
                    + "Sec-WebSocket-Version: 13\r\n\r\n";
            OutputStream out = current.getOutputStream();
            out.write(handshake.getBytes(UTF_8));
            out.flush();
            DataInputStream in = new DataInputStream(new BufferedInputStream(current.getInputStream()));
            String status = readLine(in);
            // Any other status, such as 200 or 403, means the server did not upgrade the
            // connection.
            if (!status.startsWith("HTTP/1.1 101")) {
                throw new IOException("handshake refused: " + status);
            }
            while (readLine(in).length() > 0) {
                // the reply's headers
            }
            synchronized (this) {
                // If disconnect ran during the handshake, this socket is no longer current, so the
                // thread quits without announcing an open connection.
                if (socket != current) {
                    return;
                }
                connected = true;
            }
            Map<String, String> opened = new HashMap<>();
            opened.put("status", "open");
            EventBus.getDefault().post(opened);

            while (true) {
                int head = in.readUnsignedByte();
                int lengthByte = in.readUnsignedByte();
                // The low seven bits give the length. 126 means a 16-bit length follows and 127
                // means a 64-bit one; so after a second byte of 0x7E, two length bytes follow, for
                // example 0x01 0x2C for 300.
                long length = lengthByte & 0x7F;
                if (length == 126) {
                    length = in.readUnsignedShort();
                } else if (length == 127) {
                    length = in.readLong();
                }
                // Java zero-fills new arrays, so for an unmasked frame the XOR loop leaves every
                // byte unchanged.
                byte[] mask = new byte[4];
                if ((lengthByte & 0x80) != 0) {
                    in.readFully(mask);
                }
                byte[] payload = new byte[(int) length];
                in.readFully(payload);
                for (int i = 0; i < payload.length; i++) {
                    payload[i] ^= mask[i % 4];
                }
                // The low four bits of the first byte give the opcode; for example, 0x81 gives 1,
                // a text frame. Frames with any other opcode are read in full and then ignored.
                int opcode = head & 0x0F;
                if (opcode == 0x8) {
                    break;
                } else if (opcode == 0x9) {
                    // A ping is answered from this thread with a pong carrying the same payload;
                    // writeFrame's lock on the socket keeps it from mixing with frames from the
                    // writer thread.
                    writeFrame(current, 0xA, payload);
                } else if (opcode == 0x1) {
                    deliver(new String(payload, UTF_8));
                }
            }
            // Reached only after a close frame; the connection is then ended and reported like an
            // error.
            fail(current, new IOException("closed by server"));
        } catch (IOException e) {
            fail(current, e);
        }
    }

    private void deliver(final String message) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onSuccess(message);
                }
            }
        });
    }

    /**
     * Ends the given socket; the callback hears of it only when that socket is still the current
     * one (not after disconnect).
     */
    private void fail(Socket current, final IOException e) {
        // Closing happens before the check, so even a stale socket is always released.
        closeQuietly(current);
        synchronized (this) {
            if (socket != current) {
                return;
            }
            socket = null;
            connected = false;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    // String.valueOf turns a null message into the text "null" rather than passing
                    // null on.
                    callback.onFailure(String.valueOf(e.getMessage()));
                }
            }
        });
    }

    /**
     * A client frame: FIN set, the payload masked with a random key, as RFC 6455 requires.
     */
    private void writeFrame(Socket current, int opcode, byte[] payload) throws IOException {
        ByteArrayOutputStream frame = new ByteArrayOutputStream();
        frame.write(0x80 | opcode);
        if (payload.length < 126) {
            // Every length byte carries the mask bit 0x80; a 5-byte payload gives 0x85, and a
            // 300-byte one gives 0xFE followed by 0x01 0x2C.
            frame.write(0x80 | payload.length);
        } else if (payload.length < 65536) {
            frame.write(0x80 | 126);
            frame.write(payload.length >> 8);
            frame.write(payload.length);
        } else {
            frame.write(0x80 | 127);
            for (int shift = 56; shift >= 0; shift -= 8) {
                frame.write((int) ((long) payload.length >> shift));
            }
        }
        byte[] mask = new byte[4];
        random.nextBytes(mask);
        frame.write(mask);
        for (int i = 0; i < payload.length; i++) {
            frame.write(payload[i] ^ mask[i % 4]);
        }
        // The whole frame is built first and written in one call under the socket's lock, so
        // frames from the writer and reader threads never interleave.
        OutputStream out = current.getOutputStream();
        synchronized (current) {
            out.write(frame.toByteArray());
            out.flush();
        }
    }

    private static String readLine(DataInputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int c;
        // Reads byte by byte and drops carriage returns, so both CRLF and a bare LF end a line;
        // end of stream before a newline throws.
        while ((c = in.read()) != '\n') {
            if (c == -1) {
                throw new IOException("connection closed");
            }
            if (c != '\r') {
                line.write(c);
            }
        }
        return new String(line.toByteArray(), UTF_8);
    }

    private static void closeQuietly(Socket current) {
        try {
            current.close();
        } catch (IOException e) {
            Log.v("danmu", "close: " + e.getMessage());
        }
    }
}
