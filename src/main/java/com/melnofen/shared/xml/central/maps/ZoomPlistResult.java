package com.melnofen.shared.xml.central.maps;

import java.util.List;

/**
 * The campuses the map plist lists, in its order.
 */
public class ZoomPlistResult
{
    private final List<SchoolMapConfig> _configs;

    public ZoomPlistResult(List<SchoolMapConfig> configs)
    {
        _configs = configs;
    }

    /**
     * The list is raw so a screen can read it as the SchoolMapConfig subclass its factory made.
     */
    @SuppressWarnings("rawtypes")
    public List getPlistResult()
    {
        return _configs;
    }

    /**
     * @return the campus with this id, or null when the plist has none
     */
    public SchoolMapConfig getCampusConfig(String campusId)
    {
        for (SchoolMapConfig config : _configs)
        {
            // Campuses without an id are skipped and a null campusId finds nothing. When ids
            // repeat, the first in plist order wins.
            if (config.getId() != null && config.getId().equals(campusId))
            {
                return config;
            }
        }
        return null;
    }
}
