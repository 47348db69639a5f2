/*
 * Checks how the school configuration XML becomes an AppDescriptor: campuses and their app
 * entries, per-module values, flags and springboard background options. parse feeds a UTF-8 string
 * to DataCallUtil.parse with a handler bound to the Robolectric application, and
 * SpringboardCampusTest reuses it together with TWO_CAMPUSES. Because campus beans, getModule and
 * hasModule answer for the current campus, the test switches campus between checks, and the After
 * method puts it back to 53.
 */
package com.melnofen.android.central;

import android.content.Intent;
import android.view.Gravity;

import com.melnofen.android.central.activity.SpringboardActionBean;
import com.melnofen.android.central.response.AppDescriptorHandler;
import com.melnofen.android.central.task.AppDescriptor;
import com.melnofen.android.central.task.AppDescriptorSingleton;
import com.melnofen.android.core.util.DataCallUtil;
import com.melnofen.android.core.util.ModuleConfigInformation;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The rules of the school configuration the start rests on.
 */
@RunWith(RobolectricTestRunner.class)
public class AppDescriptorHandlerTest
{
    /**
     * Package-private so other tests in this package can build the same descriptor. The assertions
     * below show that icon, label and dialog names are looked up as resources, and an entry with
     * an unknown name is dropped.
     */
    static AppDescriptor parse(String xml) throws Exception
    {
        return (AppDescriptor) DataCallUtil.parse(new AppDescriptorHandler(RuntimeEnvironment.getApplication()),
                new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
    }

    /**
     * Campus 53 lists three entries: emergency with only a colour, a PDF guide, and one whose icon
     * name is unknown. Campus 54 lists a dial intent with a known dialog text and an entry whose
     * dialog text name is unknown. The powered-by flag has no val, and the background option gives
     * gravity names followed by a bottom offset.
     */
    static final String TWO_CAMPUSES = "<school><powered_by_blackboard/><springboard_bg_options val=\"CENTER_HORIZONTAL,BOTTOM,40\"/>"
            + "<campus id=\"53\"><app name=\"emergency\" colour=\"red\"/>"
            + "<app name=\"guide\" icon=\"sb_maps\" label=\"maps_app_label\" url=\"http://localhost/guide.pdf\" mime_type=\"application/pdf\"/>"
            + "<app name=\"broken\" icon=\"no_such_icon\" label=\"maps_app_label\" url=\"http://localhost/\"/></campus>"
            + "<campus id=\"54\"><app name=\"dial\" icon=\"sb_news\" label=\"news_app_label\" intent=\"tel:911#Intent;action=android.intent.action.DIAL;end\""
            + " dialog_text=\"emergency_dial\" dialog_accept_label=\"ok\" dialog_decline_label=\"search\"/>"
            + "<app name=\"mute\" icon=\"sb_news\" label=\"news_app_label\" url=\"http://localhost/\""
            + " dialog_text=\"no_such_text\" dialog_accept_label=\"ok\" dialog_decline_label=\"search\"/></campus></school>";

    /**
     * The current campus is process-wide state, so putting it back to 53 keeps a later test from
     * starting on 54.
     */
    @After
    public void restoreCampus()
    {
        DataCallUtil.setCurrentCampus("53");
    }

    @Test
    public void readsCampusesCustomEntriesFlagsAndOptions() throws Exception
    {
        // The school id is set before parsing and is returned as getMeduid.
        AppDescriptorSingleton.setSchoolId("ua");
        AppDescriptor descriptor = parse(TWO_CAMPUSES);

        assertTrue(descriptor.hasMultipleCampuses());
        assertArrayEquals(new String[] {"53", "54"}, descriptor.getCampusIdsArray());
        assertEquals("ua", descriptor.getMeduid());
        // Extra attributes are kept in ModuleConfigInformation, keyed by app name and attribute
        // name.
        assertEquals("red", ModuleConfigInformation.getVal("emergency", "colour"));
        assertTrue(ModuleConfigInformation.hasModule("emergency"));

        DataCallUtil.setCurrentCampus("53");
        List<SpringboardActionBean> main = descriptor.getCampusBeans();
        assertEquals("an entry whose icon is unknown is skipped", 2, main.size());
        SpringboardActionBean guide = descriptor.getModule("guide");
        // A url with mime_type becomes an ACTION_VIEW intent carrying that type; an entry without
        // dialog attributes has no dialog text.
        assertEquals(Intent.ACTION_VIEW, guide.getIntent().getAction());
        assertEquals("application/pdf", guide.getIntent().getType());
        assertNull(guide.getDialogText());

        DataCallUtil.setCurrentCampus("54");
        SpringboardActionBean dial = descriptor.getModule("dial");
        // The intent attribute is parsed as an intent URI, giving ACTION_DIAL, and dialog_text
        // resolves to its string resource.
        assertEquals(Intent.ACTION_DIAL, dial.getIntent().getAction());
        assertEquals("Emergency Numbers", dial.getDialogText());
        // Emergency is listed only under campus 53, so hasModule answers for the current campus.
        assertFalse(descriptor.hasModule("emergency"));
        assertEquals("an entry whose dialog text is unknown is skipped", 1, descriptor.getCampusBeans().size());

        assertFalse("a flag given without val is off", descriptor.isPoweredByBlackboard());
        // On although the XML never names this flag.
        assertTrue(descriptor.isMadeWithLove());
        AppDescriptor.SpringboardBgOptions options = descriptor.getSpringboardBgOptions();
        // The gravity names are OR-ed into one value and the trailing number is the offset:
        // CENTER_HORIZONTAL,BOTTOM,40 gives CENTER_HORIZONTAL | BOTTOM and 40.
        assertEquals(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, options.getLogoGravity());
        assertEquals(40, options.getBottomOffset());
    }
}
