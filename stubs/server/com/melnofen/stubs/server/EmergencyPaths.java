package com.melnofen.stubs.server;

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
            List<Map<String, String>> rows = server.data("emergency.tsv").where(row -> row.get("campus").equals(campus));
            return TCAttributes.groups(server, new Xml().open("TCAttributeResponse"), rows).close("TCAttributeResponse").toString();
        });
    }
}
