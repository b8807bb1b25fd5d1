package drawer;

import com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker.R;

/**
 * String resource ids for the drawer toggle's open and close descriptions.
 */
public class DrawerStrings {
    public static int drawer_open = R.string.drawer_open;
    public static int drawer_close = R.string.drawer_close;
}
