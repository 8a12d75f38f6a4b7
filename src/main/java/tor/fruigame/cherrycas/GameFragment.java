/*
 * Runs the slot screen: twelve reel images, win and bet labels, and spin, bet and auto buttons,
 * all backed by one GameLogic that holds the coin balance. A spin or auto click passes a cost
 * check and starts an AsyncGame. The task disables the buttons and redraws random fields while it
 * ticks. It then has GameLogic score the last field drawn and refreshes the labels. The fields
 * isAuto and asyncGame are shared by the click handler, the task and onDestroyView, so auto play
 * can chain spins and the current spin can be cancelled.
 */
package tor.fruigame.cherrycas;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

public class GameFragment extends Fragment implements View.OnClickListener{
    ImageView image11, image12, image13, image21, image22, image23;
    ImageView image31, image32, image33, image41, image42, image43;
    Button buttonSpin, buttonBet, buttonAuto;
    TextView winView, betView;
    private GameLogic gameLogic;
    private boolean isAuto;
    private AsyncGame asyncGame;

    /**
     * Drawable for each symbol index; GameLogic fills fields with values 0 to 2 from nextInt(3),
     * so each value is a valid index here.
     */
    private int[] images = {
            R.drawable.monkey1,
            R.drawable.bell,
            R.drawable.bannane};

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_game, null);
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        // GameLogic must exist before changeGameData, which reads the saved coins, the win and the
        // bet from it.
        gameLogic = new GameLogic(getContext());
        initViews(view);
        changeGameData();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A spin still running, or the next auto spin, would reach views and a context that are gone.
        if(asyncGame != null) asyncGame.cancel(false);
    }

    private void initViews(View view){
        //блок изображений
        image11 = view.findViewById(R.id.image11);
        image12 = view.findViewById(R.id.image12);
        image13 = view.findViewById(R.id.image13);
        image21 = view.findViewById(R.id.image21);
        image22 = view.findViewById(R.id.image22);
        image23 = view.findViewById(R.id.image23);
        image31 = view.findViewById(R.id.image31);
        image32 = view.findViewById(R.id.image32);
        image33 = view.findViewById(R.id.image33);
        image41 = view.findViewById(R.id.image41);
        image42 = view.findViewById(R.id.image42);
        image43 = view.findViewById(R.id.image43);
        //блок текстов
        betView = view.findViewById(R.id.textViewBet);
        winView = view.findViewById(R.id.textViewWin);
        //блок кнопок управления игрой
        buttonSpin = view.findViewById(R.id.buttonSpin);
        buttonSpin.setOnClickListener(this);
        buttonBet = view.findViewById(R.id.buttonBet);
        buttonBet.setOnClickListener(this);
        buttonAuto = view.findViewById(R.id.buttonAuto);
        buttonAuto.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            //перед игрой проверяем, хватает ли монет на ход (ставка * 3)
            case R.id.buttonSpin:  if(gameLogic.getBet()*3 <= gameLogic.getCoins()){
                                  new AsyncGame().execute();
                               }
                               break;
            // The maximum bet lasts for one spin only, since readResult puts the default back
            // after scoring.
            case R.id.buttonBet:  gameLogic.setMaxBet(); changeGameData();
                               break;
            case R.id.buttonAuto: if(gameLogic.getBet()*3 <= gameLogic.getCoins()){
                                    // Auto play keeps starting new spins from onPostExecute until
                                    // the balance falls below the cost of the next spin.
                                    isAuto = true;
                                    new AsyncGame().execute();
                                  }
                                  break;
        }
    }

    /**
     * Rows 0 to 3 of the field, three columns each, map to the twelve views.
     */
    private void changeImages(int[][] field){
        image11.setImageResource(images[field[0][0]]);
        image12.setImageResource(images[field[0][1]]);
        image13.setImageResource(images[field[0][2]]);
        image21.setImageResource(images[field[1][0]]);
        image22.setImageResource(images[field[1][1]]);
        image23.setImageResource(images[field[1][2]]);
        image31.setImageResource(images[field[2][0]]);
        image32.setImageResource(images[field[2][1]]);
        image33.setImageResource(images[field[2][2]]);
        image41.setImageResource(images[field[3][0]]);
        image42.setImageResource(images[field[3][1]]);
        image43.setImageResource(images[field[3][2]]);
    }

    @SuppressLint("SetTextI18n")
    private void changeGameData(){
        winView.setText("WIN: " + gameLogic.getWin());
        // The coin balance appears only as a short toast, on first show and after each spin or bet
        // change.
        Toast.makeText(getContext(), String.valueOf(gameLogic.getCoins()), Toast.LENGTH_SHORT).show();
        betView.setText("BET: " + gameLogic.getBet());
    }

    /**
     * Disabling all three during a spin stops a second task, or a bet change, from starting
     * mid-spin.
     */
    private void setEnableButton(boolean b){
        buttonSpin.setEnabled(b);
        buttonBet.setEnabled(b);
        buttonAuto.setEnabled(b);
    }

    @SuppressLint("StaticFieldLeak")
    private class AsyncGame extends AsyncTask<Void, Void, Void>{
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Keeping the running task here lets onDestroyView cancel whichever spin, manual or
            // auto, is current.
            asyncGame = this;
            setEnableButton(false);
        }

        @Override
        protected Void doInBackground(Void... v) {
            // 27 ticks of 50 ms give about 1.35 seconds of spinning, and each tick asks the UI
            // thread for a redraw.
            for(int i = 0; i<27; i++){
                try {Thread.sleep(50);} catch (InterruptedException e) {e.printStackTrace();}
                publishProgress();
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
            // Each redraw makes a new field in GameLogic, and the field drawn last is the one
            // readResult scores.
            changeImages(gameLogic.getRandomField());
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // AsyncTask skips onPostExecute for a cancelled task, so a spin cancelled in
            // onDestroyView is neither scored nor charged.
            gameLogic.readResult();
            changeGameData();
            //Авто отключаем, если монет не хватит на следующий ход
            if(gameLogic.getBet()*3 > gameLogic.getCoins()){
                isAuto = false;
            }
            // Buttons come back before the next auto spin, whose onPreExecute disables them again
            // at once.
            setEnableButton(true);
            if(isAuto){
                new AsyncGame().execute();
            }
        }
    }
}
