/*
 * Receives an audio and video stream over TCP and plays its audio. run connects, reads up to 40 KB
 * at a time and passes each chunk to TcpDateProcess, which cuts out frames marked by a 0x24 byte
 * with a length in bytes 2 and 3, carrying a partial frame into the next chunk. ProcessRTP skips a
 * 12-byte header and walks MPEG program-stream start codes, skipping pack, system and video units
 * and handing each audio payload to ProcessAudio, which feeds PCMUDecode. Fields hold the state of
 * units split across reads, so chunks must pass through these methods in arrival order on one
 * thread. A read failure closes the socket and calls mSocketError.
 */
package com.welravia.global.video.audio.stream;

import android.util.Log;

import com.welravia.global.video.audio.utils.ByteUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;
import java.util.Arrays;

public class TcpSocket extends Thread {
    private String IP = "192.168.19.181";
    private int PORT = 5962;
    /**
     * Largest single read; PreTCP is sized from it so a held short read plus the next read always
     * fits.
     */
    private static final int MAXDATASIZE = 1024 * 40;
    private byte[] buf;
    private Socket mSocket;
    private InputStream inputStream;
    private boolean isProcess = true;
    /**
     * Reassembly of a frame split across chunks: rtpByte is the frame buffer, rtpLength the bytes
     * still missing and remianLength the bytes already copied.
     */
    private byte[] rtpByte;
    private byte[] PCMData = null;
    private int rtpLength = 0;
    private int remianLength = 0;

    /**
     * ShortVideo counts video bytes still to skip in later frames, and ShortAudio the audio bytes
     * still to copy into PCMData, which already holds PreAudio bytes.
     */
    private int ShortVideo = 0;
    private int ShortAudio = 0;
    private int PreAudio = 0;

    private PCMUDecode pcmuDecode;

    /**
     * Holds a read of fewer than four bytes that began with 0x24; it is joined to the next read
     * because a frame header needs four bytes.
     */
    private byte[] PreTCP;
    private boolean isFinshTCP = true;
    private int PreTCPLength = 0;


    /**
     * Playback starts at once, before any connection; the socket is opened only when the thread
     * runs. setSocketError must come before start for connection failures to be reported.
     */
    public TcpSocket(String IP, int PORT) throws IOException {
        this.IP = IP;
        this.PORT = PORT;
        pcmuDecode = new PCMUDecode();
        pcmuDecode.startPlay();
    }

    @Override
    public void run() {
        super.run();
        if (mSocket == null) {
            try {
                mSocket = new Socket(IP, PORT);
                inputStream = mSocket.getInputStream();
                while (isProcess) {
                    try {
                        buf = new byte[MAXDATASIZE];
                        // Blocks until data arrives; -1 means the peer closed the stream, turned
                        // into an IOException so the catch below closes and reports.
                        int j = inputStream.read(buf);
                        if (j < 0){
                            throw new IOException("Connection closed");
                        }
                        // Example: a 2-byte read 24 00 is held, and if the next read brings 500
                        // bytes both go to TcpDateProcess as one 502-byte chunk.
                        if (j < 4 && ShortAudio == 0 && ShortVideo == 0 && ByteUtils.byteToHex(buf[0]).equals("24")){
                            isFinshTCP = false;
                            PreTCPLength = j;
                            PreTCP = new byte[MAXDATASIZE + PreTCPLength];
                            System.arraycopy(buf, 0, PreTCP, 0, j);
                            continue;
                        }else if (!isFinshTCP){
                            System.arraycopy(buf, 0, PreTCP, PreTCPLength, j);
                            TcpDateProcess(Arrays.copyOfRange(PreTCP, 0, PreTCPLength + j));
                            isFinshTCP = true;
                            continue;
                        }else {
                            TcpDateProcess(Arrays.copyOfRange(buf, 0, j));
                        }
                    } catch (Exception e) {
                        // Any failure while reading or parsing ends the loop, closes the stream
                        // and socket, and reports through mSocketError.
                        isProcess = false;
                        inputStream.close();
                        mSocket.close();
                        if (mSocketError != null) {
                            mSocketError.error();
                        }
                    }
                }

            } catch (Exception e) {
                // Reached when connecting or opening the input stream fails, or when closing in
                // the inner catch throws.
                e.printStackTrace();
                if (mSocketError != null) {
                    mSocketError.error();
                }
            }
        }
    }

