// Part of the stand-in for the maker's astrology web service: the stored horoscope data set
// (report ALL) and the transit chart (report pposchartsnew), all derived from one Chart.
package standin.astro;

import java.util.Set;
import java.util.TreeSet;

import static standin.astro.Chart.*;

public final class Horoscope {
	/** Divisions of CHARTDATA in the app's order; 0 marks the Moon chart, -1 the bhava chart. */
	static final int[] VARGAS = { 1, 0, 9, 2, 3, 4, 7, 10, 12, -1, 16, 20, 24, 27, 30, 40, 45, 60 };
	/** Aspect angles and their codes (2 is the parallel of declination); the first five are major. */
	static final int[] ANGLES = { 0, 60, 90, 120, 180, 18, 30, 36, 45, 72, 108, 135, 144, 150 };
	static final int[] CODES = { 1, 7, 9, 11, 15, 3, 4, 5, 6, 8, 10, 12, 13, 14 };
	/** KP events: favourable and negating house groups. */
	static final String[] EVENTS = { "Marriage:2,7,11:1,6,10", "Job:2,6,10,11:1,5,9,12", "Education:4,9,11:3,8,12",
			"Child birth:2,5,11:1,4,10", "Property:4,11,12:3,10", "Foreign travel:3,9,12:2,8,11",
			"Health:1,5,11:6,8,12" };
	static final String SYLLABLES = "CHU CHE CHO LA LEE LU LE LO A I OO AE O VA VI VU VE VO KA KI KU GHA DA CHHA "
			+ "KE KO H HI HU HE HO DA DEE DOO DE DO MA MI MOO MAE MO TA TI TOO TE TO PA PI POO SHA NA THA PE PO RA "
			+ "REE ROO RE RO TA TEE TO TAE TO NA NEE NOO NAE NO YA YEE U YE YO BHA BHI BHOO DHA PHA DHA BHE BHO JA JI "
			+ "KHI KHU KHE KHO GAA GEE GU GAE GO SA SI SU SE SO DA DI DOO THA JHA NA DE DOO CHA CHI";
	public static final String[] YOGAS = { "Vishkumbha", "Priti", "Ayushman", "Saubhagya", "Sobhana", "Atiganda",
			"Sukarma", "Dhriti", "Shula", "Ganda", "Vriddhi", "Dhruva", "Vyaghata", "Harsana", "Vajra", "Siddhi",
			"Vyatipata", "Variyan", "Parigha", "Shiva", "Siddha", "Sadhya", "Shubha", "Shukla", "Brahma", "Indra",
			"Vaidhriti" };
	static final String[] TITHIS = { "Pratipada", "Dwitiya", "Tritiya", "Chaturthi", "Panchami", "Shashthi",
			"Saptami", "Ashtami", "Navami", "Dashami", "Ekadashi", "Dwadashi", "Trayodashi", "Chaturdashi" };
	static final String[] KARANS = { "Bava", "Balava", "Kaulava", "Taitila", "Gara", "Vanij", "Visti" };
	public static final String[] YONIS = { "Ashwa", "Gaja", "Mesha", "Sarpa", "Swan", "Bilav", "Mooshak", "Gau",
			"Mahish", "Vyaghra", "Mrig", "Vanar", "Nakul", "Simha" };
	/** Per nakshatra: yoni (a..n), gan (D/M/R); nadi repeats every six nakshatras. */
	static final String YONI = "abcddefcfgghijijkkelmlnanhb", GAN = "DMRMDMDDRRMMDRDRDRRMMDRRMMD";
	/** Per planet 1..9: lucky day, number, colour, stone, metal, finger. */
	static final String[] LUCKY = { "", "Sunday,1,Copper Color,Ruby,Gold,Ring Finger",
			"Monday,2,White,Pearl,Silver,Little Finger", "Tuesday,9,Blood Red,Coral,Copper,Ring Finger",
			"Wednesday,5,Green,Emerald,Gold,Little Finger", "Thursday,3,Yellow,Yellow Sapphire,Gold,Index Finger",
			"Friday,6,White,Diamond,Silver,Middle Finger", "Saturday,8,Blue,Blue Sapphire,Iron,Middle Finger",
			"Saturday,4,Black,Hessonite,Silver,Middle Finger", "Tuesday,7,Grey,Cats Eye,Silver,Ring Finger" };
	/** Ghat chakra per Moon sign: month (0 Chaitra), tithis, weekday, nakshatra, prahar. */
	static final String[] GHAT = { "", "7,1 6 11,0,10,1", "8,5 10 15,6,13,4", "3,2 7 12,1,15,3", "9,2 7 12,3,17,1",
			"2,3 8 13,6,19,1", "5,5 10 15,6,22,1", "10,4 9 14,4,24,4", "6,1 6 11,5,27,1", "4,3 8 13,5,2,1",
			"1,4 9 14,2,4,4", "0,3 8 13,4,6,3", "11,5 10 15,5,9,4" };
	public static final String[] MONTHS = { "Chaitra", "Vaisakha", "Jyaishta", "Asadha", "Sravana", "Bhadrapada",
			"Ashwina", "Kartika", "Margasirsa", "Pausa", "Magha", "Phalguna" };

