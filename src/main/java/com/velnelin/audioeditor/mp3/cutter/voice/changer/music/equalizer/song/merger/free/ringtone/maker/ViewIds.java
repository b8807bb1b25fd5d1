/*
 * Holds named int identifiers as public static fields of a class that cannot be instantiated, so
 * every use is a static read such as ViewIds.seekBar. The values rise strictly in declaration
 * order from 2131296289 to 2131297232. That makes each value unique here and keeps all of them
 * clear of the LayoutIds and RawIds ranges. Names are ordered by character code: an uppercase
 * letter or a digit sorts before an underscore, and an underscore before a lowercase letter. As a
 * result, names spelled only slightly differently can sit apart and hold unrelated values. The
 * fields are not final, so nothing stops an assignment from changing a value for every later
 * reader.
 */
package com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker;

public final class ViewIds {
  /**
   * acc_img opens the table at 2131296289, and the next field, ad, jumps 57 ahead to 2131296346.
   * Because the values are not dense, a field's value cannot be worked out from its position in
   * the file.
   */
  public static int acc_img = 2131296289;

  /**
   * ad through adattrid fill 2131296346 to 2131296358 with no gap. The following field,
   * add_bannerlayout, skips to 2131296360.
   */
  public static int ad = 2131296346;

  public static int ad_app_icon = 2131296347;

  public static int ad_body = 2131296348;

  public static int ad_call_to_action = 2131296349;

  public static int ad_headline = 2131296350;

  public static int ad_image = 2131296351;

  public static int ad_lay = 2131296352;

  public static int ad_media = 2131296353;

  public static int ad_price = 2131296354;

  public static int ad_stars = 2131296355;

  public static int ad_store = 2131296356;

  public static int ad_text = 2131296357;

  public static int adattrid = 2131296358;

  public static int add_bannerlayout = 2131296360;

  public static int add_card = 2131296361;

  public static int add_layout = 2131296362;

  public static int adload = 2131296365;

  public static int ads_recyclerview = 2131296366;

  public static int alarm = 2131296367;

  public static int alarm_bg = 2131296368;

  public static int alarm_img = 2131296369;

  public static int alarm_text = 2131296370;

  public static int album_name = 2131296371;

  public static int animation_view = 2131296379;

  /**
   * audio_change_speed through audio_volume_booster take the unbroken run 2131296385 to
   * 2131296400, sixteen values for sixteen fields.
   */
  public static int audio_change_speed = 2131296385;

  public static int audio_cutter = 2131296386;

  public static int audio_duration = 2131296387;

  public static int audio_fad_in = 2131296388;

  public static int audio_format = 2131296389;

  public static int audio_image = 2131296390;

  public static int audio_image_2 = 2131296391;

  public static int audio_joiner = 2131296392;

  public static int audio_mixer = 2131296393;

  public static int audio_name = 2131296394;

  public static int audio_preview = 2131296395;

  public static int audio_size = 2131296396;

  public static int audio_space = 2131296397;

  public static int audio_time = 2131296398;

  public static int audio_voice_changer = 2131296399;

  public static int audio_volume_booster = 2131296400;

  public static int below_section_mark = 2131296410;

  public static int bottom_sheet = 2131296414;

  public static int bottom_sides = 2131296415;

  public static int bottom_view = 2131296416;

  public static int btnno = 2131296426;

  public static int btnyes = 2131296427;

  /**
   * buttonOk, at 2131296428, sorts ahead of button_acc because an uppercase O has a lower
   * character code than an underscore. button_acc then skips to 2131296430.
   */
  public static int buttonOk = 2131296428;

  public static int button_acc = 2131296430;

  public static int button_flac = 2131296431;

  public static int button_mp3 = 2131296432;

  public static int button_no = 2131296434;

  public static int button_wav = 2131296436;

  public static int button_yes = 2131296437;

  /**
   * cancel is 2131296440 and cancel_1 to cancel_5 follow as 2131296441 to 2131296445. Within this
   * run, cancel_n equals cancel plus n, for example cancel_3 = 2131296443; cancel_settings skips
   * to 2131296448.
   */
  public static int cancel = 2131296440;

  public static int cancel_1 = 2131296441;

  public static int cancel_2 = 2131296442;

