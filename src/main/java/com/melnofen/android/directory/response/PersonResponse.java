package com.melnofen.android.directory.response;

import com.melnofen.android.directory.uiwrapper.PersonViewObject;

import java.util.Vector;

/**
 * The people a directory search or detail call returned, in the server's order.
 */
public class PersonResponse
{
    private final Vector<PersonViewObject> _persons;

    public PersonResponse(Vector<PersonViewObject> persons)
    {
        // Keeps the handler's vector itself, in the order the Person elements appeared.
        _persons = persons;
    }

    public Vector<PersonViewObject> getPersons()
    {
        return _persons;
    }
}
