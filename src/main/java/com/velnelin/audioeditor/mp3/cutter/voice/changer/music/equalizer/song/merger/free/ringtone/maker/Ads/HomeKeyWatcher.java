/*
 * Reports Home and Recent Apps key presses by listening for the system ACTION_CLOSE_SYSTEM_DIALOGS
 * broadcast and reading its "reason" extra. Calls must come in order: setOnHomePressedListener
 * creates the receiver, startWatch registers it with the stored context, and stopWatch unregisters
 * it. Without a listener set first, start and stop do nothing.
 */
package com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker.Ads;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

public class HomeKeyWatcher {
    private static final String TAG = "hg";

    private final Context mContext;
    private final IntentFilter mFilter;
    private HomeKeyListener mListener;
    private SystemDialogReceiver mRecevier;

    public HomeKeyWatcher(Context context) {
        this.mContext = context;
        mFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
    }

    /**
     * Call this before startWatch. Each call puts a new receiver in the field, and stopWatch
     * unregisters only the one the field currently holds.
     */
    public void setOnHomePressedListener(HomeKeyListener listener) {
        mListener = listener;
        mRecevier = new SystemDialogReceiver();
    }

    public void startWatch() {
        if (mRecevier != null) {
            mContext.registerReceiver(mRecevier, mFilter);
        }
    }

    /**
     * unregisterReceiver throws IllegalArgumentException for a receiver that is not registered, so
     * this call must follow a matching startWatch.
     */
    public void stopWatch() {
        if (mRecevier != null) {
            mContext.unregisterReceiver(mRecevier);
        }
    }

    /**
     * Receives ACTION_CLOSE_SYSTEM_DIALOGS and, depending on the "reason" extra,
     * reports a Home key press or a Recent Apps key press to the listener.
     */
    class SystemDialogReceiver extends BroadcastReceiver {
        final String SYSTEM_DIALOG_REASON_KEY = "reason";
        final String SYSTEM_DIALOG_REASON_RECENT_APPS = "recentapps";
        final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();// 获取行为值
            // Only this action with a non-null reason is handled; any other reason is logged but
            // calls no listener method.
            if (action != null) {
                if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                    String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
                    if (reason != null) {
                        Log.e(TAG, "action:" + action + ",reason:" + reason);
                        if (mListener != null) {
                            if (reason.equals(SYSTEM_DIALOG_REASON_HOME_KEY)) {
                                mListener.onHomePressed();
                            } else if (reason.equals(SYSTEM_DIALOG_REASON_RECENT_APPS)) {
                                mListener.onRecentAppPressed();
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Both methods are empty, so a caller can subclass this and override only the key it needs.
     */
    public static class HomeKeyListener {
        public void onHomePressed() {
        }

        public void onRecentAppPressed() {
        }
    }
}
