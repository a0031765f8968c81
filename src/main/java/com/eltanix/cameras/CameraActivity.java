/*
 * Shows either one camera or the images of one event-log record, depending on the screen type
 * passed in the launching intent or saved state. In event-log mode initAll asks VideoEventManager
 * for the event, didGetVideoEvent asks for its images, and each didReciveNewImages call adds one
 * thumbnail to the stripe. In camera mode, a camId below 1000 selects a PIR zone and anything else
 * an IP camera; the take-image button and the IP-only live-view button can be gated behind a PIN
 * dialog. Live view streams through an MjpegClient for most IP cameras, or through RiscoCamView
 * for camera type 21. The streaming flag, mjpegClient and the button states are shared by the
 * click handlers, the client and manager callbacks, and the pause, back and destroy paths, which
 * all stop whichever stream is active.
 */
package com.eltanix.cameras;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Pair;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.eltanix.GeneralFunction;
import com.eltanix.HomeguardActivity;
import com.eltanix.IPinCodeAuthorization;
import com.eltanix.PinCodeAlertDialog;
import com.eltanix.R;
import com.eltanix.settings.SettingsActivity;
import com.eltanix.wurequest.client.TASError;
import com.eltanix.wurequest.client.TCPCamera;
import com.eltanix.wurequest.client.TCPLogRecord;
import com.eltanix.wurequest.client.TCPZone;
import com.eltanix.wurequest.client.VideoEvent;
import com.fendavel.iriscomodulelib.module.MjpegClient;
import com.fendavel.iriscomodulelib.module.RGSystem;
import com.fendavel.iriscomodulelib.module.RGUser;
import com.fendavel.iriscomodulelib.module.VideoEventManager;

import java.lang.ref.SoftReference;
import java.util.ArrayList;

/**
 * Implements the RiscoCamView listener so that the embedded view reports stream start, end and
 * errors through onStartStreamingSession, onEndStreamingSession and onStreamingError.
 */
public class CameraActivity extends HomeguardActivity implements RiscoCamView.RiscoCamViewListener{

	// Mjpeg Fields
	private MjpegClient mjpegClient;
	/**
	 * True while an MJPEG or RiscoCamView stream is active or connecting. takeImage, onPause and
	 * onBackPressed branch on it, and failure, stop and end-of-session paths clear it.
	 */
	private boolean isVideoStearmingRunning;
	private boolean isVideoStearmingCalled;
	private ImageButton imageButtonTakeImage;
	private ImageButton imageButtonLiveView;

	private VideoEventManager videoEventManager;
	private TextView textViewImageTakenTime;
	/**
	 * Formatted log time of the event; updateTextViewThumbnailsNum puts it before the "n/m"
	 * counter, and only event-log mode sets it.
	 */
	private CharSequence eventDateAndTime;
	float cameraImageWidth;
	private Button buttonSaveImage;
	private ImageView cameraImageView;
	
	private Context context;
	
	// thumbnails
	private LinearLayout linearLayoutThumbnailsStripe;
	/**
	 * numOfThumbnails is the count of images received so far, and currentThumbnailIndex is the
	 * zero-based selected one, shown to the user as index plus one.
	 */
	private int numOfThumbnails = 0;
	private int currentThumbnailIndex = 0;
	float thumbnailWidth;
	private TCPZone pirCamZone;
	private TCPCamera ipCamera;
	/**
	 * Values below 1000 are PIR zone ids, others IP camera ids; it is -1 when the intent carries
	 * no id.
	 */
	private int camId;
	public enum CameraType {IP_CAM_TYPE,PIR_CAM_TYPE};
	private CameraType cameraType;
	private static final String TAG = "CameraActivity";
	private static final String LOG_RECORD_VIUID = "logRecordViUID";
	private static final String CAMERA_ID = "camId";
	private static final String CAMERA_SCREEN_TYPE = "cameraScreenType";
	private CameraScreenType cameraScreenType;
	public enum CameraScreenType {CAMERA_TYPE, EVENT_LOG_TYPE};
	private RiscoCamView riscoCamView;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate");
        
