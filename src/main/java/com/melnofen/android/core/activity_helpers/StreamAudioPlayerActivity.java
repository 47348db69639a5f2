/*
 * Plays an audio attachment while it is still downloading. A background thread writes the
 * attachment stream into a cache file and, after each read, posts runnables to a main-thread
 * Handler. Those runnables copy the partly downloaded file into a new numbered playingMedia file,
 * load it into a static MediaPlayer and resume at the previous position, so playback moves on as
 * data arrives. Volatile fields carry the byte count, the download file, the handler and an
 * interrupt flag between the threads. releasePlayer, run from safeOnStart and safeOnStop,
 * interrupts the download, releases the player and nulls the handler so later posts are dropped.
 */
package com.melnofen.android.core.activity_helpers;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.melnofen.android.core.R;
import com.melnofen.android.core.util.DataCallUtil;
import com.melnofen.android.core.util.DataRequestManager;
import com.melnofen.shared.Logr;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;

public class StreamAudioPlayerActivity extends StandardActivity
{
  public static final String URI = "uri";
  public static final String LENGTHKB = "lengthkb";
  public static final String MEDIANAME = "medianame";
  /**
   * Nothing is prepared or started by the play button until at least this many downloaded KB have
   * been counted, or the whole file has been downloaded.
   */
  private static final int INITIAL_KB_BUFFER = 120;
  ////////////////// Member Fields //////////////////////
  private static MediaPlayer _mediaPlayer;

  // Flag playing status
  private boolean isPaused = false;

  // Controls
  private ProgressBar _progressBar;
  /**
   * _textBuffer shows the downloaded amount in MB, and _mediaText shows the name with a buffering,
   * paused or ready status.
   */
  private TextView _textBuffer, _mediaText;

  private ImageButton _playButton;
  private ImageButton _pauseButton;

  // Streaming Logic
  private long _mediaLengthInKb;
  /**
   * Whole kilobytes written so far. The count is truncated by long division before it is stored,
   * so 5000 bytes gives 4.
   */
  private volatile float _totalKbRead = 0;

  /**
   * The growing cache file the download thread writes into. It is nulled once fully loaded or
   * released, and the play button takes that null to mean no buffering wait is needed.
   */
  private volatile File _downloadingMediaFile;

  /**
   * Created on the main thread in safeOnStart. Every post from the download thread is skipped
   * while it is null.
   */
  private volatile Handler _handler = null;
  /**
   * Checked after each chunk. Setting it stops the download loop after its current read and
   * suppresses the fully-loaded step.
   */
  private volatile boolean _isInterrupted = false;
  /**
   * Suffix for successive playingMedia copies. Each copy takes the current value and increments
   * it, so the loaded file is always counter minus one.
   */
  private int _counter = 0;

  // Start player
  private boolean _mStart = true;

  // Media details
  private String _uri = null;
  private String _mediaName;

  // MediaPlayer check
  private boolean _isPlayerPrepared = false;
  /**
   * Read by the posted load-update runnable. It is set in safeOnStart after the download thread
   * starts, but posted runnables only run after safeOnStart returns on the same main thread.
   */
  private NetworkInfo _activeNetInfo = null;

  //////////////////////////////////////////////

  @Override
  public void safeOnCreate(Bundle savedInstanceState)
  {
    setContentView(R.layout.stream_audio_player);
    _uri = getIntent().getStringExtra(URI);

    // Defaults to 0 when the extra is absent.
    _mediaLengthInKb = getIntent().getLongExtra(LENGTHKB, 0L);

    // A missing name becomes an empty string, so the status texts never format a null name.
    _mediaName = getIntent().getStringExtra(MEDIANAME) == null ? "" : getIntent().getStringExtra(MEDIANAME);
  }

  @Override
  public void safeOnStop()
  {
    // Releases the player, drops pending data requests and resets connections, so a stopped
    // activity leaves no download or playback running.
    releasePlayer();
    DataRequestManager.getManager().clearDataRequests();
    DataCallUtil.resetAllConnections();
  }

