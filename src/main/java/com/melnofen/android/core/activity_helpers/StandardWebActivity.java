/*
 * Hosts a WebView in an abstract Activity whose lifecycle, menu and result callbacks are final
 * wrappers. Each wrapper logs, does its shared work, then calls an overridable safeOn hook, and
 * any exception goes to a matching ActivityUtil handler instead of propagating. safeOnCreate
 * inflates the web_view layout, enables JavaScript, installs a LearnWebClient and a
 * LearnWebChromeClient, and loads the URL from the intent extra. The web client is told when the
 * activity starts and stops, cookie syncing runs from resume to pause, and the chrome client
 * receives file-upload results.
 */
package com.melnofen.android.core.activity_helpers;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.melnofen.android.core.R;
import com.melnofen.android.core.util.ActivityUtil;
import com.melnofen.android.core.util.AndroidUtil;
import com.melnofen.android.core.util.CookieUtil;
import com.melnofen.android.core.util.LearnWebChromeClient;
import com.melnofen.android.core.util.LearnWebClient;
import com.melnofen.android.core.util.UploadUtil;
import com.melnofen.shared.Logr;

/**
 * Subclasses must supply onPageFinished and customize through the safeOn hooks, because onCreate,
 * onStart, onStop, onResume and the menu and result callbacks are final.
 */
public abstract class StandardWebActivity extends Activity implements StandardActivityInterface
{
  /**
   * Intent extra key for the page address that safeOnCreate loads.
   */
  public static final String URL = "url";
  public static final String COURSE_NAME = "course_name";

  /**
   * Created in safeOnCreate and handed to UploadUtil when a matching activity result arrives.
   */
  private LearnWebChromeClient _webChromeClient;
  /**
   * Set in safeOnCreate and used by onStart and onStop. A subclass that replaces safeOnCreate
   * without calling it leaves this null, so those calls throw and end in the exception handlers,
   * skipping the hooks.
   */
  private LearnWebClient _webClient;

  ///////////////////Life Cycle Wrappers////////////////////////
  @Override
  protected final void onCreate(Bundle savedInstanceState)
  {
    try
    {
      super.onCreate(savedInstanceState);
      Logr.debug("SWA: onCreate");
      safeOnCreate(savedInstanceState);
    }
    catch (Exception ex)
    {
      ActivityUtil.handleOnCreateException(ex, this);
    }
  }

  @Override
  protected final void onStart()
  {
    try
    {
      super.onStart();
      Logr.debug("SWA: onStart");
      _webClient.activityStarted(this);
      safeOnStart();
    }
    catch (Exception ex)
    {
      ActivityUtil.handleOnStartException(ex, this);
    }
  }

  @Override
  protected final void onStop()
  {
    try
    {
      Logr.debug("SWA: onStop");
      _webClient.activityStopped();
      safeOnStop();
    }
    catch (Exception ex)
    {
      ActivityUtil.handleOnStopException(ex, this);
    }
    // The hooks run before super.onStop, the reverse of the order in onStart; super runs even
    // when a hook fails, as the framework requires.
    super.onStop();
  }

  protected void safeOnStop()
  {
  }

  @Override
  protected void onDestroy()
  {
    // Unlike the other wrappers this has no try block, so an exception from safeOnDestroy
    // propagates and super.onDestroy is not reached.
    Logr.debug("SWA: onDestroy");
    safeOnDestroy();
    super.onDestroy();
  }
  //////////////////////////////////////////////////////////////////////////

  @Override
  public final boolean onCreateOptionsMenu(Menu menu)
  {
    try
    {
      Logr.debug("SWA: onCreateOptionsMenu");
      safeOnCreateOptionsMenu(menu);
      // Returning true makes the framework show the menu, while false after a failure suppresses
      // it.
      return true;
    }
    catch (Exception ex)
    {
      ActivityUtil.handleMenuCreationException(ex, this);
      return false;
    }
  }

