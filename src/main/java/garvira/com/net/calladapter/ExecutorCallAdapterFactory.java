package garvira.com.net.calladapter;

import f.m;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.concurrent.Executor;

public class ExecutorCallAdapterFactory extends f.c_2.a_2 {
    final Executor callbackExecutor;

    public ExecutorCallAdapterFactory(Executor callbackExecutor) {
        this.callbackExecutor = callbackExecutor;
    }

    @Override
    public f.c_2<f.b_2, ?> a(final Type returnType, final Annotation[] annotations, final m retrofit) {
        // Handles only methods declared to return ExecutorCallbackCall. Returning null leaves
        // every other return type to other factories.
        if (a(returnType) != ExecutorCallbackCall.class) {
            return null;
        }

        // The return type must be parameterized. The argument at index 0 becomes the response type
        // handed to converters.
        final Type responseType = a(0, (ParameterizedType) returnType);

        return new f.c_2<f.b_2, Object>() {
            @Override
            public Type a() {
                return responseType;
            }

            @Override
            public Object a(f.b_2<f.b_2> call) {
                return new ExecutorCallbackCall<>(callbackExecutor, call, responseType, retrofit, annotations);
            }
        };
    }
}
