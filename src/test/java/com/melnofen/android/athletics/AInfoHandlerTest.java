/*
 * Runs AInfoHandler on small MAResponse documents through DataCallUtil.parse. The first test
 * checks that the request type alone picks the response class, and that news and event items come
 * out with their fields, the news date keeping the handler's zone. The second checks how winLoss
 * letters map to Score constants and how numeric and text scores are told apart.
 */
package com.melnofen.android.athletics;

import com.melnofen.android.core.util.DataCallUtil;
import com.melnofen.shared.xml.central.athletics.AInfoHandler;
import com.melnofen.shared.xml.central.athletics.AInfoResponse;
import com.melnofen.shared.xml.central.athletics.Event;
import com.melnofen.shared.xml.central.athletics.EventInfoResponse;
import com.melnofen.shared.xml.central.athletics.News;
import com.melnofen.shared.xml.central.athletics.NewsInfoResponse;
import com.melnofen.shared.xml.central.athletics.Score;
import com.melnofen.shared.xml.central.athletics.ScoresInfoResponse;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * AInfoHandler: each request type's response class and items, and the win/loss values.
 */
public class AInfoHandlerTest
{
    /**
     * A fixed zone, so the zone carried by the news date has a known value to compare with.
     */
    private static final TimeZone ZONE = TimeZone.getTimeZone("America/Chicago");

    /**
     * Every call gets all three factories; only requestType decides which items are read and which
     * response class comes back.
     */
    private static AInfoResponse parse(int requestType, String items) throws Exception
    {
        AInfoHandler handler = new AInfoHandler(News.getFactory(), Event.getFactory(), Score.getFactory(), ZONE, requestType);
        // Items are wrapped in one MAResponse root so several of them form a single document.
        String xml = "<MAResponse>" + items + "</MAResponse>";
        return (AInfoResponse) DataCallUtil.parse(handler, new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
    }

    @Test
    public void eachRequestTypeGivesItsResponseWithItsItems() throws Exception
    {
        AInfoResponse news = parse(AInfoHandler.NEWS_REQUEST, "<MANews><title>Story</title><date>2026-11-29 19:05:00</date><link>http://x/s</link></MANews>");
        assertEquals(NewsInfoResponse.class, news.getClass());
        News story = (News) news.getInfo().get(0);
        assertEquals("Story", story.title);
        assertEquals("http://x/s", story.link);
        // The zone rides along with the date text instead of the text being shifted into another
        // zone.
        assertEquals(ZONE, story.date._zone);

        // Two games: the first has homeVisitor h and the second V; the assertions below expect h
        // to mean a home game, allday 1 to read as true and date_tba false as false.
        AInfoResponse schedule = parse(AInfoHandler.EVENTS_REQUEST, "<MAEvent><title>Game</title><radio>WVUA</radio><tv>CBS</tv><homeVisitor>h</homeVisitor>"
                + "<allday>1</allday><date_tba>false</date_tba></MAEvent><MAEvent><homeVisitor>V</homeVisitor></MAEvent>");
        assertEquals(EventInfoResponse.class, schedule.getClass());
        List<?> games = schedule.getInfo();
        Event home = (Event) games.get(0);
        assertTrue(home.isHomeGame);
        assertTrue(home.isAllDay());
        assertFalse(home.isDateTBA());
        assertEquals("WVUA", home.getRadio());
        assertEquals("CBS", home.getTV());
        // A V in homeVisitor leaves isHomeGame false.
        assertFalse(((Event) games.get(1)).isHomeGame);

        // Empty items still give the score response class, so the class depends on the request
        // type, not on what was read.
        assertEquals(ScoresInfoResponse.class, parse(AInfoHandler.SCORES_REQUEST, "").getClass());
    }

    @Test
    public void winLossTellsWinLossAndTieAndLeavesAnythingElseWithoutData() throws Exception
    {
        // Four scores, in order W, L, T and lower-case w; their results are compared by index
        // below.
        List<?> scores = parse(AInfoHandler.SCORES_REQUEST, "<MAScore><winLoss>W</winLoss><homeScore>28</homeScore><isNumeric>true</isNumeric></MAScore>"
                + "<MAScore><winLoss>L</winLoss></MAScore><MAScore><winLoss>T</winLoss></MAScore>"
                + "<MAScore><winLoss>w</winLoss><stringScore>2nd of 9</stringScore></MAScore>").getInfo();
        // The lower-case w expects NO_DATA, so only the exact capital letters count.
        int[] expected = {Score.WIN, Score.LOSS, Score.TIE, Score.NO_DATA};
        for (int i = 0; i < expected.length; i++)
        {
            assertEquals(expected[i], ((Score) scores.get(i)).winLoss);
        }
        Score first = (Score) scores.get(0);
        // The first score has isNumeric true and its home score kept as the text 28.
        assertTrue(first.isNumeric());
        assertEquals("28", first.homeScore);
        Score text = (Score) scores.get(3);
        // Without an isNumeric element the score is not numeric, and its text score is kept as
        // given.
        assertFalse(text.isNumeric());
        assertEquals("2nd of 9", text.getStringScore());
    }
}
