package com.melnofen.stubs.server;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The courses paths over the catalogue (data/courses_categories.tsv, courses.tsv and
 * courses_detail.tsv): courses/categories (a category's sub-categories, each with its own below it;
 * a leaf has an empty children element), courses/items (a category's courses), courses/newsearch
 * (the courses whose department, number or names hold the query, by department) and courses/detail
 * (one course by id, with its terms, sessions and rows).
 */
class CoursesPaths
{
    static void register(ContentServer server)
    {
        server.route("courses/categories", params -> {
            List<Map<String, String>> categories = server.data("courses_categories.tsv").rows();
            Xml xml = new Xml().open("TCCategoryResponse");
            categories(xml, categories, params.getOrDefault("category", ""));
            return xml.close("TCCategoryResponse").toString();
        });
        server.route("courses/items", params -> {
            String category = params.getOrDefault("category", "");
            return courses(server.data("courses.tsv").where(row -> row.get("category").equals(category)));
        });
        server.route("courses/newsearch", params -> {
            String query = params.getOrDefault("query", "").trim().toLowerCase();
            List<Map<String, String>> found = server.data("courses.tsv").where(row -> !query.isEmpty()
                    && (row.get("parentId") + " " + row.get("number") + " " + row.get("name") + " " + row.get("displayName")).toLowerCase().contains(query));
            found.sort(Comparator.comparing((Map<String, String> row) -> row.get("parentId")).thenComparing(row -> row.get("number")));
            return courses(found);
        });
        server.route("courses/detail", params -> {
            String id = params.getOrDefault("id", "");
            List<Map<String, String>> rows = server.data("courses_detail.tsv").where(row -> row.get("course").equals(id));
            Xml xml = new Xml().open("COCourseResponse");
            for (Map<String, String> course : server.data("courses.tsv").where(row -> row.get("id").equals(id)))
            {
                detail(server, course(xml, course), rows).close("COCourse");
            }
            return xml.close("COCourseResponse").toString();
        });
    }

    private static void categories(Xml xml, List<Map<String, String>> categories, String parent)
    {
        for (Map<String, String> category : categories)
        {
            if (category.get("parent").equals(parent))
            {
                xml.open("TCCategory").element("categoryId", category.get("id")).element("name", category.get("name"))
                        .element("displayName", category.get("displayName")).open("children");
                categories(xml, categories, category.get("id"));
                xml.close("children").close("TCCategory");
            }
        }
    }

    private static String courses(List<Map<String, String>> courses)
    {
        Xml xml = new Xml().open("COCourseResponse");
        for (Map<String, String> course : courses)
        {
            course(xml, course).close("COCourse");
        }
        return xml.close("COCourseResponse").toString();
    }

    /**
     * Opens the course's element with its fields.
     */
    private static Xml course(Xml xml, Map<String, String> course)
    {
        return xml.open("COCourse").element("courseId", course.get("id")).element("parentId", course.get("parentId"))
                .element("number", course.get("number")).element("name", course.get("name"))
                .element("displayName", course.get("displayName"));
    }

    /**
     * One TCAttribute per term, holding one per session, holding the session's rows and, when it
     * meets, a Schedule row (type 1) whose one child holds the meetings.
     */
    private static Xml detail(ContentServer server, Xml xml, List<Map<String, String>> rows)
    {
        Map<String, Map<String, List<Map<String, String>>>> terms = new LinkedHashMap<String, Map<String, List<Map<String, String>>>>();
        for (Map<String, String> row : rows)
        {
            terms.computeIfAbsent(row.get("term"), term -> new LinkedHashMap<String, List<Map<String, String>>>())
                    .computeIfAbsent(row.get("session"), session -> new ArrayList<Map<String, String>>()).add(row);
        }
        xml.open("COCourseDetail");
        for (Map.Entry<String, Map<String, List<Map<String, String>>>> term : terms.entrySet())
        {
            xml.open("TCAttribute").element("label", term.getKey()).open("children");
            for (Map.Entry<String, List<Map<String, String>>> session : term.getValue().entrySet())
            {
                xml.open("TCAttribute").element("label", "Section").element("value", session.getKey()).open("children");
                List<Map<String, String>> meetings = new ArrayList<Map<String, String>>();
                for (Map<String, String> row : session.getValue())
                {
                    if (row.get("kind").equals("info"))
                    {
                        row(server, xml, row, 0);
                    }
                    else
                    {
                        meetings.add(row);
                    }
                }
                if (!meetings.isEmpty())
                {
                    xml.open("TCAttribute").element("label", "Schedule").element("type", "1").open("children")
                            .open("TCAttribute").element("label", "Meetings").open("children");
                    for (Map<String, String> meeting : meetings)
                    {
                        row(server, xml, meeting, meeting.get("kind").equals("time") ? 7 : 0);
                    }
                    xml.close("children").close("TCAttribute").close("children").close("TCAttribute");
                }
                xml.close("children").close("TCAttribute");
            }
            xml.close("children").close("TCAttribute");
        }
        return xml.close("COCourseDetail");
    }

    private static void row(ContentServer server, Xml xml, Map<String, String> row, int type)
    {
        TCAttributes.attribute(xml, row.get("label"), row.get("value").isEmpty() ? null : row.get("value"), server.absolute(row.get("url")), type);
    }
}
