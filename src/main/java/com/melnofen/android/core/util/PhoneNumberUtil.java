package com.melnofen.android.core.util;

import android.content.Intent;
import android.net.Uri;

/**
 * Phone numbers as the data gives them: digits with any punctuation, sometimes without an area
 * code, which then comes from the school's configuration.
 */
public class PhoneNumberUtil
{
    /**
     * Null means seven-digit numbers stay as they are.
     */
    private static String _defaultAreaCode = null;

    public static void setDefaultAreaCode(String areaCode)
    {
        _defaultAreaCode = areaCode;
    }

    /**
     * @return the digits to dial (a leading + kept), with the default area code in front of a
     * seven-digit number, or null when the text is no number: letters, or too few digits
     */
    public static String getDialableNumber(String number)
    {
        // Only digits, +, parentheses, dot, slash, space and hyphen pass; letters such as "ext"
        // give null.
        if (number == null || !number.matches("[0-9+()./ -]*"))
        {
            return null;
        }
        // Example: "(555) 123-4567" gives "5551234567"; with area code 555, "123-4567" gives the
        // same.
        String digits = number.replaceAll("[^0-9]", "");
        if (digits.length() == 7 && _defaultAreaCode != null)
        {
            digits = _defaultAreaCode.replaceAll("[^0-9]", "") + digits;
        }
        // An empty string passes the check and is stopped here.
        if (digits.length() < 3)
        {
            return null;
        }
        return number.trim().startsWith("+") ? "+" + digits : digits;
    }

    /**
     * @return a dial intent for the number, or null when it is no number
     */
    public static Intent getIntentForPhoneNumber(String number)
    {
        String dialable = getDialableNumber(number);
        return dialable == null ? null : new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + dialable));
    }

    /**
     * @return a ten-digit number as (555) 555-1234, a seven-digit one as 555-1234, any other as
     * given
     */
    public static String getFormattedPhoneNumber(String number)
    {
        String digits = getDialableNumber(number);
        if (digits == null)
        {
            return number;
        }
        // A leading country code 1 is dropped: "1-555-123-4567" formats as (555) 123-4567.
        if (digits.length() == 11 && digits.startsWith("1"))
        {
            digits = digits.substring(1);
        }
        if (digits.length() == 10)
        {
            return "(" + digits.substring(0, 3) + ") " + digits.substring(3, 6) + "-" + digits.substring(6);
        }
        return number;
    }
}
