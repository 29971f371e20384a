/*
 * Turns a string of 13 two-digit pairs into a "#@"-separated layout string for a chart of month
 * boxes. buildChart checks the pairs and stores the gap settings in static fields. It then passes
 * control by style to one of three fill methods. Each fill method maps every sign to a month,
 * groups the signs of each month into a few text lines, and writes rows of first coordinate,
 * second coordinate, text and orientation code into a shared 16x4 table. buildChart writes one
 * "#@" row per label, and style N first writes 12 month markers ending in "@@".
 */
package net.garteria.horosoftmain;

public class HoroscopeChartEncoder {

	/**
	 * Set from gapCount. The fill methods read only gaps[lastIndex], so this picks the slot that
	 * holds the spacing between lines.
	 */
	static int lastIndex;
	/**
	 * Every slot is set to gapAmount, so gaps[lastIndex] always equals gapAmount after buildChart.
	 */
	static int[] gaps;
	static boolean compactMode;
	static int variant;
	/**
	 * Line spacing last computed by fillSequence, fillGrouped or fillSequenceAlt. Because it is
	 * static, each layout overwrites it.
	 */
	static double step;
	static double rowIndex;
	/**
	 * Loop counter of fillSequenceAlt's grouping pass, kept in a static field.
	 */
	static int scanIndex;

