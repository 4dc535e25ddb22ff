/*
 * Turns queued DataPacks into RTP frames and hands them to a sender thread. run takes each pack
 * from the process basket and routes it by type. Video NAL units get MPEG program stream headers
 * (a pack header, plus a system header, stream map and SPS/PPS for type-5 units) and are split
 * into frames of at most 1400 bytes, while audio gets a pack header, stream map and PES header
 * only when rtpmap is "PS". Every frame keeps its first 16 bytes free for sendData, which writes a
 * '$' prefix and a 12-byte RTP header and queues the frame for AudioSendConsumer. The header
 * builders write into shared fields that the caller must copy before the next build.
 */
package com.welravia.global.video.audio.consumer;

import com.welravia.global.video.audio.basket.AudioProcessBasket;
import com.welravia.global.video.audio.basket.AudioSendBasket;
import com.welravia.global.video.audio.config.BitsBuffer;
import com.welravia.global.video.audio.config.Constant;
import com.welravia.global.video.audio.config.DataPack;
import com.welravia.global.video.audio.config.FFcsAudioConfig;
import com.welravia.global.video.audio.listenr.FFcsAudioStatusListenr;

import java.io.IOException;
import java.util.Arrays;

public class AudioProcessConsumer implements Runnable {

    /**
     * Checked once per pack in run; cleared by stop or by any exception in the loop.
     */
    private boolean isProcess = true;
    private AudioProcessBasket mBasket;
    /**
     * Queue between this thread and sendThread: sendData produces into it and mConsumer consumes
     * from it.
     */
    private AudioSendBasket sendBasket = new AudioSendBasket();
    private AudioSendConsumer mConsumer;
    private Thread sendThread;
    private FFcsAudioConfig config;
    private FFcsAudioStatusListenr lst;
    /**
     * Counts audio packs since the last video frame; starts at 1 and is reset to 1 after each
     * video frame, so audio stamps are ts + audioCount * 90.
     */
    private int audioCount = 1;
    /**
     * Advanced by 3600 at the start of each video frame; used as the RTP timestamp of every video
     * fragment and as the PES PTS of video and audio.
     */
    private int ts = 0;
    /**
     * Incremented before each send, so the first frame carries 1; only its low 16 bits reach the
     * header.
     */
    private int seq = 0;
    //当前发送流的时间
    private int currentTime = 0;
    //实例化默认头
    private byte[] psHeader = new byte[1024];
    /**
     * Each header size equals the bits its builder writes divided by 8; the pack header writes 112
     * bits, hence 14 bytes.
     */
    public static final int PS_HDR_LEN = 14;
    /**
     * Every outgoing frame reserves RTP_HEADER_LENGTH + 4 = 16 leading bytes, which sendData
     * fills.
     */
    public static final int RTP_HEADER_LENGTH = 12;
    /**
     * Upper bound for one video frame including the 16 reserved bytes; the first fragment of a
     * large NAL unit is exactly this size.
     */
    private static final int MAXPACKETSIZE = 1400;
    //flag数组
    private byte[] flags = {0, 0, 0, 1};
    //pes头数据 16字节
    public final static int PES_HDR_LEN = 16;

    public final static int SYS_HDR_LEN = 18;
    /**
     * Outputs of the three header builders, reallocated on every call: 14-byte pack header,
     * 18-byte system header and 24-byte stream map.
     */
    private byte[] psBA;
    private byte[] psBB;
    private byte[] psBC;


    //psm头数据
    public final static int PSM_HDR_LEN = 24;
    /**
     * Output of gb28181_make_pes_header, always 16 bytes long but with only 12 meaningful bytes
     * when no PTS is written; each call replaces it.
     */
    private byte[] psPESHeader;
    // sps pps
    private byte[] sps;
    /**
     * SPS and PPS from the most recent key pack; only type-5 NAL units read them.
     */
    private byte[] pps;

    /**
     * setLong writes only its low 32 bits into the RTP header.
     */
    private long ssrc;

    private String rtpmap;

