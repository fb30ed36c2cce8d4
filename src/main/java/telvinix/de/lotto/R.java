package telvinix.de.lotto;

public final class R {
    public static final class attr {
        /** Default substyle for items.
         <p>May be a reference to another resource, in the form
         "<code>@[+][<i>package</i>:]<i>type</i>:<i>name</i></code>" or a theme
         attribute in the form "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>".
         */
        public static final int actionbarCompatItemHomeStyle=0x7f010002;
        /** Default substyle for items.
         <p>May be a reference to another resource, in the form
         "<code>@[+][<i>package</i>:]<i>type</i>:<i>name</i></code>" or a theme
         attribute in the form "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>".
         */
        public static final int actionbarCompatItemStyle=0x7f010001;
        /** Default substyle for the indeterminate progress indicator.
         <p>May be a reference to another resource, in the form
         "<code>@[+][<i>package</i>:]<i>type</i>:<i>name</i></code>" or a theme
         attribute in the form "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>".
         */
        public static final int actionbarCompatProgressIndicatorStyle=0x7f010003;
        /** Default substyle for the title.
         <p>May be a reference to another resource, in the form
         "<code>@[+][<i>package</i>:]<i>type</i>:<i>name</i></code>" or a theme
         attribute in the form "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>".
         */
        public static final int actionbarCompatTitleStyle=0x7f010000;
    }
    public static final class color {
        public static final int actionbar_title_color=0x7f040000;
        public static final int background_left_panel=0x7f040023;
        public static final int dark_grey=0x7f040029;
        public static final int green=0x7f040026;
        public static final int light_grey=0x7f040028;
        public static final int live_datebox_background=0x7f040018;
        public static final int live_datebox_border=0x7f040017;
        public static final int live_datebox_date_text=0x7f040019;
        public static final int live_details_city_text=0x7f04001e;
        public static final int live_details_date_text=0x7f04001c;
        public static final int live_details_hardticket_text=0x7f04001f;
        public static final int live_details_printticket_text=0x7f040020;
        public static final int live_details_route_text=0x7f040021;
        public static final int live_details_time_text=0x7f04001d;
        public static final int live_list_subtitle=0x7f04001b;
        public static final int live_list_title=0x7f04001a;
        public static final int menu_highlighted_stripe=0x7f040003;
        public static final int menu_separator=0x7f040004;
        public static final int menu_stripe=0x7f040002;
        public static final int menu_text=0x7f040001;
        public static final int more_list_title=0x7f040022;
        public static final int music_details_itunes_text=0x7f040014;
        public static final int music_details_list_track_no=0x7f040016;
        public static final int music_details_list_track_title=0x7f040015;
        public static final int music_details_title=0x7f040013;
        public static final int news_details_big_separator_behind_WNews=0x7f04000e;
        public static final int news_details_big_separator_text=0x7f04000f;
        public static final int news_details_date_text=0x7f040010;
        public static final int news_details_description_text=0x7f040012;
        public static final int news_details_title_text=0x7f040011;
        public static final int news_list_big_separator_behind_WNews=0x7f04000c;
        public static final int news_list_big_separator_text=0x7f04000d;
        public static final int news_list_date_text=0x7f040006;
        public static final int news_list_decription_text=0x7f040008;
        public static final int news_list_divider=0x7f040005;
        public static final int news_list_title_text=0x7f040007;
        public static final int news_list_top_date_text=0x7f040009;
        public static final int news_list_top_decription_text=0x7f04000b;
        public static final int news_list_top_title_text=0x7f04000a;
        public static final int pressed_example=0x7f040024;
        public static final int red=0x7f040025;
        public static final int white=0x7f040027;
    }
    public static final class dimen {
        /** Default width of action buttons
         */
        public static final int actionbar_compat_button_home_width=0x7f050005;
        /** Default width of action buttons
         */
        public static final int actionbar_compat_button_width=0x7f050004;
        /** Default height of the Action Bar.
         */
        public static final int actionbar_compat_height=0x7f050003;
        /** Default screen margins, per the Android Design guidelines.
         */
        public static final int activity_horizontal_margin=0x7f050000;
        public static final int activity_vertical_margin=0x7f050001;
        public static final int tabs_menu_height=0x7f050002;
    }
    public static final class drawable {
        public static final int ab_bottom_solid_example=0x7f020000;
        public static final int ab_solid_example=0x7f020001;
        public static final int ab_stacked_solid_example=0x7f020002;
        public static final int ab_transparent_example=0x7f020003;
        public static final int action_generate=0x7f020004;
        public static final int actionbar_compat_item=0x7f020005;
        public static final int actionbar_compat_item_focused=0x7f020006;
        public static final int actionbar_compat_item_pressed=0x7f020007;
        public static final int background_actionbar=0x7f020008;
        public static final int background_lotto=0x7f020009;
        public static final int background_slash_behind=0x7f02000a;
        public static final int background_splash=0x7f02000b;
        public static final int ball=0x7f02000c;
        public static final int btn_cab_done_default_example=0x7f02000d;
        public static final int btn_cab_done_example=0x7f02000e;
        public static final int btn_cab_done_focused_example=0x7f02000f;
        public static final int btn_cab_done_pressed_example=0x7f020010;
        public static final int cab_background_bottom_example=0x7f020011;
        public static final int cab_background_top_example=0x7f020012;
        public static final int cbchk_blue=0x7f020013;
        public static final int cbunchk_blue=0x7f020014;
        public static final int check=0x7f020015;
        public static final int checkbox_selector=0x7f020016;
        public static final int clear=0x7f020017;
        public static final int content_save=0x7f020018;
        public static final int cross_small=0x7f020019;
        public static final int drei=0x7f02001a;
        public static final int dreiizz=0x7f02001b;
        public static final int dreimal=0x7f02001c;
        public static final int einmal=0x7f02001d;
        public static final int eins=0x7f02001e;
        public static final int fuenf=0x7f02001f;
        public static final int fuenfmal=0x7f020020;
        public static final int fuenfzz=0x7f020021;
        public static final int ic_launcher=0x7f020022;
        public static final int icon_accept=0x7f020023;
        public static final int icon_actionbar_eingabe=0x7f020024;
        public static final int icon_actionbar_estimate=0x7f020025;
        public static final int icon_actionbar_quotes=0x7f020026;
        public static final int icon_actionbar_scheine=0x7f020027;
        public static final int icon_actionbar_ziehung=0x7f020028;
        public static final int icon_delete=0x7f020029;
        public static final int icon_edit=0x7f02002a;
        public static final int icon_suchen_normal=0x7f02002b;
        public static final int info=0x7f02002c;
        public static final int list_focused_example=0x7f02002d;
        public static final int lottoschein=0x7f02002e;
        public static final int luckbg=0x7f02002f;
        public static final int lupe=0x7f020030;
        public static final int menu_dropdown_panel_example=0x7f020031;
        public static final int navigation_cancel=0x7f020032;
        public static final int navigation_refresh=0x7f020033;
        public static final int ok=0x7f020034;
        public static final int pressed_background_example=0x7f020035;
        public static final int progress_bg_example=0x7f020036;
        public static final int progress_horizontal_example=0x7f020037;
        public static final int progress_primary_example=0x7f020038;
        public static final int progress_secondary_example=0x7f020039;
        public static final int row_77=0x7f02003a;
        public static final int sechs=0x7f02003b;
        public static final int sechsmal=0x7f02003c;
        public static final int sechszz=0x7f02003d;
        public static final int selectable_background_example=0x7f02003e;
        public static final int sieben=0x7f02003f;
        public static final int siebenmal=0x7f020040;
        public static final int spinner_ab_default_example=0x7f020041;
        public static final int spinner_ab_disabled_example=0x7f020042;
        public static final int spinner_ab_focused_example=0x7f020043;
        public static final int spinner_ab_pressed_example=0x7f020044;
        public static final int spinner_background_ab_example=0x7f020045;
        public static final int tab_indicator_ab_example=0x7f020046;
        public static final int tab_selected_example=0x7f020047;
        public static final int tab_selected_focused_example=0x7f020048;
        public static final int tab_selected_pressed_example=0x7f020049;
        public static final int tab_unselected_focused_example=0x7f02004a;
        public static final int tab_unselected_pressed_example=0x7f02004b;
        public static final int ticket=0x7f02004c;
        public static final int ticket_gewonnen=0x7f02004d;
        public static final int ticket_verloren=0x7f02004e;
        public static final int transparent_small=0x7f02004f;
        public static final int vier=0x7f020050;
        public static final int viermal=0x7f020051;
        public static final int vierzz=0x7f020052;
        public static final int ziehung_row=0x7f020053;
        public static final int ziehung_row_77=0x7f020054;
        public static final int ziehung_row_s6=0x7f020055;
        public static final int zwei=0x7f020056;
        public static final int zweimal=0x7f020057;
        public static final int zweizz=0x7f020058;
    }
    public static final class id {
        public static final int accounts_content=0x7f060074;
        public static final int accounts_ref=0x7f060073;
        public static final int action_generate=0x7f060082;
        public static final int action_refresh=0x7f06007f;
        public static final int actionbar_compat=0x7f060000;
        public static final int actionbar_compat_item_refresh=0x7f060003;
        public static final int actionbar_compat_item_refresh_progress=0x7f060002;
        public static final int actionbar_compat_title=0x7f060001;
        public static final int button_cancel=0x7f060019;
        public static final int button_ok=0x7f06001a;
        public static final int checkButton=0x7f06000d;
        public static final int choice_row=0x7f06001d;
        public static final int clearButton=0x7f06000c;
        public static final int content_save=0x7f060084;
        public static final int description_6=0x7f060045;
        public static final int description_6aus49=0x7f060043;
        public static final int description_77=0x7f060044;
        public static final int description_spirale=0x7f060046;
        public static final int divider=0x7f060049;
        public static final int gridview=0x7f060009;
        public static final int icon=0x7f060041;
        public static final int icon_edit=0x7f060081;
        public static final int imageview_estimate=0x7f06007a;
        public static final int infoButton=0x7f06000e;
        public static final int keypad=0x7f060035;
        public static final int keypad_0=0x7f06003f;
        public static final int keypad_1=0x7f060036;
        public static final int keypad_2=0x7f060037;
        public static final int keypad_3=0x7f060038;
        public static final int keypad_4=0x7f060039;
        public static final int keypad_5=0x7f06003a;
        public static final int keypad_6=0x7f06003b;
        public static final int keypad_7=0x7f06003c;
        public static final int keypad_8=0x7f06003d;
        public static final int keypad_9=0x7f06003e;
        public static final int list=0x7f06007d;
        public static final int ll_container=0x7f06007e;
        public static final int ll_label_6=0x7f060022;
        public static final int ll_label_6aus49=0x7f06001b;
        public static final int ll_label_77=0x7f06001e;
        public static final int ll_label_spirale=0x7f060026;
        public static final int ll_mainmenu=0x7f060068;
        public static final int ll_mainmenu_tabs=0x7f060071;
        public static final int menu1=0x7f060069;
        public static final int menu2=0x7f06006a;
        public static final int menu3=0x7f06006b;
        public static final int menu4=0x7f06006c;
        public static final int menu5=0x7f06006d;
        public static final int menu_accept=0x7f060080;
        public static final int menu_highlight_stripe=0x7f06006e;
        public static final int menu_ref=0x7f060072;
        public static final int menu_refresh=0x7f060004;
        public static final int navigation_cancel=0x7f060083;
        public static final int no1=0x7f06004e;
        public static final int no2=0x7f06004f;
        public static final int no3=0x7f060050;
        public static final int no4=0x7f060051;
        public static final int no5=0x7f060052;
        public static final int no6=0x7f060053;
        public static final int no77_1=0x7f060057;
        public static final int no77_2=0x7f060058;
        public static final int no77_3=0x7f060059;
        public static final int no77_4=0x7f06005a;
        public static final int no77_5=0x7f06005b;
        public static final int no77_6=0x7f06005c;
        public static final int no77_7=0x7f06005d;
        public static final int nos6_1=0x7f060060;
        public static final int nos6_2=0x7f060061;
        public static final int nos6_3=0x7f060062;
        public static final int nos6_4=0x7f060063;
        public static final int nos6_5=0x7f060064;
        public static final int nos6_6=0x7f060065;
        public static final int nosz=0x7f060054;
        public static final int pager=0x7f060075;
        public static final int price=0x7f060048;
        public static final int radiogroup_weekday=0x7f060011;
        public static final int rdiobutton_sat=0x7f060014;
        public static final int rdiobutton_wed=0x7f060013;
        public static final int rdiobutton_wedsat=0x7f060012;
        public static final int rl=0x7f06004d;
        public static final int rl_77=0x7f060056;
        public static final int rl_super6=0x7f06005f;
        public static final int sdt_alert_text=0x7f060006;
        public static final int sdt_btn_done=0x7f060008;
        public static final int sdt_btn_today=0x7f060007;
        public static final int sdt_date_picker=0x7f060005;
        public static final int section_label=0x7f060034;
        public static final int separator=0x7f06006f;
        public static final int spinner_turnus=0x7f060015;
        public static final int splash_rl=0x7f06000b;
        public static final int text=0x7f06004a;
        public static final int textView_6_aus_49=0x7f06004c;
        public static final int textView_spiel77=0x7f060055;
        public static final int textView_spirale=0x7f060066;
        public static final int textView_super6=0x7f06005e;
        public static final int text_tab=0x7f060070;
        public static final int textview_choice_1=0x7f060010;
        public static final int textview_choice_row_title=0x7f06000f;
        public static final int textview_date=0x7f060016;
        public static final int textview_estimate1=0x7f060076;
        public static final int textview_estimate2=0x7f060077;
        public static final int textview_estimate3=0x7f060078;
        public static final int textview_estimate4=0x7f060079;
        public static final int textview_estimate5=0x7f06007b;
        public static final int textview_estimate6=0x7f06007c;
        public static final int textview_group_date=0x7f060040;
        public static final int textview_label_6=0x7f06002c;
        public static final int textview_label_6aus49=0x7f06002a;
        public static final int textview_label_77=0x7f06002b;
        public static final int textview_label_einsatz_spirale=0x7f06002d;
        public static final int textview_label_play_6=0x7f060024;
        public static final int textview_label_play_77=0x7f060020;
        public static final int textview_label_spiel_spirale=0x7f060027;
        public static final int textview_lost=0x7f06002e;
        public static final int textview_play_6=0x7f060025;
        public static final int textview_play_77=0x7f060021;
        public static final int textview_play_spirale=0x7f060028;
        public static final int textview_price=0x7f060018;
        public static final int textview_spirale_value=0x7f060067;
        public static final int textview_tipp=0x7f060017;
        public static final int textview_total=0x7f060033;
        public static final int textview_values_6=0x7f060023;
        public static final int textview_values_6aus49=0x7f06001c;
        public static final int textview_values_77=0x7f06001f;
        public static final int textview_values_spirale=0x7f060029;
        public static final int textview_win6=0x7f060031;
        public static final int textview_win6aus49=0x7f06002f;
        public static final int textview_win77=0x7f060030;
        public static final int textview_winspirale=0x7f060032;
        public static final int textview_ziehung_date=0x7f06004b;
        public static final int title=0x7f060042;
        public static final int webview=0x7f06000a;
        public static final int win=0x7f060047;
    }
    public static final class layout {
        public static final int actionbar_compat=0x7f030000;
        public static final int actionbar_indeterminate_progress=0x7f030001;
        public static final int activity_main=0x7f030002;
        public static final int activity_splash=0x7f030003;
        public static final int button_row=0x7f030004;
        public static final int choice_row=0x7f030005;
        public static final int dialog_confirm_scheineingabe_top=0x7f030006;
        public static final int dialog_play=0x7f030007;
        public static final int fragment_main_dummy=0x7f030008;
        public static final int keypad=0x7f030009;
        public static final int list_group_ziehung=0x7f03000a;
        public static final int list_item_play=0x7f03000b;
        public static final int list_item_quotes_entry=0x7f03000c;
        public static final int list_item_quotes_group=0x7f03000d;
        public static final int list_item_ziehung=0x7f03000e;
        public static final int mainmenu_panel=0x7f03000f;
        public static final int mainmenu_tab=0x7f030010;
        public static final int multipanel_activity=0x7f030011;
        public static final int tab_estimate=0x7f030012;
        public static final int tab_quotes=0x7f030013;
        public static final int tab_scheine=0x7f030014;
        public static final int tab_scheineingabe=0x7f030015;
        public static final int tab_ziehung=0x7f030016;
        public static final int tablet_left_panel=0x7f030017;
    }
    public static final class menu {
        public static final int estimator=0x7f090000;
        public static final int main=0x7f090001;
        public static final int menu_tabactivity=0x7f090002;
        public static final int quoten=0x7f090003;
        public static final int scheine=0x7f090004;
        public static final int scheineingabe=0x7f090005;
        public static final int ziehungen=0x7f090006;
    }
    public static final class string {
        public static final int ab_action_accept=0x7f07000b;
        public static final int ab_action_edit=0x7f07000a;
        public static final int ab_action_generate=0x7f070008;
        public static final int ab_action_settings=0x7f070006;
        public static final int ab_content_save=0x7f070009;
        public static final int ab_navigation_cancel=0x7f07000c;
        public static final int action_refresh=0x7f070007;
        public static final int app_name=0x7f070000;
        public static final int cancel=0x7f07000e;
        public static final int confirm_close_app=0x7f070010;
        public static final int error=0x7f07000f;
        public static final int estimate_intro=0x7f070013;
        public static final int estimate_post=0x7f070014;
        public static final int internet_missing=0x7f070012;
        public static final int not_for_tablets=0x7f070011;
        public static final int ok=0x7f07000d;
        public static final int title_tab1=0x7f070001;
        public static final int title_tab2=0x7f070002;
        public static final int title_tab3=0x7f070003;
        public static final int title_tab4=0x7f070004;
        public static final int title_tab5=0x7f070005;
    }
    public static final class style {
        public static final int ActionBarCompat=0x7f08000b;
        public static final int ActionBarCompatHomeItem=0x7f080011;
        public static final int ActionBarCompatItem=0x7f080010;
        public static final int ActionBarCompatItemBase=0x7f08000c;
        public static final int ActionBarCompatProgressIndicator=0x7f08000d;
        /** The title is just one of the items in the overall title view. This widget sets the basic scalable text appearance. It should be styled further using the activity's Holo theme.
         */
        public static final int ActionBarCompatTitle=0x7f08000f;
        public static final int ActionBarCompatTitleBase=0x7f08000e;
        public static final int ActionBarTabStyle_Example=0x7f080006;
        public static final int ActionBar_Solid_Example=0x7f080002;
        public static final int ActionBar_Transparent_Example=0x7f080003;
        public static final int ActionButton_CloseMode_Example=0x7f080009;
        public static final int AppBaseTheme=0x7f080000;
        public static final int AppTheme=0x7f080001;
        public static final int DropDownListView_Example=0x7f080005;
        public static final int DropDownNav_Example=0x7f080007;
        public static final int PopupMenu_Example=0x7f080004;
        public static final int ProgressBar_Example=0x7f080008;
        public static final int Theme_Example_Widget=0x7f08000a;
    }
    public static final class styleable {
        /** Attributes that can be used with a AppTheme.
         <p>Includes the following attributes:</p>
         <table>
         <colgroup align="left" />
         <colgroup align="left" />
         <tr><th>Attribute</th><th>Description</th></tr>
         <tr><td><code>{@link #AppTheme_actionbarCompatItemHomeStyle telvinix.de.lotto:actionbarCompatItemHomeStyle}</code></td><td></td></tr>
         <tr><td><code>{@link #AppTheme_actionbarCompatItemStyle telvinix.de.lotto:actionbarCompatItemStyle}</code></td><td></td></tr>
         <tr><td><code>{@link #AppTheme_actionbarCompatProgressIndicatorStyle telvinix.de.lotto:actionbarCompatProgressIndicatorStyle}</code></td><td></td></tr>
         <tr><td><code>{@link #AppTheme_actionbarCompatTitleStyle telvinix.de.lotto:actionbarCompatTitleStyle}</code></td><td></td></tr>
         </table>
         @see #AppTheme_actionbarCompatItemHomeStyle
         @see #AppTheme_actionbarCompatItemStyle
         @see #AppTheme_actionbarCompatProgressIndicatorStyle
         @see #AppTheme_actionbarCompatTitleStyle
         */
        public static final int[] AppTheme = {
            0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003
        };
        /**
         <p>This symbol is the offset where the {@link telvinix.de.lotto.R.attr#actionbarCompatItemHomeStyle}
         attribute's value can be found in the {@link #AppTheme} array.


         @attr name telvinix.de.lotto:actionbarCompatItemHomeStyle
         */
        public static final int AppTheme_actionbarCompatItemHomeStyle = 2;
        /**
         <p>This symbol is the offset where the {@link telvinix.de.lotto.R.attr#actionbarCompatItemStyle}
         attribute's value can be found in the {@link #AppTheme} array.


         @attr name telvinix.de.lotto:actionbarCompatItemStyle
         */
        public static final int AppTheme_actionbarCompatItemStyle = 1;
        /**
         <p>This symbol is the offset where the {@link telvinix.de.lotto.R.attr#actionbarCompatProgressIndicatorStyle}
         attribute's value can be found in the {@link #AppTheme} array.


         @attr name telvinix.de.lotto:actionbarCompatProgressIndicatorStyle
         */
        public static final int AppTheme_actionbarCompatProgressIndicatorStyle = 3;
        /**
         <p>This symbol is the offset where the {@link telvinix.de.lotto.R.attr#actionbarCompatTitleStyle}
         attribute's value can be found in the {@link #AppTheme} array.


         @attr name telvinix.de.lotto:actionbarCompatTitleStyle
         */
        public static final int AppTheme_actionbarCompatTitleStyle = 0;
    };
}
