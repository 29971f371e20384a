// Part of the stand-in for the maker's astrology web service: the one model of positions the
// replies are built from (mean orbital elements with Kepler's equation, the Moon's main terms,
// the mean or true node), made sidereal by the chosen ayanamsa, with ascendant and house cusps.
package standin.astro;

public final class Chart {
	public static final String[] PLANETS = { "Asc", "Sun", "Moon", "Mars", "Mercury", "Jupiter", "Venus",
			"Saturn", "Rahu", "Ketu", "Uranus", "Neptune", "Pluto" };
	public static final String[] ABBR = { "Asc", "Sun", "Mon", "Mar", "Mer", "Jup", "Ven", "Sat", "Rah", "Ket",
			"Ura", "Nep", "Plu" };
	public static final String[] SIGNS = { "", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra",
			"Scorpio", "Sagittarius", "Capricorn", "Aquarius", "Pisces" };
	public static final String[] NAKS = { "", "Ashwini", "Bharani", "Krittika", "Rohini", "Mrigasira", "Ardra",
			"Punarvasu", "Pushya", "Ashlesha", "Magha", "P.Phalguni", "U.Phalguni", "Hasta", "Chitra", "Swati",
			"Vishakha", "Anuradha", "Jyestha", "Mula", "P.Asadha", "U.Asadha", "Sravana", "Dhanistha",
			"Satabhisaj", "P.Bhadrapada", "U.Bhadrapada", "Revati" };
	public static final String[] DAYS = { "Sunday", "Monday", "Tuesday", "Wednesday", "Thursday", "Friday",
			"Saturday" };
	/** Lord of each sign and the Vimshottari order of lords from Ketu with their years. */
	public static final int[] SIGN_LORD = { 0, 3, 6, 4, 2, 1, 4, 6, 3, 5, 7, 7, 5 };
	public static final int[] DASA = { 9, 6, 1, 2, 3, 8, 5, 7, 4 };
	public static final int[] YEARS = { 0, 6, 10, 7, 17, 16, 20, 19, 18, 7 };
	public static final double YEAR = 365.25;
	/** Ayanamsa at J2000 in degrees for options 1..7 (Lahiri, Raman, Fagan, KP new, KP, Western, Nadi). */
	static final double[] AYAN = { 23.85, 23.85, 22.41, 24.74, 23.75, 23.76, 0, 23.85 };
	/** JPL approximate mean elements (a, e, L, L/century, perihelion, perihelion/century). */
	static final double[][] EL = { { 1.00000261, 0.01671123, 100.46457166, 35999.37244981, 102.93768193, 0.32327364 },
			{ 0.38709927, 0.20563593, 252.25032350, 149472.67411175, 77.45779628, 0.16047689 },
			{ 0.72333566, 0.00677672, 181.97909950, 58517.81538729, 131.60246718, 0.00268329 },
			{ 1.52371034, 0.09339410, -4.55343205, 19140.30268499, -23.94362959, 0.44441088 },
			{ 5.20288700, 0.04838624, 34.39644051, 3034.74612775, 14.72847983, 0.21252668 },
			{ 9.53667594, 0.05386179, 49.95424423, 1222.49362201, 92.59887831, -0.41897216 },
			{ 19.18916464, 0.04725744, 313.23810451, 428.48202785, 170.95427630, 0.40805281 },
			{ 30.06992276, 0.00859048, -55.12002969, 218.45945325, 44.96476227, -0.32241464 },
			{ 39.48211675, 0.24882730, 238.92903833, 145.20780515, 224.06891629, -0.04062942 } };
	/** Row of EL for the planet indexes 3..7 and 10..12 (Mars, Mercury, Jupiter, Venus, Saturn, ...). */
	static final int[] ROW = { 0, 0, 0, 3, 1, 4, 2, 5, 0, 0, 6, 7, 8 };

	public final int day, month, year, hour, minute, second;
	public final double lat, lng, zone, jd, ayan, ramc, eps;
	public final int ayanOpt;
	public final boolean trueNode;
	/** Sidereal longitudes in arc-seconds (planetAbbrs order) and of the 12 cusps. */
	public final int[] pos = new int[13], cusp = new int[12];
	public final boolean[] retro = new boolean[13];