  @Override
  public void safeOnPause()
  {
    // Pauses playback only and resets the buttons. The download thread keeps running.
    if (_isPlayerPrepared)
    {
      if (_mediaPlayer != null)
      {
        _mediaPlayer.pause();
        toggleButtons(false);
      }
    }
  }

  @Override
  public void safeOnStart()
  {
    try
    {
      _isPlayerPrepared = false;
      // The views must be bound before releasePlayer, because releasePlayer calls toggleButtons,
      // which uses the button fields.
      initControls();
      releasePlayer();
      // With a missing or empty uri no handler is created and nothing streams.
      if ((_uri != null) && (!_uri.equals("")))
      {
        _handler = new Handler();

        // Clears the flag that releasePlayer's interrupt call may have set, or the new download
        // would stop after its first read.
        _isInterrupted = false;
        startStreaming(_uri);
      }

      ConnectivityManager cm = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
      _activeNetInfo = cm.getActiveNetworkInfo();
    }
    catch (IOException e)
    {
      Logr.error("Error starting to stream audio.", e);
    }
  }

  private void releasePlayer()
  {
    if (_mediaPlayer != null)
    {
      _isPlayerPrepared = false;

      // Stops the download loop before the player goes away, so the loop does not keep posting
      // work for a released player.
      interrupt();

      _mediaPlayer.stop();
      _mediaPlayer.release();
      _mediaPlayer = null;

      _handler = null;
    }

    // The partial download is deleted even when no player was created.
    if ((_downloadingMediaFile != null) && (_downloadingMediaFile.exists()))
    {
      _downloadingMediaFile.delete();
      _downloadingMediaFile = null;
    }

    toggleButtons(false);
  }

  /* UI logic handling*/