    /**
     * With no frame pending it scans for 0x24, gets the length from bytes i+2 and i+3 through
     * ByteUtils.AudioLength, and passes a whole frame's body, after the 4-byte header, to
     * ProcessRTP. Example: in a 1000-byte chunk a 300-byte frame at 0 is processed from bytes 4 to
     * 303 and scanning resumes at 304.
     */
    private void TcpDateProcess(byte[] tcpdate) {
        int i = 0;
        // The bound keeps i+3 in range for the header, so remianLength below is never negative.
        while (i < tcpdate.length - 3) {
            if (rtpLength == 0) {
                if (ByteUtils.byteToHex(tcpdate[i]).equals("24")) {
                    rtpLength = ByteUtils.AudioLength(tcpdate[i + 2], tcpdate[i + 3]);
                    rtpByte = new byte[rtpLength];
                    if (tcpdate.length >= i + rtpLength + 4) {
                        System.arraycopy(tcpdate, i + 4, rtpByte, 0, rtpLength);
                        ProcessRTP(rtpByte);
                        i = i + rtpLength + 4;
                        rtpLength = 0;
                        continue;
                    } else {
                        // Example: frame length 300 with only 100 body bytes left: those 100 are
                        // copied, rtpLength becomes 200 and remianLength 100 for the next chunk.
                        remianLength = tcpdate.length - i - 4;
                        rtpLength = rtpLength - remianLength;
                        System.arraycopy(tcpdate, i + 4, rtpByte, 0, remianLength);
                        return;
                    }
                }
                i++;
            } else {
                // Only reached at i = 0, since a frame is pending only on entry; a chunk too short
                // to finish it is appended whole.
                if (tcpdate.length - i < rtpLength) {
                    int available = tcpdate.length - i;
                    System.arraycopy(tcpdate, i, rtpByte, remianLength, available);
                    remianLength += available;
                    rtpLength -= available;
                    return;
                }
                System.arraycopy(tcpdate, i, rtpByte, remianLength, rtpLength);
                ProcessRTP(rtpByte);
                // Equals i + rtpLength because this branch runs with i = 0: with 200 bytes
                // missing, scanning resumes at byte 200.
                i = rtpLength;
                rtpLength = 0;
                remianLength = 0;
            }
        }
    }

