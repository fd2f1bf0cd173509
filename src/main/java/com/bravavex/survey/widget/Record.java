/*
 * Maps a horizontal position x within a width to a level from 2 to 10 that grows toward either
 * edge; the middle half yields 10.
 */
package com.bravavex.survey.widget;

public class Record {
	/**
	 * NN is a quarter of the width and MM the start of the right quarter; the left quarter is cut
	 * into tenths of NN scored 10 down to 2, and the right quarter mirrors it by x - MM. With
	 * width 400: x=15 gives 9, x=395 gives 10 (95 > 90), x=325 gives 3 (25 > 20).
	 */
	public int getDegrees(float x, float width) {
		int degrees = 2;
		float NN = width / 4;
		float MM = width * 3 / 4;
		if (x < NN / 10) {
			// 10
			degrees = 10;
		} else if (x < NN / 5) {
			// 9
			degrees = 9;
		} else if (x < NN * 3 / 10) {
			// 8
			degrees = 8;
		} else if (x < NN * 2 / 5) {
			// 7
			degrees = 7;
		} else if (x < NN * 5 / 10) {
			// 6
			degrees = 6;
		} else if (x < NN * 3 / 5) {
			// 5
			degrees = 5;
		} else if (x < NN * 7 / 10) {
			// 4
			degrees = 4;
		} else if (x < NN * 4 / 5) {
			// 3
			degrees = 3;
		} else if (x < NN * 9 / 10) {
			// 2
			degrees = 2;
		} else if (x < NN) {
			degrees = 2;
		} else {
			if ((x - MM) > NN * 9 / 10) {
				degrees = 10;
			} else if ((x - MM) > NN * 4 / 5) {
				// 9
				degrees = 9;
			} else if ((x - MM) > NN * 7 / 10) {
				// 8
				degrees = 8;
			} else if ((x - MM) > NN * 3 / 5) {
				// 7
				degrees = 7;
			} else if ((x - MM) > NN * 5 / 10) {
				// 6
				degrees = 6;
			} else if ((x - MM) > NN * 2 / 5) {
				// 5
				degrees = 5;
			} else if ((x - MM) > NN * 3 / 10) {
				// 4
				degrees = 4;
			} else if ((x - MM) > NN / 5) {
				// 3
				degrees = 3;
			} else if ((x - MM) > 0) {
				// 2
				degrees = 2;
			} else {
				// Reached when NN <= x <= MM, so the whole middle half returns 10; x=200 of 400
				// does.
				degrees = 10;
			}
		}
		return degrees;
	}
}
