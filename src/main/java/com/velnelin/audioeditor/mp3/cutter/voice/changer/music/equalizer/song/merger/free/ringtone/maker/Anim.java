/*
 * Holds integer animation resource identifiers as public static, non-final fields for other code
 * to read; the private constructor keeps the class from being instantiated.
 */
package com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker;

public final class Anim {
  public static int bounce = 0x7f01000c;

  public static int bounce1 = 0x7f01000d;

  public static int rotation_ratingbar = 0x7f01002e;

  public static int rtilt = 0x7f01002f;

  public static int slide_left_in = 0x7f010030;

  public static int slide_left_out = 0x7f010031;

  public static int slide_right_in = 0x7f010032;

  public static int slide_right_out = 0x7f010033;

  private Anim() {}
}