    /**
     * Walks one frame's payload after its 12-byte header. With nothing pending it matches 00 00 01
     * start codes: pack headers, system headers and stream maps are skipped, video units are
     * skipped whole and audio units are copied out, while bytes matching none advance by one. A
     * unit running past the end leaves a count so the next frame continues it from byte 12.
     */
    public void ProcessRTP(byte[] buffer) {
        int length = buffer.length;
        int i = 12;
        while (i < buffer.length - 3) {
            if (ShortVideo == 0 && ShortAudio == 0) {
                if (ByteUtils.byteToHex(buffer[i]).equals("00")
                        && ByteUtils.byteToHex(buffer[i + 1]).equals("00")
                        && ByteUtils.byteToHex(buffer[i + 2]).equals("01")
                        && ByteUtils.byteToHex(buffer[i + 3]).equals("ba")) {
                    if (i + 13 >= length) {
                        return;
                    } else {
                        int packStaffing = 0;
                        // The pack header is 14 bytes plus the stuffing count in the low three
                        // bits of byte 13, so a value of 2 moves i on by 16.
                        if ((buffer[i + 13] & 0x07) != 0) {
                            packStaffing = buffer[i + 13] & 0x07;
                        }
                        i = i + 14 + packStaffing;
                        Log.i("xule", "1" + i);
                        continue;
                    }
                } else if (ByteUtils.byteToHex(buffer[i]).equals("00")
                        && ByteUtils.byteToHex(buffer[i + 1]).equals("00")
                        && ByteUtils.byteToHex(buffer[i + 2]).equals("01")
                        && ByteUtils.byteToHex(buffer[i + 3]).equals("bb")) {
                    if ((i + 5) >= length) {
                        return;
                    } else {
                        // Skips the 6 bytes of start code and length plus the length they give.
                        i = i + 6 + ByteUtils.AudioLength(buffer[i + 4], buffer[i + 5]);
                        continue;
                    }
                } else if (ByteUtils.byteToHex(buffer[i]).equals("00")
                        && ByteUtils.byteToHex(buffer[i + 1]).equals("00")
                        && ByteUtils.byteToHex(buffer[i + 2]).equals("01")
                        && ByteUtils.byteToHex(buffer[i + 3]).equals("bc")) {
                    if ((i + 5) >= length) {
                        return;
                    } else {
                        i = i + 6 + ByteUtils.AudioLength(buffer[i + 4], buffer[i + 5]);
                        continue;
                    }
                } else if (ByteUtils.byteToHex(buffer[i]).equals("00")
                        && ByteUtils.byteToHex(buffer[i + 1]).equals("00")
                        && ByteUtils.byteToHex(buffer[i + 2]).equals("01")
                        && ByteUtils.isVideo(buffer[i + 3])) {
                    if (i + (4 + 2) + 2 > length) {
                        return;
                    } else {
                        int PESPack = ByteUtils.AudioLength(buffer[i + 4], buffer[i + 5]);
                        if (i + 6 + PESPack > length) {
                            // Bytes of this unit that belong to later frames, skipped when they
                            // arrive.
                            ShortVideo = i + 6 + PESPack - length;
                            return;
                        } else {
                            i = i + 6 + PESPack;
                            continue;
                        }

                    }
                } else if (ByteUtils.byteToHex(buffer[i]).equals("00")
                        && ByteUtils.byteToHex(buffer[i + 1]).equals("00")
                        && ByteUtils.byteToHex(buffer[i + 2]).equals("01")
                        && ByteUtils.isAudio(buffer[i + 3])) {
                    if ((i + 5) >= length) {
                        return;
                    } else {
                        int j = ByteUtils.AudioLength(buffer[i + 4], buffer[i + 5]);
                        if (i + 6 + j > length) {
                            PCMData = new byte[j];
                            // Example: a 1000-byte frame with a 200-byte audio unit at 900 leaves
                            // ShortAudio 106 bytes due, and PreAudio 94 bytes are copied now from
                            // 906 to 999.
                            ShortAudio = i + 6 + j - length;
                            PreAudio = j - ShortAudio;
                            System.arraycopy(buffer, i + 6, PCMData, 0, PreAudio);
                            return;
                        } else {
                            PCMData = new byte[j];
                            System.arraycopy(buffer, i + 6, PCMData, 0, j);
                            ProcessAudio(PCMData);
                            i = i + j + 6;
                            continue;
                        }
                    }

                } else {
                    i++;
                }
            } else {
                // Continuation from the previous frame. Example: ShortVideo 500 in a 300-byte
                // frame from i = 12 leaves 212 to skip in the next one.
                if (ShortVideo != 0)
                {
                    if (length - i < ShortVideo) {
                        ShortVideo = ShortVideo - length + i;
                        return;
                    } else {
                        i = i + ShortVideo;
                        ShortVideo = 0;
                    }
                }
                if (ShortAudio != 0)
                {
                    // If the rest of the split audio unit is not in this frame, the partial unit
                    // is discarded.
                    if (ShortAudio > length - i) {
                        ShortAudio = 0;
                        return;
                    }
                    // Appends the missing bytes after the PreAudio bytes already held and plays
                    // the completed unit.
                    System.arraycopy(buffer, i, PCMData, PreAudio, ShortAudio);
                    i = i + ShortAudio;
                    ProcessAudio(PCMData);
                    ShortAudio = 0;
                }
            }
        }
    }

    private void ProcessAudio(byte[] PCMData) {
        if (pcmuDecode != null) {
            // PCMUDecode.setDate strips the unit's header bytes before decoding.
            pcmuDecode.setDate(PCMData);
        }

    }

    /**
     * Sends the first off bytes of data on the calling thread; does nothing before the socket
     * connects, and write errors are printed and ignored.
     */
    public void write(byte[] data, int off) {
        if (mSocket !=null ){
            try {
                mSocket.getOutputStream().write(data, 0, off);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * True from construction until close or a read failure ends the loop.
     */
    public boolean isPlay() {
        return isProcess;
    }

    /**
     * Closing the socket makes a read blocked in run throw, so that loop's catch also runs and
     * calls mSocketError. Playback is then stopped and released.
     */
    public void close() {
        isProcess = false;
        try {
            if (mSocket != null) {
                inputStream.close();
                mSocket.close();
            }
            pcmuDecode.stopPlay();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void setSocketError(SocketError mSocketError) {
        this.mSocketError = mSocketError;
    }

    public SocketError mSocketError;

    public interface SocketError {
        void error();
    }
}
