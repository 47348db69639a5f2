package com.melnofen.stubs.server;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * athletics/news, athletics/schedule and athletics/scores for the team given by "team": its stories
 * (newest first), all its games (in date order) and the games it has a result for (newest first),
 * from data/athletics.tsv, as the MANews, MAEvent and MAScore items AInfoHandler reads. The team is
 * looked up in data/athletics_teams.tsv, which gives its own image; an unknown team has no items.
 * athletics/sports: every sport of data/athletics_teams.tsv with its teams, in the file's order, as
 * the MASport and MATeam items SportListResponseHandler reads (a row without a team gives a sport
 * with none), followed by the hash of that list.
 */
class AthleticsPaths
{
    private static final Comparator<Map<String, String>> BY_DATE = Comparator.comparing(row -> row.get("date"));

    static void register(ContentServer server)
    {
        server.route("athletics/sports", params -> {
            Map<String, List<Map<String, String>>> sports = new LinkedHashMap<String, List<Map<String, String>>>();
            for (Map<String, String> row : server.data("athletics_teams.tsv").rows())
            {
                sports.computeIfAbsent(row.get("sport_type"), type -> new ArrayList<Map<String, String>>()).add(row);
            }
            Xml xml = new Xml().open("MAResponse");
            for (List<Map<String, String>> teams : sports.values())
            {
                xml.open("MASport").element("name", teams.get(0).get("sport_name")).element("type", teams.get(0).get("sport_type"));
                for (Map<String, String> team : teams)
                {
                    if (team.get("team_code").isEmpty())
                    {
                        continue;
                    }
                    xml.open("MATeam").element("code", team.get("team_code")).element("name", team.get("team_name")).close("MATeam");
                }
                xml.close("MASport");
            }
            return xml.element("hash", md5(xml.toString())).close("MAResponse").toString();
        });
        server.route("athletics/news", params -> {
            Xml xml = new Xml().open("MAResponse");
            for (Map<String, String> row : items(server, params, "story", BY_DATE.reversed()))
            {
                xml.open("MANews").element("title", row.get("title")).element("date", row.get("date"))
                        .element("location", text(row, "location")).element("description", row.get("description"))
                        .element("image_url", server.absolute(row.get("image"))).element("link", server.absolute(row.get("link"))).close("MANews");
            }
            return xml.close("MAResponse").toString();
        });
        server.route("athletics/schedule", params -> {
            Xml xml = new Xml().open("MAResponse");
            String logo = teamLogo(server, params);
            for (Map<String, String> row : items(server, params, "game", BY_DATE))
            {
                boolean home = row.get("home").equalsIgnoreCase("H");
                xml.open("MAEvent");
                common(xml, row);
                xml.element("homeImageURL", server.absolute(home ? logo : row.get("opponent_logo")))
                        .element("awayImageURL", server.absolute(home ? row.get("opponent_logo") : logo)).element("homeVisitor", row.get("home"))
                        .element("allday", flag(row, "allday")).element("time_tba", flag(row, "time_tba")).element("date_tba", flag(row, "date_tba"))
                        .close("MAEvent");
            }
            return xml.close("MAResponse").toString();
        });
        server.route("athletics/scores", params -> {
            Xml xml = new Xml().open("MAResponse");
            String logo = teamLogo(server, params);
            for (Map<String, String> row : items(server, params, "game", BY_DATE.reversed()))
            {
                boolean numeric = !row.get("home_score").isEmpty();
                if (!numeric && row.get("string_score").isEmpty())
                {
                    continue;
                }
                boolean home = row.get("home").equalsIgnoreCase("H");
                xml.open("MAScore");
                common(xml, row);
                xml.element("homeScore", text(row, "home_score")).element("awayScore", text(row, "away_score")).element("winLoss", text(row, "result"))
                        .element("homeImageURL", server.absolute(home ? logo : row.get("opponent_logo")))
                        .element("awayImageURL", server.absolute(home ? row.get("opponent_logo") : logo))
                        .element("stringScore", text(row, "string_score")).element("isNumeric", String.valueOf(numeric)).close("MAScore");
            }
            return xml.close("MAResponse").toString();
        });
    }

    /**
     * @return the text's MD5, in hex
     */
    private static String md5(String text)
    {
        try
        {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8)))
            {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        }
        catch (NoSuchAlgorithmException e)
        {
            throw new IllegalStateException(e);
        }
    }

    /**
     * @return the team's items of that kind in the order given; none for an unknown team
     */
    private static List<Map<String, String>> items(ContentServer server, Map<String, String> params, String kind,
            Comparator<Map<String, String>> order) throws IOException
    {
        String team = params.getOrDefault("team", "");
        if (teamLogo(server, params) == null)
        {
            return new ArrayList<Map<String, String>>();
        }
        List<Map<String, String>> rows = server.data("athletics.tsv").where(row -> row.get("team").equals(team) && row.get("kind").equals(kind));
        rows.sort(order);
        return rows;
    }

    private static String teamLogo(ContentServer server, Map<String, String> params) throws IOException
    {
        String team = params.getOrDefault("team", "");
        List<Map<String, String>> teams = server.data("athletics_teams.tsv").where(row -> row.get("team_code").equals(team));
        return teams.isEmpty() ? null : teams.get(0).get("logo");
    }

    private static void common(Xml xml, Map<String, String> row)
    {
        xml.element("title", row.get("title")).element("location", text(row, "location")).element("radio", text(row, "radio"))
                .element("tv", text(row, "tv")).element("date", row.get("date"));
    }

    /**
     * @return the cell, or null (no element) when it is empty
     */
    private static String text(Map<String, String> row, String column)
    {
        String value = row.get(column);
        return value == null || value.isEmpty() ? null : value;
    }

    private static String flag(Map<String, String> row, String column)
    {
        return String.valueOf("true".equals(row.get(column)));
    }
}
