/*
 * Exercises the shared DataRequestManager singleton against a local content server started for
 * each test, along with the image loader, the sectioned list adapter and TCAttribute link parsing.
 * Each request test registers a Listener for TCAttributeResponse, enqueues a RequestCallSpec, and
 * polls with Host.waitUntil until the listener sees data or a failure. It then unregisters the
 * listener, so the singleton carries no listener into later tests. The cache is cleared before
 * each test because the manager outlives tests. Afterwards hosts are pointed back at the running
 * server, because one test redirects them to a stopped one.
 */
package com.melnofen.android.core;

import android.widget.ArrayAdapter;

import com.melnofen.android.core.activity_helpers.DataResponseListener;
import com.melnofen.android.core.task.RequestCallSpec;
import com.melnofen.android.core.uiwrapper.TCAttributeViewObject;
import com.melnofen.android.core.util.DataRequestManager;
import com.melnofen.android.core.util.ImageRequestManager;
import com.melnofen.android.core.util.SeparatedListAdapter;
import com.melnofen.android.core.view.LoadingImageView;
import com.melnofen.android.emergency.util.CallBuilderUtil;
import com.melnofen.shared.xml.central.TCAttributeResponse;
import com.melnofen.shared.xml.central.TCAttributeResponseHandler;
import com.melnofen.shared.xml.central.TCAttributeGroup;
import com.melnofen.shared.xml.central.TCAttribute;
import com.melnofen.android.core.util.CollectionUtil;
import com.melnofen.android.core.util.TargetHost;
import com.melnofen.stubs.host.Host;
import com.melnofen.stubs.server.ContentServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URL;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The request queue the data screens rest on: one call at a time, results cached by target,
 * failures reported and the queue going on after them.
 */
@RunWith(RobolectricTestRunner.class)
public class DataRequestManagerTest
{
    /**
     * A process-wide singleton: its cache and listener registry persist between tests, which is
     * why each test cleans up both.
     */
    private final DataRequestManager _manager = DataRequestManager.getManager();
    private ContentServer _server;

    /**
     * Records what the manager delivers; only a non-null data counts as populated, so a delivery
     * of null would keep a waitUntil on data polling.
     */
    static class Listener implements DataResponseListener
    {
        Object data;
        Throwable failure;

        public void doPopulateView(Object data)
        {
            this.data = data;
        }

        public boolean hasBeenPopulated()
        {
            return data != null;
        }

        /**
         * Only the exception is kept; the expected class and the failed call spec are ignored.
         */
        public void handleTaskException(Throwable e, Class expectedResultClass, RequestCallSpec xmlCallSpec)
        {
            failure = e;
        }
    }

    @Before
    public void serve() throws Exception
    {
        _server = Host.startContentServer();
        _manager.clearCache();
    }

    @After
    public void restoreHosts()
    {
        Host.pointHostsAt(_server.getBaseUrl());
    }

    /**
     * Filters by campus_filter, the parameter whose encoding keysEachTargetWithItsParameters
     * checks in the target URI.
     */
    private static RequestCallSpec call(String target, String campus)
    {
        return call(target, "campus_filter", campus);
    }

    /**
     * Every call asks the MEDU host with GET for a TCAttributeResponse parsed by the attribute
     * handler; getTargetUri joins the target and its one parameter, e.g.
     * emergency/numbers?campus_filter=a+b.
     */
    private static RequestCallSpec call(String target, String param, String value)
    {
        return new RequestCallSpec(TCAttributeResponse.class, new TCAttributeResponseHandler(TCAttribute.getFactory(), TCAttributeGroup.getFactory()),
                target, CollectionUtil.newArrayList(CollectionUtil.pair(param, value)), RuntimeEnvironment.getApplication(),
                TargetHost.MEDU, "GET", 1, true);
    }

    /**
     * Counts attribute groups, to tell one campus's answer from another's; any other response type
     * throws ClassCastException.
     */
    private static int groups(Object response)
    {
        return ((TCAttributeResponse) response).getAttributeGroups().size();
    }

