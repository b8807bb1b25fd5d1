package com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker;

import static org.junit.Assert.assertTrue;

import org.robolectric.shadows.ShadowLooper;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Test input made with Debian's ffmpeg, and the real properties of the files the jobs write (ffprobe). */
final class Media {
    private Media() {}

    /** Runs a command and returns what it printed; fails the test when it exits non-zero. */
    static String run(String... command) {
        try {
            // Merging stderr into stdout lets one reader drain both streams, so the child never
            // blocks on a full pipe.
            Process p = new ProcessBuilder(command).redirectErrorStream(true).start();
            StringBuilder out = new StringBuilder();
            try (BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream()))) {
                for (String line; (line = r.readLine()) != null; ) {
                    out.append(line).append('\n');
                }
            }
            // waitFor comes after all output is read; on failure the message holds the command
            // line and everything it printed.
            assertTrue(String.join(" ", command) + "\n" + out, p.waitFor() == 0);
            // Trimming drops the final newline, so a single ffprobe value goes straight to
            // parseDouble.
            return out.toString().trim();
        } catch (IOException | InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A sine tone of the given length and pitch; the file's extension picks the format (mp3, wav, m4a, ...). */
    static File tone(File file, double seconds, int hertz) {
        // The folder has to exist before ffmpeg writes into it.
        file.getParentFile().mkdirs();
        // -nostdin keeps ffmpeg off the test's input, and -y overwrites a file left from an
        // earlier call.
        run("ffmpeg", "-nostdin", "-y", "-v", "error", "-f", "lavfi", "-i", "sine=frequency=" + hertz + ":duration=" + seconds, file.getPath());
        return file;
    }

    /** A small video with a picture and a tone. */
    static File video(File file, double seconds) {
        file.getParentFile().mkdirs();
        run("ffmpeg", "-nostdin", "-y", "-v", "error", "-f", "lavfi", "-i", "testsrc=size=160x120:rate=10:duration=" + seconds,
                "-f", "lavfi", "-i", "sine=frequency=440:duration=" + seconds, "-pix_fmt", "yuv420p", "-shortest", file.getPath());
        return file;
    }

    /** A still picture. */
    static File image(File file) {
        file.getParentFile().mkdirs();
        run("ffmpeg", "-nostdin", "-y", "-v", "error", "-f", "lavfi", "-i", "color=c=blue:size=160x120", "-frames:v", "1", file.getPath());
        return file;
    }

    /** The file's duration in seconds. */
    static double duration(File file) {
        return Double.parseDouble(run("ffprobe", "-v", "error", "-show_entries", "format=duration", "-of", "csv=p=0", file.getPath()));
    }

    /** The codec of each stream, e.g. [h264, aac]. */
    static List<String> codecs(File file) {
        String out = run("ffprobe", "-v", "error", "-show_entries", "stream=codec_name", "-of", "csv=p=0", file.getPath());
        // "".split gives [""], so no streams needs its own empty list. Arrays.asList is
        // fixed-size.
        return out.isEmpty() ? new ArrayList<>() : Arrays.asList(out.split("\n"));
    }

    /** The mean volume in dB of the whole file, or of the part from {@code start} lasting {@code seconds}. */
    static double meanVolume(File file, double start, double seconds) {
        // volumedetect reports at info level. With -v error the mean_volume line is missing and
        // the parse below fails.
        String out = run("ffmpeg", "-nostdin", "-v", "info", "-ss", String.valueOf(start), "-t", String.valueOf(seconds),
                "-i", file.getPath(), "-af", "volumedetect", "-f", "null", "-");
        // 12 is the length of "mean_volume:". For example, "mean_volume: -20.5 dB" yields -20.5.
        String line = out.substring(out.indexOf("mean_volume:") + 12);
        return Double.parseDouble(line.substring(0, line.indexOf("dB")).trim());
    }

    /** Lets the main looper run until the condition holds (ffmpeg runs on its own thread), at most a minute. */
    static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 60_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Idling runs callbacks that ffmpeg's thread posted to the main looper. The condition
            // is checked again after each 50 ms pause.
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
