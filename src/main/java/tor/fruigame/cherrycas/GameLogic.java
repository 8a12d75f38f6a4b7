/*
 * Holds the reel field, bet and coin balance for one game. getRandomField fills a five-by-three
 * field with symbols 0 to 2. readResult then scores the latest field, charges three times the bet,
 * adds the win and saves the balance through Info.
 */
package tor.fruigame.cherrycas;

import android.content.Context;

import java.util.Random;

public class GameLogic {
    private int[][] field;
    private int win;
    private int coins;
    private int bet;
    private int level;

    private Info info;

    GameLogic(Context context){
        info = new Info(context);
        coins = info.getCoins();
        win = 0;
        bet = info.DEFAULT_BET;
    }

    public int[][] getRandomField(){
        Random r = new Random();
        field = new int[5][3];
        for(int i = 0; i < 5; i++){
            for(int j = 0; j < 3; j++){
                field[i][j] = r.nextInt(3);
            }
        }
        return field;
    }

    /**
     * Needs getRandomField to have run first, since it scores the field last generated.
     */
    public void readResult(){
        win = 0;
        //Проверка по трем столбцам в поисках максимального повтора одного индекса(изображения).
        //Повторы считаем только подряд идущие: например, для 1,1,2,2,2 максимальный повтор =3.
        for(int j = 0; j < 3; j++){
            int maxCount = 0;
            int count = 1;
            for(int i = 1; i < 5; i++){
                if(field[i][j] == field[i-1][j]){
                    count++;
                }
                else {
                    maxCount = (count > maxCount) ? count : maxCount;
                    count = 1;
                }
                //на последнем шаге учитываем серию, дошедшую до конца столбца
                if(i == 4) maxCount = (count > maxCount) ? count : maxCount;
            }
            if(maxCount > 2){
                // A run of four in a column at bet 300 gives 4 * 4 * 300 = 4800; runs of two or
                // shorter pay nothing.
                win = maxCount * info.K * bet;
            }
        }

        // The cost is three times the bet whether or not anything won: at bet 700 that is 2100
        // coins.
        coins -= bet*3;
        coins += win;
        info.saveCoins(coins);
        setDefaultBet();
    }

    public int getCoins(){
        return coins;
    }

    public int getWin(){
        return win;
    }

    public int getBet(){
        return bet;
    }

    public int getLevel(){
        return level/10000;
    }

    public void setMaxBet(){
        bet = info.MAX_BET;
    }

    public void setDefaultBet(){
        bet = info.DEFAULT_BET;
    }
}
