/*
 * Shows a network camera's live video, or plays back a local recording, inside a FrameLayout, and
 * handles two-way talk and recording of the live stream. For live view, initialize(Activity,
 * listener, camId) reads the connection settings and starts a loader thread that runs login, which
 * opens the live stream and feeds its data into a play port drawn on m_PlayView. Talk runs on its
 * own thread: startTalk opens a talk session and local audio capture, AudioRecordCallBack encodes
 * each captured frame with AudioRecord and sends it, and AudioDataCallBack plays the camera's
 * audio on talkPort. stopAllActions waits for the loader and talk threads and then tears down
 * talk, live play, login and file play in that order. A static counter guarded by
 * cameraCounterLock is shared by all instances so the network SDK is cleaned up only when the last
 * live view stops.
 */
package com.eltanix.cameras;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.SeekBar;

import com.company.CodecSDK.AAC_ENC_Format;
import com.company.CodecSDK.AudioBuf;
import com.company.CodecSDK.ICodecSDK;
import com.company.CodecSDK.Setformat;
import com.company.NetSDK.CB_fDisConnect;
import com.company.NetSDK.CB_fRealDataCallBackEx;
import com.company.NetSDK.CB_fRealPlayDisConnect;
import com.company.NetSDK.CB_pfAudioDataCallBack;
import com.company.NetSDK.INetSDK;
import com.company.NetSDK.NET_DEVICEINFO;
import com.company.NetSDK.NET_PARAM;
import com.company.NetSDK.NET_SPEAK_PARAM;
import com.company.NetSDK.SDKDEV_TALKFORMAT_LIST;
import com.company.PlaySDK.IPlaySDK;
import com.company.PlaySDK.IPlaySDKCallBack;
import com.eltanix.R;
import com.eltanix.wurequest.client.TCPCamera;
import com.fendavel.iriscomodulelib.module.GeneralMethods;
import com.fendavel.iriscomodulelib.module.RGSystem;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

@SuppressLint("UseValueOf")
public class RiscoCamView extends FrameLayout {
	
	/**
	 * Callbacks to the hosting screen; onStreamingError is always posted to the UI thread through
	 * reportError.
	 */
	public interface RiscoCamViewListener{
		public void onStartStreamingSession();
		public void onStreamingError(String errorMessage);
		public void onEndStreamingSession();
	}
	
	public enum RiscoCamViewType{
		LIVE,
		LOCAL_FILE,
		REMOTE_FILE
	}
	
	/**
	 * Needed for layout inflation, strings and runOnUiThread; it is set by either public
	 * initialize before any of these are used.
	 */
	Activity activity;
	ImageButton talkButton;
	ImageButton recButton;
	private RiscoCamViewType screenType;
	private static final String TAG = "RISCO CAM";

	private String ipAddress;
	private int port;
	private String username;
	private String password;
	/**
	 * True from the start of the live initialize until the loader thread finishes; talk presses
	 * are ignored while it is set.
	 */
	private boolean isInLoadingProccess;
	private boolean hasMic;
	/**
	 * Set to false by the live initialize, so the record button is never shown or enabled there.
	 */
	private boolean canRecord;
	/**
	 * Guards stopAllActions against re-entry and blocks talk presses while teardown runs; the file
	 * initialize resets it.
	 */
	private boolean isInStopProccess;
	SurfaceView m_PlayView;
	RealDataCallBackEx m_callback;
	
	/**
	 * Zero means not logged in; the loader thread checks it after login to decide whether a
	 * session started.
	 */
	private long m_loginHandle;
	/**
	 * Play port for live video; the constructors set 1, but login replaces it with a free port
	 * from the player SDK.
	 */
	private int playPort;
	
	/**
	 * Registered with INetSDK.Init in login; on a device disconnect it only logs.
	 */
	public class DeviceDisConnect implements CB_fDisConnect
	{

		@Override
		public void invoke(long lLoginID, String pchDVRIP, int nDVRPort) {
			Log.d(TAG,"DEVICE DISCONNECTED!");
		}
		
	}
	
	/**
	 * Used both as the connect time and as the wait time in the network parameters set by login.
	 */
	private final int TIMEOUT = 30000;
	private final int TRY_NUMBER = 1; 
	
	/**
	 * Receives live stream data and passes only data type 0 to the live play port, sized by the
	 * array length rather than dwBufSize.
	 */
	public class RealDataCallBackEx implements CB_fRealDataCallBackEx
	{
		boolean bRecordFlag = true;
		 public void invoke(long lRealHandle, int dwDataType, byte[] pBuffer, int dwBufSize,  int param)
		  {		
		 if (dwDataType == 0)
		{					  
		
			  IPlaySDK.PLAYInputData(playPort, pBuffer, pBuffer.length);
   
		}
	}
}
	
	public class RealDataAndDisConn implements CB_fRealDataCallBackEx, CB_fRealPlayDisConnect
	{
		
		@Override
		public void invoke(long lRealHandle, int dwDataType, byte[] pBuffer, int dwBufSize, int param) {
		}

		@Override
		public void invoke(long lOperateHandle, int dwEventType) {
		}
	}
		
