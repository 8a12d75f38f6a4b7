package tor.fruigame.cherrycas;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

/**
 * The launcher activity. It only shows GameFragment; a push notification opens it too.
 */
public class MainActivity extends FragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // GameFragment turns the screen to landscape, which recreates the activity with the
        // fragment already restored.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, new GameFragment())
                    .commit();
        }
    }
}
