/*
 * Resolves a resource name to an Android resource id by checking up to four prefixed keys, most
 * specific first, in three static name-to-id tables for drawables, strings and colors.
 * initializeTCR must run first so the tables are built and a Context is stored, and
 * setAppDescriptor supplies the current campus and module for the overloads that take only a name.
 * Each public getter passes a type word and the name into getResource, which builds a
 * campus-and-module key, a campus key, a module key and a plain key, returns the first hit, and
 * returns 0 on a miss or when setup is incomplete. The getter then returns the caller's fallback
 * id whenever that result is not positive.
 */
package com.melnofen.android.mosaic_shared.util;

import android.content.Context;

import com.melnofen.android.central.task.AppDescriptor;
import com.melnofen.android.mosaic_shared.R;
import com.melnofen.android.mosaic_shared.data.Campus;
import com.melnofen.android.mosaic_shared.data.Module;
import com.melnofen.shared.Logr;

import java.util.HashMap;

/**
 * All state is static and the constructor is private, so callers never hold an instance; they call
 * the static getters. The single instance exists only to build the tables once, and its non-null
 * value is the signal that the tables are ready.
 */
public class TCR {

  /**
   * Stays null until the first initializeTCR call and is never reset afterwards, so the
   * table-building constructor runs at most once per process. getResource refuses to read the
   * tables while this is null, which is what keeps a lookup from touching the maps before they
   * exist.
   */
  private static TCR _instance = null;
  /**
   * Replaced on every initializeTCR call, including with null. getResource only tests it for null,
   * so storing a null here turns every later lookup into a 0 result and therefore into the
   * caller's fallback, even though the tables already exist.
   */
  private static Context _context;
  /**
   * Read by the name-only getters to find the current campus and module at call time. It is
   * optional for the overloads that take a Campus and Module or explicit id strings, since those
   * go straight to the four-argument lookup.
   */
  private static AppDescriptor _descriptor;
  /**
   * Keys are the full prefixed identifiers, for example "mosaic_module14_login", and values are
   * R.string ids. The static field is assigned inside the constructor, so it is null until
   * initializeTCR has built the instance; lookups are guarded by the instance check for that
   * reason.
   */
  private static HashMap<String, Integer> _stringMap;
  /**
   * Same scheme as the string table but holding R.drawable ids. Keys are matched exactly and
   * case-sensitively by HashMap, so a resource name must reproduce the key's spelling character
   * for character.
   */
  private static HashMap<String, Integer> _drawableMap;
  /**
   * Holds R.color ids under keys that keep camelCase, such as "mosaic_launchImageGradientStart",
   * so the resource name passed to getColor must keep that casing to match.
   */
  private static HashMap<String, Integer> _colorMap;

