package com.melnofen.android.core.task;

import android.os.AsyncTask;

import com.melnofen.android.core.util.DataCallUtil;
import com.melnofen.android.core.util.DataRequestManager;
import com.melnofen.shared.Logr;
import com.melnofen.shared.exception.MobileExpectedErrorException;

/**
 * Makes one data call in the background and parses its answer with the spec's handler; the
 * DataRequestManager is always called back, so its queue goes on.
 */
public class ParseHandlerTask extends AsyncTask<RequestCallSpec, Void, Object>
{
    private RequestCallSpec _spec;
    /**
     * Set when the call or the parse threw; onPostExecute then reports a failure instead of
     * passing on a result.
     */
    private Throwable _exception;

    /**
     * Makes the call on the calling thread.
     *
     * @return the handler's result
     */
    public static Object doAPICall(RequestCallSpec spec) throws MobileExpectedErrorException
    {
        try
        {
            return DataCallUtil.sendDataGETRequest(spec.getContext(), spec.getHandler(), spec.getTargetUri(), spec.getTargetHost(), spec.getVersion());
        }
        catch (Exception e)
        {
            throw new MobileExpectedErrorException("Call failed: " + spec, e);
        }
    }

    @Override
    protected Object doInBackground(RequestCallSpec... specs)
    {
        // Only the first spec is used; it is kept in a field because onPostExecute, which runs on
        // the main thread, needs it too.
        _spec = specs[0];
        try
        {
            return doAPICall(_spec);
        }
        catch (Throwable t)
        {
            Logr.error("Failed to load data for <" + _spec + ">", t);
            _exception = t;
            return null;
        }
    }

    @Override
    protected void onPostExecute(Object result)
    {
        // A null result also counts as a failure, and then _exception is null.
        if (_exception != null || result == null)
        {
            DataRequestManager.getManager().onRequestFailed(_exception, _spec.getExpectedResultClass());
        }
        else
        {
            DataRequestManager.getManager().onRequestComplete(result);
        }
    }
}
