// Part of the stand-in for the maker's astrology web service: the prediction reports (PRED,
// SADE, NUMBER, dasaphal, LALKITAB, VPHAL) and the sun-sign predictions, assembled with short
// templates from the facts of the Chart (planet, sign, house, star, period, number).
package standin.astro;

import java.util.TreeSet;

import static standin.astro.Chart.*;

/**
 * Assembles each prediction report as a table of '#R#'-joined rows by filling short sentence
 * templates from the chart's signs, houses, stars and periods. Planet facts are read by field
 * index from the pipe-separated PL strings. Wording comes through a chain: relation reads the
 * FRIEND grid; dignity checks exaltation, debility and own sign, then falls back to relation with
 * the sign lord; effect turns that phrase into a strength. sade scans Saturn's sign in ten-day
 * steps from three years before the chart's moment to ninety after and groups the hits into
 * cycles, of which at most three are listed.
 */
public final class Readings {
	public static final String[] HOUSE = { "", "self, health and personality", "wealth, speech and family",
			"courage, siblings and short journeys", "home, mother and comforts", "children, learning and creativity",
			"debts, enemies and service", "marriage and partnerships", "longevity and hidden matters",
			"fortune, religion and the father", "career, status and actions", "gains, friends and hopes",
			"expenses, losses and foreign lands" };
	/** Per planet 1..9: nature | body | career | fault | remedy. */
	static final String[] PL = { "", "authority, the father and vitality|the heart and eyes|government service and leadership|pride|offer water to the rising Sun",
			"the mind, the mother and feelings|fluids and sleep|public dealing, travel and care|moodiness|respect your mother and keep silver with you",
			"energy, courage and property|blood and injuries|army, police, engineering and land|anger|donate red lentils on Tuesdays",
			"intellect, speech and trade|nerves and skin|commerce, writing and accounts|restlessness|feed green fodder to cows on Wednesdays",
			"wisdom, children and fortune|the liver and weight|teaching, law and finance|over-confidence|respect teachers and elders",
			"love, comforts and the arts|the kidneys and throat|arts, fashion and luxury goods|indulgence|donate white clothes or curd on Fridays",
			"discipline, labour and delay|bones and joints|industry, land and service to many|pessimism|serve the poor and donate mustard oil on Saturdays",
			"ambition, the unusual and foreign things|nerves and sudden ailments|technology, foreign trade and politics|confusion|keep a square piece of silver",
			"detachment, research and the spirit|skin and hidden ailments|research, medicine and spiritual work|aloofness|feed stray dogs" };
	static final int[] EXALT = { 0, 1, 2, 10, 6, 4, 12, 7, 2, 8 }, PAKKA = { 0, 1, 4, 3, 7, 2, 7, 10, 12, 6 };
	static final int[] NUM_PLANET = { 0, 1, 2, 5, 8, 4, 6, 9, 7, 3 }, WEEK_LORD = { 1, 2, 3, 4, 5, 6, 7 };
	static final String[] FRIEND = { "", "-FFNFEE", "F-NFNNN", "FF-EFNN", "FEN-NFN", "FFFE-EN", "EENFN-F", "EEEFNF-" };
	/** Houses (base 13 digits) counted from the Moon sign where a transit of planet 1..9 does well. */
	static final String[] GOOD = { "", "36ab", "1367ab", "36b", "2468ab", "2579b", "1234589bc", "36b", "36b", "36b" };
	static final String[] ORD = { "First", "Second", "Third" };

	static String pl(int p, int field) {
		return PL[p].split("\\|")[field];
	}

	public static String relation(int a, int b) {
		return a == b ? "S" : a > 7 || b > 7 ? "N" : "" + FRIEND[a].charAt(b - 1);
	}

	static String dignity(int p, int s) {
		if (p <= 9 && EXALT[p] == s)
			return "exalted";
		if (p <= 9 && (EXALT[p] + 5) % 12 + 1 == s)
			return "debilitated";
		if (SIGN_LORD[s] == p)
			return "in its own sign";
		String r = relation(p, SIGN_LORD[s]);
		return r.equals("F") ? "in a friendly sign" : r.equals("E") ? "in an enemy sign" : "in a neutral sign";
	}

	static String effect(String dignity) {
		return dignity.contains("exalted") || dignity.contains("own") || dignity.contains("friendly")
				? "its results come readily" : dignity.contains("neutral") ? "its results are moderate"
				: "its results need effort and patience";
	}

