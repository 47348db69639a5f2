package com.melnofen.stubs.server;

import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * directory/search and directory/attributedetail: the people (or, with type=office, the offices)
 * of data/directory.tsv as a PersonResponse. A search keeps those whose full name holds every
 * word of q (all of them for an empty q), by last then first name, at most MAX_RESULTS; a detail
 * gives the one uid with its attribute groups, built from the row's columns.
 */
class DirectoryPaths
{
    /**
     * The most matches a search answers with, as the directory app's max_search_results says.
     */
    static final int MAX_RESULTS = 25;

    static void register(ContentServer server)
    {
        server.route("directory/search", params -> {
            String[] words = params.getOrDefault("q", "").trim().toLowerCase(Locale.US).split("\\s+");
            List<Map<String, String>> rows = server.data("directory.tsv").where(row -> ofType(row, params) && holdsAll(row.get("full"), words));
            rows.sort(Comparator.comparing((Map<String, String> row) -> row.get("last").toLowerCase(Locale.US))
                    .thenComparing(row -> row.get("first").toLowerCase(Locale.US)));
            Xml xml = new Xml().open("PersonResponse");
            for (Map<String, String> row : rows.subList(0, Math.min(MAX_RESULTS, rows.size())))
            {
                person(server, xml, row, false);
            }
            return xml.close("PersonResponse").toString();
        });
        server.route("directory/attributedetail", params -> {
            String uid = params.getOrDefault("uid", "");
            Xml xml = new Xml().open("PersonResponse");
            for (Map<String, String> row : server.data("directory.tsv").where(row -> ofType(row, params) && row.get("uid").equals(uid)))
            {
                person(server, xml, row, true);
            }
            return xml.close("PersonResponse").toString();
        });
    }

    private static boolean ofType(Map<String, String> row, Map<String, String> params)
    {
        return row.get("type").equals(params.getOrDefault("type", "person"));
    }

    private static boolean holdsAll(String name, String[] words)
    {
        for (String word : words)
        {
            if (!name.toLowerCase(Locale.US).contains(word))
            {
                return false;
            }
        }
        return true;
    }

    private static void person(ContentServer server, Xml xml, Map<String, String> row, boolean withGroups)
    {
        xml.open("Person").element("uid", row.get("uid")).element("firstName", row.get("first")).element("lastName", row.get("last"))
                .element("fullName", row.get("full")).element("pictureURL", server.absolute(row.get("picture")));
        if (withGroups)
        {
            group(xml, "Position", "Title", row.get("title"), null, "Department", row.get("department"), null);
            String phone = row.get("phone");
            group(xml, "Contact", "Phone", phone, "tcphone://" + phone.replaceAll("[^0-9]", ""), "Email", row.get("email"), "mailto://" + row.get("email"));
            String office = row.get("room").isEmpty() ? "" : row.get("room") + ", " + row.get("building");
            group(xml, "Office", "Office", office, "maps://" + office, "Building", row.get("building"), "tcmaps://" + row.get("building"));
            String web = server.absolute(row.get("web"));
            group(xml, "Web", "Home page", web, web, null, "", null);
        }
        xml.close("Person");
    }

    /**
     * A group of up to two attributes; an attribute without a value, and a group without any,
     * is left out.
     */
    private static void group(Xml xml, String name, String label1, String value1, String url1, String label2, String value2, String url2)
    {
        boolean has1 = value1 != null && !value1.isEmpty();
        boolean has2 = value2 != null && !value2.isEmpty();
        if (!has1 && !has2)
        {
            return;
        }
        xml.open("TCAttributeGroup").element("name", name);
        if (has1)
        {
            TCAttributes.attribute(xml, label1, value1, url1, 0);
        }
        if (has2)
        {
            TCAttributes.attribute(xml, label2, value2, url2, 0);
        }
        xml.close("TCAttributeGroup");
    }
}