        // Setup runs only when the inherited check returns true; otherwise no layout is set and
        // every view field stays null.
        if(checkIfDataDoesNotExistAndGoBackToLastActivity())
        {
	        // Kept so the anonymous listeners can reach runOnUiThread and isFinishing by casting
	        // back to CameraActivity.
	        context = this;
	        setContentView(R.layout.camera_layout);
	        
	        // Must follow setContentView, because initAll and the helpers it calls look views up
	        // with findViewById.
	        initAll(savedInstanceState);
        }
    }
	
	@Override
	protected void onResume() {
		super.onResume();
		
		// Checked on every resume, so the screen closes once the user singleton exists and reports
		// it can no longer log in; nothing happens when there is no user instance.
		if(RGUser.getInstance() != null && !RGUser.getInstance().canLogin())
			finish();
	}

	/**
	 * Keeps what initAll reads back from the saved state after a recreation.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putSerializable(CAMERA_SCREEN_TYPE, cameraScreenType);
		// The event id is copied from the launching intent because no field holds it; getEventId
		// reads it back from here on recreation.
		outState.putString(LOG_RECORD_VIUID, getIntent().getStringExtra(LOG_RECORD_VIUID));
		outState.putInt(CAMERA_ID, camId);
	}

	@Override
	protected void onPause() {
		super.onPause();
		Log.d(TAG, "onPause");
		
		// Stops any live stream when the screen leaves the foreground; the flag check avoids
		// touching buttons when nothing is streaming.
		if(isVideoStearmingRunning)
			stopPlayingVideoBeforeExit();
	}
	
	private void initAll(Bundle savedInstanceState) {
		Log.d(TAG, "initAll");
		// Views come first, because the event-log branch below writes to textViewImageTakenTime
		// and the loader, and streaming uses cameraImageView and riscoCamView.
		initViews();
		initVideoEventManager();
		setCameraScreenType(savedInstanceState);

		// If neither the saved state nor the intent holds a screen type, both branches are skipped
		// and only the save button is set up.
		if (cameraScreenType == CameraScreenType.EVENT_LOG_TYPE)
		{
			String eventId = getEventId(savedInstanceState);
			
			TCPLogRecord logRecord = GeneralFunction.getEventByEventId(eventId);
	        
	        setLoadingCameraImageViewText(getString(R.string.LoadingImagesMsg));
			setLoadingCameraImageViewVisibility(View.VISIBLE);
	        setTitleName(logRecord.EventName);
	        textViewImageTakenTime.setVisibility(View.VISIBLE);
	        // The pattern gives the abbreviated month, a two-digit day, a four-digit year and
	        // 12-hour time with an AM/PM marker.
	        eventDateAndTime = DateFormat.format("MMM dd, yyyy hh:mm aa",logRecord.LogTime);
	        
			// Asynchronous: the answer comes back through didGetVideoEvent, which then requests
			// the images.
			videoEventManager.getVideoEvent(eventId);
		}
		else if (cameraScreenType == CameraScreenType.CAMERA_TYPE)
		{
			// Sets camId and cameraType, which initCameraData and the title line below rely on.
			setCameraType(savedInstanceState);
			initCameraData();
				
			setTitleName(cameraType == CameraType.PIR_CAM_TYPE ? pirCamZone.Name : ipCamera.Name);

			setTakeImageButton();
			
			// Only IP cameras get a live-view button. For PIR zones imageButtonLiveView stays
			// null, which setEnabledUpperButtons checks for.
			if (cameraType == CameraType.IP_CAM_TYPE)
			{	
				isVideoStearmingCalled = false;
				isVideoStearmingRunning = false;
				setLiveViewButton();		
			}
		}
		// Created last and disabled until a frame, snapshot or first event image arrives and
		// re-enables it.
		initSaveImageButton();
	}

	private String getEventId(Bundle savedInstanceState) {
		String retValStrEventId = null;
		// A saved state takes precedence over the intent, so a recreated screen reloads the same
		// event.
		if (savedInstanceState != null){
			Log.d(TAG,"getEventId, savedInstanceState.getString(LOG_RECORD_VIUID) ");
			retValStrEventId = savedInstanceState.getString(LOG_RECORD_VIUID);
		}
        else{
        	Log.d(TAG,"getEventId, getIntent().getStringExtra(LOG_RECORD_VIUID) ");
        	retValStrEventId = getIntent().getStringExtra(LOG_RECORD_VIUID);
        }
		Log.d(TAG,"getEventId, eventId = " + retValStrEventId);
        return retValStrEventId;
	}

	private void setCameraScreenType(Bundle savedInstanceState) {
		// Same precedence as getEventId; the result is null when neither source holds the key.
		if (savedInstanceState != null)
			cameraScreenType = (CameraScreenType) savedInstanceState.getSerializable(CAMERA_SCREEN_TYPE);
		else
			cameraScreenType = (CameraScreenType) getIntent().getSerializableExtra(CAMERA_SCREEN_TYPE);
	}
	
	private void setCameraId(Bundle savedInstanceState) {
		// From saved state a missing key reads as 0, from the intent as -1. Both are below 1000,
		// so either gives a PIR camera type.
		if (savedInstanceState != null)
        	camId =savedInstanceState.getInt(CAMERA_ID);
        else
        	camId =getIntent().getIntExtra(CAMERA_ID,-1);
	}

	/**
	 * Builds the live URL for camId and streams it only for http or https schemes. Any other
	 * scheme just re-enables the buttons and hides the loader, so the user can retry.
	 */
	private void initMjpegClient() {
		Log.d("initMjpegClient", "initMjpegClient");
		
		String strUrl = VideoEventManager.getLiveViewUrl(camId);
		Uri uri = Uri.parse(strUrl);
	
		String strScheme = uri.getScheme(); 
		Log.d("initMjpegClient", "strUri: " + strScheme);
		
		if (!strScheme.equals("http") && !strScheme.equals("https"))
		{
			Log.d("initMjpegClient", "5");
			setEnabledUpperButtons(true);
			setLoadingCameraImageViewVisibility(View.GONE);
			return;
		}
		else
		{
			Log.d("initMjpegClient", "2");
			
			String username = VideoEventManager.getCameraUsername(camId);		
			String password = VideoEventManager.getCameraPassword(camId);
			
			// Set before the first frame arrives, so that pressing take-image or leaving the
			// screen during connection still stops the client.
			isVideoStearmingRunning = true;
			Log.d("initMjpegClient", "3");
			
			// An existing client is kept as is and no new client is built; the flag stays set, but
			// none of the failure handling below runs again.
			if(mjpegClient == null)
			{
				Log.d("initMjpegClient", "mjpegClient == null");
				
				// The client calls back with frames or a connection error, and both callbacks post
				// their view changes through runOnUiThread.
				mjpegClient = new MjpegClient(strUrl, username, password, new MjpegClient.MjpegClientListener()
				{
					@Override
					public void onFrameRecived(final Bitmap bitmap) {
						Log.d("onFrameRecived","onFrameRecived");
						Log.d("onFrameRecived","mjpegClient: " + String.valueOf(mjpegClient.hashCode()));
						isVideoStearmingRunning = true;

						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								// Every frame re-enables saving and take-image and hides the
								// loader. A null bitmap leaves the previous image on screen.
								buttonSaveImage.setClickable(true);
								buttonSaveImage.setEnabled(true);
								
								setLoadingCameraImageViewVisibility(View.GONE);
								setEnabledImageButtonTakeImage(true);
								
								if(bitmap != null)
								{
									cameraImageView.setImageBitmap(bitmap);
								}
							}
						});
					}
					@Override
					public void onConnectionFailed(final String error) {
						Log.d("initMjpegClient", "onConnectionFailed: "+error);
						// A null client means playback was already stopped by take-image or exit,
						// so the late failure is only logged.
						if (mjpegClient ==null)
							Log.d("onConnectionFailed","mjpegClient == null "); 
						else
						{
							isVideoStearmingRunning = false;
							Log.d("onConnectionFailed","mjpegClient: " + String.valueOf(mjpegClient.hashCode()));
							// The listener is detached before stopping so no further callbacks
							// arrive, and the field is cleared so the next liveView builds a fresh
							// client.
							mjpegClient.setListener(null);
							mjpegClient.stopPlayback();
							mjpegClient = null;
							
							runOnUiThread(new Runnable() {
				
								@Override
								public void run() {
									setEnabledUpperButtons(true);
									setLoadingCameraImageViewVisibility(View.GONE);
									// The dialog is skipped while the activity is finishing, so no
									// dialog is shown on a closing screen.
									if (!((CameraActivity)context).isFinishing())
										showFailureDialog(context.getString(R.string.ConnectionErrorAlertTitle) +": "+error);		
								}
							});
						}
					}
				});
				Log.d("initMjpegClient","mjpegClient: " + String.valueOf(mjpegClient.hashCode()));
			}
			else
			{
				Log.d("initMjpegClient","mjpegClient != null");
				Log.d("initMjpegClient","mjpegClient: " + String.valueOf(mjpegClient.hashCode()));
			}
		}
	}
	
	private void setCameraType(Bundle savedInstanceState) {
		
		setCameraId(savedInstanceState);
		
		// For example camId 5 selects PIR zone 5, and 1003 selects IP camera 1003.
		cameraType =(camId < 1000) ? 
				CameraType.PIR_CAM_TYPE : CameraType.IP_CAM_TYPE;

	}

	private void initCameraData()
	{
		Log.d("initCameraData","camId: "+String.valueOf(camId));
		
		if (cameraType == CameraType.PIR_CAM_TYPE)
		{
		    Log.d(TAG," pir cam");
			pirCamZone = RGSystem.getInstance().getZone(camId);
		}
		else if (cameraType == CameraType.IP_CAM_TYPE)
		{
			Log.d(TAG," ip cam");
			ipCamera = RGSystem.getInstance().getIPCamera(camId);
		}
	}
	
	private void setTitleName(String title) {
		((TextView)findViewById(R.id.textViewEventAndTime)).setText(title);
	}


	private void liveView()
	{
		// Type 21 cameras stream through RiscoCamView; every other IP camera type uses the MJPEG
		// client.
		if (ipCamera.Type != 21)
		{
			Log.d("onClick","ipCamera.Type != 21");
			
			// Live view stays disabled until the stream fails, ends or is stopped, and saving is
			// disabled while frames keep changing.
			setEnabledImageButtonLiveView(false);
			
			buttonSaveImage.setClickable(false);
			buttonSaveImage.setEnabled(false);
			
			isVideoStearmingCalled = true;
		
			setLoadingCameraImageViewText(getString(R.string.ApplicationStartConnectingToServerMessageCameraImageButtonLoadingText));
			setLoadingCameraImageViewVisibility(View.VISIBLE);
			
			initMjpegClient();
		}
		else
		{
			Log.d("onClick","ipCamera.Type == 21");
			
			setEnabledImageButtonLiveView(false);
			
			isVideoStearmingCalled = true;
			// Here the flag is set at once, while the MJPEG path sets it inside initMjpegClient
			// only once the URL scheme is accepted.
			isVideoStearmingRunning = true;
			
			setLoadingCameraImageViewText(getString(R.string.ApplicationStartConnectingToServerMessageCameraImageButtonLoadingText));
			setLoadingCameraImageViewVisibility(View.VISIBLE);
			
			buttonSaveImage.setClickable(false);
			buttonSaveImage.setEnabled(false);
			
			// This activity becomes the view's listener, and the custom view replaces the image
			// view on screen.
			riscoCamView.initialize((Activity) context,this,camId);
			riscoCamView.setVisibility(View.VISIBLE);
			cameraImageView.setVisibility(View.GONE);
		}
	}
	
	private void takeImage() {
		// Disabled first so repeated taps cannot start a second capture; the snapshot result or
		// the stream-stop branch re-enables it.
		setEnabledImageButtonTakeImage(false);

		Log.d("onClick","takeImage: isVideoStearmingRunning: " + String.valueOf(isVideoStearmingRunning));
		if(isVideoStearmingRunning)
		{
			if (mjpegClient != null)
			{
				Log.d("takeImage","mjpegClient: " + String.valueOf(mjpegClient.hashCode()));
				
				// For MJPEG no new snapshot is requested: stopping playback freezes the last frame
				// in cameraImageView, and saving it is enabled.
				mjpegClient.stopPlayback();
				mjpegClient.setListener(null);
				mjpegClient = null;
				
				setEnabledUpperButtons(true);
				
				buttonSaveImage.setClickable(true);
				buttonSaveImage.setEnabled(true);
				
				isVideoStearmingRunning = false;
			}
			else if (riscoCamView != null)
			{
				Log.d("takeImage","riscoCamView != null");
				// For RiscoCamView the stream is stopped and a snapshot is requested. The flag
				// stays true until onEndStreamingSession clears it, and the result arrives in
				// didFinishSnapshot.
				riscoCamView.stopAllActions();
				videoEventManager.takeImageWithCamera(camId);
				
				// Cleared so that only the loader shows over an empty image until the snapshot
				// arrives.
				cameraImageView.setImageBitmap(null);
				riscoCamView.setVisibility(View.GONE);
				setLoadingCameraImageViewVisibility(View.VISIBLE);
				cameraImageView.setVisibility(View.VISIBLE);
			}
		}
		else
		{
			// With no stream running this is a plain snapshot request; didFinishSnapshot or
			// didFailOperation ends the loading state.
			setLoadingCameraImageViewText(getString(R.string.taking_image));
			setLoadingCameraImageViewVisibility(View.VISIBLE);
			Log.d("takeImage","videoEventManager: " + String.valueOf(videoEventManager.hashCode()));
			videoEventManager.takeImageWithCamera(camId);
		}
	}
	
	@Override
	public void onBackPressed() {
		// The superclass handles the back press first, then any active stream is shut down.
		super.onBackPressed();
		if(isVideoStearmingRunning)
			stopPlayingVideoBeforeExit();
	}

	private void stopPlayingVideoBeforeExit() {
		// Only one source is stopped: RiscoCamView is checked only when no MJPEG client exists.
		// The buttons and flag are then reset either way.
		if (mjpegClient != null)
		{
			Log.d("takeImage","mjpegClient: " + String.valueOf(mjpegClient.hashCode()));
			
			mjpegClient.stopPlayback();
			mjpegClient.setListener(null);
			mjpegClient = null;
		}
		else if (riscoCamView != null)
		{
			Log.d("takeImage","riscoCamView != null");
			stopRiscoCamVideo();
		}
		setEnabledUpperButtons(true);
		buttonSaveImage.setClickable(true);
		buttonSaveImage.setEnabled(true);
		
		isVideoStearmingRunning = false;
	}

	private void stopRiscoCamVideo() {
		// Stops the custom view's stream and swaps the image view back into its place.
		isVideoStearmingRunning = false;
		riscoCamView.stopAllActions();
		riscoCamView.setVisibility(View.GONE);
		cameraImageView.setVisibility(View.VISIBLE);
	}

	private void initSaveImageButton() {
		buttonSaveImage =  (Button)findViewById(R.id.buttonSaveImage);
		buttonSaveImage.setClickable(false);
		buttonSaveImage.setEnabled(false);
		
		buttonSaveImage.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Log.d("onClick","buttonSaveImage onClick");
				
				// Saves whatever the image view currently shows, whether a live frame, a snapshot
				// or a selected thumbnail. A missing drawable or bitmap gives a short toast
				// instead.
				Drawable drawable = cameraImageView.getDrawable();
				if(drawable != null)
				{
					Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
					if(bitmap != null) { //make sure we actually have a bitmap to save
		                String folderName = getString(R.string.app_name); 

		                // The images go into a gallery folder named after the app, and a false
		                // result shows the failure dialog instead of the toast.
		                boolean isSaved = VideoEventManager.saveImageToGallery(CameraActivity.this, bitmap, folderName);
		                if(isSaved)
		                {
		                	Log.d("onClick","isSaved " + String.valueOf(isSaved));
		                	Toast.makeText(CameraActivity.this, R.string.image_saved, Toast.LENGTH_SHORT).show();
		                }
		                else
		                {
		                	Log.d("onClick","isSaved: " + String.valueOf(isSaved));
		                	showFailureDialog(CameraActivity.this.getString(R.string.image_did_not_saved));
		                }
		            }
		            else {
		            	Toast.makeText(CameraActivity.this, R.string.no_image_to_save, Toast.LENGTH_SHORT).show();
		            }
				}
				else
				{
					Toast.makeText(CameraActivity.this, R.string.no_image_to_save, Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
	
	private void setTakeImageButton() {
		
		Log.d("setTakeImageButton","setTakeImageButton ");
		
		imageButtonTakeImage = (ImageButton)findViewById(R.id.imageButtonTakeImage);
		imageButtonTakeImage.setVisibility(View.VISIBLE);
		
		imageButtonTakeImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.d("onClick","setTakeImageButton onClick");	
				
				// When the system asks for a PIN, takeImage runs only after a successful
				// authorization; cancelling does nothing.
				if(RGSystem.getInstance().shouldEnterPinCode()){
			  		PinCodeAlertDialog pinCodeAlertDialog = new PinCodeAlertDialog(context, new IPinCodeAuthorization() {
						
						@Override
						public void onPinCodeAuthorizationSuccess() {		
							takeImage();								
						}
						
						@Override
						public void onPinCodeAuthorizationCanceled() {
						}
					} );
			  		pinCodeAlertDialog.create();
				}
				else
				{	
					takeImage();
				}
				
				
			}
		});
	}

	private void setLiveViewButton() {
		
		imageButtonLiveView = (ImageButton)findViewById(R.id.imageButtonLive);
		imageButtonLiveView.setVisibility(View.VISIBLE);
		
		imageButtonLiveView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.d("onClick","setLiveViewButton onClick");		
				
				// Same PIN gate as take-image, wrapped around liveView.
				if(RGSystem.getInstance().shouldEnterPinCode()){
			  		PinCodeAlertDialog pinCodeAlertDialog = new PinCodeAlertDialog(context, new IPinCodeAuthorization() {
						
						@Override
						public void onPinCodeAuthorizationSuccess() {		
							liveView();								
						}
						
						@Override
						public void onPinCodeAuthorizationCanceled() {
						}
					} );
			  		pinCodeAlertDialog.create();
				}
				else
				{	
					liveView();
				}
			}
		});
	}
	
	private void setEnabledUpperButtons(boolean isEnable) {
		
		// Either button may be null: PIR zones have no live-view button, and event-log mode
		// creates neither.
		if(imageButtonTakeImage != null)
			setEnabledImageButtonTakeImage(isEnable);
		
		if(imageButtonLiveView != null)
			setEnabledImageButtonLiveView(isEnable);
	}

	private void setEnabledImageButtonTakeImage(boolean isEnable) {
		imageButtonTakeImage.setClickable(isEnable);
		imageButtonTakeImage.setEnabled(isEnable);
	}
	
	private void setEnabledImageButtonLiveView(boolean isEnable) {
		imageButtonLiveView.setClickable(isEnable);
		imageButtonLiveView.setEnabled(isEnable);
	}
	
	private void initVideoEventManager() {
		// Manager callbacks. The ones that touch views post to the UI thread; didGetVideoEvent
		// instead calls back into the manager to fetch images.
		videoEventManager = new VideoEventManager(new VideoEventManager.VideoEventListener()
		{

			@Override
			public void didReciveNewImages(final ArrayList<Pair<Integer, SoftReference<Bitmap>>> images) 
			{
				Log.d("videoEventManager","didReciveNewImages");
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (images != null) {
							// Only the last entry of the list becomes a new thumbnail; with three
							// images, thumbnail index 2 is added and the count becomes 3. A
							// SoftReference cleared by the garbage collector yields a null bitmap.
							addThumbnailsToThumbnailsStripe(
									images.get(images.size()-1).second.get(),images.size() - 1);
							
							numOfThumbnails = images.size();
							// On the first image the loader is hidden, the image fills the main
							// view, and its thumbnail is marked selected as index 0.
							if ((images.size() - 1) == 0)
							{
								setLoadingCameraImageViewVisibility(View.GONE);
								cameraImageView.setImageBitmap(images.get(images.size()-1).second.get());
								
								// Child 0 is the thumbnail added just above, since the stripe held
								// nothing before.
								CameraImageThumbnails camerasImageThumbnail = ((CameraImageThumbnails)linearLayoutThumbnailsStripe.getChildAt(0).findViewById(R.id.cameraImageThumbnail));
								camerasImageThumbnail.setSelected(true);
								
								currentThumbnailIndex = 0;
								buttonSaveImage.setEnabled(true);
							}
							updateTextViewThumbnailsNum();
						}
					}
				});
				
			}

			@Override
			public void didGetVideoEvent(VideoEvent videoEvent) 
			{
				Log.d("videoEventManager","didGetVideoEvent");
				
				// After onDestroy videoEventManager is null, so a late event is only logged and no
				// image request is made.
				if (videoEventManager != null && videoEvent !=null)
				{
					Log.d("videoEventManager","numberOfImagesInEvent" +  String.valueOf(VideoEventManager.numberOfImagesInEvent(videoEvent)));
					
					// Events with images trigger getImagesForEvent, whose results arrive in
					// didReciveNewImages; empty events just hide the loader and show a toast.
					if (VideoEventManager.numberOfImagesInEvent(videoEvent) > 0)
					{
						Log.d("videoEventManager","videoEvent) > 0");
						videoEventManager.getImagesForEvent(videoEvent);
					}
					else
					{
						((CameraActivity)context).runOnUiThread(new Runnable() {
							@Override
							public void run() {
								setLoadingCameraImageViewVisibility(View.GONE);
								Toast.makeText(context, R.string.no_images_to_show, Toast.LENGTH_SHORT).show();
							}
						});
					}
				}
				else if (videoEventManager == null)
				{
					Log.d("didGetVideoEvent","*******************************");
					Log.d("didGetVideoEvent","didGetVideoEvent, videoEventManager == null");
				}
				else if (videoEvent == null)
				{
					Log.d("didGetVideoEvent","*******************************");
					Log.d("didGetVideoEvent","didGetVideoEvent, videoEvent == null");
				}
			}

			@Override
			public void didFinishSnapshot(final int cameraID,final Bitmap bitmap) {
				Log.d("didFinishSnapshot"  ,"didFinishSnapshot: ");
				
				runOnUiThread(new Runnable() 
				{	
					@Override
					public void run() 
					{
						setLoadingCameraImageViewVisibility(View.GONE);
						if (bitmap != null)
						{
							cameraImageView.setImageBitmap(bitmap);
							buttonSaveImage.setClickable(true);
							buttonSaveImage.setEnabled(true);
						}
						setEnabledImageButtonTakeImage(true);
					}
				});
			}

			@Override
			public void didFinishOperation() {
				Log.d("videoEventManager","didFinishOperation");
			}


			@Override
			public void didFindCameraInfo(int cameraId) 
			{
				Log.d("videoEventManager","didFindCameraInfo");
			}

			@Override
			public void didFailOperation(final int cameraId,final String error,final TASError.TASErrorCode errorCode) 
			{
				Log.d("videoEventManager","didFailOperation");
				if (error != null)
					Log.d("didFailOperation","error: " + error);
				else if (errorCode != null)
					Log.d("didFailOperation","errorCode: " + errorCode.toString());
				
				runOnUiThread(new Runnable() 
				{

					@Override
					public void run() 
					{
						// The message prefers the error text, then the error code name, then a
						// generic resource string.
						final String errorMsg =
							error != null ?  error :
							errorCode != null ? errorCode.toString() : getString(R.string.GetImageErrorMsg);
						
							setLoadingCameraImageViewVisibility(View.GONE);
							// Both upper buttons are re-enabled so the user can retry after the
							// failure.
							setEnabledUpperButtons(true);
							if (!((CameraActivity)context).isFinishing())
								showFailureDialog(errorMsg);	
					}
				});
			}
			
			
			
		});
	}

	
	@SuppressWarnings("deprecation")
	private void showFailureDialog(final String errorMsg) {
		
		final android.app.AlertDialog.Builder alertDialogBuilder = new android.app.AlertDialog.Builder(this);
		 
		alertDialogBuilder.setTitle(R.string.AlertsTitleMainScreenAlertsButton);
		alertDialogBuilder.setMessage(errorMsg).setCancelable(false);
		alertDialogBuilder.setPositiveButton(
				R.string.AlertDismissCommandGeneralAlertDismissCommandLogoutAlertConfirmCommandNotificationContactScreenDeleteAlertConfirmCommand,
				new DialogInterface.OnClickListener() 
		{
		    @Override
			public void onClick(DialogInterface dialog, int id)
		    {
		    	
		    }
		});

		final android.app.AlertDialog alert = alertDialogBuilder.create();
		alert.show();
	}

	private void initViews() {
		linearLayoutThumbnailsStripe = (LinearLayout)findViewById(R.id.linearLayoutThumbnailsStripe);
		cameraImageView = (ImageView)findViewById(R.id.CameraImageView);
		
		// Must follow the cameraImageView lookup because it writes that view's layout params.
		calculateResolutionForCameraImageViewAndThumnails();
		
		riscoCamView = (RiscoCamView)findViewById(R.id.RiscoCamView);
		calculateResolutionForRiscoCamView();
		
		textViewImageTakenTime = (TextView)findViewById(R.id.textViewImageTakenTime);
	}
	
	private void calculateResolutionForCameraImageViewAndThumnails() {
		DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        
		// On a 1080-pixel-wide screen the image view becomes 1050 by 787 and each thumbnail 315 by
		// 236, since 1080*7/24 is 315 and the 3/4 heights truncate.
		cameraImageWidth = displaymetrics.widthPixels - 30;
		thumbnailWidth =	(displaymetrics.widthPixels)*7 / 24; 
		cameraImageView.getLayoutParams().width = (int)cameraImageWidth;
        cameraImageView.getLayoutParams().height = cameraImageView.getLayoutParams().width * 3 / 4;
        
	}
	
	private void calculateResolutionForRiscoCamView()
	{
		DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        
		// Gives RiscoCamView the same 4:3 box as the image view, so swapping between the two keeps
		// the layout.
		int width = displaymetrics.widthPixels - 30;

		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
			new ViewGroup.LayoutParams(width, width * 3/4));
			
		riscoCamView.setLayoutParams(params);
	}
	
	@SuppressLint("InflateParams")
	private void addThumbnailsToThumbnailsStripe(Bitmap bitmap,int thumbnailNum)
	{
		// Inflated without a parent, so the layout params are set explicitly right after.
		FrameLayout frameLayoutThumbnail = (FrameLayout)getLayoutInflater().inflate(R.layout.thumbnail_frame_layout,null);
		setFrameLayoutThumbnailParams(frameLayoutThumbnail,thumbnailNum);
		linearLayoutThumbnailsStripe.addView(frameLayoutThumbnail);
		
		CameraImageThumbnails camerasImageThumbnail = ((CameraImageThumbnails)frameLayoutThumbnail.findViewById(R.id.cameraImageThumbnail));
		// The stored number lets a click restore currentThumbnailIndex for the counter text.
		camerasImageThumbnail.setImageNum(thumbnailNum);
		camerasImageThumbnail.setImageBitmap(bitmap);
		camerasImageThumbnail.setSelected(false);
		camerasImageThumbnail.setOnClickListener(new View.OnClickListener() {
			
			
			@Override
			public void onClick(View v) 
			{
				CameraImageThumbnails camerasImageThumbnail = (CameraImageThumbnails)v;

				// Clicking an already selected thumbnail does nothing; otherwise the old selection
				// is cleared and this thumbnail's drawable goes into the main view.
				if(!camerasImageThumbnail.isSelected())
				{
					unSelectedPreviousThumbnailImage();

					camerasImageThumbnail.setSelected(true);
					if (camerasImageThumbnail.getDrawable() != null)
						cameraImageView.setImageDrawable(camerasImageThumbnail.getDrawable());
					else
						cameraImageView.setImageDrawable(null);
					
					currentThumbnailIndex = camerasImageThumbnail.getImageNum();	
					
					updateTextViewThumbnailsNum();
				}
			}
		});
	}
	
	private void setFrameLayoutThumbnailParams(FrameLayout frameLayoutThumbnail, int thumbnailNum) {
		
		int thumbnailWidthTmp = (int)thumbnailWidth;
		LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(thumbnailWidthTmp, thumbnailWidthTmp * 3/4);      																		
		// Every thumbnail except the first gets a 14-pixel left gap from its neighbour.
		int left = (thumbnailNum == 0) ? 0 : 14; 
		params.setMargins(left, 0, 0, 0);
		frameLayoutThumbnail.setLayoutParams(params);
	}
	
	private void updateTextViewThumbnailsNum() {

		// For example index 0 of 3 images reads "1/3".
		String strImageNum = (String.valueOf(currentThumbnailIndex + 1) + "/" + String.valueOf(numOfThumbnails));
		textViewImageTakenTime.setText(eventDateAndTime + "  " + strImageNum);
	}
	
	protected void unSelectedPreviousThumbnailImage() 
	{
		int i = 0;
		// Clears only the first selected child it finds, which is enough because the click handler
		// keeps at most one selected.
		while (i < linearLayoutThumbnailsStripe.getChildCount())
		{
			CameraImageThumbnails camerasImageThumbnail = ((CameraImageThumbnails)linearLayoutThumbnailsStripe.getChildAt(i).findViewById(R.id.cameraImageThumbnail));
			
			if(camerasImageThumbnail.isSelected())
			{
				camerasImageThumbnail.setSelected(false);	
				break;
			}
			i++;
		}
	}
	
	@SuppressLint("InlinedApi")
	@SuppressWarnings("deprecation")
	private void setLoadingCameraImageViewVisibility(int visibility)
	{
		findViewById(R.id.linearLayoutProgressBar).setVisibility(visibility);
		
		// PIR zones also show a battery message with the loader. In event-log mode cameraType is
		// null, so that message never appears.
		if(cameraType == CameraType.PIR_CAM_TYPE)
			findViewById(R.id.textViewCunsumingBatteryMessage).setVisibility(visibility);
	}
	
	private void setLoadingCameraImageViewText(String text)
	{
		((TextView)findViewById(R.id.textViewTakingImage)).setText(text);
	}
	
	@Override
	protected void onDestroy() 
	{
		Log.d(TAG, "onDestroy");
		super.onDestroy();
		
		// Clearing the manager lets late callbacks detect that the screen is gone, and the MJPEG
		// client is detached and stopped so no frames reach dead views.
		videoEventManager = null;
		if (mjpegClient != null)
		{
			Log.d("onDestroy","mjpegClient != null");
			Log.d("onDestroy","mjpegClient: " + String.valueOf(mjpegClient.hashCode()));
			mjpegClient.setListener(null);
			mjpegClient.stopPlayback();
		}
		else
			Log.d("onDestroy","mjpegClient == null");

    	mjpegClient = null;
	}
	
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// Cleared before inflating, so repeated menu preparation does not duplicate the items.
		menu.clear();
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.automation_menu,menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.automation_logoff) {
			exitAppWithDialog();
		}
		else if (item.getItemId() == R.id.automation_settings) 
		{
		    setting();
		}
		// Returns true for every item, including unknown ones, so the selection is always treated
		// as handled.
		return true;
	}
	
	
	private void setting() {
		Intent settingsActivity = new Intent(CameraActivity.this,SettingsActivity.class);
		startActivity(settingsActivity);
	}
	
	//RiscoCamView Listener
	@Override
	public void onStreamingError(String error) {
		// While the screen is still active, the loader is hidden, the buttons are re-enabled and
		// the image view is swapped back; on a finishing screen the stream is only stopped.
		Log.d(TAG, "onStreamingError: "+error);
			
		((CameraActivity)context).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (!((CameraActivity)context).isFinishing()){	
					setLoadingCameraImageViewVisibility(View.GONE);
					
					setEnabledUpperButtons(true);
					stopRiscoCamVideo();
				}
				else
				{
					riscoCamView.stopAllActions();
				}
			}
		});
	}

	@Override
	public void onStartStreamingSession() {
		Log.d(TAG, "onStartStreamingSession");
		
		((CameraActivity)context).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The first streamed content is about to show, so the connecting loader is hidden.
				setLoadingCameraImageViewVisibility(View.GONE);
			}
		});
	}

	@Override
	public void onEndStreamingSession() {
		Log.d(TAG, "onEndStreamingSession");
		
		((CameraActivity)context).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Re-enables live view and clears the flag, so a new session can be started and
				// take-image falls back to a plain snapshot.
				setEnabledImageButtonLiveView(true);
				isVideoStearmingRunning = false;
				
				if (videoEventManager == null)
				{
					Log.d(TAG, "videoEventManager == null");
				}
			}
		});
		
	}
}
