package com.melnofen.shared.xml.central.photos;

import java.util.List;

public class PhotosResponse
{
    private final List _photoSets;

    /**
     * Keeps the handler's list itself; an answer without a PhotoSet gives an empty list.
     */
    public PhotosResponse(List photoSets)
    {
        _photoSets = photoSets;
    }

    /**
     * @return the photo sets, in answer order
     */
    public List getResult()
    {
        return _photoSets;
    }
}
