package com.elleren;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
    public static final class array {
        public static final int time_zones_array=0x7f0a0000;
    }
    public static final class attr {
        public static final int cameraBearing=0x7f010001;
        public static final int cameraTargetLat=0x7f010002;
        public static final int cameraTargetLng=0x7f010003;
        public static final int cameraTilt=0x7f010004;
        public static final int cameraZoom=0x7f010005;
        public static final int mapType=0x7f010000;
        public static final int uiCompass=0x7f010006;
        public static final int uiRotateGestures=0x7f010007;
        public static final int uiScrollGestures=0x7f010008;
        public static final int uiTiltGestures=0x7f010009;
        public static final int uiZoomControls=0x7f01000a;
        public static final int uiZoomGestures=0x7f01000b;
        public static final int useViewLifecycle=0x7f01000c;
        public static final int zOrderOnTop=0x7f01000d;
    }
    public static final class color {
        public static final int aliceblue=0x7f050036;
        public static final int antiquewhite=0x7f05002c;
        public static final int aqua=0x7f050086;
        public static final int aquamarine=0x7f05006b;
        public static final int azure=0x7f050034;
        public static final int beige=0x7f050031;
        public static final int bisque=0x7f050017;
        public static final int black=0x7f050095;
        public static final int blanchedalmond=0x7f050015;
        public static final int blue=0x7f050091;
        public static final int blueviolet=0x7f050064;
        public static final int brown=0x7f050058;
        public static final int burlywood=0x7f05003e;
        public static final int cadetblue=0x7f050076;
        public static final int chartreuse=0x7f05006c;
        public static final int chocolate=0x7f050048;
        public static final int common_action_bar_splitter=0x7f050009;
        public static final int common_signin_btn_dark_text_default=0x7f050000;
        public static final int common_signin_btn_dark_text_disabled=0x7f050002;
        public static final int common_signin_btn_dark_text_focused=0x7f050003;
        public static final int common_signin_btn_dark_text_pressed=0x7f050001;
        public static final int common_signin_btn_default_background=0x7f050008;
        public static final int common_signin_btn_light_text_default=0x7f050004;
        public static final int common_signin_btn_light_text_disabled=0x7f050006;
        public static final int common_signin_btn_light_text_focused=0x7f050007;
        public static final int common_signin_btn_light_text_pressed=0x7f050005;
        public static final int common_signin_btn_text_dark=0x7f050098;
        public static final int common_signin_btn_text_light=0x7f050099;
        public static final int coral=0x7f050021;
        public static final int cornflowerblue=0x7f050075;
        public static final int cornsilk=0x7f050011;
        public static final int crimson=0x7f050041;
        public static final int cyan=0x7f050087;
        public static final int darkblue=0x7f050093;
        public static final int darkcyan=0x7f05008d;
        public static final int darkgoldenrod=0x7f050050;
        public static final int darkgray=0x7f050057;
        public static final int darkgreen=0x7f050090;
        public static final int darkkhaki=0x7f05004d;
        public static final int darkmagenta=0x7f050062;
        public static final int darkolivegreen=0x7f050077;
        public static final int darkorange=0x7f050020;
        public static final int darkorchid=0x7f05005b;
        public static final int darkred=0x7f050063;
        public static final int darksalmon=0x7f05003b;
        public static final int darkseagreen=0x7f050060;
        public static final int darkslateblue=0x7f05007a;
        public static final int darkslategray=0x7f050080;
        public static final int darkturquoise=0x7f05008b;
        public static final int darkviolet=0x7f05005d;
        public static final int deeppink=0x7f050025;
        public static final int deepskyblue=0x7f05008c;
        public static final int detector_state_regular_color=0x7f050097;
        public static final int dimgray=0x7f050073;
        public static final int dodgerblue=0x7f050084;
        public static final int firebrick=0x7f050051;
        public static final int floralwhite=0x7f05000f;
        public static final int forestgreen=0x7f050082;
        public static final int fuchsia=0x7f050026;
        public static final int gainsboro=0x7f050040;
        public static final int ghostwhite=0x7f05002e;
        public static final int gold=0x7f05001b;
        public static final int goldenrod=0x7f050043;
        public static final int gray=0x7f050067;
        public static final int green=0x7f05008f;
        public static final int greenyellow=0x7f050055;
        public static final int honeydew=0x7f050035;
        public static final int hotpink=0x7f050022;
        public static final int indianred=0x7f05004a;
        public static final int indigo=0x7f050078;
        public static final int ivory=0x7f05000b;
        public static final int khaki=0x7f050037;
        public static final int lavender=0x7f05003c;
        public static final int lavenderblush=0x7f050013;
        public static final int lawngreen=0x7f05006d;
        public static final int lemonchiffon=0x7f050010;
        public static final int lightblue=0x7f050056;
        public static final int lightcoral=0x7f050038;
        public static final int lightcyan=0x7f05003d;
        public static final int lightgoldenrodyellow=0x7f05002a;
        public static final int lightgreen=0x7f05005f;
        public static final int lightgrey=0x7f050046;
        public static final int lightpink=0x7f05001d;
        public static final int lightsalmon=0x7f05001f;
        public static final int lightseagreen=0x7f050083;
        public static final int lightskyblue=0x7f050065;
        public static final int lightslategray=0x7f05006f;
        public static final int lightsteelblue=0x7f050053;
        public static final int lightyellow=0x7f05000c;
        public static final int lime=0x7f050089;
        public static final int limegreen=0x7f05007f;
        public static final int linen=0x7f05002b;
        public static final int magenta=0x7f050027;
        public static final int maroon=0x7f05006a;
        public static final int mediumaquamarine=0x7f050074;
        public static final int mediumblue=0x7f050092;
        public static final int mediumorchid=0x7f05004f;
        public static final int mediumpurple=0x7f05005e;
        public static final int mediumseagreen=0x7f05007e;
        public static final int mediumslateblue=0x7f05006e;
        public static final int mediumspringgreen=0x7f05008a;
        public static final int mediumturquoise=0x7f050079;
        public static final int mediumvioletred=0x7f05004b;
        public static final int midnightblue=0x7f050085;
        public static final int mintcream=0x7f05002f;
        public static final int mistyrose=0x7f050016;
        public static final int moccasin=0x7f050018;
        public static final int navajowhite=0x7f050019;
        public static final int navy=0x7f050094;
        public static final int oldlace=0x7f050029;
        public static final int olive=0x7f050068;
        public static final int olivedrab=0x7f050071;
        public static final int orange=0x7f05001e;
        public static final int orangered=0x7f050024;
        public static final int orchid=0x7f050044;
        public static final int palegoldenrod=0x7f050039;
        public static final int palegreen=0x7f05005c;
        public static final int paleturquoise=0x7f050054;
        public static final int palevioletred=0x7f050042;
        public static final int papayawhip=0x7f050014;
        public static final int peachpuff=0x7f05001a;
        public static final int peru=0x7f050049;
        public static final int pink=0x7f05001c;
        public static final int plum=0x7f05003f;
        public static final int powderblue=0x7f050052;
        public static final int purple=0x7f050069;
        public static final int red=0x7f050028;
        public static final int rosybrown=0x7f05004e;
        public static final int royalblue=0x7f05007c;
        public static final int saddlebrown=0x7f050061;
        public static final int salmon=0x7f05002d;
        public static final int sandybrown=0x7f050033;
        public static final int seagreen=0x7f050081;
        public static final int seashell=0x7f050012;
        public static final int sienna=0x7f050059;
        public static final int silver=0x7f05004c;
        public static final int skyblue=0x7f050066;
        public static final int slateblue=0x7f050072;
        public static final int slategray=0x7f050070;
        public static final int snow=0x7f05000e;
        public static final int springgreen=0x7f050088;
        public static final int steelblue=0x7f05007b;
        public static final int tan=0x7f050047;
        public static final int teal=0x7f05008e;
        public static final int thistle=0x7f050045;
        public static final int tomato=0x7f050023;
        public static final int transparent=0x7f050096;
        public static final int turquoise=0x7f05007d;
        public static final int violet=0x7f05003a;
        public static final int wheat=0x7f050032;
        public static final int white=0x7f05000a;
        public static final int whitesmoke=0x7f050030;
        public static final int yellow=0x7f05000d;
        public static final int yellowgreen=0x7f05005a;
    }
    public static final class dimen {
        /**  Default screen margins, per the Android Design guidelines. 
            */
        public static final int activity_horizontal_margin=0x7f080000;
        public static final int activity_vertical_margin=0x7f080001;
    }
    public static final class drawable {
        public static final int alerts_images_icon=0x7f020000;
        public static final int arm=0x7f020001;
        public static final int arm_yellow=0x7f020002;
        public static final int arrow=0x7f020003;
        public static final int arrow_left_image=0x7f020004;
        public static final int arrow_right_image=0x7f020005;
        public static final int automation_row_gradient=0x7f020006;
        public static final int backround_text_view_taken_time_camera_activity=0x7f020007;
        public static final int blue=0x7f020008;
        public static final int but_camera=0x7f020009;
        public static final int camera_image_background=0x7f02000a;
        public static final int camera_record_button_off=0x7f02000b;
        public static final int camera_record_button_on=0x7f02000c;
        public static final int cameras_background=0x7f02000d;
        public static final int cameras_border=0x7f02000e;
        public static final int cameras_border_selected=0x7f02000f;
        public static final int cameras_border_unselected=0x7f020010;
        public static final int cameras_galary_background=0x7f020011;
        public static final int cameras_image_from_cameras_border=0x7f020012;
        public static final int common_signin_btn_icon_dark=0x7f020013;
        public static final int common_signin_btn_icon_disabled_dark=0x7f020014;
        public static final int common_signin_btn_icon_disabled_focus_dark=0x7f020015;
        public static final int common_signin_btn_icon_disabled_focus_light=0x7f020016;
        public static final int common_signin_btn_icon_disabled_light=0x7f020017;
        public static final int common_signin_btn_icon_focus_dark=0x7f020018;
        public static final int common_signin_btn_icon_focus_light=0x7f020019;
        public static final int common_signin_btn_icon_light=0x7f02001a;
        public static final int common_signin_btn_icon_normal_dark=0x7f02001b;
        public static final int common_signin_btn_icon_normal_light=0x7f02001c;
        public static final int common_signin_btn_icon_pressed_dark=0x7f02001d;
        public static final int common_signin_btn_icon_pressed_light=0x7f02001e;
        public static final int common_signin_btn_text_dark=0x7f02001f;
        public static final int common_signin_btn_text_disabled_dark=0x7f020020;
        public static final int common_signin_btn_text_disabled_focus_dark=0x7f020021;
        public static final int common_signin_btn_text_disabled_focus_light=0x7f020022;
        public static final int common_signin_btn_text_disabled_light=0x7f020023;
        public static final int common_signin_btn_text_focus_dark=0x7f020024;
        public static final int common_signin_btn_text_focus_light=0x7f020025;
        public static final int common_signin_btn_text_light=0x7f020026;
        public static final int common_signin_btn_text_normal_dark=0x7f020027;
        public static final int common_signin_btn_text_normal_light=0x7f020028;
        public static final int common_signin_btn_text_pressed_dark=0x7f020029;
        public static final int common_signin_btn_text_pressed_light=0x7f02002a;
        public static final int disarm=0x7f02002b;
        public static final int gradient_blue_line=0x7f02002c;
        public static final int gradient_gray_line=0x7f02002d;
        public static final int gradient_gray_list_row=0x7f02002e;
        public static final int gray_a=0x7f02002f;
        public static final int gray_b=0x7f020030;
        public static final int gray_c=0x7f020031;
        public static final int gray_d=0x7f020032;
        public static final int green_a=0x7f020033;
        public static final int green_b=0x7f020034;
        public static final int green_btn=0x7f020035;
        public static final int green_c=0x7f020036;
        public static final int green_d=0x7f020037;
        public static final int history_camera_icon_gradient=0x7f020038;
        public static final int history_load_more_background=0x7f020039;
        public static final int home_gradient_gray_bg_round_cornner=0x7f02003a;
        public static final int home_gray_btn=0x7f02003b;
        public static final int home_gray_btn_enable_false=0x7f02003c;
        public static final int home_gray_btn_enable_true=0x7f02003d;
        public static final int home_gray_btn_with_green_frame=0x7f02003e;
        public static final int home_partitions_transparent_bg_round_cornner=0x7f02003f;
        public static final int ic_alerts_disable=0x7f020040;
        public static final int ic_alerts_small=0x7f020041;
        public static final int ic_arm=0x7f020042;
        public static final int ic_automation=0x7f020043;
        public static final int ic_camera=0x7f020044;
        public static final int ic_camera_disable=0x7f020045;
        public static final int ic_camera_small=0x7f020046;
        public static final int ic_detectors=0x7f020047;
        public static final int ic_disarm=0x7f020048;
        public static final int ic_history=0x7f020049;
        public static final int ic_home=0x7f02004a;
        public static final int ic_home_armed=0x7f02004b;
        public static final int ic_home_disarmed=0x7f02004c;
        public static final int ic_home_intruder_alarm=0x7f02004d;
        public static final int ic_home_partial_armed=0x7f02004e;
        public static final int ic_home_preferial=0x7f02004f;
        public static final int ic_homedisarmed_not_ready=0x7f020050;
        public static final int ic_homeintruder=0x7f020051;
        public static final int ic_internet=0x7f020052;
        public static final int ic_launcher=0x7f020053;
        public static final int ic_log_out=0x7f020054;
        public static final int ic_partial_arm=0x7f020055;
        public static final int ic_plus=0x7f020056;
        public static final int ic_plusone_medium_off_client=0x7f020057;
        public static final int ic_plusone_small_off_client=0x7f020058;
        public static final int ic_plusone_standard_off_client=0x7f020059;
        public static final int ic_plusone_tall_off_client=0x7f02005a;
        public static final int ic_save_image=0x7f02005b;
        public static final int ic_settings=0x7f02005c;
        public static final int ic_sms=0x7f02005d;
        public static final int ic_tab_artists_grey=0x7f02005e;
        public static final int ic_tab_artists_white=0x7f02005f;
        public static final int ic_tab_automation=0x7f020060;
        public static final int ic_take_image=0x7f020061;
        public static final int icon=0x7f020062;
        public static final int icon_home_bright=0x7f020063;
        public static final int icon_home_x2=0x7f020064;
        public static final int icon_home_x2_gray=0x7f020065;
        public static final int icon_home_x4=0x7f020066;
        public static final int icon_locked_bright=0x7f020067;
        public static final int icon_locked_x2=0x7f020068;
        public static final int icon_locked_x2_gray=0x7f020069;
        public static final int icon_locked_x4=0x7f02006a;
        public static final int icon_myelas=0x7f02006b;
        public static final int icon_preferial_bright=0x7f02006c;
        public static final int icon_preferial_x2=0x7f02006d;
        public static final int icon_preferial_x2_gray=0x7f02006e;
        public static final int icon_preferial_x4=0x7f02006f;
        public static final int icon_risco=0x7f020070;
        public static final int icon_unlocked_bright=0x7f020071;
        public static final int icon_unlocked_x2=0x7f020072;
        public static final int icon_unlocked_x2_gray=0x7f020073;
        public static final int icon_unlocked_x4=0x7f020074;
        public static final int image_big=0x7f020075;
        public static final int image_small=0x7f020076;
        public static final int info_bg=0x7f020077;
        public static final int info_logo_background=0x7f020078;
        public static final int last_alarm_images_icon=0x7f020079;
        public static final int live_view_camera_drawable=0x7f02007a;
        public static final int live_view_gray=0x7f02007b;
        public static final int live_view_red=0x7f02007c;
        public static final int logo=0x7f02007d;
        public static final int logo_el=0x7f02007e;
        public static final int logo_powered_by=0x7f02007f;
        public static final int main_screen_top_bg=0x7f020080;
        public static final int mic_mute=0x7f020081;
        public static final int mic_on=0x7f020082;
        public static final int panel_button_arm=0x7f020083;
        public static final int panel_button_arm_disabled=0x7f020084;
        public static final int panel_button_arm_h=0x7f020085;
        public static final int panel_button_arm_selector=0x7f020086;
        public static final int panel_button_disarm=0x7f020087;
        public static final int panel_button_disarm_disabled=0x7f020088;
        public static final int panel_button_disarm_h=0x7f020089;
        public static final int panel_button_disarm_selector=0x7f02008a;
        public static final int panel_button_partial_arm=0x7f02008b;
        public static final int panel_button_partial_arm_disabled=0x7f02008c;
        public static final int panel_button_partial_arm_h=0x7f02008d;
        public static final int panel_button_partial_arm_selector=0x7f02008e;
        public static final int panel_button_perimeter_selector=0x7f02008f;
        public static final int partitions_arrow_right=0x7f020090;
        public static final int pic_bg=0x7f020091;
        public static final int pink=0x7f020092;
        public static final int r=0x7f020093;
        public static final int red_a=0x7f020094;
        public static final int red_arm_a=0x7f020095;
        public static final int red_arm_b=0x7f020096;
        public static final int red_arm_c=0x7f020097;
        public static final int red_arm_d=0x7f020098;
        public static final int red_b=0x7f020099;
        public static final int red_btn=0x7f02009a;
        public static final int red_c=0x7f02009b;
        public static final int red_d=0x7f02009c;
        public static final int settings_gradient_gray_add_contact_list_row=0x7f02009d;
        public static final int system_status_not_read=0x7f02009e;
        public static final int table_cell_accessory=0x7f02009f;
        public static final int take_image_camera_drawable=0x7f0200a0;
        public static final int take_image_gray=0x7f0200a1;
        public static final int take_image_red=0x7f0200a2;
        public static final int vendor_logo=0x7f0200a3;
    }
    public static final class id {
        public static final int Button01=0x7f0600ad;
        public static final int CameraImageView=0x7f060018;
        public static final int RelativeLayout01=0x7f0600a8;
        public static final int RelativeLayout02=0x7f0600cb;
        public static final int RelativeLayout03=0x7f0600c8;
        public static final int RelativeLayout05=0x7f0600c5;
        public static final int RiscoCamView=0x7f060017;
        public static final int SettingsPartition1=0x7f0600d0;
        public static final int SettingsPartition2=0x7f0600d3;
        public static final int SettingsPartition3=0x7f0600d6;
        public static final int SettingsPartition4=0x7f0600d9;
        public static final int SettingsPartitionTextView1=0x7f0600d1;
        public static final int SettingsPartitionTextView2=0x7f0600d4;
        public static final int SettingsPartitionTextView3=0x7f0600d7;
        public static final int SettingsPartitionTextView4=0x7f0600da;
        public static final int TextView01=0x7f0600b0;
        public static final int TextView02=0x7f0600cc;
        public static final int TextView03=0x7f0600c9;
        public static final int TextView05=0x7f0600c6;
        public static final int TitleSeparator=0x7f060015;
        public static final int automation_list=0x7f060009;
        public static final int automation_logoff=0x7f0600ef;
        public static final int automation_msg=0x7f06000b;
        public static final int automation_name=0x7f06000e;
        public static final int automation_off_btn=0x7f06000d;
        public static final int automation_on_btn=0x7f06000f;
        public static final int automation_settings=0x7f0600ee;
        public static final int automations_no_automationsLL=0x7f06000a;
        public static final int btn_camera=0x7f060037;
        public static final int button1=0x7f0600dd;
        public static final int button18=0x7f0600dc;
        public static final int buttonSaveImage=0x7f06001d;
        public static final int cameraImageThumbnail=0x7f0600eb;
        public static final int cameras_arrow_left=0x7f060030;
        public static final int cameras_arrow_right=0x7f06002f;
        public static final int cameras_busy_layout=0x7f060031;
        public static final int cameras_cameras_galary=0x7f060024;
        public static final int cameras_iimage_amount=0x7f060026;
        public static final int cameras_image=0x7f060035;
        public static final int cameras_images_layout=0x7f060025;
        public static final int cameras_logoff=0x7f0600f3;
        public static final int cameras_main=0x7f060023;
        public static final int cameras_name=0x7f060038;
        public static final int cameras_no_cameras_layout=0x7f06002b;
        public static final int cameras_no_cameras_lbl=0x7f06002c;
        public static final int cameras_no_images_layout=0x7f060029;
        public static final int cameras_no_images_msg_text=0x7f06002a;
        public static final int cameras_save_current_image=0x7f0600f0;
        public static final int cameras_settings=0x7f0600f2;
        public static final int cameras_take_new_image=0x7f0600f1;
        public static final int cameras_take_new_image_button=0x7f060028;
        public static final int cameras_update_time=0x7f060027;
        public static final int checkBoxChoosePartition=0x7f060049;
        public static final int checkBoxEmail=0x7f0600df;
        public static final int checkBoxFire=0x7f0600e7;
        public static final int checkBoxMedicalEmergency=0x7f0600e8;
        public static final int checkBoxPhone=0x7f0600e3;
        public static final int checkBoxRegistration=0x7f06009c;
        public static final int confirmPasswordRegistration=0x7f060097;
        public static final int detectorCBX=0x7f060046;
        public static final int detector_name=0x7f060044;
        public static final int detector_zone=0x7f060045;
        public static final int detectors_list=0x7f060041;
        public static final int detectors_logoff=0x7f0600f5;
        public static final int detectors_msg=0x7f060043;
        public static final int detectors_no_automationsLL=0x7f060042;
        public static final int detectors_settings=0x7f0600f4;
        public static final int editTextEnterPinCode=0x7f06004a;
        public static final int emailRegistration=0x7f060093;
        public static final int firstNameRegistration=0x7f060094;
        public static final int frameLayoutCameraView=0x7f060016;
        public static final int gallery1=0x7f06002d;
        public static final int groupButton=0x7f06004c;
        public static final int groupButton1=0x7f06006b;
        public static final int groupButton2=0x7f06006c;
        public static final int groupButton3=0x7f06006d;
        public static final int groupButton4=0x7f06006e;
        public static final int groupStatusImage=0x7f06004d;
        public static final int groupStatusImage2=0x7f060069;
        public static final int groupsTitle=0x7f060063;
        public static final int groupsTitle2=0x7f060067;
        public static final int history_camera_button=0x7f060054;
        public static final int history_date=0x7f060053;
        public static final int history_decs=0x7f060052;
        public static final int history_list=0x7f06004e;
        public static final int history_logoff=0x7f0600f8;
        public static final int history_refresher_linearLayout=0x7f06004f;
        public static final int history_settings=0x7f0600f7;
        public static final int home_alarm_hour=0x7f060057;
        public static final int home_alarm_location=0x7f060056;
        public static final int home_alerts_btn=0x7f06005d;
        public static final int home_arm_btn=0x7f060059;
        public static final int home_arm_btn2=0x7f06007c;
        public static final int home_arm_btn3=0x7f060077;
        public static final int home_detectors_btn=0x7f06005c;
        public static final int home_disarm_btn=0x7f060058;
        public static final int home_disarm_btn2=0x7f06007b;
        public static final int home_disarm_btn3=0x7f060076;
        public static final int home_last_alarm_images_btn=0x7f06005b;
        public static final int home_menu_logout=0x7f0600fa;
        public static final int home_menu_setting=0x7f0600f9;
        public static final int home_page=0x7f0600ed;
        public static final int home_partial_arm_btn=0x7f06005a;
        public static final int home_partial_arm_btn2=0x7f06007d;
        public static final int home_partial_arm_btn3=0x7f060078;
        public static final int home_preferial_btn=0x7f06007a;
        public static final int hybrid=0x7f060004;
        public static final int imageButtonLive=0x7f060014;
        public static final int imageButtonTakeImage=0x7f060013;
        public static final int imageView1=0x7f060085;
        public static final int imageView2=0x7f06008a;
        public static final int lastNameRegistration=0x7f060095;
        public static final int linearLayout1=0x7f06003c;
        public static final int linearLayout2=0x7f060032;
        public static final int linearLayout20=0x7f060075;
        public static final int linearLayout3=0x7f060079;
        public static final int linearLayout4=0x7f060088;
        public static final int linearLayoutEventOptions=0x7f0600e6;
        public static final int linearLayoutGlobalGroupsButtons=0x7f060065;
        public static final int linearLayoutGlobalGroupsButtons2=0x7f06006a;
        public static final int linearLayoutGlobalGroupsParent=0x7f060062;
        public static final int linearLayoutGlobalGroupsParent2=0x7f060066;
        public static final int linearLayoutGlobalGroupsStatus=0x7f060064;
        public static final int linearLayoutGlobalGroupsStatus2=0x7f060068;
        public static final int linearLayoutGroupButtons=0x7f060071;
        public static final int linearLayoutGroupsParent=0x7f06006f;
        public static final int linearLayoutGroupsStatusss=0x7f060070;
        public static final int linearLayoutNoCameras=0x7f06003a;
        public static final int linearLayoutPartitionStatusAndButtons=0x7f060073;
        public static final int linearLayoutPartitions=0x7f060084;
        public static final int linearLayoutPartitionsOptions=0x7f0600e9;
        public static final int linearLayoutPartitionsParent=0x7f060082;
        public static final int linearLayoutPartitionsToChoose=0x7f0600ea;
        public static final int linearLayoutProgressBar=0x7f060019;
        public static final int linearLayoutRoot=0x7f060055;
        public static final int linearLayoutThumbnailsStripe=0x7f06001f;
        public static final int listView1=0x7f0600b3;
        public static final int listViewCameras=0x7f060039;
        public static final int load_moreLL=0x7f060051;
        public static final int login_ok_btn=0x7f06008e;
        public static final int login_password=0x7f06008c;
        public static final int login_password_code=0x7f06008d;
        public static final int login_url_menu=0x7f0600fb;
        public static final int login_username=0x7f06008b;
        public static final int logo=0x7f060090;
        public static final int main_screen_tabhost=0x7f060091;
        public static final int no_historyLL=0x7f060050;
        public static final int none=0x7f060000;
        public static final int normal=0x7f060001;
        public static final int panelIDRegistration=0x7f060098;
        public static final int partition_back_layout=0x7f06007e;
        public static final int partition_item_action_button=0x7f060080;
        public static final int partition_item_status=0x7f06003e;
        public static final int partition_item_status2=0x7f0600a1;
        public static final int partition_item_status_image=0x7f06007f;
        public static final int partition_item_title=0x7f06003d;
        public static final int partition_name=0x7f060072;
        public static final int passwordRegistration=0x7f060096;
        public static final int playSeekBar=0x7f060008;
        public static final int ppp1=0x7f06005e;
        public static final int ppp2=0x7f06005f;
        public static final int ppp3=0x7f060060;
        public static final int ppp4=0x7f060061;
        public static final int progressBar=0x7f06001b;
        public static final int progressBar1=0x7f060033;
        public static final int progress_image_loading_indicator=0x7f06002e;
        public static final int recButton=0x7f060007;
        public static final int register=0x7f06008f;
        public static final int relativeLayout1=0x7f06000c;
        public static final int relativeLayout2=0x7f0600b6;
        public static final int relativeLayout4=0x7f0600bc;
        public static final int relativeLayoutAddContact=0x7f06009e;
        public static final int relativeLayoutAddress=0x7f0600e0;
        public static final int relativeLayoutCameraTitle=0x7f060011;
        public static final int relativeLayoutPartitionRow=0x7f060047;
        public static final int relativeLayoutPartitionStatus=0x7f060074;
        public static final int relativeLayoutPhone=0x7f0600e4;
        public static final int relativeLayoutSMS=0x7f0600e2;
        public static final int satellite=0x7f060002;
        public static final int sendRegistration=0x7f06009d;
        public static final int separator=0x7f060081;
        public static final int setting_add_contact_row_add_btn=0x7f06009f;
        public static final int setting_contact_row_contact_name=0x7f0600a5;
        public static final int setting_contact_row_email_icon=0x7f0600a6;
        public static final int setting_contact_row_sms_icon=0x7f0600a7;
        public static final int setting_edit_contact_email_textView=0x7f0600ba;
        public static final int setting_edit_contact_namel_textView=0x7f0600b4;
        public static final int settingsPartitionCheckBox1=0x7f0600d2;
        public static final int settingsPartitionCheckBox2=0x7f0600d5;
        public static final int settingsPartitionCheckBox3=0x7f0600d8;
        public static final int settingsPartitionCheckBox4=0x7f0600db;
        public static final int settings_change_url_Layout=0x7f0600a0;
        public static final int settings_edit_contact_delete=0x7f0600f6;
        public static final int settings_edit_contact_email_checkBox=0x7f0600b8;
        public static final int settings_edit_contact_email_open_label_image=0x7f0600bb;
        public static final int settings_edit_contact_email_relativeLayout3=0x7f0600b9;
        public static final int settings_edit_contact_event_options_layout=0x7f0600c3;
        public static final int settings_edit_contact_fire_checkBox=0x7f0600c7;
        public static final int settings_edit_contact_medical_emergency_checkBox=0x7f0600ca;
        public static final int settings_edit_contact_name_open_label_image=0x7f0600b5;
        public static final int settings_edit_contact_open_close_checkBox=0x7f0600cd;
        public static final int settings_edit_contact_partitions_options_layout=0x7f0600ce;
        public static final int settings_edit_contact_phone_checkBox=0x7f0600be;
        public static final int settings_edit_contact_phone_num_textView=0x7f0600c1;
        public static final int settings_edit_contact_phone_open_label_image=0x7f0600c2;
        public static final int settings_edit_contact_phone_relativeLayout8=0x7f0600bf;
        public static final int settings_info_linearLayout=0x7f0600ab;
        public static final int settings_info_linearLayout2=0x7f0600ac;
        public static final int settings_info_version_textview=0x7f060087;
        public static final int settings_info_website_textview=0x7f060086;
        public static final int settings_logout_button=0x7f0600af;
        public static final int settings_logout_linearLayout2=0x7f0600ae;
        public static final int settings_menu_logout=0x7f0600fc;
        public static final int settings_paid_free_version_button=0x7f0600aa;
        public static final int settings_url_checkBox=0x7f0600a2;
        public static final int settings_url_string_linearLayout2=0x7f0600a3;
        public static final int settings_url_textView=0x7f0600a4;
        public static final int settings_version_status_TextView=0x7f0600a9;
        public static final int spinnerTimeZoneRegistration=0x7f060099;
        public static final int talkButton=0x7f060006;
        public static final int termsAndConditionsTextView=0x7f06009b;
        public static final int terrain=0x7f060003;
        public static final int textView12=0x7f0600c0;
        public static final int textView3=0x7f060040;
        public static final int textView4=0x7f06003f;
        public static final int textView5=0x7f0600b7;
        public static final int textView6=0x7f060089;
        public static final int textView8=0x7f0600bd;
        public static final int textView9=0x7f0600c4;
        public static final int textViewCameraName=0x7f060020;
        public static final int textViewCunsumingBatteryMessage=0x7f06001c;
        public static final int textViewEmail=0x7f0600e1;
        public static final int textViewEventAndTime=0x7f060012;
        public static final int textViewIAgreeTo=0x7f06009a;
        public static final int textViewImageTakenTime=0x7f06001e;
        public static final int textViewLoading=0x7f0600ec;
        public static final int textViewNoCameras=0x7f06003b;
        public static final int textViewPartitionName=0x7f060048;
        public static final int textViewPartitionsTitle=0x7f0600cf;
        public static final int textViewPhone=0x7f0600e5;
        public static final int textViewTakingImage=0x7f06001a;
        public static final int textViewTilte=0x7f060083;
        public static final int textViewUrl=0x7f0600b1;
        public static final int textViewUserDetails=0x7f0600b2;
        public static final int textViewUserName=0x7f0600de;
        public static final int textViewWrongPinCode=0x7f06004b;
        public static final int text_for_no_image=0x7f060036;
        public static final int title=0x7f060092;
        public static final int toggleButtonAutomation=0x7f060010;
        public static final int txtViewCameraName=0x7f060022;
        public static final int update_text=0x7f060034;
        public static final int viewRightArrow=0x7f060021;
        public static final int view_PlayWindow=0x7f060005;
    }
    public static final class layout {
        public static final int activity_main=0x7f030000;
        public static final int activity_risco_cam_layout=0x7f030001;
        public static final int automation=0x7f030002;
        public static final int automation_row=0x7f030003;
        public static final int automation_row2=0x7f030004;
        public static final int busy_progress=0x7f030005;
        public static final int camera_layout=0x7f030006;
        public static final int camera_list_row=0x7f030007;
        public static final int camera_spinner_row=0x7f030008;
        public static final int cameras=0x7f030009;
        public static final int cameras_image_from_camera=0x7f03000a;
        public static final int cameras_item=0x7f03000b;
        public static final int cameras_list_layout=0x7f03000c;
        public static final int detectors=0x7f03000d;
        public static final int detectors_row=0x7f03000e;
        public static final int edit_contact_partition_row=0x7f03000f;
        public static final int enter_pin_code_dialog_layout=0x7f030010;
        public static final int group_button=0x7f030011;
        public static final int group_status=0x7f030012;
        public static final int history=0x7f030013;
        public static final int history_load_more=0x7f030014;
        public static final int history_row=0x7f030015;
        public static final int history_row2=0x7f030016;
        public static final int home=0x7f030017;
        public static final int home_global_groups=0x7f030018;
        public static final int home_global_groups2=0x7f030019;
        public static final int home_groups=0x7f03001a;
        public static final int home_layout=0x7f03001b;
        public static final int home_partition_item_view=0x7f03001c;
        public static final int home_partitions=0x7f03001d;
        public static final int info=0x7f03001e;
        public static final int login=0x7f03001f;
        public static final int logo=0x7f030020;
        public static final int main=0x7f030021;
        public static final int main_screen=0x7f030022;
        public static final int new_login=0x7f030023;
        public static final int partitions=0x7f030024;
        public static final int registration=0x7f030025;
        public static final int setting_add_contact_row=0x7f030026;
        public static final int setting_contact_row=0x7f030027;
        public static final int setting_header=0x7f030028;
        public static final int setting_header_prod=0x7f030029;
        public static final int setting_listview_footer=0x7f03002a;
        public static final int setting_listview_header=0x7f03002b;
        public static final int settings=0x7f03002c;
        public static final int settings_edit_contact=0x7f03002d;
        public static final int settings_edit_contact_layout=0x7f03002e;
        public static final int thumbnail_frame_layout=0x7f03002f;
    }
    public static final class menu {
        public static final int automation_menu=0x7f0b0000;
        public static final int cameras_menu=0x7f0b0001;
        public static final int detectors_menu=0x7f0b0002;
        public static final int edit_contact=0x7f0b0003;
        public static final int history_menu=0x7f0b0004;
        public static final int home_menu=0x7f0b0005;
        public static final int login_menu=0x7f0b0006;
        public static final int settings_menu=0x7f0b0007;
    }
    public static final class raw {
        public static final int wuws_api=0x7f040000;
    }
    public static final class string {
        public static final int AboutScreenElectronicsLineWebsiteAddress=0x7f070087;
        public static final int AboutScreenPoweredByText=0x7f070069;
        public static final int AboutScreenSoftwareVersionLabelTextFormat=0x7f070083;
        public static final int AboutThisApplication=0x7f0700a1;
        public static final int AlertDismissCommandGeneralAlertDismissCommandLogoutAlertConfirmCommandNotificationContactScreenDeleteAlertConfirmCommand=0x7f07005d;
        public static final int AlertProceedCommand=0x7f070026;
        public static final int AlertRenewSubscriptionCommand=0x7f07008d;
        public static final int AlertsTitleMainScreenAlertsButton=0x7f070030;
        public static final int AndroidMarketContinuewButton=0x7f07002a;
        public static final int AndroidMarketPurchaseNotCompleted=0x7f070027;
        public static final int AndroidMarketSuccessfulPurchase=0x7f070028;
        public static final int AndroidMarketTryAgainbButton=0x7f070029;
        public static final int AndroidMarketpurchaseNotAllowed=0x7f070025;
        public static final int ApplicationStartConnectingToServerMessageCameraImageButtonLoadingText=0x7f070055;
        public static final int ApplicationStartLoadingCustomerDetailsMessage=0x7f070054;
        public static final int ApplicationStartLoadingEventLogMessage=0x7f070052;
        public static final int ApplicationStartLoadingSystemDataMessage=0x7f070053;
        public static final int Automation=0x7f0700a4;
        public static final int CameraImagesScreenImageSavedAlertMessage=0x7f07004f;
        public static final int CameraImagesScreenImageSavedAlertTitle=0x7f07004e;
        public static final int CameraImagesScreenLiveImageButtonText=0x7f070070;
        public static final int CameraImagesScreenLiveImageMessageText=0x7f07002e;
        public static final int CameraImagesScreenLiveImageMessageTitle=0x7f070072;
        public static final int CameraImagesScreenSaveImageButtonTextNotificationContactScreenSaveContactButtonText=0x7f07006b;
        public static final int CameraImagesScreenTitle=0x7f070037;
        public static final int CameraSnapshotTimedoutErrorMessage=0x7f070085;
        public static final int CamerasAndControlScreenCamerasHeaderText=0x7f070038;
        public static final int CamerasAndControlScreenDeviceActionCancelButtonTextCancelButtonTextLogoutAlertDismissCommandNotificationContactScreenDeleteAlertDismissCommand=0x7f07003a;
        public static final int CamerasAndControlScreenDeviceActionTurnOffButtonText=0x7f070078;
        public static final int CamerasAndControlScreenDeviceActionTurnOnButtonText=0x7f070079;
        public static final int CamerasAndControlScreenDevicesHeaderText=0x7f070041;
        public static final int CamerasAndControlScreenNoCamerasMessage=0x7f07005a;
        public static final int CamerasAndControlScreenNoDevicesMessage=0x7f07005b;
        public static final int CamerasAndControlTabTextCamerasAndControlScreenTitle=0x7f070039;
        public static final int ConnectionError=0x7f0700be;
        public static final int ConnectionErrorAlertTitle=0x7f07003b;
        public static final int CorrectUrlMsg=0x7f07009b;
        public static final int CouldNotLogout=0x7f0700bc;
        public static final int DetectorsScreenNoDetectorsMessage=0x7f070076;
        public static final int DetectorsStatusScreenSaveButtonText=0x7f07007a;
        public static final int DetectorsStatusScreenTitleMainScreenDetectorsStatusButton=0x7f070040;
        public static final int DetectorsStatusScreenWaitAlertMessageNotificationContactScreenSaveWaitMessageSystemPanelSettingStatusMessageText=0x7f07007b;
        public static final int DetectorsStatusTableBypassColumnTitle=0x7f070035;
        public static final int DetectorsStatusTableStatusColumnTitle=0x7f07006f;
        public static final int DetectorsStatusTableZoneColumnTitle=0x7f07007f;
        public static final int DoneButtonTextInfoScreenHideScreenButtonText=0x7f070045;
        public static final int ELASAuthRejectedRequestErrorMessagePassCodeKeyboardWrongPassCodeMessage=0x7f070065;
        public static final int ELASGeneralErrorMessageFormat=0x7f07003d;
        public static final int ELASLostConnectionErrorMessage=0x7f070086;
        public static final int ELASRejectedRequestErrorMessage=0x7f070075;
        public static final int EditContact=0x7f0700a3;
        public static final int EnterUrlMsg=0x7f070099;
        public static final int Erasing=0x7f0700b7;
        public static final int Error=0x7f0700b9;
        public static final int ErrorOccurredTryLater=0x7f0700bf;
        public static final int ExitMsg=0x7f070096;
        public static final int FullVersionMsg=0x7f07009e;
        public static final int GeneralServerConnectionErrorMessage=0x7f070074;
        public static final int GetImageErrorMsg=0x7f070090;
        public static final int GloballyArmGroups=0x7f0700a9;
        public static final int Group=0x7f0700a7;
        public static final int Groups=0x7f0700a8;
        public static final int HistoryScreenMoreResultsText=0x7f070051;
        public static final int HistoryScreenNoRecordsMessage=0x7f070077;
        public static final int HistoryScreenTitle=0x7f07004c;
        public static final int HomeScreenTabTextHomeScreenTitle=0x7f07004d;
        public static final int ImageDidNotSaved=0x7f0700b8;
        public static final int ImportingImageMsg=0x7f070091;
        public static final int InAppPurchaseDisabledAlertDismissCommand=0x7f070023;
        public static final int InAppPurchaseDisabledAlertMessage=0x7f070022;
        public static final int Info=0x7f0700a2;
        public static final int InitializingMsg=0x7f070093;
        public static final int LoadImageFromServerFailedMsg=0x7f070095;
        public static final int LoadingCamerasMsg=0x7f0700a0;
        public static final int LoadingImagesMsg=0x7f07009f;
        public static final int LoggingOut=0x7f0700bd;
        public static final int LoginAlertTitleLoginScreenLoginButtonTextLoginScreenTitle=0x7f070056;
        public static final int LoginErrorMessage=0x7f070066;
        public static final int LoginFailed=0x7f0700c0;
        public static final int LoginScreenEmptyPassCodeMessagePassCodeKeyboardEmptyPassCodeMessage=0x7f070048;
        public static final int LoginScreenEmptyPasswordMessage=0x7f070049;
        public static final int LoginScreenEmptyUsernameMessage=0x7f07004a;
        public static final int LoginScreenPassCodeFieldTitle=0x7f070063;
        public static final int LoginScreenPasswordFieldTitle=0x7f070061;
        public static final int LoginScreenUsernameTextFieldTitle=0x7f07007c;
        public static final int LogoutAlertMessage=0x7f07007e;
        public static final int LogoutAlertTitleLogoutButtonText=0x7f070057;
        public static final int MainScreenLastEventButton=0x7f070050;
        public static final int MainScreenLastEventButtonWithAlarm=0x7f07007d;
        public static final int NoInternetConnectionErrorMessage=0x7f07008b;
        public static final int NoValidProductsMessage=0x7f07008c;
        public static final int NotificationContactScreenDeleteContactAlertMessage=0x7f070073;
        public static final int NotificationContactScreenDeleteContactAlertTitle=0x7f07003f;
        public static final int NotificationContactScreenDeleteContactButtonText=0x7f07003e;
        public static final int NotificationContactScreenEmptyContactEmailMessage=0x7f070067;
        public static final int NotificationContactScreenEmptyContactNameMessage=0x7f070064;
        public static final int NotificationContactScreenEmptyContactPhoneNumberMessage=0x7f070068;
        public static final int NotificationContactScreenTitleSrttingsScreenNotificationsHeaderText=0x7f07005c;
        public static final int NotificationsContactScreenAlarmPanicFireeEventSwitchLabel=0x7f07002f;
        public static final int NotificationsContactScreenArmDisarmEventSwitchLabel=0x7f070033;
        public static final int NotificationsContactScreenContactDetailsHeaderText=0x7f07003c;
        public static final int NotificationsContactScreenContactNameFieldLabel=0x7f070059;
        public static final int NotificationsContactScreenElderlyCareEventSwitchLabel=0x7f070046;
        public static final int NotificationsContactScreenEmailSwitchLabel=0x7f070047;
        public static final int NotificationsContactScreenEmailaAddressFieldLabel=0x7f07002d;
        public static final int NotificationsContactScreenEventOptionsHeaderText=0x7f07004b;
        public static final int NotificationsContactScreenPartitionsOptionsHeaderText=0x7f0700aa;
        public static final int NotificationsContactScreenSMSPhoneFieldLabel=0x7f070062;
        public static final int NotificationsContactScreenSMSSwitchLabel=0x7f07006e;
        public static final int OccuredConnectingToServerErorMsg=0x7f070097;
        public static final int OccuredErrorMsg=0x7f070094;
        public static final int OccuredLoadingErrorMsg=0x7f070098;
        public static final int Partition=0x7f0700a5;
        public static final int Partitions=0x7f0700a6;
        public static final int PasswordMsg=0x7f07009d;
        public static final int PinMsg=0x7f07009c;
        public static final int PleaseChooseAtLeastOneEventOption=0x7f0700b4;
        public static final int PleaseChooseAtLeastOnePartition=0x7f0700b5;
        public static final int PleaseEnterVaildEmailAddress=0x7f0700b6;
        public static final int PleaseMarkHowYouWantToReceiveTheAlerts=0x7f0700b3;
        public static final int ProccessingImageMsg=0x7f070092;
        public static final int SaveChangesMsg=0x7f07009a;
        public static final int SaveImageErrorMsg=0x7f07008f;
        public static final int ServerConfiguration=0x7f070080;
        public static final int SettingScreennNotificationsTableAddNotificationText=0x7f07002c;
        public static final int SettingsPartitionString1=0x7f0700ab;
        public static final int SettingsPartitionString2=0x7f0700ac;
        public static final int SettingsPartitionString3=0x7f0700ad;
        public static final int SettingsPartitionString4=0x7f0700ae;
        public static final int SettingsScreenTitleSettingsTabText=0x7f07006d;
        public static final int SettingsScreenUserDetailsHeaderText=0x7f070031;
        public static final int SubscriptionLimittedOperationSubscribeAlertMessage=0x7f07008a;
        public static final int SubscriptionRenewalOperationSubscribeAlertMessage=0x7f070089;
        public static final int SubscriptionRequiredOperationSubscribeAlertMessage=0x7f0700e7;
        public static final int SubscriptionRequiredOperationsubscribeAlertMessage=0x7f070024;
        public static final int SystemAlertsACLossMessage=0x7f07005f;
        public static final int SystemAlertsGeneralInfo=0x7f07006c;
        public static final int SystemAlertsLowBattery=0x7f070058;
        public static final int SystemPanelAlarmStatusText=0x7f07008e;
        public static final int SystemPanelAlarmStatusTextInsteadOfIntruderAlarm=0x7f070084;
        public static final int SystemPanelArmButtonText=0x7f070032;
        public static final int SystemPanelArmedStatusText=0x7f070034;
        public static final int SystemPanelDisarmButtonText=0x7f070042;
        public static final int SystemPanelDisarmedStatusText=0x7f070044;
        public static final int SystemPanelNotReadyStatusText=0x7f070043;
        public static final int SystemPanelPartialArmButtonTextSystemPanelPartialArmedStatusText=0x7f070060;
        public static final int SystemPanelPartialArmButtonTextSystempPanelPartialArmedStatusText=0x7f0700e8;
        public static final int ThePanelDoesNotAllowRemoteArming=0x7f0700bb;
        public static final int ThePanelDoesNotAllowRemoteDisarming=0x7f0700ba;
        public static final int The_password_does_not_match_the_verify_password=0x7f0700da;
        public static final int URL=0x7f070081;
        public static final int UseCustomizedURL=0x7f070082;
        public static final int ZoneStatusBypassedText=0x7f070036;
        public static final int ZoneStatusCameraImageRequestText=0x7f070071;
        public static final int ZoneStatusOffText=0x7f07006a;
        public static final int ZoneStatusOnText=0x7f07005e;
        public static final int action_settings=0x7f07001a;
        public static final int app_label=0x7f0700e9;
        public static final int app_name=0x7f070019;
        public static final int auth_client_needs_enabling_title=0x7f070014;
        public static final int auth_client_needs_installation_title=0x7f070015;
        public static final int auth_client_needs_update_title=0x7f070016;
        public static final int auth_client_play_services_err_notification_msg=0x7f070017;
        public static final int auth_client_requested_by_msg=0x7f070018;
        public static final int auth_client_using_bad_version_title=0x7f070013;
        public static final int camera_connection_failed=0x7f0700c1;
        public static final int changeUrlMenu=0x7f070088;
        public static final int common_google_play_services_enable_button=0x7f070006;
        public static final int common_google_play_services_enable_text=0x7f070005;
        public static final int common_google_play_services_enable_title=0x7f070004;
        public static final int common_google_play_services_install_button=0x7f070003;
        public static final int common_google_play_services_install_text_phone=0x7f070001;
        public static final int common_google_play_services_install_text_tablet=0x7f070002;
        public static final int common_google_play_services_install_title=0x7f070000;
        public static final int common_google_play_services_invalid_account_text=0x7f07000c;
        public static final int common_google_play_services_invalid_account_title=0x7f07000b;
        public static final int common_google_play_services_network_error_text=0x7f07000a;
        public static final int common_google_play_services_network_error_title=0x7f070009;
        public static final int common_google_play_services_unknown_issue=0x7f07000d;
        public static final int common_google_play_services_unsupported_text=0x7f07000f;
        public static final int common_google_play_services_unsupported_title=0x7f07000e;
        public static final int common_google_play_services_update_button=0x7f070010;
        public static final int common_google_play_services_update_text=0x7f070008;
        public static final int common_google_play_services_update_title=0x7f070007;
        public static final int common_signin_button_text=0x7f070011;
        public static final int common_signin_button_text_long=0x7f070012;
        public static final int confirmPassword=0x7f0700cd;
        public static final int crash_toast_text=0x7f0700b2;
        public static final int cunsuming_battery_message=0x7f0700b0;
        public static final int email=0x7f0700c9;
        public static final int enter_correct_pincode=0x7f07001c;
        public static final int firstName=0x7f0700ca;
        public static final int general_error=0x7f0700e5;
        public static final int general_error_message=0x7f07001f;
        public static final int hello_world=0x7f07001b;
        public static final int i_agree_to_the=0x7f0700d0;
        public static final int image_did_not_saved=0x7f0700c4;
        public static final int image_saved=0x7f0700c6;
        public static final int lastName=0x7f0700cb;
        public static final int live_view=0x7f0700c2;
        public static final int loading=0x7f0700ea;
        public static final int no_image_to_save=0x7f0700c5;
        public static final int no_images_to_show=0x7f0700c3;
        public static final int off=0x7f0700d4;
        public static final int ok=0x7f0700b1;
        public static final int on=0x7f0700d3;
        public static final int panelID=0x7f0700ce;
        public static final int panel_id_is_invalid=0x7f0700e0;
        public static final int panel_id_not_found=0x7f0700e1;
        public static final int panel_is_already_registrated=0x7f0700e3;
        public static final int panel_is_invalid=0x7f0700e6;
        public static final int panel_is_offline=0x7f0700e2;
        public static final int panel_offline_error=0x7f07001e;
        public static final int password=0x7f0700cc;
        public static final int perimeter=0x7f0700c8;
        public static final int perimeter_arm=0x7f0700c7;
        public static final int please_confirm_terms_and_conditions=0x7f0700dc;
        public static final int please_enter_correct_Panel_ID=0x7f0700db;
        public static final int please_enter_correct_password=0x7f0700d9;
        public static final int please_enter_first_name=0x7f0700d7;
        public static final int please_enter_last_name=0x7f0700d8;
        public static final int push_registration_error=0x7f070021;
        public static final int register=0x7f0700d5;
        public static final int registering=0x7f0700d6;
        public static final int registration_failed_title=0x7f0700de;
        public static final int request_timed_out=0x7f070020;
        public static final int self_registration_succeeded=0x7f0700dd;
        public static final int system_reject_error=0x7f07001d;
        public static final int taking_image=0x7f0700af;
        public static final int terms_and_conditions=0x7f0700d1;
        public static final int terms_and_conditions_web_site=0x7f0700d2;
        public static final int timeZone=0x7f0700cf;
        public static final int unauthorized=0x7f0700df;
        public static final int url=0x7f07002b;
        public static final int user_is_already_registrated=0x7f0700e4;
    }
    public static final class style {
        /** 
	        Base application theme, dependent on API level.
        */
        public static final int AppBaseTheme=0x7f090000;
        /** Application theme.
        
	        All customizations that are NOT specific to a particular API-level can go here.
	    
        */
        public static final int AppTheme=0x7f090001;
    }
    public static final class styleable {
        /** Attributes that can be used with a Map.
	    <p>Includes the following attributes:</p>
	    <table>
	    <colgroup align="left" />
	    <colgroup align="left" />
	    <tr><th>Attribute</th><th>Description</th></tr>
	    <tr><td><code>{@link #MapAttrs_cameraBearing com.elleren:cameraBearing}</code></td><td> Sets the initial camera bearing (pointing relative to due north), measured in
	                degrees clockwise.</td></tr>
	    <tr><td><code>{@link #MapAttrs_cameraTargetLat com.elleren:cameraTargetLat}</code></td><td> Sets the initial camera target location's latitude.</td></tr>
	    <tr><td><code>{@link #MapAttrs_cameraTargetLng com.elleren:cameraTargetLng}</code></td><td> Sets the initial camera target location's longitude.</td></tr>
	    <tr><td><code>{@link #MapAttrs_cameraTilt com.elleren:cameraTilt}</code></td><td> Sets the initial camera tilt, measured in degrees, downward from the screen normal.</td></tr>
	    <tr><td><code>{@link #MapAttrs_cameraZoom com.elleren:cameraZoom}</code></td><td> Sets the initial camera zoom level.</td></tr>
	    <tr><td><code>{@link #MapAttrs_mapType com.elleren:mapType}</code></td><td> Sets the type of map tiles that should be displayed.</td></tr>
	    <tr><td><code>{@link #MapAttrs_uiCompass com.elleren:uiCompass}</code></td><td> Sets whether the compass should be enabled or disabled.</td></tr>
	    <tr><td><code>{@link #MapAttrs_uiRotateGestures com.elleren:uiRotateGestures}</code></td><td> Sets whether the rotate gesture should be enabled or disabled.</td></tr>
	    <tr><td><code>{@link #MapAttrs_uiScrollGestures com.elleren:uiScrollGestures}</code></td><td> Sets whether the scroll gesture should be enabled or disabled.</td></tr>
	    <tr><td><code>{@link #MapAttrs_uiTiltGestures com.elleren:uiTiltGestures}</code></td><td> Sets whether the tilt gesture should be enabled or disabled.</td></tr>
	    <tr><td><code>{@link #MapAttrs_uiZoomControls com.elleren:uiZoomControls}</code></td><td> Sets whether the zoom controls should be enabled or disabled.</td></tr>
	    <tr><td><code>{@link #MapAttrs_uiZoomGestures com.elleren:uiZoomGestures}</code></td><td> Sets whether the zoom gesture should be enabled or disabled.</td></tr>
	    <tr><td><code>{@link #MapAttrs_useViewLifecycle com.elleren:useViewLifecycle}</code></td><td> Sets whether the lifecycle of map is bound to a view's lifecycle or the fragment/activity.</td></tr>
	    <tr><td><code>{@link #MapAttrs_zOrderOnTop com.elleren:zOrderOnTop}</code></td><td> Sets whether the map rendering surface should be put on top of its window or not.</td></tr>
	    </table>
	    @see #MapAttrs_cameraBearing
	    @see #MapAttrs_cameraTargetLat
	    @see #MapAttrs_cameraTargetLng
	    @see #MapAttrs_cameraTilt
	    @see #MapAttrs_cameraZoom
	    @see #MapAttrs_mapType
	    @see #MapAttrs_uiCompass
	    @see #MapAttrs_uiRotateGestures
	    @see #MapAttrs_uiScrollGestures
	    @see #MapAttrs_uiTiltGestures
	    @see #MapAttrs_uiZoomControls
	    @see #MapAttrs_uiZoomGestures
	    @see #MapAttrs_useViewLifecycle
	    @see #MapAttrs_zOrderOnTop
	   */
        public static final int[] MapAttrs={
            0x7f010000,  0x7f010001,  0x7f010002,  0x7f010003,
            0x7f010004,  0x7f010005,  0x7f010006,  0x7f010007,
            0x7f010008,  0x7f010009,  0x7f01000a,  0x7f01000b,
            0x7f01000c,  0x7f01000d
        };
        /**
		  <p>This symbol is the offset where the {@link com.elleren.R.attr#cameraBearing}
		  attribute's value can be found in the {@link #MapAttrs} array.
		  <p>Description: Sets the initial camera bearing (pointing relative to due north), measured in
	                degrees clockwise.
		  <p>May be an float value, such as "<code>1.2</code>".
	  		
		  @attr name com.elleren:cameraBearing
		*/
        public static final int MapAttrs_cameraBearing=1;
        /**
		  <p>This symbol is the offset where the {@link com.elleren.R.attr#cameraTargetLat}
		  attribute's value can be found in the {@link #MapAttrs} array.
		  <p>Description: Sets the initial camera target location's latitude.
		  <p>May be an float value, such as "<code>1.2</code>".
	  		
		  @attr name com.elleren:cameraTargetLat
		*/
        public static final int MapAttrs_cameraTargetLat=2;
        /**
		  <p>This symbol is the offset where the {@link com.elleren.R.attr#cameraTargetLng}
		  attribute's value can be found in the {@link #MapAttrs} array.
		  <p>Description: Sets the initial camera target location's longitude.
		  <p>May be an float value, such as "<code>1.2</code>".
	  		
		  @attr name com.elleren:cameraTargetLng
		*/
        public static final int MapAttrs_cameraTargetLng=3;
        /**
		  <p>This symbol is the offset where the {@link com.elleren.R.attr#cameraTilt}
		  attribute's value can be found in the {@link #MapAttrs} array.
		  <p>Description: Sets the initial camera tilt, measured in degrees, downward from the screen normal.
		  <p>May be an float value, such as "<code>1.2</code>".
	  		
		  @attr name com.elleren:cameraTilt
		*/
        public static final int MapAttrs_cameraTilt=4;
        /**
		  <p>This symbol is the offset where the {@link com.elleren.R.attr#cameraZoom}
		  attribute's value can be found in the {@link #MapAttrs} array.
		  <p>Description: Sets the initial camera zoom level.
		  <p>May be an float value, such as "<code>1.2</code>".
	  		
		  @attr name com.elleren:cameraZoom
		*/
        public static final int MapAttrs_cameraZoom=5;
        /**
		  <p>This symbol is the offset where the {@link com.elleren.R.attr#mapType}
		  attribute's value can be found in the {@link #MapAttrs} array.
		  <p>Description: Sets the type of map tiles that should be displayed.
		  <p>This is a enum value "{@code normal}" or {@code none} or {@code satellite} or
	      {@code terrain} or {@code hybrid}

	      <p>May be a reference to another resource, in the form
	      "<code>@[<i>package</i>:]<i>type</i>:<i>name</i></code>" or a theme attribute in the form
	      "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>".</p>
	  		
		  @attr name com.elleren:mapType
		*/
        public static final int MapAttrs_mapType=0;
        /**
		  <p>This symbol is the offset where the {@link com.elleren.R.attr#uiCompass}
		  attribute's value can be found in the {@link #MapAttrs} array.
		  <p>Description: Sets whether the compass should be enabled or disabled.
		  <p>May be a boolean value, such as "<code>true</code>" or
		  "<code>false</code>".
	  		
		  @attr name com.elleren:uiCompass
		*/
        public static final int MapAttrs_uiCompass=6;
        /**
		  <p>This symbol is the offset where the {@link com.elleren.R.attr#uiRotateGestures}
		  attribute's value can be found in the {@link #MapAttrs} array.
		  <p>Description: Sets whether the rotate gesture should be enabled or disabled.
		  <p>May be a boolean value, such as "<code>true</code>" or
		  "<code>false</code>".
	  		
		  @attr name com.elleren:uiRotateGestures
		*/
        public static final int MapAttrs_uiRotateGestures=7;
        /**
		  <p>This symbol is the offset where the {@link com.elleren.R.attr#uiScrollGestures}
		  attribute's value can be found in the {@link #MapAttrs} array.
		  <p>Description: Sets whether the scroll gesture should be enabled or disabled.
		  <p>May be a boolean value, such as "<code>true</code>" or
		  "<code>false</code>".
	  		
		  @attr name com.elleren:uiScrollGestures
		*/
        public static final int MapAttrs_uiScrollGestures=8;
        /**
		  <p>This symbol is the offset where the {@link com.elleren.R.attr#uiTiltGestures}
		  attribute's value can be found in the {@link #MapAttrs} array.
		  <p>Description: Sets whether the tilt gesture should be enabled or disabled.
		  <p>May be a boolean value, such as "<code>true</code>" or
		  "<code>false</code>".
	  		
		  @attr name com.elleren:uiTiltGestures
		*/
        public static final int MapAttrs_uiTiltGestures=9;
        /**
		  <p>This symbol is the offset where the {@link com.elleren.R.attr#uiZoomControls}
		  attribute's value can be found in the {@link #MapAttrs} array.
		  <p>Description: Sets whether the zoom controls should be enabled or disabled.
		  <p>May be a boolean value, such as "<code>true</code>" or
		  "<code>false</code>".
	  		
		  @attr name com.elleren:uiZoomControls
		*/
        public static final int MapAttrs_uiZoomControls=10;
        /**
		  <p>This symbol is the offset where the {@link com.elleren.R.attr#uiZoomGestures}
		  attribute's value can be found in the {@link #MapAttrs} array.
		  <p>Description: Sets whether the zoom gesture should be enabled or disabled.
		  <p>May be a boolean value, such as "<code>true</code>" or
		  "<code>false</code>".
	  		
		  @attr name com.elleren:uiZoomGestures
		*/
        public static final int MapAttrs_uiZoomGestures=11;
        /**
		  <p>This symbol is the offset where the {@link com.elleren.R.attr#useViewLifecycle}
		  attribute's value can be found in the {@link #MapAttrs} array.
		  <p>Description: Sets whether the lifecycle of map is bound to a view's lifecycle or the fragment/activity.
		  <p>May be a boolean value, such as "<code>true</code>" or
		  "<code>false</code>".
	  		
		  @attr name com.elleren:useViewLifecycle
		*/
        public static final int MapAttrs_useViewLifecycle=12;
        /**
		  <p>This symbol is the offset where the {@link com.elleren.R.attr#zOrderOnTop}
		  attribute's value can be found in the {@link #MapAttrs} array.
		  <p>Description: Sets whether the map rendering surface should be put on top of its window or not.
		  <p>May be a boolean value, such as "<code>true</code>" or
		  "<code>false</code>".
	  		
		  @attr name com.elleren:zOrderOnTop
		*/
        public static final int MapAttrs_zOrderOnTop=13;
    };
}
