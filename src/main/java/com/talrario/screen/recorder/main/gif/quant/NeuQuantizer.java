/*
 * Reduces an RGB byte buffer to a 256-colour palette with a self-organising network of 256
 * neurons. process runs the required order: learn trains the neurons on sampled pixels in a 16x
 * fixed-point scale, unbiasNetwork scales them back to 0 to 255 and tags each with its index,
 * buildIndex sorts them by green and fills indexStart, and getColorMap emits the palette in tag
 * order. findClosest needs buildIndex first and returns a palette index. cancel may come from
 * another thread and is checked only between stages.
 */
package com.talrario.screen.recorder.main.gif.quant;

class NeuQuantizer {
    /**
     * Bounds the byte offsets read from pixels in learn, where each sample takes three consecutive
     * bytes.
     */
    protected int pixelCount;

    protected byte[] pixels;

    /**
     * Each neuron holds three colour components in slots 0 to 2 and, after unbiasNetwork, its
     * palette index in slot 3.
     */
    protected int[][] network;

    /**
     * For each green value 0 to 255, the sorted network position where findClosest starts
     * searching.
     */
    protected int[] indexStart = new int[256];

    /**
     * bias and freq are per neuron and let contest favour rarely chosen neurons over frequent
     * winners; radPower holds neighbour update weights by distance from the winner.
     */
    protected int[] bias = new int[256],

    freq = new int[256],

    radPower = new int[32];

    /**
     * Divisor for the learning-rate decay, set in learn from sampleFactor.
     */
    protected int alpha;
    protected int sampleFactor;
    
    /**
     * Volatile so a cancel from another thread is seen by process.
     */
    private volatile boolean cancelled = false;

    public NeuQuantizer(byte[] pixels, int pixelCount, int sample)
    {
        this.pixels = pixels;
        this.pixelCount = pixelCount;
        this.sampleFactor = sample;

        network = new int[256][];
        for (int i = 0; i < 256; i++)
        {
            network[i] = new int[4];
            int[] p = network[i];
            // Neurons start on a grey ramp in 16x scale: neuron i gets i*16 per component, so 255
            // gives 4080, matching pixel values shifted left by 4 in learn.
            p[2] = p[1] = p[0] = (i << 12) / 256;
            freq[i] = 256;
            bias[i] = 0;
        }
    }

    public byte[] getColorMap()
    {
        byte[] map = new byte[3 * 256];
        int[] index = new int[256];
        for (int i = 0; i < 256; i++)
        {
            // Maps each neuron's tag to its sorted position, so the palette is written in tag
            // order and entry k belongs to the neuron findClosest reports as k.
            index[network[i][3]] = i;
        }
        int k = 0;
        for (int i = 0; i < 256; i++)
        {
            int j = index[i];
            map[k++] = (byte)network[j][0];
            map[k++] = (byte)network[j][1];
            map[k++] = (byte)network[j][2];
        }
        return map;
    }

    /**
     * Selection-sorts neurons by green, swapping all four slots so tags travel with colours, and
     * sets indexStart for each green to the middle of its run. Example: neurons 0 to 2 with green
     * 0 and neuron 3 with green 5 give indexStart[0] = (0+3)>>1 = 1 and indexStart[1..4] = 3.
     * Greens must already be 0 to 255, so unbiasNetwork runs first.
     */
    public void buildIndex()
    {
        int previousCol = 0;
        int startPos = 0;
        for (int i = 0; i < 256; i++)
        {
            int smallPos = i;
            int[] p = network[i];

            int smallVal = p[1];
            for (int j = i + 1; j < 256; j++)
            {
                int[] q = network[j];
                if (q[1] < smallVal)
                {
                    smallPos = j;
                    smallVal = q[1];
                }
            }

            int[] q = network[smallPos];
            if (i != smallPos)
            {
                int tmp = q[0];
                q[0] = p[0];
                p[0] = tmp;

                tmp = q[1];
                q[1] = p[1];
                p[1] = tmp;

                tmp = q[2];
                q[2] = p[2];
                p[2] = tmp;

                tmp = q[3];
                q[3] = p[3];
                p[3] = tmp;
            }

            if (smallVal != previousCol)
            {
                indexStart[previousCol] = (startPos + i) >> 1;
                for (int j = previousCol + 1; j < smallVal; j++)
                {
                    indexStart[j] = i;
                }
                previousCol = smallVal;
                startPos = i;
            }
        }
        // Closes the last run against position 255 and points every higher green at the last
        // neuron.
        indexStart[previousCol] = (startPos + 255) >> 1;
        for (int j = previousCol + 1; j < 256; j++)
        {
            indexStart[j] = 255;
        }
    }

