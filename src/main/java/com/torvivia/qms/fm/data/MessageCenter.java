/*
 * Every send goes through mainHandler, so work queued from any thread runs later on the main
 * thread in the order it was sent. handleMessage always offers the message to PlaybackCore first,
 * then copies it to each registered Handler when PlaybackCore declines it or its code is 500 or
 * more. Handlers may be added and removed at any time, and removeMessage and clear only touch
 * messages still queued.
 */
package com.torvivia.qms.fm.data;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app's message hub. A code sent from any thread is delivered on the main looper: command
 * codes go to PlaybackCore.dispatchMessage, and UI codes (5xx), like any code PlaybackCore does
 * not run, go to every registered Handler.
 */
public class MessageCenter
{
    private static MessageCenter instance = null;

    /**
     * A copy-on-write list lets handlers register or unregister while a delivery loop runs; the
     * loop keeps walking the snapshot it started with.
     */
    private final List<Handler> handlers = new CopyOnWriteArrayList<Handler>();

    private final Handler mainHandler = new Handler(Looper.getMainLooper())
    {
        @Override
        public void handleMessage(Message msg)
        {
            // 571 and 572 are UI codes that PlaybackCore runs as well.
            if (!PlaybackCore.getInstance().dispatchMessage(msg) || msg.what >= 500)
            {
                for (Handler handler : handlers)
                {
                    // Each handler gets its own copy, so one handler changing what, args or obj
                    // does not affect the next.
                    handler.dispatchMessage(Message.obtain(msg));
                }
            }
        }
    };

    public static synchronized MessageCenter getInstance()
    {
        if (instance == null)
        {
            instance = new MessageCenter();
        }
        return instance;
    }

    public void addHandler(Handler handler)
    {
        if (!handlers.contains(handler))
        {
            handlers.add(handler);
        }
    }

    public void removeHandler(Handler handler)
    {
        handlers.remove(handler);
    }

    public void sendMessage(int what)
    {
        sendMessage(what, 0, 0, null);
    }

    public void sendMessage(int what, int arg1, int arg2, Object obj)
    {
        mainHandler.obtainMessage(what, arg1, arg2, obj).sendToTarget();
    }

    /**
     * Drops the copies of this code that are not delivered yet.
     */
    public void removeMessage(int what)
    {
        mainHandler.removeMessages(what);
    }

    /**
     * Drops every code that is not delivered yet.
     */
    public void clear()
    {
        mainHandler.removeCallbacksAndMessages(null);
    }
}
