/*
 * Plays one video, taken from the URI in the intent extras, on a SurfaceView with a progress bar,
 * a caption and a fading play/pause icon. Setup waits for the surface: surfaceCreated calls
 * playVideo, which builds a MediaPlayer and prepares it asynchronously, then onPrepared sets the
 * ready flag and starts playback. Once playback starts, startPlayProgressUpdater reposts itself
 * every second while the player is playing. Taps on the surface toggle pause and play once the
 * ready flag is set. The request code in the extras decides how errors and the back key end the
 * screen, and completion always finishes with RESULT_OK.
 */
package com.melnofen.android.core.activity_helpers;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melnofen.android.core.R;
import com.melnofen.android.core.util.PixelUtil;
import com.melnofen.shared.Logr;

public class VideoPlayerActivity extends StandardActivity implements MediaPlayer.OnBufferingUpdateListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnVideoSizeChangedListener,
        SurfaceHolder.Callback, Animation.AnimationListener
{

    /**
     * Both come from the intent extras in initControls.
     */
    private String _videoName, _uri;
    private MediaPlayer _mediaPlayer;
    private ProgressBar _progressBar;
    private SurfaceHolder _holder;
    private TextView _videoText;
    /**
     * Set by onPrepared and cleared by doCleanUp; taps and size changes are ignored while it is
     * false.
     */
    private boolean _isVideoReadyToBePlayed = false;
	private final Handler _handler = new Handler();
    /**
     * The most recently posted progress runnable, kept so doCleanUp can cancel it.
     */
    private Runnable _notification = null;
    private SurfaceView _preview = null;
    private ImageView _play_pause = null;
    private Animation _fadeInAnimation = null;
    private Animation _fadeOutAnimation = null;
    /**
     * Created in safeOnCreate before initControls adds the centering rule to them, so that order
     * must be kept.
     */
    private RelativeLayout.LayoutParams  _layoutLand = null;
    private RelativeLayout.LayoutParams _layoutPort = null;
    
    public static final String URI = "uri";
    public static final String VIDEONAME = "videoname";
    public static final String EXTRA_REQUEST_CODE = "request_code";
    /**
     * Code 11 switches the screen to attachment mode, which changes the result set on back and on
     * errors.
     */
    public static final int REQUEST_PLAY_VIDEO = 10;
    public static final int REQUEST_PLAY_VIDEO_FOR_ATTACHMENT = 11;
    
    /**
     * Fades the icon out after a tap resumes playback.
     */
    private PlayRunnable _playRunnable = new PlayRunnable();

    @Override
    public void safeOnCreate(Bundle savedInstanceState_)
    {
        setContentView(R.layout.video_player);
        // Landscape is 350 dip wide and portrait 350 dip tall, each converted to pixels, with the
        // other side wrapping content.
        _layoutLand = new RelativeLayout.LayoutParams(PixelUtil.getPixelsFromDIP(this, 350), RelativeLayout.LayoutParams.WRAP_CONTENT);
        _layoutPort = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,PixelUtil.getPixelsFromDIP(this, 350));
        initControls();
    }
    
    private void initControls()
    {
       
        // get orientation
        final Configuration conf = getResources().getConfiguration();
        
        // get VIDEOURI and VIDEONAME from extras
         _uri = getIntent().getStringExtra(URI);
         Logr.debug("initializing video at " + _uri);
        _videoName = getIntent().getStringExtra(VIDEONAME);
        
        _layoutLand.addRule(RelativeLayout.CENTER_IN_PARENT, 1);
        _layoutPort.addRule(RelativeLayout.CENTER_IN_PARENT, 1);
                
        //Fade in and out anima.
        _fadeInAnimation = AnimationUtils.loadAnimation(this, R.anim.fadein);
        _fadeOutAnimation = AnimationUtils.loadAnimation(this, R.anim.fadeout);
        _fadeInAnimation.setAnimationListener(this);
        _fadeOutAnimation.setAnimationListener(this);
        
        _play_pause = (ImageView)findViewById(R.id.play_pause);
        _preview = (SurfaceView)findViewById(R.id.surface);
        _holder = _preview.getHolder();
        // Playback starts from surfaceCreated, so loading begins only after the surface exists.
        _holder.addCallback(this);
        _holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        
        // Only portrait gets the tall layout here; a landscape start keeps the layout from the XML
        // until a configuration change.
        if (conf.orientation == Configuration.ORIENTATION_PORTRAIT)
        {
        	_preview.setLayoutParams(_layoutPort);
        }
        
        _progressBar = (ProgressBar)findViewById(R.id.video_progress_bar);
        _videoText = (TextView) findViewById(R.id.video_name);
        // The caption reads as buffering until startVideoPlayback replaces it with the name.
        _videoText.setText(getResources().getString(R.string.buffering, _videoName));
        
        _preview.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view_) {
				// A tap while paused shows the play icon, schedules its fade-out 2000 ms later and
				// resumes; a tap while playing shows the pause icon and pauses. Before the player
				// is ready a tap does nothing.
				if (_isVideoReadyToBePlayed && _mediaPlayer != null && !_mediaPlayer.isPlaying())
				{
					_play_pause.setImageResource(R.drawable.play_icon);
					_play_pause.postDelayed(_playRunnable, 2 * 1000);
					_mediaPlayer.start();
					startPlayProgressUpdater();
					_videoText.setText(_videoName);
				}
				else if (_isVideoReadyToBePlayed && _mediaPlayer != null && _mediaPlayer.isPlaying())
				{
					// Cancels a pending fade-out so it cannot hide the pause icon just shown.
					_play_pause.removeCallbacks(_playRunnable);
					_play_pause.setImageResource(R.drawable.pause_icon);
					_play_pause.startAnimation(_fadeInAnimation);
					_mediaPlayer.pause();
					_videoText.setText(getString(R.string.playback_ready, _videoName));
				}
				
			}
		});
        
    }
    
    private void playVideo() 
    {
         try {
             // Clears the ready flag and any pending progress update.
             doCleanUp();
             // Each call makes a fresh player with all listeners attached before the data source
             // is set.
             _mediaPlayer = new MediaPlayer();
             
             _mediaPlayer.setOnBufferingUpdateListener(this);
             _mediaPlayer.setOnCompletionListener(this);
             _mediaPlayer.setOnPreparedListener(this);
             _mediaPlayer.setOnVideoSizeChangedListener(this);
             _mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
             _mediaPlayer.setOnErrorListener(new ErrorListener());
             _mediaPlayer.setScreenOnWhilePlaying(true);
             
             _mediaPlayer.setDataSource(this, Uri.parse(_uri));
             _mediaPlayer.setDisplay(_holder);
             // Returns at once; onPrepared follows on success, the ErrorListener on failure.
             _mediaPlayer.prepareAsync();
         } catch (Exception e) {
        	 Logr.warn("error while trying to play video at " + _uri, e);
        	 // A setup failure is told and closes the screen as cancelled, as the player's unknown
        	 // error does.
        	 new ErrorListener().onError(_mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
         }
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mediaPlayer, int bufferingProgress)
    {
        // The buffering percentage is shown as secondary progress beside the playing position.
        _progressBar.setSecondaryProgress(bufferingProgress);
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer)
    {
    	_videoText.setText(getString(R.string.playback_ready, _videoName));
    	// Completion ends the screen with RESULT_OK whatever the request code.
    	setResult(RESULT_OK);
    	finish();
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mediaPlayer, int width_, int height_)
    {
        // Size reports that arrive before preparation are ignored; after it, playback and the
        // progress updater are started again.
        if (_isVideoReadyToBePlayed)
            startVideoPlayback();
    }

    @Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Swaps the preview between the wide landscape layout and the tall portrait layout.
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE)
		{
			_preview.setLayoutParams(_layoutLand);
		}
		else
		{
			_preview.setLayoutParams(_layoutPort);
		}
	}

	@Override
    public void onPrepared(MediaPlayer mediaplayer_)
    {
        Logr.debug("onPrepared() : tyring to start video");
        // Set before playback starts so taps and later size changes take effect.
        _isVideoReadyToBePlayed = true;
        startVideoPlayback();
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceholder_, int formatId_, int widthOfSurface_, int heightOfSurface_)
    {
        // don't care
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceholder_)
    {
        // A surface made again on return from the background goes to the player already set up.
        if (_mediaPlayer != null)
            _mediaPlayer.setDisplay(surfaceholder_);
        else
            playVideo();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceholder_)
    {

        // don't care
    }
    
    @Override
    public void safeOnDestroy() 
    {
        // The player is released first, then the pending progress update is cancelled and surface
        // callbacks are unhooked from this activity.
        releaseMediaPlayer();
        doCleanUp();
        _holder.removeCallback(this);
    }
    
    @Override
    public void safeOnPause() 
    {
        // Pausing keeps the player, its position and the ready flag, so a later tap resumes.
        if(_mediaPlayer != null && _mediaPlayer.isPlaying())
        {
            _mediaPlayer.pause();
            _videoText.setText(getString(R.string.playback_ready, _videoName));
        }
       
    }
    
    private void releaseMediaPlayer() 
    {
        // stop may throw IllegalStateException; it is caught so release and listener removal
        // always run.
        if (_mediaPlayer != null) {
           try {
               _mediaPlayer.stop();
           } catch (IllegalStateException e) {
               // Never prepared or in error: there is no playback to stop, and release still runs.
           }
           _mediaPlayer.release();
           _mediaPlayer.setOnErrorListener(null);
           _mediaPlayer.setOnBufferingUpdateListener(null);
           _mediaPlayer.setOnCompletionListener(null);
           _mediaPlayer.setOnPreparedListener(null);
           _mediaPlayer.setOnVideoSizeChangedListener(null);
           _mediaPlayer = null;
        }
    }
    
    private void doCleanUp() 
    {
        // Only the latest runnable needs cancelling, because each run posts the next one itself.
        _isVideoReadyToBePlayed = false;
        if(_notification != null)
        {
            _handler.removeCallbacks(_notification);
        }
    }
    

    /** Start playing the video */
    private void startVideoPlayback() {
    	// Hides the play/pause icon as playback starts.
    	_play_pause.startAnimation(_fadeOutAnimation);
        _mediaPlayer.start();
        _videoText.setText(_videoName);
        startPlayProgressUpdater();
    }
    
    public void startPlayProgressUpdater() 
    {
        if(_mediaPlayer != null)
        {
            // Both values are in seconds with their fractions. For example, 30500 ms into 61000 ms
            // gives 30.5 / 61, which is 0.5, so 50 is set.
            float progress = (((float)_mediaPlayer.getCurrentPosition()/1000)/((float)_mediaPlayer.getDuration()/1000));
            _progressBar.setProgress((int)(progress*100));
            
            // Reposting only while playing ends the loop on pause or completion; a resuming tap
            // starts it again.
            if (_mediaPlayer.isPlaying()) 
            {
                Runnable notification = new Runnable() 
                {
                    public void run() 
                    {
                        startPlayProgressUpdater();
                    }
                };
                
                _notification = notification;
                // One update per second.
                _handler.postDelayed(notification,1000);
            }
        }
    }

    /**
     * The request code travels both as the activity request code and as an extra, so the player
     * can read its own mode.
     */
    public static void startVideoPlayer(final Activity launchedFrom_, final String videoUri_, final String videoName_, final int requestCode_) 
    {
    	Intent videoPlayerIntent = new Intent(launchedFrom_, VideoPlayerActivity.class);
    	videoPlayerIntent.putExtra(URI, videoUri_);
    	videoPlayerIntent.putExtra(VIDEONAME, videoName_);
    	videoPlayerIntent.putExtra(EXTRA_REQUEST_CODE, requestCode_);
        launchedFrom_.startActivityForResult(videoPlayerIntent, requestCode_);    
    }
    
    /** error listener for media player object */
    private class ErrorListener implements MediaPlayer.OnErrorListener 
    {
        @Override
        public boolean onError(MediaPlayer mediaPlayer, int errorCode_, int extra_) 
        {
            Toast.makeText(VideoPlayerActivity.this, R.string.cannot_play_video, Toast.LENGTH_LONG).show();
            // getIntExtra defaults to 0, so a missing code is treated as ordinary playback.
            if (REQUEST_PLAY_VIDEO_FOR_ATTACHMENT != getIntent().getIntExtra(VideoPlayerActivity.EXTRA_REQUEST_CODE, 0))
            {
            	// In ordinary mode only the unknown error code closes the screen as cancelled;
            	// other codes leave the toast and the screen open.
            	if (MediaPlayer.MEDIA_ERROR_UNKNOWN == errorCode_)
                {
                    Logr.debug("MediaPlayer: Unknown error. ErrorCode = " + errorCode_ + " Extra = " + extra_);
                    setResult(RESULT_CANCELED);
                    finish();
                }
            }
            else
            {
            	Logr.debug("Streaming attachment failed");
            	setResultAndFinishIfStreamingAttachmentFailed(getIntent(), RESULT_CANCELED);
            }
            // Returning true marks the error handled, so MediaPlayer does not call onCompletion
            // afterwards.
            return true;
        }
    }
    
    private void setResultAndFinishIfStreamingAttachmentFailed(Intent intent_, int resultCode_)
    {
    	// Reads the same request-code extra; only attachment mode sets the result and finishes.
    	if (REQUEST_PLAY_VIDEO_FOR_ATTACHMENT == intent_.getExtras().getInt(EXTRA_REQUEST_CODE, 0))
    	{
    		setResult(resultCode_);
    		finish();
    	}
    }

	@Override
	public void onAnimationEnd(Animation anim) {
		// The fade-in ends with the icon visible; any other animation, the fade-out, ends with it
		// gone.
		if(anim == _fadeInAnimation)
		{
			_play_pause.setVisibility(ImageView.VISIBLE);
		}
		else
		{
			_play_pause.setVisibility(ImageView.GONE);
		}
		
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		
		
	}

	@Override
	public void onAnimationStart(Animation animation) {
		
		
	}
	
	/**
	 * Posted with a 2000 ms delay from the resume tap, and removed again by a pause tap.
	 */
	private class PlayRunnable implements Runnable
	{

		@Override
		public void run() {
			_play_pause.startAnimation(_fadeOutAnimation);
			
		}
		
	}

	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) 
    {
        switch (keyCode) 
        {
	        case android.view.KeyEvent.KEYCODE_BACK:
	        	// Back in attachment mode returns RESULT_OK; in other modes the result is left as
	        	// it is.
	        	if (REQUEST_PLAY_VIDEO_FOR_ATTACHMENT == getIntent().getIntExtra(VideoPlayerActivity.EXTRA_REQUEST_CODE, 0))
	        	{
	        		setResult(RESULT_OK);
	        	}
        }

        // Every key, back included, still goes to the default handling.
        return super.onKeyDown(keyCode, event);
    }
}