    public void learn()
    {
        // Small buffers are learned from every pixel rather than sampled.
        if (pixelCount < 1509)
        {
            sampleFactor = 1;
        }
        // A larger sampleFactor slows the decay; for example 10 gives alpha = 3 + 30 = 33.
        alpha = (sampleFactor - 1) / 3 + 30;
        
        byte[] p = pixels;
        int lengthcount = pixelCount;
        int samplepixels = pixelCount / (3 * sampleFactor);
        // Rate and radius decay once every delta samples, about 100 times in all; with 10000
        // samples delta is 100.
        int delta = samplepixels / 100;
        
        int i = 0;
        
        int alphadec = 1024;
        
        int radius = 2048;
        int rad = 32;
        for (int j = 0; j < 32; j++)
        {
            // Starting weights for radius 32 and rate 1024: j = 0 gives 262144, the divisor in
            // alterNeighbours, and j = 1 gives 255 * 1024 = 261120.
            radPower[j] = (1024 - j * j) * 256 / 1024 * 1024;
        }
        
        // step over the pixels by three bytes times a prime that does not divide the length,
        // or over every pixel for small images
        int step;
        if (pixelCount < 1509)
        {
            step = 3;
        }
        else if (pixelCount % 499 != 0)
        {
            step = 3 * 499;
        }
        else if (pixelCount % 491 != 0)
        {
            step = 3 * 491;
        }
        else if (pixelCount % 487 != 0)
        {
            step = 3 * 487;
        }
        else
        {
            step = 3 * 503;
        }

        int pos = 0;
        for (i = 0; i < samplepixels;)
        {
            // Components are shifted left by 4 to match the network's scale.
            int r = (p[pos + 0] & 0xff) << 4, g = (p[pos + 1] & 0xff) << 4, b = (p[pos + 2] & 0xff) << 4;
            int j = contest(r, g, b);
            alterSingle(alphadec, j, r, g, b);
            // contest returns the biased winner, which is pulled toward the sample; rad 0 stops
            // neighbour updates.
            if (rad != 0) alterNeighbours(rad, j, r, g, b); // alter neighbours

            pos += step;
            // Wrapping back by pixelCount keeps the next read inside the buffer.
            if (pos >= lengthcount) pos -= pixelCount;

            i++;

            // Fewer than 100 samples would make delta 0 and the modulo below divide by zero, so
            // decay then happens on every sample.
            if (delta == 0) delta = 1;
            if (i % delta == 0)
            {
                // Example with alpha 33: alphadec goes from 1024 to 993, radius from 2048 to 1980
                // and rad from 32 to 30; once rad is 1 or less it becomes 0.
                alphadec -= alphadec / alpha;
                radius -= radius / 30;
                rad = radius >> 6;
                if (rad <= 1)   rad = 0;
                for (j = 0; j < rad; j++)
                    radPower[j] = (rad * rad - j * j) * 256 / (rad * rad) * alphadec;
            }
        }
    }

    /**
     * Walks outward from indexStart[green] in both directions of the green-sorted network, summing
     * absolute channel differences, and stops a direction once its green difference alone reaches
     * the best sum so far. bestVal starts at 1000, above the largest possible sum of 765, so
     * inputs of 0 to 255 always yield a tag.
     */
    public int findClosest(int red, int green, int blue)
    {
        int bestVal = 1000;
        int bestPos = -1;
        int minPos, maxPos;

        minPos = indexStart[green];
        maxPos = minPos - 1;

        while (minPos < 256 || maxPos >= 0)
        {
            if (minPos < 256)
            {
                int[] p = network[minPos];
                int delta = p[1] - green;
                if (delta >= bestVal)    minPos = 256;
                else
                {
                    minPos++;
                    if (delta < 0)  delta = -delta;
                    int a = p[0] - red;
                    if (a < 0)  a = -a;
                    delta += a;
                    if (delta < bestVal)
                    {
                        a = p[2] - blue;
                        if (a < 0) a = -a;
                        delta += a;
                        if (delta < bestVal)
                        {
                            bestVal = delta;
                            bestPos = p[3];
                        }
                    }
                }
            }
            if (maxPos >= 0)
            {
                int[] p = network[maxPos];
                int delta = green - p[1];
                if (delta >= bestVal)    maxPos = -1;
                else
                {
                    maxPos--;
                    if (delta < 0)    delta = -delta;
                    int a = p[0] - red;
                    if (a < 0)    a = -a;
                    delta += a;
                    if (delta < bestVal)
                    {
                        a = p[2] - blue;
                        if (a < 0) a = -a;
                        delta += a;
                        if (delta < bestVal)
                        {
                            bestVal = delta;
                            bestPos = p[3];
                        }
                    }
                }
            }
        }
        return(bestPos);
    }