	/**
	 * chartDigits must be 13 two-digit pairs, each 0..12; anything else gives "". Non-digit pairs make
	 * Integer.parseInt throw NumberFormatException, which is not caught here.
	 */
	public static String buildChart(int chartWidth, int chartHeight, String chartDigits, String chartStyle, int gapAmount,
			String[] labels, String orientationMode, int gapCount, String arabicFlag, boolean compactOnly,
			int layoutVariant) {

		// These static fields are overwritten on every call, and the fill methods read gaps and
		// lastIndex, so they must be set before any fill method runs.
		compactMode = compactOnly;
		variant = layoutVariant;
		lastIndex = gapCount;

		// gapCount must be at least 0. The array has gapCount + 1 slots and the fill methods read
		// the slot at gapCount.
		gaps = new int[lastIndex + 1];
		String prefix = "";
		String result;

		// A string longer than 26 keeps its first 24 characters as per-month numbers for mode N.
		// chartDigits then becomes the first pair plus the last 24 characters, i.e. 13 pairs again.
		if (chartDigits.length() > 26) {
			// For example, with 50 characters, prefix is characters 0-23 and chartDigits becomes
			// characters 0-1 plus 26-49. With 27 characters the tail starts at character 3, so it
			// overlaps prefix.
			prefix = chartDigits.substring(0, 24);
			String start = chartDigits.substring(0, 2);
			String tail = chartDigits.substring(chartDigits.length() - 24, chartDigits.length());
			chartDigits = start + tail;
		}

		int index = 0;
		while (index < gaps.length) {
			gaps[index] = gapAmount;
			index = index + 1;
		}

		// An empty style and any style other than N, S or E both fall back to N.
		if (chartStyle.equals("")) {
			chartStyle = "N";
		}

		if (chartStyle.equals("N") || chartStyle.equals("S") || chartStyle.equals("E")) {
			// mode ok
		} else {
			chartStyle = "N";
		}

		// After trimming, only exactly 26 characters pass here, enough for 13 pairs.
		if (chartDigits.length() < 26) {
			return "";
		}

		index = 0;
		// Checks the pairs at offsets 0, 2, …, 24. A pair such as "-1" parses to -1 and is
		// rejected by the range test.
		while (index <= 25) {
			int pair = Integer.parseInt(chartDigits.substring(index, index + 2));
			if (pair > 12 || pair < 0) {
				return "";
			}
			index = index + 2;
		}

		int[] signMonths = new int[13];
		String[][] monthText = new String[12][3];
		// 16 rows. The final loop reads labels.length rows, so more than 16 labels throws
		// ArrayIndexOutOfBoundsException, and unfilled rows print as "null".
		String[][] chartText = new String[16][4];
		// Positions of the 12 month markers as fractions of chartHeight (rowOffset) and chartWidth
		// (colOffset).
		double[] rowOffset = {0.5, 0.25, 0.25, 0.5, 0.75, 0.75, 0.5, 0.75, 0.75, 0.5, 0.25, 0.25};
		double[] colOffset = {0.5, 0.25, 0.25, 0.5, 0.25, 0.25, 0.5, 0.75, 0.75, 0.5, 0.75, 0.75};

		String sign = chartDigits.substring(0, 2);

		if (chartStyle.equals("N")) {
			result = "";
			// The first pair is the number shown on the first marker when no prefix is given.
			int startIndex = Integer.parseInt(sign, 10);
			int loopIndex;

			if (prefix.equalsIgnoreCase("")) {
				prefix = "";
			}

			loopIndex = 0;
			while (loopIndex <= 11) {
				// Integer truncation. For example, chartHeight 400 at loopIndex 1 gives 400 * 0.25
				// = 100.
				int y = (int) (chartHeight * rowOffset[loopIndex]);
				int x = (int) (chartWidth * colOffset[loopIndex]);
				monthText[loopIndex][0] = y + "";
				monthText[loopIndex][1] = x + "";

				// With a prefix, marker i shows its pair i. Otherwise the numbers count on from
				// startIndex and wrap once, so startIndex 5 at loopIndex 9 gives 14 - 12 = 2.
				if (!prefix.equals("")) {
					String pair = prefix.substring(loopIndex * 2, loopIndex * 2 + 2);
					monthText[loopIndex][2] = Integer.parseInt(pair) + "";
				} else {
					int value = startIndex + loopIndex;
					if (value > 12) {
						value = value - 12;
					}
					monthText[loopIndex][2] = value + "";
				}

				loopIndex = loopIndex + 1;
			}

			loopIndex = 1;
			while (loopIndex <= 12) {
				// Pairs 1..12 go to signMonths[1..12]. signMonths[0] stays 0, and fillGrouped
				// still counts it.
				signMonths[loopIndex] = Integer.parseInt(chartDigits.substring(loopIndex * 2, loopIndex * 2 + 2));
				loopIndex = loopIndex + 1;
			}

			// fillGrouped's width parameter receives chartHeight and its height parameter receives
			// chartWidth.
			chartText = fillGrouped(chartHeight, chartWidth, chartText, signMonths, labels, "E");

			loopIndex = 0;
			while (loopIndex <= 11) {
				// The field order is x, then y, then number, which is the reverse of how
				// monthText is filled.
				result = result + "#@" + monthText[loopIndex][1] + "@" + monthText[loopIndex][0] + "@"
						+ monthText[loopIndex][2];
				loopIndex = loopIndex + 1;
			}

			// "@@" ends the marker list, and the label rows are appended after it.
			result = result + "@@";

		} else if (chartStyle.equals("S")) {
			result = "";
			// The S and E styles pass the raw pairs, and the fill method turns them into months
			// itself, shifted by the first pair. Here too chartHeight goes into the width
			// parameter.
			chartText = fillSequenceAlt(chartHeight, chartWidth, chartText, chartDigits, labels, "E");
		} else if (chartStyle.equals("E")) {
			result = "";
			chartText = fillSequence(chartHeight, chartWidth, chartText, chartDigits, labels, "E");
		} else {
			result = "";
		}

		index = 0;
		// Each row adds "#@" and four "@"-joined fields: first coordinate, second coordinate,
		// text, orientation code.
		while (index <= labels.length - 1) {
			result = result + "#@" + chartText[index][0] + "@" + chartText[index][1] + "@"
					+ chartText[index][2] + "@" + chartText[index][3];
			index = index + 1;
		}

		return result;
	}

