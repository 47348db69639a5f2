/*
 * Turns a directory person's attributes into contact data rows and hands them to the contacts
 * provider. contactData is the single place that maps attribute kinds to rows. addNewContact
 * passes those rows to the contacts app's insert screen. addToExistingContact stamps each row with
 * the picked contact's id and inserts it through the resolver.
 */
package com.melnofen.android.directory.service;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal;

import com.melnofen.android.directory.response.PersonAttribute;
import com.melnofen.android.directory.uiwrapper.PersonViewObject;
import com.melnofen.shared.xml.central.TCAttributeGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Writes to the device's contacts through its content resolver: a new contact goes through the
 * contacts app's insert screen, an existing one (picked as content://contacts/people/N, whose id
 * is the raw contact's) gets the data rows added directly.
 */
public class DirectoryManagerImpl implements DirectoryManager
{
    private final ContentResolver _resolver;

    public DirectoryManagerImpl(ContentResolver resolver)
    {
        _resolver = resolver;
    }

    /**
     * @return the person's phones, mails and addresses as contact data rows (mime type and value)
     */
    private static List<ContentValues> contactData(PersonViewObject person)
    {
        List<ContentValues> rows = new ArrayList<ContentValues>();
        // Every attribute in every group must be a PersonAttribute; any other type throws a
        // ClassCastException at the cast below.
        for (TCAttributeGroup group : person.getExtraDataGroups())
        {
            for (Object item : group.getAttributes())
            {
                PersonAttribute attribute = (PersonAttribute) item;
                ContentValues row = new ContentValues();
                // The link kind picks the row's mime type, and the attribute's url becomes the
                // value. For example, an EMAIL attribute yields an Email row whose ADDRESS is that
                // url. Every row is typed as work.
                switch (attribute.getLinkType())
                {
                case PersonAttribute.PHONE:
                    row.put(ContactsContract.Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE);
                    row.put(Phone.NUMBER, attribute.getUrl());
                    row.put(Phone.TYPE, Phone.TYPE_WORK);
                    break;
                case PersonAttribute.EMAIL:
                    row.put(ContactsContract.Data.MIMETYPE, Email.CONTENT_ITEM_TYPE);
                    row.put(Email.ADDRESS, attribute.getUrl());
                    row.put(Email.TYPE, Email.TYPE_WORK);
                    break;
                case PersonAttribute.ADDRESS:
                    row.put(ContactsContract.Data.MIMETYPE, StructuredPostal.CONTENT_ITEM_TYPE);
                    row.put(StructuredPostal.FORMATTED_ADDRESS, attribute.getUrl());
                    row.put(StructuredPostal.TYPE, StructuredPostal.TYPE_WORK);
                    break;
                default:
                    // continue here moves on to the next attribute of the outer loop. This skips
                    // rows.add, so attributes of any other kind produce no row.
                    continue;
                }
                rows.add(row);
            }
        }
        return rows;
    }

    @Override
    public void addNewContact(Activity activity, PersonViewObject person, int requestCode)
    {
        Intent insert = new Intent(ContactsContract.Intents.Insert.ACTION, ContactsContract.Contacts.CONTENT_URI);
        insert.putExtra(ContactsContract.Intents.Insert.NAME, person.getFullName());
        // putParcelableArrayListExtra needs an ArrayList, so the List is copied into one.
        insert.putParcelableArrayListExtra(ContactsContract.Intents.Insert.DATA, new ArrayList<ContentValues>(contactData(person)));
        // The contacts app's result is delivered to the activity's onActivityResult under
        // requestCode.
        activity.startActivityForResult(insert, requestCode);
    }

    @Override
    public boolean addToExistingContact(PersonViewObject person, Uri contact)
    {
        List<ContentValues> rows = contactData(person);
        long rawContactId = ContentUris.parseId(contact);
        for (ContentValues row : rows)
        {
            // Rows are inserted one at a time rather than as a batch, so rows already written stay
            // if a later insert throws.
            row.put(ContactsContract.Data.RAW_CONTACT_ID, Long.valueOf(rawContactId));
            _resolver.insert(ContactsContract.Data.CONTENT_URI, row);
        }
        // The result reflects only whether there were rows to send; the values returned by each
        // insert are not checked.
        return !rows.isEmpty();
    }
}