  /**
   * Runs only from initializeTCR and only when no instance exists yet. It fills all three tables
   * with constant ids from the generated R class, so the set of resolvable names is fixed at build
   * time and nothing can be added at run time through this class.
   */
  private TCR() {
    // New maps are written into the static fields here, which is why a second construction would
    // throw away the old tables; the guard in initializeTCR prevents that.
    _stringMap = new HashMap<String, Integer>();
    _drawableMap = new HashMap<String, Integer>();
    _colorMap = new HashMap<String, Integer>();

    // Plain-tier drawable keys. With no campus or module key matching,
    // getDrawable("widget_courses_row_icon", fallback) builds the plain identifier
    // "mosaic_widget_courses_row_icon" and returns the id stored here.
    _drawableMap.put("mosaic_widget_courses_row_icon",R.drawable.mosaic_widget_courses_row_icon);
    _drawableMap.put("mosaic_widget_directory_row_icon",R.drawable.mosaic_widget_directory_row_icon);
    _drawableMap.put("mosaic_widget_library_row_icon",R.drawable.mosaic_widget_library_row_icon);
    _drawableMap.put("mosaic_widget_maps_row_icon",R.drawable.mosaic_widget_maps_row_icon);
    _drawableMap.put("mosaic_widget_news_row_icon",R.drawable.mosaic_widget_news_row_icon);
    // Reached through the plain tier with the name "app_icon". Because it is only registered
    // without a campus or module prefix, every campus and module resolves it to the same id unless
    // a more specific key is added later.
    _drawableMap.put("mosaic_app_icon",R.drawable.mosaic_app_icon);
    _drawableMap.put("mosaic_widget_courses_row_icon",R.drawable.mosaic_widget_courses_row_icon);
    _drawableMap.put("mosaic_widget_directory_row_icon",R.drawable.mosaic_widget_directory_row_icon);
    _drawableMap.put("mosaic_widget_library_row_icon",R.drawable.mosaic_widget_library_row_icon);
    _drawableMap.put("mosaic_widget_maps_row_icon",R.drawable.mosaic_widget_maps_row_icon);
    _drawableMap.put("mosaic_widget_news_row_icon",R.drawable.mosaic_widget_news_row_icon);
    _drawableMap.put("mosaic_widget_courses_row_icon",R.drawable.mosaic_widget_courses_row_icon);
    _drawableMap.put("mosaic_widget_directory_row_icon",R.drawable.mosaic_widget_directory_row_icon);
    _drawableMap.put("mosaic_widget_library_row_icon",R.drawable.mosaic_widget_library_row_icon);
    _drawableMap.put("mosaic_widget_maps_row_icon",R.drawable.mosaic_widget_maps_row_icon);
    _drawableMap.put("mosaic_widget_news_row_icon",R.drawable.mosaic_widget_news_row_icon);
    _drawableMap.put("mosaic_widget_courses_row_icon",R.drawable.mosaic_widget_courses_row_icon);
    _drawableMap.put("mosaic_widget_directory_row_icon",R.drawable.mosaic_widget_directory_row_icon);
    _drawableMap.put("mosaic_widget_library_row_icon",R.drawable.mosaic_widget_library_row_icon);
    _drawableMap.put("mosaic_widget_maps_row_icon",R.drawable.mosaic_widget_maps_row_icon);
    _drawableMap.put("mosaic_widget_news_row_icon",R.drawable.mosaic_widget_news_row_icon);
    // Plain-tier key for the name "launch_image"; the launch-image gradient colors further down
    // use the same plain-tier scheme in the color table.
    _drawableMap.put("mosaic_launch_image",R.drawable.mosaic_launch_image);
    // Campus-tier drawables: the key carries "campus53" while the value is a separately named
    // generated resource, so only the key text matters for lookup. With campusId "53" and name
    // "widget_rss_medium_background", the campus identifier
    // "mosaic_campus53_widget_rss_medium_background" matches here before any module or plain key
    // is tried.
    _drawableMap.put("mosaic_campus53_widget_rss_medium_background",R.drawable.mosaic_override_a7ec4823031255577b5e7a7948744654);
    _drawableMap.put("mosaic_campus53_widget_row_activity_background",R.drawable.mosaic_override_d8b5f9796010f4ab89e78e1d35e62bc1);
    _drawableMap.put("mosaic_campus53_widget_row_background",R.drawable.mosaic_override_c0f1eefa089a74aff81947f21fefe639);
    // Worked case: campusId "53", moduleId "4", name "about_logo". The campus-and-module key
    // "mosaic_campus53_module4_about_logo" is absent, so the campus key
    // "mosaic_campus53_about_logo" is the first hit and this id is returned. A different campusId
    // falls through to "mosaic_module4_about_logo" and "mosaic_about_logo", neither of which is
    // registered, so the caller's fallback is used.
    _drawableMap.put("mosaic_campus53_about_logo",R.drawable.mosaic_override_1ff55627ea28dbd8a84d1717b67760b3);
    _drawableMap.put("mosaic_campus53_springboard_background_logo",R.drawable.mosaic_override_427eb527b8ced0548759a95a071b8604);
    // Campus-and-module tier: campusId "53", moduleId "1" and name "sb_maps" compose
    // "mosaic_campus53_module1_sb_maps" exactly, which is the first key getResource checks, so
    // this entry wins over anything registered for the campus or module alone.
    _drawableMap.put("mosaic_campus53_module1_sb_maps",R.drawable.mosaic_override_84f1898f075ed6d378610833074b66e9);
    _drawableMap.put("mosaic_campus53_module3_sb_directory",R.drawable.mosaic_override_10b0ae6cef359f4037f6039142dc1b35);
    // The key is a plain string concatenation, so campusId "53", moduleId "18_5991", name
    // "sb_link" and campusId "53", moduleId "18", name "5991_sb_link" both compose
    // "mosaic_campus53_module18_5991_sb_link" and both reach this entry.
    _drawableMap.put("mosaic_campus53_module18_5991_sb_link",R.drawable.mosaic_override_c8638c004fe5ca010331bcb3ebbf1183);
    // Same campus-and-module pattern with a numeric suffix after the module part; these match only
    // when the combined moduleId and name reproduce the whole text after "mosaic_campus53_module".
    _drawableMap.put("mosaic_campus53_module19_67075_sb_sdk",R.drawable.mosaic_override_dc0de7144123703c2defcaab801f5ea6);
    _drawableMap.put("mosaic_campus53_module18_66291_sb_link",R.drawable.mosaic_override_a268abfe0b3aaa9d50208348b2c82d34);
    _drawableMap.put("mosaic_campus53_module4_sb_news",R.drawable.mosaic_override_9ed6b14c9115b609010e9813abdffc44);
    _drawableMap.put("mosaic_campus53_module18_5999_sb_link",R.drawable.mosaic_override_196185e5880929a507c6e28e6faa9e92);
    _drawableMap.put("mosaic_campus53_module14_sb_learn",R.drawable.mosaic_override_6ec71aedd8d2d763258f0731db2d6ab7);
    _drawableMap.put("mosaic_campus53_module8_sb_emergency",R.drawable.mosaic_override_3431266298535517f6636bef84e794b7);
    _drawableMap.put("mosaic_campus53_module19_69086_sb_sdk",R.drawable.mosaic_override_358acb16fc86df7e9bd2b501286d2875);
    _drawableMap.put("mosaic_campus53_module19_72243_sb_sdk",R.drawable.mosaic_override_c03303809a1a584853b6cec785d54b2f);
    _drawableMap.put("mosaic_campus53_module18_67335_sb_link",R.drawable.mosaic_override_7b3a5d2e646b43ac12d250af1e0be6c9);
    _drawableMap.put("mosaic_campus53_module18_66292_sb_link",R.drawable.mosaic_override_e5a8151a83b05e22f34e978ed832f906);
    _drawableMap.put("mosaic_campus53_module9_sb_events",R.drawable.mosaic_override_b4e559d4fba55962f7f825d57e01a8ab);
    _drawableMap.put("mosaic_campus53_module6_sb_photos",R.drawable.mosaic_override_95cf24b63512d928e36722492cfd25d1);
    _drawableMap.put("mosaic_campus53_module5_sb_videos",R.drawable.mosaic_override_777c80ba20c2adefb61c77613a9a3fc1);
    _drawableMap.put("mosaic_campus53_module18_6001_sb_link",R.drawable.mosaic_override_32d44168e7d58e628d4c8de8769de044);
    _drawableMap.put("mosaic_campus53_module18_5995_sb_link",R.drawable.mosaic_override_7ac18e6034854ecf9b3fee7de0d61928);
    _drawableMap.put("mosaic_campus53_module10_sb_courses",R.drawable.mosaic_override_8ce02e8b4437ed7bb166cdbc14503807);
    _drawableMap.put("mosaic_campus53_module2_sb_athletics",R.drawable.mosaic_override_bb563b536e9d4dccfb78446358a32b3b);
    _drawableMap.put("mosaic_campus53_module18_72829_sb_link",R.drawable.mosaic_override_ed9f0b0780948d238abe9185a31f803b);

    // String entries start here. Most of these carry only the "mosaic_" prefix, so they are the
    // last tier: they are returned only when no campus-and-module, campus or module key exists for
    // the same name.
    _stringMap.put("mosaic_central_app_name",R.string.mosaic_central_app_name);
    // Label keys for each module kind. getString("news_app_label", fallback) reaches
    // "mosaic_news_app_label" through the plain tier whatever the current module is, because no
    // module-prefixed "_news_app_label" key is registered.
    _stringMap.put("mosaic_athletics_app_label",R.string.mosaic_athletics_app_label);
    _stringMap.put("mosaic_courses_app_label",R.string.mosaic_courses_app_label);
    _stringMap.put("mosaic_directory_app_label",R.string.mosaic_directory_app_label);
    _stringMap.put("mosaic_maps_app_label",R.string.mosaic_maps_app_label);
    _stringMap.put("mosaic_news_app_label",R.string.mosaic_news_app_label);
    _stringMap.put("mosaic_learn_app_label",R.string.mosaic_learn_app_label);
    _stringMap.put("mosaic_library_app_label",R.string.mosaic_library_app_label);
    _stringMap.put("mosaic_emergency_app_label",R.string.mosaic_emergency_app_label);
    _stringMap.put("mosaic_events_app_label",R.string.mosaic_events_app_label);
    _stringMap.put("mosaic_photos_app_label",R.string.mosaic_photos_app_label);
    _stringMap.put("mosaic_places_app_label",R.string.mosaic_places_app_label);
    _stringMap.put("mosaic_tube_app_label",R.string.mosaic_tube_app_label);
    _stringMap.put("mosaic_link_app_label",R.string.mosaic_link_app_label);
    _stringMap.put("mosaic_sdk_app_label",R.string.mosaic_sdk_app_label);
    // URI error messages, reached with names such as "uri_unknown_verb". These have no campus or
    // module variants in this table, so their result does not depend on the current campus or
    // module.
    _stringMap.put("mosaic_uri_unexpected_error",R.string.mosaic_uri_unexpected_error);
    _stringMap.put("mosaic_uri_unknown_verb",R.string.mosaic_uri_unknown_verb);
    _stringMap.put("mosaic_uri_unknown_module",R.string.mosaic_uri_unknown_module);
    _stringMap.put("mosaic_uri_missing_verb",R.string.mosaic_uri_missing_verb);
    _stringMap.put("mosaic_uri_missing_module",R.string.mosaic_uri_missing_module);
    _stringMap.put("mosaic_uri_module_not_in_campus",R.string.mosaic_uri_module_not_in_campus);
    _stringMap.put("mosaic_uri_missing_campusid_from_multicampus",R.string.mosaic_uri_missing_campusid_from_multicampus);
    _stringMap.put("mosaic_uri_invalid_campusid",R.string.mosaic_uri_invalid_campusid);
    _stringMap.put("mosaic_uri_campus_does_not_have_module",R.string.mosaic_uri_campus_does_not_have_module);
    _stringMap.put("mosaic_uri_display_with_no_query",R.string.mosaic_uri_display_with_no_query);
    // The plain "mosaic_search_courses" is shadowed when moduleId is "14": the module identifier
    // "mosaic_module14_search_courses" is checked before the plain one and is also registered, so
    // the two calls with the same name "search_courses" return different ids depending on module.
    _stringMap.put("mosaic_search_maps",R.string.mosaic_search_maps);
    _stringMap.put("mosaic_search_directory",R.string.mosaic_search_directory);
    _stringMap.put("mosaic_search_library",R.string.mosaic_search_library);
    _stringMap.put("mosaic_search_courses",R.string.mosaic_search_courses);
    _stringMap.put("mosaic_search_news",R.string.mosaic_search_news);
    _stringMap.put("mosaic_search_modulename",R.string.mosaic_search_modulename);
    // About-screen headers, plain tier only; a campus-specific wording could be supplied by adding
    // a "mosaic_campus<id>_about_link_header" key, which getResource would prefer.
    _stringMap.put("mosaic_about_link_header",R.string.mosaic_about_link_header);
    _stringMap.put("mosaic_about_email_header",R.string.mosaic_about_email_header);
    _stringMap.put("mosaic_created_by",R.string.mosaic_created_by);
    _stringMap.put("mosaic_bb_mobile",R.string.mosaic_bb_mobile);
    _stringMap.put("mosaic_mobile_url",R.string.mosaic_mobile_url);
    _stringMap.put("mosaic_mobile_feedback_email",R.string.mosaic_mobile_feedback_email);
    // Build-information strings registered in the plain tier only, so every campus and module
    // resolves them to the same ids.
    _stringMap.put("mosaic_build_information",R.string.mosaic_build_information);
    _stringMap.put("mosaic_build_information_line2",R.string.mosaic_build_information_line2);
    _stringMap.put("mosaic_build_version",R.string.mosaic_build_version);
    _stringMap.put("mosaic_build_timestamp",R.string.mosaic_build_timestamp);
    // Three related keys exist: "mosaic_widget_search_too_short",
    // "mosaic_module4_search_too_short" and "mosaic_search_too_short". For the name
    // "search_too_short", moduleId "4" returns the module variant and any other module returns the
    // plain one; the widget key is reached only by the name "widget_search_too_short".
    _stringMap.put("mosaic_widget_search_too_short",R.string.mosaic_widget_search_too_short);
    // Traced example: with campusId "" and name "change_hint", the campus identifier becomes
    // "mosaic_campus_change_hint", which is registered, so an empty campus id can hit these
    // "mosaic_campus_" keys at the campus tier. The same key is also reachable through the plain
    // tier with the name "campus_change_hint".
    _stringMap.put("mosaic_choose_campus",R.string.mosaic_choose_campus);
    _stringMap.put("mosaic_change_campus",R.string.mosaic_change_campus);
    _stringMap.put("mosaic_campus_change_hint",R.string.mosaic_campus_change_hint);
    _stringMap.put("mosaic_api_switch_test_live",R.string.mosaic_api_switch_test_live);
    _stringMap.put("mosaic_dialog_text",R.string.mosaic_dialog_text);
    _stringMap.put("mosaic_dialog_accept_label",R.string.mosaic_dialog_accept_label);
    _stringMap.put("mosaic_dialog_decline_label",R.string.mosaic_dialog_decline_label);
    // General failure messages; the module14 section further down registers same-named
    // "mosaic_module14_" variants for several of these, which take precedence whenever moduleId is
    // "14".
    _stringMap.put("mosaic_list_item_error",R.string.mosaic_list_item_error);
    _stringMap.put("mosaic_data_load_error",R.string.mosaic_data_load_error);
    _stringMap.put("mosaic_create_view_error",R.string.mosaic_create_view_error);
    _stringMap.put("mosaic_start_view_error",R.string.mosaic_start_view_error);
    _stringMap.put("mosaic_app_load_error",R.string.mosaic_app_load_error);
    _stringMap.put("mosaic_menu_create_error",R.string.mosaic_menu_create_error);
    _stringMap.put("mosaic_menu_click_error",R.string.mosaic_menu_click_error);
    _stringMap.put("mosaic_unknown_host_exception_error",R.string.mosaic_unknown_host_exception_error);
    // Short status strings. "mosaic_loading" is shadowed for moduleId "14" by
    // "mosaic_module14_loading", so getString("loading", ...) depends on the module in effect.
    _stringMap.put("mosaic_launch_app_click",R.string.mosaic_launch_app_click);
    _stringMap.put("mosaic_loading",R.string.mosaic_loading);
    _stringMap.put("mosaic_loggingin",R.string.mosaic_loggingin);
    // Login and logout prompts. For the name "login_failed", moduleId "14" resolves
    // "mosaic_module14_login_failed"; every other module falls through to this plain
    // "mosaic_login_failed" entry.
    _stringMap.put("mosaic_ok",R.string.mosaic_ok);
    _stringMap.put("mosaic_confirm_logout_message",R.string.mosaic_confirm_logout_message);
    _stringMap.put("mosaic_cancel_login",R.string.mosaic_cancel_login);
    _stringMap.put("mosaic_retry",R.string.mosaic_retry);
    _stringMap.put("mosaic_open_network_settings",R.string.mosaic_open_network_settings);
    _stringMap.put("mosaic_logout",R.string.mosaic_logout);
    _stringMap.put("mosaic_confirm_logout",R.string.mosaic_confirm_logout);
    _stringMap.put("mosaic_logging_out",R.string.mosaic_logging_out);
    _stringMap.put("mosaic_cancelling",R.string.mosaic_cancelling);
    _stringMap.put("mosaic_username",R.string.mosaic_username);
    _stringMap.put("mosaic_enter_username_pass",R.string.mosaic_enter_username_pass);
    _stringMap.put("mosaic_login_failed",R.string.mosaic_login_failed);
    _stringMap.put("mosaic_login_unexpected_fail",R.string.mosaic_login_unexpected_fail);
    _stringMap.put("mosaic_please_login",R.string.mosaic_please_login);
    _stringMap.put("mosaic_remember_credentials",R.string.mosaic_remember_credentials);
    _stringMap.put("mosaic_password",R.string.mosaic_password);
    _stringMap.put("mosaic_submit_login",R.string.mosaic_submit_login);
    _stringMap.put("mosaic_click_here",R.string.mosaic_click_here);
    _stringMap.put("mosaic_startupText",R.string.mosaic_startupText);
    _stringMap.put("mosaic_startupTextYesButton",R.string.mosaic_startupTextYesButton);
    _stringMap.put("mosaic_startupTextNoButton",R.string.mosaic_startupTextNoButton);
    // The about and update keys have "mosaic_module14_" twins, so the module tier decides which
    // wording a screen gets for moduleId "14".
    _stringMap.put("mosaic_about_app",R.string.mosaic_about_app);
    _stringMap.put("mosaic_about_app_header",R.string.mosaic_about_app_header);
    _stringMap.put("mosaic_update_app",R.string.mosaic_update_app);
    _stringMap.put("mosaic_update_app_header",R.string.mosaic_update_app_header);
    _stringMap.put("mosaic_new_in_this_version",R.string.mosaic_new_in_this_version);
    _stringMap.put("mosaic_dismiss",R.string.mosaic_dismiss);
    // Add-account prompt strings; each has a module14 counterpart registered further down, with
    // the same precedence rule as the other mirrored keys.
    _stringMap.put("mosaic_add_account_dont_show_again",R.string.mosaic_add_account_dont_show_again);
    _stringMap.put("mosaic_add_account_title",R.string.mosaic_add_account_title);
    _stringMap.put("mosaic_add_account_message",R.string.mosaic_add_account_message);
    _stringMap.put("mosaic_add_account_add",R.string.mosaic_add_account_add);
    _stringMap.put("mosaic_account_bad_password",R.string.mosaic_account_bad_password);
    // Each plain release-notes key here has a module14 counterpart further down, and the module14
    // series holds one extra entry with no plain twin, so that one name resolves only while
    // moduleId is "14" and otherwise logs a miss and yields the fallback.
    _stringMap.put("mosaic_release_notes_1_5_1",R.string.mosaic_release_notes_1_5_1);
    _stringMap.put("mosaic_release_notes_1_5_2",R.string.mosaic_release_notes_1_5_2);
    _stringMap.put("mosaic_release_notes_1_5_3",R.string.mosaic_release_notes_1_5_3);
    _stringMap.put("mosaic_release_notes_2_0",R.string.mosaic_release_notes_2_0);
    _stringMap.put("mosaic_release_notes_2_1",R.string.mosaic_release_notes_2_1);
    _stringMap.put("mosaic_release_notes_2_2",R.string.mosaic_release_notes_2_2);
    _stringMap.put("mosaic_release_notes_2_3",R.string.mosaic_release_notes_2_3);
    _stringMap.put("mosaic_release_notes_2_4",R.string.mosaic_release_notes_2_4);
    _stringMap.put("mosaic_release_notes_2_4_1",R.string.mosaic_release_notes_2_4_1);
    _stringMap.put("mosaic_release_notes_2_4_2",R.string.mosaic_release_notes_2_4_2);
    _stringMap.put("mosaic_release_notes_3_0",R.string.mosaic_release_notes_3_0);
    _stringMap.put("mosaic_release_notes_3_0_1",R.string.mosaic_release_notes_3_0_1);
    _stringMap.put("mosaic_release_notes_3_1",R.string.mosaic_release_notes_3_1);
    _stringMap.put("mosaic_release_notes_3_1_1",R.string.mosaic_release_notes_3_1_1);
    _stringMap.put("mosaic_release_notes_3_1_2",R.string.mosaic_release_notes_3_1_2);
    // Navigation tab labels, plain tier only.
    _stringMap.put("mosaic_navigation_recent",R.string.mosaic_navigation_recent);
    _stringMap.put("mosaic_navigation_search",R.string.mosaic_navigation_search);
    _stringMap.put("mosaic_navigation_favorites",R.string.mosaic_navigation_favorites);
    // Network failure texts reached by names such as "no_connection_error"; the "error_message_"
    // family further down uses different names, so the two sets never shadow one another.
    _stringMap.put("mosaic_not_allowed_error",R.string.mosaic_not_allowed_error);
    _stringMap.put("mosaic_api_disabled_error",R.string.mosaic_api_disabled_error);
    _stringMap.put("mosaic_connection_get_timeout",R.string.mosaic_connection_get_timeout);
    _stringMap.put("mosaic_connection_post_timeout",R.string.mosaic_connection_post_timeout);
    _stringMap.put("mosaic_ssl_exception_error",R.string.mosaic_ssl_exception_error);
    _stringMap.put("mosaic_expected_ssl_exception_error",R.string.mosaic_expected_ssl_exception_error);
    _stringMap.put("mosaic_expected_ssl_froyo_exception_error",R.string.mosaic_expected_ssl_froyo_exception_error);
    _stringMap.put("mosaic_socket_exception_error",R.string.mosaic_socket_exception_error);
    _stringMap.put("mosaic_no_connection_error",R.string.mosaic_no_connection_error);
    // Generic error word and connection messages. "mosaic_error" is exact-match only; a name like
    // "error_title" builds "mosaic_error_title", which is not registered and produces a miss.
    _stringMap.put("mosaic_error",R.string.mosaic_error);
    _stringMap.put("mosaic_page_failed_to_load",R.string.mosaic_page_failed_to_load);
    _stringMap.put("mosaic_unable_to_connect_to_server",R.string.mosaic_unable_to_connect_to_server);
    _stringMap.put("mosaic_carrier_access_forbidden",R.string.mosaic_carrier_access_forbidden);
    _stringMap.put("mosaic_wifi_access_forbidden",R.string.mosaic_wifi_access_forbidden);
    _stringMap.put("mosaic_sprint_no_error",R.string.mosaic_sprint_no_error);
    _stringMap.put("mosaic_sprint_not_sprint",R.string.mosaic_sprint_not_sprint);
    _stringMap.put("mosaic_sprint_unknown_error",R.string.mosaic_sprint_unknown_error);
    // Empty-state texts, plain tier; the module-specific "no_" keys such as
    // "mosaic_module14_no_items" are different names and do not shadow these.
    _stringMap.put("mosaic_no_description",R.string.mosaic_no_description);
    _stringMap.put("mosaic_no_results",R.string.mosaic_no_results);
    _stringMap.put("mosaic_not_available",R.string.mosaic_not_available);
    // Relative-time words. The singular and plural forms are separate keys, so the calling code
    // picks the name ("day" or "days") and this class just resolves it; with moduleId "9", "day"
    // instead resolves "mosaic_module9_day" because that module key is registered.
    _stringMap.put("mosaic_in_the_future",R.string.mosaic_in_the_future);
    _stringMap.put("mosaic_moments_ago",R.string.mosaic_moments_ago);
    _stringMap.put("mosaic_blank_ago",R.string.mosaic_blank_ago);
    _stringMap.put("mosaic_yesterday",R.string.mosaic_yesterday);
    _stringMap.put("mosaic_second",R.string.mosaic_second);
    _stringMap.put("mosaic_seconds",R.string.mosaic_seconds);
    _stringMap.put("mosaic_minute",R.string.mosaic_minute);
    _stringMap.put("mosaic_minutes",R.string.mosaic_minutes);
    _stringMap.put("mosaic_hour",R.string.mosaic_hour);
    _stringMap.put("mosaic_hours",R.string.mosaic_hours);
    _stringMap.put("mosaic_day",R.string.mosaic_day);
    _stringMap.put("mosaic_days",R.string.mosaic_days);
    _stringMap.put("mosaic_week",R.string.mosaic_week);
    _stringMap.put("mosaic_weeks",R.string.mosaic_weeks);
    _stringMap.put("mosaic_month",R.string.mosaic_month);
    _stringMap.put("mosaic_months",R.string.mosaic_months);
    _stringMap.put("mosaic_year",R.string.mosaic_year);
    _stringMap.put("mosaic_years",R.string.mosaic_years);
    // Date format strings, plain tier only; module9 registers its own differently named format
    // key, so these are not shadowed.
    _stringMap.put("mosaic_view_rich_content",R.string.mosaic_view_rich_content);
    _stringMap.put("mosaic_date_format_at_time",R.string.mosaic_date_format_at_time);
    _stringMap.put("mosaic_date_format_all_day",R.string.mosaic_date_format_all_day);
    _stringMap.put("mosaic_date_format_time_tba",R.string.mosaic_date_format_time_tba);
    _stringMap.put("mosaic_date_format_date_tba",R.string.mosaic_date_format_date_tba);
    _stringMap.put("mosaic_date_dayofweek_then_date",R.string.mosaic_date_dayofweek_then_date);
    // Media status words. "playback_ready" and "buffering" resolve to the "mosaic_module14_"
    // variants when moduleId is "14" and to these plain entries otherwise.
    _stringMap.put("mosaic_playback_ready",R.string.mosaic_playback_ready);
    _stringMap.put("mosaic_buffering",R.string.mosaic_buffering);
    _stringMap.put("mosaic_paused",R.string.mosaic_paused);
    _stringMap.put("mosaic_playing",R.string.mosaic_playing);
    _stringMap.put("mosaic_stopped",R.string.mosaic_stopped);
    // Miscellaneous plain keys; the exact spelling of each key must be reproduced by the caller,
    // since no normalization is applied to the name.
    _stringMap.put("mosaic_detfaul_team_name_athletics",R.string.mosaic_detfaul_team_name_athletics);
    _stringMap.put("mosaic_analytics_app_id",R.string.mosaic_analytics_app_id);
    _stringMap.put("mosaic_reply",R.string.mosaic_reply);
    _stringMap.put("mosaic_refresh",R.string.mosaic_refresh);
    _stringMap.put("mosaic_search",R.string.mosaic_search);
    _stringMap.put("mosaic_view_in_browser",R.string.mosaic_view_in_browser);
    _stringMap.put("mosaic_request_cancelled",R.string.mosaic_request_cancelled);
    _stringMap.put("mosaic_unauthorized_access",R.string.mosaic_unauthorized_access);
    // Percentage formats, kept as two keys so callers choose numeric or string form by name.
    _stringMap.put("mosaic_percentage_numeric",R.string.mosaic_percentage_numeric);
    _stringMap.put("mosaic_percentage_string",R.string.mosaic_percentage_string);
    _stringMap.put("mosaic_send_email",R.string.mosaic_send_email);
    _stringMap.put("mosaic_clear_recent",R.string.mosaic_clear_recent);
    // Byte-size abbreviations and units in plain tier; module14 registers its own download-size
    // formats under different names.
    _stringMap.put("mosaic_bytes_abbr",R.string.mosaic_bytes_abbr);
    _stringMap.put("mosaic_kilobytes_abbr",R.string.mosaic_kilobytes_abbr);
    _stringMap.put("mosaic_megabytes_abbr",R.string.mosaic_megabytes_abbr);
    _stringMap.put("mosaic_mb_file_size_unit",R.string.mosaic_mb_file_size_unit);
    _stringMap.put("mosaic_kb_file_size_unit",R.string.mosaic_kb_file_size_unit);
    _stringMap.put("mosaic_b_file_size_unit",R.string.mosaic_b_file_size_unit);
    // Decimal format patterns, looked up like any other string id; this class returns only the id,
    // not the pattern text.
    _stringMap.put("mosaic_decimal_format_grade_points",R.string.mosaic_decimal_format_grade_points);
    _stringMap.put("mosaic_decimal_format_file_size_1",R.string.mosaic_decimal_format_file_size_1);
    _stringMap.put("mosaic_decimal_format_file_size_downloaded_file_learn",R.string.mosaic_decimal_format_file_size_downloaded_file_learn);
    // Account-manager labels; module14 has its own
    // "mosaic_module14_account_type_android_account_manager" which shadows this one for moduleId
    // "14".
    _stringMap.put("mosaic_account_type_android_account_manager",R.string.mosaic_account_type_android_account_manager);
    _stringMap.put("mosaic_app_name_android_account_manager",R.string.mosaic_app_name_android_account_manager);
    _stringMap.put("mosaic_account_created",R.string.mosaic_account_created);
    _stringMap.put("mosaic_item_not_available",R.string.mosaic_item_not_available);
    _stringMap.put("mosaic_item_not_available_newline",R.string.mosaic_item_not_available_newline);
    // Contact-search strings, mirrored in the module14 block so that module can override them.
    _stringMap.put("mosaic_contacts",R.string.mosaic_contacts);
    _stringMap.put("mosaic_long_press_to_search_in_contacts",R.string.mosaic_long_press_to_search_in_contacts);
    _stringMap.put("mosaic_could_not_find_in_contacts",R.string.mosaic_could_not_find_in_contacts);
    // Search-scope labels. Each has a "mosaic_module14_search_..." twin except where noted
    // otherwise, so with moduleId "14" getString("search_roster", ...) returns the module14 id and
    // with any other module returns this one.
    _stringMap.put("mosaic_search_in",R.string.mosaic_search_in);
    _stringMap.put("mosaic_search_announcements",R.string.mosaic_search_announcements);
    _stringMap.put("mosaic_search_roster",R.string.mosaic_search_roster);
    _stringMap.put("mosaic_search_organizations",R.string.mosaic_search_organizations);
    _stringMap.put("mosaic_search_favorites",R.string.mosaic_search_favorites);
    _stringMap.put("mosaic_search_tasks",R.string.mosaic_search_tasks);
    _stringMap.put("mosaic_search_posts",R.string.mosaic_search_posts);
    _stringMap.put("mosaic_search_threads",R.string.mosaic_search_threads);
    _stringMap.put("mosaic_search_forums",R.string.mosaic_search_forums);
    _stringMap.put("mosaic_search_blogs",R.string.mosaic_search_blogs);
    _stringMap.put("mosaic_search_blogs_entries",R.string.mosaic_search_blogs_entries);
    _stringMap.put("mosaic_search_blogs_comments",R.string.mosaic_search_blogs_comments);
    _stringMap.put("mosaic_search_journals",R.string.mosaic_search_journals);
    _stringMap.put("mosaic_search_journals_entries",R.string.mosaic_search_journals_entries);
    _stringMap.put("mosaic_search_journals_comments",R.string.mosaic_search_journals_comments);
    _stringMap.put("mosaic_search_coursemap",R.string.mosaic_search_coursemap);
    _stringMap.put("mosaic_search_organization_map",R.string.mosaic_search_organization_map);
    // Voice prompt string, also mirrored for module14.
    _stringMap.put("mosaic_voice_prompt",R.string.mosaic_voice_prompt);
    _stringMap.put("mosaic_search_all_items",R.string.mosaic_search_all_items);
    // Media and file-chooser strings, plain tier only.
    _stringMap.put("mosaic_file_chooser",R.string.mosaic_file_chooser);
    _stringMap.put("mosaic_cannot_play_video",R.string.mosaic_cannot_play_video);
    _stringMap.put("mosaic_stream_unavailable",R.string.mosaic_stream_unavailable);
    _stringMap.put("mosaic_listen_audio",R.string.mosaic_listen_audio);
    _stringMap.put("mosaic_watch_video",R.string.mosaic_watch_video);
    _stringMap.put("mosaic_audio",R.string.mosaic_audio);
    // Calendar add and delete messages; these are registered only in the plain tier, so every
    // module resolves them identically.
    _stringMap.put("mosaic_error_cannot_add_event",R.string.mosaic_error_cannot_add_event);
    _stringMap.put("mosaic_error_cannot_delete_event",R.string.mosaic_error_cannot_delete_event);
    _stringMap.put("mosaic_event_deleted",R.string.mosaic_event_deleted);
    _stringMap.put("mosaic_menu_add_event",R.string.mosaic_menu_add_event);
    _stringMap.put("mosaic_menu_remove_event",R.string.mosaic_menu_remove_event);
    // "search_results" and "search_too_short" are separate names; the second is shadowed for
    // moduleId "4" as traced earlier.
    _stringMap.put("mosaic_search_results",R.string.mosaic_search_results);
    _stringMap.put("mosaic_search_too_short",R.string.mosaic_search_too_short);
    // Empty-list messages. "no_courses" and "no_favorites_enrollments" are shadowed for moduleId
    // "14" by module-prefixed twins.
    _stringMap.put("mosaic_no_courses",R.string.mosaic_no_courses);
    _stringMap.put("mosaic_no_favorites",R.string.mosaic_no_favorites);
    _stringMap.put("mosaic_no_favorites_enrollments",R.string.mosaic_no_favorites_enrollments);
    _stringMap.put("mosaic_no_bookmarks",R.string.mosaic_no_bookmarks);
    _stringMap.put("mosaic_no_recent_news",R.string.mosaic_no_recent_news);
    _stringMap.put("mosaic_no_recents",R.string.mosaic_no_recents);
    _stringMap.put("mosaic_no_categories",R.string.mosaic_no_categories);
    // Single-word labels; "mosaic_news" is not shadowed by "mosaic_module2_news" unless moduleId
    // is "2", in which case getString("news", ...) returns the module2 id.
    _stringMap.put("mosaic_image",R.string.mosaic_image);
    _stringMap.put("mosaic_news",R.string.mosaic_news);
    _stringMap.put("mosaic_title",R.string.mosaic_title);
    _stringMap.put("mosaic_description",R.string.mosaic_description);
    _stringMap.put("mosaic_categories",R.string.mosaic_categories);
    _stringMap.put("mosaic_favorites",R.string.mosaic_favorites);
    _stringMap.put("mosaic_details",R.string.mosaic_details);
    _stringMap.put("mosaic_subject",R.string.mosaic_subject);
    _stringMap.put("mosaic_time",R.string.mosaic_time);
    // Counter and page-number defaults looked up by exact name.
    _stringMap.put("mosaic_history_count",R.string.mosaic_history_count);
    _stringMap.put("mosaic_default_page_number",R.string.mosaic_default_page_number);
    _stringMap.put("mosaic_default_total_pages",R.string.mosaic_default_total_pages);
    _stringMap.put("mosaic_unknown",R.string.mosaic_unknown);
    // Yes/no labels, plain tier only.
    _stringMap.put("mosaic_yes",R.string.mosaic_yes);
    _stringMap.put("mosaic_no",R.string.mosaic_no);
    // Favorites feedback strings; module14 registers differently named favorites strings, so these
    // are not shadowed.
    _stringMap.put("mosaic_favorite_added",R.string.mosaic_favorite_added);
    _stringMap.put("mosaic_favorite_removed",R.string.mosaic_favorite_removed);
    _stringMap.put("mosaic_recents_cleared",R.string.mosaic_recents_cleared);
    _stringMap.put("mosaic_add_to_favorites",R.string.mosaic_add_to_favorites);
    _stringMap.put("mosaic_remove_from_favorites",R.string.mosaic_remove_from_favorites);
    _stringMap.put("mosaic_add_to_bookmarks",R.string.mosaic_add_to_bookmarks);
    _stringMap.put("mosaic_remove_from_bookmarks",R.string.mosaic_remove_from_bookmarks);
    // Map and download prompts; "download_application" and "launch_market_download_application"
    // have module14 twins.
    _stringMap.put("mosaic_view_in_map",R.string.mosaic_view_in_map);
    _stringMap.put("mosaic_download_application",R.string.mosaic_download_application);
    _stringMap.put("mosaic_launch_market_download_application",R.string.mosaic_launch_market_download_application);
    _stringMap.put("mosaic_unable_to_launch_browser",R.string.mosaic_unable_to_launch_browser);
    // Opt-in and acceptance strings, plain tier only.
    _stringMap.put("mosaic_opt_in_message",R.string.mosaic_opt_in_message);
    _stringMap.put("mosaic_i_accept",R.string.mosaic_i_accept);
    _stringMap.put("mosaic_continue_string",R.string.mosaic_continue_string);
    // Core app-name label, distinct from the per-module "_app_label" keys above.
    _stringMap.put("mosaic_core_app_name",R.string.mosaic_core_app_name);
    _stringMap.put("mosaic_does_not_support_ext",R.string.mosaic_does_not_support_ext);
    _stringMap.put("mosaic_videos_app_label",R.string.mosaic_videos_app_label);
    _stringMap.put("mosaic_test_build",R.string.mosaic_test_build);
    _stringMap.put("mosaic_open_source_licenses",R.string.mosaic_open_source_licenses);
    _stringMap.put("mosaic_no_details",R.string.mosaic_no_details);
    // "mosaic_campus_does_not_have_module" begins with "mosaic_campus_", so campusId "" with name
    // "does_not_have_module" also reaches it at the campus tier, besides the plain-tier name
    // "campus_does_not_have_module".
    _stringMap.put("mosaic_campus_does_not_have_module",R.string.mosaic_campus_does_not_have_module);
    _stringMap.put("mosaic_details_attribute_time",R.string.mosaic_details_attribute_time);
    _stringMap.put("mosaic_caret",R.string.mosaic_caret);
    _stringMap.put("mosaic_third_party_licenses",R.string.mosaic_third_party_licenses);
    _stringMap.put("mosaic_cancel",R.string.mosaic_cancel);
    // Error dialog titles, plain tier; module14 adds only the login-error title as its own twin.
    _stringMap.put("mosaic_alert",R.string.mosaic_alert);
    _stringMap.put("mosaic_error_title_data_error",R.string.mosaic_error_title_data_error);
    _stringMap.put("mosaic_error_title_network_error",R.string.mosaic_error_title_network_error);
    _stringMap.put("mosaic_error_title_view_error",R.string.mosaic_error_title_view_error);
    _stringMap.put("mosaic_error_title_app_error",R.string.mosaic_error_title_app_error);
    _stringMap.put("mosaic_error_title_file_error",R.string.mosaic_error_title_file_error);
    // Error dialog messages looked up by names such as "error_message_bad_request"; the
    // login-related ones later in this group have "mosaic_module14_error_message_" twins.
    _stringMap.put("mosaic_error_message_unknown_error",R.string.mosaic_error_message_unknown_error);
    _stringMap.put("mosaic_error_message_bad_request",R.string.mosaic_error_message_bad_request);
    _stringMap.put("mosaic_error_message_timestamp_error",R.string.mosaic_error_message_timestamp_error);
    _stringMap.put("mosaic_error_message_connection_get_timeout",R.string.mosaic_error_message_connection_get_timeout);
    _stringMap.put("mosaic_error_message_not_allowed_error",R.string.mosaic_error_message_not_allowed_error);
    _stringMap.put("mosaic_error_message_unknown_host_exception_error",R.string.mosaic_error_message_unknown_host_exception_error);
    _stringMap.put("mosaic_error_message_socket_exception_error",R.string.mosaic_error_message_socket_exception_error);
    _stringMap.put("mosaic_error_message_ssl_exception_error",R.string.mosaic_error_message_ssl_exception_error);
    _stringMap.put("mosaic_error_message_no_connection_error",R.string.mosaic_error_message_no_connection_error);
    _stringMap.put("mosaic_error_message_api_disabled_error",R.string.mosaic_error_message_api_disabled_error);
    _stringMap.put("mosaic_error_message_unauthorized_access",R.string.mosaic_error_message_unauthorized_access);
    _stringMap.put("mosaic_error_message_list_item_error",R.string.mosaic_error_message_list_item_error);
    _stringMap.put("mosaic_error_message_data_load_error",R.string.mosaic_error_message_data_load_error);
    _stringMap.put("mosaic_error_message_create_view_error",R.string.mosaic_error_message_create_view_error);
    _stringMap.put("mosaic_error_message_start_view_error",R.string.mosaic_error_message_start_view_error);
    _stringMap.put("mosaic_error_message_stop_view_error",R.string.mosaic_error_message_stop_view_error);
    _stringMap.put("mosaic_error_message_app_load_error",R.string.mosaic_error_message_app_load_error);
    _stringMap.put("mosaic_error_message_menu_create_error",R.string.mosaic_error_message_menu_create_error);
    _stringMap.put("mosaic_error_message_menu_click_error",R.string.mosaic_error_message_menu_click_error);
    // Login error title and the login-related messages that follow are shadowed for moduleId "14"
    // by module14 keys of the same suffix.
    _stringMap.put("mosaic_error_title_login_error",R.string.mosaic_error_title_login_error);
    _stringMap.put("mosaic_error_message_unable_to_launch_browser",R.string.mosaic_error_message_unable_to_launch_browser);
    _stringMap.put("mosaic_error_message_unauthorized_learn_access",R.string.mosaic_error_message_unauthorized_learn_access);
    _stringMap.put("mosaic_error_message_carrier_access_forbidden",R.string.mosaic_error_message_carrier_access_forbidden);
    _stringMap.put("mosaic_error_message_wifi_access_forbidden",R.string.mosaic_error_message_wifi_access_forbidden);
    _stringMap.put("mosaic_error_message_login_failed",R.string.mosaic_error_message_login_failed);
    _stringMap.put("mosaic_error_message_bad_password",R.string.mosaic_error_message_bad_password);
    _stringMap.put("mosaic_error_message_no_such_user",R.string.mosaic_error_message_no_such_user);
    _stringMap.put("mosaic_error_message_not_logged_in",R.string.mosaic_error_message_not_logged_in);
    _stringMap.put("mosaic_error_message_file_not_found",R.string.mosaic_error_message_file_not_found);
    _stringMap.put("mosaic_error_message_no_attempts_remaining",R.string.mosaic_error_message_no_attempts_remaining);
    // Tablet-view and build-number labels, plain tier only.
    _stringMap.put("mosaic_tablet_view",R.string.mosaic_tablet_view);
    _stringMap.put("mosaic_build_number",R.string.mosaic_build_number);
    // Campus-tier strings: with campusId "53", getString("about_link_url", ...) checks
    // "mosaic_campus53_module<id>_about_link_url" first, misses, then hits
    // "mosaic_campus53_about_link_url". Any other campus finds no campus, module or plain key for
    // that name and gets the fallback.
    _stringMap.put("mosaic_campus53_about_link_url",R.string.mosaic_campus53_about_link_url);
    _stringMap.put("mosaic_campus53_about_support_email",R.string.mosaic_campus53_about_support_email);
    // Module-tier strings for module "1". With moduleId "1", getString("search_hint", ...)
    // composes "mosaic_module1_search_hint" and hits it unless a campus-specific key for the same
    // name exists.
    _stringMap.put("mosaic_module1_search_hint",R.string.mosaic_module1_search_hint);
    _stringMap.put("mosaic_module1_error_no_campuses",R.string.mosaic_module1_error_no_campuses);
    _stringMap.put("mosaic_module1_clear_map",R.string.mosaic_module1_clear_map);
    _stringMap.put("mosaic_module1_no_results_returned",R.string.mosaic_module1_no_results_returned);
    _stringMap.put("mosaic_module1_searching_map",R.string.mosaic_module1_searching_map);
    _stringMap.put("mosaic_module1_no_details_available",R.string.mosaic_module1_no_details_available);
    _stringMap.put("mosaic_module1_error_no_maps",R.string.mosaic_module1_error_no_maps);
    _stringMap.put("mosaic_module1_map_data_updated",R.string.mosaic_module1_map_data_updated);
    _stringMap.put("mosaic_module1_search_the_campus",R.string.mosaic_module1_search_the_campus);
    _stringMap.put("mosaic_module1_find_my_location",R.string.mosaic_module1_find_my_location);
    _stringMap.put("mosaic_module1_cleared_map_of_pins",R.string.mosaic_module1_cleared_map_of_pins);
    _stringMap.put("mosaic_module1_campus_selector",R.string.mosaic_module1_campus_selector);
    // A long module1 key; it is resolved like every other entry, by exact string match of
    // "mosaic_module1_" plus the name.
    _stringMap.put("mosaic_module1_maps_buildinglist_authority_name",R.string.mosaic_module1_maps_buildinglist_authority_name);
    _stringMap.put("mosaic_module1_no_map_results_dialog_title",R.string.mosaic_module1_no_map_results_dialog_title);
    _stringMap.put("mosaic_module1_no_map_results_dialog_message",R.string.mosaic_module1_no_map_results_dialog_message);
    _stringMap.put("mosaic_module1_off_campus_map",R.string.mosaic_module1_off_campus_map);
    _stringMap.put("mosaic_module1_use_google_maps",R.string.mosaic_module1_use_google_maps);
    _stringMap.put("mosaic_module1_building_out_of_map_bounds",R.string.mosaic_module1_building_out_of_map_bounds);
    _stringMap.put("mosaic_module1_tours_map",R.string.mosaic_module1_tours_map);
    _stringMap.put("mosaic_module1_building",R.string.mosaic_module1_building);
    _stringMap.put("mosaic_module1_place",R.string.mosaic_module1_place);
    _stringMap.put("mosaic_module1_open",R.string.mosaic_module1_open);
    _stringMap.put("mosaic_module1_closed",R.string.mosaic_module1_closed);
    _stringMap.put("mosaic_module1_did_you_mean",R.string.mosaic_module1_did_you_mean);
    _stringMap.put("mosaic_module1_place_subcategories",R.string.mosaic_module1_place_subcategories);
    _stringMap.put("mosaic_module1_show_all_of_category",R.string.mosaic_module1_show_all_of_category);
    _stringMap.put("mosaic_module1_filter_points",R.string.mosaic_module1_filter_points);
    _stringMap.put("mosaic_module1_hide_closed_places",R.string.mosaic_module1_hide_closed_places);
    _stringMap.put("mosaic_module1_show_points_within",R.string.mosaic_module1_show_points_within);
    // Six numbered distance-filter keys plus an unlimited one; the caller builds the name, e.g.
    // "filter_distance_numeric_3", and this class only maps it to an id.
    _stringMap.put("mosaic_module1_filter_distance_numeric_1",R.string.mosaic_module1_filter_distance_numeric_1);
    _stringMap.put("mosaic_module1_filter_distance_numeric_2",R.string.mosaic_module1_filter_distance_numeric_2);
    _stringMap.put("mosaic_module1_filter_distance_numeric_3",R.string.mosaic_module1_filter_distance_numeric_3);
    _stringMap.put("mosaic_module1_filter_distance_numeric_4",R.string.mosaic_module1_filter_distance_numeric_4);
    _stringMap.put("mosaic_module1_filter_distance_numeric_5",R.string.mosaic_module1_filter_distance_numeric_5);
    _stringMap.put("mosaic_module1_filter_distance_numeric_6",R.string.mosaic_module1_filter_distance_numeric_6);
    _stringMap.put("mosaic_module1_filter_distance_unlimited",R.string.mosaic_module1_filter_distance_unlimited);
    _stringMap.put("mosaic_module1_view_in_list",R.string.mosaic_module1_view_in_list);
    // Distance unit strings for module1; no plain "mosaic_distance_miles" exists, so outside
    // module "1" these names miss unless the caller passes the full "module1_distance_miles" name
    // for the plain tier.
    _stringMap.put("mosaic_module1_distance_miles",R.string.mosaic_module1_distance_miles);
    _stringMap.put("mosaic_module1_distance_kilometers",R.string.mosaic_module1_distance_kilometers);
    _stringMap.put("mosaic_module1_distance_mi_away",R.string.mosaic_module1_distance_mi_away);
    _stringMap.put("mosaic_module1_distance_km_away",R.string.mosaic_module1_distance_km_away);
    _stringMap.put("mosaic_module1_searchable_hint_maps",R.string.mosaic_module1_searchable_hint_maps);
    // Campus-and-module tier: campusId "53", moduleId "1" and name "maps_app_name" compose this
    // key exactly, so it is the first identifier checked and wins.
    _stringMap.put("mosaic_campus53_module1_maps_app_name",R.string.mosaic_campus53_module1_maps_app_name);
    // Module "3" contact and directory strings; reached with moduleId "3" and the suffix after
    // "mosaic_module3_".
    _stringMap.put("mosaic_module3_add_existing_contact",R.string.mosaic_module3_add_existing_contact);
    _stringMap.put("mosaic_module3_create_new_contact",R.string.mosaic_module3_create_new_contact);
    _stringMap.put("mosaic_module3_add_existing_contact_success",R.string.mosaic_module3_add_existing_contact_success);
    _stringMap.put("mosaic_module3_add_existing_contact_nodata",R.string.mosaic_module3_add_existing_contact_nodata);
    _stringMap.put("mosaic_module3_add_contact_error",R.string.mosaic_module3_add_contact_error);
    _stringMap.put("mosaic_module3_empty_name",R.string.mosaic_module3_empty_name);
    _stringMap.put("mosaic_module3_search_the_directory",R.string.mosaic_module3_search_the_directory);
    // A minimum search length stored as a string resource; this class returns its id only, so any
    // numeric parsing happens in the calling code.
    _stringMap.put("mosaic_module3_min_directory_search_string_len",R.string.mosaic_module3_min_directory_search_string_len);
    _stringMap.put("mosaic_module3_no_directory_detail",R.string.mosaic_module3_no_directory_detail);
    _stringMap.put("mosaic_module3_no_directory_results",R.string.mosaic_module3_no_directory_results);
    _stringMap.put("mosaic_module3_full_name_without_middle",R.string.mosaic_module3_full_name_without_middle);
    _stringMap.put("mosaic_module3_full_name_with_middle",R.string.mosaic_module3_full_name_with_middle);
    _stringMap.put("mosaic_module3_last_name_or_first_name_only",R.string.mosaic_module3_last_name_or_first_name_only);
    _stringMap.put("mosaic_module3_available_menu_option_directory_detail",R.string.mosaic_module3_available_menu_option_directory_detail);
    _stringMap.put("mosaic_module3_searchable_hint_directory",R.string.mosaic_module3_searchable_hint_directory);
    // Campus-and-module key for campusId "53" with moduleId "3"; it takes priority over any
    // "mosaic_campus53_" or "mosaic_module3_" key for the same name.
    _stringMap.put("mosaic_campus53_module3_directory_app_name",R.string.mosaic_campus53_module3_directory_app_name);
    // Campus-and-module names with numeric suffixes; as with the drawables, moduleId "18_5991"
    // with name "link_app_name" and moduleId "18" with name "5991_link_app_name" compose the same
    // key.
    _stringMap.put("mosaic_campus53_module18_5991_link_app_name",R.string.mosaic_campus53_module18_5991_link_app_name);
    _stringMap.put("mosaic_campus53_module19_67075_sdk_app_name",R.string.mosaic_campus53_module19_67075_sdk_app_name);
    _stringMap.put("mosaic_campus53_module18_66291_link_app_name",R.string.mosaic_campus53_module18_66291_link_app_name);
    // Module "4" strings. Names such as "search_too_short" here shadow the plain key for moduleId
    // "4", as traced above.
    _stringMap.put("mosaic_module4_navigation_allnews",R.string.mosaic_module4_navigation_allnews);
    _stringMap.put("mosaic_module4_navigation_latestnews",R.string.mosaic_module4_navigation_latestnews);
    _stringMap.put("mosaic_module4_search_all_news",R.string.mosaic_module4_search_all_news);
    _stringMap.put("mosaic_module4_no_articles",R.string.mosaic_module4_no_articles);
    _stringMap.put("mosaic_module4_search_too_short",R.string.mosaic_module4_search_too_short);
    // Another minimum search length kept as a string resource for module "4".
    _stringMap.put("mosaic_module4_min_news_search_string_len",R.string.mosaic_module4_min_news_search_string_len);
    _stringMap.put("mosaic_module4_no_url",R.string.mosaic_module4_no_url);
    _stringMap.put("mosaic_module4_tcschool_news_widget",R.string.mosaic_module4_tcschool_news_widget);
    _stringMap.put("mosaic_module4_launch_app_first",R.string.mosaic_module4_launch_app_first);
    _stringMap.put("mosaic_module4_searchable_hint_news",R.string.mosaic_module4_searchable_hint_news);
    // Campus-and-module keys for campus "53" with module "4" and with module "18_5999".
    _stringMap.put("mosaic_campus53_module4_news_app_name",R.string.mosaic_campus53_module4_news_app_name);
    _stringMap.put("mosaic_campus53_module18_5999_link_app_name",R.string.mosaic_campus53_module18_5999_link_app_name);
    // Start of the large module "14" block. With moduleId "14", each of these keys is checked at
    // the module tier, after any campus-and-module or campus key for the same name, and before the
    // plain "mosaic_" key.
    _stringMap.put("mosaic_module14_course_detail_view",R.string.mosaic_module14_course_detail_view);
    _stringMap.put("mosaic_module14_braced_string",R.string.mosaic_module14_braced_string);
    _stringMap.put("mosaic_module14_launch_school_failed",R.string.mosaic_module14_launch_school_failed);
    _stringMap.put("mosaic_module14_trying_last_school",R.string.mosaic_module14_trying_last_school);
    // Key name "mosaic_module14_empty_string" is resolved like any other; only the resource id is
    // returned here, not its text.
    _stringMap.put("mosaic_module14_empty_string",R.string.mosaic_module14_empty_string);
    _stringMap.put("mosaic_module14_login",R.string.mosaic_module14_login);
    _stringMap.put("mosaic_module14_full_name",R.string.mosaic_module14_full_name);
    _stringMap.put("mosaic_module14_full_name_reverse",R.string.mosaic_module14_full_name_reverse);
    _stringMap.put("mosaic_module14_add_announcement",R.string.mosaic_module14_add_announcement);
    _stringMap.put("mosaic_module14_add_post",R.string.mosaic_module14_add_post);
    _stringMap.put("mosaic_module14_reply_post",R.string.mosaic_module14_reply_post);
    _stringMap.put("mosaic_module14_add_thread",R.string.mosaic_module14_add_thread);
    _stringMap.put("mosaic_module14_add_entry",R.string.mosaic_module14_add_entry);
    _stringMap.put("mosaic_module14_add_comment",R.string.mosaic_module14_add_comment);
    _stringMap.put("mosaic_module14_body",R.string.mosaic_module14_body);
    _stringMap.put("mosaic_module14_cancel",R.string.mosaic_module14_cancel);
    _stringMap.put("mosaic_module14_view",R.string.mosaic_module14_view);
    _stringMap.put("mosaic_module14_retry",R.string.mosaic_module14_retry);
    _stringMap.put("mosaic_module14_dashboard",R.string.mosaic_module14_dashboard);
    // Download status strings; "download" alone is matched only as "mosaic_module14_download",
    // since there is no plain "mosaic_download".
    _stringMap.put("mosaic_module14_download_cancelled",R.string.mosaic_module14_download_cancelled);
    _stringMap.put("mosaic_module14_view_download_manager",R.string.mosaic_module14_view_download_manager);
    _stringMap.put("mosaic_module14_download",R.string.mosaic_module14_download);
    _stringMap.put("mosaic_module14_exists",R.string.mosaic_module14_exists);
    _stringMap.put("mosaic_module14_download_completed",R.string.mosaic_module14_download_completed);
    _stringMap.put("mosaic_module14_continue_logout",R.string.mosaic_module14_continue_logout);
    _stringMap.put("mosaic_module14_stop_downloads",R.string.mosaic_module14_stop_downloads);
    _stringMap.put("mosaic_module14_downloads",R.string.mosaic_module14_downloads);
    _stringMap.put("mosaic_module14_add_content",R.string.mosaic_module14_add_content);
    _stringMap.put("mosaic_module14_content_options",R.string.mosaic_module14_content_options);
    _stringMap.put("mosaic_module14_permit_users",R.string.mosaic_module14_permit_users);
    _stringMap.put("mosaic_module14_deny_users",R.string.mosaic_module14_deny_users);
    _stringMap.put("mosaic_module14_track_views",R.string.mosaic_module14_track_views);
    _stringMap.put("mosaic_module14_no_tracking",R.string.mosaic_module14_no_tracking);
    _stringMap.put("mosaic_module14_browse_files",R.string.mosaic_module14_browse_files);
    _stringMap.put("mosaic_module14_attachment_hint",R.string.mosaic_module14_attachment_hint);
    _stringMap.put("mosaic_module14_apply",R.string.mosaic_module14_apply);
    _stringMap.put("mosaic_module14_display_after",R.string.mosaic_module14_display_after);
    _stringMap.put("mosaic_module14_display_until",R.string.mosaic_module14_display_until);
    _stringMap.put("mosaic_module14_add_new_attachment",R.string.mosaic_module14_add_new_attachment);
    _stringMap.put("mosaic_module14_attachment_name",R.string.mosaic_module14_attachment_name);
    _stringMap.put("mosaic_module14_chooser_title",R.string.mosaic_module14_chooser_title);
    // Grades and sorting labels; with any moduleId other than "14" these names find no module or
    // plain key and fall back.
    _stringMap.put("mosaic_module14_cant_access_grades",R.string.mosaic_module14_cant_access_grades);
    _stringMap.put("mosaic_module14_sort_date",R.string.mosaic_module14_sort_date);
    _stringMap.put("mosaic_module14_sort_type",R.string.mosaic_module14_sort_type);
    _stringMap.put("mosaic_module14_sort_course",R.string.mosaic_module14_sort_course);
    // Empty-list messages for module "14"; for example "no_items" resolves only with moduleId "14"
    // because no plain "mosaic_no_items" is registered.
    _stringMap.put("mosaic_module14_no_announcements",R.string.mosaic_module14_no_announcements);
    _stringMap.put("mosaic_module14_no_attachments",R.string.mosaic_module14_no_attachments);
    _stringMap.put("mosaic_module14_no_blogs",R.string.mosaic_module14_no_blogs);
    _stringMap.put("mosaic_module14_no_comments",R.string.mosaic_module14_no_comments);
    _stringMap.put("mosaic_module14_no_downloads",R.string.mosaic_module14_no_downloads);
    _stringMap.put("mosaic_module14_no_entries",R.string.mosaic_module14_no_entries);
    _stringMap.put("mosaic_module14_no_feed_items",R.string.mosaic_module14_no_feed_items);
    _stringMap.put("mosaic_module14_no_forums",R.string.mosaic_module14_no_forums);
    _stringMap.put("mosaic_module14_no_content",R.string.mosaic_module14_no_content);
    _stringMap.put("mosaic_module14_no_grades",R.string.mosaic_module14_no_grades);
    _stringMap.put("mosaic_module14_no_groups",R.string.mosaic_module14_no_groups);
    _stringMap.put("mosaic_module14_no_journals",R.string.mosaic_module14_no_journals);
    _stringMap.put("mosaic_module14_no_members",R.string.mosaic_module14_no_members);
    _stringMap.put("mosaic_module14_no_organizations",R.string.mosaic_module14_no_organizations);
    _stringMap.put("mosaic_module14_no_posts",R.string.mosaic_module14_no_posts);
    _stringMap.put("mosaic_module14_no_students",R.string.mosaic_module14_no_students);
    _stringMap.put("mosaic_module14_no_tasks",R.string.mosaic_module14_no_tasks);
    _stringMap.put("mosaic_module14_no_threads",R.string.mosaic_module14_no_threads);
    _stringMap.put("mosaic_module14_no_items",R.string.mosaic_module14_no_items);
    // Tap-action hints available only in the module14 tier.
    _stringMap.put("mosaic_module14_tap_to_complete",R.string.mosaic_module14_tap_to_complete);
    _stringMap.put("mosaic_module14_tap_to_reset",R.string.mosaic_module14_tap_to_reset);
    _stringMap.put("mosaic_module14_tap_to_start",R.string.mosaic_module14_tap_to_start);
    _stringMap.put("mosaic_module14_announcement_added",R.string.mosaic_module14_announcement_added);
    _stringMap.put("mosaic_module14_comment_added",R.string.mosaic_module14_comment_added);
    _stringMap.put("mosaic_module14_post_added",R.string.mosaic_module14_post_added);
    _stringMap.put("mosaic_module14_thread_added",R.string.mosaic_module14_thread_added);
    _stringMap.put("mosaic_module14_subject_too_long",R.string.mosaic_module14_subject_too_long);
    _stringMap.put("mosaic_module14_unavailable",R.string.mosaic_module14_unavailable);
    _stringMap.put("mosaic_module14_you_will_now_be_notified",R.string.mosaic_module14_you_will_now_be_notified);
    _stringMap.put("mosaic_module14_request_failed",R.string.mosaic_module14_request_failed);
    _stringMap.put("mosaic_module14_notify_me",R.string.mosaic_module14_notify_me);
    _stringMap.put("mosaic_module14_notify_when_available",R.string.mosaic_module14_notify_when_available);
    _stringMap.put("mosaic_module14_view_demo",R.string.mosaic_module14_view_demo);
    _stringMap.put("mosaic_module14_email",R.string.mosaic_module14_email);
    _stringMap.put("mosaic_module14_send",R.string.mosaic_module14_send);
    // Required-field validation messages, module14 only.
    _stringMap.put("mosaic_module14_dboard_missing_required_field",R.string.mosaic_module14_dboard_missing_required_field);
    _stringMap.put("mosaic_module14_content_missing_required_field",R.string.mosaic_module14_content_missing_required_field);
    _stringMap.put("mosaic_module14_blogjournal_missing_required_field",R.string.mosaic_module14_blogjournal_missing_required_field);
    _stringMap.put("mosaic_module14_course_members",R.string.mosaic_module14_course_members);
    _stringMap.put("mosaic_module14_course_map",R.string.mosaic_module14_course_map);
    _stringMap.put("mosaic_module14_course_info",R.string.mosaic_module14_course_info);
    _stringMap.put("mosaic_module14_org_map",R.string.mosaic_module14_org_map);
    _stringMap.put("mosaic_module14_org_info",R.string.mosaic_module14_org_info);
    _stringMap.put("mosaic_module14_org_description",R.string.mosaic_module14_org_description);
    _stringMap.put("mosaic_module14_org_members",R.string.mosaic_module14_org_members);
    _stringMap.put("mosaic_module14_tasks",R.string.mosaic_module14_tasks);
    _stringMap.put("mosaic_module14_forums",R.string.mosaic_module14_forums);
    _stringMap.put("mosaic_module14_grades",R.string.mosaic_module14_grades);
    _stringMap.put("mosaic_module14_journals",R.string.mosaic_module14_journals);
    _stringMap.put("mosaic_module14_blogs",R.string.mosaic_module14_blogs);
    _stringMap.put("mosaic_module14_roster",R.string.mosaic_module14_roster);
    _stringMap.put("mosaic_module14_announcements",R.string.mosaic_module14_announcements);
    _stringMap.put("mosaic_module14_groups",R.string.mosaic_module14_groups);
    _stringMap.put("mosaic_module14_group_members",R.string.mosaic_module14_group_members);
    _stringMap.put("mosaic_module14_course_description",R.string.mosaic_module14_course_description);
    _stringMap.put("mosaic_module14_group_description",R.string.mosaic_module14_group_description);
    // Certificate download prompts, module14 only.
    _stringMap.put("mosaic_module14_download_cert_message",R.string.mosaic_module14_download_cert_message);
    _stringMap.put("mosaic_module14_learn_more",R.string.mosaic_module14_learn_more);
    _stringMap.put("mosaic_module14_download_and_install",R.string.mosaic_module14_download_and_install);
    _stringMap.put("mosaic_module14_error_downloading_cert",R.string.mosaic_module14_error_downloading_cert);
    _stringMap.put("mosaic_module14_add",R.string.mosaic_module14_add);
    _stringMap.put("mosaic_module14_reply_to",R.string.mosaic_module14_reply_to);
    _stringMap.put("mosaic_module14_comment",R.string.mosaic_module14_comment);
    _stringMap.put("mosaic_module14_comments",R.string.mosaic_module14_comments);
    _stringMap.put("mosaic_module14_content",R.string.mosaic_module14_content);
    _stringMap.put("mosaic_module14_attachments",R.string.mosaic_module14_attachments);
    _stringMap.put("mosaic_module14_attachment_lower",R.string.mosaic_module14_attachment_lower);
    _stringMap.put("mosaic_module14_announcement",R.string.mosaic_module14_announcement);
    _stringMap.put("mosaic_module14_courses",R.string.mosaic_module14_courses);
    _stringMap.put("mosaic_module14_organizations",R.string.mosaic_module14_organizations);
    _stringMap.put("mosaic_module14_entries",R.string.mosaic_module14_entries);
    _stringMap.put("mosaic_module14_entry",R.string.mosaic_module14_entry);
    _stringMap.put("mosaic_module14_view_attachment_by",R.string.mosaic_module14_view_attachment_by);
    _stringMap.put("mosaic_module14_file_options",R.string.mosaic_module14_file_options);
    _stringMap.put("mosaic_module14_not_group_memeber",R.string.mosaic_module14_not_group_memeber);
    _stringMap.put("mosaic_module14_not_group_memeber_enroll",R.string.mosaic_module14_not_group_memeber_enroll);
    _stringMap.put("mosaic_module14_tools",R.string.mosaic_module14_tools);
    _stringMap.put("mosaic_module14_group_tools",R.string.mosaic_module14_group_tools);
    _stringMap.put("mosaic_module14_posted_on",R.string.mosaic_module14_posted_on);
    _stringMap.put("mosaic_module14_post",R.string.mosaic_module14_post);
    _stringMap.put("mosaic_module14_posts",R.string.mosaic_module14_posts);
    // "playback_ready" and "buffering" here shadow the plain keys of the same suffix whenever
    // moduleId is "14".
    _stringMap.put("mosaic_module14_playback_ready",R.string.mosaic_module14_playback_ready);
    _stringMap.put("mosaic_module14_threads",R.string.mosaic_module14_threads);
    _stringMap.put("mosaic_module14_thread",R.string.mosaic_module14_thread);
    _stringMap.put("mosaic_module14_due",R.string.mosaic_module14_due);
    _stringMap.put("mosaic_module14_priority",R.string.mosaic_module14_priority);
    _stringMap.put("mosaic_module14_task",R.string.mosaic_module14_task);
    _stringMap.put("mosaic_module14_high",R.string.mosaic_module14_high);
    _stringMap.put("mosaic_module14_normal",R.string.mosaic_module14_normal);
    _stringMap.put("mosaic_module14_low",R.string.mosaic_module14_low);
    _stringMap.put("mosaic_module14_buffering",R.string.mosaic_module14_buffering);
    _stringMap.put("mosaic_module14_by",R.string.mosaic_module14_by);
    _stringMap.put("mosaic_module14_not_available",R.string.mosaic_module14_not_available);
    _stringMap.put("mosaic_module14_total_posts",R.string.mosaic_module14_total_posts);
    _stringMap.put("mosaic_module14_post_no_information",R.string.mosaic_module14_post_no_information);
    // Grade display formats; the caller picks the key name by case and formats the resolved string
    // itself.
    _stringMap.put("mosaic_module14_grades_not_available_out_of_total",R.string.mosaic_module14_grades_not_available_out_of_total);
    _stringMap.put("mosaic_module14_grades_numeric",R.string.mosaic_module14_grades_numeric);
    _stringMap.put("mosaic_module14_grade_earned",R.string.mosaic_module14_grade_earned);
    _stringMap.put("mosaic_module14_help",R.string.mosaic_module14_help);
    _stringMap.put("mosaic_module14_suggestions",R.string.mosaic_module14_suggestions);
    _stringMap.put("mosaic_module14_feedback_message",R.string.mosaic_module14_feedback_message);
    _stringMap.put("mosaic_module14_send_feedback",R.string.mosaic_module14_send_feedback);
    _stringMap.put("mosaic_module14_tips",R.string.mosaic_module14_tips);
    // Menu-option help texts, module14 tier only.
    _stringMap.put("mosaic_module14_supported_menu_options",R.string.mosaic_module14_supported_menu_options);
    _stringMap.put("mosaic_module14_supported_add_announcement",R.string.mosaic_module14_supported_add_announcement);
    _stringMap.put("mosaic_module14_supported_add_comment_blog",R.string.mosaic_module14_supported_add_comment_blog);
    _stringMap.put("mosaic_module14_supported_add_comment_journal",R.string.mosaic_module14_supported_add_comment_journal);
    _stringMap.put("mosaic_module14_supported_add_thread",R.string.mosaic_module14_supported_add_thread);
    _stringMap.put("mosaic_module14_supported_add_post",R.string.mosaic_module14_supported_add_post);
    _stringMap.put("mosaic_module14_supported_dashboard",R.string.mosaic_module14_supported_dashboard);
    _stringMap.put("mosaic_module14_supported_viewinbrowser",R.string.mosaic_module14_supported_viewinbrowser);
    _stringMap.put("mosaic_module14_supported_refresh",R.string.mosaic_module14_supported_refresh);
    _stringMap.put("mosaic_module14_supported_logout",R.string.mosaic_module14_supported_logout);
    _stringMap.put("mosaic_module14_you_have_logged_out",R.string.mosaic_module14_you_have_logged_out);
    _stringMap.put("mosaic_module14_announcements_message",R.string.mosaic_module14_announcements_message);
    _stringMap.put("mosaic_module14_comments_message",R.string.mosaic_module14_comments_message);
    _stringMap.put("mosaic_module14_downloads_message",R.string.mosaic_module14_downloads_message);
    _stringMap.put("mosaic_module14_entries_message",R.string.mosaic_module14_entries_message);
    _stringMap.put("mosaic_module14_posts_message",R.string.mosaic_module14_posts_message);
    _stringMap.put("mosaic_module14_threads_message",R.string.mosaic_module14_threads_message);
    _stringMap.put("mosaic_module14_viewinbrowser_message",R.string.mosaic_module14_viewinbrowser_message);
    _stringMap.put("mosaic_module14_dashboard_view_in_browser_message",R.string.mosaic_module14_dashboard_view_in_browser_message);
    // Email validation message, module14 tier only.
    _stringMap.put("mosaic_module14_enter_valid_email",R.string.mosaic_module14_enter_valid_email);
    _stringMap.put("mosaic_module14_created_date",R.string.mosaic_module14_created_date);
    _stringMap.put("mosaic_module14_modified_date",R.string.mosaic_module14_modified_date);
    _stringMap.put("mosaic_module14_posted_date",R.string.mosaic_module14_posted_date);
    _stringMap.put("mosaic_module14_recent_activity_label",R.string.mosaic_module14_recent_activity_label);
    _stringMap.put("mosaic_module14_date",R.string.mosaic_module14_date);
    _stringMap.put("mosaic_module14_refreshing",R.string.mosaic_module14_refreshing);
    // Shortcut creation strings, module14 tier only.
    _stringMap.put("mosaic_module14_click_on_a_course_to_create_a_shortcut",R.string.mosaic_module14_click_on_a_course_to_create_a_shortcut);
    _stringMap.put("mosaic_module14_shortcut_created",R.string.mosaic_module14_shortcut_created);
    _stringMap.put("mosaic_module14_learn_shortcut_label",R.string.mosaic_module14_learn_shortcut_label);
    _stringMap.put("mosaic_module14_shortcut_landing_screen_title",R.string.mosaic_module14_shortcut_landing_screen_title);
    _stringMap.put("mosaic_module14_shortcut_landing_screen_text2",R.string.mosaic_module14_shortcut_landing_screen_text2);
    _stringMap.put("mosaic_module14_shortcut_landing_btn_text",R.string.mosaic_module14_shortcut_landing_btn_text);
    _stringMap.put("mosaic_module14_re",R.string.mosaic_module14_re);
    // Reply counts use separate singular, plural and unread keys, so the caller selects the name
    // by count.
    _stringMap.put("mosaic_module14_num_reply_one",R.string.mosaic_module14_num_reply_one);
    _stringMap.put("mosaic_module14_num_reply_multiple",R.string.mosaic_module14_num_reply_multiple);
    _stringMap.put("mosaic_module14_num_replies_unread",R.string.mosaic_module14_num_replies_unread);
    _stringMap.put("mosaic_module14_added_to_favorites",R.string.mosaic_module14_added_to_favorites);
    _stringMap.put("mosaic_module14_removed_from_favorites",R.string.mosaic_module14_removed_from_favorites);
    // Download problem and notification strings for module14; the plain tier has none of these
    // names.
    _stringMap.put("mosaic_module14_problem_downloading",R.string.mosaic_module14_problem_downloading);
    _stringMap.put("mosaic_module14_cannot_download",R.string.mosaic_module14_cannot_download);
    _stringMap.put("mosaic_module14_unable_create_dir",R.string.mosaic_module14_unable_create_dir);
    _stringMap.put("mosaic_module14_downloading",R.string.mosaic_module14_downloading);
    _stringMap.put("mosaic_module14_download_completed_notification",R.string.mosaic_module14_download_completed_notification);
    _stringMap.put("mosaic_module14_download_failed_notification",R.string.mosaic_module14_download_failed_notification);
    _stringMap.put("mosaic_module14_download_cancelled_notification",R.string.mosaic_module14_download_cancelled_notification);
    _stringMap.put("mosaic_module14_insert_unmount_sd",R.string.mosaic_module14_insert_unmount_sd);
    _stringMap.put("mosaic_module14_delete_file",R.string.mosaic_module14_delete_file);
    _stringMap.put("mosaic_module14_currently_downloading",R.string.mosaic_module14_currently_downloading);
    _stringMap.put("mosaic_module14_slow_network_warning",R.string.mosaic_module14_slow_network_warning);
    _stringMap.put("mosaic_module14_streaming_attachment",R.string.mosaic_module14_streaming_attachment);
    _stringMap.put("mosaic_module14_filename_error_message",R.string.mosaic_module14_filename_error_message);
    _stringMap.put("mosaic_module14_unable_to_download",R.string.mosaic_module14_unable_to_download);
    _stringMap.put("mosaic_module14_unable_to_download_invalid_file",R.string.mosaic_module14_unable_to_download_invalid_file);
    _stringMap.put("mosaic_module14_item_not_available_newline",R.string.mosaic_module14_item_not_available_newline);
    // Downloaded-size formats in megabytes, kilobytes and bytes, chosen by name in the calling
    // code.
    _stringMap.put("mosaic_module14_bytes_downloaded_mb",R.string.mosaic_module14_bytes_downloaded_mb);
    _stringMap.put("mosaic_module14_bytes_downloaded_kb",R.string.mosaic_module14_bytes_downloaded_kb);
    _stringMap.put("mosaic_module14_bytes_downloaded",R.string.mosaic_module14_bytes_downloaded);
    _stringMap.put("mosaic_module14_cannot_be_uploaded",R.string.mosaic_module14_cannot_be_uploaded);
    _stringMap.put("mosaic_module14_post_anonymously",R.string.mosaic_module14_post_anonymously);
    _stringMap.put("mosaic_module14_progress_percentage",R.string.mosaic_module14_progress_percentage);
    // Share texts are numbered 1 to 3 plus a button label; the numbers are part of the key names.
    _stringMap.put("mosaic_module14_share_item_string_1",R.string.mosaic_module14_share_item_string_1);
    _stringMap.put("mosaic_module14_share_button_string",R.string.mosaic_module14_share_button_string);
    _stringMap.put("mosaic_module14_share_item_string_2",R.string.mosaic_module14_share_item_string_2);
    _stringMap.put("mosaic_module14_share_item_string_3",R.string.mosaic_module14_share_item_string_3);
    _stringMap.put("mosaic_module14_account_already_created",R.string.mosaic_module14_account_already_created);
    _stringMap.put("mosaic_module14_grade",R.string.mosaic_module14_grade);
    _stringMap.put("mosaic_module14_notification",R.string.mosaic_module14_notification);
    _stringMap.put("mosaic_module14_calendar",R.string.mosaic_module14_calendar);
    _stringMap.put("mosaic_module14_test",R.string.mosaic_module14_test);
    _stringMap.put("mosaic_module14_view_content",R.string.mosaic_module14_view_content);
    _stringMap.put("mosaic_module14_download_content",R.string.mosaic_module14_download_content);
    _stringMap.put("mosaic_module14_stream_content",R.string.mosaic_module14_stream_content);
    _stringMap.put("mosaic_module14_settings",R.string.mosaic_module14_settings);
    _stringMap.put("mosaic_module14_general",R.string.mosaic_module14_general);
    // Settings and preference labels, module14 only.
    _stringMap.put("mosaic_module14_item_not_found",R.string.mosaic_module14_item_not_found);
    _stringMap.put("mosaic_module14_pref_header_title",R.string.mosaic_module14_pref_header_title);
    _stringMap.put("mosaic_module14_pref_title",R.string.mosaic_module14_pref_title);
    _stringMap.put("mosaic_module14_pref_subtitle",R.string.mosaic_module14_pref_subtitle);
    _stringMap.put("mosaic_module14_please_logout_first",R.string.mosaic_module14_please_logout_first);
    // Module14 error strings that mirror plain keys such as "mosaic_data_load_error"; for moduleId
    // "14", getString("data_load_error", ...) returns this module id instead of the plain one.
    _stringMap.put("mosaic_module14_list_item_error",R.string.mosaic_module14_list_item_error);
    _stringMap.put("mosaic_module14_data_load_error",R.string.mosaic_module14_data_load_error);
    _stringMap.put("mosaic_module14_create_view_error",R.string.mosaic_module14_create_view_error);
    _stringMap.put("mosaic_module14_start_view_error",R.string.mosaic_module14_start_view_error);
    _stringMap.put("mosaic_module14_app_load_error",R.string.mosaic_module14_app_load_error);
    _stringMap.put("mosaic_module14_menu_create_error",R.string.mosaic_module14_menu_create_error);
    _stringMap.put("mosaic_module14_menu_click_error",R.string.mosaic_module14_menu_click_error);
    _stringMap.put("mosaic_module14_unknown_host_exception_error",R.string.mosaic_module14_unknown_host_exception_error);
    _stringMap.put("mosaic_module14_submitting",R.string.mosaic_module14_submitting);
    _stringMap.put("mosaic_module14_mobile_learn",R.string.mosaic_module14_mobile_learn);
    _stringMap.put("mosaic_module14_notification_settings",R.string.mosaic_module14_notification_settings);
    _stringMap.put("mosaic_module14_no_notification_settings",R.string.mosaic_module14_no_notification_settings);
    _stringMap.put("mosaic_module14_no_instructions_available",R.string.mosaic_module14_no_instructions_available);
    // Assessment flow strings, module14 only.
    _stringMap.put("mosaic_module14_take_assessment_on_web",R.string.mosaic_module14_take_assessment_on_web);
    _stringMap.put("mosaic_module14_available_until",R.string.mosaic_module14_available_until);
    _stringMap.put("mosaic_module14_password",R.string.mosaic_module14_password);
    // Attempt counts split into singular and plural keys; the caller chooses by count before the
    // lookup.
    _stringMap.put("mosaic_module14_number_of_attempts_used_singular",R.string.mosaic_module14_number_of_attempts_used_singular);
    _stringMap.put("mosaic_module14_number_of_attempts_used_plural",R.string.mosaic_module14_number_of_attempts_used_plural);
    _stringMap.put("mosaic_module14_number_of_remaining_attempts_singular",R.string.mosaic_module14_number_of_remaining_attempts_singular);
    _stringMap.put("mosaic_module14_number_of_remaining_attempts_plural",R.string.mosaic_module14_number_of_remaining_attempts_plural);
    _stringMap.put("mosaic_module14_number_of_question",R.string.mosaic_module14_number_of_question);
    _stringMap.put("mosaic_module14_number_of_questions",R.string.mosaic_module14_number_of_questions);
    _stringMap.put("mosaic_module14_invalid_password",R.string.mosaic_module14_invalid_password);
    _stringMap.put("mosaic_module14_assessment",R.string.mosaic_module14_assessment);
    _stringMap.put("mosaic_module14_previous",R.string.mosaic_module14_previous);
    _stringMap.put("mosaic_module14_next",R.string.mosaic_module14_next);
    _stringMap.put("mosaic_module14_start_assessment",R.string.mosaic_module14_start_assessment);
    _stringMap.put("mosaic_module14_resume_assessment",R.string.mosaic_module14_resume_assessment);
    // Question navigation strings; "previous" and "next" exist only under the module14 prefix.
    _stringMap.put("mosaic_module14_question_indicator",R.string.mosaic_module14_question_indicator);
    _stringMap.put("mosaic_module14_submit",R.string.mosaic_module14_submit);
    _stringMap.put("mosaic_module14_submission_recorded",R.string.mosaic_module14_submission_recorded);
    _stringMap.put("mosaic_module14_no_attachment",R.string.mosaic_module14_no_attachment);
    _stringMap.put("mosaic_module14_quit_assessment",R.string.mosaic_module14_quit_assessment);
    _stringMap.put("mosaic_module14_type_points",R.string.mosaic_module14_type_points);
    _stringMap.put("mosaic_module14_questions",R.string.mosaic_module14_questions);
    _stringMap.put("mosaic_module14_unanswered",R.string.mosaic_module14_unanswered);
    _stringMap.put("mosaic_module14_all",R.string.mosaic_module14_all);
    _stringMap.put("mosaic_module14_number_unanswered",R.string.mosaic_module14_number_unanswered);
    _stringMap.put("mosaic_module14_number_flagged",R.string.mosaic_module14_number_flagged);
    _stringMap.put("mosaic_module14_no_questions",R.string.mosaic_module14_no_questions);
    _stringMap.put("mosaic_module14_flag_for_later",R.string.mosaic_module14_flag_for_later);
    _stringMap.put("mosaic_module14_unflag",R.string.mosaic_module14_unflag);
    _stringMap.put("mosaic_module14_no_text",R.string.mosaic_module14_no_text);
    _stringMap.put("mosaic_module14_submit_answers",R.string.mosaic_module14_submit_answers);
    _stringMap.put("mosaic_module14_are_you_sure_you_want_to_submit",R.string.mosaic_module14_are_you_sure_you_want_to_submit);
    _stringMap.put("mosaic_module14_answers_submitted",R.string.mosaic_module14_answers_submitted);
    _stringMap.put("mosaic_module14_answers_submitted_successfully",R.string.mosaic_module14_answers_submitted_successfully);
    _stringMap.put("mosaic_module14_dismiss",R.string.mosaic_module14_dismiss);
    _stringMap.put("mosaic_module14_unable_to_submit_answers",R.string.mosaic_module14_unable_to_submit_answers);
    _stringMap.put("mosaic_module14_unable_to_attach_image",R.string.mosaic_module14_unable_to_attach_image);
    _stringMap.put("mosaic_module14_file_not_found",R.string.mosaic_module14_file_not_found);
    _stringMap.put("mosaic_module14_back_button_for_question_list",R.string.mosaic_module14_back_button_for_question_list);
    _stringMap.put("mosaic_module14_loading",R.string.mosaic_module14_loading);
    _stringMap.put("mosaic_module14_view_instructions",R.string.mosaic_module14_view_instructions);
    _stringMap.put("mosaic_module14_no_attempts_remaining",R.string.mosaic_module14_no_attempts_remaining);
    _stringMap.put("mosaic_module14_take_photo",R.string.mosaic_module14_take_photo);
    _stringMap.put("mosaic_module14_choose_existing",R.string.mosaic_module14_choose_existing);
    _stringMap.put("mosaic_module14_remove_file",R.string.mosaic_module14_remove_file);
    // Per-question-type hints and menu messages, module14 only.
    _stringMap.put("mosaic_module14_fill_in_the_blank",R.string.mosaic_module14_fill_in_the_blank);
    _stringMap.put("mosaic_module14_tap_on_blanks",R.string.mosaic_module14_tap_on_blanks);
    _stringMap.put("mosaic_module14_tap_image_to_position_marker",R.string.mosaic_module14_tap_image_to_position_marker);
    _stringMap.put("mosaic_module14_remove_pin",R.string.mosaic_module14_remove_pin);
    _stringMap.put("mosaic_module14_menu_message_remove_pin",R.string.mosaic_module14_menu_message_remove_pin);
    _stringMap.put("mosaic_module14_hotspot_help",R.string.mosaic_module14_hotspot_help);
    _stringMap.put("mosaic_module14_clear_answer_choice",R.string.mosaic_module14_clear_answer_choice);
    _stringMap.put("mosaic_module14_menu_message_clear_answer_choice",R.string.mosaic_module14_menu_message_clear_answer_choice);
    _stringMap.put("mosaic_module14_enter_numeric_answer",R.string.mosaic_module14_enter_numeric_answer);
    _stringMap.put("mosaic_module14_enter_short_answer",R.string.mosaic_module14_enter_short_answer);
    _stringMap.put("mosaic_module14_reached_maximum",R.string.mosaic_module14_reached_maximum);
    // Folder search and file-attach messages, module14 only.
    _stringMap.put("mosaic_module14_search_this_folder",R.string.mosaic_module14_search_this_folder);
    _stringMap.put("mosaic_module14_unable_to_search_dropbox",R.string.mosaic_module14_unable_to_search_dropbox);
    _stringMap.put("mosaic_module14_search_results_for",R.string.mosaic_module14_search_results_for);
    _stringMap.put("mosaic_module14_unable_to_attach_file",R.string.mosaic_module14_unable_to_attach_file);
    _stringMap.put("mosaic_module14_link_dropbox",R.string.mosaic_module14_link_dropbox);
    _stringMap.put("mosaic_module14_unlink_dropbox",R.string.mosaic_module14_unlink_dropbox);
    _stringMap.put("mosaic_module14_you_have_unlinked_dropbox",R.string.mosaic_module14_you_have_unlinked_dropbox);
    _stringMap.put("mosaic_module14_no_files",R.string.mosaic_module14_no_files);
    _stringMap.put("mosaic_module14_view_file_content",R.string.mosaic_module14_view_file_content);
    _stringMap.put("mosaic_module14_dropbox_down",R.string.mosaic_module14_dropbox_down);
    _stringMap.put("mosaic_module14_dropbox_download_fail",R.string.mosaic_module14_dropbox_download_fail);
    _stringMap.put("mosaic_module14_dropbox_account_will_remain_linked",R.string.mosaic_module14_dropbox_account_will_remain_linked);
    _stringMap.put("mosaic_module14_dropbox_account_will_remain_linked_settings",R.string.mosaic_module14_dropbox_account_will_remain_linked_settings);
    _stringMap.put("mosaic_module14_alert",R.string.mosaic_module14_alert);
    // Large-upload warning strings, module14 only.
    _stringMap.put("mosaic_module14_warning_large_file_upload",R.string.mosaic_module14_warning_large_file_upload);
    _stringMap.put("mosaic_module14_message_large_file_upload",R.string.mosaic_module14_message_large_file_upload);
    _stringMap.put("mosaic_module14_proceed",R.string.mosaic_module14_proceed);
    // Subscription and purchase strings, module14 only.
    _stringMap.put("mosaic_module14_mobile_learn_subscription",R.string.mosaic_module14_mobile_learn_subscription);
    _stringMap.put("mosaic_module14_purchase",R.string.mosaic_module14_purchase);
    _stringMap.put("mosaic_module14_one_year",R.string.mosaic_module14_one_year);
    _stringMap.put("mosaic_module14_purchasing_progress",R.string.mosaic_module14_purchasing_progress);
    _stringMap.put("mosaic_module14_billing_unsupported",R.string.mosaic_module14_billing_unsupported);
    _stringMap.put("mosaic_module14_billing_offline",R.string.mosaic_module14_billing_offline);
    _stringMap.put("mosaic_module14_billing_generic_error",R.string.mosaic_module14_billing_generic_error);
    _stringMap.put("mosaic_module14_billing_verification_error",R.string.mosaic_module14_billing_verification_error);
    _stringMap.put("mosaic_module14_billing_service_crash",R.string.mosaic_module14_billing_service_crash);
    // Walkthrough and purchase-cancel strings, module14 only.
    _stringMap.put("mosaic_module14_walkthrough_logout_title",R.string.mosaic_module14_walkthrough_logout_title);
    _stringMap.put("mosaic_module14_walkthrough_logout_message",R.string.mosaic_module14_walkthrough_logout_message);
    _stringMap.put("mosaic_module14_purchase_cancelled",R.string.mosaic_module14_purchase_cancelled);
    _stringMap.put("mosaic_module14_draft_saved",R.string.mosaic_module14_draft_saved);
    _stringMap.put("mosaic_module14_by_user",R.string.mosaic_module14_by_user);
    _stringMap.put("mosaic_module14_more_info",R.string.mosaic_module14_more_info);
    _stringMap.put("mosaic_module14_got_it",R.string.mosaic_module14_got_it);
    _stringMap.put("mosaic_module14_wont_store_credentials",R.string.mosaic_module14_wont_store_credentials);
    _stringMap.put("mosaic_module14_dont_show_message_again",R.string.mosaic_module14_dont_show_message_again);
    // Partial-name and enrollment strings; the three enrollment messages are numbered 1 to 3 in
    // their key names.
    _stringMap.put("mosaic_module14_partial_name",R.string.mosaic_module14_partial_name);
    _stringMap.put("mosaic_module14_no_map_items",R.string.mosaic_module14_no_map_items);
    _stringMap.put("mosaic_module14_no_enrollments_1",R.string.mosaic_module14_no_enrollments_1);
    _stringMap.put("mosaic_module14_no_enrollments_2",R.string.mosaic_module14_no_enrollments_2);
    _stringMap.put("mosaic_module14_no_enrollments_3",R.string.mosaic_module14_no_enrollments_3);
    _stringMap.put("mosaic_module14_unavailable_all_caps",R.string.mosaic_module14_unavailable_all_caps);
    _stringMap.put("mosaic_module14_group_info",R.string.mosaic_module14_group_info);
    // Priority and status labels and their sort options, module14 only.
    _stringMap.put("mosaic_module14_priority_high",R.string.mosaic_module14_priority_high);
    _stringMap.put("mosaic_module14_priority_normal",R.string.mosaic_module14_priority_normal);
    _stringMap.put("mosaic_module14_priority_low",R.string.mosaic_module14_priority_low);
    _stringMap.put("mosaic_module14_status_completed",R.string.mosaic_module14_status_completed);
    _stringMap.put("mosaic_module14_status_in_progress",R.string.mosaic_module14_status_in_progress);
    _stringMap.put("mosaic_module14_status_not_started",R.string.mosaic_module14_status_not_started);
    _stringMap.put("mosaic_module14_priority_sort",R.string.mosaic_module14_priority_sort);
    _stringMap.put("mosaic_module14_date_sort",R.string.mosaic_module14_date_sort);
    _stringMap.put("mosaic_module14_status_sort",R.string.mosaic_module14_status_sort);
    _stringMap.put("mosaic_module14_unable_to_view_file",R.string.mosaic_module14_unable_to_view_file);
    _stringMap.put("mosaic_module14_no_apps_exist",R.string.mosaic_module14_no_apps_exist);
    _stringMap.put("mosaic_module14_upload_completed",R.string.mosaic_module14_upload_completed);
    _stringMap.put("mosaic_module14_upload",R.string.mosaic_module14_upload);
    // "today_label" is a different name from the module9 "today" key, so the two modules never
    // shadow each other on it.
    _stringMap.put("mosaic_module14_today_label",R.string.mosaic_module14_today_label);
    // Settings-screen strings, module14 only.
    _stringMap.put("mosaic_module14_privacy_settings",R.string.mosaic_module14_privacy_settings);
    _stringMap.put("mosaic_module14_license_settings",R.string.mosaic_module14_license_settings);
    _stringMap.put("mosaic_module14_dropbox_settings",R.string.mosaic_module14_dropbox_settings);
    _stringMap.put("mosaic_module14_remember_login",R.string.mosaic_module14_remember_login);
    _stringMap.put("mosaic_module14_remember_login_ftw_message",R.string.mosaic_module14_remember_login_ftw_message);
    _stringMap.put("mosaic_module14_privacy_policy",R.string.mosaic_module14_privacy_policy);
    _stringMap.put("mosaic_module14_credentials_removed",R.string.mosaic_module14_credentials_removed);
    _stringMap.put("mosaic_module14_unable_to_remove_credentials",R.string.mosaic_module14_unable_to_remove_credentials);
    _stringMap.put("mosaic_module14_notification_settings_saved",R.string.mosaic_module14_notification_settings_saved);
    _stringMap.put("mosaic_module14_notification_settings_not_saved",R.string.mosaic_module14_notification_settings_not_saved);
    _stringMap.put("mosaic_module14_notifications_disabled",R.string.mosaic_module14_notifications_disabled);
    _stringMap.put("mosaic_module14_verifying_purchase",R.string.mosaic_module14_verifying_purchase);
    _stringMap.put("mosaic_module14_purchase_restored",R.string.mosaic_module14_purchase_restored);
    _stringMap.put("mosaic_module14_purchase_title",R.string.mosaic_module14_purchase_title);
    // Favorite toggle labels, distinct names from the plain favorites messages.
    _stringMap.put("mosaic_module14_favorite",R.string.mosaic_module14_favorite);
    _stringMap.put("mosaic_module14_unfavorite",R.string.mosaic_module14_unfavorite);
    _stringMap.put("mosaic_module14_activity_feed",R.string.mosaic_module14_activity_feed);
    _stringMap.put("mosaic_module14_menu_activity_name",R.string.mosaic_module14_menu_activity_name);
    _stringMap.put("mosaic_module14_menu_edit_action",R.string.mosaic_module14_menu_edit_action);
    // Points and course-map favorites strings, module14 only.
    _stringMap.put("mosaic_module14_points",R.string.mosaic_module14_points);
    _stringMap.put("mosaic_module14_score_points_string",R.string.mosaic_module14_score_points_string);
    _stringMap.put("mosaic_module14_course_map_item_add_favorites",R.string.mosaic_module14_course_map_item_add_favorites);
    _stringMap.put("mosaic_module14_course_map_item_remove_favorites",R.string.mosaic_module14_course_map_item_remove_favorites);
    _stringMap.put("mosaic_module14_unable_add_favorites",R.string.mosaic_module14_unable_add_favorites);
    _stringMap.put("mosaic_module14_unable_remove_favorites",R.string.mosaic_module14_unable_remove_favorites);
    _stringMap.put("mosaic_module14_edit_mode",R.string.mosaic_module14_edit_mode);
    _stringMap.put("mosaic_module14_accept",R.string.mosaic_module14_accept);
    // This key keeps a capital C, so the name passed in must be "clearCourseName" exactly for the
    // HashMap match.
    _stringMap.put("mosaic_module14_clearCourseName",R.string.mosaic_module14_clearCourseName);
    _stringMap.put("mosaic_module14_mark_read",R.string.mosaic_module14_mark_read);
    _stringMap.put("mosaic_module14_mark_unread",R.string.mosaic_module14_mark_unread);
    _stringMap.put("mosaic_module14_menu_add",R.string.mosaic_module14_menu_add);
    _stringMap.put("mosaic_module14_flag",R.string.mosaic_module14_flag);
    _stringMap.put("mosaic_module14_show_rich_content",R.string.mosaic_module14_show_rich_content);
    _stringMap.put("mosaic_module14_download_app",R.string.mosaic_module14_download_app);
    _stringMap.put("mosaic_module14_camera",R.string.mosaic_module14_camera);
    _stringMap.put("mosaic_module14_local",R.string.mosaic_module14_local);
    _stringMap.put("mosaic_module14_library",R.string.mosaic_module14_library);
    _stringMap.put("mosaic_module14_dropbox",R.string.mosaic_module14_dropbox);
    _stringMap.put("mosaic_module14_subject",R.string.mosaic_module14_subject);
    _stringMap.put("mosaic_module14_new_attachment",R.string.mosaic_module14_new_attachment);
    _stringMap.put("mosaic_module14_nothing_is_attached",R.string.mosaic_module14_nothing_is_attached);
    _stringMap.put("mosaic_module14_new_string",R.string.mosaic_module14_new_string);
    _stringMap.put("mosaic_module14_blog",R.string.mosaic_module14_blog);
    _stringMap.put("mosaic_module14_journal",R.string.mosaic_module14_journal);
    _stringMap.put("mosaic_module14_body_field_empty",R.string.mosaic_module14_body_field_empty);
    _stringMap.put("mosaic_module14_subject_field_empty",R.string.mosaic_module14_subject_field_empty);
    _stringMap.put("mosaic_module14_subject_body_field_empty",R.string.mosaic_module14_subject_body_field_empty);
    // Free label and school-history strings, module14 only.
    _stringMap.put("mosaic_module14_free_label",R.string.mosaic_module14_free_label);
    _stringMap.put("mosaic_module14_last_used",R.string.mosaic_module14_last_used);
    _stringMap.put("mosaic_module14_recent_schools",R.string.mosaic_module14_recent_schools);
    _stringMap.put("mosaic_module14_search_for_school",R.string.mosaic_module14_search_for_school);
    _stringMap.put("mosaic_module14_unavailable_item",R.string.mosaic_module14_unavailable_item);
    // Response filter labels, module14 only.
    _stringMap.put("mosaic_module14_all_responses",R.string.mosaic_module14_all_responses);
    _stringMap.put("mosaic_module14_unread_responses",R.string.mosaic_module14_unread_responses);
    _stringMap.put("mosaic_module14_flagged_responses",R.string.mosaic_module14_flagged_responses);
    _stringMap.put("mosaic_module14_unread_post",R.string.mosaic_module14_unread_post);
    _stringMap.put("mosaic_module14_unread_posts",R.string.mosaic_module14_unread_posts);
    // Login-failure help strings, module14 only.
    _stringMap.put("mosaic_module14_login_failed_toast",R.string.mosaic_module14_login_failed_toast);
    _stringMap.put("mosaic_module14_login_failed_help_message",R.string.mosaic_module14_login_failed_help_message);
    _stringMap.put("mosaic_module14_login_failed_no_thanks_button",R.string.mosaic_module14_login_failed_no_thanks_button);
    _stringMap.put("mosaic_module14_get_help_button",R.string.mosaic_module14_get_help_button);
    // Pull-to-refresh labels, module14 only.
    _stringMap.put("mosaic_module14_pull_to_refresh",R.string.mosaic_module14_pull_to_refresh);
    _stringMap.put("mosaic_module14_release_to_refresh",R.string.mosaic_module14_release_to_refresh);
    _stringMap.put("mosaic_module14_marked_as_read",R.string.mosaic_module14_marked_as_read);
    // Module14 mirrors of the plain about, update and add-account keys; for moduleId "14" these
    // are returned in place of the plain ones.
    _stringMap.put("mosaic_module14_about_app",R.string.mosaic_module14_about_app);
    _stringMap.put("mosaic_module14_about_app_header",R.string.mosaic_module14_about_app_header);
    _stringMap.put("mosaic_module14_update_app",R.string.mosaic_module14_update_app);
    _stringMap.put("mosaic_module14_update_app_header",R.string.mosaic_module14_update_app_header);
    _stringMap.put("mosaic_module14_new_in_this_version",R.string.mosaic_module14_new_in_this_version);
    _stringMap.put("mosaic_module14_add_account_dont_show_again",R.string.mosaic_module14_add_account_dont_show_again);
    _stringMap.put("mosaic_module14_add_account_title",R.string.mosaic_module14_add_account_title);
    _stringMap.put("mosaic_module14_add_account_message",R.string.mosaic_module14_add_account_message);
    _stringMap.put("mosaic_module14_add_account_add",R.string.mosaic_module14_add_account_add);
    _stringMap.put("mosaic_module14_account_bad_password",R.string.mosaic_module14_account_bad_password);
    _stringMap.put("mosaic_module14_release_notes_1_5_1",R.string.mosaic_module14_release_notes_1_5_1);
    _stringMap.put("mosaic_module14_release_notes_1_5_2",R.string.mosaic_module14_release_notes_1_5_2);
    _stringMap.put("mosaic_module14_release_notes_1_5_3",R.string.mosaic_module14_release_notes_1_5_3);
    _stringMap.put("mosaic_module14_release_notes_2_0",R.string.mosaic_module14_release_notes_2_0);
    _stringMap.put("mosaic_module14_release_notes_2_1",R.string.mosaic_module14_release_notes_2_1);
    _stringMap.put("mosaic_module14_release_notes_2_2",R.string.mosaic_module14_release_notes_2_2);
    _stringMap.put("mosaic_module14_release_notes_2_3",R.string.mosaic_module14_release_notes_2_3);
    _stringMap.put("mosaic_module14_release_notes_2_4",R.string.mosaic_module14_release_notes_2_4);
    _stringMap.put("mosaic_module14_release_notes_2_4_1",R.string.mosaic_module14_release_notes_2_4_1);
    _stringMap.put("mosaic_module14_release_notes_2_4_2",R.string.mosaic_module14_release_notes_2_4_2);
    _stringMap.put("mosaic_module14_release_notes_3_0",R.string.mosaic_module14_release_notes_3_0);
    _stringMap.put("mosaic_module14_release_notes_3_0_1",R.string.mosaic_module14_release_notes_3_0_1);
    _stringMap.put("mosaic_module14_release_notes_3_1",R.string.mosaic_module14_release_notes_3_1);
    _stringMap.put("mosaic_module14_release_notes_3_1_1",R.string.mosaic_module14_release_notes_3_1_1);
    _stringMap.put("mosaic_module14_release_notes_3_1_2",R.string.mosaic_module14_release_notes_3_1_2);
    _stringMap.put("mosaic_module14_release_notes_4_0",R.string.mosaic_module14_release_notes_4_0);
    // Module14 account-manager mirrors of the plain keys of the same suffix.
    _stringMap.put("mosaic_module14_account_type_android_account_manager",R.string.mosaic_module14_account_type_android_account_manager);
    _stringMap.put("mosaic_module14_app_name_android_account_manager",R.string.mosaic_module14_app_name_android_account_manager);
    _stringMap.put("mosaic_module14_account_created",R.string.mosaic_module14_account_created);
    _stringMap.put("mosaic_module14_item_not_available",R.string.mosaic_module14_item_not_available);
    // Module14 contact-search mirrors.
    _stringMap.put("mosaic_module14_contacts",R.string.mosaic_module14_contacts);
    _stringMap.put("mosaic_module14_long_press_to_search_in_contacts",R.string.mosaic_module14_long_press_to_search_in_contacts);
    _stringMap.put("mosaic_module14_could_not_find_in_contacts",R.string.mosaic_module14_could_not_find_in_contacts);
    _stringMap.put("mosaic_module14_search_in",R.string.mosaic_module14_search_in);
    _stringMap.put("mosaic_module14_search_announcements",R.string.mosaic_module14_search_announcements);
    _stringMap.put("mosaic_module14_search_roster",R.string.mosaic_module14_search_roster);
    _stringMap.put("mosaic_module14_search_courses",R.string.mosaic_module14_search_courses);
    _stringMap.put("mosaic_module14_search_organizations",R.string.mosaic_module14_search_organizations);
    _stringMap.put("mosaic_module14_search_favorites",R.string.mosaic_module14_search_favorites);
    _stringMap.put("mosaic_module14_search_tasks",R.string.mosaic_module14_search_tasks);
    _stringMap.put("mosaic_module14_search_posts",R.string.mosaic_module14_search_posts);
    _stringMap.put("mosaic_module14_search_threads",R.string.mosaic_module14_search_threads);
    _stringMap.put("mosaic_module14_search_forums",R.string.mosaic_module14_search_forums);
    _stringMap.put("mosaic_module14_search_blogs",R.string.mosaic_module14_search_blogs);
    _stringMap.put("mosaic_module14_search_blogs_entries",R.string.mosaic_module14_search_blogs_entries);
    _stringMap.put("mosaic_module14_search_blogs_comments",R.string.mosaic_module14_search_blogs_comments);
    _stringMap.put("mosaic_module14_search_journals",R.string.mosaic_module14_search_journals);
    _stringMap.put("mosaic_module14_search_journals_entries",R.string.mosaic_module14_search_journals_entries);
    _stringMap.put("mosaic_module14_search_journals_comments",R.string.mosaic_module14_search_journals_comments);
    _stringMap.put("mosaic_module14_search_coursemap",R.string.mosaic_module14_search_coursemap);
    _stringMap.put("mosaic_module14_search_organization_map",R.string.mosaic_module14_search_organization_map);
    _stringMap.put("mosaic_module14_voice_prompt",R.string.mosaic_module14_voice_prompt);
    // Module14 login and logout mirrors; with moduleId "14", getString("logout", ...) returns
    // "mosaic_module14_logout" rather than "mosaic_logout".
    _stringMap.put("mosaic_module14_loggingin",R.string.mosaic_module14_loggingin);
    _stringMap.put("mosaic_module14_confirm_logout_message",R.string.mosaic_module14_confirm_logout_message);
    _stringMap.put("mosaic_module14_logout",R.string.mosaic_module14_logout);
    _stringMap.put("mosaic_module14_confirm_logout",R.string.mosaic_module14_confirm_logout);
    _stringMap.put("mosaic_module14_logging_out",R.string.mosaic_module14_logging_out);
    _stringMap.put("mosaic_module14_cancelling",R.string.mosaic_module14_cancelling);
    _stringMap.put("mosaic_module14_username",R.string.mosaic_module14_username);
    _stringMap.put("mosaic_module14_enter_username_pass",R.string.mosaic_module14_enter_username_pass);
    _stringMap.put("mosaic_module14_login_failed",R.string.mosaic_module14_login_failed);
    _stringMap.put("mosaic_module14_login_unexpected_fail",R.string.mosaic_module14_login_unexpected_fail);
    _stringMap.put("mosaic_module14_please_login",R.string.mosaic_module14_please_login);
    _stringMap.put("mosaic_module14_remember_credentials",R.string.mosaic_module14_remember_credentials);
    _stringMap.put("mosaic_module14_submit_login",R.string.mosaic_module14_submit_login);
    _stringMap.put("mosaic_module14_no_favorites_enrollments",R.string.mosaic_module14_no_favorites_enrollments);
    _stringMap.put("mosaic_module14_download_application",R.string.mosaic_module14_download_application);
    _stringMap.put("mosaic_module14_launch_market_download_application",R.string.mosaic_module14_launch_market_download_application);
    _stringMap.put("mosaic_module14_no_courses",R.string.mosaic_module14_no_courses);
    // "mosaic_module14_avatar" has no plain twin, so the name "avatar" resolves only while
    // moduleId is "14"; elsewhere the lookup logs a miss and the fallback id is returned.
    _stringMap.put("mosaic_module14_avatar",R.string.mosaic_module14_avatar);
    // Module14 mirrors of the login-related error title and messages.
    _stringMap.put("mosaic_module14_error_title_login_error",R.string.mosaic_module14_error_title_login_error);
    _stringMap.put("mosaic_module14_error_message_unauthorized_learn_access",R.string.mosaic_module14_error_message_unauthorized_learn_access);
    _stringMap.put("mosaic_module14_error_message_carrier_access_forbidden",R.string.mosaic_module14_error_message_carrier_access_forbidden);
    _stringMap.put("mosaic_module14_error_message_wifi_access_forbidden",R.string.mosaic_module14_error_message_wifi_access_forbidden);
    _stringMap.put("mosaic_module14_error_message_login_failed",R.string.mosaic_module14_error_message_login_failed);
    _stringMap.put("mosaic_module14_error_message_bad_password",R.string.mosaic_module14_error_message_bad_password);
    _stringMap.put("mosaic_module14_error_message_no_such_user",R.string.mosaic_module14_error_message_no_such_user);
    _stringMap.put("mosaic_module14_error_message_not_logged_in",R.string.mosaic_module14_error_message_not_logged_in);
    _stringMap.put("mosaic_module14_error_message_file_not_found",R.string.mosaic_module14_error_message_file_not_found);
    _stringMap.put("mosaic_module14_error_message_no_attempts_remaining",R.string.mosaic_module14_error_message_no_attempts_remaining);
    // Tips for editing enrollments and filtering posts, module14 only.
    _stringMap.put("mosaic_module14_edit_enrollments_tip",R.string.mosaic_module14_edit_enrollments_tip);
    _stringMap.put("mosaic_module14_filter_posts_tip",R.string.mosaic_module14_filter_posts_tip);
    // Campus-and-module key for campusId "53" with moduleId "14".
    _stringMap.put("mosaic_campus53_module14_learn_app_name",R.string.mosaic_campus53_module14_learn_app_name);
    // Module "8" strings, reached with moduleId "8".
    _stringMap.put("mosaic_module8_emergency",R.string.mosaic_module8_emergency);
    _stringMap.put("mosaic_module8_emergency_dial",R.string.mosaic_module8_emergency_dial);
    _stringMap.put("mosaic_module8_showing_from_cache",R.string.mosaic_module8_showing_from_cache);
    _stringMap.put("mosaic_campus53_module8_emergency_app_name",R.string.mosaic_campus53_module8_emergency_app_name);
    // More campus-and-module names with numeric suffixes after the module number.
    _stringMap.put("mosaic_campus53_module19_69086_sdk_app_name",R.string.mosaic_campus53_module19_69086_sdk_app_name);
    _stringMap.put("mosaic_campus53_module19_72243_sdk_app_name",R.string.mosaic_campus53_module19_72243_sdk_app_name);
    _stringMap.put("mosaic_campus53_module18_67335_link_app_name",R.string.mosaic_campus53_module18_67335_link_app_name);
    _stringMap.put("mosaic_campus53_module18_66292_link_app_name",R.string.mosaic_campus53_module18_66292_link_app_name);
    // Module "9" strings. With moduleId "9", "all" resolves "mosaic_module9_all"; with moduleId
    // "14" it resolves "mosaic_module14_all"; with any other module there is no plain "mosaic_all"
    // and the fallback is used.
    _stringMap.put("mosaic_module9_calendars",R.string.mosaic_module9_calendars);
    _stringMap.put("mosaic_module9_no_calendars",R.string.mosaic_module9_no_calendars);
    _stringMap.put("mosaic_module9_no_events",R.string.mosaic_module9_no_events);
    _stringMap.put("mosaic_module9_list",R.string.mosaic_module9_list);
    _stringMap.put("mosaic_module9_day",R.string.mosaic_module9_day);
    _stringMap.put("mosaic_module9_month",R.string.mosaic_module9_month);
    _stringMap.put("mosaic_module9_all",R.string.mosaic_module9_all);
    _stringMap.put("mosaic_module9_no_events_found",R.string.mosaic_module9_no_events_found);
    _stringMap.put("mosaic_module9_search_for_events",R.string.mosaic_module9_search_for_events);
    _stringMap.put("mosaic_module9_around_me",R.string.mosaic_module9_around_me);
    _stringMap.put("mosaic_module9_you_are_not_on_campus",R.string.mosaic_module9_you_are_not_on_campus);
    _stringMap.put("mosaic_module9_view_map",R.string.mosaic_module9_view_map);
    // Module9 date format; separate from the plain date format keys.
    _stringMap.put("mosaic_module9_events_detail_date_w_time_format",R.string.mosaic_module9_events_detail_date_w_time_format);
    _stringMap.put("mosaic_module9_all_day",R.string.mosaic_module9_all_day);
    _stringMap.put("mosaic_module9_events_calendar_header",R.string.mosaic_module9_events_calendar_header);
    _stringMap.put("mosaic_module9_today",R.string.mosaic_module9_today);
    _stringMap.put("mosaic_module9_load_previous_day",R.string.mosaic_module9_load_previous_day);
    _stringMap.put("mosaic_module9_load_next_day",R.string.mosaic_module9_load_next_day);
    _stringMap.put("mosaic_module9_view_website",R.string.mosaic_module9_view_website);
    _stringMap.put("mosaic_module9_no_events_in_favorites",R.string.mosaic_module9_no_events_in_favorites);
    _stringMap.put("mosaic_module9_no_events_message",R.string.mosaic_module9_no_events_message);
    _stringMap.put("mosaic_module9_no_events_message_category_dialog",R.string.mosaic_module9_no_events_message_category_dialog);
    _stringMap.put("mosaic_module9_no_events_message_all_dialog",R.string.mosaic_module9_no_events_message_all_dialog);
    _stringMap.put("mosaic_module9_events_detail_message",R.string.mosaic_module9_events_detail_message);
    _stringMap.put("mosaic_module9_events_list_view_message",R.string.mosaic_module9_events_list_view_message);
    // AM and PM labels registered only under the module9 prefix.
    _stringMap.put("mosaic_module9_am",R.string.mosaic_module9_am);
    _stringMap.put("mosaic_module9_pm",R.string.mosaic_module9_pm);
    // Full day names exist under both module9 and module10 prefixes, so "sunday" resolves to a
    // different id for moduleId "9" and "10" and misses for every other module.
    _stringMap.put("mosaic_module9_sunday",R.string.mosaic_module9_sunday);
    _stringMap.put("mosaic_module9_monday",R.string.mosaic_module9_monday);
    _stringMap.put("mosaic_module9_tuesday",R.string.mosaic_module9_tuesday);
    _stringMap.put("mosaic_module9_wednesday",R.string.mosaic_module9_wednesday);
    _stringMap.put("mosaic_module9_thursday",R.string.mosaic_module9_thursday);
    _stringMap.put("mosaic_module9_friday",R.string.mosaic_module9_friday);
    _stringMap.put("mosaic_module9_saturday",R.string.mosaic_module9_saturday);
    _stringMap.put("mosaic_module9_searchable_hint_events",R.string.mosaic_module9_searchable_hint_events);
    // Short day names, module9 only.
    _stringMap.put("mosaic_module9_sun",R.string.mosaic_module9_sun);
    _stringMap.put("mosaic_module9_mon",R.string.mosaic_module9_mon);
    _stringMap.put("mosaic_module9_tue",R.string.mosaic_module9_tue);
    _stringMap.put("mosaic_module9_wed",R.string.mosaic_module9_wed);
    _stringMap.put("mosaic_module9_thu",R.string.mosaic_module9_thu);
    _stringMap.put("mosaic_module9_fri",R.string.mosaic_module9_fri);
    _stringMap.put("mosaic_module9_sat",R.string.mosaic_module9_sat);
    // Campus-and-module key for campusId "53" with moduleId "9".
    _stringMap.put("mosaic_campus53_module9_events_app_name",R.string.mosaic_campus53_module9_events_app_name);
    // Module "6" strings, reached with moduleId "6".
    _stringMap.put("mosaic_module6_navigation_allphotos",R.string.mosaic_module6_navigation_allphotos);
    _stringMap.put("mosaic_module6_search_all_photos",R.string.mosaic_module6_search_all_photos);
    _stringMap.put("mosaic_module6_loading_photos",R.string.mosaic_module6_loading_photos);
    _stringMap.put("mosaic_module6_load_more_photos",R.string.mosaic_module6_load_more_photos);
    _stringMap.put("mosaic_module6_download_photo",R.string.mosaic_module6_download_photo);
    _stringMap.put("mosaic_module6_copyright_photo",R.string.mosaic_module6_copyright_photo);
    _stringMap.put("mosaic_module6_detail_photo",R.string.mosaic_module6_detail_photo);
    _stringMap.put("mosaic_module6_cant_save_image",R.string.mosaic_module6_cant_save_image);
    _stringMap.put("mosaic_module6_image_saved",R.string.mosaic_module6_image_saved);
    // Photo count and untitled-image labels for module6.
    _stringMap.put("mosaic_module6_photo_count",R.string.mosaic_module6_photo_count);
    _stringMap.put("mosaic_module6_untitled_image",R.string.mosaic_module6_untitled_image);
    _stringMap.put("mosaic_module6_searchable_hint_photos",R.string.mosaic_module6_searchable_hint_photos);
    // Campus-and-module key for campusId "53" with moduleId "6".
    _stringMap.put("mosaic_campus53_module6_photos_app_name",R.string.mosaic_campus53_module6_photos_app_name);
    // Module "5" strings, reached with moduleId "5".
    _stringMap.put("mosaic_module5_load_more_videos",R.string.mosaic_module5_load_more_videos);
    _stringMap.put("mosaic_module5_loading_videos",R.string.mosaic_module5_loading_videos);
    _stringMap.put("mosaic_module5_num_ratings",R.string.mosaic_module5_num_ratings);
    _stringMap.put("mosaic_module5_uploaded_by",R.string.mosaic_module5_uploaded_by);
    _stringMap.put("mosaic_module5_numfavorites",R.string.mosaic_module5_numfavorites);
    _stringMap.put("mosaic_module5_views",R.string.mosaic_module5_views);
    _stringMap.put("mosaic_module5_provided",R.string.mosaic_module5_provided);
    _stringMap.put("mosaic_module5_grid_layout",R.string.mosaic_module5_grid_layout);
    _stringMap.put("mosaic_module5_list_layout",R.string.mosaic_module5_list_layout);
    _stringMap.put("mosaic_module5_navigation_allvideos",R.string.mosaic_module5_navigation_allvideos);
    _stringMap.put("mosaic_module5_searching_videos",R.string.mosaic_module5_searching_videos);
    _stringMap.put("mosaic_module5_videos_search_hint",R.string.mosaic_module5_videos_search_hint);
    _stringMap.put("mosaic_module5_no_videos_found",R.string.mosaic_module5_no_videos_found);
    _stringMap.put("mosaic_module5_searchable_hint_videos",R.string.mosaic_module5_searchable_hint_videos);
    // Campus-and-module keys for campus "53" with module "5" and with two suffixed module18
    // entries.
    _stringMap.put("mosaic_campus53_module5_videos_app_name",R.string.mosaic_campus53_module5_videos_app_name);
    _stringMap.put("mosaic_campus53_module18_6001_link_app_name",R.string.mosaic_campus53_module18_6001_link_app_name);
    _stringMap.put("mosaic_campus53_module18_5995_link_app_name",R.string.mosaic_campus53_module18_5995_link_app_name);
    // Module "10" strings; the minimum search length is again kept as a string resource.
    _stringMap.put("mosaic_module10_min_courses_search_string_len",R.string.mosaic_module10_min_courses_search_string_len);
    _stringMap.put("mosaic_module10_search_all_courses",R.string.mosaic_module10_search_all_courses);
    _stringMap.put("mosaic_module10_navigation_courses",R.string.mosaic_module10_navigation_courses);
    _stringMap.put("mosaic_module10_no_recent_courses",R.string.mosaic_module10_no_recent_courses);
    _stringMap.put("mosaic_module10_no_course_found",R.string.mosaic_module10_no_course_found);
    _stringMap.put("mosaic_module10_no_detail_available",R.string.mosaic_module10_no_detail_available);
    // Module10 day names; these share suffixes with the module9 day names, so the moduleId decides
    // which set is returned.
    _stringMap.put("mosaic_module10_sunday",R.string.mosaic_module10_sunday);
    _stringMap.put("mosaic_module10_monday",R.string.mosaic_module10_monday);
    _stringMap.put("mosaic_module10_tuesday",R.string.mosaic_module10_tuesday);
    _stringMap.put("mosaic_module10_wednesday",R.string.mosaic_module10_wednesday);
    _stringMap.put("mosaic_module10_thursday",R.string.mosaic_module10_thursday);
    _stringMap.put("mosaic_module10_friday",R.string.mosaic_module10_friday);
    _stringMap.put("mosaic_module10_saturday",R.string.mosaic_module10_saturday);
    // Course formatting strings, module10 only.
    _stringMap.put("mosaic_module10_parentid_number",R.string.mosaic_module10_parentid_number);
    _stringMap.put("mosaic_module10_course_title_count",R.string.mosaic_module10_course_title_count);
    _stringMap.put("mosaic_module10_searchable_hint_courses",R.string.mosaic_module10_searchable_hint_courses);
    // Schedule labels; "schedule" also exists under module2, so moduleId "2" and "10" each get
    // their own id for that name.
    _stringMap.put("mosaic_module10_schedule",R.string.mosaic_module10_schedule);
    _stringMap.put("mosaic_module10_schedule_sunday",R.string.mosaic_module10_schedule_sunday);
    _stringMap.put("mosaic_module10_schedule_monday",R.string.mosaic_module10_schedule_monday);
    _stringMap.put("mosaic_module10_schedule_tuesday",R.string.mosaic_module10_schedule_tuesday);
    _stringMap.put("mosaic_module10_schedule_wednesday",R.string.mosaic_module10_schedule_wednesday);
    _stringMap.put("mosaic_module10_schedule_thursday",R.string.mosaic_module10_schedule_thursday);
    _stringMap.put("mosaic_module10_schedule_friday",R.string.mosaic_module10_schedule_friday);
    _stringMap.put("mosaic_module10_schedule_saturday",R.string.mosaic_module10_schedule_saturday);
    // Campus-and-module key for campusId "53" with moduleId "10".
    _stringMap.put("mosaic_campus53_module10_courses_app_name",R.string.mosaic_campus53_module10_courses_app_name);
    // Module "2" strings, reached with moduleId "2".
    _stringMap.put("mosaic_module2_no_news",R.string.mosaic_module2_no_news);
    _stringMap.put("mosaic_module2_no_schedule",R.string.mosaic_module2_no_schedule);
    _stringMap.put("mosaic_module2_no_scores",R.string.mosaic_module2_no_scores);
    _stringMap.put("mosaic_module2_no_score",R.string.mosaic_module2_no_score);
    _stringMap.put("mosaic_module2_no_team_available",R.string.mosaic_module2_no_team_available);
    _stringMap.put("mosaic_module2_athletics_updated",R.string.mosaic_module2_athletics_updated);
    _stringMap.put("mosaic_module2_athletics",R.string.mosaic_module2_athletics);
    _stringMap.put("mosaic_module2_news",R.string.mosaic_module2_news);
    _stringMap.put("mosaic_module2_schedule",R.string.mosaic_module2_schedule);
    _stringMap.put("mosaic_module2_scores",R.string.mosaic_module2_scores);
    _stringMap.put("mosaic_module2_game_information",R.string.mosaic_module2_game_information);
    _stringMap.put("mosaic_module2_location_title",R.string.mosaic_module2_location_title);
    _stringMap.put("mosaic_module2_radio_title",R.string.mosaic_module2_radio_title);
    _stringMap.put("mosaic_module2_tv_title",R.string.mosaic_module2_tv_title);
    _stringMap.put("mosaic_module2_win",R.string.mosaic_module2_win);
    _stringMap.put("mosaic_module2_loss",R.string.mosaic_module2_loss);
    _stringMap.put("mosaic_module2_tie",R.string.mosaic_module2_tie);
    // Default score and widget strings for module2.
    _stringMap.put("mosaic_module2_default_numeric_score",R.string.mosaic_module2_default_numeric_score);
    _stringMap.put("mosaic_module2_view_full_article",R.string.mosaic_module2_view_full_article);
    _stringMap.put("mosaic_module2_tcschool_athletics_news_widget",R.string.mosaic_module2_tcschool_athletics_news_widget);
    _stringMap.put("mosaic_module2_widget_picker_header_choose_type",R.string.mosaic_module2_widget_picker_header_choose_type);
    _stringMap.put("mosaic_module2_sports_widget",R.string.mosaic_module2_sports_widget);
    // Sport names, each a separate module2 key; the caller builds the name from the sport and this
    // class matches it exactly.
    _stringMap.put("mosaic_module2_rodeo",R.string.mosaic_module2_rodeo);
    _stringMap.put("mosaic_module2_yoga",R.string.mosaic_module2_yoga);
    _stringMap.put("mosaic_module2_badminton",R.string.mosaic_module2_badminton);
    _stringMap.put("mosaic_module2_baseball",R.string.mosaic_module2_baseball);
    _stringMap.put("mosaic_module2_basketball",R.string.mosaic_module2_basketball);
    _stringMap.put("mosaic_module2_bowling",R.string.mosaic_module2_bowling);
    _stringMap.put("mosaic_module2_cheer",R.string.mosaic_module2_cheer);
    _stringMap.put("mosaic_module2_crew",R.string.mosaic_module2_crew);
    _stringMap.put("mosaic_module2_cricket",R.string.mosaic_module2_cricket);
    _stringMap.put("mosaic_module2_cross_country",R.string.mosaic_module2_cross_country);
    _stringMap.put("mosaic_module2_mens_cross_country",R.string.mosaic_module2_mens_cross_country);
    _stringMap.put("mosaic_module2_womens_cross_country",R.string.mosaic_module2_womens_cross_country);
    _stringMap.put("mosaic_module2_dance",R.string.mosaic_module2_dance);
    _stringMap.put("mosaic_module2_diving",R.string.mosaic_module2_diving);
    _stringMap.put("mosaic_module2_equestrian",R.string.mosaic_module2_equestrian);
    _stringMap.put("mosaic_module2_fencing",R.string.mosaic_module2_fencing);
    _stringMap.put("mosaic_module2_mens_fencing",R.string.mosaic_module2_mens_fencing);
    _stringMap.put("mosaic_module2_womens_fencing",R.string.mosaic_module2_womens_fencing);
    _stringMap.put("mosaic_module2_field_hockey",R.string.mosaic_module2_field_hockey);
    _stringMap.put("mosaic_module2_football",R.string.mosaic_module2_football);
    _stringMap.put("mosaic_module2_golf",R.string.mosaic_module2_golf);
    _stringMap.put("mosaic_module2_gymnastics",R.string.mosaic_module2_gymnastics);
    _stringMap.put("mosaic_module2_hockey",R.string.mosaic_module2_hockey);
    _stringMap.put("mosaic_module2_lacrosse",R.string.mosaic_module2_lacrosse);
    _stringMap.put("mosaic_module2_mens_lacrosse",R.string.mosaic_module2_mens_lacrosse);
    _stringMap.put("mosaic_module2_womens_lacrosse",R.string.mosaic_module2_womens_lacrosse);
    _stringMap.put("mosaic_module2_netball",R.string.mosaic_module2_netball);
    _stringMap.put("mosaic_module2_rifle",R.string.mosaic_module2_rifle);
    _stringMap.put("mosaic_module2_rowing",R.string.mosaic_module2_rowing);
    _stringMap.put("mosaic_module2_rugby",R.string.mosaic_module2_rugby);
    _stringMap.put("mosaic_module2_sailing",R.string.mosaic_module2_sailing);
    _stringMap.put("mosaic_module2_skiing",R.string.mosaic_module2_skiing);
    _stringMap.put("mosaic_module2_snow_sports",R.string.mosaic_module2_snow_sports);
    _stringMap.put("mosaic_module2_soccer",R.string.mosaic_module2_soccer);
    _stringMap.put("mosaic_module2_softball",R.string.mosaic_module2_softball);
    _stringMap.put("mosaic_module2_squash",R.string.mosaic_module2_squash);
    _stringMap.put("mosaic_module2_swimming",R.string.mosaic_module2_swimming);
    _stringMap.put("mosaic_module2_mens_swimming",R.string.mosaic_module2_mens_swimming);
    _stringMap.put("mosaic_module2_womens_swimming",R.string.mosaic_module2_womens_swimming);
    _stringMap.put("mosaic_module2_synchronized_swimming",R.string.mosaic_module2_synchronized_swimming);
    _stringMap.put("mosaic_module2_table_tennis",R.string.mosaic_module2_table_tennis);
    _stringMap.put("mosaic_module2_tennis",R.string.mosaic_module2_tennis);
    _stringMap.put("mosaic_module2_track_and_field",R.string.mosaic_module2_track_and_field);
    _stringMap.put("mosaic_module2_mens_track_and_field",R.string.mosaic_module2_mens_track_and_field);
    _stringMap.put("mosaic_module2_womens_track_and_field",R.string.mosaic_module2_womens_track_and_field);
    // Keys with a double underscore are distinct from the single-underscore "track_and_field"
    // keys, so callers must pass the exact form to match.
    _stringMap.put("mosaic_module2_track__field",R.string.mosaic_module2_track__field);
    _stringMap.put("mosaic_module2_womens_track__field",R.string.mosaic_module2_womens_track__field);
    _stringMap.put("mosaic_module2_mens_track__field",R.string.mosaic_module2_mens_track__field);
    _stringMap.put("mosaic_module2_volleyball",R.string.mosaic_module2_volleyball);
    _stringMap.put("mosaic_module2_water_polo",R.string.mosaic_module2_water_polo);
    _stringMap.put("mosaic_module2_wrestling",R.string.mosaic_module2_wrestling);
    _stringMap.put("mosaic_module2_mens_basketball",R.string.mosaic_module2_mens_basketball);
    _stringMap.put("mosaic_module2_womens_basketball",R.string.mosaic_module2_womens_basketball);
    _stringMap.put("mosaic_module2_mens_golf",R.string.mosaic_module2_mens_golf);
    _stringMap.put("mosaic_module2_womens_golf",R.string.mosaic_module2_womens_golf);
    _stringMap.put("mosaic_module2_mens_gymnastics",R.string.mosaic_module2_mens_gymnastics);
    _stringMap.put("mosaic_module2_womens_gymnastics",R.string.mosaic_module2_womens_gymnastics);
    _stringMap.put("mosaic_module2_all_rowing",R.string.mosaic_module2_all_rowing);
    _stringMap.put("mosaic_module2_lightweight_rowing",R.string.mosaic_module2_lightweight_rowing);
    _stringMap.put("mosaic_module2_mens_rowing",R.string.mosaic_module2_mens_rowing);
    _stringMap.put("mosaic_module2_womens_rowing",R.string.mosaic_module2_womens_rowing);
    _stringMap.put("mosaic_module2_mens_soccer",R.string.mosaic_module2_mens_soccer);
    _stringMap.put("mosaic_module2_womens_soccer",R.string.mosaic_module2_womens_soccer);
    _stringMap.put("mosaic_module2_swimming_and_diving",R.string.mosaic_module2_swimming_and_diving);
    _stringMap.put("mosaic_module2_mens_swimming_and_diving",R.string.mosaic_module2_mens_swimming_and_diving);
    _stringMap.put("mosaic_module2_womens_swimming_and_diving",R.string.mosaic_module2_womens_swimming_and_diving);
    _stringMap.put("mosaic_module2_mens_tennis",R.string.mosaic_module2_mens_tennis);
    _stringMap.put("mosaic_module2_womens_tennis",R.string.mosaic_module2_womens_tennis);
    _stringMap.put("mosaic_module2_mens_volleyball",R.string.mosaic_module2_mens_volleyball);
    _stringMap.put("mosaic_module2_womens_volleyball",R.string.mosaic_module2_womens_volleyball);
    _stringMap.put("mosaic_module2_mens_water_polo",R.string.mosaic_module2_mens_water_polo);
    _stringMap.put("mosaic_module2_womens_water_polo",R.string.mosaic_module2_womens_water_polo);
    // Campus-and-module keys for campus "53" with module "2" and with a suffixed module18 entry.
    _stringMap.put("mosaic_campus53_module2_athletics_app_name",R.string.mosaic_campus53_module2_athletics_app_name);
    _stringMap.put("mosaic_campus53_module18_72829_link_app_name",R.string.mosaic_campus53_module18_72829_link_app_name);

    // Plain-tier colors for the launch image gradient; getColor("launchImageGradientStart", ...)
    // reaches these regardless of campus and module.
    _colorMap.put("mosaic_launchImageGradientStart",R.color.mosaic_launchImageGradientStart);
    _colorMap.put("mosaic_launchImageGradientCenter",R.color.mosaic_launchImageGradientCenter);
    _colorMap.put("mosaic_launchImageGradientEnd",R.color.mosaic_launchImageGradientEnd);
    // Campus-tier colors: with campusId "53", getColor("campusTintColor", ...) hits
    // "mosaic_campus53_campusTintColor". Other campuses have no campus or plain key for these
    // names and receive the fallback color id.
    _colorMap.put("mosaic_campus53_campusTintColor",R.color.mosaic_campus53_campusTintColor);
    _colorMap.put("mosaic_campus53_springboardGradientStart",R.color.mosaic_campus53_springboardGradientStart);
    _colorMap.put("mosaic_campus53_springboardGradientCenter",R.color.mosaic_campus53_springboardGradientCenter);
    _colorMap.put("mosaic_campus53_springboardGradientEnd",R.color.mosaic_campus53_springboardGradientEnd);
    // About-screen gradient colors for campus "53", resolved at the campus tier like the
    // springboard colors above.
    _colorMap.put("mosaic_campus53_aboutGradientStart",R.color.mosaic_campus53_aboutGradientStart);
    _colorMap.put("mosaic_campus53_aboutGradientCenter",R.color.mosaic_campus53_aboutGradientCenter);
    _colorMap.put("mosaic_campus53_aboutGradientEnd",R.color.mosaic_campus53_aboutGradientEnd);
  }

