package eh;

/**
 * Told when the delete cell of the emotion grid is tapped.
 */
public interface DeleteListener {
    void onDeleteClick();
}
