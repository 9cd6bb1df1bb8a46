/*
 * A SurfaceView that hosts a RenvivoPlayer created with the shared session's id. It hands the
 * view's surface to the player whenever the surface changes and takes it back when the surface is
 * destroyed. Player events come in through eventHandler, which passes them to the listener and
 * clears the background once streaming starts. Callers set the render and network modes, start and
 * stop playback and talk, send PTZ commands and save snapshots into a Pictures subfolder.
 * setSurfaceSize posts a message so that mHandler resizes the layout. When the view leaves its
 * window, the player is stopped and released and mPlayerCore becomes null.
 */
package com.renvivo.player;

import android.content.Context;
import android.graphics.PixelFormat;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.renvivo.sdk.RenvivoPlayer;
import com.renvivo.sdk.RenvivoSession;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class PlayerWidget extends SurfaceView {

	/**
	 * Render-mode values are kept in mCurrentSize and passed to the player, and changeSurfaceSize
	 * switches on them to pick the layout size.
	 */
	public static final int SURFACE_FILL = 0;
	public static final int SURFACE_BEST_FIT = 1;
	public static final int SURFACE_ORIGINAL = 2;
	public static final int SURFACE_4_3 = 3;
	public static final int SURFACE_FIT_HORIZONTAL = 4;
	public static final int SURFACE_FIT_VERTICAL = 5;
	public static final int SURFACE_16_9 = 6;

	/**
	 * Network-mode values. Setting NETWORK_AUTO makes SetCurrentNetwork pass the detected
	 * connection type to the player as its bit-rate mode.
	 */
	public static final int NETWORK_2G = 1;
	public static final int NETWORK_3G = 2;
	public static final int NETWORK_WIFI = 3;
	public static final int NETWORK_AUTO = 0;

	/**
	 * Message code that mHandler answers by recomputing the layout size.
	 */
	private static final int SURFACE_SIZE = 1;

	private SurfaceHolder mSurfaceHolder;
	/**
	 * Both dimensions are set only through setSurfaceSize, and while either one is zero the layout
	 * is left alone.
	 */
	private int mVideoWidth;
	private int mVideoHeight;

	/**
	 * Guards StopPlay, so Stop reaches the player only after StartPlayer and only once per start.
	 */
	private boolean m_bPlaying = false;
	private int    mCurrentSize = SURFACE_FILL;
	OnPlayerWidgetListener listener = null;
	
	/**
	 * Returned by GetNetworkMode when there is no active connection or the mobile subtype is not
	 * listed.
	 */
	private int NETWORK_UNKOWN = -1;
	private int currentNetwork = NETWORK_AUTO;
	private RenvivoSession mSession = RenvivoSession.shareInstance();
	public RenvivoPlayer mPlayerCore = null;
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			do {
				// The do/while(false) lets break skip the callback when no listener is set.
				if (listener == null) {
					break;
				}

				listener.onCommandState(
						msg.getData().getInt("event"),
						msg.getData().getInt("param"));
			} while (false);
		}
	};
	/**
	 * Registered with the player in onAttachedToWindow and removed in onDetachedFromWindow.
	 */
	private final Handler eventHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
		    do {
		        if (listener != null) {
		            listener.onPlayerState(msg.getData().getInt("event"), msg.getData().getInt("wparam"));
		        }
		    } while(false);
			// The listener is told of every event first. StreamPlaying then also clears the background
			// drawable.
			switch (msg.getData().getInt("event")) {
			case RenvivoPlayer.StreamPlaying: {
				setBackgroundDrawable(null);
			} break;
			default:
				break;
			}
		}
	};

	public PlayerWidget(Context context) {
		super(context);
		// Each constructor creates the player at once, but the surface is hooked up only after the
		// view is attached.
		mPlayerCore = new RenvivoPlayer( mSession.GetSessionId(), context );
	}

	public PlayerWidget(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		mPlayerCore = new RenvivoPlayer( mSession.GetSessionId(), context );
	}

	public PlayerWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
		mPlayerCore = new RenvivoPlayer( mSession.GetSessionId(), context );
	}

	final void changeSurfaceSize() {

		DisplayMetrics dm = new DisplayMetrics();

		int screenWidth =((WindowManager)getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
		int screenHeight = ((WindowManager)getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight();

		changeSurfaceSize(screenWidth, screenHeight);
	}

	private void changeSurfaceSize(int screenWidth, int screenHeight) {

		// Get the dimensions of the video
		int videoWidth = mVideoWidth;
		int videoHeight = mVideoHeight;

		// A zero dimension would make the ratios below meaningless, so nothing is resized until
		// setSurfaceSize has supplied both.
		if (videoWidth !=0 && videoHeight!=0)
		{
			double videoScale = (double) videoWidth / (double) videoHeight;
			double screenScale = (double) screenWidth / screenHeight;
			switch (mCurrentSize) {
			case SURFACE_4_3:
				// For example, a 1080x1920 screen has a ratio of 0.5625, which is below 1.333, so
				// the height becomes 1080 / 1.333 = 810, giving 1080x810.
				if (screenScale < 4.0 / 3.0) {
					screenHeight = (int) ((double) screenWidth / (4.0 / 3.0));
				} else {
					screenWidth = (int) ((double) screenHeight * (4.0 / 3.0));
				}
				break;
			case SURFACE_16_9:
				if (screenScale < 16.0 / 9.0) {
					screenHeight = (int) ((double) screenWidth / (16.0 / 9.0));
				} else {
					screenWidth = (int) ((double) screenHeight * (16.0 / 9.0));
				}
				break;
			case SURFACE_BEST_FIT:
				// Get the smallest scale
				if (screenScale < videoScale) {
					// The screen ratio is less than the video ratio
					screenHeight = (int) (screenWidth / videoScale);
				} else {
					// The video ratio is less than the screen ratio
					screenWidth = (int) (videoScale * screenHeight);
				}
				break;
			case SURFACE_FIT_HORIZONTAL:
				screenHeight = (int) (screenWidth / videoScale);
				break;
			case SURFACE_FIT_VERTICAL:
				screenWidth = (int) (videoScale * screenHeight);
				break;
			case SURFACE_ORIGINAL:
				screenWidth = videoWidth;
				screenHeight = videoHeight;
				break;
			// FILL, like any value not listed here, keeps the full screen dimensions.
			case SURFACE_FILL:
				break;
			}
			// The buffer stays at the video's own resolution, while the layout parameters below
			// set the displayed size, so the surface scales the frames. getLayoutParams needs the
			// view to already be in a layout.
			mSurfaceHolder.setFixedSize(mVideoWidth, mVideoHeight);
			// Set the new size
			ViewGroup.LayoutParams lp = getLayoutParams();
			lp.width = screenWidth;
			lp.height = screenHeight;
			setLayoutParams(lp);
			invalidate();
		}

	}

	private void initVideoView() {

	    mSurfaceHolder = getHolder();
		mSurfaceHolder.setFormat(PixelFormat.TRANSPARENT);
		mSurfaceHolder.addCallback(mSurfaceCallback);

	}

	private final SurfaceHolder.Callback mSurfaceCallback = new SurfaceHolder.Callback() {

		public void surfaceCreated(SurfaceHolder holder) {
		}

		public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
		    
			// Attaching here rather than in surfaceCreated hands the player the surface again
			// after every format or size change.
			mPlayerCore.attachSurface(holder.getSurface());

		}

		public void surfaceDestroyed(SurfaceHolder holder) {
            // The player lets go of the surface before the system destroys it.
            mPlayerCore.detachSurface();
		}
	};

	public void EnableAlarm(boolean bEnable) {
		mPlayerCore.EnableAlarm(bEnable);
	}

	public void EnableAudio(boolean bEnable) {
		mPlayerCore.SetAudioEnable(bEnable);
	}
	
	public int GetCurrentNetwork() {
	    return currentNetwork;
	}

    int GetNetworkMode() {
        int mode = NETWORK_UNKOWN;
        ConnectivityManager connectivityManager = (ConnectivityManager)getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
        // no active connection: the mode stays unknown
        if ( activeNetInfo == null ) {
            return mode;
        }
        // Wi-Fi is recognised from the connection type, and any other connection is classified by
        // its mobile subtype.
        if ( activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI ) {
            mode = NETWORK_WIFI;
        } else {
            switch ( activeNetInfo.getSubtype() )
            {
                // 2g
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                    mode = NETWORK_2G;
                    break;
                    // 3g
                case TelephonyManager.NETWORK_TYPE_UMTS:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                case TelephonyManager.NETWORK_TYPE_HSPA:
                case TelephonyManager.NETWORK_TYPE_IDEN:
                    mode = NETWORK_3G;
                    break;
                    // faster types, also treated as 3g
                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                case TelephonyManager.NETWORK_TYPE_LTE:
                case TelephonyManager.NETWORK_TYPE_EHRPD:
                case TelephonyManager.NETWORK_TYPE_HSPAP:
                    mode = NETWORK_3G;
                    break;
                default:
                    break;
            }
        }
        
        return mode;
    }
    
    public int GetRenderMode() {
        return mCurrentSize;
    }
    
	public void PtzCommand(int iCmd) {
		mPlayerCore.Ptz(iCmd, 0);
	}
	
	public void SetCurrentNetwork(int networkMode) {
	    // Only a real change has any effect. Switching to AUTO sends the detected mode, which is
	    // -1 when there is no connection. Picking a fixed mode only records it here.
	    if ( currentNetwork != networkMode ) {
	        currentNetwork = networkMode;
	        if ( currentNetwork==NETWORK_AUTO ) {
	            mPlayerCore.SetBitRateMode( GetNetworkMode() );
	        }
	    }
	}

	public void SetRenderMode(int iRenderMode) {
		mCurrentSize = iRenderMode;
		mPlayerCore.SetRenderMode(mCurrentSize);
	}

	public void StartPlayer(String strDeviceUdid, String strIp, Object window) {
	    // The render mode is sent again before Start, so a mode set earlier is applied to the new
	    // stream.
	    mPlayerCore.SetRenderMode(mCurrentSize);
	    mPlayerCore.Start(strIp, strDeviceUdid);
	    setKeepScreenOn(true);
	    m_bPlaying = true;
	}

	public void StartTalk() {
		mPlayerCore.StartTalk();
	}

	public void StopPlay() {
		if (m_bPlaying) {
			m_bPlaying = false;
			mPlayerCore.Stop();
		}
	}

	public void StopTalk() {
		mPlayerCore.StopTalk();
	}
	
	@Override
	public void finalize() throws Throwable {
		mPlayerCore = null;
		super.finalize();
	}
	
	public boolean isAudio() {
	    return mPlayerCore.hasAudio();
	}
	
	public boolean isAudioEnable() { return mPlayerCore.isAudioEnable(); }

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		
		initVideoView();
		mPlayerCore.addHandler(eventHandler);
	}

	@Override
	protected void onDetachedFromWindow() {
	    // The handler is removed first so no events reach the listener during teardown. Talk and
	    // playback are then stopped before the player is finalized and the reference dropped.
	    mPlayerCore.removeHandler(eventHandler);
	    
		StopTalk();
		StopPlay();
		try {
			mPlayerCore.finalize();
		} catch (Throwable e) {
			e.printStackTrace();
		}
		mPlayerCore = null;
		
		super.onDetachedFromWindow();
	}
	
	public boolean saveScreenshot() {
	    boolean bSuccess = false;
	    // Salvo al path di default
        File pictureFolder = Environment.getExternalStoragePublicDirectory( Environment.DIRECTORY_PICTURES );
        // The Camview folder under public Pictures is created if it is missing, and the method
        // returns false if it cannot be created.
        File foloder = new File( pictureFolder, "Camview" );
        if (!foloder.exists() && !foloder.mkdirs()) {
           return false;
        }
        
        String path = foloder.getAbsolutePath() + File.separator;
        // Only a directory path ending in a separator is passed, so the player chooses the file
        // name.
        bSuccess = mPlayerCore.Snappic(path);
	    return bSuccess;
	}
	
	public String saveScreenshotEx() {
		String path = null;
		// Salvo al path di default
        File pictureFolder = Environment.getExternalStoragePublicDirectory( Environment.DIRECTORY_PICTURES );
        File foloder = new File( pictureFolder, "Camview" );
        if (foloder.exists() || foloder.mkdirs()) {
			// The file name is the local time to the second as 14 digits plus .jpg, so two shots
			// taken in the same second get the same name.
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
		    String strCurDate = simpleDateFormat.format(new Date());
			path = foloder.getAbsolutePath() + File.separator + strCurDate + ".jpg";
        }
        // The result is null when the folder is unavailable or the player reports failure, and
        // otherwise it is the full file path.
        if (path != null && !mPlayerCore.SnappicEx(path)) {
        	path = null;
        }
	    return path;
	}

	public void setOnPlayerWidgetListener(OnPlayerWidgetListener l) {
		listener = l;
	}

	public void setSurfaceSize(int widthTmp, int heightTmp) {

		// The size is stored first, then a message is posted so the resize runs through mHandler
		// rather than directly on the caller's stack.
		mVideoHeight = heightTmp;
		mVideoWidth = widthTmp;

		Message msg = mHandler.obtainMessage(SURFACE_SIZE);
		mHandler.sendMessage(msg);
	}

	private final Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {

			case SURFACE_SIZE:
				// The screen size is read again on every message, so rotation between calls is
				// taken into account.
				changeSurfaceSize();
				break;

			}

		}
	};

}
