package com.melnofen.stubs.server;

import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * tube/categories: the category tree (data/tube_categories.tsv, each row naming its parent);
 * tube/content: the videos of the category named by "category"; tube/search: the videos whose
 * title or description holds "q". Videos come from data/tube_videos.tsv, their image and video
 * addresses made absolute on this server.
 */
class TubePaths
{
    static void register(ContentServer server)
    {
        server.route("tube/categories", params -> {
            Xml xml = new Xml().open("VideoCategoryResponse");
            categories(xml, server.data("tube_categories.tsv").rows(), "");
            return xml.close("VideoCategoryResponse").toString();
        });
        server.route("tube/content", params -> {
            String category = params.getOrDefault("category", "");
            return videos(server, server.data("tube_videos.tsv").where(row -> row.get("category").equals(category)));
        });
        server.route("tube/search", params -> {
            String query = params.getOrDefault("q", "").trim().toLowerCase(Locale.US);
            return videos(server, server.data("tube_videos.tsv").where(row -> !query.isEmpty()
                    && (row.get("title") + " " + row.get("description")).toLowerCase(Locale.US).contains(query)));
        });
    }

    private static void categories(Xml xml, List<Map<String, String>> rows, String parent)
    {
        for (Map<String, String> row : rows)
        {
            if (row.get("parent").equals(parent))
            {
                xml.open("VideoCategory").element("name", row.get("name")).open("subcategories");
                categories(xml, rows, row.get("name"));
                xml.close("subcategories").close("VideoCategory");
            }
        }
    }

    private static String videos(ContentServer server, List<Map<String, String>> rows)
    {
        Xml xml = new Xml().open("VideoDetailResponse");
        for (Map<String, String> row : rows)
        {
            xml.open("VideoDetail");
            for (String field : new String[] { "title", "description", "averageRating", "numberOfRatings", "numberOfFavorites", "numberOfViews", "author", "provider", "date" })
            {
                xml.element(field, row.get(field));
            }
            xml.element("imageURL", server.absolute(row.get("image")))
                    .element("threeGPURL", server.absolute(row.get("threeGPURL")))
                    .element("contentURL", server.absolute(row.get("contentURL")));
            xml.close("VideoDetail");
        }
        return xml.close("VideoDetailResponse").toString();
    }
}
