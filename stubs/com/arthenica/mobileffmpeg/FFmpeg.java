// Stand-in for mobile-ffmpeg's FFmpeg: runs the ffmpeg program (Debian's ffmpeg package) on a background
// thread and reports its exit code to the callback on the main thread.
package com.arthenica.mobileffmpeg;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public class FFmpeg {

    private static final AtomicLong lastExecutionId = new AtomicLong();
    // Running ffmpeg processes, each mapped to whether cancel() has ended it.
    private static final Map<Process, Boolean> running = new HashMap<>();

    public static long executeAsync(String command, ExecuteCallback callback) {
        long executionId = lastExecutionId.incrementAndGet();
        new Thread(() -> {
            int returnCode = run(command);
            new Handler(Looper.getMainLooper()).post(() -> callback.apply(executionId, returnCode));
        }).start();
        return executionId;
    }

    /** Ends every running ffmpeg; their callbacks get Config.RETURN_CODE_CANCEL. */
    public static void cancel() {
        synchronized (running) {
            for (Map.Entry<Process, Boolean> entry : running.entrySet()) {
                entry.getKey().destroy();
                entry.setValue(true);
            }
        }
    }

    private static int run(String command) {
        List<String> arguments = parseArguments(command);
        // Starts an ffmpeg program found on the path as a separate process, where the library runs
        // its own bundled ffmpeg inside the app; -nostdin stops it reading standard input.
        arguments.add(0, "ffmpeg");
        arguments.add(1, "-nostdin");
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        try {
            Process process;
            synchronized (running) {
                process = new ProcessBuilder(arguments).redirectErrorStream(true).start();
                running.put(process, false);
            }
            try {
                process.getInputStream().transferTo(output);
            } catch (IOException e) {
                // cancel() closed the stream; what was read so far stays in output.
            }
            int returnCode = process.waitFor();
            Config.lastCommandOutput = output.toString(StandardCharsets.UTF_8);
            synchronized (running) {
                return running.remove(process) ? Config.RETURN_CODE_CANCEL : returnCode;
            }
        } catch (IOException | InterruptedException e) {
            Config.lastCommandOutput = e.toString();
            return 1;
        }
    }

    /**
     * Splits a command into arguments at spaces; text between a pair of double or single quotes
     * stays in one argument and the quotes are dropped. Example: -i "a b.mp3" 'say "hi"' gives
     * -i, a b.mp3 and say "hi".
     */
    static List<String> parseArguments(String command) {
        List<String> arguments = new ArrayList<>();
        StringBuilder argument = new StringBuilder();
        char quote = 0;
        for (char c : command.toCharArray()) {
            if (quote == 0 && c == ' ') {
                if (argument.length() > 0) {
                    arguments.add(argument.toString());
                    argument.setLength(0);
                }
            } else if (quote == 0 && (c == '"' || c == '\'')) {
                quote = c;
            } else if (c == quote) {
                quote = 0;
            } else {
                argument.append(c);
            }
        }
        if (argument.length() > 0) {
            arguments.add(argument.toString());
        }
        return arguments;
    }
}
