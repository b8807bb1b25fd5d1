/*
 * Holds a flat table of named int identifiers as public static fields of a class that cannot be
 * instantiated, so callers read each one statically, as in LayoutIds.activity_main. The values
 * rise strictly in declaration order from 2131492892 to 2131493045. That makes every value unique
 * within this class and keeps them all clear of the ranges used by RawIds and ViewIds.
 */
package com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker;

public final class LayoutIds {
  /**
   * These fields are static but not final, so they are not constant expressions. Each read fetches
   * the current value at run time, none can serve as a switch case label, and one assignment
   * anywhere would change the value for every later reader.
   */
  public static int activity_audio_change_speed = 2131492892;

  public static int activity_audio_cutter = 2131492893;

  public static int activity_audio_fad_in = 2131492894;

  public static int activity_audio_format_converter = 2131492895;

  public static int activity_audio_merge = 2131492896;

  public static int activity_audio_mixer = 2131492897;

  public static int activity_audio_view = 2131492898;

  public static int activity_audio_voice_change = 2131492899;

  public static int activity_audio_volume_booster = 2131492900;

  public static int activity_equalizer_class = 2131492901;

  public static int activity_exit_adds = 2131492902;

  public static int activity_main = 2131492903;

  public static int activity_mp3_to_video = 2131492904;

  public static int activity_output_files_pager = 2131492905;

  public static int activity_select_songs = 2131492906;

  public static int activity_songs_selection = 2131492907;

  public static int activity_splash_screen = 2131492908;

  public static int activity_video_to_mp3 = 2131492909;

  public static int activity_video_view = 2131492910;

  public static int ad_unified = 2131492911;

  public static int ad_unified_share = 2131492912;

  public static int adapter_dialog = 2131492913;

  /**
   * The numbering has gaps: adapter_dialog is 2131492913 and alarm_toast is 2131492915. Adding one
   * to a field's value does not reliably give the next declared field.
   */
  public static int alarm_toast = 2131492915;

  public static int bottom_sheet_layout = 2131492916;

  public static int cancel_dialog = 2131492919;

  public static int custom_tab = 2131492921;

  public static int delete_dialog = 2131492922;

  /**
   * A wider gap sits here: delete_dialog is 2131492922 and edit_song_dialog jumps to 2131492943.
   */
  public static int edit_song_dialog = 2131492943;

  public static int error_dialog = 2131492944;

  public static int error_dialog_2 = 2131492945;

  public static int fad_bootom_sheet = 2131492946;

  public static int fragment_audio_cutter = 2131492947;

  public static int fragment_audio_format = 2131492948;

  public static int fragment_audio_speed = 2131492949;

  public static int fragment_equalizer = 2131492950;

  public static int fragment_fad_in_fad_out = 2131492951;

  public static int fragment_merge = 2131492952;

  public static int fragment_mixer = 2131492953;

  public static int fragment_mp3_to_mp4 = 2131492954;

  public static int fragment_video_to_audio = 2131492955;

  public static int fragment_voice_changer = 2131492956;

  public static int fragment_volume_booster = 2131492957;

  public static int item_audio_song = 2131492960;

  public static int loading_dialog_2 = 2131492962;

  public static int loading_dilaog = 2131492963;

  public static int lottie_save_dialog = 2131492964;

  public static int main_page_2 = 2131492970;

  public static int merge_dilaog = 2131492985;

  public static int mixer_volume_bottom_sheet = 2131492986;

  public static int modify_setting_dialog = 2131492987;

  public static int notificatin_toast = 2131493020;

  public static int permission_allow_dialog = 2131493028;

  public static int permission_dialog = 2131493029;

  public static int permission_notnow_continue = 2131493030;

  public static int pramotional_ad_item = 2131493031;

  public static int rate_launch = 2131493032;

  public static int rate_us_dialog_layout = 2131493033;

  public static int ratefeedback = 2131493034;

  public static int ringtone_toast = 2131493035;

  /**
   * ViewIds also declares a field named song_name, holding 2131297036 instead of 2131493039, so
   * the simple name alone does not settle the value; the class qualifier does.
   */
  public static int song_name = 2131493039;

  public static int speed_bottom_sheet = 2131493040;

  public static int toast = 2131493042;

  /**
   * ViewIds.toolbar holds 2131297150, a different value from this 2131493043, so the two classes
   * cannot be swapped for one another.
   */
  public static int toolbar = 2131493043;

  public static int trimmer_bottom_sheet = 2131493044;

  public static int video_item = 2131493045;

  /**
   * This is the only constructor and it is private, so no instance can exist and every member is
   * reached statically.
   */
  private LayoutIds() {}
}
