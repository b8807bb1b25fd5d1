package com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker.CustomClass;

/**
 * Joins an FFmpeg argument array into one command string. An argument that is empty or holds a
 * space, tab or single quote is wrapped in double quotes, one that holds a double quote in single
 * quotes, so the FFmpeg command parser splits the string back into the same arguments.
 */
public class ArgumentQuoter {
    /**
     * Arguments are joined with single spaces. An argument holding both kinds of quote gets single
     * quotes, because the double-quote check comes first.
     */
    public static String main(String[] args) {
        StringBuilder command = new StringBuilder();
        for (String arg : args) {
            if (command.length() > 0) {
                command.append(' ');
            }
            if (arg.contains("\"")) {
                command.append('\'').append(arg).append('\'');
            } else if (arg.isEmpty() || arg.contains(" ") || arg.contains("\t") || arg.contains("'")) {
                command.append('"').append(arg).append('"');
            } else {
                command.append(arg);
            }
        }
        return command.toString();
    }
}