	/**
	 * Maps each sign to a month and groups the signs by month. Each month's signs are split into
	 * up to four text lines, spaced evenly along that month's span on the first axis. Any
	 * exception stops the layout, and text is returned with the rows written so far.
	 */
	private static String[][] fillSequence(int width, int height, String[][] text, String digits, String[] labels,
			String orientation) {

		int count = labels.length;

		try {
			// Signs are numbered 0..sequenceLength, that is labels.length - 1 signs, and sign i is
			// shown as labels[i + 1].
			int sequenceLength = count - 2;

			// number of signs falling in each month
			int[] monthCounts = new int[14];

			String[] displayText = new String[14];
			String[] monthSigns = new String[14];
			String[][] monthGroups = new String[13][14];
			double[] startPositions = new double[14];
			double[] endPositions = new double[14];

			// Span of each month along the first axis. For example, width 400 gives month 1
			// 0..140, month 4 140..260, month 7 260..400, and months 2 and 12 0..119.
			startPositions[2] = 0;
			endPositions[2] = width * 0.35 * 0.85;

			startPositions[9] = width * 0.65;
			endPositions[9] = width - width * 0.35 * 0.15;

			startPositions[5] = startPositions[9];
			endPositions[5] = endPositions[9];

			startPositions[12] = startPositions[2];
			endPositions[12] = endPositions[2];

			startPositions[3] = width * 0.35 * 0.15;
			endPositions[3] = width * 0.35;

			startPositions[8] = width - width * 0.35 * 0.85;
			endPositions[8] = width;

			startPositions[6] = startPositions[8];
			endPositions[6] = endPositions[8];

			startPositions[11] = startPositions[3];
			endPositions[11] = endPositions[3];

			startPositions[1] = 0;
			endPositions[1] = width * 0.35;

			startPositions[4] = width * 0.35;
			endPositions[4] = width * 0.65;

			startPositions[7] = width * 0.65;
			endPositions[7] = width;

			startPositions[10] = startPositions[4];
			endPositions[10] = endPositions[4];

			// month of each sign, shifted by the first one
			int[] signMonths = new int[13];
			// Sign 0 takes the first pair as its month unchanged. Every later pair is counted from
			// it.
			int start = signMonths[0] = Integer.parseInt(digits.substring(0, 2));

			int index = 1;
			while (index <= sequenceLength) {
				// For example, start 5 and pair 10 give 14, which wraps to 2. Pair 1 lands on
				// start itself. Pair 0 with start 1 gives month 0, which is counted but never
				// drawn. Pair 0 with start 0 gives -1 and throws into the catch below.
				int value = Integer.parseInt(digits.substring(index * 2, index * 2 + 2)) + start - 1;
				if (value > 12) {
					value = value - 12;
				}
				signMonths[index] = value;
				index = index + 1;
			}

			index = 0;
			while (index <= sequenceLength) {
				// signMonths has 13 entries, so more than 14 labels throws out of the loop above
				// into the catch.
				monthCounts[signMonths[index]] = monthCounts[signMonths[index]] + 1;
				index = index + 1;
			}

			// Second coordinate of each month as a fraction of height. Index 0 is never read for
			// drawing.
			double[] colOffset = {0, 0.5, 0.35, 0, 0, 0, 0.35, 0.5, 0.65, 1, 1, 1, 0.65
			};

			int month;
			index = 0;
			// monthGroups[m] lists the sign numbers in month m in ascending order. Slot k is the
			// (k+1)-th sign of that month.
			while (index <= 12) {
				int slot = 0;
				int label = 0;
				while (label <= sequenceLength) {
					if (signMonths[label] == index) {
						monthGroups[index][slot] = label + "";
						slot = slot + 1;
					}
					label = label + 1;
				}
				index = index + 1;
			}

			int outputIndex = 0;

			month = 1;
			while (month <= 12) {
				if (monthCounts[month] != 0) {
					index = 0;
					while (index <= 13) {
						displayText[index] = "";
						index = index + 1;
					}

					index = 1;
					while (index <= monthCounts[month]) {
						monthSigns[index] = labels[Integer.parseInt(monthGroups[month][index - 1]) + 0 + 1];
						if (index < 5) {
							displayText[index] = monthSigns[index];
						}

						if (index == 5) {
							displayText[1] = displayText[1] + " " + monthSigns[index];
						}

						if (index == 6) {
							displayText[2] = displayText[2] + " " + monthSigns[index];
						}

						if (index == 7) {
							displayText[3] = displayText[3] + " " + monthSigns[index];
						}

						if (month == 1 || month == 4 || month == 7 || month == 10) {
							if (index == 8) {
								displayText[4] = displayText[4] + " " + monthSigns[index];
							}
						} else if (index == 8) {
							displayText[1] = displayText[1] + " " + monthSigns[index];
						}

						if (month == 1 || month == 4 || month == 7 || month == 10) {
							if (index == 9) {
								displayText[1] = displayText[1] + " " + monthSigns[index];
							}
						} else if (index == 9) {
							displayText[2] = displayText[2] + " " + monthSigns[index];
						}

						if (month == 1 || month == 4 || month == 7 || month == 10) {
							if (index == 10) {
								displayText[2] = displayText[2] + " " + monthSigns[index];
							}
						} else if (index == 10) {
							displayText[1] = displayText[1] + " " + monthSigns[index];
						}

						if (month == 1 || month == 4 || month == 7 || month == 10) {
							if (index == 11) {
								displayText[3] = displayText[3] + " " + monthSigns[index];
							}
						} else if (index == 11) {
							displayText[2] = displayText[2] + " " + monthSigns[index];
						}

						if (month == 1 || month == 4 || month == 7 || month == 10) {
							if (index == 12) {
								displayText[4] = displayText[4] + " " + monthSigns[index];
							}
						} else if (index == 12) {
							displayText[1] = displayText[1] + " " + monthSigns[index];
						}

						if (index == 13) {
							displayText[2] = displayText[2] + " " + monthSigns[index];
						}

						index = index + 1;
					}

					int lineCount;
					// At most four lines per month. Any further signs were appended onto those
					// lines above.
					if (monthCounts[month] > 4) {
						lineCount = 4;
					} else {
						lineCount = monthCounts[month];
					}

					double availableHeight;
					double rowY;

					rowIndex = outputIndex;
					availableHeight = endPositions[month] - startPositions[month];

					if (month == 1 || month == 4 || month == 7 || month == 10) {
						rowY = height * 0.3;
					} else {
						rowY = height * 0.17;
					}

					// Even spacing between line starts. For example, a span of 100, gapAmount 10
					// and 2 lines give (100 - 20) / 3 = 26.67, so the lines start at 26.67 and
					// 63.33.
					step = (availableHeight - gaps[lastIndex] * lineCount) / (lineCount + 1);

					index = 1;
					while (index <= lineCount) {
						double rowX;

						if (month == 3 || month == 8 || month == 6 || month == 11) {
							rowX = startPositions[month] + step * (lineCount - index + 1)
									+ gaps[lastIndex] * (lineCount - index);
						} else {
							rowX = startPositions[month] + step * index + gaps[lastIndex] * (index - 1);
						}

						int offset = (int) (height * colOffset[month]);

						// Rows are packed from 0 in month order. There are never more rows than
						// signs, so at most 13 of the 16 rows are used.
						text[outputIndex][0] = rowX + "";
						text[outputIndex][1] = offset + "";
						text[outputIndex][2] = displayText[index];

						// Orientation code for each month. The three branches cover all 12 months.
						if (month == 2 || month == 9 || month == 6 || month == 11 || month == 10) {
							text[outputIndex][3] = "2";
						} else if (month == 5 || month == 12 || month == 3 || month == 8 || month == 4) {
							text[outputIndex][3] = "0";
						} else if (month == 1 || month == 7) {
							text[outputIndex][3] = "1";
						}

						index = index + 1;
						outputIndex = outputIndex + 1;
					}
				}

				month = month + 1;
			}

			return text;

		} catch (Exception err) {
			// The message is discarded. The rows written before the failure are still returned
			// below.
			err.getMessage();
		}

		return text;
	}