	public static String all(Chart c, String city) {
		StringBuilder b = new StringBuilder("CHART");
		rec(b, "PPOS", ppos(c));
		StringBuilder h = new StringBuilder("HPOS#R#H#C#L");
		for (int i = 0; i < 12; i++)
			h.append("#R#").append(row(i + 1, c.cusp[i]));
		rec(b, "HPOS", h);
		rec(b, "CHARTASC", row("D1", c.rasi()));
		rec(b, "CHARTNBC", row("BC", bhavChart(c, true)));
		StringBuilder v = new StringBuilder();
		for (int n : VARGAS)
			v.append(n == -1 ? bhavChart(c, false) : n == 0 ? chart(sign(c.pos[2]), c.signs(1))
					: chart(varga(c.pos[0], n), c.signs(n)));
		rec(b, "CHARTDATA", "VARGA#R#" + row("18", v));
		rec(b, "SIGNI", signi(c));
		rec(b, "SIGNIP", signip(c));
		rec(b, "ASPECT", aspects(c));
		rec(b, "AVAK", avak(c, city));
		int lord = SIGN_LORD[sign(c.pos[0])];
		String[] l = LUCKY[lord].split(",");
		String[] labels = { "Lucky Day", "Lucky No.", "Lucky Color", "Lucky Stone", "Metal For Stone",
				"Finger For Stone" };
		StringBuilder lk = new StringBuilder("LUCKY");
		for (int i = 0; i < 6; i++)
			lk.append("#R#").append(row(i, labels[i], l[i]));
		rec(b, "LUCKY", lk.append("#R#END"));
		String[] g = GHAT[sign(c.pos[2])].split(",");
		rec(b, "GHAT", "GHAT#R#" + row(1, "Month", MONTHS[parse(g[0], 0)]) + "#R#" + row(2, "Tithi", g[1])
				+ "#R#" + row(3, "Day", DAYS[parse(g[2], 0)]) + "#R#" + row(4, "Nakshatra", NAKS[parse(g[3], 1)])
				+ "#R#" + row(5, "Prahar", g[4]));
		rec(b, "MOONDEG", c.pos[2]);
		StringBuilder names = new StringBuilder("CONAME"), normal = new StringBuilder("NORMAL");
		int[] bodies = new int[37];
		for (int p = 1; p <= 12; p++) {
			int[] ls = lords(c.pos[p]);
			bodies[3 * p - 2] = p;
			bodies[3 * p - 1] = ls[0];
			bodies[3 * p] = ls[1];
		}
		for (int r = 1; r <= 36; r++) {
			names.append("#R#").append(row(r, bodies[r]));
			normal.append("#R#").append(row(r, list(c.signified(bodies[r]), null, true)));
		}
		rec(b, "CONAME", names);
		rec(b, "normal", normal);
		for (String e : EVENTS) {
			String[] f = e.split(":");
			Set<Integer> good = set(f[1]), bad = set(f[2]), both = set(f[1] + "," + f[2]);
			StringBuilder ev = new StringBuilder(f[0]);
			for (int r = 1; r <= 36; r++) {
				TreeSet<Integer> s = c.signified(bodies[r]);
				String g1 = list(s, good, true).replace("-", ""), g3 = list(s, bad, true).replace("-", "");
				String flag = g3.isEmpty() ? g1.isEmpty() ? "B" : "G" : g1.isEmpty() ? "R" : "B";
				ev.append("#R#").append(row(r, flag + "/" + g1 + "/" + list(s, both, false).replace("-", "") + "/" + g3
						+ "/" + SIGNS[sign(c.pos[bodies[r]])] + "/" + NAKS[nak(c.pos[bodies[r]])]));
			}
			b.append("#T##E#").append(f[0]).append('#').append(ev);
		}
		return b.toString();
	}

	/** Transit: PPOS and the D1 chart of the moment at the place. */
	public static String transit(Chart c) {
		return "TRANSIT#T#PPOS#" + ppos(c) + "#T#CHARTASC#HEAD#R#" + row("D1", c.rasi());
	}

	static void rec(StringBuilder b, String key, Object data) {
		b.append("#T#").append(key).append('#').append(data);
	}