	/** zone = time zone plus daylight saving, hours east; horary = "NO", "0nnn", "9nnnn" or "1". */
	public Chart(int[] t, double lat, double lng, double zone, int ayanOpt, String horary, boolean trueNode) {
		day = t[0];
		month = t[1];
		year = t[2];
		hour = t[3];
		minute = t[4];
		second = t[5];
		this.lat = lat;
		this.lng = lng;
		this.zone = zone;
		this.ayanOpt = ayanOpt < 1 || ayanOpt > 7 ? 1 : ayanOpt;
		this.trueNode = trueNode;
		jd = jd(year, month, day, hour + minute / 60.0 + second / 3600.0 - zone);
		double d = jd - 2451545;
		ayan = ayanamsa(this.ayanOpt, jd);
		double[] now = tropical(d, trueNode), next = tropical(d + 1, trueNode);
		for (int p = 1; p <= 12; p++) {
			pos[p] = arc(now[p] - ayan);
			retro[p] = norm(next[p] - now[p] + 180) < 180;
		}
		eps = 23.4393 - 0.0000004 * d;
		ramc = norm(280.46061837 + 360.98564736629 * d + lng);
		double r = Math.toRadians(ramc), e = Math.toRadians(eps);
		double asc = Math.toDegrees(Math.atan2(Math.cos(r), -(Math.sin(r) * Math.cos(e)
				+ Math.tan(Math.toRadians(lat)) * Math.sin(e))));
		double mc = Math.toDegrees(Math.atan2(Math.sin(r), Math.cos(r) * Math.cos(e)));
		double[] c = new double[12];
		int h = horary == null ? 0 : horary.trim().length();
		if (h > 1 && (horary.trim().charAt(0) == '0' || horary.trim().charAt(0) == '9')) {
			// KP horary: the ascendant is the start of the chosen segment; houses are equal.
			int n = parse(horary.trim().substring(1), 1);
			asc = ayan + (horary.trim().charAt(0) == '0' ? horarySegment(n) / 3600.0 : ((n - 1) % 10000) * 0.036);
			for (int i = 0; i < 12; i++)
				c[i] = asc + 30 * i;
		} else {
			// Porphyry: each quadrant between the angles is cut into three equal houses.
			c[0] = asc;
			c[3] = mc + 180;
			c[6] = asc + 180;
			c[9] = mc;
			for (int q = 0; q < 12; q += 3) {
				double arc = norm(c[(q + 3) % 12] - c[q]);
				c[q + 1] = c[q] + arc / 3;
				c[q + 2] = c[q] + 2 * arc / 3;
			}
		}
		for (int i = 0; i < 12; i++)
			cusp[i] = arc(c[i] - ayan);
		pos[0] = cusp[0];
	}

	/** Tropical longitudes of date (degrees) of Sun..Pluto (index 1..12) at d days from J2000 (UT). */
	public static double[] tropical(double d, boolean trueNode) {
		double t = d / 36525, prec = 1.3970 * t;
		double[] out = new double[13], e = helio(EL[0], t);
		out[1] = norm(Math.toDegrees(Math.atan2(-e[1], -e[0])) + prec);
		for (int p = 3; p <= 12; p++) {
			if (p == 8 || p == 9)
				continue;
			double[] h = helio(EL[ROW[p]], t);
			out[p] = norm(Math.toDegrees(Math.atan2(h[1] - e[1], h[0] - e[0])) + prec);
		}
		double m = rad(134.963 + 13.064993 * d), dd = rad(297.850 + 12.190749 * d);
		double f = rad(93.272 + 13.229350 * d), ms = rad(357.529 + 0.98560028 * d);
		out[2] = norm(218.316 + 13.176396 * d + 6.289 * Math.sin(m) - 1.274 * Math.sin(m - 2 * dd)
				+ 0.658 * Math.sin(2 * dd) + 0.214 * Math.sin(2 * m) - 0.186 * Math.sin(ms) - 0.114 * Math.sin(2 * f));
		double node = 125.0445 - 0.0529538 * d;
		if (trueNode)
			node += -1.4979 * Math.sin(2 * (dd - f)) - 0.15 * Math.sin(ms) + 0.1226 * Math.sin(2 * dd)
					+ 0.1176 * Math.sin(2 * f);
		out[8] = norm(node);
		out[9] = norm(node + 180);
		return out;
	}

	static double[] helio(double[] k, double t) {
		double w = k[4] + k[5] * t, m = rad(norm(k[2] + k[3] * t - w)), e = k[1], ea = m;
		for (int i = 0; i < 10; i++)
			ea -= (ea - e * Math.sin(ea) - m) / (1 - e * Math.cos(ea));
		double x = k[0] * (Math.cos(ea) - e), y = k[0] * Math.sqrt(1 - e * e) * Math.sin(ea);
		double r = Math.hypot(x, y), l = Math.atan2(y, x) + rad(w);
		return new double[] { r * Math.cos(l), r * Math.sin(l) };
	}

	public static double ayanamsa(int opt, double jd) {
		return AYAN[opt] == 0 ? 0 : AYAN[opt] + 50.29 / 3600 * (jd - 2451545) / YEAR;
	}

