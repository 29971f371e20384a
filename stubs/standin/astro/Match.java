// Part of the stand-in for the maker's astrology web service: the match report (Ashtakoota
// points from the two Moons, Manglik from Mars), sections [0]..[5] of Show_Output_Match_Updated.
package standin.astro;

import static standin.astro.Chart.*;
import static standin.astro.Horoscope.*;

public final class Match {
	static final String[] KOOTAS = { "Varan", "Vaishya", "Tara", "Yoni", "Griha", "Gan", "Bhakoot", "Nadi" };
	static final String[] MEANS = { "work and temperament", "mutual attraction and control", "destiny and wellbeing",
			"physical and mental compatibility", "friendship of the Moon sign lords", "social nature",
			"family welfare and prosperity", "health and progeny" };
	static final String[] TARAS = { "Atimitra", "Janma", "Sampat", "Vipat", "Kshem", "Pratyri", "Sadhak", "Vadh", "Mitra" };
	/** Sworn enemy of each yoni (index into YONIS). */
	static final int[] ENEMY = { 8, 13, 11, 12, 10, 6, 5, 9, 0, 7, 4, 2, 3, 1 };

	public static String report(Chart m, String mCity, Chart f, String fCity, String lang) {
		boolean eng = "E".equalsIgnoreCase(lang.trim());
		int mn = nak(m.pos[2]), fn = nak(f.pos[2]), ms = sign(m.pos[2]), fs = sign(f.pos[2]);
		String[] mv = new String[8], fv = new String[8];
		double[] pts = new double[8];
		mv[0] = varan(ms);
		fv[0] = varan(fs);
		pts[0] = "SVKB".indexOf(mv[0].charAt(0)) >= "SVKB".indexOf(fv[0].charAt(0)) ? 1 : 0;
		mv[1] = vashya(m.pos[2]);
		fv[1] = vashya(f.pos[2]);
		pts[1] = mv[1].equals(fv[1]) ? 2 : mv[1].equals("Manushya") || fv[1].equals("Manushya") ? 1 : 0;
		int t1 = (Math.floorMod(mn - fn, 27) + 1) % 9, t2 = (Math.floorMod(fn - mn, 27) + 1) % 9;
		mv[2] = TARAS[t2];
		fv[2] = TARAS[t1];
		pts[2] = (t1 % 2 == 1 && t1 > 1 ? 0 : 1.5) + (t2 % 2 == 1 && t2 > 1 ? 0 : 1.5);
		int my = YONI.charAt(mn - 1) - 'a', fy = YONI.charAt(fn - 1) - 'a';
		mv[3] = YONIS[my];
		fv[3] = YONIS[fy];
		pts[3] = my == fy ? 4 : ENEMY[my] == fy ? 0 : 2;
		int ml = SIGN_LORD[ms], fl = SIGN_LORD[fs];
		mv[4] = PLANETS[ml];
		fv[4] = PLANETS[fl];
		String rel = Readings.relation(ml, fl) + Readings.relation(fl, ml);
		pts[4] = ml == fl || rel.equals("FF") ? 5 : rel.equals("FN") || rel.equals("NF") ? 4 : rel.equals("NN") ? 3
				: rel.equals("FE") || rel.equals("EF") ? 1 : rel.equals("EE") ? 0 : 0.5;
		mv[5] = gan(mn);
		fv[5] = gan(fn);
		String g = mv[5].charAt(0) + "" + fv[5].charAt(0);
		pts[5] = mv[5].equals(fv[5]) ? 6 : g.contains("D") && g.contains("M") ? 5 : g.contains("D") ? 1 : 0;
		int bk = Math.floorMod(ms - fs, 12) + 1;
		mv[6] = SIGNS[ms];
		fv[6] = SIGNS[fs];
		pts[6] = bk == 2 || bk == 12 || bk == 5 || bk == 9 || bk == 6 || bk == 8 ? 0 : 7;
		mv[7] = nadi(mn);
		fv[7] = nadi(fn);
		pts[7] = mv[7].equals(fv[7]) ? 0 : 8;
		double total = 0;
		for (double p : pts)
			total += p;
		boolean mm = manglik(m), fm = manglik(f);

		String[][] info = { { "Date of Birth", date(m), date(f) }, { "Time of Birth", time(m), time(f) },
				{ "Place of Birth", mCity, fCity }, { "Lagan", SIGNS[sign(m.pos[0])], SIGNS[sign(f.pos[0])] },
				{ "Sign", SIGNS[ms], SIGNS[fs] }, { "Sign Lord", PLANETS[ml], PLANETS[fl] },
				{ "Nakshatra", NAKS[mn], NAKS[fn] }, { "Charan", "" + pada(m.pos[2]), "" + pada(f.pos[2]) },
				{ "Nakshatra Lord", PLANETS[lords(m.pos[2])[0]], PLANETS[lords(f.pos[2])[0]] },
				{ "Varan", mv[0], fv[0] }, { "Vashya", mv[1], fv[1] }, { "Yoni", mv[3], fv[3] },
				{ "Gan", mv[5], fv[5] }, { "Nadi", mv[7], fv[7] }, { "Manglik", mm ? "Yes" : "No", fm ? "Yes" : "No" } };
		StringBuilder b = new StringBuilder("MATCH#T#DETAILS#R#x#C#Birth Details#R#" + row("x", "", "Male", "Female"));
		for (String[] r : info)
			b.append("#R#").append(row("x", r[0], r[1].isEmpty() ? "-" : r[1], r[2].isEmpty() ? "-" : r[2]));
		for (int p = 1; p <= 9; p++)
			b.append("#R#").append(row("x", PLANETS[p], place(m, p), place(f, p)));

		b.append("#T#RESULT#R#x#R#").append(row("x", "x", "S.No.", "Area of Match", "Points Obtained", "Maximum Points"));
		for (int k = 0; k < 8; k++)
			b.append("#R#").append(row("x", "x", k + 1, KOOTAS[k] + (eng ? " (" : " \u00bc") + mv[k] + "/" + fv[k]
					+ (eng ? ")" : "\u00bd"), num(pts[k]), k + 1));
		b.append("#R#").append(row("x", "x", "", "Total", num(total), 36));
		b.append("#R#").append(row("x", "x", "Since out of 36 points only " + num(total)
				+ " points have matched. So this match is " + (total < 18 ? "Not Good." : total < 25 ? "Medium." : "Good.")));
		b.append("#R#").append(row("x", "x", "-"));
		b.append("#R#").append(row("x", "x", "Manglik Considerations"));
		b.append("#R#").append(row("x", "x", "Male " + (mm ? "is Manglik." : "is not Manglik.")));
		b.append("#R#").append(row("x", "x", "Female " + (fm ? "is Manglik." : "is not Manglik.")));
		b.append("#R#").append(row("x", "x", mm != fm ? "Hence there is Manglik Dosh." : "Hence there is no Manglik Dosh."));

		b.append("#T#ANALYSIS#R#").append(row("x", "x", "Match Analysis")).append("#R#x#R#x");
		for (int k = 0; k < 8; k++) {
			b.append("#R#").append(row("x", "x", KOOTAS[k] + " Match Analysis"));
			b.append("#R#").append(row("x", "x", "This koota weighs " + MEANS[k] + ". The boy's " + KOOTAS[k] + " is "
					+ mv[k] + " and the girl's is " + fv[k] + ", giving " + num(pts[k]) + " of " + (k + 1) + " points: "
					+ (pts[k] == k + 1 ? "fully agreeable." : pts[k] == 0 ? "a weak point that asks for care and remedies."
							: "partly agreeable.")));
		}

		String mMoon = chart(ms, m.signs(1)), fMoon = chart(fs, f.signs(1));
		b.append("#T#CHARTS#R#x#R#").append(row("D1", "x", m.rasi() + mMoon + f.rasi() + fMoon));
		b.append("#R#").append(row("D9", "x", chart(varga(m.pos[0], 9), m.signs(9)) + mMoon
				+ chart(varga(f.pos[0], 9), f.signs(9)) + fMoon));
		b.append("#T#MOON#R#").append(row("x", m.pos[2], f.pos[2]));
		return b.toString();
	}

	/** Mars in the 1st, 2nd, 4th, 7th, 8th or 12th house from the ascendant or from the Moon. */
	static boolean manglik(Chart c) {
		int a = c.house(3), b = Math.floorMod(sign(c.pos[3]) - sign(c.pos[2]), 12) + 1;
		return "12478c".indexOf(Character.forDigit(a, 13)) >= 0 || "12478c".indexOf(Character.forDigit(b, 13)) >= 0;
	}

	static String place(Chart c, int p) {
		return SIGNS[sign(c.pos[p])] + " " + dms(c.pos[p]) + (c.retro[p] && p > 2 && p < 8 ? " R" : "");
	}

	static String date(Chart c) {
		return two(c.day) + "/" + two(c.month) + "/" + c.year;
	}

	static String time(Chart c) {
		return two(c.hour) + ":" + two(c.minute) + ":" + two(c.second);
	}

	static String num(double v) {
		return v == Math.floor(v) ? "" + (int) v : "" + v;
	}
}
