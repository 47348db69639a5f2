package com.melnofen.stubs.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The library's paths over the catalogue in data/library_items.tsv:
 * library/search (title, author, subject, isbn and keyword each narrow the items, the keyword
 * over every text column; start_index picks the page), library/detail (one item by id),
 * library/availability (an item's copies by location, data/library_availability.tsv) and
 * library/contact (data/library_contact.tsv), the last two as TCAttribute responses.
 */
class LibraryPaths
{
    static final int PAGE_SIZE = 10;

    static void register(ContentServer server)
    {
        server.route("library/search", params -> {
            List<Map<String, String>> found = server.data("library_items.tsv").where(row -> matches(row, params));
            int start = Integer.parseInt(params.getOrDefault("start_index", "0"));
            int end = Math.min(found.size(), start + PAGE_SIZE);
            return items(server, start, found.size(), end < found.size(), found.subList(Math.min(start, end), end));
        });
        server.route("library/detail", params -> {
            List<Map<String, String>> found = server.data("library_items.tsv").where(row -> row.get("id").equals(params.get("id")));
            return items(server, 0, found.size(), false, found);
        });
        server.route("library/availability", params -> {
            List<Map<String, String>> copies = server.data("library_availability.tsv").where(row -> row.get("id").equals(params.get("id")));
            Map<String, List<Map<String, String>>> byLocation = new LinkedHashMap<String, List<Map<String, String>>>();
            for (Map<String, String> copy : copies)
            {
                byLocation.computeIfAbsent(copy.get("location"), location -> new ArrayList<Map<String, String>>()).add(copy);
            }
            Xml xml = new Xml().open("TCAttributeResponse");
            for (Map.Entry<String, List<Map<String, String>>> location : byLocation.entrySet())
            {
                xml.open("TCAttributeGroup").element("name", location.getKey());
                for (Map<String, String> copy : location.getValue())
                {
                    TCAttributes.attribute(xml, copy.get("call_number"), copy.get("status"), "", 0);
                }
                xml.close("TCAttributeGroup");
            }
            return xml.close("TCAttributeResponse").toString();
        });
        server.route("library/contact", params -> {
            return TCAttributes.groups(server, new Xml().open("TCAttributeResponse"), server.data("library_contact.tsv").rows()).close("TCAttributeResponse").toString();
        });
    }

    /**
     * Every field given narrows the search; with none given nothing matches.
     */
    private static boolean matches(Map<String, String> row, Map<String, String> params)
    {
        String[][] fields = { { "title", row.get("title") }, { "author", row.get("authors") }, { "subject", row.get("subject") },
                { "isbn", row.get("isbn") },
                { "keyword", String.join(" ", row.get("title"), row.get("authors"), row.get("subject"), row.get("description"), row.get("isbn")) } };
        boolean anyGiven = false;
        for (String[] field : fields)
        {
            String wanted = params.getOrDefault(field[0], "").trim().toLowerCase();
            if (!wanted.isEmpty())
            {
                anyGiven = true;
                if (!field[1].toLowerCase().contains(wanted))
                {
                    return false;
                }
            }
        }
        return anyGiven;
    }

    private static String items(ContentServer server, int start, int total, boolean more, List<Map<String, String>> rows)
    {
        Xml xml = new Xml().open("LibraryItemResponse").element("startIndex", String.valueOf(start)).element("pageSize", String.valueOf(PAGE_SIZE))
                .element("totalResults", String.valueOf(total)).element("hasMorePages", String.valueOf(more));
        for (Map<String, String> row : rows)
        {
            xml.open("LibraryItem").element("id", row.get("id")).element("title", row.get("title"))
                    .element("statementOfResponsibility", row.get("statement")).element("allEditions", row.get("all_editions"))
                    .element("allImprints", row.get("imprints")).element("imageUrl", server.absolute(row.get("image")))
                    .element("imageUrlLarge", server.absolute(row.get("image"))).element("video", String.valueOf("Video".equals(row.get("type"))))
                    .element("description", row.get("description")).element("isbn", row.get("isbn")).element("type", row.get("type"))
                    .element("availability", row.get("availability")).element("available", String.valueOf(row.get("availability").startsWith("Available")));
            xml.open("authors");
            for (String author : list(row.get("authors")))
            {
                xml.element("author", author);
            }
            xml.close("authors").open("editions");
            for (String edition : list(row.get("editions")))
            {
                xml.element("edition", edition);
            }
            xml.close("editions").close("LibraryItem");
        }
        return xml.close("LibraryItemResponse").toString();
    }

    private static List<String> list(String cell)
    {
        List<String> entries = new ArrayList<String>();
        for (String entry : cell.split("\\|"))
        {
            if (!entry.trim().isEmpty())
            {
                entries.add(entry.trim());
            }
        }
        return entries;
    }
}
