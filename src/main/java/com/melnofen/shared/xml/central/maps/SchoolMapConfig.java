package com.melnofen.shared.xml.central.maps;

/**
 * One campus's entry in the school's map plist: its id and name, whether its buildings can be
 * searched, and which extras (places, tours, transit) it has, with its map settings.
 */
public class SchoolMapConfig extends MapConfiguration
{
    /**
     * getCampusConfig matches on this id; a campus without one is never found by id.
     */
    private String _id;
    private String _name;
    /**
     * Flags are false by default, so a flag key the plist lacks means that feature is off.
     */
    private boolean _allowSearch;
    private boolean _placesAvailable;
    private boolean _toursAvailable;
    private boolean _transitAvailable;

    public String getId()
    {
        return _id;
    }

    public void setId(String id)
    {
        _id = id;
    }

    public String getName()
    {
        return _name;
    }

    public void setName(String name)
    {
        _name = name;
    }

    public boolean isAllowSearch()
    {
        return _allowSearch;
    }

    public void setAllowSearch(boolean allowSearch)
    {
        _allowSearch = allowSearch;
    }

    public boolean isPlacesAvailable()
    {
        return _placesAvailable;
    }

    public void setPlacesAvailable(boolean placesAvailable)
    {
        _placesAvailable = placesAvailable;
    }

    public boolean isToursAvailable()
    {
        return _toursAvailable;
    }

    public void setToursAvailable(boolean toursAvailable)
    {
        _toursAvailable = toursAvailable;
    }

    public boolean isTransitAvailable()
    {
        return _transitAvailable;
    }

    public void setTransitAvailable(boolean transitAvailable)
    {
        _transitAvailable = transitAvailable;
    }
}
