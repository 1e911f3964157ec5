package com.garneno.b2b.android.util;

/**
 * 该类提供离散余弦变换余弦常量的定义
 */
public interface DCT {

	/**
	 * 8点DCT中 cos(1*PI/16)常量
	 */
	public static final double C1 = 0.98078528;
	/**
	 * 8点DCT中 cos(2*PI/16)常量
	 */
	public static final double C2 = 0.923879532;
	/**
	 * 8点DCT中 cos(3*PI/16)常量
	 */
	public static final double C3 = 0.831469612;
	/**
	 * 8点DCT中 cos(4*PI/16)常量 相同于cos PI/4
	 */
	public static final double C4 = 0.707106781;
	/**
	 * 8点DCT中 cos(5*PI/16)常量
	 */
	public static final double C5 = 0.555570233;
	/**
	 * 8点DCT中 cos(6*PI/16)常量
	 */
	public static final double C6 = 0.382683432;
	/**
	 * 8点DCT中 cos(7*PI/16)常量
	 */
	public static final double C7 = 0.195090322;

}
