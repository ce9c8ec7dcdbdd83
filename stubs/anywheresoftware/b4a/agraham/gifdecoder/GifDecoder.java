// Stand-in for the runtime's GIF decoder: hands on to Glide's served gifdecoder.
package anywheresoftware.b4a.agraham.gifdecoder;

import android.graphics.Bitmap;

import anywheresoftware.b4a.objects.streams.File;

import com.bumptech.glide.gifdecoder.StandardGifDecoder;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class GifDecoder {
    private final ArrayList<Bitmap> frames = new ArrayList<>();
    private final ArrayList<Integer> delays = new ArrayList<>();

    /** Decodes every frame of the GIF. */
    public void Load(String dir, String fileName) throws IOException {
        byte[] data;
        try (InputStream in = File.OpenInput(dir, fileName).getObject()) {
            data = in.readAllBytes();
        }
        StandardGifDecoder decoder = new StandardGifDecoder(new BitmapProvider());
        decoder.read(data);
        for (int i = 0; i < decoder.getFrameCount(); i++) {
            decoder.advance();
            delays.add(decoder.getNextDelay());
            frames.add(decoder.getNextFrame());
        }
    }

    public int getFrameCount() {
        return frames.size();
    }

    /** The frame's delay in milliseconds. */
    public int Delay(int frame) {
        return delays.get(frame);
    }

    public Bitmap Frame(int frame) {
        return frames.get(frame);
    }

    public void DisposeFrames() {
        frames.clear();
        delays.clear();
    }

    /** Gives new buffers each time and keeps none. */
    private static class BitmapProvider implements com.bumptech.glide.gifdecoder.GifDecoder.BitmapProvider {
        @Override
        public Bitmap obtain(int width, int height, Bitmap.Config config) {
            return Bitmap.createBitmap(width, height, config);
        }

        @Override
        public void release(Bitmap bitmap) {
        }

        @Override
        public byte[] obtainByteArray(int size) {
            return new byte[size];
        }

        @Override
        public void release(byte[] bytes) {
        }

        @Override
        public int[] obtainIntArray(int size) {
            return new int[size];
        }

        @Override
        public void release(int[] array) {
        }
    }
}
