/*
 * Connects audio sources to a consumer thread through one shared basket. The microphone recorder,
 * file playback and the video pusher all hand DataPacks to a single collector that queues them,
 * and an AudioProcessConsumer thread takes them off with the same config and listener. init must
 * run first because every start path reads config, and prepVideo must run before pushVideo. A
 * separate TCP socket sends a receive request and is closed by stopReciverAudio.
 */
package com.welravia.global.video.audio;

import com.welravia.global.video.audio.basket.AudioProcessBasket;
import com.welravia.global.video.audio.config.DataPack;
import com.welravia.global.video.audio.config.FFcsAudioConfig;
import com.welravia.global.video.audio.config.VideoConfig;
import com.welravia.global.video.audio.consumer.AudioProcessConsumer;
import com.welravia.global.video.audio.listenr.AudioCollecter;
import com.welravia.global.video.audio.listenr.FFcsAudioStatusListenr;
import com.welravia.global.video.audio.stream.FileAudioControll;
import com.welravia.global.video.audio.stream.TcpSocket;
import com.welravia.global.video.audio.stream.VideoControll;
import com.welravia.global.video.audio.utils.ByteUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class AudioClient {
	
	private FFcsAudioConfig config;
	private AudioControll audioControll;
	private FileAudioControll fileAudioControll;
	private VideoControll videoControll;

	/**
	 * Created once per client and shared by every source and consumer started from it; its queue
	 * holds at most 1000 packs.
	 */
	private AudioProcessBasket mBasket = new AudioProcessBasket();
	private AudioProcessConsumer mConsumer;
    private FFcsAudioStatusListenr lst;
    private Thread mThread;
    private TcpSocket mTcpSocket;

    public void init(FFcsAudioConfig config, FFcsAudioStatusListenr lst) {
		this.config = config;
		this.lst = lst;
    }
	/*
	 * 音频采集器
	 * */
	private AudioCollecter dataCollecter = new AudioCollecter() {
		@Override
		public void collect(DataPack pack) {
			// put blocks while the basket is full, so a slow consumer stalls the capture thread.
			// If that wait is interrupted, the pack is dropped and the listener is told.
			try {
				mBasket.produce(pack);
			} catch (Exception e) {
				if(null!=lst){
					lst.onError("音频数据已中断采集");
				}
			}
		}
	};

	public void start() {
        // The consumer thread starts before the recorder, so packs are drained as soon as they are
        // queued.
        mConsumer = new AudioProcessConsumer(config, mBasket,lst);
        mThread = new Thread(mConsumer);
        mThread.start();
	    audioControll= new AudioControll(dataCollecter,config.getAudioType());
	    audioControll.start();
	}

	public void prepVideo(VideoConfig config){
        videoControll = new VideoControll();
        videoControll.setVideoConfig(config);
        videoControll.startPre();
    }

    public void pushVideo(){
        mConsumer = new AudioProcessConsumer(config, mBasket,lst);
        mThread = new Thread(mConsumer);
        mThread.start();
        // The video controller gets the same collector as the microphone recorder, so whatever it
        // produces lands in the same queue.
        videoControll.pushVideo(config,dataCollecter);
        audioControll= new AudioControll(dataCollecter,config.getAudioType());
        audioControll.start();
    }
	
	public void startFile(List<String> list,String path,int time,int playCount) {
		mConsumer = new AudioProcessConsumer(config, mBasket,lst);
        mThread = new Thread(mConsumer);
        mThread.start();
		// The path and stream variants differ only in which of the two they pass; the other one is
		// null.
		fileAudioControll = new FileAudioControll(dataCollecter,list,path,null,time,playCount,lst);
		fileAudioControll.start();
	}
	
	public void startFile(List<String> list,InputStream inputStream,int time,int playCount) {
		mConsumer = new AudioProcessConsumer(config, mBasket,lst);
        mThread = new Thread(mConsumer);
        mThread.start();
		fileAudioControll = new FileAudioControll(dataCollecter,list,null,inputStream,time,playCount,lst);
		fileAudioControll.start();
	}

	public void stop() {
		// Any exception skips the remaining steps and is reported through the listener, so a
		// failure while stopping the recorder leaves the consumer and the other sources running.
		try {
			if(null != audioControll){
				audioControll.stop();
                audioControll = null;
			}
			if(null != mConsumer) {
				mConsumer.stop();
				
				if(null != mThread && mThread.isAlive()){
					mThread.interrupt();
				}
				
				mConsumer = null;
				mThread = null;
			}
			if(null != fileAudioControll){
				fileAudioControll.stop();
				fileAudioControll = null;
			}
			if(null != videoControll){
			    videoControll.stopPushVideo();
			    videoControll = null;
            }
		} catch (Exception e) {
			if(null != lst){
				lst.onError("结束推流失败:"+e.getMessage());
			}
		}
	}




	public void startsReciverAudio(final FFcsAudioConfig config){
		try {
			mTcpSocket = new TcpSocket(config.getIp(),config.getPort());
			// Held in a final local so the error callback and the delayed sender act only while
			// this socket is still the current one. After stopReciverAudio or a newer connection,
			// both stay silent.
			final TcpSocket socket = mTcpSocket;
			socket.setSocketError(new TcpSocket.SocketError() {
				@Override
				public void error() {
					if (socket == mTcpSocket && null != lst) {
						lst.onError("连接接收服务器失败");
					}
				}
			});
			mTcpSocket.start();
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						// Waits three seconds after the connection starts before sending the
						// session request. An interrupt cuts the wait short and the request is
						// sent at once.
						Thread.sleep(3000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					byte[] body = ByteUtils.createAudioSend(config.getSessionName());
					if (socket == mTcpSocket) {
						socket.write(body,body.length);
					}
				}
			}).start();
		}catch (IOException e) {
			if(null != mTcpSocket){
				mTcpSocket.close();
				mTcpSocket = null;
			}
			e.printStackTrace();
			if(null != lst){
				lst.onError("连接接收服务器失败:"+e.getMessage());
			}
		}
	}

	public void stopReciverAudio(){
		if (mTcpSocket!=null){
			TcpSocket socket = mTcpSocket;
			// The field is cleared before close, so an error raised while closing fails the
			// callback's identity check and is ignored.
			mTcpSocket = null;
			socket.close();
		}
	}




}
