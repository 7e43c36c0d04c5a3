package com.dradenex.xinglai.video;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.dradenex.xinglai.utils.PicassoUtils;

/**
 * Video player: shows the thumbnail with a play sign; a tap plays the video in place. Only one
 * player plays at a time; releaseAllVideos stops it and shows its thumbnail again.
 */
public class JCVideoPlayer extends FrameLayout implements View.OnClickListener {
    private static JCVideoPlayer playing;
    private final VideoView videoView;
    public final ImageView ivThumb;
    private final TextView playTv;
    private String url;

    public JCVideoPlayer(Context context) {
        this(context, null);
    }

    public JCVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        ivThumb = new ImageView(context);
        ivThumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(ivThumb, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        playTv = new TextView(context);
        playTv.setText("▶");
        playTv.setTextSize(40);
        playTv.setTextColor(Color.WHITE);
        addView(playTv, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                release();
            }
        });
        setOnClickListener(this);
    }

    /**
     * Sets the video and its thumbnail, stopping this player if it plays. title and the flag are
     * not shown.
     *
     * @return false when url is empty
     */
    public boolean setUp(String url, String thumb, String title, boolean flag) {
        release();
        this.url = url;
        if (!TextUtils.isEmpty(thumb)) PicassoUtils.getInstance(getContext()).showNormal(thumb, ivThumb);
        return !TextUtils.isEmpty(url);
    }

    /** Plays the video, stopping any other player; a tap while playing stops it. */
    @Override
    public void onClick(View v) {
        if (playing == this) {
            release();
            return;
        }
        if (TextUtils.isEmpty(url)) return;
        releaseAllVideos();
        playing = this;
        ivThumb.setVisibility(GONE);
        playTv.setVisibility(GONE);
        videoView.setVideoURI(Uri.parse(url));
        videoView.start();
    }

    private void release() {
        if (playing == this) {
            playing = null;
            videoView.stopPlayback();
        }
        ivThumb.setVisibility(VISIBLE);
        playTv.setVisibility(VISIBLE);
    }

    public static void releaseAllVideos() {
        if (playing != null) playing.release();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        release();
    }
}