    /**
     * Each stage runs to completion; a cancel is noticed only at the next check, which throws
     * GifEncodeException instead of returning a palette.
     */
    public byte[] process()
    {
        if (cancelled)
        {
            throw new GifEncodeException("cancel before learn");
        }
        learn();
        if (cancelled)
        {
            throw new GifEncodeException("cancel before unbiasnet");
        }
        unbiasNetwork();
        if (cancelled)
        {
            throw new GifEncodeException("cancel before inxbuild");
        }
        buildIndex();
        if (cancelled)
        {
            throw new GifEncodeException("cancel before colorMap");
        }
        return getColorMap();
    }

    public void unbiasNetwork()
    {
        for (int i = 0; i < 256; i++)
        {
            // Shifting right by 4 undoes the 16x training scale, so 4080 returns to 255.
            network[i][0] >>= 4;
            network[i][1] >>= 4;
            network[i][2] >>= 4;
            // Tags each neuron with its index before buildIndex reorders them.
            network[i][3] = i;
        }
    }

    /**
     * Moves neurons on both sides of i, up to rad - 1 places away, toward the sample by
     * radPower[m]/262144 for distance m; lo and hi are clamped to -1 and 256 so the walk stays
     * inside the 256 neurons.
     */
    protected void alterNeighbours(int rad, int i, int b, int g, int r)
    {
        int lo = i - rad;

        if (lo < -1)
            lo = -1;

        int hi = i + rad;

        if (hi > 256)
            hi = 256;

        int j = i + 1;
        int k = i - 1;
        int m = 1;

        while ((j < hi) || (k > lo))
        {
            int a = radPower[m++];
            if (j < hi)
            {
                int[] p = network[j++];

                try
                {
                    p[0] -= a * (p[0] - b) / 262144;
                    p[1] -= a * (p[1] - g) / 262144;
                    p[2] -= a * (p[2] - r) / 262144;
                }
                catch (Exception e) 
                {
                }
            }
            if (k > lo)
            {
                int[] p = network[k--];
                try
                {
                    p[0] -= a * (p[0] - b) / 262144;
                    p[1] -= a * (p[1] - g) / 262144;
                    p[2] -= a * (p[2] - r) / 262144;
                }
                catch (Exception e) 
                {
                }
            }
        }
    }

    /**
     * The alpha parameter is the decaying alphadec from learn and shadows the field; each
     * component moves alpha/1024 of the way to the sample, so 1024 lands exactly on it.
     */
    protected void alterSingle(int alpha, int i, int b, int g, int r)
    {
        int[] n = network[i];
        n[0] -= (alpha * (n[0] - b)) / 1024;
        n[1] -= (alpha * (n[1] - g)) / 1024;
        n[2] -= (alpha * (n[2] - r)) / 1024;
    }

    /**
     * Finds both the nearest neuron by summed absolute difference and the nearest after
     * subtracting bias>>12, and returns the latter. Each neuron's freq decays by freq>>10, which
     * is added to its bias; the true winner gains 64 freq and loses 65536 bias, adding 16 to its
     * biased distance on later calls.
     */
    protected int contest(int b, int g, int r)
    {
        // Integer.MAX_VALUE, so the first neuron always replaces it.
        int bestd = ~(1 << 31);
        int bestbiasd = bestd;
        int bestpos = -1;
        int bestbiaspos = bestpos;

        for (int i = 0; i < 256; i++)
        {
            int[] n = network[i];
            int dist = n[0] - b;
            if (dist < 0)
                dist = -dist;
            int a = n[1] - g;
            if (a < 0)
                a = -a;
            dist += a;
            a = n[2] - r;
            if (a < 0)
                a = -a;
            dist += a;
            if (dist < bestd)
            {
                bestd = dist;
                bestpos = i;
            }
            int biasdist = dist - ((bias[i]) >> (12));
            if (biasdist < bestbiasd)
            {
                bestbiasd = biasdist;
                bestbiaspos = i;
            }
            int betafreq = (freq[i] >> (10));
            freq[i] -= betafreq;
            bias[i] += (betafreq << (10));
        }
        freq[bestpos] += (64);
        bias[bestpos] -= (65536);
        return(bestbiaspos);
    }
    
    public void cancel()
    {
        cancelled = true;
    }
}
