/*
 * Encodes raw camera frames to H.264 with MediaCodec and hands each encoded unit to an
 * AudioCollecter as a DataPack. The constructor configures and starts the codec.
 * StartEncoderThread then runs a loop that takes NV21 frames from VideoControll.YUVQueue, converts
 * them to NV12, queues them with a frame-count timestamp and drains every ready output buffer.
 * Codec-config output is kept in configbyte so later key frames can carry SPS and PPS, and frame
 * output has its start code replaced by a length prefix. StopThread clears isRuning and releases
 * the codec.
 */
package com.welravia.global.video.audio.stream;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Bundle;

import com.welravia.global.video.audio.config.DataPack;
import com.welravia.global.video.audio.config.VideoConfig;
import com.welravia.global.video.audio.listenr.AudioCollecter;

import java.io.IOException;
import java.nio.ByteBuffer;

public class AvcEncoder {
    private MediaCodec mediaCodec;
    /**
     * Output dequeue timeout in microseconds, so each wait for encoded data lasts at most 12 ms.
     */
    private  int TIMEOUT_USEC = 12000;
    int m_width;
    int m_height;
    int m_framerate;
    private AudioCollecter collecter;
    /**
     * Latest codec-config output, holding start-code-prefixed SPS and PPS; each key frame reads it
     * to fill its DataPack.
     */
    public byte[] configbyte;
    /**
     * Volatile because the encoder thread reads it while StopThread writes it from another thread;
     * false ends the loop at its next check.
     */
    public volatile boolean isRuning = false;