	/**
	 * signMonths[i] is the month of sign i. Signs 0..labels.length-2 are placed on the edge months
	 * first, then on the sides and middle.
	 */
	private static String[][] fillGrouped(int width, int height, String[][] text, int[] signMonths, String[] labels,
			String orientation) {

		// Counts signs 0..count. signMonths must hold at least labels.length - 1 entries, so with
		// buildChart's 13-entry array more than 14 labels throws, and this method does not catch
		// it.
		int count = labels.length - 2;
		// number of signs per month, null when the month is empty
		String[] monthCounts = new String[14];
		int lineCount = 0;
		int rowY = 0;
		double[] startPositions = new double[14];
		double[] endPositions = new double[14];
		double blockY = 0;
		String[] displayText = new String[14];
		String[] monthSigns = new String[14];
		String[][] monthGroups = new String[13][14];
		int outputIndex = 0;

		int index = 0;
		while (index <= count) {
			// A month with no signs keeps null, and the drawing loops below skip it.
			if (monthCounts[signMonths[index]] == null) {
				monthCounts[signMonths[index]] = "1";
			} else {
				monthCounts[signMonths[index]] = (Integer.parseInt(monthCounts[signMonths[index]]) + 1) + "";
			}
			index = index + 1;
		}

		// Second coordinate of each month as a fraction of height.
		double[] colOffset = {0, 0.5, 0.25, 0.01, 0.25, 0.01, 0.25, 0.5, 0.75, 1, 0.75, 1, 0.75};

		// width / 2 and width / 4 are whole-number divisions done before the multiply. For
		// example, width 401 gives 200 * 0.15 = 30.0.
		startPositions[3] = width / 2 * 0.15;
		endPositions[3] = width / 2 * 0.85;
		startPositions[1] = startPositions[3];
		endPositions[1] = endPositions[3];

		startPositions[2] = 0;
		endPositions[2] = width / 4 - 8;
		startPositions[4] = width / 4;
		endPositions[4] = width * 3 / 4;
		startPositions[5] = width / 2 + width / 2 * 0.15;
		endPositions[5] = width - width / 2 * 0.15;
		startPositions[6] = startPositions[2];
		startPositions[7] = startPositions[5];
		endPositions[7] = endPositions[5];
		// startPositions[12] is still 0 at this point, so month 8 starts at 0 like month 2.
		startPositions[8] = startPositions[12];
		startPositions[9] = startPositions[5];
		endPositions[9] = endPositions[5];
		startPositions[10] = startPositions[4];
		endPositions[10] = endPositions[4];
		startPositions[11] = startPositions[3];
		endPositions[11] = endPositions[3];
		startPositions[12] = 0;
		endPositions[12] = endPositions[2];

		int month1 = 1;
		while (month1 <= 12) {
			int slot = 0;
			index = 1;
			// Group lists start at sign 1. Sign 0 is counted in monthCounts[] but never named in a
			// group.
			while (index <= count) {
				if (signMonths[index] == month1) {
					monthGroups[month1][slot] = index + "";
					slot = slot + 1;
				}
				index = index + 1;
			}
			month1 = month1 + 1;
		}

		int month = 0;
		int nextIndex;

		// months drawn along the horizontal edges
		int track = 1;
		while (track <= 4) {
			if (track == 1) {
				month = 2;
			}
			if (track == 2) {
				month = 12;
			}
			if (track == 3) {
				month = 6;
			}
			if (track == 4) {
				month = 8;
			}

			if (monthCounts[month] != null) {
				int line = 0;
				while (line <= 13) {
					displayText[line] = "";
					line = line + 1;
				}

				line = 1;
				while (line <= Integer.parseInt(monthCounts[month])) {
					monthSigns[line] = labels[Integer.parseInt(monthGroups[month][line - 1]) + 0 + 1];
					if (line == 1) {
						displayText[1] = monthSigns[line] + "";
					}
					if (line == 2) {
						displayText[1] = displayText[1] + " " + monthSigns[line];
					}
					if (line == 3) {
						displayText[1] = displayText[1] + " " + monthSigns[line];
					}
					if (line == 4) {
						displayText[2] = monthSigns[line] + "";
					}
					if (line == 5) {
						displayText[2] = displayText[2] + " " + monthSigns[line];
					}
					if (line == 6) {
						displayText[2] = displayText[2] + " " + monthSigns[line];
					}
					if (line == 7) {
						displayText[3] = monthSigns[line] + "";
					}
					if (line == 8) {
						displayText[3] = displayText[3] + " " + monthSigns[line];
					}
					if (line == 9) {
						displayText[3] = displayText[3] + " " + monthSigns[line];
					}
					if (line == 10) {
						displayText[1] = displayText[1] + " " + monthSigns[line];
					}
					if (line == 11) {
						displayText[2] = displayText[2] + " " + monthSigns[line];
					}
					if (line == 12) {
						displayText[3] = displayText[3] + " " + monthSigns[line];
					}
					line = line + 1;
				}

				// Gives 1 line for 1-3 signs, 2 for 4-6, and 3 for 7 or more.
				lineCount = Integer.parseInt(monthCounts[month]) < 4 ? 1 : lineCount;
				if (Integer.parseInt(monthCounts[month]) > 3 && Integer.parseInt(monthCounts[month]) <= 6) {
					lineCount = 2;
				}
				if (Integer.parseInt(monthCounts[month]) > 6) {
					lineCount = 3;
				}

				if (lineCount != 0) {
					nextIndex = outputIndex;
					line = 1;
					while (line <= lineCount) {
						if (month == 2 || month == 12 || month == 6 || month == 8) {
							double gap = width / 4 - width / 4 * 0.05 - gaps[lastIndex];
							rowY = (int) (height * colOffset[month]);
							blockY = (gap - gaps[lastIndex] * lineCount) / (lineCount + 1) * line
									+ (int) startPositions[month] + gaps[lastIndex] * (line - 1) + 10.0;
						}

						if (month != 6 && month != 8) {
							text[nextIndex][0] = blockY + "";
						} else {
							text[nextIndex][0] = (width - (blockY - gaps[lastIndex])) + "";
						}

						text[nextIndex][1] = rowY + "";
						text[nextIndex][2] = displayText[line];
						text[nextIndex][3] = "1";

						line = line + 1;
						nextIndex = nextIndex + 1;
					}
					// The next month's rows start right after this month's lineCount rows.
					nextIndex = outputIndex + lineCount;
				} else {
					nextIndex = outputIndex;
				}
			} else {
				nextIndex = outputIndex;
			}

			track = track + 1;
			outputIndex = nextIndex;
		}

		// remaining months drawn along the sides and in the middle
		for (int side = 1; side <= 8; side++) {
			if (side == 1) {
				month = 3;
			}
			if (side == 2) {
				month = 5;
			}
			if (side == 3) {
				month = 9;
			}
			if (side == 4) {
				month = 11;
			}
			if (side == 5) {
				month = 1;
			}
			if (side == 6) {
				month = 4;
			}
			if (side == 7) {
				month = 7;
			}
			if (side == 8) {
				month = 10;
			}

			if (monthCounts[month] != null) {
				for (int line = 0; line <= 13; line++) {
					displayText[line] = "";
				}

				if (side < 5) {
					for (int line = 1; line <= Integer.parseInt(monthCounts[month]); line++) {
						monthSigns[line] = labels[Integer.parseInt(monthGroups[month][line - 1]) + 0 + 1];
						if (line < 7) {
							displayText[line] = monthSigns[line] + "";
						}
						if (line == 7) {
							displayText[3] = displayText[3] + " " + monthSigns[line];
						}
						if (line == 8) {
							displayText[4] = displayText[4] + " " + monthSigns[line];
						}
						if (line == 9) {
							displayText[3] = displayText[3] + " " + monthSigns[line];
						}
						if (line == 10) {
							displayText[5] = displayText[5] + " " + monthSigns[line];
						}
						if (line == 11) {
							displayText[5] = displayText[5] + " " + monthSigns[line];
						}
						if (line == 12) {
							displayText[2] = displayText[2] + " " + monthSigns[line];
						}
						if (line == 13) {
							displayText[4] = displayText[4] + " " + monthSigns[line];
						}
					}
					if (Integer.parseInt(monthCounts[month]) > 6) {
						lineCount = 6;
					} else {
						lineCount = Integer.parseInt(monthCounts[month]);
					}
				} else {
					for (int line = 1; line <= Integer.parseInt(monthCounts[month]); line++) {
						monthSigns[line] = labels[Integer.parseInt(monthGroups[month][line - 1]) + 0 + 1];
						if (line < 4) {
							displayText[line] = monthSigns[line] + "";
						}
						if (line == 4) {
							displayText[2] = displayText[2] + " " + monthSigns[line];
						}
						if (line == 5) {
							displayText[3] = displayText[3] + " " + monthSigns[line];
						}
						if (line == 6) {
							displayText[4] = monthSigns[line] + "";
						}
						if (line == 7) {
							displayText[4] = displayText[4] + " " + monthSigns[line];
						}
						if (line == 8) {
							displayText[2] = displayText[2] + " " + monthSigns[line];
						}
						if (line == 9) {
							displayText[1] = displayText[1] + " " + monthSigns[line];
						}
						if (line == 10) {
							displayText[4] = displayText[4] + " " + monthSigns[line];
						}
						if (line == 11) {
							displayText[3] = displayText[3] + " " + monthSigns[line];
						}
						if (line == 12) {
							displayText[2] = displayText[2] + " " + monthSigns[line];
						}
						if (line == 13) {
							displayText[3] = displayText[3] + " " + monthSigns[line];
						}
					}
					if (Integer.parseInt(monthCounts[month]) < 4) {
						lineCount = Integer.parseInt(monthCounts[month]);
					}
					if (Integer.parseInt(monthCounts[month]) == 4) {
						lineCount = 3;
					}
					if (Integer.parseInt(monthCounts[month]) == 5) {
						lineCount = 3;
					}
					if (Integer.parseInt(monthCounts[month]) > 5) {
						lineCount = 4;
					}
				}

				// Same spacing as the edge months, but across this month's span and with the
				// spacing kept in the static step.
				step = (endPositions[month] - startPositions[month] - gaps[lastIndex] * lineCount) / (lineCount + 1);
				for (int line = 1; line <= lineCount; line++) {
					double rowX = startPositions[month] + step * line + gaps[lastIndex] * (line - 1);
					int offset = (int) (height * colOffset[month]);
					// Every side and middle row is shifted 10 units further along the first axis.
					text[outputIndex][0] = (rowX + 10.0) + "";
					text[outputIndex][1] = offset + "";
					text[outputIndex][2] = displayText[line];
					if (side < 5) {
						// Months 3 and 5 get code "0", months 9 and 11 get "2", and the middle
						// months get "1".
						text[outputIndex][3] = side < 3 ? "0" : "2";
					} else {
						text[outputIndex][3] = "1";
					}
					outputIndex = outputIndex + 1;
				}
			}
		}

		return text;
	}

