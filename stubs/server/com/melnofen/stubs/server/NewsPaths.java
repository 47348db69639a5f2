package com.melnofen.stubs.server;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * news/categories: the category tree (data/news_categories.tsv, a leaf with an empty children
 * element); news/recent: the newest articles of all categories; news/articles?category=: a
 * category's articles, its sub-categories' included, newest first; news/search?q=&category=:
 * the articles whose title or text holds q, in the category when one is given, ordered by their
 * own (last) category. Articles come from data/news_articles.tsv. The springboard's news badge
 * counts the recent articles.
 */
class NewsPaths
{
    private static final int RECENT_COUNT = 6;

    static void register(ContentServer server)
    {
        server.route("news/categories", params -> {
            Xml xml = new Xml().open("TCCategoryResponse");
            categories(xml, server.data("news_categories.tsv").rows(), "");
            return xml.close("TCCategoryResponse").toString();
        });
        server.route("news/recent", params -> {
            List<Map<String, String>> rows = newestFirst(server.data("news_articles.tsv").rows());
            return articles(server, rows.subList(0, Math.min(RECENT_COUNT, rows.size())));
        });
        server.badge("news", params -> Math.min(RECENT_COUNT, server.data("news_articles.tsv").rows().size()));
        server.route("news/articles", params -> {
            String category = params.getOrDefault("category", "");
            return articles(server, newestFirst(server.data("news_articles.tsv").where(row -> inCategory(row, category))));
        });
        server.route("news/search", params -> {
            String q = params.getOrDefault("q", "").toLowerCase(Locale.US);
            String category = params.getOrDefault("category", "");
            List<Map<String, String>> rows = newestFirst(server.data("news_articles.tsv").where(row -> (category.isEmpty() || inCategory(row, category))
                    && (row.get("title") + " " + row.get("description")).toLowerCase(Locale.US).contains(q)));
            Map<String, String> names = names(server);
            rows.sort(Comparator.comparing(row -> names.get(last(row))));
            return articles(server, rows);
        });
    }

    private static void categories(Xml xml, List<Map<String, String>> rows, String parent)
    {
        for (Map<String, String> row : rows)
        {
            if (row.get("parent").equals(parent))
            {
                xml.open("TCCategory").element("categoryId", row.get("id")).element("name", row.get("name"));
                xml.element("badge", row.get("badge").isEmpty() ? null : row.get("badge"));
                xml.open("children");
                categories(xml, rows, row.get("id"));
                xml.close("children").close("TCCategory");
            }
        }
    }

    private static boolean inCategory(Map<String, String> article, String category)
    {
        return Arrays.asList(article.get("categories").split("\\|")).contains(category);
    }

    private static String last(Map<String, String> article)
    {
        String[] ids = article.get("categories").split("\\|");
        return ids[ids.length - 1];
    }

    private static List<Map<String, String>> newestFirst(List<Map<String, String>> rows)
    {
        List<Map<String, String>> sorted = new ArrayList<Map<String, String>>(rows);
        sorted.sort(Comparator.comparing((Map<String, String> row) -> row.get("date")).reversed());
        return sorted;
    }

    private static Map<String, String> names(ContentServer server) throws IOException
    {
        Map<String, String> names = new LinkedHashMap<String, String>();
        for (Map<String, String> row : server.data("news_categories.tsv").rows())
        {
            names.put(row.get("id"), row.get("name"));
        }
        return names;
    }

    private static String articles(ContentServer server, List<Map<String, String>> rows) throws IOException
    {
        Map<String, String> names = names(server);
        Xml xml = new Xml().open("NArticleResponse");
        for (Map<String, String> row : rows)
        {
            xml.open("NArticle").element("id", row.get("id")).element("title", row.get("title")).element("date", row.get("date"))
                    .element("description", row.get("description")).element("imageURL", server.absolute(row.get("image")))
                    .element("newsArticleURL", server.absolute(row.get("url"))).open("categories");
            for (String id : row.get("categories").split("\\|"))
            {
                xml.element("category", names.get(id));
            }
            xml.close("categories").close("NArticle");
        }
        return xml.close("NArticleResponse").toString();
    }
}