	/**
	 * Zero when no talk session is open; the talk button press uses it to choose between starting
	 * and stopping talk.
	 */
	private long m_TalkHandle;
	private long m_aacHandle;
	private long m_amrHandle;
	boolean m_bRecordStatus = false;
	boolean m_bOpenAudioRecord = false;
	private int talkPort;

	/**
	 * Filled by getCodeType from the device; only the entry at index nCurType is read when
	 * encoding, playing and opening audio capture.
	 */
	SDKDEV_TALKFORMAT_LIST m_TalkFormatList = new SDKDEV_TALKFORMAT_LIST();
	private int nCurType = 2;
	
	RiscoCamViewListener listener;
	
	private boolean isRecording;
	/**
	 * Handle of the live stream; zero when no stream is open, which stopAllActions checks before
	 * StopRealPlay.
	 */
	private long lRealHandle;
	private int filePlayPort;
	SeekBar seekBar;
	/**
	 * Loop flag for PlayProgressRunnable; stopFilePlay clears it, and the thread exits after its
	 * current sleep.
	 */
	private boolean playProgressShouldRun;
	private Thread playProgressThread;
	private Thread loader;
	private Thread talkThread;
	/**
	 * Shared by every instance: login adds one for each SDK Init, and live teardown removes one
	 * and cleans up the SDK when it reaches zero.
	 */
	private static int cameraInitializCounter = 0;
	private static Object cameraCounterLock = new Object();

	/**
	 * Sets the default handles, flags and ports; port -1 marks a camera port not yet read from the
	 * settings.
	 */
	public RiscoCamView(Context context) {
		super(context);
		lRealHandle = 0;
		m_TalkHandle = 0;
		m_aacHandle = 0;
		m_amrHandle = 0;
		m_bRecordStatus = false;
		m_bOpenAudioRecord = false;
		nCurType = 2;
		port = -1;
		playPort = 1;
		filePlayPort = 0;
		talkPort = 99;
		isRecording = false;
	}
	
	/**
	 * Same defaults as the single-argument constructor, for inflation from XML.
	 */
	public RiscoCamView(Context context, AttributeSet attrs) {
		super(context, attrs);
		lRealHandle = 0;
		m_TalkHandle = 0;
		m_aacHandle = 0;
		m_amrHandle = 0;
		m_bRecordStatus = false;
		m_bOpenAudioRecord = false;
		nCurType = 2;
		port = -1;
		playPort = 1;
		filePlayPort = 0;
		talkPort = 99;
		isRecording = false;
	}
	