    /**
     * Sets up an H.264 encoder with the configured size, bitrate and frame rate, takes
     * KEY_COLOR_FORMAT from config.getCodecCapabilities, and starts it. If creating the codec
     * throws, mediaCodec stays null and the encoder thread then drops queued frames without
     * encoding them.
     */
    public AvcEncoder(VideoConfig config, AudioCollecter collecter) {
        this.collecter = collecter;
        this.m_width = config.getWidth();
        this.m_height = config.getHeight();
        this.m_framerate = config.getFramerate();
        MediaFormat mediaFormat = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, m_width, m_height);
        mediaFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT,config.getCodecCapabilities());
        mediaFormat.setInteger(MediaFormat.KEY_BIT_RATE, config.getBitrate());
        mediaFormat.setInteger(MediaFormat.KEY_FRAME_RATE, config.getFramerate());

        // One second between key frames, so packs carrying SPS and PPS go out about once a second.
        mediaFormat.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);

        try {
            mediaCodec = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_VIDEO_AVC);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        // No output Surface and no crypto, because output is read from ByteBuffers in the encoder
        // thread.
        mediaCodec.configure(mediaFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        mediaCodec.start();
    }

    /**
     * Stops and releases the codec, then nulls it so the encoder thread's null checks skip further
     * codec calls; any exception is printed and ignored.
     */
    private void StopEncoder() {
        try {
            mediaCodec.stop();
            mediaCodec.release();
            mediaCodec = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears the run flag, then releases the codec; the encoder thread leaves its loop at its next
     * check of isRuning.
     */
    public void StopThread() {
        isRuning = false;
        StopEncoder();
    }

    /**
     * Sets isRuning before starting the thread so the loop condition holds on its first check.
     * Each call starts its own thread reading the same queue and codec.
     */
    public void StartEncoderThread() {
        isRuning = true;
        Thread EncoderThread = new Thread(new Runnable() {

            @Override
            public void run() {
                // Timestamps come from generateIndex, which counts only frames actually queued to
                // the codec, so skipped frames leave no gap.
                long pts = 0;
                long generateIndex = 0;

                while (isRuning) {
                    // When the queue is empty the thread sleeps 10 ms instead of spinning.
                    if (VideoControll.YUVQueue.size() >0){
                        byte[] input = VideoControll.YUVQueue.poll();
                        // NV12 needs width*height luma bytes plus half that for chroma; at 640x480
                        // this is 460800 bytes.
                        byte[] yuv420sp = new byte[m_width*m_height*3/2];
                        NV21ToNV12(input,yuv420sp,m_width,m_height);
                        input = yuv420sp;
                        if (mediaCodec != null) {
                            try {
                                long startMs = System.currentTimeMillis();

                                ByteBuffer[] inputBuffers = mediaCodec.getInputBuffers();
                                ByteBuffer[] outputBuffers = mediaCodec.getOutputBuffers();
                                // A timeout of -1 blocks until an input buffer frees up, so this
                                // thread waits on the codec rather than dropping the frame.
                                int inputBufferIndex = mediaCodec.dequeueInputBuffer(-1);
                                if (inputBufferIndex >= 0) {
                                    pts = computePresentationTime(generateIndex);
                                    ByteBuffer inputBuffer = inputBuffers[inputBufferIndex];
                                    inputBuffer.clear();
                                    inputBuffer.put(input);
                                    // Queues the whole NV12 frame with flags 0; the timestamp is
                                    // in microseconds.
                                    mediaCodec.queueInputBuffer(inputBufferIndex, 0, input.length, pts, 0);
                                    generateIndex += 1;
                                }
                               MediaCodec.BufferInfo bufferInfo= new MediaCodec.BufferInfo();
                                int outputBufferIndex = -1;
                                if (mediaCodec!=null){
                                    // Waits up to TIMEOUT_USEC for output; a negative result,
                                    // including the try-again and format or buffer change codes,
                                    // skips the drain loop.
                                    outputBufferIndex= mediaCodec.dequeueOutputBuffer(bufferInfo, TIMEOUT_USEC);
                                }


                                // Drains every output buffer ready now, so one input frame can
                                // yield several packs, such as the config output followed by the
                                // first key frame.
                                while (outputBufferIndex >= 0) {
                                    DataPack dataPack = new DataPack();
                                    ByteBuffer outputBuffer = outputBuffers[outputBufferIndex];
                                    byte[] outData = new byte[bufferInfo.size];
                                    outputBuffer.get(outData);
                                    // Exact comparison: 2 is MediaCodec's codec-config flag and 1
                                    // its key-frame flag, and a buffer with any other flag
                                    // combination is handled as an ordinary frame.
                                    if(bufferInfo.flags == 2){
                                        // codec config data (SPS/PPS), kept for the next key frame
                                        configbyte = new byte[bufferInfo.size];
                                        configbyte = outData;
                                    }else {
                                        if((bufferInfo.flags == 1) ){
                                            // key frame: split the stored config into SPS (NAL 7) and PPS (NAL 8)
                                            int typ = 0;
                                            int tempsizesize = 0;
                                            int a = 0;
                                            // Scans for 00 00 00 01 start codes; the bound keeps
                                            // a+4 inside the array for the NAL header read.
                                            for(;a < configbyte.length - 4;a++){
                                                typ = 0;
                                                if(configbyte[a] == 0x00 && configbyte[a + 1] == 0x00 && configbyte[a + 2] == 0x00 && configbyte[a + 3] == 0x01){
                                                    // The low five bits of the byte after the start code
                                                    // give the NAL unit type.
                                                    typ = configbyte[a + 4] & 0x1F;
                                                    if(typ == 7){
                                                        // Marks where the SPS body begins, just past its
                                                        // start code.
                                                        tempsizesize = a + 4;
                                                    }else if(typ == 8){
                                                        // The SPS runs up to the PPS start code and the PPS
                                                        // to the end of the config. Example: a 22-byte
                                                        // config with start codes at 0 and 14 gives
                                                        // tempsizesize 4, a 10-byte SPS and a 4-byte PPS (22
                                                        // - 14 - 4).
                                                        byte[] sps = new byte[a - tempsizesize];
                                                        System.arraycopy(configbyte, tempsizesize, sps, 0, a - tempsizesize);

                                                        byte[] pps = new byte[configbyte.length - a - 4];
                                                        System.arraycopy(configbyte, a + 4, pps, 0, configbyte.length - a - 4);
                                                        dataPack.setPps(pps);
                                                        dataPack.setSps(sps);
                                                        dataPack.setKey(true);
                                                        break;
                                                    }
                                                }
                                            }
                                            // Reaching the scan bound means no PPS start code was
                                            // found; that key frame is released without being
                                            // delivered and the drain moves to the next buffer.
                                            if(a >= configbyte.length - 4){
                                                mediaCodec.releaseOutputBuffer(outputBufferIndex, false);
                                                outputBufferIndex = mediaCodec.dequeueOutputBuffer(bufferInfo, TIMEOUT_USEC);
                                                continue;
                                            }
                                        }
                                        // replace the 4-byte start code with the big-endian NAL length
                                        byte[] temp = new byte[outData.length];
                                        System.arraycopy(outData, 0, temp, 0, outData.length);
                                        byte[] framehead = new byte[temp.length];
                                        // Writes outData.length - 4 big-endian into the first four
                                        // bytes: a 1000-byte buffer gets 00 00 03 E4 (996) in
                                        // place of its start code, and the rest is copied
                                        // unchanged.
                                        framehead[3] = (byte) (((outData.length - 4 ) & 0xFF));
                                        framehead[2] = (byte) ((((outData.length - 4 ) >> 8 ) & 0xFF));
                                        framehead[1] = (byte) ((((outData.length - 4 ) >> 16 ) & 0xFF));
                                        framehead[0] = (byte) ((((outData.length - 4 ) >> 24 ) & 0xFF));
                                        System.arraycopy(temp, 4, framehead, 4, temp.length - 4);

                                        // Type 0 marks video packs; FileAudioControll uses type 1
                                        // for its audio packs.
                                        dataPack.setType(0);
                                        dataPack.setPack(framehead);
                                        dataPack.setSize(framehead.length);

                                       collecter.collect(dataPack);
                                    }
                                    // Guarded because StopThread can null the codec while collect
                                    // runs on this thread.
                                    if (mediaCodec!=null) {
                                        mediaCodec.releaseOutputBuffer(outputBufferIndex, false);
                                        outputBufferIndex = mediaCodec.dequeueOutputBuffer(bufferInfo, TIMEOUT_USEC);
                                    }
                                }

                            } catch (Throwable t) {
                            }
                        }
                    } else {
                        try {
                            Thread.sleep(10);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
        EncoderThread.start();
    }

    /**
     * Changes the bitrate of the running encoder without restarting it; needs a live codec, so
     * only between construction and StopThread.
     */
    public void setBitrate(int bitrate) {
        Bundle params = new Bundle();
        params.putInt(MediaCodec.PARAMETER_KEY_VIDEO_BITRATE, bitrate);
        mediaCodec.setParameters(params);
    }

    /**
     * NV21 stores chroma as V,U pairs and NV12 as U,V pairs, so after copying the Y plane each
     * chroma pair is swapped. Example: a 4x2 frame has frameSize 8, and bytes 8 to 11, V0 U0 V1
     * U1, become U0 V0 U1 V1. A null array leaves nv12 untouched.
     */
    private void NV21ToNV12(byte[] nv21,byte[] nv12,int width,int height){
        if(nv21 == null || nv12 == null)return;
        int frameSize = width*height;
        int i = 0,j = 0;
        System.arraycopy(nv21, 0, nv12, 0, frameSize);
        for (i = 0; i < frameSize; i++) {
            nv12[i] = nv21[i];
        }
        // The chroma plane holds frameSize/2 bytes, and j steps to the start of each pair.
        for (j = 0; j < frameSize/2; j+=2) {
            nv12[frameSize + j+1] = nv21[j+frameSize];
        }
        for (j = 0; j < frameSize/2; j+=2) {
            nv12[frameSize + j] = nv21[j+frameSize+1];
        }
    }
    /**
     * Microsecond timestamp from the frame index: at 25 fps frame 3 gives 132 + 3000000/25 =
     * 120132. m_framerate must be non-zero or the division throws.
     */
    private long computePresentationTime(long frameIndex) {
        return 132 + frameIndex * 1000000 / m_framerate;
    }
}