    /**
     * The ssrc is parsed before the sender is built, so bad ssrc text throws NumberFormatException
     * without starting a thread; otherwise the sender thread starts at once.
     */
    public AudioProcessConsumer(FFcsAudioConfig config, AudioProcessBasket mBasket, FFcsAudioStatusListenr lst) {
        this.config = config;
        this.mBasket = mBasket;
        this.rtpmap = config.getRtpmap();
        this.ssrc = Long.valueOf(config.getSsrc());
        this.lst = lst;
        mConsumer = new AudioSendConsumer(config, sendBasket, lst);
        sendThread = new Thread(mConsumer);
        sendThread.start();
    }

    @Override
    public void run() {
        // Any exception while handling a pack ends this loop for good; stop is still needed to
        // shut the sender down.
        while (isProcess) {
            try {
                DataPack pack = mBasket.consume();
                // Packs of any other type are consumed and dropped.
                if (pack.getType() == Constant.TypeAudio) {
                    audioProcess(pack);
                }
                if (pack.getType() == Constant.TypeVideo) {
                    videoProcess(pack);
                }
            } catch (Exception e) {
                isProcess = false;
            }
        }
    }

    /**
     * 处理视频数据包
     *
     * @param pack
     */
    private void videoProcess(DataPack pack) {
        // Key packs replace the stored SPS and PPS; other packs keep the previous ones.
        if (pack.isKey()) {
            pps = null;
            sps = null;
            pps = pack.getPps();
            sps = pack.getSps();
        }
        // Expected pack layout: a 4-byte big-endian length, the NAL header byte at index 4 and the
        // rest of the unit from index 5; length counts the header byte, so length - 1 payload
        // bytes follow it.
        byte[] naluHead = new byte[5];
        System.arraycopy(pack.getPack(), 0, naluHead, 0, 5);
        //实际数据长度
        int length = (naluHead[3] & 0xFF) | ((naluHead[2] & 0xFF) << 8) | ((naluHead[1] & 0xFF) << 16) | ((naluHead[0] & 0xFF) << 24);
        //获取类型
        int nalu_type = naluHead[4] & 0x1F;

        //实例化默认头
        this.psHeader = new byte[1024];


        // Counts header bytes placed in psHeader; it later becomes the offset where NAL payload
        // starts after the 16 reserved bytes.
        int index = 0;
        //获取ps_ba_header(14个字节)
        getGB28181_ps_ba_header(12953430);
        //设置数据
        System.arraycopy(this.psBA, 0, this.psHeader, 0, PS_HDR_LEN);
        index = index + PS_HDR_LEN;
        //index默认为14

        //视频时间戳累加
        this.ts = this.ts + 3600;

        //I帧
        if (nalu_type == 0x05) {
            //获取ps_bb_header(18个字节)
            getGB28181_ps_bb_header();
            //设置数据(index = 14)
            System.arraycopy(this.psBB, 0, this.psHeader, index, SYS_HDR_LEN);
            index = index + SYS_HDR_LEN;
            //index = 18+14
            //获取ps_bc_header(24个字节)
            getGB28181_ps_bc_header();
            //设置数据(index = 32)
            System.arraycopy(this.psBC, 0, this.psHeader, index, PSM_HDR_LEN);
            index = index + PSM_HDR_LEN;
            //index = 18+14+24

            //视频类型
            int streamtype = 0xE0;

            //生成sps的pes头，长度包含4字节标志位
            gb28181_make_pes_header(streamtype, this.sps.length + 4, this.ts, false);
            //设置数据
            System.arraycopy(this.psPESHeader, 0, this.psHeader, index, PES_HDR_LEN);
            // Only this SPS PES header carries the PTS (16 bytes); the PPS and slice PES headers
            // below are built without PTS, and only their 12 written bytes are copied.
            index = index + PES_HDR_LEN;
            //index = 14+18+24+16


            //设置sps标志位
            System.arraycopy(this.flags, 0, this.psHeader, index, 4);
            index = index + 4;
            //index = 14+18+24+16+4

            //设置sps数据
            System.arraycopy(this.sps, 0, this.psHeader, index, sps.length);
            index = index + sps.length;
            //index = 14+18+24+16+4+sps.length

            //生成pps的pes头(无pts，12个字节)
            gb28181_make_pes_header(streamtype, this.pps.length + 4, this.ts, true);
            //设置pps的pes头
            System.arraycopy(this.psPESHeader, 0, this.psHeader, index, 12);
            // The no-PTS header ends after 96 written bits, which is why 12 bytes are copied, not
            // PES_HDR_LEN.
            index = index + 12;
            //index = 14+18+24+16+4+sps.length+12


            //设置pps标志位
            System.arraycopy(this.flags, 0, this.psHeader, index, 4);
            index = index + 4;
            //index = 14+18+24+16+4+sps.length+12+4

            //设置pps数据
            System.arraycopy(this.pps, 0, this.psHeader, index, pps.length);
            index = index + this.pps.length;
            //index = 14+18+24+16+4+sps.length+12+4+pps.length

            //生成视频数据的pes头(无pts，12个字节)
            gb28181_make_pes_header(streamtype, length + 4, this.ts, true);
            //设置视频数据的pes头
            System.arraycopy(this.psPESHeader, 0, this.psHeader, index, 12);
            index = index + 12;
            //index = 14+18+24+16+4+sps.length+12+4+pps.length+12


            //设置标志位
            System.arraycopy(this.flags, 0, this.psHeader, index, 4);
            index = index + 4;
            //index = 14+18+24+16+4+sps.length+12+4+pps.length+12+4

            //发送视频类型(i帧)
            this.psHeader[index] = naluHead[4];//添加状态信息，表明是I帧还是中间帧
            // The I-frame header is now 14 + 18 + 24 + 16 + 4 + sps.length + 12 + 4 + pps.length +
            // 12 + 4 + 1 = 109 + sps.length + pps.length bytes. With a 10-byte SPS and 4-byte PPS
            // that is 123, so units up to 1400 - 123 - 16 = 1261 bytes fit in one frame.
            index++;
            //index = 14+18+24+16+4+sps.length+12+4+pps.length+12+4+1


            //当前流字节数小于一次系统字节数
            if (length <= MAXPACKETSIZE - index - RTP_HEADER_LENGTH - 4) {
                //set i frame data to fuk_frame
                // 实例化指定大小的数据
                byte[] fukFrame = new byte[length - 1 + RTP_HEADER_LENGTH + 4 + index];
                //预留空间添加头
                System.arraycopy(this.psHeader, 0, fukFrame, RTP_HEADER_LENGTH + 4, index);
                //减去头类型
                System.arraycopy(pack.getPack(), 5, fukFrame, index + RTP_HEADER_LENGTH + 4, length - 1);
                //发送数据方法
                sendData(fukFrame, this.ts);
                //系统流大于一次发送的流数据
            } else {
                // sendBytes counts payload bytes sent. The first fragment is a full 1400-byte
                // frame with the PS/PES headers; later fragments carry only the 16 reserved bytes
                // plus up to 1384 payload bytes, all with the same timestamp.
                int sendBytes = 0;
                //当发送数据大于视频帧时结束循环
                while (sendBytes < length) {
                    //如果字节为0则是首次发送数据
                    if (sendBytes == 0) {
                        //实例化系统定义的最大包长度MAXPACKETSIZE
                        byte[] fukFrame = new byte[MAXPACKETSIZE];
                        //预留头头空间
                        System.arraycopy(this.psHeader, 0, fukFrame, RTP_HEADER_LENGTH + 4, index);

                        //剩余字节存储
                        System.arraycopy(pack.getPack(), 5, fukFrame, index + RTP_HEADER_LENGTH + 4, MAXPACKETSIZE - index - RTP_HEADER_LENGTH - 4);
                        //累加发送的数据长度
                        sendBytes = sendBytes + MAXPACKETSIZE - RTP_HEADER_LENGTH - index - 4;

                        //发送rtp数据流
                        sendData(fukFrame, this.ts);
                    } else {
                        //剩余数据不大于最大发包长度
                        if (length - sendBytes <= MAXPACKETSIZE - RTP_HEADER_LENGTH - 4) {
                            // length - sendBytes - 1 payload bytes remain, because length includes
                            // the NAL header byte already carried in psHeader.
                            byte[] fukFrame = new byte[length - sendBytes - 1 + RTP_HEADER_LENGTH + 4];
                            // The source offset sendBytes + 5 skips the length prefix and starts
                            // at frame byte sendBytes. The copy fills the rest of the buffer.
                            System.arraycopy(pack.getPack(), sendBytes + 5, fukFrame, RTP_HEADER_LENGTH + 4, length - sendBytes - 1);
                            // sendBytes becomes length, which ends the loop.
                            sendBytes = sendBytes + length - sendBytes;
                            sendData(fukFrame, this.ts);
                        } else {
                            // Middle fragment: a full frame carrying 1384 payload bytes.
                            byte[] fukFrame = new byte[MAXPACKETSIZE];
                            System.arraycopy(pack.getPack(), sendBytes + 5, fukFrame, RTP_HEADER_LENGTH + 4, MAXPACKETSIZE - RTP_HEADER_LENGTH - 4);
                            sendBytes = sendBytes + MAXPACKETSIZE - RTP_HEADER_LENGTH - 4;
                            sendData(fukFrame, this.ts);
                        }
                    }
                }
            }
            //P帧和B帧
        } else {
            // Non-key units get only the pack header and a PES header with PTS, so index ends at
            // 14 + 16 + 4 + 1 = 35.
            int streamtype = 0xE0;
            gb28181_make_pes_header(streamtype, length + 4, this.ts, false);

            System.arraycopy(this.psPESHeader, 0, this.psHeader, index, PES_HDR_LEN);
            index = index + PES_HDR_LEN;

            System.arraycopy(this.flags, 0, this.psHeader, index, 4);
            index = index + 4;

            this.psHeader[index] = naluHead[4];//添加状态信息，表明是I帧还是中间帧
            index++;

            // With index 35, units up to 1349 bytes fit in one frame. Length 3000 splits into
            // fragments of 1349, 1384 and 266 payload bytes, frames of 1400, 1400 and 282 bytes,
            // covering the 2999 bytes after the NAL header.
            if (length <= MAXPACKETSIZE - index - RTP_HEADER_LENGTH - 4) {
                //取的length-1个视频剩下的数据
                byte[] fukFrame = new byte[length - 1 + RTP_HEADER_LENGTH + 4 + index];
                System.arraycopy(this.psHeader, 0, fukFrame, RTP_HEADER_LENGTH + 4, index);

                System.arraycopy(pack.getPack(), 5, fukFrame, index + RTP_HEADER_LENGTH + 4, length - 1);

                sendData(fukFrame, this.ts);
            } else {
                int sendBytes = 0;
                while (sendBytes < length) {
                    if (sendBytes == 0) {

                        byte[] fukFrame = new byte[MAXPACKETSIZE];
                        System.arraycopy(this.psHeader, 0, fukFrame, RTP_HEADER_LENGTH + 4, index);

                        System.arraycopy(pack.getPack(), 5, fukFrame, index + RTP_HEADER_LENGTH + 4, MAXPACKETSIZE - index - RTP_HEADER_LENGTH - 4);
                        //累加发送的数据长度
                        sendBytes = sendBytes + MAXPACKETSIZE - RTP_HEADER_LENGTH - index - 4;

                        //发送rtp数据流，视频时间戳不增加
                        sendData(fukFrame, this.ts);
                    } else {
                        //剩余数据不大于最大发包长度
                        if (length - sendBytes <= MAXPACKETSIZE - RTP_HEADER_LENGTH - 4) {
                            byte[] fukFrame = new byte[length - sendBytes - 1 + RTP_HEADER_LENGTH + 4];
                            System.arraycopy(pack.getPack(), sendBytes + 5, fukFrame, RTP_HEADER_LENGTH + 4, length - sendBytes - 1);
                            sendBytes = sendBytes + length - sendBytes;
                            //视频时间戳不增加
                            sendData(fukFrame, this.ts);
                        } else {
                            byte[] fukFrame = new byte[MAXPACKETSIZE];
                            System.arraycopy(pack.getPack(), sendBytes + 5, fukFrame, RTP_HEADER_LENGTH + 4, MAXPACKETSIZE - RTP_HEADER_LENGTH - 4);
                            //累加发送的数据长度
                            sendBytes = sendBytes + MAXPACKETSIZE - RTP_HEADER_LENGTH - 4;

                            //发送rtp数据流，视频时间戳不增加
                            sendData(fukFrame, this.ts);
                        }
                    }
                }
            }

        }
        // Audio packs after this frame are stamped from the new ts.
        audioCount = 1;
    }