  public static int cancel_3 = 2131296443;

  public static int cancel_4 = 2131296444;

  public static int cancel_5 = 2131296445;

  public static int cancel_btn = 2131296446;

  public static int cancel_settings = 2131296448;

  /**
   * card1 (2131296449) and card_1 (2131296451) are separate fields with different values, and
   * card_01 (2131296450) sits between them. A one-character slip in the name silently selects
   * another identifier.
   */
  public static int card1 = 2131296449;

  public static int card_01 = 2131296450;

  public static int card_1 = 2131296451;

  public static int card_2 = 2131296452;

  public static int card_3 = 2131296453;

  public static int card_4 = 2131296454;

  public static int card_5 = 2131296455;

  public static int card_view = 2131296456;

  public static int check_box = 2131296465;

  public static int classical = 2131296470;

  public static int classical_text = 2131296471;

  public static int constraint_play = 2131296481;

  public static int constraint_sheet = 2131296482;

  public static int constraint_volume = 2131296483;

  public static int continue1 = 2131296488;

  public static int custom = 2131296495;

  public static int custom_text = 2131296497;

  public static int custom_toast_text = 2131296498;

  /**
   * cut is 2131296499, and cut_ok1 to cut_ok5 run on as 2131296500 to 2131296504, with no
   * underscore before the digit, unlike ok_1 or cancel_1.
   */
  public static int cut = 2131296499;

  public static int cut_ok1 = 2131296500;

  public static int cut_ok2 = 2131296501;

  public static int cut_ok3 = 2131296502;

  public static int cut_ok4 = 2131296503;

  public static int cut_ok5 = 2131296504;

  public static int darkbluecolor_1 = 2131296506;

  /**
   * db_0, db_15 and db_15_1 take 2131296508 to 2131296510. db_15 and db_15_1 differ only by a
   * suffix, and each holds its own value.
   */
  public static int db_0 = 2131296508;

  public static int db_15 = 2131296509;

  public static int db_15_1 = 2131296510;

  public static int delete = 2131296515;

  public static int delete_text = 2131296516;

  public static int dialog_title = 2131296525;

  public static int dialogtext = 2131296526;

  public static int double_range_seekbar_view = 2131296534;

  public static int drawer = 2131296543;

  public static int editText = 2131296561;

  public static int emoji = 2131296566;

  public static int empty_img = 2131296567;

  public static int empty_text = 2131296568;

  public static int end_time = 2131296571;

  public static int end_time2 = 2131296572;

  public static int equalizer = 2131296575;

  /**
   * The fad_ fields run unbroken from fad_img at 2131296580 to fad_out_seekbar_2 at 2131296586.
   * Each _2 variant sits directly after its base name.
   */
  public static int fad_img = 2131296580;

  public static int fad_in_sec = 2131296581;

  public static int fad_in_seekbar = 2131296582;

  public static int fad_in_seekbar_2 = 2131296583;

  public static int fad_out_sec = 2131296584;

  public static int fad_out_seekbar = 2131296585;

  public static int fad_out_seekbar_2 = 2131296586;

  public static int feedback = 2131296588;

  public static int female_img = 2131296589;

  public static int female_song = 2131296590;

  public static int female_text = 2131296591;

  public static int ferfre = 2131296592;

  public static int files = 2131296593;

  public static int fl_adplaceholder = 2131296604;

  public static int flac_img = 2131296605;

  public static int flac_song = 2131296606;

  public static int flat = 2131296607;

  public static int flat_text = 2131296608;

  public static int folder_button = 2131296611;

  public static int gallery_negative_button_dialog = 2131296616;

  public static int gallery_positive_button_dialog = 2131296617;

  public static int girl_img = 2131296620;

  public static int girl_song = 2131296621;

  public static int girl_text = 2131296622;

  public static int home = 2131296634;

  public static int home_button = 2131296636;

  public static int imageConstraint = 2131296646;

  public static int imageSelect = 2131296647;

  public static int imageView_AlbumArt = 2131296648;

  /**
   * Ordering by character rather than by number puts img10 to img15 between img1 and img2. So img1
   * is 2131296649, img10 is 2131296650 and img2 is only 2131296656, and adding one to img1 reaches
   * img10, not img2.
   */
  public static int img1 = 2131296649;

