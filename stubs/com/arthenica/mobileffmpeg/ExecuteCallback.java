// Stand-in for mobile-ffmpeg's ExecuteCallback: told on the main thread how an FFmpeg.executeAsync run ended.
package com.arthenica.mobileffmpeg;

public interface ExecuteCallback {
    void apply(long executionId, int returnCode);
}
