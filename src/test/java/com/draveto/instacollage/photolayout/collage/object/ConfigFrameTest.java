/*
 * Checks every collage layout that ConfigFrame.getFrame builds for one to nine photos on a 360 by
 * 300 canvas. One test requires one cell per photo, each cell inside the canvas and wider and
 * taller than 10, no shared area, and areas that sum to the canvas; the other requires that
 * layouts for the same photo count all differ.
 */
package com.draveto.instacollage.photolayout.collage.object;

import org.junit.Test;

import java.util.ArrayList;
import java.util.HashSet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ConfigFrameTest {
    // The editor's layout list for n photos holds the layouts from FIRST[n - 1] to FIRST[n] - 1.
    private static final int[] FIRST = {1, 2, 16, 30, 49, 58, 72, 79, 87, 94};
    private static final float W = 360, H = 300;

    /**
     * Length that two intervals share: for a=0, aw=100, b=50, bw=100 it is min(100,150) -
     * max(0,50) = 50, and separate or touching intervals give 0.
     */
    private static float overlap(float a, float aw, float b, float bw) {
        return Math.max(0, Math.min(a + aw, b + bw) - Math.max(a, b));
    }

    @Test
    public void everyLayoutTilesTheSquareWithOneCellAPhoto() {
        for (int n = 1; n <= 9; n++) {
            for (int pos = FIRST[n - 1]; pos < FIRST[n]; pos++) {
                ArrayList<FrameOb> cells = new ConfigFrame().getFrame(pos, W, H);
                assertEquals("layout " + pos, n, cells.size());
                float area = 0;
                for (int i = 0; i < n; i++) {
                    FrameOb a = cells.get(i);
                    assertTrue("layout " + pos, a.getpXStart() >= 0 && a.getpYStart() >= 0 && a.getpWidth() > 10 && a.getpHeight() > 10
                            && a.getpXStart() + a.getpWidth() <= W + 0.01 && a.getpYStart() + a.getpHeight() <= H + 0.01);
                    area += a.getpWidth() * a.getpHeight();
                    for (int j = 0; j < i; j++) {
                        FrameOb b = cells.get(j);
                        // The shared widths and heights multiply to the overlap area, so cells
                        // that only meet along an edge pass.
                        assertEquals("layout " + pos, 0, overlap(a.getpXStart(), a.getpWidth(), b.getpXStart(), b.getpWidth())
                                * overlap(a.getpYStart(), a.getpHeight(), b.getpYStart(), b.getpHeight()), 0.01);
                    }
                }
                // Since every cell is inside the canvas and none overlap, a total of W * H means
                // the cells leave no gaps.
                assertEquals("layout " + pos, W * H, area, 1);
            }
        }
    }

    @Test
    public void layoutsForOneCountAllDiffer() {
        for (int n = 1; n <= 9; n++) {
            HashSet<String> seen = new HashSet<String>();
            for (int pos = FIRST[n - 1]; pos < FIRST[n]; pos++) {
                StringBuilder key = new StringBuilder();
                // Rounding to whole units keeps float noise from making two equal layouts look
                // different; seen.add returns false on a repeated key.
                for (FrameOb a : new ConfigFrame().getFrame(pos, W, H))
                    key.append(Math.round(a.getpXStart())).append(',').append(Math.round(a.getpYStart())).append(',')
                            .append(Math.round(a.getpWidth())).append(',').append(Math.round(a.getpHeight())).append(';');
                assertTrue("layout " + pos, seen.add(key.toString()));
            }
        }
    }
}
