/*
 * Makes GET calls over HttpURLConnection and parses XML answers with SAX.
 * ParseHandlerTask.doAPICall uses the handler overload of sendDataGETRequest. That overload builds
 * the address with buildUrl, opens it with callAttachmentUri, runs the handler over the body
 * through parse, and closes the stream. All calls share static state: the school provider and the
 * current campus feed every built address. Each opened connection stays in a synchronized set
 * until its stream is closed, it answers with an error status, or resetAllConnections drops it.
 */
package com.melnofen.android.core.util;

import android.content.Context;

import com.melnofen.android.mosaic_shared.request.MosaicHttpHosts;
import com.melnofen.shared.Logr;
import com.melnofen.shared.xml.AbstractXMLHandler2;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import javax.xml.parsers.SAXParserFactory;

/**
 * Makes the program's HTTP calls. A relative target is sent to its host's base address with the
 * school, the current campus and the call's version added to its query.
 */
public class DataCallUtil
{
    /**
     * Used as both the connect and the read timeout, so a stalled step fails after 15 seconds.
     */
    private static final int TIMEOUT_MILLIS = 15000;

    private static DataCallInfoProvider _infoProvider;
    /**
     * Never null: the setter maps null to empty text, which is sent as "campus=".
     */
    private static String _currentCampus = "";
    /**
     * A synchronized wrapper covers single calls only; iterating over it needs the lock taken in
     * resetAllConnections.
     */
    private static final Set<HttpURLConnection> _openConnections = Collections.synchronizedSet(new HashSet<HttpURLConnection>());

    public static void setDataCallInfoProvider(DataCallInfoProvider provider)
    {
        _infoProvider = provider;
    }

    public static String getCurrentCampus()
    {
        return _currentCampus;
    }

    public static void setCurrentCampus(String campus)
    {
        _currentCampus = campus == null ? "" : campus;
    }

    /**
     * @return the address a call goes to: the target itself for TargetHost.NONE
     */
    public static String buildUrl(Context context, String target, TargetHost targetHost, Integer version)
    {
        if (targetHost == null || targetHost == TargetHost.NONE)
        {
            return target;
        }
        // Without a provider, the school value is null and encode sends it as "school=".
        String schoolId = _infoProvider == null ? null : _infoProvider.getMLCSSchoolId(context);
        StringBuilder url = new StringBuilder(MosaicHttpHosts.getHost(targetHost)).append(target);
        // The fixed parameters follow any existing query; for example "news?id=4" becomes the host
        // base plus "news?id=4&school=...&campus=...&version=1".
        url.append(target.indexOf('?') < 0 ? '?' : '&');
        url.append("school=").append(encode(schoolId));
        url.append("&campus=").append(encode(_currentCampus));
        // A null version is sent as 1.
        url.append("&version=").append(version == null ? 1 : version);
        return url.toString();
    }

    public static String encode(String value)
    {
        try
        {
            // UTF-8 is always supported, so the checked exception is not expected; a null value
            // becomes empty text.
            return value == null ? "" : URLEncoder.encode(value, "UTF-8");
        }
        catch (IOException e)
        {
            throw new IllegalStateException(e);
        }
    }

    public static InputStream sendDataGETRequest(Context context, String target, TargetHost targetHost, Integer version) throws IOException
    {
        // The stream is returned open; the caller must close it to drop its connection from the
        // tracked set.
        return callAttachmentUri(buildUrl(context, target, targetHost, version));
    }

    /**
     * Makes the call and parses its answer with the handler.
     *
     * @return the handler's result
     */
    public static Object sendDataGETRequest(Context context, AbstractXMLHandler2 handler, String target, TargetHost targetHost, Integer version) throws Exception
    {
        InputStream stream = sendDataGETRequest(context, target, targetHost, version);
        try
        {
            return parse(handler, stream);
        }
        finally
        {
            // Closed in finally, so a parse failure still closes the stream and untracks the
            // connection.
            stream.close();
        }
    }

    public static Object parse(AbstractXMLHandler2 handler, InputStream stream) throws Exception
    {
        SAXParserFactory factory = SAXParserFactory.newInstance();
        // Namespace-aware parsing, so the handler receives namespace URIs and local names for its
        // elements.
        factory.setNamespaceAware(true);
        factory.newSAXParser().parse(stream, handler);
        // The result is read from the handler after the whole document has been parsed.
        return handler.getResult();
    }

    /**
     * Opens a GET on an absolute address.
     *
     * @return the answer's body; an answer other than 200 throws
     */
    public static InputStream callAttachmentUri(String url) throws IOException
    {
        Logr.debug("GET <" + url + ">");
        final HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(TIMEOUT_MILLIS);
        connection.setReadTimeout(TIMEOUT_MILLIS);
        // Tracked before getResponseCode, so resetAllConnections can also cut a call that is still
        // waiting for its answer.
        _openConnections.add(connection);
        int status = connection.getResponseCode();
        if (status != HttpURLConnection.HTTP_OK)
        {
            // No stream goes back to the caller on this path, so the connection is untracked and
            // disconnected here.
            _openConnections.remove(connection);
            connection.disconnect();
            throw new IOException("HTTP " + status + " for <" + url + ">");
        }
        return new java.io.FilterInputStream(connection.getInputStream())
        {
            @Override
            public void close() throws IOException
            {
                // Closing the stream untracks the connection; a stream that is never closed keeps
                // its connection in the set until resetAllConnections runs.
                super.close();
                _openConnections.remove(connection);
            }
        };
    }

    /**
     * Drops every connection still open, so the streams being read from them end.
     */
    public static void resetAllConnections()
    {
        // Iterating a synchronized set requires holding its lock; it also keeps calls from adding
        // or removing connections during the loop.
        synchronized (_openConnections)
        {
            for (HttpURLConnection connection : _openConnections)
            {
                connection.disconnect();
            }
            _openConnections.clear();
        }
    }
}
