/*
 * Static helpers for a horoscope app: date arithmetic on fixed-position "dd/mm/yyyy hh:nn:ss"
 * strings built on Julian day numbers, position math on integer longitudes where 108000 units make
 * a sign and 48000 a nakshatra, and lookup tables indexed by number. encodeWithRandomKey and
 * decodeTextWithKey share one digit-shuffling layout, so text encoded with a given noofkeys
 * decodes only with the same count. translate maps display strings through two arrays aligned by
 * position. The remaining methods read Android preferences, accounts and connectivity, or show
 * dialogs and field errors, and keep no state of their own; the only shared state is the public
 * static arrays, filled at class load.
 */
package net.garteria.horosoftmain;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.Html;
import android.widget.EditText;
import android.widget.Toast;

import java.util.Random;

/**
 * The class is final and every member is static, so it is used without instances; the public
 * arrays are shared and mutable across all callers.
 */
final class HoroscopeUtils {

	/**
	 * Indexed by the errno argument of validateRequired, so valid codes are 0-14; the text at that
	 * index becomes the field's error message.
	 */
	private static String[] requiredMessages = { "User Name is Required.",
			"Email ID is Required.", "Password is Required.",
			"Confirm Password is Required.", "Login Email ID is Required.",
			"Login Password is Required.", "Horoscope Name is Required.",
			"City is Required.", "Day is Required.", "Month is Required.",
			"Year is Required.", "Hour is Required.", "Minute is Required.",
			"Second is Required.", "Horrary Number is Required." };

	/**
	 * Thirteen short planet labels, with "Asc" at index 0; labels holds the longer names at the
	 * same positions.
	 */
	public static String[] planetAbbrs = { "Asc", "Sun", "Mon", "Mar", "Mer",
			"Jup", "Ven", "Sat", "Rah", "Ket", "Ura", "Nep", "Plu" };

	/**
	 * Planet names in planetAbbrs order, for the CONAME index of the Nadi table.
	 */
	public static String[] labels = { "Asc", "Sun", "Moon", "Mars", "Mercury",
			"Jupiter", "Venus", "Saturn", "Rahu", "Ketu", "Ura", "Nep", "Pluto" };

	/**
	 * Index 0 is empty so a sign number from getSignNumber, 1-12, indexes the name directly;
	 * signAbbrs follows the same layout.
	 */
	public static String[] signNames = { "", "Aries", "Taurus", "Gemini",
			"Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius",
			"Capricorn", "Aquarius", "Pisces" };

	public static String[] signAbbrs = { "", "Ari", "Tau", "Gem", "Can", "Leo",
			"Vir", "Lib", "Sco", "Sag", "Cap", "Aqu", "Pis" };

	/**
	 * Index 0 is empty so the 1-27 result of getNakshatraNumber indexes a name directly;
	 * nakshatraAbbrs and nakshatraNamesHindi keep the same positions, so an entry added to one
	 * must be added to the others.
	 */
	public static String[] nakshatraNames = { "", "Ashwini", "Bharani",
			"Krittika", "Rohini", "Mrigasira", "Ardra", "Punarvasu", "Pushya",
			"Ashlesha", "Magha", "P.Phalguni", "U.Phalguni", "Hasta", "Chitra",
			"Swati", "Vishakha", "Anuradha", "Jyestha", "Mula", "P.Asadha",
			"U.Asadha", "Sravana", "Dhanistha", "Satabhisaj", "P.Bhadrapada",
			"U.Bhadrapada", "Revati" };

	public static String[] nakshatraAbbrs = { "", "Ash", "Bha", "Kri", "Roh",
			"Mrig", "Ard", "Pun", "Pus", "Ashl", "Mag", "P.Pha", "U.Pha",
			"Has", "Chi", "Swa", "Vis", "Anu", "Jye", "Mul", "P.Asa", "U.Asa",
			"Sra", "Dhan", "Sat", "P.Bha", "U.Bha", "Rev" };

	public static String[] nakshatraNamesHindi = { "", "vf'", "Hkj", "\u00d1fr",
			"jksfg", "e`x", "vkj", "iqu", "iq\";", "v'", "e?kk", "iw Qk",
			"m Qk", "gLr", "fp=k", "Lok", "fo'kk", "vuq", "T;s", "ewy",
			"iw \"kk", "m \"kk", "Jo", "\u00c4fu", "'kr", "iw Hkk", "m Hkk", "jso" };

	/**
	 * Filled by the static block below: only indexes 1-7 get values, so slots 0 and 8-13 of the
	 * lord arrays read 0, as does every unset slot of the period arrays.
	 */
	public static int[] lordIndexA = new int[14];
	public static int[] lordIndexB = new int[14];
	public static int[] periodValuesA = new int[8];
	public static int[] periodValuesB = new int[8];

	static {

		lordIndexA[1] = 1;
		lordIndexA[2] = 2;
		lordIndexA[3] = 10;
		lordIndexA[4] = 6;
		lordIndexA[5] = 4;
		lordIndexA[6] = 12;
		lordIndexA[7] = 7;

		lordIndexB[1] = 7;
		lordIndexB[2] = 8;
		lordIndexB[3] = 4;
		lordIndexB[4] = 12;
		lordIndexB[5] = 10;
		lordIndexB[6] = 6;
		lordIndexB[7] = 1;

		// periodValuesA[3] is never assigned and stays 0, unlike periodValuesB[3].
		periodValuesA[1] = 120;
		periodValuesA[2] = 33;
		periodValuesA[4] = 165;
		periodValuesA[5] = 240;
		periodValuesA[6] = 180;
		periodValuesA[7] = 300;

		periodValuesB[1] = 140;
		periodValuesB[2] = 60;
		periodValuesB[3] = 12;
		periodValuesB[4] = 170;
		periodValuesB[5] = 250;
		periodValuesB[6] = 195;
		periodValuesB[7] = 320;

	}

	/**
	 * Returns date2 minus date1 in the unit named by dp, case-insensitive: "d" days, "m" whole
	 * calendar months, "s" seconds, "n" minutes, "h" hours; any other unit yields 0. Both strings
	 * are cut at fixed positions of "dd/mm/yyyy hh:nn:ss", so the separator characters are never
	 * checked.
	 */
	public static double dateDifference(String dp, String date1, String date2) {

		int day1, month1, year1, day2, month2, year2, second1 = 0, minute1 = 0, hour1 = 0, second2 = 0, minute2 = 0, hour2 = 0, julianday1, julianday2;
		double result;
		String hh1, nn1, ss1, hh2, nn2, ss2;
		hh1 = nn1 = ss1 = hh2 = nn2 = ss2 = "";

		dp = dp.toLowerCase();

		String ddt1 = date1.substring(0, 2);
		String mmt1 = date1.substring(3, 5);
		String yyyyt1 = date1.substring(6, 10);
		// The time part is cut only when the string is longer than 12 characters, and then all
		// three fields are cut at once, so a string with a time must carry the full 19 characters;
		// a bare 10-character date leaves hour, minute and second at 0.
		if (date1.length() > 12) {
			hh1 = date1.substring(11, 13);
			nn1 = date1.substring(14, 16);
			ss1 = date1.substring(17, 19);
		}

		String ddt2 = date2.substring(0, 2);
		String mmt2 = date2.substring(3, 5);
		String yyyyt2 = date2.substring(6, 10);
		if (date2.length() > 12) {
			hh2 = date2.substring(11, 13);
			nn2 = date2.substring(14, 16);
			ss2 = date2.substring(17, 19);
		}

		day1 = Integer.parseInt(ddt1);
		month1 = Integer.parseInt(mmt1);
		year1 = Integer.parseInt(yyyyt1);

		if (date1.length() > 12)
			hour1 = Integer.parseInt(hh1);

		if (date1.length() > 15)
			minute1 = Integer.parseInt(nn1);

		if (date1.length() > 18)
			second1 = Integer.parseInt(ss1);

		day2 = Integer.parseInt(ddt2);
		month2 = Integer.parseInt(mmt2);
		year2 = Integer.parseInt(yyyyt2);

		if (date2.length() > 12)
			hour2 = Integer.parseInt(hh2);

		if (date2.length() > 15)
			minute2 = Integer.parseInt(nn2);

		if (date2.length() > 18)
			second2 = Integer.parseInt(ss2);

		// Days come from Julian day numbers, so month lengths and leap years are absorbed; the
		// constant offset in toJulianDay cancels in every difference taken here.
		julianday1 = toJulianDay(day1, month1, year1);
		julianday2 = toJulianDay(day2, month2, year2);

		if (dp.equals("d")) {
			result = julianday2 - julianday1;
		} else if (dp.equals("m")) {
			// Months compare only month and year and ignore the day: 15/03/2020 to 10/01/2021
			// takes the month1 > month2 branch, (1-1)*12 + (12-3) + 1 = 10. Math.abs makes each
			// branch non-negative, so an earlier date2 still gives a positive count.
			int months = 0;
			if (month1 < month2) {
				months = Math.abs(((year2 - year1) * 12) + month2 - month1);
			} else if (month1 == month2) {
				months = Math.abs(((year2 - year1) * 12));
			} else if (month1 > month2) {
				months = Math.abs(((year2 - year1 - 1) * 12) + (12 - month1)
						+ month2);
			}
			result = months;
		} else if (dp.equals("s") || dp.equals("n") || dp.equals("h")) {
			// Time units are counted from the Julian day number, so the difference spans across
			// dates.
			long totalsec1 = (julianday1 * 86400L) + (hour1 * 3600)
					+ (minute1 * 60) + second1;
			long totalsec2 = (julianday2 * 86400L) + (hour2 * 3600)
					+ (minute2 * 60) + second2;
			if (dp.equals("s")) {
				// The "s" result keeps the long difference; "n" and "h" cast the difference to int
				// and then divide, truncating toward zero, so 119 seconds gives 1 minute and -119
				// gives -1.
				result = (totalsec2 - totalsec1);
			} else if (dp.equals("n")) {
				result = (int) (totalsec2 - totalsec1) / 60;
			} else if (dp.equals("h")) {
				result = (int) (totalsec2 - totalsec1) / 3600;
			} else {
				result = 0;
			}
		} else {
			result = 0;
		}

		return result;
	}

