/*
 * Holds named int values as public static fields, so callers read them as plain static constants
 * by name. A private constructor means no instance is created, and the fields are only used
 * through the class. The fields are declared in alphabetical order and their values rise with that
 * order.
 */
package com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker;

public final class DrawableResources {
	/**
	 * Private and empty, so no instance is made from outside the class.
	 */
	private DrawableResources() {}

	/**
	 * The fields are static but not final, so any code can reassign one at runtime, and every
	 * later reader then sees the new value. Each value is a fixed literal and is not derived from
	 * any other field.
	 */
	public static int ad_button_elevation = 2131165303;

	public static int alarm = 2131165307;

	public static int alarm_icon = 2131165308;

	public static int audio_format_icon = 2131165309;

	public static int audio_speed_icon = 2131165310;

	public static int audio_to_video_icon = 2131165311;

	public static int background_bg = 2131165314;

	public static int background_button_toasrt = 2131165315;

	public static int bg_circle_permission = 2131165316;

	public static int bottom_sheet_dialog_bg = 2131165317;

	public static int brand_awareness = 2131165319;

	public static int button_border = 2131165328;

	public static int cancel_1 = 2131165329;

	public static int card_bacground_unselect = 2131165330;

	public static int card_background_color = 2131165331;

	public static int card_touch_effect = 2131165332;

	public static int cell_merge = 2131165333;

	public static int circle = 2131165334;

	public static int circle_color_song_1 = 2131165335;

	public static int circle_color_song_2 = 2131165336;

	public static int circle_color_song_3 = 2131165337;

	public static int circle_color_song_4 = 2131165338;

	public static int circle_color_song_5 = 2131165339;

	public static int circle_seekbar = 2131165340;

	public static int circle_shape_1 = 2131165341;

	public static int custom_circle3 = 2131165361;

	public static int custom_save_button = 2131165362;

	public static int cut = 2131165363;

	public static int cut_icon = 2131165364;

	public static int delete_icon = 2131165365;

	public static int dialog_open = 2131165371;

	public static int edit_bg = 2131165375;

	public static int emoji_select = 2131165376;

	public static int empty = 2131165377;

	public static int equalizer = 2131165378;

	public static int equalizer_icon = 2131165379;

	public static int exit_gradinet = 2131165380;

	public static int fad_icon = 2131165381;

	public static int fade_button = 2131165382;

	public static int feedback_icon = 2131165383;

	public static int female = 2131165384;

	public static int file_icon = 2131165385;

	public static int file_img = 2131165386;

	public static int filled = 2131165387;

	public static int folder_open = 2131165388;

	public static int girl = 2131165389;

	public static int graphic_eq = 2131165392;

	public static int home_button = 2131165393;

	public static int info_dialogue = 2131165413;

	public static int instant_mix = 2131165414;

	public static int line = 2131165415;

	/**
	 * The suffixed line fields follow string order, so line_10 to line_15 come before line_2, and
	 * their values rise in that same order.
	 */
	public static int line_10 = 2131165416;

	public static int line_11 = 2131165417;

	public static int line_12 = 2131165418;

	public static int line_13 = 2131165419;

	public static int line_14 = 2131165420;

	public static int line_15 = 2131165421;

	public static int line_2 = 2131165422;

	public static int line_3 = 2131165423;

	public static int line_4 = 2131165424;

	public static int line_5 = 2131165425;

	public static int line_6 = 2131165426;

	public static int line_7 = 2131165427;

	public static int line_8 = 2131165428;

	public static int line_9 = 2131165429;

	public static int male = 2131165441;

	public static int media_icon = 2131165452;

	public static int merge_icon = 2131165453;

	public static int mix_icon = 2131165454;

	public static int more_apps_icon = 2131165455;

	public static int more_drawable = 2131165456;

	public static int music_a_v = 2131165494;

	public static int music_animate = 2131165495;

	public static int music_img = 2131165496;

	public static int music_note = 2131165497;

	public static int music_video = 2131165498;

	public static int music_video_icon = 2131165499;

	public static int my_custom_thumb = 2131165500;

	public static int normal_icon = 2131165502;

	public static int notification_icon = 2131165510;

	public static int notifications_active = 2131165516;

	public static int ok_1 = 2131165520;

	public static int ok_cut = 2131165521;

	public static int old = 2131165522;

	public static int pause = 2131165523;

	public static int play = 2131165524;

	public static int play_lesson = 2131165525;

	public static int rate_icon = 2131165526;

	public static int ratingsubmit = 2131165527;

	public static int rename_icon = 2131165528;

	public static int ring_volume = 2131165529;

	public static int ringtone_icon = 2131165530;

	public static int robo = 2131165531;

	public static int round_back_1 = 2131165532;

	public static int round_back_2 = 2131165533;

	public static int round_back_3 = 2131165534;

	public static int round_back_4 = 2131165535;

	public static int seek_bar = 2131165536;

	public static int seek_thumb = 2131165537;

	public static int seek_thumb_song_1 = 2131165538;

	public static int seekbar_song_1 = 2131165539;

	public static int seekbar_song_2 = 2131165540;

	public static int seekbar_thumb_song_2 = 2131165541;

	public static int share = 2131165542;

	public static int share_icon = 2131165543;

	public static int side_banner = 2131165544;

	public static int song_selection = 2131165545;

	public static int speed_dg = 2131165546;

	public static int speed_icon = 2131165547;

	public static int tab_selected = 2131165548;

	public static int toast_bg = 2131165550;

	public static int trim_button_select_song1 = 2131165553;

	public static int trim_button_select_song2 = 2131165554;

	public static int trim_button_select_song3 = 2131165555;

	public static int trim_button_select_song4 = 2131165556;

	public static int trim_button_select_song5 = 2131165557;

	public static int trim_dr = 2131165558;

	public static int voice_icon = 2131165559;

	public static int voice_selection = 2131165560;

	public static int volume_down_alt = 2131165561;

	public static int volume_icon = 2131165562;

	public static int volume_up = 2131165563;

	/**
	 * The largest value here, 2131165564, is still below Integer.MAX_VALUE (2147483647) by
	 * 16318083, so every literal fits in an int.
	 */
	public static int white_rounded_bg = 2131165564;
}
