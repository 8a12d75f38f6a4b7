/*
 * Scores hand-built fields with GameLogic at the bet of 300. A run of three or more equal symbols
 * in a column pays the run length times 4 times the bet, and shorter runs pay nothing. When
 * columns disagree, the later column's win is the one kept. Every scored spin charges three bets
 * and saves the result through Info.
 */
package tor.fruigame.cherrycas;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GameLogicTest {
    private final GameLogic logic = new GameLogic(RuntimeEnvironment.getApplication());

    /** Scores a field given column by column, top row first. */
    private int score(String first, String second, String third) {
        // The field is filled in place, so readResult scores exactly these digits; i is the row
        // and j the column.
        int[][] field = logic.getRandomField();
        String[] columns = {first, second, third};
        for (int j = 0; j < 3; j++) {
            for (int i = 0; i < 5; i++) {
                field[i][j] = columns[j].charAt(i) - '0';
            }
        }
        logic.readResult();
        return logic.getWin();
    }

    @Test
    public void runsOfThreeOrMoreWinRunLengthTimesFourTimesBet() {
        assertEquals(3 * 4 * 300, score("11120", "01201", "20120"));
        assertEquals(4 * 4 * 300, score("01201", "02222", "20120"));
    }

    @Test
    public void shorterRunsWinNothing() {
        assertEquals(0, score("11221", "01201", "20120"));
    }

    @Test
    public void laterColumnReplacesAnEarlierWin() {
        // The first column's run of 5 would pay 6000, but the third column's run of three gives
        // 3600, which replaces it.
        assertEquals(3 * 4 * 300, score("22222", "01201", "00012"));
    }

    @Test
    public void spinIsChargedThreeBetsAndSaved() {
        score("11120", "01201", "20120");

        // 30000 - 900 + 3600 = 32700, and a new Info reads the same saved value.
        assertEquals(30000 - 900 + 3600, logic.getCoins());
        assertEquals(32700, new Info(RuntimeEnvironment.getApplication()).getCoins());
    }
}
