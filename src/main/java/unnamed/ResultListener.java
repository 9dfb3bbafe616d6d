package unnamed;

import retrofit2.Call;

/**
 * Result of one request, delivered on the main thread.
 */
public interface ResultListener<T> {
    void onSuccess(T result);

    void onFailure(Call<T> call, Throwable throwable);
}
