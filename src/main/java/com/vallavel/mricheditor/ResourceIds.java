/*
 * Declares fixed int identifiers in three static nested holder classes, ViewIds, ItemIds and
 * LayoutIds, which other code reads as ResourceIds.ViewIds.title and so on. The classes have no
 * methods and no mutable state; each entry is a public static final int with a literal
 * initializer. Because every entry is a compile-time constant, Java copies its value into each
 * class that reads it at compile time. Changing a number here therefore only reaches callers once
 * they are recompiled. The same property lets callers use these names as case labels in a switch.
 */
package com.vallavel.mricheditor;

/**
 * Resource identifiers used by the editor.
 */
public final class ResourceIds {


    /**
     * View identifiers. Entries are ordered roughly by name, not by value, so their numbers jump
     * around. For example action_bar_activity_content is 2131623940, the lowest here, while
     * end_padder is 2131625401, the highest. Every ViewIds value lies in that range, above all
     * ItemIds and LayoutIds values, so one int cannot match entries in two of the three groups.
     */
    public static final class ViewIds {
        public static final int action_bar = 2131624080;
        public static final int action_bar_activity_content = 2131623940;
        public static final int action_bar_container = 2131624079;
        public static final int action_bar_root = 2131624075;
        public static final int action_bar_spinner = 2131623941;
        public static final int action_bar_subtitle = 2131624046;
        public static final int action_bar_title = 2131624045;
        public static final int action_context_bar = 2131624081;
        public static final int action0 = 2131625382;
        public static final int action_divider = 2131625386;
        public static final int action_menu_divider = 2131623942;
        public static final int action_menu_presenter = 2131623943;
        public static final int action_mode_bar = 2131624077;
        public static final int action_mode_bar_stub = 2131624076;
        public static final int action_mode_close_button = 2131624047;
        public static final int activity_chooser_view_content = 2131624048;
        public static final int add = 2131623979;
        public static final int alertTitle = 2131624068;
        public static final int always = 2131624019;
        public static final int beginning = 2131624010;
        public static final int bottom = 2131623987;
        public static final int buttonPanel = 2131624055;
        public static final int cancel_action = 2131625383;
        public static final int checkbox = 2131624071;
        public static final int chronometer = 2131625391;
        public static final int collapseActionView = 2131624020;
        public static final int contentPanel = 2131624058;
        public static final int custom = 2131624065;
        public static final int customPanel = 2131624064;
        public static final int decor_content_parent = 2131624078;
        public static final int default_activity_button = 2131624051;
        public static final int disableHome = 2131623967;
        public static final int edit_query = 2131624082;
        public static final int end = 2131623960;
        public static final int end_padder = 2131625401;
        /**
         * et_custom_editor (2131624111) sits just after the five tv_custom_edit_insert_* values
         * and one above tv_custom_edit_insert_preview. The three dialog entries,
         * et_dialog_editor_content, tv_dialog_editor_cancel and tv_dialog_editor_ok, take
         * 2131624204, 2131624205 and 2131624206.
         */
        public static final int et_custom_editor = 2131624111;
        public static final int et_dialog_editor_content = 2131624204;
        public static final int expand_activities_button = 2131624049;
        public static final int expanded_menu = 2131624070;
        public static final int home = 2131623945;
        public static final int homeAsUp = 2131623968;
        public static final int icon = 2131624053;
        public static final int ifRoom = 2131624021;
        public static final int image = 2131624050;
        public static final int info = 2131625392;
        public static final int line1 = 2131625397;
        public static final int line3 = 2131625399;
        public static final int listMode = 2131623964;
        public static final int list_item = 2131624052;
        /**
         * ll_editor_toolbar (2131624105) precedes the block that runs from
         * tv_custom_edit_insert_title at 2131624106 up to et_custom_editor at 2131624111.
         */
        public static final int ll_editor_toolbar = 2131624105;
        public static final int media_actions = 2131625385;
        public static final int middle = 2131624011;
        public static final int multiply = 2131623980;
        public static final int never = 2131624022;
        public static final int none = 2131623969;
        public static final int normal = 2131623965;
        public static final int parentPanel = 2131624057;
        public static final int progress_circular = 2131623947;
        public static final int progress_horizontal = 2131623948;
        public static final int radio = 2131624073;
        public static final int screen = 2131623981;
        public static final int scrollIndicatorDown = 2131624063;
        public static final int scrollIndicatorUp = 2131624059;
        public static final int scrollView = 2131624060;
        public static final int search_badge = 2131624084;
        public static final int search_bar = 2131624083;
        public static final int search_button = 2131624085;
        public static final int search_close_btn = 2131624090;
        public static final int search_edit_frame = 2131624086;
        public static final int search_go_btn = 2131624092;
        public static final int search_mag_icon = 2131624087;
        public static final int search_plate = 2131624088;
        public static final int search_src_text = 2131624089;
        public static final int search_voice_btn = 2131624093;
        public static final int select_dialog_listview = 2131624094;
        public static final int shortcut = 2131624072;
        public static final int showCustom = 2131623970;
        public static final int showHome = 2131623971;
        public static final int showTitle = 2131623972;
        public static final int spacer = 2131624056;
        public static final int split_action_bar = 2131623949;
        public static final int src_atop = 2131623982;
        public static final int src_in = 2131623983;
        public static final int src_over = 2131623984;
        public static final int status_bar_latest_event_content = 2131625384;
        public static final int submenuarrow = 2131624074;
        public static final int submit_area = 2131624091;
        public static final int tabMode = 2131623966;
        public static final int text = 2131625400;
        public static final int text2 = 2131625398;
        public static final int textSpacerNoButtons = 2131624062;
        public static final int time = 2131625390;
        public static final int title = 2131624054;
        public static final int title_template = 2131624067;
        public static final int top = 2131623993;
        public static final int topPanel = 2131624066;
        /**
         * The five tv_custom_edit_insert_* constants use consecutive values, but name order
         * differs from value order. title is 2131624106, then content 2131624107, img 2131624108,
         * photo 2131624109 and preview 2131624110. Code that loops over this range would therefore
         * visit title first.
         */
        public static final int tv_custom_edit_insert_content = 2131624107;
        public static final int tv_custom_edit_insert_img = 2131624108;
        public static final int tv_custom_edit_insert_photo = 2131624109;
        public static final int tv_custom_edit_insert_preview = 2131624110;
        public static final int tv_custom_edit_insert_title = 2131624106;
        public static final int tv_dialog_editor_cancel = 2131624205;
        public static final int tv_dialog_editor_ok = 2131624206;
        public static final int up = 2131623954;
        public static final int useLogo = 2131623973;
        public static final int withText = 2131624023;
        public static final int wrap_content = 2131623985;
    }

