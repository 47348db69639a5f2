package com.melnofen.android.directory.response;

/**
 * The kind of a directory attribute, as PersonAttribute holds it. No kind is named anywhere in
 * the module: the link kinds are told from the attribute's URL (PersonAttribute.getLinkType).
 */
public enum AttributeType
{
}