  public static int img10 = 2131296650;

  public static int img11 = 2131296651;

  public static int img12 = 2131296652;

  public static int img13 = 2131296653;

  public static int img14 = 2131296654;

  public static int img15 = 2131296655;

  public static int img2 = 2131296656;

  public static int img3 = 2131296657;

  public static int img4 = 2131296658;

  public static int img5 = 2131296659;

  public static int img6 = 2131296660;

  public static int img7 = 2131296661;

  public static int img8 = 2131296662;

  public static int img9 = 2131296663;

  /**
   * The img_ series follows the same rule: img_1 is 2131296664, img_10 to img_12 take 2131296665
   * to 2131296667, and img_2 comes next at 2131296668.
   */
  public static int img_1 = 2131296664;

  public static int img_10 = 2131296665;

  public static int img_11 = 2131296666;

  public static int img_12 = 2131296667;

  public static int img_2 = 2131296668;

  public static int img_3 = 2131296669;

  public static int img_4 = 2131296670;

  public static int img_5 = 2131296671;

  public static int img_6 = 2131296672;

  public static int img_7 = 2131296673;

  public static int img_8 = 2131296674;

  public static int img_9 = 2131296675;

  public static int jazz = 2131296684;

  public static int jazz_text = 2131296685;

  public static int later_btn = 2131296689;

  /**
   * left_time is 2131296693 and left_time_1 to left_time_5 follow consecutively up to 2131296698.
   */
  public static int left_time = 2131296693;

  public static int left_time_1 = 2131296694;

  public static int left_time_2 = 2131296695;

  public static int left_time_3 = 2131296696;

  public static int left_time_4 = 2131296697;

  public static int left_time_5 = 2131296698;

  public static int lightbluecolor = 2131296701;

  public static int list_view = 2131296707;

  public static int load_text = 2131296708;

  public static int lotti_dots = 2131296709;

  /**
   * lottie through lottie_s occupy 2131296710 to 2131296724, except for one skip: lottie_jazz is
   * 2131296716 and lottie_male 2131296718.
   */
  public static int lottie = 2131296710;

  public static int lottie_classical = 2131296711;

  public static int lottie_custom = 2131296712;

  public static int lottie_female = 2131296713;

  public static int lottie_flat = 2131296714;

  public static int lottie_girl = 2131296715;

  public static int lottie_jazz = 2131296716;

  public static int lottie_male = 2131296718;

  public static int lottie_normal = 2131296719;

  public static int lottie_old_man = 2131296720;

  public static int lottie_pop = 2131296721;

  public static int lottie_robot = 2131296722;

  public static int lottie_rock = 2131296723;

  public static int lottie_s = 2131296724;

  /**
   * mConstraintLayout (2131296726) precedes main_appbar (2131296727) because an uppercase C sorts
   * before a lowercase a.
   */
  public static int mConstraintLayout = 2131296726;

  public static int main_appbar = 2131296727;

  public static int main_view = 2131296728;

  public static int male_img = 2131296729;

  public static int male_song = 2131296730;

  public static int male_text = 2131296731;

  /**
   * A jump of 29 separates male_text at 2131296731 from mixer_visualizer_1 at 2131296760.
   */
  public static int mixer_visualizer_1 = 2131296760;

  public static int mixer_visualizer_2 = 2131296761;

  public static int more = 2131296768;

  public static int more_apps = 2131296769;

  public static int moreapps = 2131296770;

  public static int mp3_img = 2131296772;

  public static int mp3_song = 2131296773;

  public static int mp3_to_video = 2131296774;

  public static int next_button = 2131296809;

  public static int no = 2131296810;

  public static int no_btn = 2131296813;

  public static int normal_img = 2131296816;

  public static int normal_song = 2131296817;

  public static int normal_text = 2131296818;

  public static int notification = 2131296820;

  public static int notification_bg = 2131296822;

  public static int notification_img = 2131296823;

  public static int notification_msg = 2131296826;

  public static int notification_text = 2131296827;

  public static int notification_txt = 2131296828;

  public static int notnow = 2131296829;

  /**
   * ok is 2131296834 and ok_1 to ok_5 follow as 2131296835 to 2131296839. ok_btn (2131296840) and
   * ok_button (2131296841) are two separate fields, not aliases of one another.
   */
  public static int ok = 2131296834;

