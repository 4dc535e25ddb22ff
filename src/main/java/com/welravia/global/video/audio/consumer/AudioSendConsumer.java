/*
 * Runs on its own thread and delivers frames queued in AudioSendBasket to one server. run opens
 * either a TCP connection with a 10-second connect timeout or an unbound UDP socket. If that fails
 * it reports onError and sends nothing; otherwise it reports onStart and writes each queued pack
 * from startIndex to its end. Any queue or send error ends the loop and reports onFinish. stop
 * clears the flag and closes the streams and sockets, so a blocked write fails and ends the loop
 * the same way.
 */
package com.welravia.global.video.audio.consumer;

import android.util.Log;

import com.welravia.global.video.audio.basket.AudioSendBasket;
import com.welravia.global.video.audio.config.DataPack;
import com.welravia.global.video.audio.config.FFcsAudioConfig;
import com.welravia.global.video.audio.listenr.FFcsAudioStatusListenr;

import java.io.IOException;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Timer;
import java.util.TimerTask;

public class AudioSendConsumer implements Runnable {

    private DatagramSocket ds;
    private OutputStream mOutputStream;
    private Socket mSocket;
    private boolean isProcess ;
    private AudioSendBasket sendBasket;
    private FFcsAudioConfig config;
    private FFcsAudioStatusListenr lst;

    /**
     * Sending starts at this offset in each frame; with 4 the '$' prefix is skipped and the server
     * receives from the RTP header on.
     */
    private int startIndex;
    private String ip;
    private int port;
    private Timer timer = new Timer();


    public AudioSendConsumer(FFcsAudioConfig config, AudioSendBasket sendBasket, FFcsAudioStatusListenr lst) {
        this.config = config;
        this.sendBasket = sendBasket;
        this.isProcess = true;
        this.startIndex = config.getStartIndex();
        this.ip = config.getIp();
        this.port = config.getPort();
        this.lst = lst;
    }

    @Override
    public void run() {
        // Only the exact string "TCP" selects TCP; any other value falls through to UDP.
        if (config.getProtocol().equals("TCP")) {

            mSocket = new Socket();

            try {
                mSocket.connect(new InetSocketAddress(ip, port), 10000);
                mOutputStream = mSocket.getOutputStream();
            } catch (IOException e) {
                e.printStackTrace();
                this.isProcess = false;
                if (lst != null) {
                    lst.onError("连接服务器失败" + e.getMessage());
                }
            }
        } else {
            try {
                this.ds = new DatagramSocket();
            } catch (Exception e) {
                e.printStackTrace();
                this.isProcess = false;
                if (lst != null) {
                    lst.onError("连接服务器失败" + e.getMessage());
                }
            }
        }
        // onStart fires only when the socket was set up; after a failure neither onStart nor the
        // send loop runs.
        if (lst != null) {
            if (this.isProcess) {
                lst.onStart();
            }
        }
        while (isProcess) {
            try {
                DataPack pack = sendBasket.consume();
                if (config.getProtocol().equals("TCP")) {
                    // Sends bytes startIndex to getSize() - 1; a 1400-byte frame with startIndex 4
                    // sends 1396 bytes.
                    mOutputStream.write(pack.getPack(),startIndex, pack.getSize() - startIndex);
                    mOutputStream.flush();
                } else {
                    // Each datagram carries one frame from startIndex, with the host name resolved
                    // for every pack.
                    DatagramPacket datagramPacket = new DatagramPacket(pack.getPack(),startIndex, pack.getSize() - startIndex, InetAddress.getByName(ip), port);
                    ds.send(datagramPacket);
                }
                Log.e("SocketSend",""+pack.getPack().length);
            } catch (Exception e) {
                // A write or send that fails because stop closed the socket also lands here, so
                // onFinish reports a requested stop too.
                this.isProcess = false;
                Log.e("SocketError", ">>>>>" + e.getMessage());
                if (lst != null) {
                    lst.onFinish();
                }
            }
        }
    }

    public void stop() throws IOException {
        this.isProcess = false;
        timer.cancel();
        if (mOutputStream != null){
            mOutputStream.close();
            mOutputStream = null;
        }
        if (mSocket != null){
            mSocket.close();
            mSocket = null;
        }
        if (ds != null ){
            ds.close();
            ds = null;
        }

    }

    TimerTask task = new TimerTask() {
        @Override
        public void run() {
            try {
                DataPack pack = sendBasket.consume();
                DatagramPacket datagramPacket = new DatagramPacket(pack.getPack(), startIndex, pack.getSize() - startIndex, InetAddress.getByName(ip), port);
                ds.send(datagramPacket);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
}
