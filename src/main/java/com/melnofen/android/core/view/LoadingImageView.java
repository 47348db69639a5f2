/*
 * Shows a rotating loading sign, queues an image request with the shared image request manager,
 * and then shows the returned bitmap or a fallback drawable. The crop and scale setters store
 * their options in fields and in one options map. That map is attached to each request under
 * SCALING_DATA, so call the setters before loadImage. The two callbacks compare the url they
 * report with the current _url, and they drop results that belong to a url the view no longer
 * wants.
 */
package com.melnofen.android.core.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.melnofen.android.core.R;
import com.melnofen.android.core.activity_helpers.ImageResponseListener;
import com.melnofen.android.core.activity_helpers.LoadingImageListener;
import com.melnofen.android.core.task.RequestCallSpec;
import com.melnofen.android.core.util.CollectionUtil;
import com.melnofen.android.core.util.ImageRequestManager;
import com.melnofen.android.core.util.TargetHost;
import com.melnofen.shared.Logr;
import com.melnofen.shared.util.StringUtil;

import java.util.List;
import java.util.Map;

public class LoadingImageView extends ImageView implements ImageResponseListener
{
  /**
   * Keys for the options map. The same keys are read back from the SCALING_DATA entry sent with
   * the request.
   */
  public static final String IMAGE_CROP = "IMAGE_CROP";
  public static final String IMAGE_SCALE = "IMAGE_SCALE";
  public static final String PERCENTAGE = "PERCENTAGE";
  public static final String HORZ_START_POS = "HORZ_START_POS";
  public static final String VERT_START_POS = "VERT_START_POS";

  public static final String SCALE_WIDTH = "SCALE_WIDTH";
  public static final String SCALE_HEIGHT = "SCALE_HEIGHT";

  //get the values back in callback
  public static final String SCALING_DATA = "SCALING_DATA";

  private Context _context = null;
  /**
   * Shown when the url is empty, when the bitmap comes back null, or when the request fails.
   */
  private int _noImageDrawable = R.drawable.noimage;
  private int _loadingSign = R.drawable.spinner_white;
  /**
   * Url of the current request, and null before the first load. Every callback is matched against
   * it.
   */
  private String _url;
  private Animation _rotation = null;
  private int _percentage = 0;
  private int _horizontalStartPosition = 0;
  private int _verticalStartPosition = 0;

  /**
   * Updated only when a non-null bitmap is shown. A later failure or null result keeps the old
   * size.
   */
  private int _responseHeight;
  private int _responseWidth;

  /**
   * -1 means no alpha is applied. Any value of 0 or more is passed to setAlpha once a result
   * arrives.
   */
  private int _alpha = -1;

  private LoadingImageListener _listener = null;
  /**
   * Options map shared by the setters, getScalingOptions and every outgoing request.
   */
  private Map<Object,Object> _map = CollectionUtil.newHashMap();
  /**
   * Reused request data list. It is cleared before each load so it holds a single SCALING_DATA
   * pair.
   */
  private List<CollectionUtil.Pair<String,Object>> _data = CollectionUtil.newArrayList();
  private boolean _isCrop = false;

  public LoadingImageView(Context context)
  {
    super(context);
    _context = context;
  }