    /**
     * 处理音频数据包
     *
     * @param pack
     */
    private void audioProcess(DataPack pack) {
        byte[] fuk_frame;
        int ts_step_audio;
        int index = 0;
        // In PS mode the 16 reserved and 54 header bytes leave room for 1330 audio bytes; a larger
        // pack makes arraycopy throw, which ends run.
        fuk_frame = new byte[1400];
        // Offsets the RTP timestamp from the last video ts by 90 per audio pack: ts 3600 with
        // audioCount 2 gives 3780, while the PES PTS below uses ts itself.
        ts_step_audio = this.ts + this.audioCount * 90;
        int streamtype = 0xC0;

        // PS mode adds pack header, stream map and a PES header with PTS (14 + 24 + 16 = 54
        // bytes), but no system header.
        if (rtpmap.equals("PS")) {
            //获取ps_ba_header(14个字节)
            getGB28181_ps_ba_header(12953430);
            //设置数据
            System.arraycopy(this.psBA, 0, fuk_frame, RTP_HEADER_LENGTH + 4, PS_HDR_LEN);
            index = index + PS_HDR_LEN;

            //获取ps_bc_header(24个字节)
            getGB28181_ps_bc_header();
            //设置数据
            System.arraycopy(this.psBC, 0, fuk_frame, RTP_HEADER_LENGTH + 4 + index, PSM_HDR_LEN);
            index = index + PSM_HDR_LEN;

            gb28181_make_pes_header(streamtype, pack.getSize(), this.ts, false);
            System.arraycopy(this.psPESHeader, 0, fuk_frame, RTP_HEADER_LENGTH + 4 + index, PES_HDR_LEN);
            index = index + PES_HDR_LEN;
        }

        System.arraycopy(pack.getPack(), 0, fuk_frame, RTP_HEADER_LENGTH + 4 + index, pack.getSize());
        // Trims to the reserved bytes, headers and audio, so the length sendData writes matches
        // what is sent.
        byte[] sendData = Arrays.copyOfRange(fuk_frame, 0, RTP_HEADER_LENGTH + 4 + index + pack.getSize());
        //发送rtp数据流,每个单元有一个时间戳累积
        sendData(sendData, ts_step_audio);
        //音频计数累加
        this.audioCount++;
    }