	/** Sidereal longitude (degrees) of body p at another moment, by this chart's options. */
	public double sid(int p, double atJd) {
		return norm(tropical(atJd - 2451545, trueNode)[p] - ayanamsa(ayanOpt, atJd));
	}

	/** Start (arc-seconds) of KP horary segment n: the zodiac cut at every sub lord and sign boundary. */
	static int horarySegment(int n) {
		int count = 0;
		for (int k = 0; k < 27; k++) {
			int start = k * 48000;
			for (int j = 0; j < 9; j++) {
				int span = YEARS[DASA[(k + j) % 9]] * 400;
				if (++count == n)
					return start;
				int sign = (start / 108000 + 1) * 108000;
				if (sign > start && sign < start + span && ++count == n)
					return sign;
				start += span;
			}
		}
		return 0;
	}

	// ---- facts of a longitude L (arc-seconds) ----
	public static int sign(int l) {
		return l / 108000 + 1;
	}

	public static int nak(int l) {
		return l / 48000 + 1;
	}

	public static int pada(int l) {
		return l % 48000 / 12000 + 1;
	}

	/** {star lord, sub lord, sub-sub lord} by the proportional Vimshottari division. */
	public static int[] lords(int l) {
		int i = l / 48000 % 9;
		double off = l % 48000, span = 48000;
		int[] r = { DASA[i], 0, 0 };
		for (int lev = 1; lev < 3; lev++) {
			int j = i;
			while (j < i + 8 && off >= span * YEARS[DASA[j % 9]] / 120)
				off -= span * YEARS[DASA[j++ % 9]] / 120;
			i = j % 9;
			r[lev] = DASA[i];
			span = span * YEARS[DASA[i]] / 120;
		}
		return r;
	}

	public static String dms(int l) {
		int r = l % 108000;
		return r / 3600 + "." + two(r % 3600 / 60);
	}

	/** House (1..12) that holds L between this chart's cusps. */
	public int bhava(int l) {
		for (int h = 0; h < 12; h++) {
			int width = Math.floorMod(cusp[(h + 1) % 12] - cusp[h], 1296000);
			if (Math.floorMod(l - cusp[h], 1296000) < width)
				return h + 1;
		}
		return 1;
	}

	/** Whole-sign house of body p counted from the ascendant's sign. */
	public int house(int p) {
		return Math.floorMod(sign(pos[p]) - sign(pos[0]), 12) + 1;
	}

	public int owner(int h) {
		return SIGN_LORD[sign(cusp[h - 1])];
	}

	/** Sign of L in the divisional chart n (Parashara rules for D2, D3, D30, cyclic otherwise). */
	public static int varga(int l, int n) {
		int s = l / 108000, deg = l % 108000 / 3600;
		if (n == 2)
			return (s % 2 == 0) == (deg < 15) ? 5 : 4;
		if (n == 3)
			return (s + 4 * (deg / 10)) % 12 + 1;
		if (n == 30) {
			int[] lim = s % 2 == 0 ? new int[] { 5, 10, 18, 25 } : new int[] { 5, 12, 20, 25 };
			int[] sg = s % 2 == 0 ? new int[] { 1, 11, 9, 3, 7 } : new int[] { 2, 6, 12, 10, 8 };
			int k = 0;
			while (k < 4 && deg >= lim[k])
				k++;
			return sg[k];
		}
		return (int) ((long) l * n / 108000 % 12) + 1;
	}

	/** CHART26: first house sign, then the house (from it) of Sun..Pluto placed in the given signs. */
	public static String chart(int first, int[] signs) {
		StringBuilder b = new StringBuilder(two(first));
		for (int p = 1; p <= 12; p++)
			b.append(two(Math.floorMod(signs[p] - first, 12) + 1));
		return b.toString();
	}

	public int[] signs(int n) {
		int[] s = new int[13];
		for (int p = 0; p <= 12; p++)
			s[p] = n == 1 ? sign(pos[p]) : varga(pos[p], n);
		return s;
	}

	public String rasi() {
		return chart(sign(pos[0]), signs(1));
	}

	/** Houses planets hold signified: {houses occupied by cusps, houses owned}. */
	public java.util.TreeSet<Integer> signified(int p) {
		java.util.TreeSet<Integer> set = new java.util.TreeSet<Integer>();
		set.add(bhava(pos[p]));
		for (int h = 1; h <= 12; h++)
			if (owner(h) == p)
				set.add(h);
		return set;
	}