	/**
	 * Gregorian leap rule returned as 1 or 0 rather than a boolean: 2000 gives 1 (divisible by
	 * 400), 1900 gives 0 (by 100 but not 400), 2024 gives 1.
	 */
	public static int isLeapYear(int y) {
		int ret = 0;

		if ((((y % 400) == 0) || ((y % 100) != 0 && (y % 4) == 0))) {
			ret = 1;
		}

		return ret;
	}

	/**
	 * Integer Julian day number for a Gregorian date. January and February count as months 13 and
	 * 14 of the previous year so the leap day falls at the end of the counted year, and B applies
	 * the Gregorian century correction. Example 01/01/2000: m=13, y=1999, A=19, B=-13, C=730134,
	 * D=428, giving -13+730134+428+1+1720994 = 2451544. Arguments are day, month, year, the
	 * reverse of isValidDate.
	 */
	public static int toJulianDay(int d, int m, int y) {

		int I, A, B, C, D;

		if (m <= 2) {
			m = m + 12;
			y = y - 1;
		}

		A = y / 100;
		B = 2 - A + A / 4;
		C = (int) (365.25 * y);
		D = (int) (30.6001 * (m + 1));

		I = B + C + D + d + 1720994;

		return I;

	}

	// Returns the lord digit, or with anything but "N" the lord and sub lord as two digits.
	public static final int getSubLordIndex(long p, String planet) {
		// p is in units where 48000 make one nakshatra and 1296000, 27 of them, a full circle; a
		// value at or above 1296000 is reduced once. The weights a[1]-a[9] add up to exactly
		// 48000, so walking them from a nakshatra's starting lord reaches any offset below 48000
		// within nine steps.
		long ans = 0;

		int a[] = new int[10];

		// srulelords holds the nine lord digits twice after a leading 0, so a walk starting at any
		// position 1-9 can run nine steps without wrapping; srulept maps nakshatra 1-27 to the
		// lord digit its walk starts from, repeating every nine.
		String srulelords = "0123857496123857496";
		String srulept = "0961238574961238574961238574";
		a[1] = 2400;
		a[2] = 4000;
		a[3] = 2800;
		a[4] = 6800;
		a[5] = 6400;
		a[6] = 8000;
		a[7] = 7600;
		a[8] = 7200;
		a[9] = 2800;

		if (p >= 1296000) {
			p = p - 1296000;
		}
		long nakno = (int) (p / 48000) + 1;
		p = p % 48000;

		// Example p=1000: nakno is 1, srulept gives 9, and the search below finds that digit at
		// srulelords index 8.
		long pt = Long.parseLong(Character.toString(srulept.charAt((int) nakno)));

		int x = 0;
		do {
			x++;
		} while (!(pt == Integer.parseInt(Character.toString(srulelords.charAt(x)))));

		// Summing weights from x until the total reaches p picks the lord: for p=1000 the first
		// weight a[9]=2800 already covers it, so the lord is 9 and y=2800 marks the end of its
		// span.
		long y = 0;
		do {
			y += a[Integer.parseInt(Character.toString(srulelords.charAt(x)))];
			x++;
		} while (!(p <= y));

		long ll = Long.parseLong(Character.toString(srulelords.charAt(x - 1)));
		ans = ll;

		String lordDigits = "";

		if (planet.equalsIgnoreCase("N")) {
			ans = ll;
		} else {
			// For the sub lord, p becomes its offset inside the lord's span (1000 - (2800-2800) =
			// 1000), and the walk restarts at the lord's own position, pulled back into 1-9 so it
			// has room in the doubled string. Each step adds a[lord at u]*a[lord at x]/48000, a
			// share of the lord's span truncated in int arithmetic. For p=1000 the steps 163, 466,
			// 140 and 233 reach 1002 at index 11, sub lord 2, so the result is 92.
			p = p - (y - a[(int) ll]);
			long z = 0;
			x--;
			if (x > 9) {
				x -= 9;
			}
			long u = x;
			do {
				z += (a[Integer.parseInt(Character.toString(srulelords.charAt((int) u)))]
						* a[Integer.parseInt(Character.toString(srulelords.charAt(x)))] / 48000);
				x++;
			} while (!(p <= z));

			ll = Long.parseLong(Character.toString(srulelords.charAt(x - 1)));
			lordDigits = String.valueOf(ans);
			lordDigits += String.valueOf(ll);

			ans = Long.parseLong(lordDigits);

		}

		return (int) ans;

	}

	/**
	 * p/48000+1, so 0-47999 gives 1 and 60000 gives 2; there is no reduction at 1296000 here, so
	 * only p below it stays within 1-27.
	 */
	public static final long getNakshatraNumber(long p) {

		return (int) (p / 48000) + 1;
	}

	/**
	 * Returns the first "com.google" account in the order AccountManager lists them, or null when
	 * there is none.
	 */
	public static Account findGoogleAccount(AccountManager am) {

		final Account[] accounts = am.getAccountsByType("com.google");
		Account account;
		if (accounts.length > 0) {
			account = accounts[0];
		} else {
			account = null;
		}
		return account;
	}

	public static String getEncodedTable() {

		return "795161718356132073370707063670016058670606137301110147501010017950117086560604019060708055960706075160806065760705033670607073501706075160806095860116074450805148080801060480506050850407019860408190811900037860118056950116068560508095270019091850118154770801176501800128890901010180217118411701002780405076870114076150509073950605073870806107070802189090900028060115068511506037901908142221700093850806191711600090090216015050505169980701076760705046601807113401701177101210032711908092311119037950807073570506137340011106801011100711502051550115000780807032770804121870902079580118045550807091521019080921709099240016124750701151380400019811807099101014067901607075770404052821115077601606047240117013080807068070215087340406181711600111770801067350406073901407102111500173880700127360401005250019079690118198911111143701600018970407083801016177301111009240708052201015008140509086001808061280807065070508025201217080901906136970111089460509072821405070011019164050900095811018174811900191611701121450111097880608092550607170290700080421504028790908121101701041680507021670508011221705099701509192850110088180117096080509071811905102921901001721505187390501092111118041380707085160806056260306022230303136954872153571649423334";
	}

	/**
	 * decodeTextWithKey with 15 filler digits at each end, matching text produced by
	 * encodeWithRandomKey with noofkeys 15.
	 */
	public static String decodeText(String intext) {

		return decodeTextWithKey(intext, 15);
	}

