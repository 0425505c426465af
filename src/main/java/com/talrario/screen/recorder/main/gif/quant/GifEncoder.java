package com.talrario.screen.recorder.main.gif.quant;

import android.graphics.Bitmap;

import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes an animated GIF89a, frame by frame: start, then addFrame for each bitmap, then finish.
 * Each frame gets its own 256-colour palette from NeuQuantizer; the first one is also the global
 * palette.
 */
public class GifEncoder
{
    private int width;
    private int height;
    /**
     * Frame delay in hundredths of a second.
     */
    private int delay = 0;
    /**
     * -1 writes no loop block; 0 loops forever.
     */
    private int repeat = -1;
    /**
     * Sample factor of the quantizer: 1 is best and slowest; 10 is a fair default.
     */
    private int sample = 10;
    private OutputStream out;
    private boolean started = false;
    private boolean closeStream = false;
    private boolean firstFrame = true;
    private volatile NeuQuantizer quantizer;
    private volatile boolean cancelled = false;

    /**
     * Delay between frames in milliseconds.
     */
    public void setDelay(int ms)
    {
        delay = Math.round(ms / 10.0f);
    }

    /**
     * Number of times the animation plays after the first; 0 loops forever.
     */
    public void setRepeat(int iter)
    {
        if (iter >= 0)
        {
            repeat = iter;
        }
    }

    /**
     * Values under 1 count as 1.
     */
    public void setQuality(int quality)
    {
        sample = Math.max(1, quality);
    }

    /**
     * Frames of another size are scaled to this one. Odd sizes below 1 fall back to 320x240.
     */
    public void setSize(int w, int h)
    {
        width = w < 1 ? 320 : w;
        height = h < 1 ? 240 : h;
    }

    /**
     * The stream stays open after finish; the caller closes it.
     */
    public boolean start(OutputStream os)
    {
        if (os == null)
        {
            return false;
        }
        out = os;
        closeStream = false;
        firstFrame = true;
        cancelled = false;
        try
        {
            writeString("GIF89a");
            started = true;
        }
        catch (IOException e)
        {
            started = false;
        }
        return started;
    }

    public boolean start(String file)
    {
        try
        {
            boolean ok = start(new BufferedOutputStream(new FileOutputStream(file)));
            closeStream = true;
            return ok;
        }
        catch (IOException e)
        {
            started = false;
            return false;
        }
    }

    /**
     * Adds one frame. A cancel during quantizing throws GifEncodeException.
     */
    public boolean addFrame(Bitmap frame)
    {
        if (frame == null || !started)
        {
            return false;
        }
        if (cancelled)
        {
            throw new GifEncodeException("cancelled");
        }
        try
        {
            Bitmap image = frame;
            if (frame.getWidth() != width || frame.getHeight() != height)
            {
                image = Bitmap.createScaledBitmap(frame, width, height, true);
            }
            int[] argb = new int[width * height];
            image.getPixels(argb, 0, width, 0, 0, width, height);
            byte[] rgb = new byte[argb.length * 3];
            int k = 0;
            for (int c : argb)
            {
                rgb[k++] = (byte) ((c >> 16) & 0xff);
                rgb[k++] = (byte) ((c >> 8) & 0xff);
                rgb[k++] = (byte) (c & 0xff);
            }
            quantizer = new NeuQuantizer(rgb, rgb.length, sample);
            byte[] colorMap = quantizer.process();
            byte[] indexed = new byte[argb.length];
            k = 0;
            for (int i = 0; i < indexed.length; i++)
            {
                indexed[i] = (byte) quantizer.findClosest(rgb[k] & 0xff, rgb[k + 1] & 0xff, rgb[k + 2] & 0xff);
                k += 3;
            }
            quantizer = null;

            if (firstFrame)
            {
                writeScreenDescriptor();
                out.write(colorMap);
                if (repeat >= 0)
                {
                    writeLoopBlock();
                }
            }
            writeControlBlock();
            writeImageDescriptor(!firstFrame);
            if (!firstFrame)
            {
                out.write(colorMap);
            }
            new GifLzwWriter(indexed).write(out);
            firstFrame = false;
            return true;
        }
        catch (IOException e)
        {
            return false;
        }
    }

    /**
     * Writes the trailer and, for a file opened by start(String), closes it.
     */
    public boolean finish()
    {
        if (!started)
        {
            return false;
        }
        boolean ok = true;
        started = false;
        try
        {
            out.write(0x3b);
            out.flush();
            if (closeStream)
            {
                out.close();
            }
        }
        catch (IOException e)
        {
            ok = false;
            if (closeStream)
            {
                try
                {
                    out.close();
                }
                catch (IOException ignored)
                {
                }
            }
        }
        out = null;
        firstFrame = true;
        return ok;
    }

    /**
     * Stops a frame being quantized; the next addFrame throws.
     */
    public void cancel()
    {
        cancelled = true;
        NeuQuantizer q = quantizer;
        if (q != null)
        {
            q.cancel();
        }
    }

    private void writeScreenDescriptor() throws IOException
    {
        writeShort(width);
        writeShort(height);
        // global colour table of 2^(7+1) entries, 8 bits of colour resolution
        out.write(0x80 | 0x70 | 0x07);
        out.write(0); // background colour index
        out.write(0); // pixel aspect ratio
    }

    private void writeLoopBlock() throws IOException
    {
        out.write(0x21);
        out.write(0xff);
        out.write(11);
        writeString("NETSCAPE2.0");
        out.write(3);
        out.write(1);
        writeShort(repeat);
        out.write(0);
    }

    private void writeControlBlock() throws IOException
    {
        out.write(0x21);
        out.write(0xf9);
        out.write(4);
        out.write(0); // no disposal, no transparency
        writeShort(delay);
        out.write(0); // transparent index (unused)
        out.write(0);
    }

    private void writeImageDescriptor(boolean localTable) throws IOException
    {
        out.write(0x2c);
        writeShort(0);
        writeShort(0);
        writeShort(width);
        writeShort(height);
        out.write(localTable ? (0x80 | 0x07) : 0);
    }

    private void writeShort(int value) throws IOException
    {
        out.write(value & 0xff);
        out.write((value >> 8) & 0xff);
    }

    private void writeString(String s) throws IOException
    {
        for (int i = 0; i < s.length(); i++)
        {
            out.write((byte) s.charAt(i));
        }
    }
}
