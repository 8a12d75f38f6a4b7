/*
 * Drives MainActivity and its GameFragment under Robolectric and checks the game screen: the
 * opening texts, the coin toast and landscape orientation, the three-bet charge per spin, a raised
 * bet lasting one spin, auto spin running until coins fall below three bets, stopping when the
 * activity is destroyed, and coins carrying over to the next start. Coins are stored through Info,
 * which the tests read and write directly. play waits for spins by idling the main looper until
 * the spin button is enabled again.
 */
package tor.fruigame.cherrycas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GameFragmentTest {
    /**
     * Built on the same application as the activity, so saveCoins before start() sets the starting
     * coins and getCoins afterwards reads what the game saved.
     */
    private final Info info = new Info(RuntimeEnvironment.getApplication());

    private MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Clicks the button and waits until the spins it starts are over; returns the last win. */
    private int play(MainActivity activity, int buttonId) throws InterruptedException {
        View spin = activity.findViewById(R.id.buttonSpin);
        activity.findViewById(buttonId).performClick();
        assertFalse(spin.isEnabled());
        // Gives up after 3000 rounds of 10 ms, about 30 s, and the assert below then fails. Idling
        // the main looper runs the posted UI work that re-enables the button.
        for (int i = 0; i < 3000 && !spin.isEnabled(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(spin.isEnabled());
        // The label reads "WIN: n", so cutting the prefix from "WIN: 3600" leaves 3600.
        return Integer.parseInt(text(activity, R.id.textViewWin).substring("WIN: ".length()));
    }

    @Test
    public void openShowsTheGridTextsAndSavedCoins() {
        MainActivity activity = start();

        assertNotNull(activity.findViewById(R.id.image43));
        assertEquals("WIN: 0", text(activity, R.id.textViewWin));
        assertEquals("BET: 300", text(activity, R.id.textViewBet));
        // The saved coins are shown as a toast on opening, and 30000 is the balance when nothing
        // was saved before.
        assertEquals("30000", ShadowToast.getTextOfLatestToast());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
    }

    @Test
    public void spinChargesThreeBetsAddsTheWinAndSaves() throws InterruptedException {
        MainActivity activity = start();

        int win = play(activity, R.id.buttonSpin);

        // A bet of 300 is charged three times, so 900; a win of 3600 would leave 32700.
        assertEquals(30000 - 900 + win, info.getCoins());
        assertEquals(String.valueOf(30000 - 900 + win), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void spinWithFewerCoinsThanThreeBetsDoesNothing() {
        // 899 is one coin short of three bets of 300, so the spin is refused: the button stays
        // enabled and the coins are unchanged.
        info.saveCoins(899);
        MainActivity activity = start();

        activity.findViewById(R.id.buttonSpin).performClick();

        assertTrue(activity.findViewById(R.id.buttonSpin).isEnabled());
        assertEquals(899, info.getCoins());
    }

    @Test
    public void maxBetLastsForOneSpin() throws InterruptedException {
        MainActivity activity = start();

        activity.findViewById(R.id.buttonBet).performClick();
        assertEquals("BET: 700", text(activity, R.id.textViewBet));
        int win = play(activity, R.id.buttonSpin);

        // A win is the run length times 4 times the bet, so at a bet of 700 any win is a multiple
        // of 2800.
        assertEquals(0, win % (4 * 700));
        assertEquals(30000 - 2100 + win, info.getCoins());
        assertEquals("BET: 300", text(activity, R.id.textViewBet));
    }

    @Test
    public void autoSpinsUntilCoinsFallBelowThreeBets() throws Exception {
        // 2700 pays for exactly three spins of 900, and with no wins auto spin must stop at 0.
        info.saveCoins(2700);
        MainActivity activity = start();
        // Every column reads 0,1,2,0,1, so no spin wins.
        GameLogic losing = new GameLogic(activity) {
            @Override
            public int[][] getRandomField() {
                // Calls super first to keep the field's row count, then overwrites each row.
                int[][] field = super.getRandomField();
                for (int i = 0; i < field.length; i++) {
                    field[i] = new int[] {i % 3, i % 3, i % 3};
                }
                return field;
            }
        };
        // Reflection swaps the losing logic into the fragment's private field after setup but
        // before any spin.
        Field gameLogic = GameFragment.class.getDeclaredField("gameLogic");
        gameLogic.setAccessible(true);
        gameLogic.set(activity.getSupportFragmentManager().getFragments().get(0), losing);

        play(activity, R.id.buttonAuto);

        assertEquals(0, info.getCoins());
    }

    @Test
    public void leavingDuringAutoStopsTheSpins() throws InterruptedException {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.get().findViewById(R.id.buttonAuto).performClick();

        // The activity is destroyed while auto spin is running. After waiting and running the
        // posted work, the stored coins must still be 30000.
        controller.pause().stop().destroy();
        Thread.sleep(2000);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(30000, info.getCoins());
    }

    @Test
    public void nextStartShowsTheSavedCoins() throws InterruptedException {
        play(start(), R.id.buttonSpin);
        String coins = ShadowToast.getTextOfLatestToast();

        // A fresh activity must toast the coins that the previous one saved.
        start();

        assertEquals(coins, ShadowToast.getTextOfLatestToast());
    }
}