  public static int ok_1 = 2131296835;

  public static int ok_2 = 2131296836;

  public static int ok_3 = 2131296837;

  public static int ok_4 = 2131296838;

  public static int ok_5 = 2131296839;

  public static int ok_btn = 2131296840;

  public static int ok_button = 2131296841;

  /**
   * The double underscore in old_man__text is part of the name as written. It sorts ahead of
   * old_man_img because an underscore precedes i, giving 2131296842 and 2131296843; robot__text
   * and robot_img later follow the same pattern.
   */
  public static int old_man__text = 2131296842;

  public static int old_man_img = 2131296843;

  public static int old_man_song = 2131296844;

  public static int open_settings = 2131296861;

  public static int output = 2131296863;

  /**
   * pause_song (2131296875), pause_song1 (2131296876) and pause_song_1 (2131296877) are three
   * distinct fields. The numbered ones continue up to pause_song_5 at 2131296881.
   */
  public static int pause_song = 2131296875;

  public static int pause_song1 = 2131296876;

  public static int pause_song_1 = 2131296877;

  public static int pause_song_2 = 2131296878;

  public static int pause_song_3 = 2131296879;

  public static int pause_song_4 = 2131296880;

  public static int pause_song_5 = 2131296881;

  /**
   * play_button, play_button1 and play_button_1 to play_button_5 run 2131296885 to 2131296891.
   * play_song and its variants continue immediately after, from 2131296892 to 2131296898, in the
   * same layout.
   */
  public static int play_button = 2131296885;

  public static int play_button1 = 2131296886;

  public static int play_button_1 = 2131296887;

  public static int play_button_2 = 2131296888;

  public static int play_button_3 = 2131296889;

  public static int play_button_4 = 2131296890;

  public static int play_button_5 = 2131296891;

  public static int play_song = 2131296892;

  public static int play_song1 = 2131296893;

  public static int play_song_1 = 2131296894;

  public static int play_song_2 = 2131296895;

  public static int play_song_3 = 2131296896;

  public static int play_song_4 = 2131296897;

  public static int play_song_5 = 2131296898;

  public static int pointstxts = 2131296899;

  public static int pop = 2131296900;

  public static int pop_text = 2131296901;

  /**
   * range_seek_1 to range_seek_5 take 2131296908 to 2131296912, so range_seek_n is 2131296907 plus
   * n.
   */
  public static int range_seek_1 = 2131296908;

  public static int range_seek_2 = 2131296909;

  public static int range_seek_3 = 2131296910;

  public static int range_seek_4 = 2131296911;

  public static int range_seek_5 = 2131296912;

  public static int rate_bar = 2131296913;

  public static int rate_now_btn = 2131296914;

  public static int rate_us = 2131296915;

  public static int rating_card = 2131296916;

  public static int rating_image = 2131296917;

  /**
   * The twelve recyclerView_ fields fill 2131296920 to 2131296931 without a gap.
   * recyclerView_Songs comes first because an uppercase S sorts before a lowercase a.
   */
  public static int recyclerView_Songs = 2131296920;

  public static int recyclerView_audio_cutter = 2131296921;

  public static int recyclerView_audio_format = 2131296922;

  public static int recyclerView_audio_merge = 2131296923;

  public static int recyclerView_audio_mixer = 2131296924;

  public static int recyclerView_audio_speed = 2131296925;

  public static int recyclerView_equalizer = 2131296926;

  public static int recyclerView_fad_in_out = 2131296927;

  public static int recyclerView_video = 2131296928;

  public static int recyclerView_video_to_audio = 2131296929;

  public static int recyclerView_voice_changer = 2131296930;

  public static int recyclerView_volume_booster = 2131296931;

  public static int rename = 2131296933;

  /**
   * right_time through rotationratingbar_main form one unbroken run from 2131296942 to 2131296957,
   * sixteen values in all.
   */
  public static int right_time = 2131296942;

  public static int right_time_1 = 2131296943;

  public static int right_time_2 = 2131296944;

  public static int right_time_3 = 2131296945;

  public static int right_time_4 = 2131296946;

  public static int right_time_5 = 2131296947;

  public static int ringtone = 2131296948;

