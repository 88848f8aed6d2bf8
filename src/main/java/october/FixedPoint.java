/*
 * Integer arithmetic on ints that carry 12 fraction bits, so 1.0 is 4096. There are conversions to
 * and from plain ints and a Newton square root, which relies on a private divide that shifts large
 * operands so they stay within 32 bits.
 */
package october;

public abstract class FixedPoint {
	
	private static final int fracBits = 12;
	
	private static final int fixedOne = (1 << fracBits);
	
	private static final int[] _sinTable = { 
		0, 71, 142, 214, 285, 357, 428, 499, 570, 641, 711,
		781, 851, 921, 990, 1060, 1128, 1197, 1265, 1333,
		1400, 1468, 1534, 1600, 1665, 1730, 1795, 1859, 1922,
		1985, 2048, 2109, 2170, 2230, 2290, 2349, 2407, 2464,
		2521, 2577, 2632, 2686, 2740, 2793, 2845, 2896, 2946,
		2995, 3043, 3091, 3137, 3183, 3227, 3271, 3313, 3355,
		3395, 3434, 3473, 3510, 3547, 3582, 3616, 3649, 3681,
		3712, 3741, 3770, 3797, 3823, 3849, 3872, 3895, 3917,
		3937, 3956, 3974, 3991, 4006, 4020, 4033, 4045, 4056,
		4065, 4073, 4080, 4086, 4090, 4093, 4095, 4096 };
	
	private FixedPoint() {
	}
	
	public static int toFixed(final int aNumber) {
		return aNumber << fracBits;
	}
	
	/**
	 * Rounds half away from zero: 6144 (1.5) gives 2 and -6144 gives -2. Negatives are rounded on
	 * their magnitude because >> floors toward minus infinity.
	 */
	public static int toInt(final int aNumber) {
		if (aNumber >= 0)
			return (aNumber + fixedOne / 2) >> fracBits;
		else
			return -((-aNumber + fixedOne / 2) >> fracBits);
	}
	
	/**
	 * Newton iteration starting from the guess (x + 1.0) / 2, with 12 or 16 steps instead of 8 for
	 * larger inputs. A negative input throws, zero returns 0, and a guess that went negative is
	 * reported as overflow.
	 */
	public static int sqrt(final int aNumber) {

		// Calculate the number of iterations required
		int aIterations = 8;
		
		if (aNumber > 0x64000) {
			aIterations = 12;
		}
		if (aNumber > 0x3E8000) {
			aIterations = 16;
		}


		if (aNumber < 0)
			throw new ArithmeticException("Input Error");
		else if (aNumber == 0)
			return 0;

		// Set-up the initial guess
		int aGuess = (aNumber + (1 << fracBits)) >> 1;
		for (int i = 0; i < aIterations; i++) {
			aGuess = (aGuess + div(aNumber, aGuess)) >> 1;
		}

		if (aGuess < 0)
			throw new ArithmeticException("Overflow");
		else
			return aGuess;
	}
	
	// Fixed-point division; large dividends are pre-scaled to avoid overflow.
	private static int div(int value1, int value2) {

		if (value2 == ONE_VAL)
			return value1;

		// A divisor with no fraction bits is a whole number, so plain integer division keeps the
		// dividend's scaling.
		if ((value2 & 0xFFF) == 0)
			return value1 / (value2 >> fracBits);

		boolean sign = false;

		if (value1 < 0) {
			value1 = -value1;
			sign = true;
		}

		if (value2 < 0) {
			value2 = -value2;

			if (sign)
				sign = false;

			else
				sign = true;
		}

		int iterations = 0;

		if (value1 > 0x00064FFF)
			iterations = 3;

		if (value1 > 0x003E8FFF)
			iterations = 4;

		if (value1 > 0x007DFFFF)
			iterations = 6;

		if (value1 > 0x01F4FFFF)
			iterations = 8;

		if (value1 > 0x07DFFFFF)
			iterations = 10;

		// With no pre-scaling, 8192/6144 gives (8192<<12)/6144 = 5461, about 1.333. For large
		// dividends, 2^iterations is first added to both operands; then the dividend shifts left
		// by fewer bits and the divisor shifts right by the same count.
		if (iterations > 0) {

			int rd = 2 << (iterations - 1);

			value1 += rd;
			value2 += rd;
		}

		int tmp = (value1 << (fracBits - iterations))
				/ (value2 >> iterations);

		if (sign)
			tmp = -tmp;

		return tmp;

	}

	private final static int ONE_VAL = 1 << fracBits;

}
