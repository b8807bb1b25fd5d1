/*
 * Holds thirteen named int identifiers as public static, non-final fields of a class that cannot
 * be instantiated. Their values run from 2131755008 to 2131755021 in declaration order, skipping
 * only 2131755009 between empty_file_lottie and fivestar.
 */
package com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker;

public final class RawIds {
  public static int empty_file_lottie = 2131755008;

  public static int fivestar = 2131755010;

  public static int folder_lottie = 2131755011;

  public static int load_dot = 2131755012;

  public static int loading_lottie = 2131755013;

  public static int loading_music_loti_file = 2131755014;

  public static int music_play_lottie = 2131755015;

  public static int music_playing_lottie = 2131755016;

  public static int notification_tone = 2131755017;

  public static int s_l = 2131755018;

  public static int splash_lottie2 = 2131755019;

  public static int volume_lottie_1 = 2131755020;

  public static int volume_lottie_2 = 2131755021;

  private RawIds() {}
}