    /**
     * Item identifiers, all between 2130903044 and 2130903066, below every LayoutIds and ViewIds
     * value. They are not consecutive: delete is 2130903045 but img jumps to 2130903059.
     * Arithmetic on one value will not reach the next entry.
     */
    public static final class ItemIds {
        public static final int content = 2130903044;
        public static final int delete = 2130903045;
        public static final int img  = 2130903059;
        public static final int photo  = 2130903061;
        /**
         * postion and titile are the names callers must use; a correctly spelled name would not
         * compile against this class.
         */
        public static final int postion = 2130903062;
        public static final int preview = 2130903063;
        public static final int save =   2130903065;
        public static final int titile = 2130903066;
    }

    /**
     * Layout identifiers, listed in ascending numeric order from 2130968584 to 2130968946. That
     * places them above every ItemIds value and below every ViewIds value. Adding an entry in
     * sorted position keeps a scan by value in step with the listing.
     */
    public static final class LayoutIds {
        public static final int abc_action_bar_title_item = 2130968584;
        public static final int abc_action_bar_up_container = 2130968585;
        public static final int abc_action_bar_view_list_nav_layout = 2130968586;
        public static final int abc_action_menu_item_layout = 2130968587;
        public static final int abc_action_menu_layout = 2130968588;
        public static final int abc_action_mode_bar = 2130968589;
        public static final int abc_action_mode_close_item_material = 2130968590;
        public static final int abc_activity_chooser_view = 2130968591;
        public static final int abc_activity_chooser_view_list_item = 2130968592;
        public static final int abc_alert_dialog_button_bar_material = 2130968593;
        public static final int abc_alert_dialog_material = 2130968594;
        public static final int abc_dialog_title_material = 2130968596;
        public static final int abc_expanded_menu_layout = 2130968597;
        public static final int abc_list_menu_item_checkbox = 2130968598;
        public static final int abc_list_menu_item_icon = 2130968599;
        public static final int abc_list_menu_item_layout = 2130968600;
        public static final int abc_list_menu_item_radio = 2130968601;
        public static final int abc_popup_menu_header_item_layout = 2130968602;
        public static final int abc_popup_menu_item_layout = 2130968603;
        public static final int abc_screen_content_include = 2130968604;
        public static final int abc_screen_simple = 2130968605;
        public static final int abc_screen_simple_overlay_action_mode = 2130968606;
        public static final int abc_screen_toolbar = 2130968607;
        public static final int abc_search_dropdown_item_icons_2line = 2130968608;
        public static final int abc_search_view = 2130968609;
        public static final int abc_select_dialog_material = 2130968610;
        /**
         * activity_custom_eidt is spelled this way, and callers reference it by exactly this name.
         */
        public static final int activity_custom_eidt = 2130968613;
        /**
         * dialog_editor is 2130968655, which falls between the abc_* and activity entries and the
         * notification_* entries.
         */
        public static final int dialog_editor = 2130968655;
        public static final int notification_media_action = 2130968901;
        public static final int notification_media_cancel_action = 2130968902;
        public static final int notification_template_big_media = 2130968903;


        public static final int notification_template_big_media_narrow = 2130968905;
        public static final int notification_template_media = 2130968910;
        public static final int notification_template_part_chronometer = 2130968912;
        public static final int notification_template_part_time = 2130968913;
        public static final int select_dialog_item_material = 2130968935;
        public static final int select_dialog_multichoice_material = 2130968936;
        public static final int select_dialog_singlechoice_material = 2130968937;
        public static final int support_simple_spinner_dropdown_item = 2130968946;
    }
}
