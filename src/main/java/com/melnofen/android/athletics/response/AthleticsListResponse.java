package com.melnofen.android.athletics.response;

import com.melnofen.android.athletics.uiwrapper.AthleticsSportViewObject;

import java.util.List;

/**
 * The sports list as the server gives it: the sports with their teams, and the hash of the list,
 * which changes whenever the list does.
 */
public class AthleticsListResponse
{
    /**
     * Null when the response had no hash element. Compare it with an earlier hash to tell whether
     * the list has changed.
     */
    private final String _hashValue;
    private final List<AthleticsSportViewObject> _result;

    public AthleticsListResponse(String hashValue, List<AthleticsSportViewObject> result)
    {
        _hashValue = hashValue;
        _result = result;
    }

    public String getHashValue()
    {
        return _hashValue;
    }

    public List<AthleticsSportViewObject> getResult()
    {
        return _result;
    }

    /**
     * A sports list call that failed: what went wrong and the call's spec.
     */
    public static class Error
    {
        private final Throwable _throwable;
        /**
         * The spec of the call that failed, so the receiver can tell which request this error
         * belongs to.
         */
        private final Object _request;

        public Error(Throwable throwable, Object request)
        {
            _throwable = throwable;
            _request = request;
        }

        public Throwable getThrowable()
        {
            return _throwable;
        }

        public Object getRequest()
        {
            return _request;
        }
    }
}
