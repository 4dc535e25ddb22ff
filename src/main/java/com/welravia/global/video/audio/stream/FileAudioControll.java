/*
 * Streams raw PCM files as encoded audio packs, paced in time, on its own thread. start launches
 * run, which reads each path in pcmPath in order, isLoop times over, sleeping IntervaTime ms after
 * each file. readPcmToStream reads a file 640 bytes at a time, gathers three reads into a frame,
 * encodes it through G711Code.G711aEncoder and sends it to the AudioCollecter as a type-1
 * DataPack. Status goes to the FFcsAudioStatusListenr: onFileFinish after all passes, onError on a
 * failed file. stop ends the loop by zeroing isLoop and interrupting the thread.
 */
package com.welravia.global.video.audio.stream;

import android.media.AudioTrack;
import android.os.Environment;
import android.util.Log;

import com.welravia.global.video.audio.config.DataPack;
import com.welravia.global.video.audio.listenr.AudioCollecter;
import com.welravia.global.video.audio.listenr.FFcsAudioStatusListenr;
import com.welravia.global.video.audio.utils.BigLogUtils;
import com.welravia.global.video.audio.utils.ByteUtils;
import com.welravia.global.video.audio.utils.BytesTransUtil;
import com.welravia.global.video.audio.utils.G711Code;

import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Arrays;
import java.util.List;

public class FileAudioControll implements Runnable {
    private static final String TAG = "FileAudioControll";
    private AudioCollecter collecter;
    private List<String> pcmPath;
    private int IntervaTime;
    /**
     * Passes left over the path list; run decrements it after each full pass and stop sets it to
     * 0.
     */
    private int isLoop;
    private FFcsAudioStatusListenr lst;
    private InputStream inputStream;
    private String headPcmPath;
    private DataOutputStream out;
    private Thread audioThread;
    private String tempPath = Environment.getExternalStorageDirectory().toString() + File.separator + "FFcsAudios" + File.separator + "temp" + ".pcma";
    /**
     * Shared with readPcmToStream: frameBuffer collects up to frameCount reads of 640 bytes and
     * index is its fill position; both are reset at the start of each file.
     */
    byte[] frameBuffer;
    int index = 0;
    int frameCount = 3;

    /**
     * Stores the sources and opens out on tempPath, where a failure is printed and leaves out
     * null. Nothing is read until start is called.
     */
    public FileAudioControll(AudioCollecter collecter, List<String> path, String headPcmPath, InputStream inputStream, int IntervaTime, int isLoop, FFcsAudioStatusListenr lst) {
        this.collecter = collecter;
        this.pcmPath = path;
        this.IntervaTime = IntervaTime;
        this.isLoop = isLoop;
        this.lst = lst;
        this.headPcmPath = headPcmPath;
        this.inputStream = inputStream;
        try {
            out = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(tempPath)));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void run() {
        // Example: isLoop 2 and paths A, B read A, B, A, B, then call onFileFinish.
        while (isLoop != 0) {
            Log.e(TAG, ">>>>>" + isLoop);
            for (String path : pcmPath) {
                try {
                    readPcmToStream(path);
                    Thread.sleep(IntervaTime);
                } catch (Exception e) {
                    e.printStackTrace();
                    isLoop = 0;
                    if (lst != null && !(e instanceof InterruptedException)) {
                        lst.onError("文件读取失败");
                    }
                    return;
                }
            }
            isLoop--;
        }
        if (lst != null) {
            lst.onFileFinish();
        }
    }

