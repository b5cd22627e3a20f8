// Stands in for the Aliyun player SDK (com.aliyun.player): there is no player service here, so prepare()
// reports the error state and onError on the main thread; nothing is drawn on the display.
package com.aliyun.player;

import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;

import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.source.VidAuth;

public class AliPlayer implements IPlayer {
    static final int STATE_ERROR = 7;

    private VidAuth source;
    private OnErrorListener onError;
    private OnStateChangedListener onStateChanged;

    AliPlayer() {
    }

    public void setDataSource(VidAuth source) {
        this.source = source;
    }

    public void prepare() {
        final String msg = source == null ? "no data source set" : "cannot play video " + source.getVid() + ": no player service in this build";
        new Handler(Looper.getMainLooper()).post(() -> {
            if (onStateChanged != null) onStateChanged.onStateChanged(STATE_ERROR);
            if (onError != null) onError.onError(new ErrorInfo(msg));
        });
    }

    public void setDisplay(SurfaceHolder holder) { }

    public void redraw() { }

    public void setOnErrorListener(OnErrorListener l) { onError = l; }

    public void setOnStateChangedListener(OnStateChangedListener l) { onStateChanged = l; }

    /**
     * Unlike in the Aliyun player, these listeners are dropped and never called. Only the error
     * and state-change listeners are kept.
     */
    public void setOnCompletionListener(OnCompletionListener l) { }

    public void setOnPreparedListener(OnPreparedListener l) { }

    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener l) { }

    public void setOnRenderingStartListener(OnRenderingStartListener l) { }

    public void setOnInfoListener(OnInfoListener l) { }

    public void setOnLoadingStatusListener(OnLoadingStatusListener l) { }

    public void setOnSeekCompleteListener(OnSeekCompleteListener l) { }

    public void setOnSubtitleDisplayListener(OnSubtitleDisplayListener l) { }

    public void setOnTrackChangedListener(OnTrackChangedListener l) { }

    public void setOnSnapShotListener(OnSnapShotListener l) { }
}
