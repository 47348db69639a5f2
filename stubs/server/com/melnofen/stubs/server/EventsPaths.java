package com.melnofen.stubs.server;

import java.io.IOException;
import java.time.LocalDate;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.function.Predicate;

/**
 * The events module's paths, from data/events_calendars.tsv (calendars and category trees) and
 * data/events.tsv (events dated by days from today, so the screens, which open on today, have
 * events to show whenever they run):
 * events/calendars (every calendar with its categories), events/events (a calendar's events from
 * start to end, end exclusive, each in its category and the categories above it), events/search (a calendar's events holding every word of q),
 * events/nearme (a calendar's events of today within 500 m of lat and long),
 * events/attributedetail (an event's attributes) and events/daypresence (the days of a month
 * with events, in all and by category). "calendar" is the calendar's name.
 */
class EventsPaths
{
    private static final double NEAR_METRES = 500;
    private static final double EARTH_RADIUS_METRES = 6371000;

    static void register(final ContentServer server)
    {
        server.route("events/calendars", params -> {
            List<Map<String, String>> categories = server.data("events_calendars.tsv").rows();
            Xml xml = new Xml().open("EVCalendarResponse");
            String calendar = null;
            for (Map<String, String> row : categories)
            {
                if (!row.get("calendar").equals(calendar))
                {
                    if (calendar != null)
                    {
                        xml.close("EVCalendar");
                    }
                    calendar = row.get("calendar");
                    xml.open("EVCalendar").element("name", calendar);
                    categories(xml, categories, calendar, "");
                }
            }
            if (calendar != null)
            {
                xml.close("EVCalendar");
            }
            return xml.close("EVCalendarResponse").toString();
        });
        server.route("events/events", params -> {
            String start = params.getOrDefault("start", "");
            String end = params.getOrDefault("end", "");
            return events(server, params, row -> date(row).compareTo(start) >= 0 && date(row).compareTo(end) < 0);
        });
        server.route("events/search", params -> {
            String[] words = params.getOrDefault("q", "").toLowerCase().trim().split("\\s+");
            return events(server, params, row -> {
                String text = (row.get("title") + " " + row.get("location") + " " + row.get("description")).toLowerCase();
                boolean all = !words[0].isEmpty();
                for (String word : words)
                {
                    all &= text.contains(word);
                }
                return all;
            });
        });
        server.route("events/nearme", params -> {
            double lat = Double.parseDouble(params.getOrDefault("lat", "0"));
            double lon = Double.parseDouble(params.getOrDefault("long", "0"));
            String today = LocalDate.now().toString();
            return events(server, params, row -> date(row).equals(today)
                    && metres(lat, lon, Double.parseDouble(row.get("latitude")), Double.parseDouble(row.get("longitude"))) <= NEAR_METRES);
        });
        server.route("events/attributedetail", params -> {
            String id = params.getOrDefault("id", "");
            Xml xml = new Xml().open("EventDetailResponse");
            for (Map<String, String> row : server.data("events.tsv").where(row -> row.get("id").equals(id)))
            {
                xml.open("TCAttributeGroup").element("name", "Details");
                attribute(xml, "Description", row.get("description"), null);
                attribute(xml, "Location", row.get("location"), "tcmaps://" + row.get("location"));
                attribute(xml, "Contact", row.get("contact"), "tcdirectory://" + row.get("contact"));
                attribute(xml, "E-mail", row.get("email"), "mailto://" + row.get("email"));
                attribute(xml, "Phone", row.get("phone"), "tcphone://" + row.get("phone"));
                attribute(xml, "Website", row.get("url"), row.get("url"));
                xml.close("TCAttributeGroup");
            }
            return xml.close("EventDetailResponse").toString();
        });
        server.route("events/daypresence", params -> {
            YearMonth month = YearMonth.of(Integer.parseInt(params.get("year")), Integer.parseInt(params.get("month")));
            TreeSet<Integer> days = new TreeSet<Integer>();
            Map<String, TreeSet<Integer>> byCategory = new LinkedHashMap<String, TreeSet<Integer>>();
            for (Map<String, String> row : calendarEvents(server, params, row -> YearMonth.from(day(row)).equals(month)))
            {
                days.add(day(row).getDayOfMonth());
                byCategory.computeIfAbsent(row.get("category"), category -> new TreeSet<Integer>()).add(day(row).getDayOfMonth());
            }
            Xml xml = new Xml().open("EVCategoryResponse");
            days.forEach(day -> xml.element("day", String.valueOf(day)));
            for (Map.Entry<String, TreeSet<Integer>> category : byCategory.entrySet())
            {
                xml.open("EVCategory").element("id", category.getKey());
                category.getValue().forEach(day -> xml.element("day", String.valueOf(day)));
                xml.close("EVCategory");
            }
            return xml.close("EVCategoryResponse").toString();
        });
    }