	static String owns(Chart c, int p) {
		StringBuilder b = new StringBuilder();
		for (int s = 1; s <= 12; s++)
			if (SIGN_LORD[s] == p)
				b.append(b.length() > 0 ? " and " : "").append(nth(Math.floorMod(s - sign(c.pos[0]), 12) + 1));
		return b.length() == 0 ? "" : " It rules your " + b + " house" + (b.indexOf(" and ") > 0 ? "s." : ".");
	}

	/** A planet's reading: nature, sign and dignity, house, star and sub lords. */
	static String planet(Chart c, int p) {
		int l = c.pos[p], h = c.house(p);
		int[] lr = lords(l);
		String dig = dignity(p, sign(l));
		return PLANETS[p] + " signifies " + pl(p, 0) + ". In " + SIGNS[sign(l)] + " it is " + dig + ", so "
				+ effect(dig) + ". From the " + nth(h) + " house it acts on " + HOUSE[h] + "." + owns(c, p)
				+ " It stands in " + NAKS[nak(l)] + " (quarter " + pada(l) + ") of " + PLANETS[lr[0]]
				+ ", which ties it to " + HOUSE[c.house(lr[0])] + "; its sub lord is " + PLANETS[lr[1]] + "."
				+ (c.retro[p] && p > 2 && p < 8 ? " Being retrograde, it brings its results after delay and review." : "");
	}

	static String table(String head, String... rows) {
		StringBuilder b = new StringBuilder(head);
		for (String r : rows)
			b.append("#R#").append(r);
		return b.toString();
	}

	public static String pred(Chart c) {
		java.util.List<String> r = new java.util.ArrayList<String>();
		r.add(row("TITLE", "", "General characteristics & influence of Planet"));
		int asc = sign(c.pos[0]), al = SIGN_LORD[asc];
		r.add(row("H", "", "Ascendant in " + SIGNS[asc]));
		r.add(row("P", "", SIGNS[asc] + " rises at birth (" + NAKS[nak(c.pos[0])] + "), so " + pl(al, 0)
				+ " colour your personality through its lord " + PLANETS[al] + ", placed in the " + nth(c.house(al))
				+ " house in " + SIGNS[sign(c.pos[al])] + ": " + HOUSE[c.house(al)] + " shape your life."));
		for (int p = 1; p <= 9; p++) {
			r.add(row("H", "", PLANETS[p] + " in " + SIGNS[sign(c.pos[p])] + " in the " + nth(c.house(p)) + " house"));
			r.add(row("P", "", planet(c, p)));
		}
		return table("PRED", r.toArray(new String[0]));
	}

	/** Sade sati: Saturn in the 12th, 1st and 2nd signs from the natal Moon, searched in 10-day steps. */
	public static String sade(Chart c, double now) {
		int moon = sign(c.pos[2]);
		java.util.List<double[]> cycles = new java.util.ArrayList<double[]>();
		double[] cur = null;
		for (double t = c.jd - 3 * YEAR; t < c.jd + 90 * YEAR; t += 10) {
			int ph = Math.floorMod(sign(arcOf(c.sid(7, t))) - moon + 1, 12);
			if (ph > 2)
				continue;
			if (cur == null || t - cur[4] > 5 * YEAR) {
				cur = new double[] { t, 0, 0, t, t };
				cycles.add(cur);
			}
			if (ph > 0 && cur[ph] == 0)
				cur[ph] = t;
			cur[4] = t + 10;
		}
		java.util.List<String> r = new java.util.ArrayList<String>();
		r.add(row("x", "HEADING", "Saturn - Date wise Table of Sadesati", "H"));
		for (int k = 0; k < cycles.size() && k < 3; k++) {
			double[] cy = cycles.get(k);
			r.add(row("x", "HEADING", ORD[k] + " Cycle", "H"));
			for (int ph = 0; ph < 3; ph++) {
				double from = ph == 0 ? cy[0] : cy[ph] == 0 ? cy[0] : cy[ph];
				double to = ph == 2 ? cy[4] : cy[ph + 1] == 0 ? cy[4] : cy[ph + 1];
				r.add(row("x", "TEXT", ORD[ph] + " Phase", ymd(from, c.zone) + " to " + ymd(to, c.zone) + " (Saturn in "
						+ SIGNS[Math.floorMod(moon - 2 + ph, 12) + 1] + ")"));
			}
		}
		int sat = sign(arcOf(c.sid(7, now))), rel = Math.floorMod(sat - moon, 12) + 1;
		r.add(row("x", "HEADING", "Sadesati Detail", "H"));
		r.add(row("x", "TEXT", "&nbsp;", "Your Moon sign is " + SIGNS[moon] + ". On " + ymd(now, c.zone)
				+ " Saturn is in " + SIGNS[sat] + ", the " + nth(rel) + " sign from it, so "
				+ (rel == 12 || rel <= 2 ? "the sade sati is running (" + ORD[rel % 12].toLowerCase() + " phase)."
						: "no sade sati is running now.")));
		String[] topic = { "expenses, sleep and distant places", "the mind, health and self-confidence",
				"family, savings and speech" };
		String[] res = { "Result for first phase", "Result for second phase", "Result for third phase" };
		for (int ph = 0; ph < 3; ph++) {
			int s = Math.floorMod(moon - 2 + ph, 12) + 1, h = Math.floorMod(s - sign(c.pos[0]), 12) + 1;
			r.add(row("x", "HEADING", res[ph], "H"));
			r.add(row("x", "TEXT", "&nbsp;", "Saturn crosses " + SIGNS[s] + ", the " + nth(ph == 0 ? 12 : ph)
					+ " sign from your Moon: it presses on " + topic[ph] + ". This sign is your " + nth(h)
					+ " house from the ascendant, so " + HOUSE[h] + " also need patience. Saturn is "
					+ dignity(7, s) + " there and " + dignity(7, sign(c.pos[7])) + " at birth, so "
					+ effect(dignity(7, s)) + "."));
		}
		r.add(row("x", "HEADING", "Remedies for SadeSati", "H"));
		r.add(row("x", "TEXT", "&nbsp;", "During these years " + pl(7, 4) + "; keep steady work and patience, "
				+ "and " + pl(SIGN_LORD[moon], 4) + " to steady " + PLANETS[SIGN_LORD[moon]] + ", your Moon sign lord."));
		return table("SADE", r.toArray(new String[0]));
	}

