package unnamed;

/**
 * The callback type the screens pass to DataRepository; same contract as ResultListener.
 */
public interface ApiCallback<T> extends ResultListener<T> {
}