    //组装PS的ps_ba_header
    private void getGB28181_ps_ba_header(long scr) {

        // Fills 112 bits: the 33-bit scr is split 3/15/15 between marker bits, followed by a 9-bit
        // extension and fixed trailing fields.
        psBA = new byte[14];

        // For the value both callers pass, scr % 100 is 30.
        long scr_ext = scr % 100;
        //位流类型
        BitsBuffer p = new BitsBuffer();
        //PS的ba__header长度
        p.i_size = 14;
        p.i_data = 0x00;
        //位的掩码
        p.i_mask = 0x80;

        p.p_data = psBA;

        bits_write(p, 32, 442);
        bits_write(p, 2, 0x01);
        bits_write(p, 3, (scr >> 30) & 0x0007);
        bits_write(p, 1, 1);
        bits_write(p, 15, (scr >> 15) & 0x7FFF);
        bits_write(p, 1, 1);
        bits_write(p, 15, scr & 0x7fff);
        bits_write(p, 1, 1);
        bits_write(p, 9, scr_ext & 0x01ff);
        bits_write(p, 1, 1);
        bits_write(p, 22, 6106);
        bits_write(p, 2, 0x03);
        bits_write(p, 5, 0x1f);
        bits_write(p, 3, 0);
    }


    //组装PS的program_stream_map
    private void getGB28181_ps_bc_header() {
        // The writes below total 192 bits, exactly the 24 bytes allocated.
        psBC = new byte[24];
        BitsBuffer psm = new BitsBuffer();
        //PS的psm_header长度
        psm.i_size = 24;
        psm.i_data = 0;
        psm.i_mask = 0x80;
        psm.p_data = psBC;
        bits_write(psm, 32, 444);
        bits_write(psm, 16, 18);
        bits_write(psm, 1, 1);
        bits_write(psm, 2, 3);
        bits_write(psm, 5, 0);
        bits_write(psm, 7, 127);
        bits_write(psm, 1, 1);
        bits_write(psm, 16, 0);
        bits_write(psm, 16, 8);
        bits_write(psm, 8, 27);
        bits_write(psm, 8, 224);
        bits_write(psm, 16, 0);
        bits_write(psm, 8, 144);
        bits_write(psm, 8, 192);
        bits_write(psm, 16, 0);
        bits_write(psm, 8, 69);
        bits_write(psm, 8, 189);
        bits_write(psm, 8, 220);
        bits_write(psm, 8, 244);
    }


