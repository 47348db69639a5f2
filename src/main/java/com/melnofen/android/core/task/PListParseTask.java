package com.melnofen.android.core.task;

import android.os.AsyncTask;

import com.melnofen.android.core.util.DataCallUtil;
import com.melnofen.android.core.util.PListParseInterface;
import com.melnofen.shared.Logr;
import com.melnofen.shared.xml.AbstractXMLHandler2;

import java.io.InputStream;

/**
 * Parses a bundled plist (an XML file) with its handler in the background; the listener gets the
 * handler's result, or null when the file could not be read.
 */
public class PListParseTask extends AsyncTask<Void, Void, Object>
{
    private final PListParseInterface _listener;
    private final InputStream _plist;
    private final AbstractXMLHandler2 _handler;

    public PListParseTask(PListParseInterface listener, InputStream plist, AbstractXMLHandler2 handler)
    {
        _listener = listener;
        _plist = plist;
        _handler = handler;
    }

    @Override
    protected Object doInBackground(Void... params)
    {
        try
        {
            // Any parse failure becomes null, so the listener cannot tell an unreadable file from
            // a handler that returned null.
            return DataCallUtil.parse(_handler, _plist);
        }
        catch (Exception e)
        {
            Logr.error("Unable to parse the plist", e);
            return null;
        }
        finally
        {
            try
            {
                // The stream is always closed here, so the caller must not reuse it. A failed
                // close is only logged.
                _plist.close();
            }
            catch (Exception e)
            {
                Logr.debug("Unable to close the plist", e);
            }
        }
    }

    @Override
    protected void onPostExecute(Object result)
    {
        // Runs on the main thread, with the parsed result or null.
        _listener.onPlistParsed(result);
    }
}