	/**
	 * Expected layout, as built by encodeWithRandomKey: noofkeys filler digits, the shuffled digit
	 * blocks, nine permutation digits, then noofkeys more filler digits; both filler runs are
	 * skipped by position. Any parse or index failure returns the literal "ERROR".
	 */
	public static final String decodeTextWithKey(String intext2, int noofkeys) {
		String lettertext, returnText = "", returnText2 = "", returntext1 = "";
		String thisletter;
		int x, y, decoderkey[] = new int[10];

		String intext;

		// The leading "0" shifts every offset by one. With noofkeys 15 and a 66-digit input,
		// intext has 67 characters: keytext is positions 16-42 (27 digits), the permutation 43-51,
		// and the last 15 are ignored.
		intext = "0" + intext2;

		try {

			String keytext = intext.substring((noofkeys + 1), (noofkeys + 1)
					+ (intext.length() - 1) - ((noofkeys * 2) + 9));
			String secretkey = intext.substring(
					(noofkeys + 1) + keytext.length(), (noofkeys + 1)
							+ keytext.length() + 9);

			// Digit y of the permutation is the source position that encodeWithRandomKey read for
			// output position y.
			for (x = 1; x <= 9; x++) {
				decoderkey[x] = Integer.parseInt(new StringBuilder(Character
						.toString(secretkey.charAt(x - 1))).toString());
			}

			for (x = 0; x < keytext.length(); x += 9) {
				lettertext = new StringBuilder(keytext.substring(x, x + 9))
						.toString();
				String code[] = new String[10];
				// Writing scrambled digit y back to position decoderkey[y] inverts the shuffle: if
				// decoderkey[1] is 3, the first scrambled digit returns to position 3.
				for (y = 1; y <= 9; y++) {
					code[decoderkey[y]] = new StringBuilder(Character
							.toString(lettertext.charAt(y - 1))).toString();
				}
				for (y = 1; y <= 9; y++) {
					lettertext = code[y];
					thisletter = lettertext;
					returnText2 += thisletter;
				}
				returnText += returnText2;
				returnText2 = "";
			}

			// Every three digits form one character code, so "065" becomes 'A'; trim then drops
			// the encoder's space padding, along with any leading or trailing spaces of the
			// original text.
			for (x = 0; x < returnText.length(); x += 3) {
				int i = Integer.parseInt(returnText.substring(x, x + 3));
				returntext1 += (char) i;
			}
		} catch (Exception e) {
			return "ERROR";
		}

		return returntext1.trim();
	}

	/**
	 * Adds fdiff, which may be negative, to one field of date2 chosen by dp ("y", "m", "d", "h",
	 * "n", "s", any case); any other unit returns "Error". Input uses the same fixed positions as
	 * dateDifference, and the result always has the full "dd/mm/yyyy hh:nn:ss" form, with 00:00:00
	 * when date2 had no time.
	 */
	public static String addToDateTime(String dp, long fdiff, String date2) {

		long day2, month2, year2, second2 = 0, minute2 = 0, hour2 = 0;

		String hh2, nn2, ss2;
		hh2 = nn2 = ss2 = "";

		dp = dp.toLowerCase();

		String ddt2 = date2.substring(0, 2);
		String mmt2 = date2.substring(3, 5);
		String yyyyt2 = date2.substring(6, 10);
		if (date2.length() > 12) {
			hh2 = date2.substring(11, 13);
			nn2 = date2.substring(14, 16);
			ss2 = date2.substring(17, 19);
		}

		day2 = Integer.parseInt(ddt2);
		month2 = Integer.parseInt(mmt2);
		year2 = Integer.parseInt(yyyyt2);

		if (date2.length() > 12)
			hour2 = Integer.parseInt(hh2);

		if (date2.length() > 15)
			minute2 = Integer.parseInt(nn2);

		if (date2.length() > 18)
			second2 = Integer.parseInt(ss2);

		if (dp.equals("y")) {
			year2 = year2 + fdiff;
		} else if (dp.equals("m")) {
			month2 = month2 + fdiff;
		} else if (dp.equals("d")) {
			day2 = day2 + fdiff;
		} else if (dp.equals("h")) {
			hour2 = hour2 + fdiff;
		} else if (dp.equals("n")) {
			minute2 = minute2 + fdiff;
		} else if (dp.equals("s")) {
			second2 = second2 + fdiff;
		} else {
			return ("Error");
		}

		// Carries run upward from seconds so a seconds overflow feeds minutes before minutes are
		// checked: 23:59:30 plus 45 seconds gives second 75 to 15 with minute 60, then minute 0
		// with hour 24, then hour 0 and one more day.
		if (second2 >= 60) {
			long dummy = second2 / 60;
			minute2 += dummy;
			dummy = dummy * 60;
			second2 -= dummy;
		}
		if (minute2 >= 60) {
			long dummy = minute2 / 60;
			hour2 += dummy;
			dummy = dummy * 60;
			minute2 -= dummy;
		}
		if (hour2 >= 24) {
			long dummy = hour2 / 24;
			day2 += dummy;
			dummy = dummy * 24;
			hour2 -= dummy;
		}

		// Negative fields borrow in two steps, whole 60s first and then one more unit if a
		// remainder is still negative. For second -75: 75/60 = 1, so minute drops 1 and second
		// becomes -15, then second 45 and minute drops again, since -75 = -2*60 + 45.
		if (second2 < 0) {
			long dummy = Math.abs(second2) / 60;
			minute2 -= dummy;
			dummy = dummy * 60;
			second2 += dummy;
		}
		if (second2 < 0) {
			second2 += 60;
			minute2 -= 1;
		}
		if (minute2 < 0) {
			long dummy = Math.abs(minute2) / 60;
			hour2 -= dummy;
			dummy = dummy * 60;
			minute2 += dummy;
		}
		if (minute2 < 0) {
			minute2 += 60;
			hour2 -= 1;
		}
		if (hour2 < 0) {
			long dummy = Math.abs(hour2) / 24;
			day2 -= dummy;
			dummy = dummy * 24;
			hour2 += dummy;
		}
		if (hour2 < 0) {
			day2 -= 1;
			hour2 += 24;
		}

		// Calendar fixing repeats until isValidDate passes, moving about one month per pass, so a
		// large day offset walks across as many months as needed: 30/12/2020 plus 5 days gives day
		// 35 of December, then 04/01/2021.
		while (!isValidDate((int) year2, (int) month2, (int) day2)) {

			long isleap = isLeapYear((int) year2);

			// A month shift clamps an overflowing February to its last day (31/01/2021 plus 1
			// month gives 28/02/2021), while other units roll the excess into March. Other months
			// are not clamped even for "m": 31/03/2021 plus 1 month gives 01/05/2021.
			if (dp.equals("m")) {
				if ((isleap == 1) && (month2 == 2) && (day2 > 29)) {

					day2 = 29;

				}
				if ((isleap == 0) && (month2 == 2) && (day2 > 28)) {

					day2 = 28;

				}
			} else {

				if ((isleap == 1) && (month2 == 2) && (day2 > 29)) {

					day2 -= 29;
					month2 += 1;

				}
				if ((isleap == 0) && (month2 == 2) && (day2 > 28)) {

					day2 -= 28;
					month2 += 1;

				}

			}

			if (((month2 == 1) || (month2 == 3) || (month2 == 5)
					|| (month2 == 7) || (month2 == 8) || (month2 == 10))
					&& (day2 > 31)) {
				month2 += 1;
				day2 -= 31;
			}
			if (((month2 == 4) || (month2 == 6) || (month2 == 9) || (month2 == 11))
					&& (day2 > 30)) {
				month2 += 1;
				day2 -= 30;
			}
			// isleap is recomputed after every year change so a later February check uses the new
			// year's length.
			if ((month2 == 12) && (day2 > 31)) {
				month2 = 1;
				day2 -= 31;
				year2 += 1;

				isleap = isLeapYear((int) year2);

			}
			if (month2 > 12) {
				month2 -= 12;
				year2 += 1;
				isleap = isLeapYear((int) year2);

			}
			// A month of zero or less borrows a year, so month 0 becomes December of the previous
			// year.
			if (month2 <= 0) {
				year2 -= 1;
				isleap = isLeapYear((int) year2);
				month2 += 12;

			}
			// A day of zero or less borrows the length of the previous month: March borrows
			// February's 28 or 29, months after a 30-day month borrow 30, the rest borrow 31, and
			// January borrows December's 31 from the previous year.
			if ((day2 <= 0) && (month2 == 3) && (isleap == 0)) {
				day2 += 28;
				month2 -= 1;
			}
			if ((day2 <= 0) && (month2 == 3) && (isleap == 1)) {
				day2 += 29;
				month2 -= 1;
			}
			if ((day2 <= 0)
					&& ((month2 == 5) || (month2 == 7) || (month2 == 10) || (month2 == 12))) {
				day2 += 30;
				month2 -= 1;
			}
			if ((day2 <= 0)
					&& ((month2 == 2) || (month2 == 4) || (month2 == 6)
							|| (month2 == 8) || (month2 == 9) || (month2 == 11))) {
				day2 += 31;
				month2 -= 1;
			}
			if ((day2 <= 0) && (month2 == 1)) {
				day2 += 31;
				month2 = 12;
				year2 -= 1;
				isleap = isLeapYear((int) year2);

			}
		}

		String datetoreturn = "";

		// Adding 100, or 10000 for the year, and dropping the first character zero-pads to two or
		// four digits: day 4 gives "104", then "04".
		datetoreturn += Long.toString(day2 + 100).substring(1, 3) + "/";
		datetoreturn += Long.toString(month2 + 100).substring(1, 3) + "/";
		datetoreturn += Long.toString(year2 + 10000).substring(1, 5) + " ";
		datetoreturn += Long.toString(hour2 + 100).substring(1, 3) + ":";
		datetoreturn += Long.toString(minute2 + 100).substring(1, 3) + ":";
		datetoreturn += Long.toString(second2 + 100).substring(1, 3);

		return datetoreturn;
	}

