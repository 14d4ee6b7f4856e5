package app.moments;

/**
 * Receives taps on the three action buttons of the multi-select toolbar, numbered from the
 * start of the bar.
 */
public interface ActionHandler {
   void onFirstClick();

   void onSecondClick();

   void onThirdClick();
}