	static int arcOf(double deg) {
		return (int) (Math.round(norm(deg) * 3600) % 1296000);
	}

	static int reduce(int n) {
		while (n > 9)
			n = String.valueOf(n).chars().map(ch -> ch - '0').sum();
		return n;
	}

	public static String number(Chart c, String name) {
		int radical = reduce(c.day), destiny = reduce(reduce(c.day) + reduce(c.month) + reduce(c.year));
		int rp = NUM_PLANET[radical], dp = NUM_PLANET[destiny];
		String[] lr = Horoscope.LUCKY[rp].split(","), ld = Horoscope.LUCKY[dp].split(",");
		java.util.List<String> r = new java.util.ArrayList<String>();
		r.add(row("TITLE", "", "Numerology"));
		r.add(row("H", "", "Radical Number " + radical + " and Destiny Number " + destiny));
		r.add(row("P", "", "Your radical number is " + radical + " (the day " + c.day + "), ruled by " + PLANETS[rp]
				+ ": it gives " + pl(rp, 0) + ". You are at your best in " + pl(rp, 2) + "."));
		r.add(row("P", "", "Your destiny number is " + destiny + " (from " + c.day + "/" + c.month + "/" + c.year
				+ "), ruled by " + PLANETS[dp] + ": life leads you towards " + pl(dp, 0) + ", and " + pl(dp, 2)
				+ " bring recognition."));
		r.add(row("H", "", "Numerology Calculation"));
		r.add(row("L", "", "Radical Number : " + radical));
		r.add(row("L", "", "Destiny Number : " + destiny));
		TreeSet<Integer> lucky = new TreeSet<Integer>();
		lucky.add(radical);
		lucky.add(destiny);
		if (name != null && name.replaceAll("[^A-Za-z]", "").length() > 0) {
			name = name.replaceAll("[#@~]", " ");
			int sum = 0;
			for (char ch : name.toUpperCase().toCharArray())
				if (ch >= 'A' && ch <= 'Z')
					sum += "12345835112345781234666517".charAt(ch - 'A') - '0';
			lucky.add(reduce(sum));
			r.add(row("L", "", "Name Number : " + reduce(sum) + " (" + name.trim() + ", ruled by "
					+ PLANETS[NUM_PLANET[reduce(sum)]] + ")"));
		}
		for (int n = 1; n <= 9; n++)
			if (relation(rp, NUM_PLANET[n]).equals("F"))
				lucky.add(n);
		StringBuilder dates = new StringBuilder(), years = new StringBuilder();
		for (int d = radical; d <= 31; d += 9)
			dates.append(dates.length() > 0 ? ", " : "").append(d);
		for (int a = radical; a <= 80; a += 9)
			years.append(years.length() > 0 ? ", " : "").append(c.year + a);
		r.add(row("L", "", "Lucky Numbers : " + lucky.toString().replaceAll("[\\[\\]]", "")));
		r.add(row("L", "", "Favourable Days : " + lr[0] + (ld[0].equals(lr[0]) ? "" : ", " + ld[0])));
		r.add(row("L", "", "Favourable Dates : " + dates));
		r.add(row("L", "", "Favourable Colors : " + lr[2] + (ld[2].equals(lr[2]) ? "" : ", " + ld[2])));
		r.add(row("L", "", "Lucky Stones : " + lr[3] + (ld[3].equals(lr[3]) ? "" : ", " + ld[3])));
		r.add(row("L", "", "Importants Years : " + years));
		r.add(row("L", "", "Health : take care of " + pl(rp, 1) + (rp == dp ? "" : ", and of " + pl(dp, 1))));
		r.add(row("L", "", "Career : " + pl(rp, 2) + (rp == dp ? "" : "; also " + pl(dp, 2))));
		r.add(row("L", "", "Faults : " + pl(rp, 3) + (rp == dp ? "" : " and " + pl(dp, 3))));
		r.add(row("END", "", "-"));
		return table("NUMBER", r.toArray(new String[0]));
	}