	public static String ppos(Chart c) {
		StringBuilder b = new StringBuilder("PPOS#R#Pl#C#Long#C#Retro");
		for (int p = 0; p <= 12; p++)
			b.append("#R#").append(row(ABBR[p], c.pos[p], c.retro[p] ? "RET" : "DIR"));
		return b.append("#R#").append(row("AYAN", Math.round(c.ayan * 3600))).toString();
	}

	/** Bhava chalit chart: 50-character form with the cusp signs, or the 26-character one. */
	static String bhavChart(Chart c, boolean withCusps) {
		StringBuilder b = new StringBuilder();
		if (withCusps) {
			for (int i = 0; i < 12; i++)
				b.append(two(sign(c.cusp[i])));
			b.append("00");
		} else
			b.append(two(sign(c.cusp[0])));
		for (int p = 1; p <= 12; p++)
			b.append(two(c.bhava(c.pos[p])));
		return b.toString();
	}

	/** KP significators per house: planets in the star of occupants, occupants, in the star of the owner, owner. */
	static String signi(Chart c) {
		StringBuilder b = new StringBuilder("SIGNI#R#H#C#H#C#StarOcc#C#Occ#C#StarOwn#C#Own");
		for (int h = 1; h <= 12; h++) {
			String occ = "", starOcc = "", starOwn = "";
			for (int p = 1; p <= 9; p++)
				if (c.bhava(c.pos[p]) == h)
					occ += two(p);
			for (int p = 1; p <= 9; p++) {
				int star = lords(c.pos[p])[0];
				if (c.bhava(c.pos[star]) == h)
					starOcc += two(p);
				if (star == c.owner(h))
					starOwn += two(p);
			}
			b.append("#R#").append(row(h, h, none(starOcc), none(occ), none(starOwn), two(c.owner(h))));
		}
		return b.toString();
	}

	/** Per planet: houses it signifies through its star lord, its sub lord and what that signifies. */
	static String signip(Chart c) {
		StringBuilder b = new StringBuilder("SIGNIP");
		for (int p = 1; p <= 9; p++) {
			int[] l = lords(c.pos[p]);
			b.append("#R#").append(row(p, p, list(kp(c, p, l[0]), null, true), l[1],
					list(kp(c, l[1], lords(c.pos[l[1]])[0]), null, true)));
		}
		return b.toString();
	}

	static TreeSet<Integer> kp(Chart c, int p, int star) {
		TreeSet<Integer> s = c.signified(star);
		s.add(c.bhava(c.pos[p]));
		return s;
	}

	static String aspects(Chart c) {
		StringBuilder b = new StringBuilder("ASPECT#R#P1#C#P2#C#Code");
		double[] decl = new double[13];
		for (int p = 0; p <= 12; p++)
			decl[p] = Math.toDegrees(Math.asin(Math.sin(Math.toRadians(c.eps))
					* Math.sin(Math.toRadians(c.pos[p] / 3600.0 + c.ayan))));
		for (int i = 0; i <= 12; i++)
			for (int j = i + 1; j <= 12; j++) {
				if (i == 8 && j == 9)
					continue;
				double sep = Math.abs(c.pos[i] - c.pos[j]) / 3600.0;
				sep = Math.min(sep, 360 - sep);
				for (int k = 0; k < ANGLES.length; k++)
					if (Math.abs(sep - ANGLES[k]) <= (k < 5 ? 8 : 2)) {
						b.append("#R#").append(row("A", i, j, CODES[k]));
						break;
					}
				if (Math.abs(decl[i] - decl[j]) <= 1)
					b.append("#R#").append(row("A", i, j, 2));
			}
		return b.toString();
	}

