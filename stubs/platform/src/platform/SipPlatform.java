/*
 * Stand-in for the platform's SIP server and its talk media receiver (GB28181-style), for local runs and tests. Plain
 * UDP/TCP sockets on 127.0.0.1. It registers the talk terminals of the data file ("terminals": deviceNum, devicePsw;
 * a terminal with "isEnabled": 0 is refused) with an MD5 digest challenge in the realm of "media".sipServerDomain,
 * answers their MESSAGE (keepalive) and BYE, and on a talk start INVITEs the terminal with an SDP that gives its own
 * media port (TCP/RTP/AVP, PCMA, y= SSRC), then counts the RTP packets (RFC 4571 framing) that arrive there.
 * It binds "media".sipServerPort (0: a free port) and writes the bound address and port back into "media", which
 * the web API hands out as the terminal's SIP server.
 */
package platform;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.DataInputStream;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class SipPlatform {

    /** A talk: the INVITE's dialog and the media port the terminal streams to. */
    static final class Call {
        String terminal;
        String callId;
        String fromTag;
        String uri;
        String to;
        long ssrc;
        SocketAddress phone;
        ServerSocket media;
        Socket stream;
    }

    private final JsonObject data;
    private final DatagramSocket socket;
    private final String host;
    private final String code;
    private final String domain;
    private final Map<String, SocketAddress> registered = new ConcurrentHashMap<>(); // terminal -> address of its REGISTER
    private final Map<String, Call> calls = new ConcurrentHashMap<>();               // Call-ID -> talk
    private final AtomicInteger packets = new AtomicInteger();
    private final AtomicInteger streams = new AtomicInteger();
    private int ssrcSeq;

    public SipPlatform(JsonObject data) throws IOException {
        this.data = data;
        JsonObject media = data.getAsJsonObject("media");
        socket = new DatagramSocket(new InetSocketAddress(InetAddress.getLoopbackAddress(), media.get("sipServerPort").getAsInt()));
        host = socket.getLocalAddress().getHostAddress();
        code = media.get("sipServerCode").getAsString();
        domain = media.get("sipServerDomain").getAsString();
        media.addProperty("sipServerAddr", host);
        media.addProperty("sipServerPort", String.valueOf(socket.getLocalPort()));
        Thread t = new Thread(this::serve, "sip-platform");
        t.setDaemon(true);
        t.start();
    }

    public int port() {
        return socket.getLocalPort();
    }

    /** RTP packets of the talks' SSRCs received so far. */
    public int packets() {
        return packets.get();
    }

    /** Whether a terminal is streaming audio to a media port now. */
    public boolean receiving() {
        return streams.get() > 0;
    }

    public void close() {
        socket.close();
        for (Call c : calls.values()) {
            end(c);
        }
    }

    /** Talk start: INVITEs the registered terminal; false when it is not registered. */
    public boolean invite(String terminal) throws IOException {
        SocketAddress phone = registered.get(terminal);
        if (phone == null) {
            return false;
        }
        Call c = new Call();
        c.terminal = terminal;
        c.phone = phone;
        c.callId = UUID.randomUUID() + "@" + host;
        c.fromTag = Long.toHexString(System.nanoTime());
        InetSocketAddress a = (InetSocketAddress) phone;
        c.uri = "sip:" + terminal + "@" + a.getAddress().getHostAddress() + ":" + a.getPort();
        c.media = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        String y;
        synchronized (this) {
            y = "0" + domain.substring(3, 8) + String.format("%04d", ++ssrcSeq % 10000); // GB28181: 0 live, domain digits, number
        }
        c.ssrc = Long.parseLong(y);
        calls.put(c.callId, c);
        Thread t = new Thread(() -> receive(c), "sip-platform-media");
        t.setDaemon(true);
        t.start();
        String sdp = "v=0\r\no=" + code + " 0 0 IN IP4 " + host + "\r\ns=Talk\r\nc=IN IP4 " + host + "\r\nt=0 0\r\n"
                + "m=audio " + c.media.getLocalPort() + " TCP/RTP/AVP 8\r\na=recvonly\r\na=rtpmap:8 PCMA/8000\r\n"
                + "y=" + y + "\r\nf=v/////a/1/8/1\r\n";
        send(c.phone, "INVITE " + c.uri + " SIP/2.0\r\n" + via() + "From: <sip:" + code + "@" + domain + ">;tag=" + c.fromTag + "\r\n"
                + "To: <sip:" + terminal + "@" + domain + ">\r\nCall-ID: " + c.callId + "\r\nCSeq: 1 INVITE\r\n"
                + "Contact: <sip:" + code + "@" + host + ":" + port() + ">\r\nMax-Forwards: 70\r\n", "application/sdp", sdp);
        return true;
    }

    /** The camera side ends the terminal's talks: a BYE in each dialog. */
    public void hangUp(String terminal) throws IOException {
        for (Call c : calls.values()) {
            if (c.terminal.equals(terminal) && c.to != null) {
                send(c.phone, "BYE " + c.uri + " SIP/2.0\r\n" + via() + "From: <sip:" + code + "@" + domain + ">;tag=" + c.fromTag + "\r\n"
                        + c.to + "\r\nCall-ID: " + c.callId + "\r\nCSeq: 2 BYE\r\nMax-Forwards: 70\r\n", null, "");
            }
        }
    }

    private void serve() {
        byte[] buf = new byte[8192];
        while (!socket.isClosed()) {
            try {
                DatagramPacket p = new DatagramPacket(buf, buf.length);
                socket.receive(p);
                handle(new String(p.getData(), 0, p.getLength(), StandardCharsets.UTF_8), p.getSocketAddress());
            } catch (Exception e) {
                if (!socket.isClosed()) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void handle(String msg, SocketAddress from) throws Exception {
        String first = msg.substring(0, msg.indexOf("\r\n"));
        String method = first.split(" ")[0];
        String user = match(header(msg, "From"), "sip:([^@>;]+)@");
        if (method.equals("REGISTER")) {
            register(msg, from, user);
        } else if (method.equals("MESSAGE")) {
            respond(msg, from, registered.containsKey(user) ? "200 OK" : "403 Forbidden", "");
        } else if (method.equals("BYE")) {
            respond(msg, from, "200 OK", "");
            Call c = calls.get(header(msg, "Call-ID"));
            if (c != null) {
                end(c);
            }
        } else if (first.startsWith("SIP/2.0 200") && header(msg, "CSeq").endsWith("INVITE")) {
            Call c = calls.get(header(msg, "Call-ID"));
            if (c != null) {
                c.to = "To: " + header(msg, "To");
                send(from, "ACK " + c.uri + " SIP/2.0\r\n" + via() + "From: " + header(msg, "From") + "\r\n" + c.to + "\r\nCall-ID: "
                        + c.callId + "\r\nCSeq: 1 ACK\r\nMax-Forwards: 70\r\n", null, "");
            }
        }
    }

    private void register(String msg, SocketAddress from, String user) throws Exception {
        JsonObject terminal = terminal(user);
        String expires = header(msg, "Expires");
        String auth = header(msg, "Authorization");
        if (terminal == null || terminal.has("isEnabled") && terminal.get("isEnabled").getAsInt() == 0) {
            respond(msg, from, "403 Forbidden", "");
        } else if ("0".equals(expires)) {
            registered.remove(user);
            respond(msg, from, "200 OK", "Expires: 0\r\n");
        } else if (auth == null) {
            respond(msg, from, "401 Unauthorized", "WWW-Authenticate: Digest realm=\"" + domain + "\", nonce=\""
                    + UUID.randomUUID().toString().replace("-", "") + "\", algorithm=MD5\r\n");
        } else if (!digest(auth, terminal.get("devicePsw").getAsString())) {
            respond(msg, from, "403 Forbidden", "");
        } else {
            // The binding stays until the terminal sends a REGISTER with Expires 0; unlike an RFC
            // 3261 registrar, this stub never drops it when the Expires time passes without a
            // refresh.
            registered.put(user, from);
            respond(msg, from, "200 OK", "Expires: " + expires + "\r\n");
        }
    }

    /** RFC 2617 digest without qop: MD5(MD5(user:realm:password):nonce:MD5(REGISTER:uri)). */
    private boolean digest(String auth, String password) throws Exception {
        String user = match(auth, "username=\"([^\"]*)\"");
        // The nonce is read from the request and never compared with the ones sent in 401 replies,
        // so any nonce with a matching response passes here; an RFC 2617 server, by contrast,
        // accepts only nonces it issued and still holds valid.
        String nonce = match(auth, "nonce=\"([^\"]*)\"");
        String uri = match(auth, "uri=\"([^\"]*)\"");
        String ha1 = md5(user + ":" + domain + ":" + password);
        return domain.equals(match(auth, "realm=\"([^\"]*)\""))
                && md5(ha1 + ":" + nonce + ":" + md5("REGISTER:" + uri)).equals(match(auth, "response=\"([^\"]*)\""));
    }

    /** Reads RFC 4571 frames (2-byte length, RTP) from the terminal and counts those of the talk's SSRC. */
    private void receive(Call c) {
        try (Socket s = c.media.accept(); DataInputStream in = new DataInputStream(s.getInputStream())) {
            c.stream = s;
            streams.incrementAndGet();
            try {
                while (true) {
                    byte[] rtp = new byte[in.readUnsignedShort()];
                    in.readFully(rtp);
                    long ssrc = (rtp[8] & 0xFFL) << 24 | (rtp[9] & 0xFF) << 16 | (rtp[10] & 0xFF) << 8 | rtp[11] & 0xFF;
                    if ((rtp[0] & 0xC0) == 0x80 && ssrc == c.ssrc) {
                        packets.incrementAndGet();
                    }
                }
            } finally {
                streams.decrementAndGet();
            }
        } catch (IOException e) {
            end(c);
        }
    }

    private void end(Call c) {
        calls.remove(c.callId);
        try {
            c.media.close();
            if (c.stream != null) {
                c.stream.close();
            }
        } catch (IOException ignored) {
        }
    }

    private JsonObject terminal(String deviceNum) {
        for (JsonElement t : data.getAsJsonArray("terminals")) {
            if (t.getAsJsonObject().get("deviceNum").getAsString().equals(deviceNum)) {
                return t.getAsJsonObject();
            }
        }
        return null;
    }

    private String via() {
        return "Via: SIP/2.0/UDP " + host + ":" + port() + ";rport;branch=z9hG4bK" + UUID.randomUUID().toString().substring(0, 8) + "\r\n";
    }

    /** A response to the request's source: its Via lines, From, To (tagged), Call-ID and CSeq. */
    private void respond(String req, SocketAddress to, String status, String extra) throws IOException {
        StringBuilder r = new StringBuilder("SIP/2.0 " + status + "\r\n");
        for (String v : headers(req, "Via")) {
            r.append("Via: ").append(v).append("\r\n");
        }
        String toHeader = header(req, "To");
        r.append("From: ").append(header(req, "From")).append("\r\nTo: ").append(toHeader.contains("tag=") ? toHeader : toHeader + ";tag=" + code)
                .append("\r\nCall-ID: ").append(header(req, "Call-ID")).append("\r\nCSeq: ").append(header(req, "CSeq")).append("\r\n").append(extra);
        send(to, r.toString(), null, "");
    }

    private void send(SocketAddress to, String head, String contentType, String body) throws IOException {
        byte[] b = body.getBytes(StandardCharsets.UTF_8);
        String text = head + (contentType == null ? "" : "Content-Type: " + contentType + "\r\n") + "Content-Length: " + b.length + "\r\n\r\n" + body;
        byte[] out = text.getBytes(StandardCharsets.UTF_8);
        socket.send(new DatagramPacket(out, out.length, to));
    }

    private static List<String> headers(String msg, String name) {
        List<String> out = new ArrayList<>();
        for (String line : msg.split("\r\n")) {
            if (line.isEmpty()) {
                break;
            }
            int colon = line.indexOf(':');
            if (colon > 0 && line.substring(0, colon).trim().equalsIgnoreCase(name)) {
                out.add(line.substring(colon + 1).trim());
            }
        }
        return out;
    }

    private static String header(String msg, String name) {
        List<String> h = headers(msg, name);
        return h.isEmpty() ? null : h.get(0);
    }

    private static String match(String text, String regex) {
        Matcher m = Pattern.compile(regex).matcher(text == null ? "" : text);
        return m.find() ? m.group(1) : null;
    }

    private static String md5(String s) throws Exception {
        StringBuilder b = new StringBuilder();
        for (byte x : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
            b.append(String.format("%02x", x));
        }
        return b.toString();
    }
}
