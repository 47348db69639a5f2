package com.melnofen.android.directory.util;

import com.melnofen.android.core.util.CollectionUtil;
import com.melnofen.android.core.util.ModuleConfigInformation;
import com.melnofen.android.directory.uiwrapper.PersonViewObject;

import java.util.List;
import java.util.Locale;

/**
 * The directory's configuration flag and its on-device filtering of a loaded list.
 */
public class DirectoryUtil
{
    /**
     * @return whether the directory loads the whole (office) list once and filters it while the
     * user types: the "load_and_filter" setting of the directory app
     */
    public static boolean hasLoadAndFilterFlag()
    {
        return ModuleConfigInformation.getBooleanVal("directory", ModuleConfigInformation.LOAD_AND_FILTER);
    }

    /**
     * @return the people, in order, whose full name holds every word of the text, ignoring case
     */
    public static List<PersonViewObject> filterListOfPeople(String text, List<PersonViewObject> people)
    {
        List<PersonViewObject> matching = CollectionUtil.newArrayList();
        // Trimmed first so the split gives no leading empty word. Null text gives no words and
        // blank text gives only "", which every name contains, so every person matches. Locale.US
        // keeps the case folding the same whatever the device language.
        String[] words = text == null ? new String[0] : text.trim().toLowerCase(Locale.US).split("\\s+");
        for (PersonViewObject person : people)
        {
            String name = person.getFullName() == null ? "" : person.getFullName().toLowerCase(Locale.US);
            boolean matches = true;
            for (String word : words)
            {
                // Words may match in any order and may overlap in the name: "an jo" matches
                // "Joan".
                matches = matches && name.contains(word);
            }
            if (matches)
            {
                matching.add(person);
            }
        }
        return matching;
    }
}
