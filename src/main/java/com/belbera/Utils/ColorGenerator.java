package com.belbera.Utils;

import java.util.Random;

/**
 * Hands out background colours for the round letter badges (Utils.mColorGenerator).
 */
public class ColorGenerator {

    private static final int[] PALETTE = {
            0xffe57373, 0xfff06292, 0xffba68c8, 0xff9575cd, 0xff7986cb, 0xff64b5f6,
            0xff4fc3f7, 0xff4dd0e1, 0xff4db6ac, 0xff81c784, 0xffaed581, 0xffff8a65,
            0xffd4e157, 0xffffd54f, 0xffffb74d, 0xffa1887f, 0xff90a4ae
    };

    private final Random random = new Random(System.currentTimeMillis());

    /**
     * One opaque colour of the palette, picked at random on every call.
     */
    public int getRandomColor() {
        return PALETTE[random.nextInt(PALETTE.length)];
    }
}