	/**
	 * Finds the first engText entry equal to inText ignoring case and returns the entry at that
	 * index from engText ("ENG", giving the stored casing) or hindiText ("HIN"); any other
	 * language gives "", and text not found comes back unchanged.
	 */
	public static final String translate(String inText, String toLang) {

		String outText = "";
		boolean found = false;

		// engText and hindiText are parallel by position; adding, removing or reordering an entry
		// in one without the other shifts every translation after it. The first match wins, so
		// repeated entries such as "Asc" or "Emerald" always resolve to their first position, and
		// input "ASC" matches the earlier "Asc".
		String engText[] = { "DEG", "SL", "LORD", "Yellow Sapphire",
				"Blue Sapphire", "Blue Sapphire", "Yellow Sapphire", "Coral",
				"Diamond", "Emerald", "Pearl", "Ruby", "Emerald", "Diamond",
				"Coral", "Gold", "Iron", "Iron", "Gold", "Copper", "Silver",
				"Gold", "Silver", "Copper", "Gold", "Silver", "Copper",
				"Yellow", "Black", "Blue", "Yellow", "Blood Red", "White",
				"Green", "White", "Copper Color", "Green", "White",
				"Blood Red", "Gold", "Silver", "Copper", "Iron",
				"Index Finger", "Middle Finger", "Ring Finger",
				"Little Finger", "Chatuspad", "Manushya", "Keet", "Jalchar",
				"Vanchar", "Sunday", "Monday", "Tuesday", "Wednesday",
				"Thursday", "Friday", "Saturday", "Asc", "Sun", "Mon", "Mar",
				"Mer", "Jup", "Ven", "Sat", "Rah", "Ket", "Asc", "Sun", "Moon",
				"Mars", "Mercury", "Jupiter", "Venus", "Saturn", "Rahu",
				"Ketu", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo",
				"Libra", "Scorpio", "Sagittarius", "Capricorn", "Aquarius",
				"Pisces", "Ashwini", "Bharani", "Krittika", "Rohini",
				"Mrigasira", "Ardra", "Punarvasu", "Pushya", "Ashlesha",
				"Magha", "P.Phalguni", "U.Phalguni", "Hasta", "Chitra",
				"Swati", "Vishakha", "Anuradha", "Jyestha", "Mula",
				"P.Asadha", "U.Asadha", "Sravana", "Dhanistha", "Satabhisaj",
				"P.Bhadrapada", "U.Bhadrapada", "Revati", "Garood",
				"Marjhad(Cat)", "Simha(Lion)", "Swan(Dog)", "Sarpa(Snake)",
				"Moosak(Rat)", "Mrig(Deer)", "Medha", "Vishkumbha", "Priti",
				"Ayushman", "Saubhagya", "Sobhana", "Atiganda", "Sukarma",
				"Dhriti", "Shula", "Ganda", "Vriddhi", "Dhruva", "Vyaghata",
				"Harsana", "Vajra", "Siddhi", "Vyatipata", "Variyan",
				"Parigha", "Shiva", "Siddha", "Sadhya", "Shubha", "Shukla",
				"Brahma", "Indra", "Vaidhriti", "Bava", "Balava", "Kaulava",
				"Taitila", "Gara", "Vanij", "Visti", "Brahmin", "Kshatriya",
				"Vaishya", "Sudra", "Dev", "Manushya", "Rakshas", "Addi",
				"Madhya", "Antya", "Ashwa", "Gaja", "Mesha", "Sarpa", "Swan",
				"Bilav", "Mooshak", "Gau", "Mahish", "Vyaghra", "Mrig",
				"Vanar", "Nakul", "Simha", "First", "Second", "Third",
				"Fourth", "Fifth", "Sixth", "Seventh", "Eighth", "Ninth",
				"Tenth", "Eleventh", "Twelfth", "Page", "Time of Birth",
				"Date of Birth", "Day of Birth", "Time of Birth",
				" (In Ghati)     ", "Sun Rise", "Place of Birth", "Latitude",
				"Longitude", "Local Birth Time", "Local Birth Date",
				"Sidereal Time", "Lunar Paksha", "Lunar Tithi", "Varg",
				"Name Alphabet", "Balance of Dasha", "Lagan", "Lagan Lord",
				"Sign", "Sign Lord", "Nakshatra", "Nakshatra Lord", "Charan",
				"Paya", "Yoga", "Karan", "Gan", "Yoni", "Nadi", "Varan",
				"Vashya", "Lucky Day", "Lucky No.", "Lucky Color",
				"Lucky Stone", "Metal For Stone", "Finger For Stone",
				"Radical Number", "Lucky Numbers", "Favourable Period",
				"Favourable Days", "Favourable Dates", "Importants Years",
				"Favourable Colors", "Lucky Stones", "Health", "Career",
				"Faults", "Planet's Position at Birth Time",
				"In the Varsh Lagna your Muntha is in House No.", "(Without Lagna)",
				"is Manglik and", "Since out of 36 points only", "points have matched. So this match is",
				"Points", "is Manglik.", "is not Manglik and", "is not Manglik.",
				"Hence there is Manglik Dosh.", "Manglik Considerations",
				"Match Result", "Hence there is no Manglik Dosh.",
				"Lagna Chart", "Moon Chart", "Navamsa", "Hora", "Dreshkana",
				"Chaturthamsa", "Saptamsa", "Dasamsa", "Dwadasamsa", "Bhav",
				"Shodasamsa", "Vimsamsa", "Chaturvimsamsa", "Saptavimsamsa",
				"Trimsamsa", "Khavedamsa", "Akshavedamsa", "Shastiamsa",
				"Varan (For Work)", "Vaishya (For Personal Relationship)",
				"Tara (For Destiny)", "Yoni (For Mental Comptibility)",
				"Griha (For Nature)", "Gan (For Social Relationship)",
				"Bhakoot (For Life)", "Nadi (For Physical Compatibility)",
				"Total", "S.No.", "Area of Match", "Points Obtained",
				"Maximum Points", "", "", "", "", "", "Influence of",
				"in this period you will be under", " (Mahadasha) and",
				"(Antardasha)", "", "Saturn - Date wise Table of Sadesati",
				"First Cycle", "Second Cycle", "Third Cycle", "First Phase",
				"Second Phase", "Third Phase", "Match Analysis",
				"Varan Match Analysis", "Vaishya Match Analysis",
				"Tara Match Analysis", "Yoni Match Analysis",
				"Griha Match Analysis", "Gan Match Analysis",
				"Bhakoot Match Analysis", "Nadi Match Analysis", "Chaitra",
				"Vaisakha", "Jyaishta", "Asadha", "Sravana", "Bhadrapada",
				"Ashwina", "Kartika", "Margasirsa", "Pausa", "Magha",
				"Phalguna", "", "Influence of", "ASC", "Sun", "Moon", "Mars",
				"Mercury", "Jupiter", "Venus", "Saturn", "Rahu", "Ketu",
				"Ura", "Nep", "Pluto", "Male", "Female", "Yuja", "Hansak",
				"Madhya", "Antya", "Poorav", "Agni", "Bhoomi", "Vayu", "Jal",
				"Tara", "Janma", "Sampat", "Vipat", "Kshem", "Pratyri",
				"Sadhak", "Vadh", "Mitra", "Atimitra", "Result for first phase",
				"Result for second phase", "Result for third phase",
				"Remedies for SadeSati", "Ura", "Nep", "Pluto", "Com", "Exl",
				"Deb", "Bitter", "Enemy", "Neutrl", "Friend", "Intimate",
				"Atma", "Amatya", "Bhratri", "Matri", "Putra", "Gnati",
				"Dara", "Pitra", "Matra", "Bhratra", "Gnati", "Dhan",
				"Kalatra", "Ayush", "Gyan", "Moksh", "", "Udveg", "Chal",
				"Laabh", "Amrit", "Kaal", "Shubh", "Rog", "", "Not Good.",
				"Medium.", "Good.", "Day", "Tithi", "Sun Set", "Rahu Kaal",
				"Sign", "Gandmool", "Hour", "Minute", "upto", "Krishan Paksh",
				"Shukla Paksh", "Plu", "in this period you will be under",
				"Varshdasha and in the Varshlagna", "is in house no.", "",
				"in the Varsh Lagna your Muntha is in House No.",
				"Sadesati Detail",
				"General characteristics & influence of Planet", "Pl", "SGN",
				"NAK", "SUB", "SSB", "DEGREE", "LORDS", "HS", "Month", "Prahar",
				"Kintughna", "Sakuni", "Catuspada", "Naga", "CHU", "CHE",
				"CHO", "LA", "LEE", "LU", "LE", "LO", "A", "I", "OO", "AE",
				"O", "VA", "VI", "VU", "VE", "VO", "KA", "KI", "KU", "GHA",
				"DA", "CHHA", "KE", "KO", "H", "HI", "HU", "HE", "HO", "DA",
				"DEE", "DOO", "DE", "DO", "MA", "MI", "MOO", "MAE", "MO", "TA",
				"TI", "TOO", "TE", "TO", "PA", "PI", "POO", "SHA", "NA", "THA",
				"PE", "PO", "RA", "REE", "ROO", "RE", "RO", "TA", "TEE", "TO",
				"TAE", "TO", "NA", "NEE", "NOO", "NAE", "NO", "YA", "YEE", "U",
				"YE", "YO", "BHA", "BHI", "BHOO", "DHA", "PHA", "DHA", "BHE",
				"BHO", "JA", "JI", "KHI", "KHU", "KHE", "KHO", "GAA", "GEE",
				"GU", "GAE", "GO", "SA", "SI", "SU", "SE", "SO", "DA", "DI",
				"DOO", "THA", "JHA", "NA", "DE", "DOO", "CHA", "CHI" };

		String hindiText[] = { "va'k", "miLokeh", "Lokeh", "iq[kjkt", "uhye",
				"uhye", "iq[kjkt", "ewaxk", "ghjk", "iUuk", "eksrh", "ekf.kD;",
				"iUuk", "ghjk", "ewaxk", "Lo.kZ", "yksgk", "yksgk", "Lo.kZ",
				"rkack", "pkanh", "Lo.kZ", "pkanh", "rkack", "Lo.kZ", "pkanh",
				"rkack", "ihyk", "dkyk", "uhyk", "ihyk", "xgjk yky", "lQsn",
				"gjk", "lQsn", "rkack jax", "gjk", "lQsn", "xgjk yky", "Lo.kZ",
				"pkanh", "rkack", "yksgk", "rtZuh", "e/;", "vukfedk",
				"dfuf\"Bdk", "prq\"ikn", "euq\";", "dhVd", "typj", "oupj",
				"jfookj", "lkseokj", "eaxyokj", "cq/kokj", "xq#okj", "'kq\u00d8okj",
				"'kfuokj", "yXu", "lw;Z", "pUnz", "eaxy", "cq/k", "xq#", "'kq\u00d8",
				"'kfu", "jkgq", "dsrq", "yXu", "lw;Z", "pUnz", "eaxy", "cq/k",
				"xq#", "'kq\u00d8", "'kfu", "jkgq", "dsrq", "es\"k", "o`\"k", "feFkqu",
				"ddZ", "flag", "dU;k", "rqyk", "o`f'pd", "/kuq", "edj", "dqEHk",
				"ehu", "vf'ouh", "Hkj.kh", "\u00d1frdk", "jksfg.kh", "e`xf'kjk",
				"vkj\u00e6k", "iquoZlq", "iq\";", "v'ys\"kk", "e?kk", "iw QkYxquh",
				"m QkYxquh", "gLr", "fp=k", "Lokrh", "fo'kk[kk", "vuqjk/kk",
				"T;s\"Bk", "ewy", "iwokZ\"kk<+k", "m\u00d9kjk\"kk<+k", "Jo.k",
				"\u00c4fu\"Bk", "'krfHk\"kk", "iw Hkk\u00e6in", "m Hkk\u00e6in", "jsorh", "x#M+",
				"fcyko", "O;k?kz", "'oku", "liZ", "ew\"kd", "e`x", "esM+k",
				"fo\"dqEHk", "\u00e7hfr", "vk;q\"eku", "lkSHkkX;", "'kksHku", "vfrxaM",
				"lqdekZ", "/k`fr", "'kwy", "xaM", "o`f)", "/zkqo", "O;k?kkr",
				"g\"kZ.k", "otz", "flf)", "O;frikr", "ofj;ku", "ifj?k", "f'ko",
				"fl)", "lk/;", "'kqHk", "'kqDy", "cz\u00e3k", ",sU\u00e6", "oS/k`fr",
				"co", "ckyo", "dkSyo", "rSfry", "xj", "of.kt", "fof\"V", "czk\u00e3.k",
				"{kf=;", "oS';", "'kw\u00e6", "nso", "euq\";", "jk{kl", "vkfn", "e/;",
				"vUR;", "v'o", "xt", "es\"k", "liZ", "'oku", "fcyko", "ew\"kd",
				"x\u00a9", "efg\"k", "O;k\u00c4z", "e`x", "okuj", "udqy", "flag",
				"igyk", "nwljk", "rhljk", "pkSFkk", "ikapoka", "NBk", "lkaroka",
				"vkBoka", "ukSoka", "nloka", "X;kjgoka", "ckjgoka", "i`\"B",
				"tUe le;", "tUe frfFk", "fnu okj", "tUe le;",
				"\u00bcle; ?kVh esa\u00bd", "lw;ksZn;", "tUe Lfkku", "v{kka'k",
				"js[kka'k", "LFkkuh; le;", "LFkkuh; frfFk", "fo\"kqo dky", "i{k",
				"pU\u00e6 frfFk", "oxZ", "ukek{kj", "HkksX; n'kk", "yXu",
				"yXus'k", "jkf'k", "jk'kh'k", "u{k=", "u{k= Lokeh", "pj.k",
				"ik;k", ";ksx", "dj.k", "x.k", ";ksfu", "ukM+h", "o.kZ", "o';",
				"'kqHk fnu", "'kqHkkad", "'kqHk jax", "'kqHk jRu", "jRu /kkrq",
				"jRu /kkjd vaxqyh", "ewykad", "'kqHk vad", "'kqHk le;",
				"'kqHk fnu", "'kqHk rkjh[k", "'kqHk o\"kZ", "'kqHk jax", "'kqHk jRu",
				"LokLF;", "O;olk;", "=qfV;k\u00a1",
				"",
				"",
				"",
				"eaxyhd gS A",
				"dqy 36 xq.kksa esa ls",
				"xq.k feyrs gSa blfy;s ;g laca/k",
				"  xq.k",
				"eaxyhd gS A",
				"eaxyhd ugh gS A",
				"eaxyhd ugha gS A",
				"blfy, eaxyhd nks\"k gS A",
				"eaxyhd fopkj",
				"",
				"blfy, eaxyhd nks\"k ugha gS A",
				"tUe yXu",
				"pU\u00e6 yXu",
				"uoeka'k",
				"gksjk",
				"\u00e6s\"dk.k",
				"prqFkk\u00b1'k",
				"lIreka'k",
				"n'keka'k",
				"}kn'kka'k",
				"Hkko \u00dfpfyr\u00de",
				"\"kksM'kka'k",
				"fo'kka'k",
				"prq\u00c7oZ'kka'k",
				"lIrfo'kka'k",
				"f=eka'k",
				"[kosnka'k",
				"v{kosnka'k",
				"\"k\"V~;a'k",
				"o.kZ \u00bc\u00dfdk;Z{kerk\u00de\u00bd",
				"o'; \u00bc\u00dfvkilh laca/k\u00de\u00bd",
				"rkjk \u00bc\u00dffu;fr ds fy;s\u00de\u00bd",
				";ksfu \u00bc\u00dfekufldrk feyku\u00de\u00bd", "xzg eS=h \u00bc\u00dfiz\u00d1fr\u00de\u00bd",
				"x.k \u00bc\u00dfvfHk#fp\u00de\u00bd", "HkdwV \u00bc\u00dfnSfud thou\u00de\u00bd",
				"ukM+h \u00bc\u00df'kkjhfjd laca/k\u00de\u00bd", "dqy",
				"", "", "feys gq, xq.k", "vf/kdre xq.k", "", "", "", "",
				"", "", "esa vki", "dh egkn'kk v\u00a9j", "dh vUrjn'kk ds izHkko esa jgsxsaA",
				"", "'kfu&lk<s+lrh dh frfFk rkfydk", "igyk p\u00d8", "nwljk p\u00d8",
				"rhljk p\u00d8", "igyk pj.k", "nwljk pj.k", "rhljk pj.k",
				"feyku fo'ys\"k.k", "o.kZ feyku fo'ys\"k.k",
				"o'; feyku fo'ys\"k.k", "rkjk feyku fo'ys\"k.k",
				";ksfu feyku fo'ys\"k.k", "xzg feyku fo'ys\"k.k",
				"x.k feyku fo'ys\"k.k", "HkdwV feyku fo'ys\"k.k",
				"ukM+h feyku fo'ys\"k.k", "pS=", "oS'kk[k", "T;s\"B", "vk\"kk<+",
				"Jko.k", "Hkk\u00e6in", "vf'ou", "dkfrZd", "ekxZ'kh\"kZ", "ikS\"k",
				"ek?k", "QkYxqu", "", "dk izHkko", "yXu", "lw;Z", "pUnz", "eaxy",
				"cq/k", "xq#", "'kq\u00d8", "'kfu", "jkgq", "dsrq", ";wjsul",
				"usIP;wu", "IywVks", "iq:\"k", "L=h", ";qatk", "gald rRo",
				"e?;", "vUR;", "iwoZ", "vfXu", "Hkwfe", "ok;q", "ty", "", "tUe",
				"lEir", "foir", "{kse", "izR;fj", "lk/kd", "o/k", "fe=",
				"vfrfe=", "igyk pj.k", "nwljk pj.k",
				"rhljk pj.k",
				"lk<+slrh ds  mik;",
				";wjsul", "usIP;wu", "IywVks",
				"vLr", "mPp", "uhp", "vfr'k=q", "'k=q", "le", "fe=", "vfrfe=",
				"vkRe", "vekR;", "Hkzkr`", "ekr`", "iq=", "Kkfr", "nkjk",
				"firk", "ekrk", "ijk\u00d8e", "cqf)", "/ku", "dy=", "vk;q\";",
				"Hkze", "eks{k", "", "m}sx", "py", "yk\u00d2", "ve`r", "dky",
				"'kq\u00d2", "jksx", "", "vPNk ugha gS A", "e/;e gS A", "m\u00d9ke gS A", "fnu", "frfFk",
				"lw;Z vLr", "jkgq dky", "jkf'k", "xaMewy", "?kUVs", "feuV",
				"rd", "\u00d1\".k i{k", "'kqDy i{k", "IywVks", "esa vki",
				"o\"kZ yXu esa Hkko uEcj",
				"esa gSA",
				"o\"kZ n'kk ds izHkko esa jgsaxsaA",
				"o\"kZ yXu esa vkidk eqUFkk Hkko uEcj",
				"'kfu dh lk<+slrh",
				"yXuQy ,oa xzg Qy", "xzg", "jkf'k", "u{k=", "mi", "mi mi",
				"va'k", "Lokeh", "Hkko", "ekl", "\u00c1gj", "fdaLrq?u", "'kdquh",
				"prq,ikn", "ukx", "pw", "ps", "pks", "yk", "yh", "yw", "ys",
				"yks", "v", "b", "m", ",", "v\u00a8", "ok", "oh", "cw", "os", "oks",
				"dk", "dh", "dw", "\u00c4", "M", "N", "ds", "d\u00a8", "g", "gh", "gw",
				"gs", "gks", "Mk", "Mh", "Mw", "Ms", "Mks", "e", "eh", "ew",
				"es", "eks", "Vk", "Vh", "Vw", "Vs", "Vks", "ik", "ih", "iw",
				"\"k", ".k", "B", "is", "iks", "jk", "jh", "#", "js", "jks",
				"rk", "rh", "rw", "rs", "rks", "u", "uh", "uw", "us", "uks",
				";k", ";h", ";w", ";s", ";ks", "Hkk", "Hkh", "Hkw", "\u00cbk", "Q",
				"<", "Hks", "Hkks", "tk", "th", "[kh", "[kw", "[ks", "[k\u00a8",
				"xk", "xh", "xw", "xs", "x\u00a8", "lk", "lh", "lw", "ls", "lks",
				"nk", "nh", "nw", "Fk", ">", "=", "ns", "nks", "pk", "ph" };

		// count outlives the loop so it holds the matching index after the break.
		int count;

		for (count = 0; count <= engText.length - 1; count++) {

			if (engText[count].equalsIgnoreCase(inText)) {
				found = true;
				break;
			}
		}

		if (found) {
			if (toLang.equalsIgnoreCase("ENG")) {
				outText = engText[count];
			}
			if (toLang.equalsIgnoreCase("HIN")) {
				outText = hindiText[count];
			}
			return outText;
		} else {
			return inText;
		}
	}

