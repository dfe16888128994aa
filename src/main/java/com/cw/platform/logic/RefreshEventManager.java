package com.cw.platform.logic;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells the platform's screens that something changed: the listeners (the login page) and the
 * one platform listener (PlatformActivity) each hear every event.
 */
public class RefreshEventManager {

    public enum RefreshType {
        tab_recommend, tab_log_change, tab_log_err, tab_down_count, tip_bind
    }

    public interface RefreshListener {
        void onRefresh(RefreshType refreshType);
    }

    private static final List<RefreshListener> listeners = new ArrayList<RefreshListener>();
    private static RefreshListener listener;
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static synchronized void addListener(RefreshListener l) {
        if (!listeners.contains(l)) {
            listeners.add(l);
        }
    }

    public static synchronized void clearListeners() {
        listeners.clear();
    }

    public static synchronized void setListener(RefreshListener l) {
        listener = l;
    }

    public static synchronized void clearListener() {
        listener = null;
    }

    /** A listener may add or clear listeners while it hears the event. */
    public static void notifyRefresh(RefreshType type) {
        List<RefreshListener> all;
        synchronized (RefreshEventManager.class) {
            all = new ArrayList<RefreshListener>(listeners);
            if (listener != null) {
                all.add(listener);
            }
        }
        for (RefreshListener l : all) {
            l.onRefresh(type);
        }
    }

    public static void notifyError(RefreshType type) {
        notifyRefresh(type);
    }

    /** notifyRefresh, later, on the main looper. */
    public static void postRefresh(final RefreshType type) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                notifyRefresh(type);
            }
        });
    }
}
