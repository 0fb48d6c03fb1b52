/*
 * Shows a help text chosen by the "act" int extra. Values 1 to 7 pick a string resource, with 6
 * and 7 sharing one text, and any other value leaves the layout's text unchanged. Four corner
 * images get the same drawable at different rotations. setFont walks the view tree under R.id.help
 * to give every text view one asset typeface.
 */
package ru.fenterel.swedeborg;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class Help extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);

        ImageView ugol_1=findViewById(R.id.ugol1);
        ImageView ugol_2=findViewById(R.id.ugol2);
        ImageView ugol_3=findViewById(R.id.ugol3);
        ImageView ugol_4=findViewById(R.id.ugol4);

        TextView help=findViewById(R.id.txtTolk1);

        ugol_1.setImageResource(R.drawable.ugol_help);
        ugol_2.setImageResource(R.drawable.ugol_help);
        ugol_3.setImageResource(R.drawable.ugol_help);
        ugol_4.setImageResource(R.drawable.ugol_help);

        // ugol_1 stays at 0 degrees and the others take 90, 270 and 180, so the one drawable
        // appears in four orientations.
        ugol_2.setRotation(90);
        ugol_3.setRotation(270);
        ugol_4.setRotation(180);

        Intent intent = getIntent();
        // Defaults to 0 when the extra is missing, which matches no case below.
        int act = intent.getIntExtra("act", 0);

        Typeface font1 = Typeface.createFromAsset(getAssets(), getString(R.string.font6));
        ViewGroup viewGroup = findViewById(R.id.help);
        // Only views inside R.id.help are reached; anything outside that group keeps its own font.
        setFont(viewGroup, font1);

        switch (act) {

            case 1: {
                help.setText(getString(R.string.help2));
                break;
            }
            case 2: {
                help.setText(getString(R.string.help_num));
                break;
            }
            case 3: {
                help.setText(getString(R.string.help_desire));
                break;
            }
            case 4: {
                help.setText(getString(R.string.help_geo));
                break;
            }
            case 5: {
                help.setText(getString(R.string.help_domino_5));
                break;
            }
            case 6: {
                help.setText(getString(R.string.help_domino_6));
                break;
            }
            // act 7 reuses help_domino_6, the same text as act 6.
            case 7: {
                help.setText(getString(R.string.help_domino_6));
                break;
            }
            default:
                break;
        }
    }

    // Applies the typeface to every TextView in the view tree
    public void setFont(ViewGroup group, Typeface tf) {

        int count = group.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = group.getChildAt(i);
            // Button and EditText extend TextView, so they take the font too and are not descended
            // into; any other ViewGroup is walked recursively to whatever depth the layout nests.
            if (child instanceof TextView)
                ((TextView)child).setTypeface(tf);
            else if (child instanceof ViewGroup)
                setFont((ViewGroup) child, tf);
        }
    }
}
