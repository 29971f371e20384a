// Stands in for the maker's astrology web service (Show_Output_New_Updated, Show_Output_Match_Updated,
// zodiac_pre and the Panchang part of checkcity/get_cdata), which can't be had. Every reply is
// computed from the request by the simple model in standin.astro; nothing is kept between calls.
package standin;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.astro.Chart;
import standin.astro.Horoscope;
import standin.astro.Match;
import standin.astro.Panchang;
import standin.astro.Readings;

public class Astrology {

	/** The arguments are told apart by their shape: a dob, a place (≥ 6 '~'), a sex, a name. */
	public static String showOutput(String a1, String a2, String a3, String report, String options, String login, int year) {
		try {
			String dob = null, place = null, name = null, time = null;
			List<Integer> nums = new ArrayList<Integer>();
			for (String a : new String[] { a1, a2, a3 }) {
				String t = a == null ? "" : a.trim();
				if (t.matches("\\d{1,2}/\\d{1,2}/\\d{4}.*"))
					dob = t;
				else if (t.length() - t.replace("~", "").length() >= 6)
					place = t;
				else if (t.matches("\\d{1,2}:\\d{2}(:\\d{2})?"))
					time = t;
				else if (t.matches("\\d{1,4}"))
					nums.add(Integer.parseInt(t));
				else if (!t.isEmpty() && !t.equalsIgnoreCase("M") && !t.equalsIgnoreCase("F") && !t.equalsIgnoreCase("null"))
					name = t;
			}
			if (dob == null && nums.size() == 3)
				dob = nums.get(0) + "/" + nums.get(1) + "/" + nums.get(2) + " 12:00:00";
			if (dob == null)
				return "ERROR#No date of birth in the request.";
			if (time != null && dob.length() < 11)
				dob += " " + time;
			Chart c = chart(dob, place, options);
			String city = fields(place, 7)[0].trim();
			double now = now();
			String r = report == null ? "" : report.trim();
			if (r.equalsIgnoreCase("ALL"))
				return Horoscope.all(c, city);
			if (r.equalsIgnoreCase("pposchartsnew"))
				return Horoscope.transit(c);
			if (r.equalsIgnoreCase("PRED"))
				return Readings.pred(c);
			if (r.equalsIgnoreCase("SADE"))
				return Readings.sade(c, now);
			if (r.equalsIgnoreCase("NUMBER"))
				return Readings.number(c, name);
			if (r.equalsIgnoreCase("dasaphal"))
				return Readings.dasaphal(c, now);
			if (r.equalsIgnoreCase("LALKITAB"))
				return Readings.lalkitab(c, year > 0 && year < 150 ? year : Chart.date(now, 0)[2] - c.year + 1);
			if (r.equalsIgnoreCase("VPHAL"))
				return Readings.varshphal(c, year > 999 ? year : Chart.date(now, 0)[2]);
			return "ERROR#Unknown report " + r.replace("#", "");
		} catch (RuntimeException e) {
			return "ERROR#Invalid request.";
		}
	}

	public static String matchReport(String maleDob, String maleCity, String femaleDob, String femaleCity, String options, String login) {
		try {
			return Match.report(chart(maleDob, maleCity, options), fields(maleCity, 7)[0],
					chart(femaleDob, femaleCity, options), fields(femaleCity, 7)[0], fields(options, 4)[2]);
		} catch (RuntimeException e) {
			return "ERROR#Invalid request.";
		}
	}

	public static String zodiac(String login, String freq, int rashi) {
		return Readings.zodiac(freq == null ? "d" : freq, rashi, now());
	}

	/** The PANCHANG string for a CITYDATA place and a "dd/mm/yyyy hh:nn:ss" moment there. */
	public static String panchang(String cityData, String dateTime) {
		try {
			return Panchang.of(chart(dateTime, cityData, "1~NO~E~Y"));
		} catch (RuntimeException e) {
			return "ERROR#Invalid request.";
		}
	}

	/** The chart of a dob at a CITYDATA place ("city~province~country~lat~long~tz~dst") with "ayan~horary~lang~node". */
	static Chart chart(String dob, String place, String options) {
		String[] p = dob.trim().split("[^0-9]+");
		int[] t = new int[6];
		for (int i = 0; i < 6 && i < p.length; i++)
			t[i] = Chart.parse(p[i], 0);
		if (p.length < 3 || t[0] < 1 || t[0] > 31 || t[1] < 1 || t[1] > 12 || t[2] < 1 || t[3] > 23 || t[4] > 59)
			throw new IllegalArgumentException(dob);
		String[] c = fields(place, 7), o = fields(options, 4);
		return new Chart(t, num(c[3]), num(c[4]), num(c[5]) + num(c[6]), Chart.parse(o[0], 1), o[1].trim(),
				o[3].trim().equalsIgnoreCase("N"));
	}

	static String[] fields(String s, int n) {
		String[] f = Arrays.copyOf((s == null ? "" : s).split("~", -1), n);
		for (int i = 0; i < n; i++)
			f[i] = f[i] == null ? "" : f[i];
		return f;
	}

	static double num(String s) {
		try {
			return Double.parseDouble(s.trim());
		} catch (RuntimeException e) {
			return 0;
		}
	}

	static double now() {
		return 2440587.5 + System.currentTimeMillis() / 86400000.0;
	}
}