  public static int ringtone_bg = 2131296949;

  public static int ringtone_img = 2131296950;

  public static int ringtone_text = 2131296951;

  public static int robot__text = 2131296952;

  public static int robot_img = 2131296953;

  public static int robot_song = 2131296954;

  public static int rock = 2131296955;

  public static int rock_text = 2131296956;

  public static int rotationratingbar_main = 2131296957;

  public static int save_button = 2131296960;

  public static int save_text = 2131296963;

  public static int scrollview = 2131296972;

  /**
   * seekBar (2131296983), seek_bar_1 (2131296987) and seekbar (2131296992) differ only in case or
   * underscores, but Java names are case-sensitive, so each is its own field with its own value.
   */
  public static int seekBar = 2131296983;

  public static int seekBar2 = 2131296984;

  public static int seekBar_1 = 2131296985;

  public static int seekBar_2 = 2131296986;

  public static int seek_bar_1 = 2131296987;

  public static int seek_bar_2 = 2131296988;

  public static int seek_bar_3 = 2131296989;

  public static int seek_bar_4 = 2131296990;

  public static int seek_bar_5 = 2131296991;

  public static int seekbar = 2131296992;

  public static int seekbar_progress = 2131296993;

  /**
   * seekbar_time_end sorts before seekbar_time_first by character, so end gets the lower value,
   * 2131296994 against 2131296995.
   */
  public static int seekbar_time_end = 2131296994;

  public static int seekbar_time_first = 2131296995;

  public static int seekbars_view = 2131296996;

  public static int share = 2131297000;

  public static int share_app = 2131297001;

  public static int share_bg = 2131297002;

  public static int share_card = 2131297003;

  public static int share_img = 2131297004;

  public static int share_text = 2131297005;

  public static int share_video = 2131297006;

  public static int sides = 2131297013;

  public static int slash_1 = 2131297017;

  public static int slash_2 = 2131297018;

  /**
   * The song_ fields run unbroken from song_duration_1 at 2131297025 to songs_scroll_view at
   * 2131297052. Within each five-member group, the value rises by one per suffix; for example,
   * song_name_3 is song_name_1 plus 2, which is 2131297039.
   */
  public static int song_duration_1 = 2131297025;

  public static int song_duration_2 = 2131297026;

  public static int song_duration_3 = 2131297027;

  public static int song_duration_4 = 2131297028;

  public static int song_duration_5 = 2131297029;

  public static int song_image_1 = 2131297030;

  public static int song_image_2 = 2131297031;

  public static int song_image_3 = 2131297032;

  public static int song_image_4 = 2131297033;

  public static int song_image_5 = 2131297034;

  public static int song_img = 2131297035;

  /**
   * This song_name holds 2131297036. The field of the same name in LayoutIds holds 2131493039, so
   * the class qualifier decides which value a caller gets.
   */
  public static int song_name = 2131297036;

  public static int song_name_1 = 2131297037;

  public static int song_name_2 = 2131297038;

  public static int song_name_3 = 2131297039;

  public static int song_name_4 = 2131297040;

  public static int song_name_5 = 2131297041;

  public static int song_size_1 = 2131297042;

  public static int song_size_2 = 2131297043;

  public static int song_size_3 = 2131297044;

  public static int song_size_4 = 2131297045;

  public static int song_size_5 = 2131297046;

  public static int song_space_1 = 2131297047;

  public static int song_space_2 = 2131297048;

  public static int song_space_3 = 2131297049;

  public static int song_space_4 = 2131297050;

  public static int song_space_5 = 2131297051;

  public static int songs_scroll_view = 2131297052;

  /**
   * sp_1 and sp_2 take 2131297054 and 2131297055. space and space_1 to space_5 then continue from
   * 2131297056 to 2131297061.
   */
  public static int sp_1 = 2131297054;

  public static int sp_2 = 2131297055;

  public static int space = 2131297056;

  public static int space_1 = 2131297057;

  public static int space_2 = 2131297058;

  public static int space_3 = 2131297059;

  public static int space_4 = 2131297060;

  public static int space_5 = 2131297061;

  public static int speed_img = 2131297064;

  public static int speed_seekbar = 2131297065;

  public static int splash_app_name = 2131297066;

