package com.obdafen.bhoutik;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obdafen.bhoutik.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start: Robolectric stands in for the phone as host, launches MainActivity as the launcher would, and
 * this prints what its screen shows. Tests nothing; runs only when named (-Dtest=AppLauncher, see README).
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void launch() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        System.out.println(activity.getTitle());
        print(activity.findViewById(android.R.id.content), "");
    }

    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE)
            return;
        String shown = "";
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            boolean hinted = text.length() == 0 && text.getHint() != null;
            shown = hinted ? " [" + text.getHint() + "]" : " \"" + text.getText() + "\"";
        }
        System.out.println(indent + view.getClass().getSimpleName() + shown);
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
    }
}
