package com.melnofen.android.central.response;

/**
 * One application of the springboard feed: the module's handle and its badge count.
 */
public class MobileApplication
{
    private String _id;
    /**
     * Kept as text. The springboard hides it when it is empty or "0".
     */
    private String _badge;

    public String getId()
    {
        return _id;
    }

    public void setId(String id)
    {
        _id = id;
    }

    public String getBadge()
    {
        return _badge;
    }

    public void setBadge(String badge)
    {
        _badge = badge;
    }
}
