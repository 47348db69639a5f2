package com.melnofen.stubs.server;

import java.util.List;
import java.util.Map;

/**
 * The TCAttribute element, and groups of them, that several paths answer with.
 */
class TCAttributes
{
    static void attribute(Xml xml, String label, String value, String url, int type)
    {
        xml.open("TCAttribute").element("label", label).element("value", value).element("URL", url).element("type", String.valueOf(type)).close("TCAttribute");
    }

    /**
     * One TCAttributeGroup per run of rows with the same group, each row an attribute; links to the
     * stand-in's own files are made absolute.
     */
    static Xml groups(ContentServer server, Xml xml, List<Map<String, String>> rows)
    {
        String group = null;
        for (Map<String, String> row : rows)
        {
            if (!row.get("group").equals(group))
            {
                if (group != null)
                {
                    xml.close("TCAttributeGroup");
                }
                group = row.get("group");
                xml.open("TCAttributeGroup").element("name", group);
            }
            attribute(xml, row.get("label"), row.get("value"), server.absolute(row.get("url")), 0);
        }
        if (group != null)
        {
            xml.close("TCAttributeGroup");
        }
        return xml;
    }
}