    private void playRaw() {
        BytesTransUtil bytesTransUtil = BytesTransUtil.getInstance();
        int bufferSize = AudioTrack.getMinBufferSize(8000, 4, 2);
        byte[] by = new byte[bufferSize * 3];
        try {
            int read = 0;
            while ((read = inputStream.read(by)) != -1) {
                short[] tempSrc = bytesTransUtil.Bytes2Shorts(by);

                BigLogUtils.e("read" + read + ":" + ByteUtils.bytesToHexString(by));

                calc1(tempSrc, 0, tempSrc.length);
                byte[] outdata = new byte[tempSrc.length];
                G711Code.G711aEncoder(tempSrc, outdata, tempSrc.length);

                by = new byte[bufferSize];
                Thread.sleep(38);
                DataPack dataPack = new DataPack();

                dataPack.setPack(outdata);
                dataPack.setSize(outdata.length);
                dataPack.setType(1);

                collecter.collect(dataPack);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each 640-byte read is followed by a 37 ms sleep, so a pack of three reads leaves about every
     * 111 ms plus encoding time. The first read shorter than 640 bytes is taken as the end of the
     * file.
     */
    private void readPcmToStream(String pcmPath) throws Exception {
        FileInputStream fileInput = null;

        fileInput = new FileInputStream(pcmPath);
        try {
        BytesTransUtil bytesTransUtil = BytesTransUtil.getInstance();
        int read = 0;

        // Room for frameCount reads: 3 x 640 = 1920 bytes per pack before encoding.
        frameBuffer = new byte[640 * frameCount];
        byte[] by = new byte[640];
        index = 0;
        while ((read = fileInput.read(by)) != -1) {
            if (read < 640) {
                Log.e("bufferSize", ">>>>");
                System.arraycopy(by, 0, frameBuffer, index, read);
                index += read;
                break;
            }
            System.arraycopy(by, 0, frameBuffer, index, 640);
            index += 640;
            // A full frame of frameCount reads is encoded and sent, then a new buffer is allocated
            // and index restarts at 0.
            if (index == (frameCount * 640)) {
                index = 0;
                short[] tempSrc = bytesTransUtil.Bytes2Shorts(frameBuffer);
                // The encoded output gets one byte per sample returned by Bytes2Shorts.
                byte[] outdata = new byte[tempSrc.length];

                G711Code.G711aEncoder(tempSrc, outdata, tempSrc.length);
                DataPack dataPack = new DataPack();

                dataPack.setPack(outdata);
                dataPack.setSize(outdata.length);
                dataPack.setType(1);

                collecter.collect(dataPack);
                frameBuffer = new byte[640 * frameCount];
            }
            Thread.sleep(37);
            by = new byte[640];
        }
        // The tail of the file, a short read or whole reads that fill no complete frame, is sent
        // as one last pack.
        if (index > 0) {
            // Example: a 2000-byte file sends one 1920-byte frame, then its 80-byte final read as
            // this tail pack.
            short[] tempSrc = bytesTransUtil.Bytes2Shorts(Arrays.copyOfRange(frameBuffer, 0, index));
            byte[] outdata = new byte[tempSrc.length];
            G711Code.G711aEncoder(tempSrc, outdata, tempSrc.length);
            DataPack dataPack = new DataPack();

            dataPack.setPack(outdata);
            dataPack.setSize(outdata.length);
            dataPack.setType(1);

            collecter.collect(dataPack);
            index = 0;
        }
        } finally {
            // The file is closed whether the read finishes or the sleep is interrupted.
            fileInput.close();
        }
    }

    /**
     * Each call starts a new thread running run; isLoop is not reset, so after a finished run a
     * second start calls onFileFinish at once without reading.
     */
    public void start() {
        this.audioThread = new Thread(this);
        this.audioThread.start();
    }

    /**
     * Zeroing isLoop stops further passes, and the interrupt surfaces at the next sleep, ending
     * the current file. The thread reference is dropped, so a second call only re-zeroes isLoop.
     */
    public void stop() {
        isLoop = 0;
        if (this.audioThread != null) {
            this.audioThread.interrupt();
            this.audioThread = null;
        }

    }

    /**
     * Divides each sample by four with an arithmetic shift, rounding toward negative infinity:
     * 1000 becomes 250 and -1001 becomes -251. Only indices start to start+length-1 change.
     */
    void calc1(short[] tempSrc, int start, int length){
        for(int i = 0;i < length;i++){
            tempSrc[i+start] = (short) (tempSrc[i + start] >>2);
        }
    }
}