  @Override
  public final boolean onOptionsItemSelected(MenuItem item)
  {
    try
    {
      Logr.debug("SWA: onOptionsItemSelected");
      // The default hook returns false, which lets the framework go on with its normal handling of
      // the item.
      return safeOnOptionsItemSelected(item);
    }
    catch (Exception ex)
    {
      ActivityUtil.handleMenuItemClickException(item, ex, this);
      return false;
    }
  }

  @Override
  protected final void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    try
    {
      Logr.debug("SWA: onActivityResult");
      // Results with request code 25 on Android versions above 6 are first offered to UploadUtil
      // together with the chrome client. When it reports the result as handled, the subclass hook
      // is skipped.
      if (requestCode == 25 && AndroidUtil.getAndroidVersion() > 6)
      {
        if (UploadUtil.handleUploadedFile(resultCode, data, _webChromeClient))
        {
          return;
        }
      }

      safeOnActivityResult(requestCode, resultCode, data);
    }
    catch (Exception ex)
    {
      ActivityUtil.handleActivityResultException(ex, this, requestCode, resultCode);
    }
  }
  //////////////////////////////////////////////////////////////////

  public void safeOnDestroy()
  {
  }

  public void safeOnStart()
  {
  }

  protected void safeOnActivityResult(int requestCode, int resultCode, Intent data)
  {
  }

  protected boolean safeOnOptionsItemSelected(MenuItem item)
  {
    return false;
  }

  protected void safeOnCreateOptionsMenu(Menu menu)
  {
  }
  //////////////////////////////////////////////////////////////////////////////////

  @Override
  protected void onPause()
  {
    Logr.debug("SWA: onPause");
    // Pairs with startSync in onResume. This method is not final and has no try block, so a
    // failure here propagates.
    CookieSyncManager csm = CookieUtil.getCSM(this);

    csm.stopSync();

    ActivityUtil.doPauseAnalyticsEvent(this);
    super.onPause();
  }

  @Override
  protected final void onResume()
  {
    try
    {
      super.onResume();
      Logr.debug("SWA: onResume");
    /* Set up a CookieSyncManager.
    */
      CookieSyncManager csm = CookieUtil.getCSM(this);

    /* CookieSyncManager needs to be started and stopped to ensure cookies
    * stay in sync
    */
      csm.startSync();

      ActivityUtil.doResumeAnalyticsEvent(this);
      safeOnResume();
    }
    catch (Exception ex)
    {
      ActivityUtil.handleOnResumeException(ex, this);
    }
  }

  protected void safeOnResume()
  {
  }
  /////////////////////////////////////////////////////////////////////

  public void safeOnCreate(Bundle savedInstanceState)
  {
    // Set content
    setContentView(R.layout.web_view);

    // The layout must contain a WebView with id webview, which can only be found after
    // setContentView has inflated it.
    WebView webview = (WebView)findViewById(R.id.webview);
    WebSettings webSettings = webview.getSettings();

    webSettings.setJavaScriptEnabled(true);
    webSettings.setUserAgentString("Mozilla/5.0 (Linux; U; Android 0.5; en-us) AppleWebKit/522+ (KHTML, like Gecko) Safari/419.3");

    // Both clients are stored in fields before the page loads, because onStart runs after onCreate
    // and onActivityResult reads them later.
    _webClient = getWebClient();
    _webChromeClient = getWebChromeClient(this);
    webview.setWebViewClient(_webClient);
    webview.setWebChromeClient(_webChromeClient);

    String url = getIntent().getStringExtra(URL);

    Logr.debug("SWA: Just created webview with url <" + url + ">");

    webview.loadUrl(url);
  }

  /**
   * Static factory that binds a new chrome client to the given activity.
   */
  public static LearnWebChromeClient getWebChromeClient(StandardWebActivity webActivity)
  {
    return new LearnWebChromeClient(webActivity);
  }

  public abstract void onPageFinished(WebView view, String url);

  public static LearnWebClient getWebClient()
  {
    return new LearnWebClient();
  }
}
