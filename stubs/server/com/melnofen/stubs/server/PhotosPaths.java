package com.melnofen.stubs.server;

import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * photos/categories, photos/photos and photos/search: the category tree (data/photos_categories.tsv),
 * one page of a category's photos from a start index, and one page of the photos whose title holds
 * the query (data/photos.tsv). start-index counts the photos already loaded (0 for the first page);
 * the images are the files under data/files/photos.
 */
class PhotosPaths
{
    static final int PAGE_SIZE = 4;

    static void register(ContentServer server)
    {
        server.route("photos/categories", params -> {
            List<Map<String, String>> rows = server.data("photos_categories.tsv").rows();
            Xml xml = new Xml().open("PhotoCategoryResponse");
            categories(server, xml, rows, "");
            return xml.close("PhotoCategoryResponse").toString();
        });
        server.route("photos/photos", params -> {
            String category = params.getOrDefault("category", "");
            return page(server, server.data("photos.tsv").where(row -> row.get("category").equals(category)), params);
        });
        server.route("photos/search", params -> {
            String query = params.getOrDefault("q", "").toLowerCase(Locale.US);
            return page(server, server.data("photos.tsv").where(row -> row.get("title").toLowerCase(Locale.US).contains(query)), params);
        });
    }

    private static void categories(ContentServer server, Xml xml, List<Map<String, String>> rows, String parent)
    {
        for (Map<String, String> row : rows)
        {
            if (row.get("parent").equals(parent))
            {
                xml.open("PhotoCategory").element("id", row.get("id")).element("name", row.get("name"))
                        .element("description", row.get("description")).element("thumbnailLink", server.absolute(row.get("thumbnail")));
                xml.open("subcategories");
                categories(server, xml, rows, row.get("id"));
                xml.close("subcategories").close("PhotoCategory");
            }
        }
    }

    private static String page(ContentServer server, List<Map<String, String>> photos, Map<String, String> params)
    {
        int start = Math.max(0, Integer.parseInt(params.getOrDefault("start-index", "0")));
        int end = Math.min(photos.size(), start + PAGE_SIZE);
        Xml xml = new Xml().open("PhotosResponse").open("PhotoSet")
                .element("totalResults", String.valueOf(photos.size()))
                .element("hasMoreResults", String.valueOf(end < photos.size()));
        for (Map<String, String> photo : photos.subList(Math.min(start, end), end))
        {
            xml.open("Photo").element("title", photo.get("title"))
                    .element("thumbnailURL", server.absolute(photo.get("thumbnail")))
                    .element("contentURL", server.absolute(photo.get("content")))
                    .element("detailURL", server.absolute(photo.get("detail")))
                    .element("copyrightURL", server.absolute(photo.get("copyright")))
                    .close("Photo");
        }
        return xml.close("PhotoSet").close("PhotosResponse").toString();
    }
}
