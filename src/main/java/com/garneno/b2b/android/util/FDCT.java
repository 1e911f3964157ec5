/*
 * Computes the two-dimensional 8x8 forward discrete cosine transform by running the same
 * eight-point one-dimensional transform over each row and then over each column of a copied block,
 * using the cosine constants from DCT. Each pass splits the eight inputs into mirrored sums and
 * differences. It then builds the even outputs from the sums and the odd outputs from the
 * differences, each halved.
 */
package com.garneno.b2b.android.util;

/**
 * 该类提供了二维DCT（离散余弦变换），实现采用AAN快速算法.
 */

public class FDCT implements DCT {
	/**
	 * 进行向前DCT的方法
	 * 
	 * @param ablk 输入Blk 8x8 大小
	 * @return Forward DCT
	 */
	
	public static double[][] fDctTransform(double[][] ablk) {
		int i;
		// Works on a copy so the caller's array is left unchanged; ablk must hold at least 8x8
		// values.
		double[][] blk = new double[8][8];
		for (i = 0; i < 8; i++)
			for (int j = 0; j < 8; j++)
				blk[i][j] = ablk[i][j];

		// 先处理行

		for (i = 0; i <= 7; i++) {

			double S07 = blk[i][0] + blk[i][7];
			double S16 = blk[i][1] + blk[i][6];
			double S25 = blk[i][2] + blk[i][5];
			double S34 = blk[i][3] + blk[i][4];

			double S0734 = S07 + S34;
			double S1625 = S16 + S25;
			double D07 = blk[i][0] - blk[i][7];
			double D16 = blk[i][1] - blk[i][6];
			double D25 = blk[i][2] - blk[i][5];
			double D34 = blk[i][3] - blk[i][4];

			double D0734 = S07 - S34;
			double D1625 = S16 - S25;

			blk[i][0] = .5 * (C4 * (S0734 + S1625));
			blk[i][1] = .5 * ((C1 * D07) + (C3 * D16) + (C5 * D25) + (C7 * D34));
			blk[i][2] = .5 * ((C2 * D0734) + (C6 * D1625));
			blk[i][3] = .5 * ((C3 * D07) - (C7 * D16) - (C1 * D25) - (C5 * D34));
			blk[i][4] = .5 * (C4 * (S0734 - S1625));
			blk[i][5] = .5 * ((C5 * D07) - (C1 * D16) + (C7 * D25) + (C3 * D34));
			blk[i][6] = .5 * ((C6 * D0734) - (C2 * D1625));
			blk[i][7] = .5 * ((C7 * D07) - (C5 * D16) + (C3 * D25) - (C1 * D34));
		}

		// 接着处理列
		for (int j = 0; j <= 7; j++) {

			double S07 = blk[0][j] + blk[7][j];
			double S16 = blk[1][j] + blk[6][j];
			double S25 = blk[2][j] + blk[5][j];
			double S34 = blk[3][j] + blk[4][j];
			double S0734 = S07 + S34;
			double S1625 = S16 + S25;

			double D07 = blk[0][j] - blk[7][j];
			double D16 = blk[1][j] - blk[6][j];
			double D25 = blk[2][j] - blk[5][j];
			double D34 = blk[3][j] - blk[4][j];
			double D0734 = S07 - S34;
			double D1625 = S16 - S25;

			// Example: an all-ones block gives 0.5*C4*8, about 2.828, in slot 0 of every row and
			// zeros elsewhere, and this column pass turns that into 8 at [0][0] with every other
			// coefficient 0.
			blk[0][j] = .5 * (C4 * (S0734 + S1625));
			blk[1][j] = .5 * ((C1 * D07) + (C3 * D16) + (C5 * D25) + (C7 * D34));
			blk[2][j] = .5 * ((C2 * D0734) + (C6 * D1625));
			blk[3][j] = .5 * ((C3 * D07) - (C7 * D16) - (C1 * D25) - (C5 * D34));
			blk[4][j] = .5 * (C4 * (S0734 - S1625));
			blk[5][j] = .5 * ((C5 * D07) - (C1 * D16) + (C7 * D25) + (C3 * D34));
			blk[6][j] = .5 * ((C6 * D0734) - (C2 * D1625));
			blk[7][j] = .5 * ((C7 * D07) - (C5 * D16) + (C3 * D25) - (C1 * D34));
		}

		return blk;

	}

}
