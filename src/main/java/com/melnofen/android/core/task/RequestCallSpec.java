/*
 * Holds the parameters of one request, set once by a constructor and afterwards only read through
 * the getters. ParseHandlerTask reads the context, handler, target, host and version to make the
 * call, and the expected result class when it reports a failure. The data constructor folds its
 * parameters into the target through withParams, so getTargetUri already carries the encoded
 * query. The image constructor takes its address as given, fixes the operation to GET, and leaves
 * the handler and expected class null.
 */
package com.melnofen.android.core.task;

import android.content.Context;

import com.melnofen.android.core.activity_helpers.ImageResponseListener;
import com.melnofen.android.core.util.CollectionUtil;
import com.melnofen.android.core.util.DataCallUtil;
import com.melnofen.android.core.util.TargetHost;
import com.melnofen.shared.xml.AbstractXMLHandler2;

import java.util.List;

/**
 * Everything needed to make one call: where it goes, how its answer is parsed and which result
 * class its listeners wait for. The data form names a relative target with its parameters; the
 * image form names an absolute address.
 */
public class RequestCallSpec<T>
{
    /**
     * Only the image constructor takes a priority, so every data-form request keeps
     * THREAD_PRIORITY_LOW.
     */
    public static final int THREAD_PRIORITY_LOW = 0;
    public static final int THREAD_PRIORITY_HIGH = 1;

    private Class<T> _expectedResultClass;
    private AbstractXMLHandler2 _handler;
    private String _targetUri;
    private Context _context;
    private TargetHost _targetHost;
    private String _operation;
    private Integer _version;
    private boolean _cacheResults;
    private int _threadPriority = THREAD_PRIORITY_LOW;
    private List<CollectionUtil.Pair<String, Object>> _extraData;
    private ImageResponseListener _imageResponseListener;

    /**
     * Data form: the extra data and the image listener stay null, and the thread priority keeps
     * its default.
     */
    public RequestCallSpec(Class<T> expectedResultClass, AbstractXMLHandler2 handler, String target, List<CollectionUtil.Pair<String, String>> params,
            Context context, TargetHost targetHost, String operation, Integer version, boolean cacheResults)
    {
        _expectedResultClass = expectedResultClass;
        _handler = handler;
        // The parameters are encoded here, so the stored target is final; for example "list" with
        // (q, "a b") and (p, "1") becomes "list?q=a+b&p=1".
        _targetUri = withParams(target, params);
        _context = context;
        _targetHost = targetHost;
        _operation = operation;
        _version = version;
        _cacheResults = cacheResults;
    }

    /**
     * Image form: version arrives as a primitive int, so getVersion never returns null for this
     * form; the handler and expected class stay null.
     */
    public RequestCallSpec(String absoluteUrl, List<CollectionUtil.Pair<String, Object>> extraData, Context context, TargetHost targetHost,
            boolean cacheResults, int version, int threadPriority, ImageResponseListener listener)
    {
        _targetUri = absoluteUrl;
        _extraData = extraData;
        _context = context;
        _targetHost = targetHost;
        _operation = "GET";
        _cacheResults = cacheResults;
        _version = version;
        _threadPriority = threadPriority;
        _imageResponseListener = listener;
    }

    private static String withParams(String target, List<CollectionUtil.Pair<String, String>> params)
    {
        // A null or empty parameter list leaves the target exactly as passed.
        if (CollectionUtil.isEmpty(params))
        {
            return target;
        }
        StringBuilder uri = new StringBuilder(target);
        // A target that already has a query gets its first pair joined with '&'; for example
        // "list?a=1" plus (b, "2") gives "list?a=1&b=2".
        char separator = target.indexOf('?') < 0 ? '?' : '&';
        for (CollectionUtil.Pair<String, String> param : params)
        {
            // Keys and values go through DataCallUtil.encode, which turns a null value into empty
            // text, so (k, null) is written as "k=".
            uri.append(separator).append(DataCallUtil.encode(param.getKey())).append('=').append(DataCallUtil.encode(param.getValue()));
            separator = '&';
        }
        return uri.toString();
    }

    /**
     * @return the target with its parameters, which also keys the cached result
     */
    public String getTargetUri()
    {
        return _targetUri;
    }

    public Class<T> getExpectedResultClass()
    {
        return _expectedResultClass;
    }

    public AbstractXMLHandler2 getHandler()
    {
        return _handler;
    }

    public Context getContext()
    {
        return _context;
    }

    public TargetHost getTargetHost()
    {
        return _targetHost;
    }

    public String getOperation()
    {
        return _operation;
    }

    public Integer getVersion()
    {
        return _version;
    }

    public boolean cacheResults()
    {
        return _cacheResults;
    }

    public int getThreadPriority()
    {
        return _threadPriority;
    }

    public List<CollectionUtil.Pair<String, Object>> getExtraData()
    {
        return _extraData;
    }

    public ImageResponseListener getImageResponseListener()
    {
        return _imageResponseListener;
    }

    @Override
    public String toString()
    {
        // Used in ParseHandlerTask's log line and exception message, so it shows the operation,
        // host and full target with its query.
        return "RequestCallSpec{" + _operation + " " + _targetHost + " " + _targetUri + "}";
    }
}