	/** The current Vimshottari periods and what their lords hold in the chart. */
	public static String dasaphal(Chart c, double now) {
		double[] d = c.dasha(now);
		int md = (int) d[0], ad = (int) d[1];
		double[] next = c.dasha(d[5] + 1);
		return table("DASA", row("TITLE", "", "Dasha Phal"),
				row("H", "", "Influence of " + PLANETS[md] + " Mahadasha (" + ymd(d[2], c.zone) + " to " + ymd(d[3], c.zone) + ")"),
				row("P", "", "In this period you will be under " + PLANETS[md] + " (Mahadasha) and " + PLANETS[ad]
						+ " (Antardasha). " + lordText(c, md)),
				row("H", "", "Influence of " + PLANETS[ad] + " Antardasha (" + ymd(d[4], c.zone) + " to " + ymd(d[5], c.zone) + ")"),
				row("P", "", lordText(c, ad) + " " + combine(md, ad)),
				row("H", "", "Next: " + PLANETS[(int) next[0]] + " - " + PLANETS[(int) next[1]] + " from " + ymd(next[4], c.zone)),
				row("P", "", lordText(c, (int) next[1]) + " " + combine((int) next[0], (int) next[1])));
	}

	static String lordText(Chart c, int p) {
		String dig = dignity(p, sign(c.pos[p]));
		return PLANETS[p] + " sits in " + SIGNS[sign(c.pos[p])] + " in your " + nth(c.house(p)) + " house, " + dig
				+ ": " + HOUSE[c.house(p)] + " come forward and " + effect(dig) + "." + owns(c, p)
				+ " Its period stresses " + pl(p, 0) + ".";
	}

	static String combine(int a, int b) {
		String r = relation(a, b);
		return PLANETS[a] + " and " + PLANETS[b] + (r.equals("S") ? " are the same planet, so the theme is strong."
				: r.equals("F") ? " are friends, so the period runs smoothly." : r.equals("E")
						? " are enemies, so expect friction and act with care." : " are neutral to each other.");
	}

	/** Lal Kitab: the birth houses turned by the running year of life; chart with house 1 = Aries. */
	public static String lalkitab(Chart c, int yearOfLife) {
		int n = Math.max(1, yearOfLife);
		int[] signs = new int[13];
		java.util.List<String> r = new java.util.ArrayList<String>();
		r.add(row("TITLE", "", "", "Lal Kitab"));
		r.add(row("Y", "", "Year " + n, "Running year of life " + n));
		for (int p = 1; p <= 12; p++) {
			int h = c.house(p), y = (h - 1 + n - 1) % 12 + 1;
			signs[p] = y;
			if (p > 9)
				continue;
			r.add(row("P", "", PLANETS[p] + " in house " + y, PLANETS[p] + " of your birth chart sits in house " + h
					+ "; in year " + n + " it works from house " + y + ", bringing " + pl(p, 0) + " into " + HOUSE[y]
					+ (y == PAKKA[p] ? ". This is its permanent house, where it gives its best." : y == (PAKKA[p] + 5) % 12 + 1
							? ". It faces its permanent house " + PAKKA[p] + ", so its results are mixed." : ".")
					+ " Remedy: " + pl(p, 4) + "."));
		}
		return table("LALKITAB", r.toArray(new String[0])) + "####" + chart(1, signs);
	}

