/*
 * Custom View that plays the bundled asset "loading.gif" in an endless loop using the
 * android.graphics.Movie decoder. The movie is decoded in a field initializer, so every
 * constructor can throw IOException when the asset cannot be opened. onDraw picks the frame from
 * elapsed uptime and then invalidates itself, so redrawing continues for as long as the view is
 * drawn.
 */
package com.draverio.clubcard.tools.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import java.io.IOException;

public class GIFView extends View {
    private Movie movie = Movie.decodeStream(getResources().getAssets().open("loading.gif"));
    /**
     * Uptime in milliseconds at the first draw; 0 means playback has not started yet.
     */
    private long moviestart;


    public GIFView(Context context) throws IOException {
        super(context);
    }

    public GIFView(Context context, @Nullable AttributeSet attrs) throws IOException {
        super(context, attrs);
    }

    public GIFView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) throws IOException {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        long now = SystemClock.uptimeMillis();

        if (moviestart == 0) {
            moviestart = now;
        }

        // Loop the animation and keep redrawing
        int relTime = (int) ((now - moviestart) % movie.duration());
        movie.setTime(relTime);
        movie.draw(canvas, 0, 0);
        this.invalidate();
    }
}
