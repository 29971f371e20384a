/*
 * For each of the three period modes and all twelve signs, opens PredictionResult from
 * Pred_Options. It checks the title, the number of rows, the date labels and that each sign's
 * reading differs from the previous one. It then rebuilds the Leo screen from its starting intent
 * and checks that recreating it shows the same texts.
 */
package net.garteria.horosoftmain;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import java.time.LocalDate;
import java.time.ZoneOffset;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SunSignPredictionTest extends AppHarness {
	/**
	 * Indexed by month value - 1 when the date labels are built.
	 */
	static final String[] MONTHS = { "Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec" };

	@Test
	public void everySignDailyWeeklyAndMonthly() {
		StartPointActivity home = home();
		click(home, R.id.btn_SDailyPred);
		Pred_Options options = next(home, Pred_Options.class);
		int[] radios = { R.id.radioDaliy, R.id.radioWeekly, R.id.radioMonthly };
		// These spellings must match the screen titles exactly.
		String[] titles = { "Daliy", "Weekly", "Montlhy" };
		int[] signs = { R.id.btn_SignsAries, R.id.btn_SignsTauras, R.id.btn_SignsGemini, R.id.btn_SignsCancer,
				R.id.btn_SignsLeo, R.id.btn_SignsVirgo, R.id.btn_SignsLibra, R.id.btn_SignsScorpio,
				R.id.btn_SignsSagittarius, R.id.btn_SignsCapricorn, R.id.btn_SignsAquarius, R.id.btn_SignsPisces };
		// the service dates its readings by the day in UTC
		LocalDate today = LocalDate.now(ZoneOffset.UTC);
		String previous = null;
		for (int f = 0; f < 3; f++) {
			((RadioButton) options.findViewById(radios[f])).setChecked(true);
			for (int s = 1; s <= 12; s++) {
				click(options, signs[s - 1]);
				PredictionResult result = next(options, PredictionResult.class);
				// Signs are numbered from 1, so signNames is read at 1 to 12.
				String title = titles[f] + " Prediction - " + HoroscopeUtils.signNames[s];
				assertEquals(title, result.getTitle().toString());
				LinearLayout list = (LinearLayout) result.findViewById(R.id.blankVerticalLayout);
				assertEquals(title, text(list, 0));
				// The title row comes first, then one date row and one reading per day. Weekly has
				// 7 pairs, so 1 + 14 = 15 rows; daily and monthly have one pair, so 3 rows.
				assertEquals(f == 1 ? 15 : 3, list.getChildCount());
				// Date rows sit at odd positions. On 5 Mar 2024 UTC, the first daily row reads
				// 5-Mar-2024 and the monthly row reads Mar-2024.
				for (int i = 0; i * 2 + 1 < list.getChildCount(); i++) {
					LocalDate day = today.plusDays(i);
					String month = MONTHS[day.getMonthValue() - 1] + "-" + day.getYear();
					assertEquals(f == 2 ? month : day.getDayOfMonth() + "-" + month, text(list, i * 2 + 1));
				}
				// The first comparison is against null, so it always passes.
				assertNotEquals(previous, text(list, 2)); // each sign shows its own reading
				previous = text(list, 2);
			}
		}
		// turning the device recreates the screen from its intent, whose mode and data were taken
		click(options, R.id.btn_SignsLeo);
		// Monthly is still checked from the last pass of the loop, so the intent started for Leo
		// carries that mode.
		ActivityController<PredictionResult> turned = Robolectric
				.buildActivity(PredictionResult.class, shadowOf(options).getNextStartedActivity()).setup();
		String shown = texts(turned.get().findViewById(R.id.blankVerticalLayout));
		turned.recreate();
		assertEquals("Montlhy Prediction - Leo", turned.get().getTitle().toString());
		assertEquals(shown, texts(turned.get().findViewById(R.id.blankVerticalLayout)));
	}

	private static String text(LinearLayout list, int i) {
		return ((TextView) list.getChildAt(i)).getText().toString();
	}
}
