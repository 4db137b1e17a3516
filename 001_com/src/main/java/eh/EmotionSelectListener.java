package eh;

/**
 * Told the emotion chosen in the picker: its tag text carrying the emotion image as a span, and
 * its emotion type.
 */
public interface EmotionSelectListener {
    void onEmotionSelected(CharSequence emotion, int type);
}
