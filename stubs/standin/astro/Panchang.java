// Part of the stand-in for the maker's astrology web service: the Panchang of a place and moment
// (tithi, nakshatra, yoga, karana with their end times, sunrise/sunset, Rahu Kaal, Chaughadia, Hora).
package standin.astro;

import static standin.astro.Chart.*;
import static standin.astro.Horoscope.*;

/**
 * Builds the Panchang as one '#'-delimited text: eleven detail rows, sixteen Chaughadia rows that
 * split daytime and night into eighths, and twenty-four hora rows that split each into twelfths.
 * The end times of tithi, nakshatra, yoga, karan and sign come from end(), which refines a guess
 * six times by dividing the remaining arc by a fixed mean daily rate.
 */
public final class Panchang {
	static final String[] CHAUGHADIA = { "Udveg", "Chal", "Laabh", "Amrit", "Kaal", "Shubh", "Rog" };
	/** Chaughadia of each weekday's lord, the 1/8 of daytime that is Rahu Kaal, hora lords in Chaldean order. */
	static final int[] DAY_CHAUGHADIA = { 0, 3, 6, 2, 5, 1, 4 }, RAHU = { 7, 1, 6, 4, 5, 3, 2 };
	static final int[] CHALDEAN = { 7, 5, 3, 1, 6, 4, 2 }, DAY_HORA = { 3, 6, 2, 5, 1, 4, 0 };

	public static String of(Chart c) {
		int wd = weekday(c.jd, c.zone);
		double el = norm((c.pos[2] - c.pos[1]) / 3600.0), yv = norm((c.pos[2] + c.pos[1]) / 3600.0);
		int tithi = (int) (el / 12), karan = (int) (el / 6), yoga = (int) (yv / (40 / 3.0)) % 27;
		int n = nak(c.pos[2]), ms = sign(c.pos[2]);
		double[] day = sunRiseSet(c.year, c.month, c.day, c.lat, c.lng, c.zone);
		int[] t = date(jd(c.year, c.month, c.day, 12) + 1, 0);
		double nextRise = sunRiseSet(t[2], t[1], t[0], c.lat, c.lng, c.zone)[0] + 24;
		double nm = c.jd - el / 12.19;
		for (int i = 0; i < 2; i++)
			nm -= (norm(c.sid(2, nm) - c.sid(1, nm) + 180) - 180) / 12.19;
		double span = (day[1] - day[0]) / 8, night = (nextRise - day[1]) / 8;
		StringBuilder b = new StringBuilder("PANCHANG#T#PANCHANG#HEAD");
		String[][] rows = { { "Day", DAYS[wd], "", "" },
				{ "Tithi", (tithi < 15 ? "Shukla " : "Krishna ") + tithi(tithi), upto(c, end(c, 0, 12)), tithi((tithi + 1) % 30) },
				{ "Nakshatra", NAKS[n], upto(c, end(c, 1, 40 / 3.0)), NAKS[n % 27 + 1] },
				{ "Yoga", YOGAS[yoga], upto(c, end(c, 2, 40 / 3.0)), YOGAS[(yoga + 1) % 27] },
				{ "Karan", karan(karan), upto(c, end(c, 0, 6)), karan((karan + 1) % 60) },
				{ "Sun Rise", hm(day[0]), "", "" }, { "Sun Set", hm(day[1]), "", "" },
				{ "Sign", SIGNS[ms], upto(c, end(c, 1, 30)), SIGNS[ms % 12 + 1] },
				{ "Rahu Kaal", hm(day[0] + RAHU[wd] * span), hm(day[0] + (RAHU[wd] + 1) * span), "" },
				{ "Paksha", tithi < 15 ? "Shukla Paksh" : "Krishan Paksh", "", "" },
				{ "Month", MONTHS[sign(Readings.arcOf(c.sid(1, nm))) % 12], "", "" } };
		for (int i = 0; i < rows.length; i++)
			b.append("#R#").append(row(i + 1, rows[i][0], rows[i][1], rows[i][2], rows[i][3]));
		for (int i = 0; i < 16; i++) {
			boolean d = i < 8;
			int k = i % 8, name = d ? (DAY_CHAUGHADIA[wd] + k) % 7 : (DAY_CHAUGHADIA[(wd + 4) % 7] + 5 * k) % 7;
			double from = d ? day[0] + k * span : day[1] + k * night;
			b.append("#R#").append(row(12 + i, CHAUGHADIA[name], hm(from) + " - " + hm(from + (d ? span : night))));
		}
		for (int i = 0; i < 24; i++) {
			double len = i < 12 ? span * 8 / 12 : night * 8 / 12;
			double from = i < 12 ? day[0] + i * len : day[1] + (i - 12) * len;
			b.append("#R#").append(row(28 + i, PLANETS[CHALDEAN[(DAY_HORA[wd] + i) % 7]], hm(from) + " - " + hm(from + len)));
		}
		return b.toString();
	}

	/** Next moment (JD) when Moon-Sun (0), the Moon (1) or Sun+Moon (2) reaches a multiple of step degrees. */
	static double end(Chart c, int kind, double step) {
		double target = (Math.floor(value(c, kind, c.jd) / step) + 1) * step, t = c.jd;
		for (int i = 0; i < 6; i++)
			t += (norm(target - value(c, kind, t) + 180) - 180) / (kind == 0 ? 12.19 : kind == 1 ? 13.18 : 14.17);
		return t;
	}

	static double value(Chart c, int kind, double t) {
		double s = c.sid(1, t), m = c.sid(2, t);
		return kind == 0 ? norm(m - s) : kind == 1 ? m : norm(s + m);
	}

	static String upto(Chart c, double t) {
		int[] d = date(t, c.zone);
		return two(d[3]) + ":" + two(d[4]) + (d[0] == c.day ? "" : " (" + two(d[0]) + "/" + two(d[1]) + ")");
	}
}
