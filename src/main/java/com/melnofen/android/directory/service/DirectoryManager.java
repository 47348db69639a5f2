package com.melnofen.android.directory.service;

import android.app.Activity;
import android.net.Uri;

import com.melnofen.android.directory.uiwrapper.PersonViewObject;

/**
 * Puts a directory person into the device's contacts.
 */
public interface DirectoryManager
{
    /**
     * Opens the contacts app on a new contact filled with the person's name, phone, mail and
     * address; its result comes back to the activity under the request code.
     */
    void addNewContact(Activity activity, PersonViewObject person, int requestCode);

    /**
     * Adds the person's phones, mails and addresses to the contact picked in the contacts app.
     *
     * @return false when the person has none of these to add
     */
    boolean addToExistingContact(PersonViewObject person, Uri contact);
}