	/**
	 * Inflates the layout into this view on the first call and wires the buttons and seek bar; on
	 * later calls it only resets icons and hides the controls. Both buttons end disabled until a
	 * live session enables them.
	 */
	private void initialize(int playViewPort){
		View sourceView = null;
		
		if(talkButton == null){
			sourceView = activity.getLayoutInflater().inflate(R.layout.activity_risco_cam_layout, this);

			talkButton = (ImageButton) sourceView.findViewById(R.id.talkButton);
			talkButton.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					talkButtonWasPressed();
				}        	
			});
		
			
			
			recButton = (ImageButton) sourceView.findViewById(R.id.recButton);
			recButton.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					recButtonWasPressed();
				}        	
			});
			
			seekBar = (SeekBar) sourceView.findViewById(R.id.playSeekBar);
	        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
				
				@Override
				public void onStopTrackingTouch(SeekBar seekBar) {				
				}
				
				@Override
				public void onStartTrackingTouch(SeekBar seekBar) {					
				}
				
				// Only user drags seek the file; progress 0 to 100 maps to a play position of 0.0
				// to 1.0, so 50 seeks to 0.5.
				@Override
				public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {				
					if (fromUser){
						int SeekPosition = seekBar.getProgress();
						float fpos = ((float)SeekPosition/100);
						IPlaySDK.PLAYSetPlayPos(filePlayPort, fpos);
					}
				}
			});

		}else{
			talkButton.setAlpha(1);
			talkButton.setBackgroundResource(R.drawable.mic_mute);
			talkButton.setVisibility(View.GONE);
			recButton.setAlpha(1);
			recButton.setBackgroundResource(R.drawable.camera_record_button_off);
			recButton.setVisibility(View.GONE);
			seekBar.setVisibility(View.GONE);
		}
		
		// The touch listener is attached once, only when the layout was inflated on this call.
		if(m_PlayView == null && sourceView != null){
			m_PlayView = (SurfaceView)sourceView.findViewById(R.id.view_PlayWindow);
			m_PlayView.setKeepScreenOn(true);
			m_PlayView.setOnTouchListener(new OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					
					// True when the controls for the current mode are showing, so the tap fades
					// them out; otherwise it fades them in.
					boolean showRecAndTalk = (talkButton.getVisibility() == View.VISIBLE && screenType == RiscoCamViewType.LIVE)
							|| seekBar.getVisibility() == View.VISIBLE;
					
					AlphaAnimation aAnim;

					if(showRecAndTalk) {
						aAnim = new AlphaAnimation(1, 0);
					}
					else {
						aAnim = new AlphaAnimation(0, 1);
					}
					aAnim.setDuration(500);
					// The fade keeps its end alpha, and the visibility itself is toggled when the
					// animation ends.
					aAnim.setFillAfter(true);
					
					aAnim.setAnimationListener(new Animation.AnimationListener() {
						
						@Override
						public void onAnimationStart(Animation animation) {
						}
						
						@Override
						public void onAnimationRepeat(Animation animation) {
						}
						
						@Override
						public void onAnimationEnd(Animation animation) {
							// In live mode each button is hidden if visible, or shown only when
							// its feature is available (canRecord, hasMic); in file mode only the
							// seek bar toggles.
							if(screenType == RiscoCamViewType.LIVE){
								if(recButton.getVisibility() == View.VISIBLE){
									recButton.setVisibility(View.GONE);
								}else if(canRecord){
									recButton.setVisibility(View.VISIBLE);
							    }
								
								if(talkButton.getVisibility() == View.VISIBLE){
									talkButton.setVisibility(View.GONE);
								}else if(hasMic){
									talkButton.setVisibility(View.VISIBLE);
							    }
							}else{
								if(seekBar.getVisibility() == View.VISIBLE){
									seekBar.setVisibility(View.GONE);
								}else{
									seekBar.setVisibility(View.VISIBLE);							    }
							}

						}
					});
					
					if(screenType == RiscoCamViewType.LIVE){
						talkButton.startAnimation(aAnim);
						recButton.startAnimation(aAnim);
					}else
						seekBar.startAnimation(aAnim);

					// Returning false leaves the touch unconsumed.
					return false;
				}
			});	
		}
		
		
		talkButton.setEnabled(false);
		recButton.setEnabled(false);
		
		
	}

	/**
	 * Sets up live view for camera camId: reads address, TCP port, user and password from the
	 * camera's key/value parameters, prepares the layout, then logs in on a background thread so
	 * the UI thread is not blocked by the network calls.
	 */
	public void initialize(Activity activity, RiscoCamViewListener listener, int camId){
		
		isInLoadingProccess = true;
		this.activity = activity;
		this.listener = listener;
		screenType = RiscoCamViewType.LIVE;
		
		TCPCamera ipCam = RGSystem.getInstance().getIPCamera(camId);
		
		HashMap<String, String> camParams = GeneralMethods.getMapFromArrayOfKVPair(ipCam.CameraParameters);
		try {
			// The host is taken from the URI in "lookinUri"; the port comes from a separate
			// parameter, not from that URI.
			URI ipUri = new URI(camParams.get("lookinUri"));
			ipAddress = ipUri.getHost();
			port = Integer.parseInt(camParams.get("dahuaTCPPort"));
			username = camParams.get("user");
			password = camParams.get("pass");
		} catch (URISyntaxException e) {
			e.printStackTrace();
		}
		
		// Talk is offered only when the model string starts with one fixed prefix, that is, when
		// indexOf returns 0.
		hasMic = camParams.get("model").indexOf("IPC-K100") == 0;
		canRecord = false;
		
		initialize(playPort);
		
		if (ipAddress == null || ipAddress.length() == 0) {
		}
		
		if (port == -1) {
		}
		
		if (username == null || username.length() == 0) {
		}
		
		if (password == null || password.length() == 0) {
		}
		
		loader = new Thread(new Runnable() {
			
			@Override
			public void run() {
				Log.i(TAG, "Start load");
				
				login();
				// A failed login has already reported its error, so no session starts.
				final boolean isLoggedIn = m_loginHandle != 0;
				
				// UI changes after login are posted to the UI thread because this code runs on the
				// loader thread.
				activity.runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						if (!isLoggedIn) return;
						listener.onStartStreamingSession();

						if(hasMic) {
							talkButton.setVisibility(View.VISIBLE);
							talkButton.setEnabled(true);
						}
						if(canRecord) {
							recButton.setVisibility(View.VISIBLE);
							recButton.setEnabled(true);
						}						
					}
				});

				// Cleared after posting, so talk presses may be accepted before the posted UI
				// update has run.
				isInLoadingProccess = false;
				Log.i(TAG, "End load");
			}
		});
		loader.start();

	}
	
	/**
	 * Sets up playback of a local file on filePlayPort: the surface is bound, the seek bar is
	 * shown, and a progress thread starts before playback does. A null filePath opens nothing and
	 * does not notify the listener.
	 */
	public void initialize(Activity activity, RiscoCamViewListener listener, String filePath){
		this.activity = activity;
		this.listener = listener;
		screenType = RiscoCamViewType.LOCAL_FILE;
		initialize(filePlayPort);
		
		IPlaySDK.InitSurface(filePlayPort, m_PlayView);
		seekBar.setVisibility(View.VISIBLE);
		
        playProgressThread = new Thread(new PlayProgressRunnable());
        playProgressShouldRun = true;
        playProgressThread.start();
		
			startFilePlay(filePath);
		
		isInStopProccess = false;
	}
	
	/**
	 * Encodes one captured PCM frame for sending to the camera, choosing the codec from the
	 * encodeType of the selected talk format. Each result is an 8-byte header followed by the
	 * payload: four fixed bytes, a byte set by the codec, a byte set by the sample rate, and the
	 * payload length low byte first. It returns null when an encoder yields nothing, or for any
	 * encode type not handled here.
	 */
	byte[] AudioRecord(byte[] pDataBuffer){

		byte[] pbOut = null;
		byte[] pbRst = null;
		
		int DataLength = pDataBuffer.length;
		
		// Types 0 and 1 send the PCM itself; 8-bit samples are shifted by 128 in place, wrapping
		// in byte arithmetic, so the caller's buffer is changed.
		if (m_TalkFormatList.type[nCurType].encodeType == 0 || m_TalkFormatList.type[nCurType].encodeType == 1)
		{
			pbRst = new byte[8 + DataLength];
			int iDx = 0;
			if(m_TalkFormatList.type[nCurType].nAudioBit == 8)
			{
				for(iDx = 0;iDx < DataLength;++iDx)
				{
					pDataBuffer[iDx] += 128;
				}
			}
			pbRst[0] = (byte)0x00;
			pbRst[1] = (byte)0x00;
			pbRst[2] = (byte)0x01;
			pbRst[3] = (byte)0xf0;
			pbRst[4] = (byte) (m_TalkFormatList.type[nCurType].nAudioBit == 8 ? 7 : 12 );
			pbRst[5] = 2;
			// Only the low 16 bits of the length are stored; a 1024-byte frame gives 0x00 then
			// 0x04.
			pbRst[6] = (byte) (DataLength & 0xff);
			pbRst[7] = (byte) (DataLength >> 8);
			System.arraycopy(pDataBuffer, 0, pbRst, 8, DataLength);
		}
		else if ( m_TalkFormatList.type[nCurType].encodeType == 2 )
		{
			// Output buffer for the encoder; only the first iCbLen bytes it reports are copied
			// into the result.
			pbOut = new byte[0x19000];

			int iCbLen = INetSDK.g711aEncode(pDataBuffer, pbOut, DataLength);
			// USE 00 00 01 F0 method;
			pbRst = new byte[8+iCbLen];
			pbRst[0] = 0x00;
			pbRst[1] = 0x00;
			pbRst[2] = 0x01;
			pbRst[3] = (byte) 0xf0;
			pbRst[4] = 14;
			pbRst[5] = 2;
			pbRst[6] = (byte) (iCbLen & 0xff);
			pbRst[7] = (byte) (iCbLen >> 8);
			System.arraycopy(pbOut, 0, pbRst, 8, iCbLen);
		}
		else if(m_TalkFormatList.type[nCurType].encodeType == 4)
		{
			pbOut = new byte[0x19000];

			int iCbLen = INetSDK.g711uEncode(pDataBuffer, pbOut, DataLength);
			// USE 00 00 01 F0 method;
			pbRst = new byte[8+iCbLen];
			pbRst[0] = 0x00;
			pbRst[1] = 0x00;
			pbRst[2] = 0x01;
			pbRst[3] = (byte) 0xf0;
			pbRst[4] = 10;
			pbRst[5] = 2;
			pbRst[6] = (byte) (iCbLen & 0xff);
			pbRst[7] = (byte) (iCbLen >> 8);
			System.arraycopy(pbOut, 0, pbRst, 8, iCbLen);
		}
		else if(m_TalkFormatList.type[nCurType].encodeType == 3)
		{
			int iCbLen = 0;
			pbOut = new byte[0x19000];
			
			AudioBuf stBuf = new AudioBuf();
			stBuf.pData = pDataBuffer;
			stBuf.channels = 1;
			stBuf.offset = 2;
			stBuf.depth = 16;
			stBuf.dataLen = pDataBuffer.length;
			stBuf.frequency = m_TalkFormatList.type[nCurType].dwSampleRate;
			Integer nOutlen = new Integer(0);
			int nRet = ICodecSDK.amrEncEncode(m_amrHandle, stBuf, pbOut,
					nOutlen);
			iCbLen = nOutlen;

			// USE 00 00 01 F0 method;
			if (nRet == 0 && iCbLen != 0)
			{
				pbRst = new byte[8 + iCbLen];
				pbRst[0] = 0x00;
				pbRst[1] = 0x00;
				pbRst[2] = 0x01;
				pbRst[3] = (byte) 0xf0;
				pbRst[4] = 20;
				// Byte 5 is chosen for 8000, 16000 and 48000 Hz; any other rate leaves it 0, the
				// default of a new byte array.
				if ( 8000 == m_TalkFormatList.type[nCurType].dwSampleRate )
				{
					pbRst[5] = 2;
				}
				else if ( 16000 == m_TalkFormatList.type[nCurType].dwSampleRate )
				{
					pbRst[5] = 4;
				}
				else if ( 48000 == m_TalkFormatList.type[nCurType].dwSampleRate )
				{
					pbRst[5] = 9;
				}
				pbRst[6] = (byte) (iCbLen & 0xff);
				pbRst[7] = (byte) (iCbLen >> 8);
				System.arraycopy(pbOut, 0, pbRst, 8, iCbLen);
			}
			else
			{
				pbRst = null;
			}	
		}
		else if(m_TalkFormatList.type[nCurType].encodeType == 8)
		{			
			pbOut = new byte[0x19000];
			int iDx;
			// The stereo copy doubles the size: each 2-byte mono sample is written twice, so a
			// 4-byte frame of two samples becomes 8 bytes, sample 0 at 0..3 and sample 1 at 4..7.
			byte[] outBuf = new byte[2 * DataLength];
				
			//Conver 16bit mono into 16bit stereo.
			for (iDx = DataLength / 2 - 1; iDx >= 0; -- iDx )
			{
				outBuf[iDx * 4] = pDataBuffer[iDx * 2 + 0];
				outBuf[iDx * 4 + 1] = pDataBuffer[iDx * 2 + 1];
				outBuf[iDx * 4 + 2] = pDataBuffer[iDx * 2 + 0];
				outBuf[iDx * 4 + 3] = pDataBuffer[iDx * 2 + 1];
			}
			
			// Without an AAC encoder handle no frame is produced and the method returns null.
			if (m_aacHandle != 0)
			{
				Integer nOutlen = new Integer(0);
				AudioBuf stBuf = new AudioBuf();
				stBuf.pData = outBuf;
				stBuf.channels = 2;
				stBuf.offset = 4;
				stBuf.depth = 16;
				stBuf.dataLen = outBuf.length;
				stBuf.frequency = m_TalkFormatList.type[nCurType].dwSampleRate;		
				
				//Encode adudio to data
				ICodecSDK.AACEncEncode(m_aacHandle, stBuf, pbOut, nOutlen);	
				if (nOutlen > 0)
				{
					int iCbLen = nOutlen;

					// USE 00 00 01 F0 method;
					pbRst = new byte[8 + iCbLen];
					pbRst[0] = 0x00;
					pbRst[1] = 0x00;
					pbRst[2] = 0x01;
					pbRst[3] = (byte) 0xf0;
					pbRst[4] = 23;
					if ( 8000 == m_TalkFormatList.type[nCurType].dwSampleRate )
					{
						pbRst[5] = 2;
					}
					else if ( 16000 == m_TalkFormatList.type[nCurType].dwSampleRate )
					{
						pbRst[5] = 4;
					}
					else if ( 48000 == m_TalkFormatList.type[nCurType].dwSampleRate )
					{
						pbRst[5] = 9;
					}
					pbRst[6] = (byte) (iCbLen & 0xff);
					pbRst[7] = (byte) (iCbLen >> 8);
					System.arraycopy(pbOut, 0, pbRst, 8, iCbLen);
					return pbRst;
				}
			}
	
			pbRst = null;
		}
		
		return pbRst;
	}
	
		
	/**
	 * Initializes the network SDK and counts that under the shared lock, binds a free play port to
	 * the surface, drops any previous login, then logs in and opens the live stream. Stream data
	 * goes to RealDataCallBackEx only when StartRealPlay succeeded; a failed stream reports code
	 * "22" and a failed login reports the SDK error code.
	 */
	public void login() {

		DeviceDisConnect disConnect = new DeviceDisConnect();
		
		synchronized (cameraCounterLock) {
			INetSDK.Init(disConnect);
			cameraInitializCounter++;
		}
	
		playPort = IPlaySDK.PLAYGetFreePort();
		IPlaySDK.InitSurface(playPort,m_PlayView);
		
		
		
		// Logs out an earlier session first so a repeated login does not leave the old handle
		// open.
		if (m_loginHandle != 0)
		{
			INetSDK.Logout(m_loginHandle);
			m_loginHandle = 0;
		}	
		
		NET_PARAM netParam = new NET_PARAM();
		netParam.nConnectTime = TIMEOUT; 
		netParam.nConnectTryNum = TRY_NUMBER; 
		netParam.nWaittime = TIMEOUT;
		INetSDK.SetNetworkParam(netParam);
		
		NET_DEVICEINFO deviceInfo = new NET_DEVICEINFO();
		Integer error = new Integer(0);
		
		m_loginHandle = INetSDK.LoginEx(ipAddress, port,
				username, password,20, null,
				deviceInfo, error);
		
		if (m_loginHandle != 0) {
			Log.d(TAG,"Login Success!");
			if (StartRealPlay())
			{
				m_callback = new RealDataCallBackEx();
				
				if(lRealHandle != 0)
				{
					INetSDK.SetRealDataCallBackEx(lRealHandle, m_callback, 1);
				}
			}
			else
			{
				reportError("22");
			}
		
		} else {
			Log.d(TAG,"Login Fail.");
			reportError("" + error);
		}		
	}
	
	/**
	 * Opens the live stream on channel 0 and hooks it to the player: open stream, play on the
	 * surface, then share sound. It returns true only when all three succeed, and each failure
	 * undoes the player steps already done.
	 */
	public boolean StartRealPlay()
	{
		boolean bRet = false;
		
		lRealHandle = INetSDK.RealPlayEx(m_loginHandle, 0, 3);
		
		if (lRealHandle == 0)
		{
			Log.d(TAG,"REAL PLAY ERROR");
		}
		else
		{
			bRet = (IPlaySDK.PLAYOpenStream(playPort, null,  0, 1024 * 100) != 0);
			if (bRet == true)
			{
				// play on the SurfaceView
				bRet = (IPlaySDK.PLAYPlay(playPort, m_PlayView) != 0);
				
				if (bRet == true)
				{
					bRet = (IPlaySDK.PLAYPlaySoundShare(playPort) != 0);
					
					if (bRet == false)
					{
						IPlaySDK.PLAYStop(playPort);
						IPlaySDK.PLAYCloseStream(playPort);
					}	
				}
				else
				{
					IPlaySDK.PLAYCloseStream(playPort);
				}
			}		
		}
		return bRet;
	}
	
	/**
	 * Stops the local player before the network stream, then clears lRealHandle so teardown does
	 * not stop it twice.
	 */
	public void StopRealPlay()
	{
		IPlaySDK.PLAYStop(playPort);
		IPlaySDK.PLAYStopSoundShare(playPort);
		IPlaySDK.PLAYCloseStream(playPort);
		
		// stop real play      
		INetSDK.StopRealPlayEx(lRealHandle);

		lRealHandle = 0;
	}
	
	/**
	 * Blocks until the loader and any talk thread finish, so teardown does not run while login or
	 * startTalk are still using the handles.
	 */
	private void waitForInitializationToBeDone() {
		try {
			if (loader!=null)
			loader.join();
			if (talkThread!=null)
			talkThread.join();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns at once if a stop is already in progress; otherwise teardown runs on a new thread
	 * because it joins other threads. The listener's onEndStreamingSession is called at the end,
	 * after the SDK may have been cleaned up.
	 */
	public synchronized void stopAllActions(){
		Log.i(TAG, "Stop All Actions");
		if(isInStopProccess) return;
		isInStopProccess = true;
		
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				Log.i(TAG, "Start stop");
				waitForInitializationToBeDone();
				
				// Talk is stopped before live play and logout because it uses the login handle.
				stopTalk();
				

				if (lRealHandle != 0)
				{
					StopRealPlay();
				}

				if (m_loginHandle != 0)
				{
					INetSDK.Logout(m_loginHandle);
					m_loginHandle = 0;			
				}
				
				// Called in live mode as well; it also ends the progress thread loop.
				stopFilePlay();
				
				// Pairs with the increment in login, which only live view runs. The SDK is torn
				// down only when no view still holds it.
				if (screenType == RiscoCamViewType.LIVE) {
					synchronized (cameraCounterLock) {
						cameraInitializCounter--;
						if (cameraInitializCounter == 0)
							INetSDK.Cleanup();
					}
				}
				
				// Keep-screen-on is cleared on the UI thread since this runs on the teardown
				// thread.
				if(m_PlayView != null) activity.runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						m_PlayView.setKeepScreenOn(false);						
					}
				});
				
				if(listener!=null) listener.onEndStreamingSession();
				
				isInStopProccess = false;
				Log.i(TAG, "end stop");
			}
		}).start();		
	}
	
	/**
	 * Notifies the listener first, then opens, plays and starts sound for the file on
	 * filePlayPort.
	 */
	public void startFilePlay(String path) {
		
		if(path!=null){
			listener.onStartStreamingSession();
			IPlaySDK.PLAYOpenFile(filePlayPort, path);
			IPlaySDK.PLAYPlay(filePlayPort, m_PlayView);
			IPlaySDK.PLAYPlaySound(filePlayPort);
		}

		
	}
	
	/**
	 * Once a second, while the seek bar is visible, reads the play position on the UI thread and
	 * shows it as a percentage, so 0.37 becomes 37.
	 */
	class PlayProgressRunnable implements Runnable {
        public void run() {
            while (playProgressShouldRun) {
                try {
                    Thread.sleep(1000);
                    if(seekBar.getVisibility() == View.VISIBLE){
                    	activity.runOnUiThread(new Runnable() {
                			public void run() {
                    			float fproc = IPlaySDK.PLAYGetPlayPos(filePlayPort);
                    	        seekBar.setProgress((int)(fproc*100));
                			}
                    	});
                    }
                    
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
	
	/**
	 * Clearing the flag ends the progress loop within about one sleep period.
	 */
	public void stopFilePlay() {
		playProgressShouldRun = false;
		IPlaySDK.PLAYStop(filePlayPort);
		IPlaySDK.PLAYCloseFile(filePlayPort);
		
	}
	
	/**
	 * Toggles recording; the icon turns on only when startRecord succeeded.
	 */
	private void recButtonWasPressed() {
		if(!isRecording) {
			if(startRecord()) recButton.setBackgroundResource(R.drawable.camera_record_button_on);
		}
		else{
			stopRecord();
			recButton.setBackgroundResource(R.drawable.camera_record_button_off);
		}
	}

	/**
	 * Ignores presses during load, during teardown, or while an earlier talk toggle is still
	 * running, since the button stays disabled until its thread re-enables it.
	 */
	private void talkButtonWasPressed() {
		if(isInLoadingProccess || !talkButton.isEnabled() || isInStopProccess) return;
		
		talkButton.setEnabled(false);
		
		talkThread = new Thread(new Runnable() {
			
			@Override
			public void run() {
				Log.i(TAG, "Start talk");
				int imageId;
				
				
				if(m_TalkHandle == 0)
				{
					startTalk();
					// A failed start leaves m_TalkHandle at zero, so the icon goes back to muted.
					imageId = (m_TalkHandle != 0) ? R.drawable.mic_on : R.drawable.mic_mute;
				}
				else
				{
					stopTalk();
					imageId = R.drawable.mic_mute;
				}
				
				final int finalImageId = imageId;
				activity.runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						talkButton.setBackgroundResource(finalImageId);
						talkButton.setEnabled(true);					
					}
				});
				
				Log.i(TAG, "End talk");
			}
		});	
		talkThread.start();
			
			

	}
	
	
	/**
	 * Plays audio received from the camera: only data for the current talk handle with flag 1 is
	 * fed to talkPort, and type 0 data is shifted by 128 per byte first.
	 */
	public class AudioDataCallBack implements CB_pfAudioDataCallBack
	{
		@Override
		public void invoke(long lTalkHandle, byte[] pDataBuf, byte byAudioFlag)
		{
			if(m_TalkHandle == lTalkHandle && 1 == byAudioFlag)
			{
				if (m_TalkFormatList.type[nCurType].encodeType == 0)
				{
					for(int i=0;i<pDataBuf.length;i++){
						pDataBuf[i]+=128;
					}
				}
				
				IPlaySDK.PLAYInputData(talkPort, pDataBuf, pDataBuf.length);
			}
		}
	}
	
	/**
	 * Fills m_TalkFormatList from the device with a 1000 timeout; a failure is only logged and the
	 * list keeps its previous contents.
	 */
	private void getCodeType()
	{
		if(INetSDK.QueryDevState(m_loginHandle, 9, m_TalkFormatList, 1000))
		{
			Log.d(TAG,"Query Device State Success!");
		}
		else
		{
			
			Log.d(TAG,"Query Device State Failed!");
		}
	}
	
	/**
	 * Opens a talk session: reads the device's talk formats, prepares the AAC or AMR encoder for
	 * the selected type, sets the device modes, then starts talk and local capture. If capture
	 * cannot open, the talk session is closed again so m_TalkHandle stays zero.
	 */
	private void startTalk()
	{
		getCodeType();
	
		// Both encoders are created on each start, but only the one matching encodeType gets a
		// format.
		m_aacHandle = ICodecSDK.AACEncInit();
		if (0L == m_aacHandle)
		{
			Log.d(TAG,"Init aac codec Failed");
		}
		if (m_TalkFormatList.type[nCurType].encodeType == 8)
    	{	
			AAC_ENC_Format stFormatAac = new AAC_ENC_Format();
			stFormatAac.frequency = m_TalkFormatList.type[nCurType].dwSampleRate;
			stFormatAac.channels = 2;
			stFormatAac.bitRate = 64 * 1000;
			if (0L != ICodecSDK.AACEncSetFormat(stFormatAac, m_aacHandle))
			{
				Log.d(TAG,"Aac codec set format Failed");
			}
    	}
		
		m_amrHandle = ICodecSDK.amrEncInit();
		if (0L == m_amrHandle)
		{
			Log.d(TAG,"Init amr codec Failed");
		}
		if (m_TalkFormatList.type[nCurType].encodeType == 3)
		{
			Setformat stFormatAmr = new Setformat();

			stFormatAmr.outbits = m_TalkFormatList.type[nCurType].dwSampleRate;
			stFormatAmr.dtx = 2;
			if (0 != ICodecSDK.amrEncSetFormat(m_amrHandle, stFormatAmr))
			{
				Log.d(TAG,"Amr codec set format Failed");
			}		
		}

		if (!INetSDK.SetDeviceMode(m_loginHandle, 2, m_TalkFormatList.type[nCurType]))
		{
			Log.d(TAG,"Set Code Type Failed");			
		}
		Log.d(TAG,"Set Code Type Success");

		// ClientTalk mode, Client is initiative
		if (!INetSDK.SetDeviceMode(m_loginHandle, 1, null))
		{
			Log.d(TAG,"Set Server Mode Failed");
		}
		else
		{
			Log.d(TAG,"Set Server Mode Success");
		}

		// Set Speak-mode
		NET_SPEAK_PARAM stSpeakParam = new NET_SPEAK_PARAM();
		stSpeakParam.nSpeakerChannel = 0;
		stSpeakParam.nMode = 1;
		if (!INetSDK.SetDeviceMode(m_loginHandle, 7, stSpeakParam))
		{
			Log.d(TAG,"Set Speak Mode Failed");			
		}
		else
		{
			Log.d(TAG,"Set Speak Mode Success");												
		}

		// open talk and set callback for DVR to callback the receive-data of PC
		AudioDataCallBack audiaDatacb = new AudioDataCallBack();
		
		// Received audio goes to AudioDataCallBack, which checks the handle stored here.
		m_TalkHandle = INetSDK.StartTalkEx(m_loginHandle, audiaDatacb);
		if (0 != m_TalkHandle)
		{
			boolean	bSuccess = StartAudioRecord();
			if (bSuccess)
			{
				m_bOpenAudioRecord = true;
				m_bRecordStatus = true;	
				// The camera's audio is played on talkPort; stopTalk closes it again.
				IPlaySDK.PLAYOpenStream(talkPort, null, 0, 1024 * 100);
				IPlaySDK.PLAYPlay(talkPort, null);
				IPlaySDK.PLAYPlaySoundShare(talkPort);
				Log.d(TAG, "Start local record success");
			}
			else
			{
				// close when open failed;
				INetSDK.StopTalkEx(m_TalkHandle);
				m_TalkHandle = 0;
				Log.d(TAG,"Start local record failed!");			

			}
				
		}
		else
		{
			Log.d(TAG,"Open talk failed!");					
		}
		
	}

	/**
	 * Undoes startTalk: closes local capture and the talkPort player, then the talk session, then
	 * clears the encoder handles. m_TalkHandle stays nonzero if StopTalkEx fails, so the next
	 * press tries to stop again.
	 */
	private void stopTalk()
	{
		if (m_bOpenAudioRecord)
		{
			if(IPlaySDK.PLAYCloseAudioRecord() != 0)
			{
				
			}
			m_bOpenAudioRecord = false;
			IPlaySDK.PLAYStop(talkPort);
			IPlaySDK.PLAYStopSoundShare(talkPort);
			IPlaySDK.PLAYCloseStream(talkPort);
		}
		if (m_bRecordStatus)
		{
			m_bRecordStatus = false;
		}
		if (0 != m_TalkHandle)
		{
			boolean bSuccess = INetSDK.StopTalkEx(m_TalkHandle);
			if (bSuccess)
			{
				m_TalkHandle = 0;
			}
			else
			{
				Log.d(TAG,"Stop talk failed!");					
			}
		}
		if (0 != m_aacHandle)
		{
			m_aacHandle = 0;
		}
		if (0 != m_amrHandle)
		{
			m_amrHandle = 0;
		}
	}	
	
	/**
	 * Opens local audio capture with the selected format's bit depth and sample rate; frames reach
	 * AudioRecordCallBack. Encode type 0 also moves received audio to port 100 instead of 99.
	 */
	boolean StartAudioRecord()
	{
		
		if (m_TalkFormatList.type[nCurType].encodeType == 0)
		{
			talkPort = 100;
		}
		
		// frame length per encode type
		int nFrameLength;
		// Frame size in bytes per callback by encode type; unlisted types use 1024.
		switch(m_TalkFormatList.type[nCurType].encodeType)
		{                
		case 0:
			nFrameLength = 1024;	
			break;		
		case 4:
			nFrameLength = 320;	
			break;
		case 2:
			nFrameLength = 1280;	
			break;
		case 1:
			nFrameLength = 1024;	
			break;
		case 3:
			nFrameLength = 320;	
			break;
		case 5:
			nFrameLength = 320;	
			break;
		case 8:
			nFrameLength = 1024;	
			break;
			
			
		default:	nFrameLength	= 	1024;
							
		}
		
		boolean bRet = false;

		AudioRecordCallBack m_audiorecordcallback = new AudioRecordCallBack();
		
		bRet =(IPlaySDK.PLAYOpenAudioRecord(m_audiorecordcallback, 
				m_TalkFormatList.type[nCurType].nAudioBit, m_TalkFormatList.type[nCurType].dwSampleRate,  nFrameLength, 0) != 0);
		
		return bRet;
	}
	
	/**
	 * Runs for each captured frame: encodes it with AudioRecord and sends it on the current talk
	 * session; any exception, including one from a null frame, is caught so the callback returns
	 * normally.
	 */
	public class AudioRecordCallBack implements IPlaySDKCallBack.pCallFunction{

		@Override
		public void invoke(byte[] pDataBuffer, int nBufferLen, long pUserData) {
			try
			{
				byte[] encode = AudioRecord(pDataBuffer);
				
				long l= INetSDK.TalkSendData(m_TalkHandle, encode);
				
				int length= encode.length;

			} catch(Exception e) {
			}
		}
		
	}

	/**
	 * Starts saving the live stream to a new timestamped file in the app's folder; returns false
	 * if recording is already on, and isRecording ends up holding the SDK's result.
	 */
	public boolean startRecord() {
		if(isRecording) return false;
		else isRecording = true;
		
		// The name holds month, day, year and the time down to milliseconds, so names do not
		// repeat within a millisecond.
		String date = new SimpleDateFormat("MMM-dd-yyyy_HHmmssSSS").format(new Date());
		File root = getRootDir();
		
		File videoFile = new File(root, date + ".yuv");
		
		if(videoFile.exists()) videoFile.delete();

		isRecording = INetSDK.SaveRealData(lRealHandle, videoFile.getAbsolutePath());
		return isRecording;
	}

	/**
	 * Builds a folder named after the app under external storage; mkdirs does nothing if it
	 * already exists.
	 */
	private File getRootDir() {
		File root = new File(Environment.getExternalStorageDirectory() + File.separator
				+ activity.getString(R.string.app_name) + File.separator);

		root.mkdirs();

		return root;
	}
	
	/**
	 * Does nothing unless recording; the flag is cleared before the SDK call.
	 */
	public void stopRecord() {
		if(isRecording) {
			isRecording = false;
			INetSDK.StopSaveRealData(lRealHandle);
		}
	}
	
	/**
	 * Builds the message from the localized text plus the code, for example "(Code: 22)" after it,
	 * and delivers it on the UI thread since callers run on background threads.
	 */
	public void reportError(String error){
		
		final String errorMsg = activity.getString(R.string.camera_connection_failed) + " (Code: " + error + ")";
		
		activity.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				listener.onStreamingError(errorMsg);
			}
		});
	}
}
