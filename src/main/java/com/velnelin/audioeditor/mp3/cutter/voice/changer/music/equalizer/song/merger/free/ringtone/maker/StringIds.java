/*
 * Holds named integer identifiers in one static holder that cannot be instantiated. Each field
 * ties a name such as app_name or audio_merge to a fixed int, so code can refer to a value by name
 * instead of by number. There is no behavior and no state beyond these fields, so no call order
 * applies.
 */
package com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker;

/**
 * The fields are static but not final, so they are not compile-time constants. They cannot serve
 * as switch case labels, and an assignment to one changes the value that every later reader sees.
 */
public final class StringIds {
  /**
   * Entries run in ascending value order, which here matches the character order of their names.
   * The uppercase Volume_title therefore comes first with the lowest value, ahead of acc.
   */
  public static int Volume_title       = 0x7f110000;
  /**
   * Values are not contiguous: after 0x7f110000 the next is 0x7f11001c. One id cannot be derived
   * from another by adding an offset, so each must be read from its own field.
   */
  public static int acc                = 0x7f11001c;
  public static int ad_attribution     = 0x7f11001d;
  public static int ad_is_loading      = 0x7f11001e;
  public static int adicon             = 0x7f11001f;
  public static int admob_app_id       = 0x7f110020;
  public static int admob_banner_id    = 0x7f110021;
  public static int admob_content_unit_id = 0x7f110022;
  public static int admob_openad_id    = 0x7f110023;
  public static int allow_per_call     = 0x7f110024;
  public static int app_name           = 0x7f110026;
  public static int audio_cutter       = 0x7f110028;
  public static int audio_fade         = 0x7f110029;
  public static int audio_format       = 0x7f11002a;
  /**
   * The frequency names sort as strings, not numbers, so 14000HZ comes before 230HZ and 60HZ.
   * Their values follow that string order, rising from 0x7f11002b to 0x7f11002f.
   */
  public static int audio_frequency_14000HZ = 0x7f11002b;
  public static int audio_frequency_230HZ   = 0x7f11002c;
  public static int audio_frequency_3600HZ  = 0x7f11002d;
  public static int audio_frequency_60HZ    = 0x7f11002e;
  public static int audio_frequency_910HZ   = 0x7f11002f;
  /**
   * The gain names follow the same rule: minus_15db sorts before plus_0db, which sorts before
   * plus_15db. That gives the values 0x7f110030, 0x7f110031 and 0x7f110032.
   */
  public static int audio_gain_minus_15db   = 0x7f110030;
  public static int audio_gain_plus_0db     = 0x7f110031;
  public static int audio_gain_plus_15db    = 0x7f110032;
  public static int audio_merge        = 0x7f110033;
  public static int audio_mixer        = 0x7f110034;
  public static int audio_speed        = 0x7f110035;
  public static int cancel             = 0x7f110043;
  public static int cancel_image_icon  = 0x7f110044;
  public static int classical_button   = 0x7f110048;
  public static int custom_button      = 0x7f11005d;
  public static int default_img        = 0x7f11005e;
  public static int emoji_img          = 0x7f11005f;
  public static int equalizer          = 0x7f110060;
  public static int fade_icon          = 0x7f110066;
  public static int feedback           = 0x7f11006b;
  public static int female_text        = 0x7f11006c;
  public static int flac               = 0x7f11006d;
  public static int flat_button        = 0x7f11006e;
  public static int free               = 0x7f11006f;
  public static int girl_text          = 0x7f110070;
  public static int google_play        = 0x7f110071;
  public static int home               = 0x7f110073;
  public static int image_button       = 0x7f110075;
  public static int install            = 0x7f110076;
  public static int intertitial_id     = 0x7f110077;
  public static int jazz_button        = 0x7f110079;
  public static int line               = 0x7f11007a;
  public static int male_text          = 0x7f11008b;
  public static int more_apps          = 0x7f1100a2;
  public static int mp3                = 0x7f1100a3;
  public static int mp3_to_video       = 0x7f1100a4;
  public static int music_icon_animation = 0x7f1100e3;
  public static int native_ad_rating_stars = 0x7f1100e4;
  public static int native_media_view  = 0x7f1100e7;
  public static int normal_text        = 0x7f1100ea;
  public static int ok_image_icon      = 0x7f1100f6;
  public static int old_man_text       = 0x7f1100f7;
  public static int open_settings      = 0x7f1100f8;
  public static int output             = 0x7f1100f9;
  public static int pause_button       = 0x7f1100ff;
  public static int play_button        = 0x7f110100;
  public static int pop_button         = 0x7f110101;
  public static int rate_us            = 0x7f110102;
  public static int robot_text         = 0x7f110103;
  public static int rock_button        = 0x7f110104;
  /**
   * The numbered s_ entries hold the consecutive values 0x7f11010c to 0x7f11010f, in the order of
   * their digit prefixes.
   */
  public static int s_1_open_settings  = 0x7f11010c;
  public static int s_2_tap_permissions = 0x7f11010d;
  public static int s_3_tap_permissions = 0x7f11010e;
  public static int s_4_allow_all_the_required_permissions = 0x7f11010f;
  public static int select_audio       = 0x7f110114;
  public static int select_perm        = 0x7f110115;
  public static int share_app          = 0x7f110116;
  public static int song_name_template = 0x7f110119;
  public static int speed_text         = 0x7f11011a;
  public static int test_device        = 0x7f11011e;
  public static int time               = 0x7f11011f;
  public static int trending_apps_ads  = 0x7f110120;
  public static int trimmer_button     = 0x7f110121;
  public static int trimmer_title      = 0x7f110122;
  public static int video_to_audio     = 0x7f110123;
  public static int voice_changer      = 0x7f110124;
  public static int volume_booster     = 0x7f110125;
  public static int volume_icon        = 0x7f110126;
  public static int wav                = 0x7f110128;

  /**
   * The private constructor keeps the class from being instantiated, so every field is reached
   * through the class name.
   */
  private StringIds() {}
}