  /**
   * Must be called before any getter; it stores the Context and builds the tables on the first
   * call. Later calls only replace the stored Context, since the existing instance and tables are
   * kept.
   */
  public static void initializeTCR(Context context) {
    // A null Context is logged but still stored, after which lookups return 0 and callers get
    // their fallback ids.
    if(context == null) Logr.warn("********** TCR: CONTEXT NULL **********");
    _context = context;
    // The null check makes construction happen once, so repeated initialization does not rebuild
    // or replace the tables.
    if(_instance == null) _instance = new TCR();
  }

  /**
   * Sets the source of the current campus and module used by the name-only getters. A null value
   * is logged and stored, which makes those getters return their fallback while the explicit-id
   * overloads keep working.
   */
  public static void setAppDescriptor(AppDescriptor descriptor) {
    if(descriptor == null) Logr.warn("********** TCR: APPDESCRIPTOR NULL **********");
    _descriptor = descriptor;
  }

  /**
   * Used by the name-only getters. It takes campus and module ids from the descriptor at call
   * time, so a change of current campus or module takes effect on the very next lookup.
   */
  private static int getResource(String type, String resourceName) {
    // Without a descriptor there is no campus or module to build keys from, so it returns 0 and
    // appends the requested name to the warning.
    if(_descriptor == null) {
      Logr.warn("*********** TCR: DESCRIPTOR WAS NEVER INITIALIZED ***********" + resourceName);
      return 0;
    }
    // Either the current campus or module may be null; the ternaries below substitute "" so the
    // key can still be built.
    Campus currentCampus = _descriptor.getCurrentCampus();
    Module currentModule = _descriptor.getCurrentModule();
    // Example: no current module and current campus id "53" give moduleId "", so the module
    // identifier becomes "mosaic_module_" followed by the name.
    return getResource(type, resourceName, currentCampus != null ? currentCampus.getCampusID() : "", currentModule != null ? currentModule.getID() : "");
  }

