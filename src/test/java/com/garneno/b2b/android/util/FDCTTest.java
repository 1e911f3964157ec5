package com.garneno.b2b.android.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class FDCTTest {

	@Test
	public void constantBlockGivesOnlyTheDcTerm() {
		double[][] block = new double[8][8];
		for (double[] row : block)
			java.util.Arrays.fill(row, 3.0);
		double[][] out = FDCT.fDctTransform(block);
		for (int u = 0; u < 8; u++)
			for (int v = 0; v < 8; v++)
				assertEquals(u == 0 && v == 0 ? 24.0 : 0.0, out[u][v], 1e-6);
		assertEquals("the input is left unchanged", 3.0, block[7][7], 0.0);
	}

	@Test
	public void oneCosineGivesItsCoefficient() {
		// cos((2y + 1) * 3 * pi / 16) along each row, the same down the columns: the orthonormal
		// DCT gives 2 at column 3 of each row, then sqrt(8) * 2 = 4 * sqrt(2) at (0, 3) only.
		double[][] block = new double[8][8];
		for (int x = 0; x < 8; x++)
			for (int y = 0; y < 8; y++)
				block[x][y] = Math.cos((2 * y + 1) * 3 * Math.PI / 16);
		double[][] out = FDCT.fDctTransform(block);
		for (int u = 0; u < 8; u++)
			for (int v = 0; v < 8; v++)
				assertEquals("(" + u + "," + v + ")", u == 0 && v == 3 ? 4 * Math.sqrt(2) : 0.0, out[u][v], 1e-6);
	}
}