  public static int start_time = 2131297081;

  public static int start_time2 = 2131297082;

  public static int tabLayout = 2131297090;

  public static int tab_text = 2131297092;

  public static int text = 2131297106;

  public static int text2 = 2131297107;

  public static int text3 = 2131297108;

  public static int text4 = 2131297109;

  /**
   * text_1 jumps to 2131297117 after text4 at 2131297109. The following fields are ordered by
   * their leading characters rather than by the numbers in their names, so text_14000hz
   * (2131297118) comes before text_230hz (2131297119).
   */
  public static int text_1 = 2131297117;

  public static int text_14000hz = 2131297118;

  public static int text_230hz = 2131297119;

  public static int text_3600hz = 2131297120;

  public static int text_60hz = 2131297121;

  public static int text_910hz = 2131297122;

  public static int text_progress = 2131297126;

  public static int text_song = 2131297127;

  public static int text_video_name = 2131297128;

  public static int text_vol = 2131297129;

  public static int text_volume = 2131297130;

  public static int textdes = 2131297131;

  public static int time = 2131297138;

  public static int title = 2131297139;

  public static int title_fad_in = 2131297141;

  public static int title_fad_out = 2131297142;

  public static int title_speed = 2131297143;

  public static int title_volume = 2131297145;

  public static int toast_image = 2131297146;

  public static int toast_layout_root = 2131297147;

  public static int toast_text = 2131297148;

  /**
   * toolbar (2131297150), toolbar1, toolbar11 and toolbar_title run consecutively to 2131297153.
   * LayoutIds declares its own toolbar with 2131493043.
   */
  public static int toolbar = 2131297150;

  public static int toolbar1 = 2131297151;

  public static int toolbar11 = 2131297152;

  public static int toolbar_title = 2131297153;

  public static int trim = 2131297168;

  public static int trim_img = 2131297169;

  /**
   * trim_song_1 to trim_song_5 take 2131297170 to 2131297174, so trim_song_n is 2131297169 plus n,
   * the value that also belongs to trim_img.
   */
  public static int trim_song_1 = 2131297170;

  public static int trim_song_2 = 2131297171;

  public static int trim_song_3 = 2131297172;

  public static int trim_song_4 = 2131297173;

  public static int trim_song_5 = 2131297174;

  public static int txt_trim = 2131297175;

  public static int userreview = 2131297181;

  public static int vConstraintLayout = 2131297182;

  public static int video_to_mp3 = 2131297184;

  public static int video_view = 2131297185;

  /**
   * view1 to view6 take 2131297186 to 2131297191, and viewPager2 follows at 2131297192, since a
   * digit sorts before an uppercase P.
   */
  public static int view1 = 2131297186;

  public static int view2 = 2131297187;

  public static int view3 = 2131297188;

  public static int view4 = 2131297189;

  public static int view5 = 2131297190;

  public static int view6 = 2131297191;

  public static int viewPager2 = 2131297192;

  /**
   * visualizer through wav_song form one unbroken run from 2131297202 to 2131297220.
   */
  public static int visualizer = 2131297202;

  public static int visualizer_2 = 2131297203;

  public static int visualizer_acc = 2131297204;

  public static int visualizer_flac = 2131297205;

  public static int visualizer_mp3 = 2131297206;

  public static int visualizer_voice = 2131297207;

  public static int visualizer_wav = 2131297208;

  public static int vol_1 = 2131297209;

  public static int vol_img = 2131297210;

  public static int vol_txt = 2131297211;

  public static int volume_1 = 2131297212;

  public static int volume_2 = 2131297213;

  public static int volume_img = 2131297214;

  public static int volume_lottie = 2131297215;

  public static int volume_lottie_play = 2131297216;

  public static int volume_seek_1 = 2131297217;

  public static int volume_seek_2 = 2131297218;

  public static int wav_img = 2131297219;

  public static int wav_song = 2131297220;

  /**
   * yes and yes_btn hold the two highest values in the class, 2131297231 and 2131297232, after a
   * gap of ten from wav_song.
   */
  public static int yes = 2131297231;

  public static int yes_btn = 2131297232;

  /**
   * This is the only constructor and it is private, so no instance can be created and every field
   * is reached statically.
   */
  private ViewIds() {}
}