  /**
   * Core lookup shared by every getter. It returns the resource id of the most specific registered
   * key, or 0 when setup is missing, the type word is not one of the three handled, or no key
   * matches.
   */
  private static int getResource(String type, String resourceName, String campusId, String moduleId) {
    // 0 is the not-found value; every getter treats a non-positive result as a reason to use its
    // fallback.
    int resourceId = 0;

    // Both must be set: the instance guarantees the tables exist, and the Context is required by
    // this check even though the lookup itself only reads the tables.
    if(_context == null || _instance == null) {
      Logr.warn("*********** TCR: EITHER CONTEXT OR INSTANCE WAS NEVER INITIALIZED ***********");
      return resourceId;
    }

    // Null ids become "" so concatenation yields "mosaic_campus_..." instead of the text "null" in
    // the key.
    if (campusId == null) campusId = "";
    if (moduleId == null) moduleId = "";

    // Example: campusId "53", moduleId "1", name "sb_maps" gives
    // "mosaic_campus53_module1_sb_maps", "mosaic_campus53_sb_maps", "mosaic_module1_sb_maps" and
    // "mosaic_sb_maps".
    String campusModuleIdentifier = "mosaic_campus" + campusId + "_module" + moduleId + "_" + resourceName;
    String campusIdentifier = "mosaic_campus" + campusId + "_" + resourceName;
    String moduleIdentifier = "mosaic_module" + moduleId + "_" + resourceName;
    // The plain identifier is also the only one named in the miss log, so a log line does not show
    // which campus or module was in effect.
    String identifier = "mosaic_" + resourceName;

    // Only the exact words "drawable", "color" and "string" select a table, and the comparison is
    // case-sensitive; type must not be null since equals is called on it.
    HashMap<String, Integer> map;
    if (type.equals("drawable")) {
      map = _drawableMap;
    } else if (type.equals("color")) {
      map = _colorMap;
    } else if (type.equals("string")) {
      map = _stringMap;
    } else {
      // An unrecognized type returns 0 without logging, so the getter silently returns its
      // fallback.
      return resourceId;
    }

    // Order matters: campus-and-module first, then campus, then module, then plain. Example:
    // campusId "53", moduleId "14", name "login" finds no campus keys, then hits
    // "mosaic_module14_login" before the plain "mosaic_login" would be considered.
    if (map.containsKey(campusModuleIdentifier)) {
      resourceId = map.get(campusModuleIdentifier);
    } else if (map.containsKey(campusIdentifier)) {
      // Reached when only a campus-wide key exists, e.g. campusId "53" with name "about_link_url"
      // in the string table.
      resourceId = map.get(campusIdentifier);
    } else if (map.containsKey(moduleIdentifier)) {
      // Reached when only a module key exists, e.g. moduleId "9" with name "sunday".
      resourceId = map.get(moduleIdentifier);
    } else if (map.containsKey(identifier)) {
      // Reached when no prefixed key matched, e.g. name "ok" gives "mosaic_ok" for any campus and
      // module.
      resourceId = map.get(identifier);
    } else {
      // A complete miss is logged at error level and resourceId stays 0, which the calling getter
      // turns into its fallback.
      Logr.error("*********** TCR: THE FOLLOWING RESOURCE WAS NOT IN THE PAYLOAD FROM PORTAL: " + identifier + " (USING FALL-BACK LOCAL RESOURCE) ***********");
    }
    // The containsKey checks ensure the unboxed value comes from a present entry, and the tables
    // store only R constants.
    return resourceId;
  }

