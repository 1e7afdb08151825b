/*
 * Makes Retrofit return ExecutorCallbackCall wrappers for service methods declared to return that
 * type, and hands each wrapper the shared callback executor.
 */
package garvira.com.net.calladapter;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Retrofit;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.concurrent.Executor;

public class ExecutorCallAdapterFactory extends CallAdapter.Factory {
    final Executor callbackExecutor;

    public ExecutorCallAdapterFactory(Executor callbackExecutor) {
        this.callbackExecutor = callbackExecutor;
    }

    @Override
    public CallAdapter<Call, ?> get(final Type returnType, final Annotation[] annotations, final Retrofit retrofit) {
        // Returning null lets Retrofit try its other adapters for any other return type.
        if (getRawType(returnType) != ExecutorCallbackCall.class) {
            return null;
        }

        // The return type must be parameterized. For example, ExecutorCallbackCall<User> gives
        // User as the type the converter decodes.
        final Type responseType = getParameterUpperBound(0, (ParameterizedType) returnType);

        return new CallAdapter<Call, Object>() {
            @Override
            public Type responseType() {
                return responseType;
            }

            @Override
            public Object adapt(Call<Call> call) {
                // The wrapper keeps retrofit and the annotations so it can decode cached bodies
                // later.
                return new ExecutorCallbackCall<>(callbackExecutor, call, responseType, retrofit, annotations);
            }
        };
    }
}