    @Test
    public void servesACachedTargetWithoutCallingAndGoesOnAfterAFailure() throws Exception
    {
        // The real emergency-numbers call goes first, so its answer fills the cache for its
        // target.
        final Listener first = new Listener();
        _manager.registerListener(first, TCAttributeResponse.class);
        _manager.enqueueRequest(CallBuilderUtil.getEmergencyNumbersCall(RuntimeEnvironment.getApplication()));
        Host.waitUntil(() -> first.data != null);
        _manager.unregisterListener(first, TCAttributeResponse.class);

        // Port 0 lets the server pick a free port, and stopping it at once leaves an address with
        // nothing listening, so any call that reaches the network fails.
        ContentServer stopped = ContentServer.start(0);
        stopped.stop();
        Host.pointHostsAt(stopped.getBaseUrl());

        final Listener failing = new Listener();
        _manager.registerListener(failing, TCAttributeResponse.class);
        // This call is expected to miss the cache and fail against the stopped server, with no
        // data delivered.
        _manager.enqueueRequest(call("emergency/numbers", "x"));
        Host.waitUntil(() -> failing.failure != null);
        assertNull(failing.data);
        _manager.unregisterListener(failing, TCAttributeResponse.class);

        // Repeats the first call while hosts still point at the stopped server: it can succeed
        // only from the cache, and its arrival after a failure shows the queue kept running.
        final Listener cached = new Listener();
        _manager.registerListener(cached, TCAttributeResponse.class);
        _manager.enqueueRequest(CallBuilderUtil.getEmergencyNumbersCall(RuntimeEnvironment.getApplication()));
        // Waits for either outcome, so a cache miss fails the assertion below instead of waiting
        // for data that never comes.
        Host.waitUntil(() -> cached.data != null || cached.failure != null);
        assertNull("the cached answer needs no server", cached.failure);
        assertEquals(((TCAttributeResponse) first.data).getAttributeGroups().size(), ((TCAttributeResponse) cached.data).getAttributeGroups().size());
        _manager.unregisterListener(cached, TCAttributeResponse.class);
    }

    @Test
    public void aClearDuringACallLeavesTheNextCallItsOwnAnswer()
    {
        // The first call may already be running when the queue is cleared. The test expects its
        // campus 53 answer (groups above zero) to reach this listener, and the later call for
        // campus none must not be answered with it.
        final Listener listener = new Listener();
        _manager.registerListener(listener, TCAttributeResponse.class);
        _manager.enqueueRequest(call("emergency/numbers", "campus", "53"));
        _manager.clearDataRequests();
        _manager.enqueueRequest(call("emergency/numbers", "campus", "none"));
        Host.waitUntil(() -> listener.data != null);
        // Settles before unregistering, so anything the cleared round still delivers lands on this
        // listener and not on next.
        Host.settle();
        _manager.unregisterListener(listener, TCAttributeResponse.class);

        final Listener next = new Listener();
        _manager.registerListener(next, TCAttributeResponse.class);
        _manager.enqueueRequest(call("emergency/numbers", "campus", "none"));
        Host.waitUntil(() -> next.data != null);
        _manager.unregisterListener(next, TCAttributeResponse.class);
        assertTrue(groups(listener.data) > 0);
        // Campus none yields zero groups and campus 53 more than zero; a nonzero count here would
        // mean next received the earlier answer.
        assertEquals("the campus without numbers", 0, groups(next.data));
    }

    @Test
    public void aListenerThatFailsLeavesTheOthersTheirData()
    {
        // hash codes put the failing listener first in the set
        final Listener failing = new Listener()
        {
            public void doPopulateView(Object data)
            {
                // Throws from the callback, to check that delivery to the remaining listener still
                // happens.
                throw new IllegalStateException("cannot show it");
            }

            public int hashCode()
            {
                return 0;
            }
        };
        final Listener other = new Listener()
        {
            public int hashCode()
            {
                return 1;
            }
        };
        _manager.registerListener(failing, TCAttributeResponse.class);
        _manager.registerListener(other, TCAttributeResponse.class);
        _manager.enqueueRequest(call("emergency/numbers", "campus", "53"));
        // The finally unregisters both listeners even if the wait fails, so the throwing one is
        // not left in the singleton for later tests.
        try
        {
            Host.waitUntil(() -> other.data != null);
        }
        finally
        {
            _manager.unregisterListener(failing, TCAttributeResponse.class);
            _manager.unregisterListener(other, TCAttributeResponse.class);
        }
    }

