package com.dorbenix.android.utils;

import android.os.Handler;
import android.widget.TextView;

public class Typewriter
{
    /**
     * The string to append
     */
    private String sText = new String();

    /**
     * The current index of the string
     */
    private int index;

    /**
     * The delay between characters
     */
    private long mDelay = 50; // Milliseconds

    /**
     * The TextView control to manipulate
     */
    TextView textView;

    /**
     * The handler that schedules every character, so pending steps can be cancelled
     */
    private Handler handler;

    /**************************************************************************
     * <p>
     * The Constructor. Initiates the TextView object.
     * </p>
     *
     * @param textView The TextView control we will use
     *************************************************************************/
    public Typewriter(TextView textView)
    {
        this.textView = textView;
    }

    /**
     * Each run shows the first index characters, then advances. For "abc" it shows "", "a", "ab",
     * "abc" at mDelay intervals and stops once index passes the length.
     */
    private Runnable characterAdder = new Runnable()
    {
        @Override
        public void run()
        {
            try {
                textView.setText(sText.subSequence(0, index++));
            }catch (StringIndexOutOfBoundsException e){

            }
            if(index <= sText.length())
            {
                handler.postDelayed(characterAdder, mDelay);
            }
        }
    };

    /**************************************************************************
     * <p>
     * Animate a string showing up in the textView control.  Note that the
     * mDelay variable controls how quickly the characters appear.
     * </p>
     *
     * @param text The string to animate
     *************************************************************************/
    public void animateText(String text)
    {
        sText = text;
        index = 0;
        textView.setText("");
        // The handler is created on first use, so animateText must be called on a thread with a
        // Looper, and steps then run on that thread.
        if (handler == null) {
            handler = new Handler();
        }
        // Cancels any pending step of an earlier animation, so two texts never interleave.
        handler.removeCallbacks(characterAdder);
        handler.postDelayed(characterAdder, mDelay);
    }

}