	private static String[][] fillSequenceAlt(int width, int height, String[][] text, String digits, String[] labels,
			String orientation) {

		// Maps signs to months in the same way as fillSequence. It differs in placing each month
		// in one cell of a 4x4 grid and in using up to three lines.
		int count = labels.length;

		try {
			int sequenceLength = count - 2;

			// number of signs falling in each month
			int[] monthCounts = new int[14];

			String[] displayText = new String[14];
			String[] monthSigns = new String[14];
			String[][] monthGroups = new String[13][14];
			// Cell of each month as fractions of the first dimension (colOffset) and second
			// dimension (rowOffset). Months 1-12 walk around the 12 border cells of the 4x4 grid.
			double[] rowOffset = {0, 0.25, 0.5, 0.75, 0.75, 0.75, 0.75, 0.5, 0.25, 0, 0, 0, 0};
			double[] colOffset = {0, 0, 0, 0, 0.25, 0.5, 0.75, 0.75, 0.75, 0.75, 0.5, 0.25, 0};

			// month of each sign, shifted by the first one
			int[] signMonths = new int[13];
			int start = signMonths[0] = Integer.parseInt(digits.substring(0, 2));

			int index = 1;
			while (index <= sequenceLength) {
				int value = Integer.parseInt(digits.substring(index * 2, index * 2 + 2)) + start - 1;
				if (value > 12) {
					value = value - 12;
				}
				signMonths[index] = value;
				index = index + 1;
			}

			index = 0;
			while (index <= sequenceLength) {
				monthCounts[signMonths[index]] = monthCounts[signMonths[index]] + 1;
				index = index + 1;
			}

			int quarterWidth = width / 4;
			int quarterHeight = height / 4;

			index = 0;
			while (index <= 12) {
				int slot = 0;
				scanIndex = 0;
				while (scanIndex <= sequenceLength) {
					if (signMonths[scanIndex] == index) {
						monthGroups[index][slot] = scanIndex + "";
						slot = slot + 1;
					}
					scanIndex = scanIndex + 1;
				}
				index = index + 1;
			}

			int outputIndex = 0;

			int month = 1;
			while (month <= 12) {
				if (monthCounts[month] != 0) {
					index = 0;
					while (index <= 13) {
						displayText[index] = "";
						index = index + 1;
					}

					index = 1;
					while (index <= monthCounts[month]) {
						monthSigns[index] = labels[Integer.parseInt(monthGroups[month][index - 1]) + 1];
						if (index == 1) {
							displayText[1] = monthSigns[index] + "";
						}
						if (index == 2) {
							displayText[2] = monthSigns[index] + "";
						}
						if (index == 3) {
							displayText[3] = monthSigns[index] + "";
						}
						if (index == 4) {
							displayText[1] = displayText[1] + " " + monthSigns[index];
						}
						if (index == 5) {
							displayText[2] = displayText[2] + " " + monthSigns[index];
						}
						if (index == 6) {
							displayText[3] = displayText[3] + " " + monthSigns[index];
						}
						if (index == 7) {
							displayText[1] = displayText[1] + " " + monthSigns[index];
						}
						if (index == 8) {
							displayText[2] = displayText[2] + " " + monthSigns[index];
						}
						if (index == 9) {
							displayText[3] = displayText[3] + " " + monthSigns[index];
						}
						if (index == 10) {
							displayText[1] = displayText[1] + " " + monthSigns[index];
						}
						if (index == 11) {
							displayText[2] = displayText[2] + " " + monthSigns[index];
						}
						if (index == 12) {
							displayText[3] = displayText[3] + " " + monthSigns[index];
						}
						if (index == 13) {
							displayText[2] = displayText[2] + " " + monthSigns[index];
						}
						index = index + 1;
					}

					int lineCount;
					if (monthCounts[month] > 3) {
						lineCount = 3;
					} else {
						lineCount = monthCounts[month];
					}

					// whole-number division
					step = (quarterWidth - gaps[lastIndex] * lineCount) / (lineCount + 1);

					index = 1;
					while (index <= lineCount) {
						// Lines run from the cell's left edge across one quarter of the width.
						double rowX = width * colOffset[month] + step * index + gaps[lastIndex] * (index - 1);
						int rowY = (int) (height * rowOffset[month]);
						text[outputIndex][0] = rowX + "";
						text[outputIndex][1] = rowY + "";
						text[outputIndex][2] = displayText[index];
						// Every row in this layout gets orientation code "1".
						text[outputIndex][3] = "1";
						index = index + 1;
						outputIndex = outputIndex + 1;
					}
				}

				month = month + 1;
			}

			return text;

		} catch (Exception err) {
			// Any exception ends the layout. The rows filled so far are returned below.
			err.getMessage();
		}

		return text;
	}
}