    /**
     * Writes the calendar's categories under the parent ("" for the top), each with its own.
     */
    private static void categories(Xml xml, List<Map<String, String>> categories, String calendar, String parent)
    {
        for (Map<String, String> row : categories)
        {
            if (row.get("calendar").equals(calendar) && row.get("parent").equals(parent))
            {
                xml.open("EVCategory").element("id", row.get("category")).element("name", row.get("name")).element("colorCode", row.get("color"));
                categories(xml, categories, calendar, row.get("category"));
                xml.close("EVCategory");
            }
        }
    }

    /**
     * @return the calendar's events that pass the test, in the order they start
     */
    private static List<Map<String, String>> calendarEvents(ContentServer server, Map<String, String> params, Predicate<Map<String, String>> test)
            throws IOException
    {
        String calendar = params.getOrDefault("calendar", "");
        List<Map<String, String>> rows = new ArrayList<Map<String, String>>(
                server.data("events.tsv").where(row -> row.get("calendar").equals(calendar) && test.test(row)));
        rows.sort(Comparator.comparing(EventsPaths::start));
        return rows;
    }

    private static String events(ContentServer server, Map<String, String> params, Predicate<Map<String, String>> test) throws IOException
    {
        Map<String, Map<String, String>> categories = new LinkedHashMap<String, Map<String, String>>();
        for (Map<String, String> row : server.data("events_calendars.tsv").rows())
        {
            categories.put(row.get("category"), row);
        }
        Xml xml = new Xml().open("EVEventResponse");
        for (Map<String, String> row : calendarEvents(server, params, test))
        {
            Map<String, String> category = categories.get(row.get("category"));
            boolean allDay = row.get("start").isEmpty();
            xml.open("EVEvent").element("id", row.get("id")).element("title", row.get("title")).element("location", row.get("location"))
                    .element("startDate", start(row)).element("endDate", allDay ? start(row) : date(row) + " " + row.get("end") + ":00")
                    .element("allDay", String.valueOf(allDay)).element("colorCode", category.get("color"))
                    .element("latitude", row.get("latitude")).element("longitude", row.get("longitude"));
            // The event is in its category and in each category above it.
            for (Map<String, String> in = category; in != null; in = categories.get(in.get("parent")))
            {
                xml.open("EVCategory").element("id", in.get("category")).element("name", in.get("name")).element("colorCode", in.get("color"))
                        .close("EVCategory");
            }
            xml.close("EVEvent");
        }
        return xml.close("EVEventResponse").toString();
    }

    private static LocalDate day(Map<String, String> row)
    {
        return LocalDate.now().plusDays(Integer.parseInt(row.get("day")));
    }

    /**
     * @return the event's day, yyyy-MM-dd
     */
    private static String date(Map<String, String> row)
    {
        return day(row).toString();
    }

    /**
     * @return when the event starts, as the data's dates are written; an all-day event at midnight
     */
    private static String start(Map<String, String> row)
    {
        return date(row) + " " + (row.get("start").isEmpty() ? "00:00" : row.get("start")) + ":00";
    }

    private static void attribute(Xml xml, String label, String value, String url)
    {
        if (!value.isEmpty())
        {
            TCAttributes.attribute(xml, label, value, url, 0);
        }
    }

    private static double metres(double lat1, double lon1, double lat2, double lon2)
    {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * EARTH_RADIUS_METRES * Math.asin(Math.sqrt(a));
    }
}
