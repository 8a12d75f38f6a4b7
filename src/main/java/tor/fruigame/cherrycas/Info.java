package tor.fruigame.cherrycas;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the bet limits and the payout factor, and reads and writes the coin balance under the key
 * "coins" in the private preferences file "sp", so the balance outlasts the app process.
 */
public class Info {
    public final int DEFAULT_BET = 300;
    public final int MAX_BET = 700;

    //коэффициент для расчета выигрыша.
    public final int K = 4;
    private Context context;

    Info(Context context){
        this.context = context;
    }

    public int getCoins(){
        // A first run, with no saved value, starts with 30000 coins.
        SharedPreferences sp = context.getSharedPreferences("sp", Context.MODE_PRIVATE);
        return sp.getInt("coins", 30000);
    }

    public void saveCoins(int coins){
        SharedPreferences sp = context.getSharedPreferences("sp", Context.MODE_PRIVATE);
        // apply updates the in-memory value at once, so getCoins sees the new balance straight
        // away.
        sp.edit().putInt("coins", coins).apply();
    }
}