  /**
   * Name-only drawable lookup; relies on both initializeTCR and setAppDescriptor having run,
   * otherwise it returns fallbackResource.
   */
  public static int getDrawable(String resourceName, int fallbackResource) {
    int tcrDrawableId = getResource("drawable", resourceName);
    // Any result that is not positive, including the 0 for every failure path, yields
    // fallbackResource unchanged.
    return tcrDrawableId > 0 ? tcrDrawableId : fallbackResource;
  }

  /**
   * Campus and module must be non-null, since their id getters are called directly here; a null id
   * they return is still tolerated because the core lookup turns it into "".
   */
  public static int getDrawable(String resourceName, Campus campus, Module module, int fallbackResource) {
    // The descriptor is bypassed, so this overload works without setAppDescriptor and ignores the
    // current campus and module.
    int tcrDrawableId = getResource("drawable", resourceName, campus.getCampusID(), module.getID());
    return tcrDrawableId > 0 ? tcrDrawableId : fallbackResource;
  }

  /**
   * Explicit-id overload for drawables; null ids are accepted and treated as empty, and no
   * descriptor is needed.
   */
  public static int getDrawable(String resourceName, String campusId, String moduleId, int fallbackResource) {
    int tcrDrawableId = getResource("drawable", resourceName, campusId, moduleId);
    return tcrDrawableId > 0 ? tcrDrawableId : fallbackResource;
  }