	/**
	 * Lookup by sign number 1-12; index 0 returns 0 and anything outside 0-12 throws
	 * ArrayIndexOutOfBoundsException. The table is rebuilt on every call.
	 */
	public static final short getSignValue(short signno) {

		short column[] = new short[13];
		column[1] = 3;
		column[2] = 6;
		column[3] = 4;
		column[4] = 2;
		column[5] = 1;
		column[6] = 4;
		column[7] = 6;
		column[8] = 3;
		column[9] = 5;
		column[10] = 7;
		column[11] = 7;
		column[12] = 5;
		return column[signno];
	}

	/**
	 * The dialog is built and shown at once, so context must be able to show a window, such as an
	 * Activity. With setCancelable(false) the back key and outside taps do not dismiss it; only
	 * the OK button, handled by CancelClickListener, does.
	 */
	public static final void showAlert(String AlertMessage, String AlertTitle,
			Context context) {

		final AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage(AlertMessage);
		builder.setTitle(AlertTitle);
		builder.setCancelable(false);
		builder.setPositiveButton("OK", new CancelClickListener());
		final AlertDialog alert = builder.create();
		alert.show();

	}

	// True on large and extra-large screens.
	public static boolean isTablet(Context context) {
		int screenLayout = context.getResources().getConfiguration().screenLayout;
		// Masking keeps only the size bits; the size constants rise from small to extra-large, so
		// one >= test covers both large sizes.
		screenLayout &= Configuration.SCREENLAYOUT_SIZE_MASK;
		if (screenLayout >= Configuration.SCREENLAYOUT_SIZE_LARGE) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Clearing the error first means a field that failed earlier and is now filled shows no
	 * leftover error. A value of only whitespace counts as empty, and errno picks the message from
	 * requiredMessages, so it must be 0-14.
	 */
	public static final boolean validateRequired(EditText etText, int errno) {

		boolean isValid = true;
		String value = etText.getText().toString().trim();
		etText.setError(null);
		if (value.length() == 0) {
			etText.setError(Html.fromHtml("<font color='black'>"
					+ requiredMessages[errno] + "</font>"));
			isValid = false;
		}
		return isValid;

	}

	/**
	 * Returns true unless a part fails to parse, which returns false silently, or a day is out of
	 * range, which also shows the "Invalid Date." alert. Only February and the four 30-day months
	 * are range-checked, and February uses a plain divisible-by-4 test, so 29/02/1900 passes here
	 * even though isLeapYear(1900) is 0.
	 */
	public static final boolean validateDate(String strDD, String strMM,
			String strYY, Context context) {

		boolean isValid = false;

		try {

			int dd = Integer.parseInt(strDD);
			int mm = Integer.parseInt(strMM);
			int yy = Integer.parseInt(strYY);

			if ((mm == 2)
					&& (((yy % 4 == 0) && (dd > 29)) || ((yy % 4 != 0) && (dd > 28)))) {
				showAlert("Date is invalid. Please review the date.",
						"Invalid Date.", context);
				return isValid;
			}
			if (((mm == 4) || (mm == 6) || (mm == 9) || (mm == 11)) && (dd > 30)) {
				showAlert("Date is invalid. Please review the date.",
						"Invalid Date.", context);
				return isValid;
			}

			isValid = true;

		} catch (Exception e) {

		}

		return isValid;
	}

	/**
	 * inText is a run of records each led by "#T#"; text before the first marker is ignored. A
	 * record starting with "#E#" is saved as EVENT, others as NORMAL; the part before its first
	 * "#" is the key and the rest the value. "#T#Name#abc#T##E#Trip#x#y" saves ("Name", "abc",
	 * NORMAL) and ("Trip", "x#y", EVENT).
	 */
	public static final boolean importEvents(HoroDbHelper hdb, String inText,
			int horoNo) {

		String[] data = inText.split("#T#");
		boolean result = true;
		for (int i = 1; i < data.length; i++) {
			String type = "NORMAL";
			// substring(0, 3) needs every record to have at least three characters.
			if (data[i].substring(0, 3).equalsIgnoreCase("#E#")) {
				type = "EVENT";
				data[i] = data[i].substring(3);
			}
			int poscheck = data[i].indexOf("#");
			if (poscheck == -1) {
				result = false;
			} else {
				// A failed save (-1) deletes all data for horoNo and makes the result false, but
				// the loop goes on, so later records are still saved after the delete. Records
				// with no "#" are skipped and also make the result false.
				if (hdb.saveHoroData(horoNo, data[i].substring(0, poscheck),
						data[i].substring(poscheck + 1), type) == -1) {
					hdb.deleteHoroData(horoNo);
					result = false;
				}
			}
		}

		return result;

	}

	/**
	 * Each 48000-unit nakshatra splits into four 12000-unit quarters: p=60000 leaves 12000, giving
	 * quarter 2; the result is 1-4 for any non-negative p.
	 */
	public static final long getNakshatraCharan(long p) {

		return (int) ((p % 48000) / 12000) + 1;
	}

	/**
	 * Month 1-12 gives its abbreviation, 0 gives "", and other values throw.
	 */
	public static String getMonthAbbr(int month) {
		String mn[] = { "", "Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul",
				"Aug", "Sep", "Oct", "Nov", "Dec" };
		return mn[month];
	}

	/**
	 * Output is noofkeys random digits, the text's digits shuffled in 9-digit blocks, the nine
	 * permutation digits, then noofkeys more random digits; decodeTextWithKey with the same
	 * noofkeys inverts it. Any exception returns "E".
	 */
	public static final String encodeWithRandomKey(String strintext,
			int noofkeys) {

		String rf = "";
		String secretkey = "";
		String result1 = "", result2 = "", result3 = "";
		int x, y, dummy = -1;
		int decoderkey[] = new int[10];
		boolean alreadyuseddigits[] = new boolean[10];
		boolean exitloop = false;
		Random generator = new Random();
		Random generatord = new Random();

		try {
			// Both filler runs use digits 1-9; the second is held in secretkey and appended only
			// at the end, and decodeTextWithKey skips both by position.
			for (x = 1; x <= noofkeys; x++) {
				int dk = generatord.nextInt(9) + 1;
				rf += dk;
				dk = generatord.nextInt(9) + 1;
				secretkey += dk;
			}

			// Padding with spaces to a multiple of 9 characters makes the digit string a multiple
			// of 27, so it splits into whole 9-digit blocks; "A" becomes "A" plus eight spaces.
			if (strintext.length() % 9 > 0) {
				for (x = strintext.length() % 9; x < 9; x++)
					strintext += " ";
			}

			y = 1;

			for (x = 0; x <= strintext.length() - 1; x++) {
				// Each char becomes its code as three decimal digits ('A' is "065", a space
				// "032"); the decoder reads fixed three-digit groups, so the scheme relies on
				// codes below 1000.
				result1 += String.format("%03d", (int) strintext.charAt(x));
			}

			do {
				y = 1;

				// Random permutation of the digits 1-9 used to shuffle each 9-digit block
				do {
					decoderkey[y] = generator.nextInt(9) + 1;
					if (((decoderkey[y] > 0) && (decoderkey[y] < 10))
							&& (!(y == 1) || !(decoderkey[1] == dummy))) {
						// alreadyuseddigits rejects repeats, so the loop keeps drawing until
						// positions 1-9 hold nine distinct digits.
						if (!(alreadyuseddigits[decoderkey[y]])) {
							alreadyuseddigits[decoderkey[y]] = true;
							if (y == 1)
								dummy = decoderkey[1];
							y += 1;
						}
					}
				} while (!(y > 9));

				y = 1;

				// Output position y takes input digit decoderkey[y]: with decoderkey[1] = 3, block
				// "065032032" starts its output with '5'.
				for (x = 0; x <= (result1.length() - 9); x += 9) {
					result3 = result1.substring(x, x + 9);
					result2 = "";
					for (y = 1; y <= 9; y++) {
						result2 += result3.substring(decoderkey[y] - 1,
								decoderkey[y]);
					}

					rf += result2;
				}
				// exitloop is set before the test, so the outer do-while runs its body once.
				exitloop = true;
			} while (!(exitloop));
			exitloop = false;

			// One permutation serves every block, and its nine digits follow the blocks so the
			// decoder finds them by position.
			for (x = 1; x <= 9; x++) {
				rf += decoderkey[x];
			}

		} catch (Exception e) {
			return "E";
		}

		rf += secretkey;

		return rf;

	}

	/**
	 * Lookup for nakshatra 1-27; values repeat every nine, so column[n] equals column[n+9], and
	 * index 0 returns 0.
	 */
	public static final short getNakshatraValue(short nakno) {
		short column[] = new short[28];
		column[1] = 9;
		column[2] = 6;
		column[3] = 1;
		column[4] = 2;
		column[5] = 3;
		column[6] = 8;
		column[7] = 5;
		column[8] = 7;
		column[9] = 4;
		column[10] = 9;
		column[11] = 6;
		column[12] = 1;
		column[13] = 2;
		column[14] = 3;
		column[15] = 8;
		column[16] = 5;
		column[17] = 7;
		column[18] = 4;
		column[19] = 9;
		column[20] = 6;
		column[21] = 1;
		column[22] = 2;
		column[23] = 3;
		column[24] = 8;
		column[25] = 5;
		column[26] = 7;
		column[27] = 4;
		return column[nakno];
	}

	/**
	 * Arguments are year, month, day, the reverse of toJulianDay. A month above 12 matches no
	 * branch and is invalid, as is any day or month of zero or less; February uses isLeapYear's
	 * full rule.
	 */
	public static boolean isValidDate(int y, int m, int d) {

		boolean isdata = true;

		int isleap = isLeapYear(y);

		if ((d <= 0) || (m <= 0)) {
			isdata = false;
		}
		if (isdata) {
			if (((isleap == 1) && (m == 2) && (d <= 29))
					|| ((isleap == 0) && (m == 2) && (d <= 28))
					|| (((m == 1) || (m == 3) || (m == 5) || (m == 7)
							|| (m == 8) || (m == 10) || (m == 12)) && (d <= 31))
					|| (((m == 4) || (m == 6) || (m == 9) || (m == 11)) && (d <= 30)))
				isdata = true;
			else
				isdata = false;

		}

		return isdata;

	}

	/**
	 * True when the "offline" preference is "T", any case, and each such call also shows a long
	 * toast; a missing preference counts as online.
	 */
	public static boolean isOffline(Context context) {
		boolean isOffline = false;

		SharedPreferences mySharedPref = PreferenceManager
				.getDefaultSharedPreferences(context);
		String isf = mySharedPref.getString("offline", "");
		if (isf.equalsIgnoreCase("T")) {
			Toast.makeText(context,
					"Sorry! Currently you are in offline mode.",
					Toast.LENGTH_LONG).show();
			isOffline = true;
		}
		return isOffline;
	}

	/**
	 * Returns a fresh label array each call, index 0 empty and 1-13 the planet abbreviations, with
	 * "(R)" appended where flagged. Rows split on "#R#" and columns on "#C#"; rows 0 and 1 are
	 * skipped and row i labels pa[i-1], so row 2 is "Asc". A third column of "RET" marks it, so
	 * row 3 with "RET" gives "Sun(R)".
	 */
	public static final String[] markRetrograde(String planetdata) {

		String[] pa = { "", "Asc", "Sun", "Mon", "Mar", "Mer", "Jup", "Ven",
				"Sat", "Rah", "Ket", "Ura", "Nep", "Plu" };

		try {
			if (!planetdata.equalsIgnoreCase("")) {
				String[] prow = planetdata.split("#R#");
				if (prow != null) {
					for (int i = 2; i < prow.length; i++) {
						// The -1 limit keeps trailing empty columns so positions stay fixed.
						String[] pcol = prow[i].split("#C#", -1);
						if (pcol[2].equalsIgnoreCase("RET")) {
							pa[i - 1] += "(R)";
						}
					}
				}
			}

		} catch (Exception ex) {
		}

		// Returned even after an exception, which stops marking at the failing row and keeps
		// earlier marks.
		return pa;
	}

	/**
	 * The "ColorOpt" preference is handed to Color.parseColor; an empty value, or one parseColor
	 * rejects, falls back to R.color.myredcolor.
	 */
	public static int getPrimaryColor(Context context) {
		int cm;
		SharedPreferences mySharedPref = PreferenceManager.getDefaultSharedPreferences(context);
		try {
			String thisColor = mySharedPref.getString("ColorOpt", "");
			if (thisColor.equalsIgnoreCase("")) {
				cm = context.getResources().getColor(R.color.myredcolor);
			} else {
				cm = Color.parseColor(thisColor);
			}
		} catch (Exception e) {
			cm = context.getResources().getColor(R.color.myredcolor);
		}
		return cm;
	}

	/**
	 * Year from characters 6-9 of a "dd/mm/yyyy" string, parsed in base 10.
	 */
	public static int parseYear(String d) {
		return Integer.parseInt(d.substring(6, 10), 10);
	}

	/**
	 * Splits p into whole 108000-unit signs, then 3600s, 60s and a remainder, in ps[1]-ps[4];
	 * ps[0] stays 0. Example p=200000: 1 sign, 92000 left gives 25, 2000 left gives 33, 20 remain,
	 * so {0,1,25,33,20}. The sign count here starts at 0, unlike getSignNumber.
	 */
	public static final int[] splitLongitude(long p) {
		int ps[] = new int[5];
		long dign = (int) (p / 108000);
		long dd = p - (dign * 108000);
		long mm = (int) (dd / 3600);
		dd = dd - (mm * 3600);
		long ss = (int) (dd / 60);
		dd = dd - (ss * 60);
		ps[1] = (int) dign;
		ps[2] = (int) mm;
		ps[3] = (int) ss;
		ps[4] = (int) dd;
		return ps;
	}

	/**
	 * p/108000+1 gives 1-12 for p below 1296000, so 200000 gives 2; exactly 1296000 is mapped to
	 * 12 instead of 13.
	 */
	public static final int getSignNumber(long p) {
		int sn = 0;
		if (p == 1296000) {
			sn = 12;
		} else {
			sn = (int) (p / 108000) + 1;
		}
		return sn;
	}

	/**
	 * Replaces the first character of "ColorOpt" with "#32", turning "#RRGGBB" into "#32RRGGBB",
	 * whose alpha byte 0x32 is 50 of 255. A value that already has an alpha ends up with ten hex
	 * digits, which parseColor rejects, so the R.color.myredcolortrans fallback applies, as for an
	 * empty value.
	 */
	public static int getPrimaryColor32(Context context) {
		int cm;
		SharedPreferences mySharedPref = PreferenceManager
				.getDefaultSharedPreferences(context);
		String thisColor;
		try {
			thisColor = mySharedPref.getString("ColorOpt", "");
			if (thisColor.equalsIgnoreCase("")) {
				cm = context.getResources().getColor(R.color.myredcolortrans);
			} else {
				thisColor = "#32" + thisColor.substring(1, thisColor.length());
				cm = Color.parseColor(thisColor);
			}
		} catch (Exception e) {
			cm = context.getResources().getColor(R.color.myredcolortrans);
		}
		return cm;
	}

	/**
	 * Same as getPrimaryColor32 but with alpha byte 0x16, 22 of 255.
	 */
	public static int getPrimaryColor16(Context context) {
		int cm;
		SharedPreferences mySharedPref = PreferenceManager
				.getDefaultSharedPreferences(context);
		String thisColor;
		try {
			thisColor = mySharedPref.getString("ColorOpt", "");
			if (thisColor.equalsIgnoreCase("")) {
				cm = context.getResources().getColor(R.color.myredcolortrans);
			} else {
				thisColor = "#16" + thisColor.substring(1, thisColor.length());
				cm = Color.parseColor(thisColor);
			}
		} catch (Exception e) {
			cm = context.getResources().getColor(R.color.myredcolortrans);
		}
		return cm;
	}

	/**
	 * Same as getPrimaryColor32 but with alpha byte 0x48, 72 of 255.
	 */
	public static int getPrimaryColor48(Context context) {
		int cm;
		SharedPreferences mySharedPref = PreferenceManager
				.getDefaultSharedPreferences(context);
		String thisColor;
		try {
			thisColor = mySharedPref.getString("ColorOpt", "");
			if (thisColor.equalsIgnoreCase("")) {
				cm = context.getResources().getColor(R.color.myredcolortrans);
			} else {
				thisColor = "#48" + thisColor.substring(1, thisColor.length());
				cm = Color.parseColor(thisColor);
			}
		} catch (Exception e) {
			cm = context.getResources().getColor(R.color.myredcolortrans);
		}
		return cm;
	}

	/**
	 * Inverted flag: true unless the "pstatus" preference is "T", any case, so a missing
	 * preference reads as inactive.
	 */
	public static boolean isPlanInactive(Context context) {
		boolean pm = false;
		SharedPreferences mySharedPref = PreferenceManager.getDefaultSharedPreferences(context);
		String isf = mySharedPref.getString("pstatus", "");
		if (isf.equalsIgnoreCase("T")) {
			pm = false;
		} else {
			pm = true;
		}
		return pm;
	}

	/**
	 * True only when "nadistatus" is "T", any case; a missing preference gives false.
	 */
	public static boolean isNadiEnabled(Context context) {
		boolean nm = false;
		SharedPreferences mySharedPref = PreferenceManager.getDefaultSharedPreferences(context);
		String isf = mySharedPref.getString("nadistatus", "");
		if (isf.equalsIgnoreCase("T")) {
			nm = true;
		} else {
			nm = false;
		}
		return nm;
	}

	/**
	 * Keeps the 10-character Nadi code entered on the purchase screen.
	 */
	public static void saveNadiPurchaseCode(Context context, String code) {
		// The code is stored as given, with no length check here; commit() writes synchronously on
		// the calling thread and its boolean result is not checked.
		PreferenceManager.getDefaultSharedPreferences(context).edit()
				.putString("nadicode", code).commit();
	}

	/**
	 * Mobile is checked first and Wi-Fi only when mobile is not connected; other network types are
	 * not consulted. Any exception, such as a SecurityException without network-state permission,
	 * gives false.
	 */
	public static final boolean isNetworkConnected(Context context) {
		boolean cValue = false;
		try {
			ConnectivityManager connectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = connectivityManager
					.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			if (info != null
					&& info.getState() == NetworkInfo.State.CONNECTED) {
				cValue = true;
			} else {
				info = connectivityManager
						.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
				if (info != null
						&& info.getState() == NetworkInfo.State.CONNECTED) {
					cValue = true;
				}
			}

		} catch (Exception ex) {
			cValue = false;
		}
		return cValue;
	}

	/**
	 * Null when the device has no Google account, otherwise the first account's name.
	 */
	public static String getGoogleAccountName(Context context) {

		String currentaccount = null;

		Account account = findGoogleAccount(AccountManager.get(context));

		if (account == null) {
			currentaccount = null;
		} else {
			currentaccount = account.name;
		}

		return currentaccount;
	}

	/**
	 * Concatenating with "" turns a null ID into the string "null" rather than returning null.
	 */
	public static String getAndroidId(Context context) {

		String android_id = Settings.Secure.getString(
				context.getContentResolver(), Settings.Secure.ANDROID_ID);

		return "" + android_id;

	}

}