	/** Vimshottari at a moment: {maha lord, antar lord, maha start, maha end, antar start, antar end}. */
	public double[] dasha(double at) {
		int i = pos[2] / 48000 % 9;
		double start = jd - (pos[2] % 48000) / 48000.0 * YEARS[DASA[i]] * YEAR;
		while (start + YEARS[DASA[i % 9]] * YEAR <= at)
			start += YEARS[DASA[i++ % 9]] * YEAR;
		int md = DASA[i % 9], j = i;
		double len = YEARS[md] * YEAR, as = start;
		while (as + len * YEARS[DASA[j % 9]] / 120 <= at && j < i + 8)
			as += len * YEARS[DASA[j++ % 9]] / 120;
		int ad = DASA[j % 9];
		return new double[] { md, ad, start, start + len, as, as + len * YEARS[ad] / 120 };
	}

	/** Sunrise and sunset, local clock hours, of a civil date at a place. */
	public static double[] sunRiseSet(int y, int m, int d, double lat, double lng, double zone) {
		double t = jd(y, m, d, 12 - zone) - 2451545, eps = rad(23.4393 - 0.0000004 * t);
		double lam = rad(tropical(t, false)[1]);
		double decl = Math.asin(Math.sin(eps) * Math.sin(lam));
		double ra = Math.toDegrees(Math.atan2(Math.cos(eps) * Math.sin(lam), Math.cos(lam)));
		double eot = norm(280.46646 + 0.98564736 * t - ra + 180) - 180;
		double noon = 12 - eot / 15 - lng / 15 + zone;
		double cos = (Math.sin(rad(-0.833)) - Math.sin(rad(lat)) * Math.sin(decl))
				/ (Math.cos(rad(lat)) * Math.cos(decl));
		double h = Math.toDegrees(Math.acos(Math.max(-1, Math.min(1, cos)))) / 15;
		return new double[] { noon - h, noon + h };
	}

	// ---- calendar and text helpers ----
	public static double jd(int y, int m, int d, double hourUt) {
		if (m <= 2) {
			y--;
			m += 12;
		}
		int a = y / 100;
		return Math.floor(365.25 * (y + 4716)) + Math.floor(30.6001 * (m + 1)) + d + 2 - a + a / 4 - 1524.5
				+ hourUt / 24;
	}

	/** {day, month, year, hour, minute} of a JD shifted by zone hours. */
	public static int[] date(double jd, double zone) {
		double j = jd + 0.5 + zone / 24 + 0.5 / 1440;
		int z = (int) Math.floor(j);
		double f = j - z;
		int al = (int) ((z - 1867216.25) / 36524.25), a = z + 1 + al - al / 4, b = a + 1524;
		int c = (int) ((b - 122.1) / 365.25), d = (int) (365.25 * c), e = (int) ((b - d) / 30.6001);
		int day = b - d - (int) (30.6001 * e), mon = e < 14 ? e - 1 : e - 13;
		int min = (int) (f * 1440);
		return new int[] { day, mon, mon > 2 ? c - 4716 : c - 4715, min / 60, min % 60 };
	}

	public static String ymd(double jd, double zone) {
		int[] t = date(jd, zone);
		return two(t[0]) + "/" + two(t[1]) + "/" + t[2];
	}

	public static int weekday(double jd, double zone) {
		return (int) Math.floorMod((long) Math.floor(jd + zone / 24 + 1.5), 7L);
	}

	public static String hm(double hours) {
		int m = (int) Math.round(hours * 60);
		m = Math.floorMod(m, 1440);
		return two(m / 60) + ":" + two(m % 60);
	}

	public static String hms(double hours) {
		int s = (int) Math.floorMod(Math.round(hours * 3600), 86400L);
		return two(s / 3600) + ":" + two(s / 60 % 60) + ":" + two(s % 60);
	}

	public static String two(int n) {
		return n < 10 ? "0" + n : "" + n;
	}

	public static String nth(int n) {
		return n + (n % 10 == 1 && n != 11 ? "st" : n % 10 == 2 && n != 12 ? "nd" : n % 10 == 3 && n != 13 ? "rd" : "th");
	}

	public static int parse(String s, int dflt) {
		try {
			return Integer.parseInt(s.trim());
		} catch (Exception e) {
			return dflt;
		}
	}

	public static double norm(double a) {
		return ((a % 360) + 360) % 360;
	}

	static double rad(double a) {
		return Math.toRadians(a);
	}

	static int arc(double deg) {
		return (int) (Math.round(norm(deg) * 3600) % 1296000);
	}

	/** A table row: cells joined by "#C#". */
	public static String row(Object... cells) {
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < cells.length; i++)
			b.append(i == 0 ? "" : "#C#").append(cells[i]);
		return b.toString();
	}
}
