/*
 * Prepares a video MediaCodec encoder that takes its frames from an input Surface instead of from
 * buffers the caller fills. A subclass calls prepare_surface_encoder, which clears the track, EOS
 * and muxer flags inherited from MediaEncoder and checks with selectVideoCodec that some encoder
 * accepts the MIME type with surface input. It then builds the format in create_encoder_format,
 * configures the codec and returns the Surface that frames are drawn into. When no bitrate is
 * supplied, calcBitRate derives one from frame size and rate. Recording ends through
 * signalEndOfInputStream, which closes input on the surface path and sets the EOS flag.
 */
package com.motorola.gamemode.screenrecorder.media;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;
import android.util.Log;
import android.view.Surface;

import com.motorola.gamemode.common.Logger;

import java.io.IOException;

public abstract class MediaVideoEncoderBase extends MediaEncoder {
    // parameters for recording
    private static final float BPP = 0.25f;
    private static final boolean DEBUG = Logger.Companion.getDEBUG();
    private static final String TAG = Logger.Companion.getTag();
    /**
     * Color formats isRecognizedViewoFormat accepts; only surface input is listed, so a codec
     * qualifies only if it can take frames from a Surface. A null or empty array makes every codec
     * fail the check.
     */
    protected static int[] recognizedFormats = {MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface};
    protected final int mWidth;
    protected final int mHeight;

    public MediaVideoEncoderBase(MediaMuxerWrapper muxer, MediaEncoderListener listener, int width, int height) {
        super(muxer, listener);
        mWidth = width;
        mHeight = height;
    }