    /**
     * Fills the 16 reserved bytes in place and queues the array. Bytes 0-3 are '$', channel 0 and
     * the big-endian length of everything after them; a 1400-byte frame gives 1396, written as
     * 0x05 0x74. Bytes 4-15 form the RTP header: version 2, payload type 8, sequence number,
     * timestamp and SSRC.
     */
    public void sendData(byte[] stream, int ts) {

        int lastTs = this.currentTime;
        this.currentTime = ts;
        // $=0x24,
        stream[0] = (byte) '$';
        // channel=00；
        stream[1] = 0;
        // 后面那块数据长度.
        stream[2] = (byte) ((stream.length - 4) >> 8);
        stream[3] = (byte) (stream.length - 4 & 0xFF);
        // v=2,p=0,x=0,cc=0
        stream[4] = (byte) Integer.parseInt("10000000", 2);
        // M=0,pt=8
        stream[5] = 8;
        //sn（自动+1，2字节）
        seq = seq + 1;

        // seq 258 is written as 0x01 0x02 at bytes 6 and 7; higher bits are dropped.
        setLong(stream, seq, 6, 8);
        //时间戳
        setLong(stream, ts, 8, 12);
        //ssrc

        setLong(stream, ssrc, 12, 16);
        DataPack pack = new DataPack();
        pack.setPack(stream);
        pack.setSeq(seq);
        pack.setSize(stream.length);
        try {

            // If the put is interrupted the frame is lost and only a stack trace is printed; seq
            // has already advanced.
            sendBasket.produce(pack);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }


    /**
     * Writes 128 bits with a PTS or 96 without. The length field counts the bytes after it: 10
     * with PTS, 6 without, added to payload_len. Always returns 1.
     */
    private int gb28181_make_pes_header(int stream_id, int payload_len, long pts, boolean no_pts) {

        psPESHeader = new byte[16];
        BitsBuffer p = new BitsBuffer();
        p.i_size = 16;
        p.i_data = 0;
        p.i_mask = 0x80;
        p.p_data = psPESHeader;

        bits_write(p, 24, 1);
        bits_write(p, 8, stream_id);
        //写入长度 10
        if (!no_pts) { /* PES_packet_length */
            bits_write(p, 16, payload_len + 10);
        } else {
            //写入长度 6
            bits_write(p, 16, payload_len + 6);
        }

        //固定2比特,10
        bits_write(p, 2, 2);
        //扰码控制，置为0
        bits_write(p, 2, 0);
        //优先级
        bits_write(p, 1, 1);
        //是否对齐
        bits_write(p, 1, 1);
        //版权标识
        bits_write(p, 1, 0);
        //是否为原样拷贝
        bits_write(p, 1, 0);
        if (!no_pts) { /* PTS_DTS_flags */
            //PTS_DTS_flags(10表示pts)
            bits_write(p, 1, 1);
            bits_write(p, 1, 0);
        } else {
            //PTS_DTS_flags(00表示无pts)
            bits_write(p, 1, 0);
            bits_write(p, 1, 0);
        }
        /* ESCR_flag */
        bits_write(p, 1, 0);
        /* ES_rate_flag */
        bits_write(p, 1, 0);
        /* DSM_trick_mode_flag */
        bits_write(p, 1, 0);
        /* additional_copy_info_flag */
        bits_write(p, 1, 0);
        /* PES_CRC_flag */
        bits_write(p, 1, 0);
        /* PES_extension_flag */
        bits_write(p, 1, 0);

        // 7 covers the 5 PTS bytes plus the two 0xfffc stuffing bytes; 3 covers the three bytes
        // 0xff 0xff 0xfc.
        if (!no_pts) {
            /* PES_header_data_length */
            bits_write(p, 8, 7);

        } else {
            /* PES_header_data_length */
            bits_write(p, 8, 3);
        }
        if (!no_pts) {
            //0010即代表该域后紧跟PTS
            bits_write(p, 4, 2);
            // PTS split 3/15/15 around marker bits; only the low 33 bits of pts are used.
            bits_write(p, 3, (pts >> 30) & 0x07);

            bits_write(p, 1, 1);
            bits_write(p, 15, (pts >> 15) & 0x7FFF);

            bits_write(p, 1, 1);
            bits_write(p, 15, (pts) & 0x7FFF);
            bits_write(p, 1, 1);


            bits_write(p, 16, 0xfffc);
        } else {
            /* 1111 1111*/
            bits_write(p, 16, 0xffff);
            //11111100
            bits_write(p, 8, 0xfc);
        }

        return 1;
    }

    /**
     * Writes the low i_count bits of i_bits, most significant first, from the bit i_mask selects
     * in p_data[i_data]. Each bit is set or cleared, so old contents don't matter. From a fresh
     * cursor, 2 bits of 0x01 give 0b01000000 and leave i_mask at 0x20. Writing past the array end
     * throws.
     */
    private void bits_write(BitsBuffer p, int i_count, long i_bits) {
        while (i_count > 0) {
            i_count--;
            //取出第i_count位
            if (((i_bits >> (i_count)) & 0x01) > 0) {
                //该位置1
                p.p_data[p.i_data] |= p.i_mask;
            } else {
                //该位清零
                p.p_data[p.i_data] &= ~p.i_mask;
            }
            //相当于除以二，数据向右移；10000000右移一位-》01000000
            p.i_mask >>= 1;
            //i_mask==0
            if (p.i_mask == 0) {
                //记长度的data数组下标
                p.i_data++;
                //记数据掩码：10000000
                p.i_mask = 0x80;
            }
        }
    }

    //组装PS的system_header
    private void getGB28181_ps_bb_header() {
        // The writes below total 144 bits, exactly the 18 bytes allocated.
        psBB = new byte[18];
        BitsBuffer psm = new BitsBuffer();
        psm.i_size = 18;
        psm.i_data = 0;
        psm.i_mask = 0x80;
        psm.p_data = psBB;
        bits_write(psm, 32, 443);
        bits_write(psm, 16, 12);

        bits_write(psm, 1, 1);
        bits_write(psm, 22, 50000);

        bits_write(psm, 1, 1);
        bits_write(psm, 6, 0x01);

        bits_write(psm, 1, 0);
        bits_write(psm, 1, 1);
        bits_write(psm, 1, 1);
        bits_write(psm, 1, 1);
        bits_write(psm, 1, 1);
        bits_write(psm, 5, 0x01);
        bits_write(psm, 1, 0);
        bits_write(psm, 7, 127);

        bits_write(psm, 8, 192);
        bits_write(psm, 2, 3);
        bits_write(psm, 1, 0);
        bits_write(psm, 13, 512);

        bits_write(psm, 8, 224);
        bits_write(psm, 2, 3);
        bits_write(psm, 1, 1);
        bits_write(psm, 13, 2048);
    }

    /**
     * Writes l big-endian into stream[startPos, endPos), filling from the last byte backwards;
     * bits beyond that width are dropped.
     */
    private void setLong(byte[] stream, long l, int startPos, int endPos) {
        int temp = endPos;
        while (--temp >= startPos) {
            stream[temp] = (byte) (l % 256);
            l = l >> 8;
        }
    }

    /**
     * Stops the sender, closing its sockets, and interrupts its thread; this thread's loop sees
     * the flag only after its current consume call returns.
     */
    public void stop() throws IOException {
        this.isProcess = false;
        mConsumer.stop();
        sendThread.interrupt();
    }
}