  public LoadingImageView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    _context = context;
  }

  public LoadingImageView(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);
    _context = context;
  }

  /**
   * The load starts inside the constructor, so no setter can run on this view before its first
   * request is queued.
   */
  public LoadingImageView(Context context, String url)
  {
    this(context);
    _context = context;
    loadImage(url);
  }

  public void setLoadImageListener(LoadingImageListener listener)
  {
    _listener = listener;
  }

  public void setNoImageResources(int noImageDrawable)
  {
    _noImageDrawable = noImageDrawable;
  }

  public void setLoadingSign(int loadingSign)
  {
    _loadingSign = loadingSign;
  }

  public void setTransparency(int alpha)
  {
    _alpha = alpha;
  }

  /**
   * The crop flag also decides the scale type, both in init and when the bitmap arrives.
   */
  public void setImageCrop(boolean crop)
  {
    _isCrop = crop;
    _map.put(IMAGE_CROP, crop);
  }

  public void setImageScale(boolean scale)
  {
    _map.put(IMAGE_SCALE, scale);
  }

  /**
   * In populateImage, all three values nonzero selects FIT_XY, and any zero selects CENTER_CROP.
   * For example, (10, 20, 50) gives FIT_XY and (0, 20, 50) gives CENTER_CROP.
   */
  public void setImageCropFactors(int horizontalStartPosition, int verticalStartPosition, int percentage)
  {
    _percentage = percentage;
    _horizontalStartPosition = horizontalStartPosition;
    _verticalStartPosition = verticalStartPosition;
    _map.put(PERCENTAGE, _percentage);
    _map.put(HORZ_START_POS, _horizontalStartPosition);
    _map.put(VERT_START_POS, _verticalStartPosition);
  }

  public void setImageScaleFactors(int scaleWidth, int scaleHeight)
  {
    _map.put(SCALE_WIDTH, scaleWidth);
    _map.put(SCALE_HEIGHT, scaleHeight);
  }

  public void startLoadingSpinner(Context context)
  {
    // The rotation animation is loaded once and reused
    if(_rotation == null)
      _rotation = AnimationUtils.loadAnimation(context, R.anim.rotate);
    setImageResource(_loadingSign);
    startAnimation(_rotation);
  }

  /**
   * Runs at the start of every accepted load, so the spinner restarts even when an image is
   * already showing.
   */
  private void init(Context context)
  {
    // Point the member context at the passed in context
    _context = context;

    if(_isCrop)
      setScaleType(ImageView.ScaleType.CENTER_INSIDE);

    startLoadingSpinner(context);
  }
  
  /**
   * Returns the live map, so changes made by the caller reach later requests.
   */
  public Map<Object,Object> getScalingOptions()
  {
    return _map;
  }

  /**
   * Stops only the rotation. The loading drawable stays until a result or a failure replaces it.
   */
  public void stopLoadingSpinner()
  {
    clearAnimation();
  }

  /**
   * A repeat call with the current url only logs an error, so nothing is requested again and the
   * view keeps what it shows.
   */
  public void loadImage(int priority, String url, boolean singleLoad)
  {
    //if they attempt to re-load something that is already loaded, then
    //drop it.
    if(url != null && url.equals(_url))
      Logr.error("Somebody tried to re-load <"+url+"> even though it's already loading/loaded");
    else
    {
      init(_context);
      _url = url;
      // Null or empty url goes straight to the failure path. That path accepts it because _url is
      // empty too.
      if(StringUtil.isEmpty(_url))
        populateImageFailed("");
      else
      {
        _data.clear();
        _data.add(new CollectionUtil.Pair<String,Object>(SCALING_DATA, _map));
        // The view passes itself as the listener, so populateImage or populateImageFailed is
        // called back on it.
        RequestCallSpec spec = new RequestCallSpec(_url, _data, _context,TargetHost.NONE, singleLoad, 1, priority, this);
        ImageRequestManager.getManager().enqueueRequest(spec);
      }
    }
  }

  public void loadImage(String url)
  {
    // Low priority with singleLoad set to true.
    loadImage(RequestCallSpec.THREAD_PRIORITY_LOW, url, true);
  }

  @Override
  public void populateImage(Bitmap response, String loadingUrl)
  {
    // the returned url may carry extra parts after the requested one; with no current url
    // every earlier request's result is stale
    if(!StringUtil.isEmpty(_url) && loadingUrl.startsWith(_url))
    {
      clearAnimation();
      // The listener hears about the result before the bitmap is set, including a null response,
      // and it receives the current url, not the loaded one.
      if(_listener!=null) _listener.imageLoaded(response,_url);

      if(response != null)
      {
        Logr.info("values -> p, h, v " + _percentage + "," +_horizontalStartPosition +"," + _verticalStartPosition);
        if(_isCrop)
        {
          if(_percentage == 0 || _horizontalStartPosition == 0 || _verticalStartPosition ==0)
            setScaleType(ImageView.ScaleType.CENTER_CROP);
          else
            setScaleType(ImageView.ScaleType.FIT_XY);
        }

        setImageBitmap(response);
        _responseWidth = response.getWidth();
        _responseHeight = response.getHeight();
      }
      else
        setImageResource(_noImageDrawable);
      // Alpha is applied to both the bitmap and the no-image fallback.
      if(_alpha>=0)
      {
        Logr.debug("Setting alpha to <"+_alpha+">");
        setAlpha(_alpha);
      }
    }
    else
      Logr.debug("Got result for no-longer-accurate url <"+loadingUrl+">.  Accurate url <"+_url+">");
  }

  public int getResponseWidth()
  {
    return _responseWidth;
  }

  public int getResponseHeight() {return _responseHeight;}

  @Override
  public void populateImageFailed(String url)
  {
    // The failure is accepted when the url matches, or when there is no current url. The empty-url
    // path in loadImage reaches this with "".
    if(url.equals(_url) || StringUtil.isEmpty(_url))
    {
      clearAnimation();
      setImageResource(_noImageDrawable);
    }
    else
    {
      Logr.debug("Got failure for no-longer-accurate url <"+url+">.  Accurate url <"+_url+">");
    }
  }
}