	static String avak(Chart c, String city) {
		int moon = c.pos[2], sun = c.pos[1], n = nak(moon), ms = sign(moon), asc = sign(c.pos[0]);
		double el = norm((moon - sun) / 3600.0);
		int tithi = (int) (el / 12), karan = (int) (el / 6);
		double[] rise = sunRiseSet(c.year, c.month, c.day, c.lat, c.lng, c.zone);
		double[] d = c.dasha(c.jd);
		double left = (d[3] - c.jd) / YEAR;
		int y = (int) left, m = (int) ((left - y) * 12), dd = (int) (((left - y) * 12 - m) * 30.44);
		int mh = Math.floorMod(ms - asc, 12) + 1;
		String syl = SYLLABLES.split(" ")[(n - 1) * 4 + pada(moon) - 1];
		double ut = c.hour + c.minute / 60.0 + c.second / 3600.0 - c.zone;
		String[][] rows = { { "Date of Birth", two(c.day) + "/" + two(c.month) + "/" + c.year },
				{ "Time of Birth", two(c.hour) + ":" + two(c.minute) + ":" + two(c.second) },
				{ "Day of Birth", DAYS[weekday(c.jd, c.zone)] }, { "Sun Rise", hms(rise[0]) },
				{ "Place of Birth", city }, { "Latitude", angle(c.lat, "N", "S") },
				{ "Longitude", angle(c.lng, "E", "W") }, { "Local Birth Time", hms(ut + c.lng / 15) },
				{ "Sidereal Time", hms(c.ramc / 15) }, { "Lunar Paksha", tithi < 15 ? "Shukla Paksh" : "Krishan Paksh" },
				{ "Lunar Tithi", tithi(tithi) }, { "Lagan", SIGNS[asc] }, { "Lagan Lord", PLANETS[SIGN_LORD[asc]] },
				{ "Sign", SIGNS[ms] }, { "Sign Lord", PLANETS[SIGN_LORD[ms]] }, { "Nakshatra", NAKS[n] },
				{ "Nakshatra Lord", PLANETS[lords(moon)[0]] }, { "Charan", "" + pada(moon) },
				{ "Paya", new String[] { "Iron", "Gold", "Silver", "Copper" }["0123021302310".charAt(mh) - '0'] },
				{ "Yoga", YOGAS[(int) (norm((moon + sun) / 3600.0) / (40 / 3.0)) % 27] }, { "Karan", karan(karan) },
				{ "Gan", gan(n) }, { "Yoni", YONIS[YONI.charAt(n - 1) - 'a'] }, { "Nadi", nadi(n) },
				{ "Varan", varan(ms) }, { "Vashya", vashya(moon) }, { "Varg", varg(syl) }, { "Name Alphabet", syl },
				{ "Balance of Dasha", PLANETS[(int) d[0]] + " " + y + " Y " + m + " M " + dd + " D" } };
		StringBuilder b = new StringBuilder("AVAK");
		for (int i = 0; i < rows.length; i++)
			b.append("#R#").append(row(i + 1, rows[i][0], rows[i][1].isEmpty() ? "-" : rows[i][1]));
		return b.append("#R#END").toString();
	}

	public static String tithi(int t) {
		return t == 14 ? "Purnima" : t == 29 ? "Amavasya" : TITHIS[t % 15];
	}

	public static String karan(int k) {
		return k == 0 ? "Kintughna" : k >= 57 ? new String[] { "Sakuni", "Catuspada", "Naga" }[k - 57]
				: KARANS[(k - 1) % 7];
	}

	public static String gan(int n) {
		return new String[] { "Dev", "Manushya", "Rakshas" }["DMR".indexOf(GAN.charAt(n - 1))];
	}

	public static String nadi(int n) {
		return new String[] { "Addi", "Madhya", "Antya" }["012210".charAt((n - 1) % 6) - '0'];
	}

	public static String varan(int sign) {
		return new String[] { "Kshatriya", "Vaishya", "Sudra", "Brahmin" }[(sign - 1) % 4];
	}

	public static String vashya(int l) {
		int s = sign(l);
		boolean first = l % 108000 < 54000;
		if (s == 9)
			return first ? "Manushya" : "Chatuspad";
		if (s == 10)
			return first ? "Chatuspad" : "Jalchar";
		char k = "CCMJVMMK  MJ".charAt(s - 1);
		return k == 'C' ? "Chatuspad" : k == 'M' ? "Manushya" : k == 'J' ? "Jalchar" : k == 'V' ? "Vanchar" : "Keet";
	}

	/** Varg of the name's first letter group. */
	static String varg(String syl) {
		String[] first = { "AIOUE", "KG", "CJ", "T", "DN", "PBM", "YRLV", "SH" };
		String[] names = { "Garood", "Marjhad(Cat)", "Simha(Lion)", "Swan(Dog)", "Sarpa(Snake)", "Moosak(Rat)",
				"Mrig(Deer)", "Medha" };
		for (int i = 0; i < first.length; i++)
			if (first[i].indexOf(syl.charAt(0)) >= 0)
				return names[i];
		return names[0];
	}

	static String angle(double v, String pos, String neg) {
		int m = (int) Math.round(Math.abs(v) * 60);
		return m / 60 + (v < 0 ? neg : pos) + two(m % 60);
	}

	static String none(String codes) {
		return codes.isEmpty() ? "00" : codes;
	}

	static Set<Integer> set(String csv) {
		Set<Integer> s = new TreeSet<Integer>();
		for (String x : csv.split(","))
			s.add(parse(x, 0));
		return s;
	}

	/** Houses as "2,7,11": those in filter (or all when null), or those outside it when !in; "-" if none. */
	static String list(Set<Integer> s, Set<Integer> filter, boolean in) {
		StringBuilder b = new StringBuilder();
		for (int h : s)
			if (filter == null ? in : filter.contains(h) == in)
				b.append(b.length() > 0 ? "," : "").append(h);
		return b.length() == 0 ? "-" : b.toString();
	}
}