  /**
   * Name-only string lookup using the descriptor's current campus and module; returns a string
   * resource id, not the text.
   */
  public static int getString(String resourceName, int fallbackResource) {
    int tcrStringId = getResource("string", resourceName);
    // Example: name "avatar" with current moduleId "14" returns the module14 id; with moduleId "9"
    // the lookup misses and fallbackResource is returned.
    return tcrStringId > 0 ? tcrStringId : fallbackResource;
  }

  /**
   * String lookup for a given Campus and Module, both of which must be non-null objects.
   */
  public static int getString(String resourceName, Campus campus, Module module, int fallbackResource) {
    int tcrStringId = getResource("string", resourceName, campus.getCampusID(), module.getID());
    return tcrStringId > 0 ? tcrStringId : fallbackResource;
  }

  /**
   * String lookup by explicit campus and module id text, with no descriptor required.
   */
  public static int getString(String resourceName, String campusId, String moduleId, int fallbackResource) {
    int tcrStringId = getResource("string", resourceName, campusId, moduleId);
    return tcrStringId > 0 ? tcrStringId : fallbackResource;
  }

  /**
   * Name-only color lookup; the returned value is a color resource id from the color table, not a
   * resolved color value.
   */
  public static int getColor(String resourceName, int fallbackResource) {
    int tcrColorId = getResource("color", resourceName);
    // With campusId "53" and name "campusTintColor" the campus color id comes back; other campuses
    // get fallbackResource.
    return tcrColorId > 0 ? tcrColorId : fallbackResource;
  }

  /**
   * Color lookup for a given Campus and Module, both required to be non-null.
   */
  public static int getColor(String resourceName, Campus campus, Module module, int fallbackResource) {
    int tcrColorId = getResource("color", resourceName, campus.getCampusID(), module.getID());
    return tcrColorId > 0 ? tcrColorId : fallbackResource;
  }

  /**
   * Color lookup by explicit id text; passing campusId "53" and any moduleId is enough to reach
   * the campus-tier colors.
   */
  public static int getColor(String resourceName, String campusId, String moduleId, int fallbackResource) {
    int tcrColorId = getResource("color", resourceName, campusId, moduleId);
    return tcrColorId > 0 ? tcrColorId : fallbackResource;
  }

}
