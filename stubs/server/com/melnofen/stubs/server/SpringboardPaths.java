package com.melnofen.stubs.server;

import java.util.Map;

/**
 * springboard/applications: one SPApplication per module that counts something new, with its
 * badge computed now from that module's data.
 */
class SpringboardPaths
{
    static void register(ContentServer server)
    {
        server.route("springboard/applications", params -> {
            Xml xml = new Xml().open("SPApplications");
            for (Map.Entry<String, ContentServer.Badge> badge : server.badges().entrySet())
            {
                xml.open("SPApplication").element("id", badge.getKey()).element("badge", String.valueOf(badge.getValue().count(params))).close("SPApplication");
            }
            return xml.close("SPApplications").toString();
        });
    }
}