  // Initialise the views
  private void initControls()
  {
    _progressBar = (ProgressBar)findViewById(R.id.audio_progress_bar);
    _mediaText = (TextView)findViewById(R.id.media_name);
    _textBuffer = (TextView)findViewById(R.id.text_kb_streamed);

    _playButton = (ImageButton)findViewById(R.id.audio_button_play);
    _pauseButton = (ImageButton)findViewById(R.id.audio_button_pause);

    toggleButtons(false);

    // Play button handler
    _playButton.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View view)
      {
        // Starts only a prepared, idle player, and only once the 120 KB buffer has been counted or
        // the download file is gone after a full load.
        if ((_isPlayerPrepared) && (_mediaPlayer != null) && (!_mediaPlayer.isPlaying()))
        {
          if ((_totalKbRead >= INITIAL_KB_BUFFER) || (_downloadingMediaFile == null))
          {
            isPaused = false;
            _mediaPlayer.start();

            startPlayProgressUpdater();

            _mediaText.setText(_mediaName);

            displayFilesizeText(StreamAudioPlayerActivity.this, _totalKbRead, _textBuffer);

            toggleButtons(true);
          }

        }
      }
    });

    // Pause button handler
    _pauseButton.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View v)
      {
        if ((_isPlayerPrepared) && (_mediaPlayer != null) && (_mediaPlayer.isPlaying()))
        {
          isPaused = true;
          // Clearing _mStart keeps the load-update runnable from auto-starting playback again
          // after the user has paused.
          _mStart = false;
          _mediaPlayer.pause();

          toggleButtons(false);

          _mediaText.setText(getString(R.string.playback_paused, _mediaName));
        }
      }
    });
  }

  /* Data Streaming logic */

  public void startStreaming(final String uri) throws IOException
  {
    // The download runs on a new thread, and any failure is only logged. Playback then stays at
    // whatever was already buffered.
    Runnable r = new Runnable()
    {
      @Override
      public void run()
      {
        try
        {
          downloadAudioIncrement(uri);
        }
        catch (Exception e)
        {
          Logr.error("Unable to initialize the MediaPlayer for attachment...", e);
        }
      }
    };
    new Thread(r).start();
  }

  public void downloadAudioIncrement(String attachmentPath) throws IOException
  {
    InputStream stream;

    // A null stream aborts before any cache file is touched.
    stream = DataCallUtil.callAttachmentUri(attachmentPath);
    if(stream == null)
    {
      Logr.error("Unable to create InputStream for attachment...");
      throw new IOException( "Unable to create InputStream for attachment! <" + attachmentPath + ">");
    }

    // A fixed file name allows one download at a time, and any leftover from an earlier run is
    // removed first.
    _downloadingMediaFile = new File(getCacheDir(),"downloadingMedia.dat");

    if (_downloadingMediaFile.exists())
    {
      boolean ok = _downloadingMediaFile.delete();
      if (!ok)
      {
        throw new IOException("Unable to delete previous downloading file <" + _downloadingMediaFile + ">");
      }
    }

    FileOutputStream out = new FileOutputStream(_downloadingMediaFile);
    byte buf[] = new byte[1024 * 4];
    // If the first pass throws, one more pass runs on the same stream and output, so writing
    // continues after the bytes already written. A second failure propagates to the runnable in
    // startStreaming. Both streams are closed either way.
    try
    {
        downloadAudioChunk(stream, out, buf);
    }
    catch(Exception e)
    {
        Logr.warn("Retrying the audio download.", e);
        downloadAudioChunk(stream, out, buf);
    }
    finally
    {
        stream.close();
        out.close();
    }
  }

  /**
   * Reads 4 KB at a time until end of stream or interrupt. Each chunk updates the KB count, then
   * posts a buffer check and a progress update. The streams are closed here and again by the
   * caller's finally block.
   */
  private void downloadAudioChunk(InputStream stream, FileOutputStream out, byte[] buf) throws IOException
  {
    // A retry pass counts on from the bytes the first pass already wrote.
    long totalBytesRead = out.getChannel().position();
    do
    {
        int numread = stream.read(buf);
        // read returns -1 at end of stream. A 0 also ends the loop here.
        if (numread <= 0)
            break;
        out.write(buf, 0, numread);
        totalBytesRead += numread;
        _totalKbRead = totalBytesRead / 1024;

        // Each call posts a new runnable, so the main queue gets two runnables per 4 KB chunk.
        testMediaBuffer();
        fireDataLoadUpdate();
    }
    while (!_isInterrupted);

    if (stream != null)
    {
        stream.close();
    }
    if (out != null)
    {
        out.close();
    }
    if (!_isInterrupted)
    {
        fireDataFullyLoaded();
    }
  }

  // Test whether we need to transfer buffered data to the MediaPlayer.
  private void testMediaBuffer()
  {
    // On the main thread: once a player is prepared, new data is loaded only when playback is
    // within 1000 ms of the loaded end. For example, with duration 30000 and position 29200 the
    // gap is 800, so a transfer runs. Before that, the first player is built once 120 KB has
    // arrived.
    Runnable updater = new Runnable()
    {
      @Override
      public void run()
      {
        if ((_mediaPlayer != null) && (_isPlayerPrepared))
        {
          if (_isPlayerPrepared && (_mediaPlayer.getDuration() - _mediaPlayer.getCurrentPosition() <= 1000))
          {
            transferBufferToMediaPlayer();
          }

        }
        else if (_totalKbRead >= INITIAL_KB_BUFFER)
        {
          try
          {
            initMediaPlayer();
          }
          catch (Exception e)
          {
            Logr.error("Error copying buffered conent.");
          }
        }
      }
    };
    if (_handler != null)
    {
        _handler.post(updater);
    }
  }

  /**
   * Takes a snapshot of the download so far into a fresh playingMedia file, loads it, and starts
   * the progress updater, which does nothing unless the player is playing.
   */
  private void initMediaPlayer()
  {
    // Initialize MediaPlayer
    try
    {
      // Move downloaded to new file to avoid collision with download process
      File bufferedFile = new File(getCacheDir(),"playingMedia" + (_counter++) + ".dat");

      // moveFile copies and leaves the source in place, so the download keeps appending to the
      // original file.
      moveFile(_downloadingMediaFile, bufferedFile);

      setupMediaPlayer(bufferedFile);

      startPlayProgressUpdater();
    }
    catch (IOException e)
    {
      Logr.error("Error initializing the MediaPlayer.", e);
    }
  }

  /**
   * The player and its error listener are created only once and reused for every later snapshot.
   */
  private void setupMediaPlayer(final File mediaFile) throws IOException
  {
    if (_mediaPlayer == null)
    {
      _mediaPlayer = new MediaPlayer();

      _mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener()
      {
        @Override
        public boolean onError(MediaPlayer mediaPlayer, int what, int extra)
        {
          // Releasing also interrupts the download and nulls the handler, so streaming stops on a
          // player error.
          releasePlayer();

          String errorStatement = getString(R.string.stream_unavailable, _mediaName);

          Toast.makeText(StreamAudioPlayerActivity.this, errorStatement, Toast.LENGTH_LONG).show();

          // Log the error
          Logr.error("Error in MediaPlayer: (" + what + ") with extra (" + extra + ")");

          // Returning true marks the error handled, so MediaPlayer does not go on to call a
          // completion listener.
          return true;
        }
      });
    }

    // A missing file leaves the player and its prepared flag as they were.
    if (mediaFile != null && mediaFile.exists())
    {
      FileInputStream fis = new FileInputStream(mediaFile);
      try
      {
        // Reset and parse next data mediaPlayer.
        _mediaPlayer.stop();
        _mediaPlayer.reset();
        _mediaPlayer.setDataSource(fis.getFD());
        // prepare is synchronous and runs on the main thread here, and the flag is set only after
        // it returns.
        _mediaPlayer.prepare();
        _isPlayerPrepared = true;
      }
      finally
      {
        fis.close();
      }
    }
  }

  private void transferBufferToMediaPlayer()
  {
    try
    {
      // First determine if we need to restart the player after transferring data...e.g. perhaps the user pressed pause
      boolean wasPlaying = _mediaPlayer.isPlaying();
      int curPosition = _mediaPlayer.getCurrentPosition();

      // The file loaded until now is counter minus one. It is deleted only after the new snapshot
      // has been loaded.
      File oldBufferedFile = new File(getCacheDir(),"playingMedia" + (_counter - 1) + ".dat");
      File bufferedFile = new File(getCacheDir(),"playingMedia" + (_counter++) + ".dat");
      bufferedFile.deleteOnExit();

      moveFile(_downloadingMediaFile, bufferedFile);

      // Load the new buffer into the MediaPlayer
      setupMediaPlayer(bufferedFile);

      if (_isPlayerPrepared)
      {
        _mediaPlayer.seekTo(curPosition);
        // Playback also restarts when the restored position is within 1000 ms of the new end,
        // which is the case when the buffer ran dry before this transfer.
        boolean atEndOfFile = _isPlayerPrepared && _mediaPlayer.getDuration() - _mediaPlayer.getCurrentPosition() <= 1000;
        if (wasPlaying || atEndOfFile)
        {
          _mediaPlayer.start();
        }
      }

      boolean ok = oldBufferedFile.delete();
      if (!ok)
      {
        Logr.error("Unable to delete old buffered file!");
      }
    }
    catch (Exception e)
    {
      Logr.error("Error updating to newly loaded content.", e);
    }
  }

  /**
   * Posts a main-thread update that draws download progress and may start playback automatically.
   * Secondary progress is KB read over total KB, so 300 of 1200 KB shows 25.
   */
  private void fireDataLoadUpdate()
  {
    Runnable updater = new Runnable()
    {

      // Each post creates a new runnable, so currPosition starts at 0 unless the player is playing
      // when it runs.
      private int currPosition = 0;
      private String networkType = null;

      @Override
      public void run()
      {
        float loadProgress = _totalKbRead / _mediaLengthInKb;
        _progressBar.setSecondaryProgress((int)(loadProgress * 100));

        if ((_isPlayerPrepared) && (_mediaPlayer != null) && (_mediaPlayer.isPlaying()))
        {
          currPosition = _mediaPlayer.getCurrentPosition();
        }

        // Choose type of network
        try
        {
          // The subtype name is tried first; the type name is used if that throws or is empty,
          // as it is on Wi-Fi.
          networkType = _activeNetInfo.getSubtypeName();
          if (networkType == null || networkType.length() == 0)
          {
            networkType = _activeNetInfo.getTypeName();
          }
        }
        catch (Exception e)
        {
          networkType = _activeNetInfo.getTypeName();
        }

        // UMTS, WIFI, HSDPA and CDMA - EvDo rev. A need a quarter of the file before auto-start.
        // MOBILE and EDGE need half, and any other type never auto-starts.
        if (networkType.equalsIgnoreCase("UMTS") || networkType.equalsIgnoreCase("WIFI") || networkType.equalsIgnoreCase("HSDPA") || networkType.equals("CDMA - EvDo rev. A"))
        {
          startStreaming(4);
        }
        else if (networkType.equalsIgnoreCase("MOBILE") || networkType.equalsIgnoreCase("EDGE"))
        {
          startStreaming(2);
        }
      }

      private void startStreaming(int spoint)
      {

        // For example, a 1200 KB file on WIFI needs 1200 / 4 = 300 KB before it counts as ready.
        if (_totalKbRead >= _mediaLengthInKb / spoint)
        {
          if (!isPaused)
          {
            _mediaText.setText(_mediaName);
          }

          displayFilesizeText(StreamAudioPlayerActivity.this, _totalKbRead, _textBuffer);

          // The auto-start happens at most once, since _mStart is cleared here or by the pause
          // button.
          if ((_isPlayerPrepared) && (_mediaPlayer != null) && (!_mediaPlayer.isPlaying()) && (_mStart))
          {
            transferBufferToMediaPlayer();
            _mediaPlayer.seekTo(currPosition);
            _mediaPlayer.start();

            toggleButtons(true);

            startPlayProgressUpdater();
            _mStart = false;
            _mediaText.setText(_mediaName);
          }
        }
        else
        {
          _mediaText.setText(getString(R.string.buffering, _mediaName));
          displayFilesizeText(StreamAudioPlayerActivity.this, _totalKbRead, _textBuffer);
        }
      }
    };

    if (_handler != null)
    {
        _handler.post(updater);
    }
  }

  private void toggleButtons(boolean playbackStarted)
  {
    _playButton.setEnabled(!playbackStarted);
    _playButton.setBackgroundResource(playbackStarted ? R.drawable.media_play_disabled : R.drawable.media_play_enabled);

    _pauseButton.setEnabled(playbackStarted);
    _pauseButton.setBackgroundResource(playbackStarted ? R.drawable.media_pause_enabled : R.drawable.media_pause_disabled);
  }

  /**
   * Posted after the last chunk. It loads the complete data, then deletes and nulls the download
   * file, which lets the play button skip the buffer check.
   */
  private void fireDataFullyLoaded()
  {
    Runnable updater = new Runnable()
    {
      @Override
      public void run()
      {
        // Move the remaining downloaded data over to the MediaPlayer, first setting it up when the
        // whole file arrived before the initial buffer was reached.
        if (_mediaPlayer == null)
        {
          initMediaPlayer();
        }
        else
        {
          transferBufferToMediaPlayer();
        }

        boolean ok = false;
        if ((_downloadingMediaFile != null) && (_downloadingMediaFile.exists()))
        {
          ok = _downloadingMediaFile.delete();
          _downloadingMediaFile = null;
        }

        // ok stays false when the file was already gone, so that case also logs the warning.
        if (!ok)
        {
          Logr.warn("Unable to delete downloadingMediaFile!");
        }

        if ((_isPlayerPrepared) && (_mediaPlayer != null) && (!_mediaPlayer.isPlaying()))
        {
          _mediaText.setText(getString(R.string.playback_ready, _mediaName));

          displayFilesizeText(StreamAudioPlayerActivity.this, _totalKbRead, _textBuffer);
        }
      }
    };

    if (_handler != null)
    {
        _handler.post(updater);
    }
  }

  /**
   * Converts KB to MB rounded half-up to two places. For example, 1536 KB shows as 1.50.
   */
  private static void displayFilesizeText(Context ctx, float Val, TextView filesize)
  {
    BigDecimal bd = new BigDecimal(Val / 1024.0);
    filesize.setText(ctx.getResources().getString(R.string.mb_file_size_unit, bd.setScale(2, BigDecimal.ROUND_HALF_UP)));
  }

  public void startPlayProgressUpdater()
  {

    try
    {

      if ((_isPlayerPrepared) && (_mediaPlayer != null) && (_mediaPlayer.isPlaying()))
      {
        // The duration is divided by 1024 as an int before the float division. With position 30000
        // and duration 60000 this is 29.30 / 58, so the bar shows 50.
        float progress = ((float)_mediaPlayer.getCurrentPosition() / 1024 / (_mediaPlayer.getDuration() / 1024));

        _progressBar.setProgress((int)(progress * 100));

        // The runnable reposts itself through the handler each second, so the chain stops once the
        // player is no longer playing or the handler is null.
        Runnable notification = new Runnable()
        {
          @Override
          public void run()
          {
            startPlayProgressUpdater();
            if (_progressBar.getProgress() == _progressBar.getMax())
            {
              toggleButtons(true);
            }
          }
        };

        if (_handler != null)
        {
            _handler.postDelayed(notification, 1000);
        }
      }
    }
    catch (Exception e)
    {
      Logr.error("startPlayProgressUpdater erro", e);
      // Any failure while updating progress releases the player and stops the download.
      releasePlayer();
    }
  }

  public void interrupt()
  {
    _isInterrupted = true;

    // Only a prepared player is paused. The download loop sees the flag after its current read.
    if ((_isPlayerPrepared) && (_mediaPlayer != null))
    {
        _mediaPlayer.pause();
    }
  }

  /**
   * Copies rather than moves, and leaves the source untouched. Null arguments do nothing, a
   * missing source throws, and an existing destination is overwritten.
   */
  public void moveFile(final File oldLocation, final File newLocation) throws IOException
  {
    if ((oldLocation != null) && (newLocation != null))
    {
      final String oldPath = oldLocation.getPath();
      final String newPath = newLocation.getPath();

      if (!oldLocation.exists())
      {
        throw new IOException("Old location does not exist when transferring " + oldPath + " to " + newPath);
      }

      final BufferedInputStream reader = new BufferedInputStream(new FileInputStream(oldLocation));
      final BufferedOutputStream writer = new BufferedOutputStream(new FileOutputStream(newLocation, false));

      try
      {
        byte[] buff = new byte[8192];
        int numChars;
        while ((numChars = reader.read(buff, 0, buff.length)) != -1)
        {
          writer.write(buff, 0, numChars);
        }
      }
      catch (IOException ex)
      {
        // Read and write failures are rethrown as a new IOException that names both paths.
        throw new IOException("IOException when transferring " + oldPath + " to " + newPath);
      }
      finally
      {
        try
        {
          if (writer != null)
          {
            writer.close();
          }
          if (reader != null)
          {
            reader.close();
          }
        }
        catch (IOException ex)
        {
          Logr.error("Error closing files when transferring " + oldPath + " to " + newPath, ex);
        }
      }
    }
  }
}
