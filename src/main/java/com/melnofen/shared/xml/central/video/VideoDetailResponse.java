/*
 * Wraps the handler's list of videos, returned by getResult without copying.
 */
package com.melnofen.shared.xml.central.video;

import java.util.List;

public class VideoDetailResponse
{
    private final List _videos;

    public VideoDetailResponse(List videos)
    {
        _videos = videos;
    }

    public List getResult()
    {
        return _videos;
    }
}