    @Test
    public void anImageThatFailedIsFetchedAgainOnceTheServerAnswers() throws Exception
    {
        // A stopped server's URL makes the first image download fail.
        ContentServer down = ContentServer.start(0);
        down.stop();
        String url = down.absolute("files/news/robotics.png");
        final LoadingImageView failed = new LoadingImageView(RuntimeEnvironment.getApplication(), url);
        // The view's animation being cleared is taken as the sign that its load ended, here in
        // failure.
        Host.waitUntil(() -> failed.getAnimation() == null);

        // Restarting on the same port makes the identical URL answer; a second view for it must
        // then load, so the earlier failure is not kept as the result for that URL.
        ContentServer up = ContentServer.start(new URL(url).getPort());
        try
        {
            final LoadingImageView again = new LoadingImageView(RuntimeEnvironment.getApplication(), url);
            Host.waitUntil(() -> again.getResponseWidth() > 0);
        }
        finally
        {
            // Stopped in finally, so the port is released even when the wait fails.
            up.stop();
        }
    }

    @Test
    public void anImageArrivingAfterItsViewWasClearedIsNotShown()
    {
        // Cleared so both views fetch the URL instead of reading an image cached by an earlier
        // test.
        ImageRequestManager.getManager().clearCache();
        String url = _server.absolute("files/news/robotics.png");
        LoadingImageView cleared = new LoadingImageView(RuntimeEnvironment.getApplication(), url);
        // Re-points the first view at an empty URL while its download is in flight; that download
        // must then be dropped when it completes.
        cleared.loadImage("");
        // downloads finish in order: once this one is shown the first has come too
        final LoadingImageView shown = new LoadingImageView(RuntimeEnvironment.getApplication(), url);
        Host.waitUntil(() -> shown.getResponseWidth() > 0);
        // A width of zero means the late image was never applied to cleared.
        assertEquals(0, cleared.getResponseWidth());
    }

    @Test
    public void findsAHeaderAfterASeparatorSection()
    {
        // The adapter is built with an empty list; sections added below supply all rows.
        SeparatedListAdapter<TCAttributeViewObject> adapter = new SeparatedListAdapter<TCAttributeViewObject>(RuntimeEnvironment.getApplication(),
                R.layout.tcattribute_list_item, CollectionUtil.<TCAttributeViewObject>newArrayList(), R.layout.header_layout);
        adapter.addSection(null, new ArrayAdapter<TCAttributeViewObject>(RuntimeEnvironment.getApplication(), R.layout.tcattribute_list_item,
                List.of(new TCAttributeViewObject())));
        adapter.addSection("Health", new ArrayAdapter<TCAttributeViewObject>(RuntimeEnvironment.getApplication(), R.layout.tcattribute_list_item,
                List.of(new TCAttributeViewObject())));
        // The expected 2 means the null-header section still takes two positions, a header slot
        // and its row, before Health's header.
        assertEquals(2, adapter.getPositionOfHeader("Health"));
    }

    @Test
    public void keysEachTargetWithItsParameters()
    {
        // The space in a b is form-encoded as plus, and two values of one parameter must give
        // different URIs, or their answers would share one cached target.
        assertEquals("emergency/numbers?campus_filter=a+b", call("emergency/numbers", "a b").getTargetUri());
        assertFalse(call("emergency/numbers", "1").getTargetUri().equals(call("emergency/numbers", "2").getTargetUri()));
    }

    @Test
    public void givesEachLinkItsType()
    {
        // Each triple is URL, title and expected type, and the title doubles as the assertion
        // message; the http rows titled audio and video expect 9 and 10, not 1, so the title takes
        // part in choosing the type.
        String[][] links = {{"http://x", "Web", "1"}, {"http://x", "Campus audio", "9"}, {"http://x", "video tour", "10"},
                {"mailto://a@b.c", "Mail", "2"}, {"tcphone://911", "Dial", "3"}, {"sms://911", "Text", "4"},
                {"tcdirectory://Smith", "Person", "5"}, {"tcmaps://Gorgas", "Building", "6"}, {null, "Plain", "0"}};
        for (String[] link : links)
        {
            TCAttribute attribute = new TCAttribute();
            attribute.setAll("v", link[1], link[0], 0);
            assertEquals(link[1], Integer.parseInt(link[2]), attribute.getLinkType());
        }
        TCAttribute phone = new TCAttribute();
        // For a tcphone link, getUrl returns just the number, without the scheme.
        phone.setAll("v", "Dial", "tcphone://2053485454", 0);
        assertEquals("2053485454", phone.getUrl());
    }
}
