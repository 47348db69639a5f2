package com.melnofen.stubs.server;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * emergency/numbers: the campus's numbers (data/emergency.tsv), grouped in file order, as a
 * TCAttribute response; links to the stand-in's own files are made absolute.
 */
class EmergencyPaths
{
    static void register(ContentServer server)
    {
        server.route("emergency/numbers", params -> {
            String campus = params.getOrDefault("campus", "");
            Map<String, Xml> groups = new LinkedHashMap<String, Xml>();
            List<Map<String, String>> rows = server.data("emergency.tsv").where(row -> row.get("campus").equals(campus));
            Xml xml = new Xml().open("TCAttributeResponse");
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
                TCAttributes.attribute(xml, row.get("label"), row.get("value"), server.absolute(row.get("url")), 0);
            }
            if (group != null)
            {
                xml.close("TCAttributeGroup");
            }
            return xml.close("TCAttributeResponse").toString();
        });
    }
}