	/** Varshphal: the solar return of the year, its lagna, Muntha and year lord. */
	public static String varshphal(Chart c, int year) {
		double t = jd(year, c.month, Math.min(c.day, 28), 12 - c.zone);
		for (int i = 0; i < 5; i++)
			t += (norm(c.pos[1] / 3600.0 - c.sid(1, t) + 180) - 180) / 0.9856;
		int[] when = date(t, c.zone);
		Chart v = new Chart(new int[] { when[0], when[1], when[2], when[3], when[4], 0 }, c.lat, c.lng, c.zone,
				c.ayanOpt, "NO", c.trueNode);
		int vl = sign(v.pos[0]), muntha = Math.floorMod(sign(c.pos[0]) - 1 + year - c.year, 12) + 1;
		int mh = Math.floorMod(muntha - vl, 12) + 1, lord = WEEK_LORD[weekday(t, c.zone)];
		java.util.List<String> r = new java.util.ArrayList<String>();
		r.add(row("TITLE", "", "Varshphal"));
		r.add(row("H", "", "Year " + year + "-" + (year + 1)));
		r.add(row("P", "", "The Sun returns to its birth place in " + SIGNS[sign(c.pos[1])] + " on " + ymd(t, c.zone)
				+ " at " + two(when[3]) + ":" + two(when[4]) + ". The Varsh Lagna is " + SIGNS[vl] + ", ruled by "
				+ PLANETS[SIGN_LORD[vl]] + " in house " + v.house(SIGN_LORD[vl]) + " of the year."));
		r.add(row("H", "", "Muntha"));
		r.add(row("P", "", "In the Varsh Lagna your Muntha is in House No. " + mh + " (" + SIGNS[muntha] + "): "
				+ HOUSE[mh] + " lead the year" + ("1259ab".indexOf(Character.forDigit(mh, 13)) >= 0
						? ", a favourable placement." : ", a placement that asks for care.")));
		r.add(row("H", "", "Year Lord " + PLANETS[lord]));
		r.add(row("P", "", "In this period you will be under " + PLANETS[lord] + " Varshdasha and in the Varshlagna "
				+ PLANETS[lord] + " is in house no. " + v.house(lord) + ": " + HOUSE[v.house(lord)] + " gain weight, "
				+ "and " + effect(dignity(lord, sign(v.pos[lord]))) + "."));
		for (int p = 1; p <= 9; p++) {
			int h = v.house(p);
			r.add(row("H", "", PLANETS[p] + " in house " + h + " of the year"));
			r.add(row("P", "", PLANETS[p] + " in " + SIGNS[sign(v.pos[p])] + " brings " + pl(p, 0) + " to " + HOUSE[h]
					+ "; " + effect(dignity(p, sign(v.pos[p]))) + "."));
		}
		return table("VPHAL", r.toArray(new String[0]));
	}

	/** Sun-sign predictions: one row per day (d, w) or for the month (m), from transits counted from the rashi. */
	public static String zodiac(String freq, int rashi, double now) {
		int rs = Math.floorMod(rashi - 1, 12) + 1;
		boolean month = freq.trim().toLowerCase().startsWith("m"), week = freq.trim().toLowerCase().startsWith("w");
		int[] today = date(now, 0);
		StringBuilder b = new StringBuilder("ZODIAC");
		for (int i = 0; i < (week ? 7 : 1); i++) {
			double t = month ? jd(today[2], today[1], 15, 12) : Math.floor(now - 0.5) + 1 + i;
			int[] d = date(t, 0);
			double[] tr = tropical(t - 2451545, false);
			double ay = ayanamsa(1, t);
			StringBuilder s = new StringBuilder();
			int[] bodies = month ? new int[] { 1, 3, 5, 7 } : new int[] { 2, new int[] { 1, 3, 4, 5, 6, 7 }[d[0] % 6] };
			for (int p : bodies) {
				int sg = sign(arcOf(tr[p] - ay)), h = Math.floorMod(sg - rs, 12) + 1;
				boolean good = GOOD[p].indexOf(Character.forDigit(h, 13)) >= 0;
				s.append(s.length() > 0 ? " " : "").append(PLANETS[p]).append(" in ").append(SIGNS[sg])
						.append(", your ").append(nth(h)).append(" house, ").append(good ? "favours " : "tests ")
						.append(HOUSE[h]).append('.');
			}
			b.append("#R#").append(row(SIGNS[rs], d[0], d[1], d[2], s));
		}
		return b.toString();
	}
}