    /**
     * Builds the configure() format from the fixed width and height; a bitrate of zero or less is
     * replaced by calcBitRate(frame_rate).
     */
    protected MediaFormat create_encoder_format(
            final String mime_type, final int frame_rate, final int bitrate) {
        if (DEBUG) Log.d(TAG, String.format(
                "create_encoder_format:(%d,%d),mime=%s,frame_rate=%d,bitrate=%d",
                mWidth, mHeight, mime_type, frame_rate, bitrate));

        final MediaFormat format = MediaFormat.createVideoFormat(mime_type, mWidth, mHeight);
        // Set some properties.  Failing to specify some of these can cause the MediaCodec
        // configure() call to throw an unhelpful exception.
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
        format.setInteger(MediaFormat.KEY_BIT_RATE, bitrate > 0 ? bitrate : calcBitRate(frame_rate));
        format.setInteger(MediaFormat.KEY_FRAME_RATE, frame_rate);
        // KEY_I_FRAME_INTERVAL is in seconds, so a key frame is requested about every 10 seconds
        // of video.
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 10);
        return format;
    }

    protected Surface prepare_surface_encoder(
            final String mime_type, final int frame_rate, final int bitrate)
            throws IOException, IllegalArgumentException {
        if (DEBUG) Log.d(TAG, String.format(
                "prepare_surface_encoder:(%d,%d),mime=%s,frame_rate=%d,bitrate=%d",
                mWidth, mHeight, mime_type, frame_rate, bitrate));

        // Resets the shared flags before a new codec is made, so leftover values from an earlier
        // session cannot carry a stale track index or EOS into this one.
        mTrackIndex = -1;
        mIsEOS = false;
        mMuxerStarted = false;

        // Serves as an up-front check: if no encoder lists this MIME type with a recognized color
        // format, the method throws before any codec is created.
        final MediaCodecInfo videoCodecInfo = selectVideoCodec(mime_type);
        if (videoCodecInfo == null) {
            throw new IllegalArgumentException("Unable to find an appropriate codec for " + mime_type);
        }
        if (DEBUG) Log.d(TAG, "selected codec: " + videoCodecInfo.getName());

        final MediaFormat format = create_encoder_format(mime_type, frame_rate, bitrate);
        if (DEBUG) Log.d(TAG, "format: " + format);

        mMediaCodec = MediaCodec.createEncoderByType(mime_type);
        mMediaCodec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        // createInputSurface must come after configure and before the codec is started; the caller
        // owns the returned Surface and renders frames into it.
        final Surface surface = mMediaCodec.createInputSurface();
        return surface;
    }

    /**
     * Bitrate = BPP × fps × width × height, truncated to int. Example: 1280×720 at 30 fps gives
     * 0.25 × 30 × 921600 = 6,912,000 bps, which the log shows as 6.59 Mbps (divided by 1024²).
     * Products beyond the int range saturate at Integer.MAX_VALUE when the float is cast.
     */
    protected int calcBitRate(int frame_rate) {
        final int bitrate = (int)(BPP * frame_rate * mWidth * mHeight);
        if (DEBUG) Log.d(TAG, String.format("bitrate=%5.2f[Mbps]", bitrate / 1024f / 1024f));
        return bitrate;
    }

   /**
    * select the first encoder that supports a specific MIME type with a recognized color format
    */
   @SuppressWarnings("deprecation")
   protected static final MediaCodecInfo selectVideoCodec(final String mimeType) {
       if (DEBUG) Log.d(TAG, "selectVideoCodec:");

       // Walks the platform codec list in its own order and returns the first encoder that
       // matches; the deprecated index-based API is why the warning is suppressed.
       final int numCodecs = MediaCodecList.getCodecCount();
       for (int i = 0; i < numCodecs; i++) {
           final MediaCodecInfo codecInfo = MediaCodecList.getCodecInfoAt(i);
           if (!codecInfo.isEncoder()) {	// skip decoders
               continue;
           }
           final String[] types = codecInfo.getSupportedTypes();
           for (int j = 0; j < types.length; j++) {
               if (types[j].equalsIgnoreCase(mimeType)) {
                   if (DEBUG) Log.d(TAG, "codec:" + codecInfo.getName() + ",MIME=" + types[j]);
                   // selectColorFormat returns 0 when nothing matches, so a positive value means
                   // this codec accepts surface input.
                   final int format = selectColorFormat(codecInfo, mimeType);
                   if (format > 0) {
                       return codecInfo;
                   }
               }
           }
       }
       return null;
   }

   protected static final int selectColorFormat(final MediaCodecInfo codecInfo, final String mimeType) {
       if (DEBUG) Log.d(TAG, "selectColorFormat: ");
       int result = 0;
       final MediaCodecInfo.CodecCapabilities caps;
       try {
           // The thread runs at maximum priority only while capabilities are queried; the finally
           // block then sets NORM_PRIORITY even if the query throws, not the priority the thread
           // had before.
           Thread.currentThread().setPriority(Thread.MAX_PRIORITY);
           caps = codecInfo.getCapabilitiesForType(mimeType);
       } finally {
           Thread.currentThread().setPriority(Thread.NORM_PRIORITY);
       }

       // Takes the first of the codec's listed color formats that is also in recognizedFormats and
       // stops scanning there.
       for (int i = 0; i < caps.colorFormats.length; i++) {
           final int colorFormat = caps.colorFormats[i];
           if (isRecognizedViewoFormat(colorFormat)) {
               if (result == 0) {
                   result = colorFormat;
               }
               break;
           }
       }
       if (result == 0) {
           if (DEBUG) Log.e(TAG, "couldn't find a good color format for "
                   + codecInfo.getName() + " / " + mimeType);
       }
       return result;
   }

   protected static final boolean isRecognizedViewoFormat(final int colorFormat) {
       if (DEBUG) Log.d(TAG, "isRecognizedViewoFormat:colorFormat=" + colorFormat);
       final int n = recognizedFormats != null ? recognizedFormats.length : 0;
       for (int i = 0; i < n; i++) {
           if (recognizedFormats[i] == colorFormat) {
               return true;
           }
       }
       return false;
   }

   @Override
   protected void signalEndOfInputStream() {
       if (DEBUG) Log.d(TAG, "sending EOS to encoder");
       // signalEndOfInputStream is only available for video encoding with surface
       // and equivalent to sending an empty buffer with BUFFER_FLAG_END_OF_STREAM flag.
       mMediaCodec.signalEndOfInputStream();
       // Records EOS in the same flag that prepare_surface_encoder cleared.
       mIsEOS = true;
   }

}
