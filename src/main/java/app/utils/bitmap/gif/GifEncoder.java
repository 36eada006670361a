/*
 * Encodes bitmaps as GIF frames onto out. addFrame fixes the screen size from the first frame, has
 * analyzePixels turn the frame into table indexes, writes the frame headers and passes the indexes
 * to writeLzw, which packs codes through writeCode and writeByte using shared bit-buffer fields.
 * Nothing here sets started or out; the caller supplies both.
 */
package app.utils.bitmap.gif;

import android.graphics.Bitmap;

import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;

/**
 * Writes the frames of an animated GIF. The caller writes the "GIF89a" header and the trailer;
 * each addFrame writes one frame (the first also writes the screen, the colour table and the
 * looping extension). Colours map onto one fixed 256-colour table (3 bits red, 3 green, 2 blue).
 */
public class GifEncoder {
    /** Frame delay in hundredths of a second. */
    public int delay = 0;
    public int transparentIndex = 0;
    public boolean started = false;
    public boolean closeStream = false;
    /**
     * Cleared only after a frame is fully written, so after an IOException it stays set and the
     * next frame writes the screen header again.
     */
    public boolean firstFrame = true;
    public OutputStream out;
    public Bitmap image;
    /** Not kept: frames go straight to indexedPixels. */
    public byte[] pixels;
    public byte[] indexedPixels;
    public byte[] colorTable;
    private int width;
    private int height;

    public void writeString(String s) throws IOException {
        for (int i = 0; i < s.length(); i++) {
            out.write((byte) s.charAt(i));
        }
    }

    public boolean addFrame(Bitmap im) {
        if (im == null || !started) {
            return false;
        }
        try {
            image = im;
            // The size must be set before analyzePixels, which reads width and height to scale and
            // index the frame.
            if (firstFrame) {
                width = im.getWidth();
                height = im.getHeight();
            }
            analyzePixels();
            if (firstFrame) {
                writeShort(width);
                writeShort(height);
                // global colour table of 256 entries, 8 bits per primary
                out.write(0xF7);
                out.write(0);
                out.write(0);
                out.write(colorTable, 0, colorTable.length);
                // NETSCAPE2.0 extension: loop forever
                out.write(new byte[]{0x21, (byte) 0xFF, 11});
                writeString("NETSCAPE2.0");
                out.write(new byte[]{3, 1, 0, 0, 0});
            }
            // graphic control extension: no transparency, the frame delay
            out.write(new byte[]{0x21, (byte) 0xF9, 4, 0});
            writeShort(delay);
            out.write(transparentIndex);
            out.write(0);
            // image descriptor: the whole screen, the global colour table
            out.write(0x2C);
            writeShort(0);
            writeShort(0);
            writeShort(width);
            writeShort(height);
            out.write(0);
            writeLzw(indexedPixels);
            firstFrame = false;
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Rounds each channel to its 3-, 3- or 2-bit level and packs the levels as the table index;
     * for example, (255,128,0) gives 7, round(3.51)=4 and 0, so the index is 7<<5|4<<2 = 240,
     * which the table plays back as (255,145,0).
     */
    private void analyzePixels() {
        if (colorTable == null) {
            colorTable = new byte[256 * 3];
            for (int i = 0; i < 256; i++) {
                // Integer division rounds each level down, so level 4 of 7 is 4*255/7 = 145; the
                // cast stores 255 as -1, which write emits as 0xFF.
                colorTable[i * 3] = (byte) ((i >> 5) * 255 / 7);
                colorTable[i * 3 + 1] = (byte) (((i >> 2) & 7) * 255 / 7);
                colorTable[i * 3 + 2] = (byte) ((i & 3) * 255 / 3);
            }
        }
        // Skips the copy when the frame already matches the first frame's size; otherwise
        // createScaledBitmap stretches it, ignoring aspect ratio.
        Bitmap frame = image.getWidth() == width && image.getHeight() == height
                ? image : Bitmap.createScaledBitmap(image, width, height, true);
        int[] argb = new int[width * height];
        frame.getPixels(argb, 0, width, 0, 0, width, height);
        indexedPixels = new byte[argb.length];
        for (int i = 0; i < argb.length; i++) {
            int r = (argb[i] >> 16) & 0xFF, g = (argb[i] >> 8) & 0xFF, b = argb[i] & 0xFF;
            indexedPixels[i] = (byte) ((Math.round(r * 7 / 255f) << 5) | (Math.round(g * 7 / 255f) << 2)
                    | Math.round(b * 3 / 255f));
        }
    }

    /**
     * Little-endian, as GIF requires: 300 (0x12C) is written as 0x2C then 0x01.
     */
    private void writeShort(int value) throws IOException {
        out.write(value & 0xFF);
        out.write((value >> 8) & 0xFF);
    }

    // LZW image data with a minimum code size of 8, packed into sub-blocks of at most 255 bytes.
    private int bitBuffer, bitCount, blockLength;
    private final byte[] block = new byte[255];

    private void writeLzw(byte[] data) throws IOException {
        final int clear = 256, end = 257;
        HashMap<Integer, Integer> table = new HashMap<>();
        int next = 258;
        bitBuffer = bitCount = blockLength = 0;
        out.write(8);
        writeCode(clear, next);
        int prefix = data[0] & 0xFF;
        for (int i = 1; i < data.length; i++) {
            int k = data[i] & 0xFF;
            // Keys pack the prefix code above the 8-bit pixel and are unique because the pixel
            // fills the low byte; for example, prefix 300 and pixel 5 give the key 76805.
            Integer code = table.get((prefix << 8) | k);
            if (code != null) {
                prefix = code;
                continue;
            }
            writeCode(prefix, next);
            // At 4096 codes the 12-bit limit is reached, so a clear code resets the decoder and
            // the dictionary starts again at 258.
            table.put((prefix << 8) | k, next++);
            if (next == 4096) {
                writeCode(clear, next);
                table.clear();
                next = 258;
            }
            prefix = k;
        }
        writeCode(prefix, next);
        // the decoder adds one more entry after the last code before it reads the end code
        writeCode(end, next + 1);
        if (bitCount > 0) {
            writeByte(bitBuffer & 0xFF);
        }
        if (blockLength > 0) {
            out.write(blockLength);
            out.write(block, 0, blockLength);
        }
        out.write(0);
    }

    // The code width follows the decoder, whose table holds one entry fewer than this encoder's.
    private void writeCode(int code, int next) throws IOException {
        // With next at 512 the decoder holds 511 entries, so codes stay 9 bits; at 513 they grow
        // to 10, and 12 is the cap.
        int size = 9;
        while (size < 12 && next - 1 >= (1 << size)) {
            size++;
        }
        // Codes pack least significant bit first into bitBuffer; fewer than 8 bits stay behind
        // after each call, so it never holds more than 19.
        bitBuffer |= code << bitCount;
        bitCount += size;
        while (bitCount >= 8) {
            writeByte(bitBuffer & 0xFF);
            bitBuffer >>>= 8;
            bitCount -= 8;
        }
    }

    private void writeByte(int b) throws IOException {
        block[blockLength++] = (byte) b;
        if (blockLength == 255) {
            out.write(255);
            out.write(block, 0, 255);
            blockLength = 0;
        }
    }
}
