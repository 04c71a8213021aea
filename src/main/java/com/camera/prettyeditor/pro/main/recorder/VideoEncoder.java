/*
 * Configures an H.264 MediaCodec encoder that takes its input from a surface rather than from
 * buffers, and starts a RenderHandler thread that draws frames onto that surface. The constructor
 * reads the size from shared preferences, with the key picked by mirror. Each frame the base class
 * accepts in frameAvailableSoon is drawn by the render thread. End of input goes through the
 * codec's surface call, and release stops the render thread before the base release.
 */
package com.camera.prettyeditor.pro.main.recorder;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.preference.PreferenceManager;

import com.camera.prettyeditor.pro.main.ui.KakaApp;

import java.io.IOException;

/**
 * The H.264 track. Its input is a surface, on which the renderHandler draws the renderer's
 * frames; the size is the one chosen in the video size menu for the camera in use (stored as
 * front_camera_video_size or rear_camera_video_size), upright, the short side first.
 */
public class VideoEncoder extends MediaEncoder {

    private static final String MIME_TYPE = "video/avc";
    private static final int FRAME_RATE = 30;

    public final RenderHandler renderHandler;
    public Object surface;
    public final int width;
    public final int height;

    public VideoEncoder(MediaMuxerWrapper muxer, EncoderListener listener, boolean mirror) {
        super(muxer, listener);
        renderHandler = new RenderHandler(mirror);
        // mirror selects the front camera key here. A missing key falls back to video_size_hd,
        // which getSize maps through its default case.
        String size = PreferenceManager.getDefaultSharedPreferences(KakaApp.getInstance())
                .getString(mirror ? "front_camera_video_size" : "rear_camera_video_size", "video_size_hd");
        int[] dimensions = getSize(size);
        width = dimensions[0];
        height = dimensions[1];
    }

    /**
     * Width and height, in pixels, of a video size preset.
     */
    static int[] getSize(String preset) {
        switch (preset) {
            case "video_size_uhd":
                return new int[]{2160, 3840};
            case "video_size_fhd":
                return new int[]{1080, 1920};
            case "video_size_1_1":
                return new int[]{1080, 1080};
            case "video_size_vga":
                return new int[]{480, 640};
            // Any preset not listed, video_size_hd included, gives 720 by 1280.
            default:
                return new int[]{720, 1280};
        }
    }

    @Override
    public void prepare() throws IOException {
        MediaFormat format = MediaFormat.createVideoFormat(MIME_TYPE, width, height);
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
        // The bit rate scales with the pixel count: 720 by 1280 gives 4,608,000 bits per second,
        // and 1080 by 1920 gives 10,368,000.
        format.setInteger(MediaFormat.KEY_BIT_RATE, width * height * 5);
        format.setInteger(MediaFormat.KEY_FRAME_RATE, FRAME_RATE);
        // One key frame per second of video.
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);
        codec = MediaCodec.createEncoderByType(MIME_TYPE);
        codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        // MediaCodec requires the input surface to be created after configure and before start.
        surface = codec.createInputSurface();
        codec.start();
        // The render thread starts here but only draws after the renderer hands it a context and
        // this surface.
        renderHandler.start(width, height);
        if (listener != null) {
            listener.onPrepared(this);
        }
    }

    /**
     * The renderer has drawn a frame: it is drawn onto the input surface, then drained.
     */
    @Override
    public boolean frameAvailableSoon() {
        // Draws only when the base class accepts the frame.
        boolean result = super.frameAvailableSoon();
        if (result) {
            renderHandler.draw();
        }
        return result;
    }

    @Override
    protected void signalEndOfInputStream() {
        // With surface input, end of stream is signalled on the codec, not through an input
        // buffer.
        codec.signalEndOfInputStream();
    }

    @Override
    protected void release() {
        // The render thread is only asked to stop; it tears down on its own thread, so this call
        // does not wait for it.
        renderHandler.release();
        super.release();
    }
}
