package com.allalix.network;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import io.reactivex.Flowable;
import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;
import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * RxJava 2 call adapters (from adapter-rxjava2) for services whose answers are YxHttpResult:
 * each answer first goes through the OnAccessibleCheckListener, and an error (failed connection,
 * HTTP error, bad JSON) is handed to the RxJavaErrorHandler, whose YxHttpResult then reaches the
 * subscriber in place of the error. Without a handler, or when it returns null, the error itself
 * reaches the subscriber's onError. Other element types are adapted unchanged. A factory made
 * with onIo sends such requests on the io scheduler (the subscriber picks the thread it hears
 * them on); without it they run on the thread that subscribes.
 */
public final class RxErrorHandledCallAdapterFactory extends CallAdapter.Factory {

    /**
     * Turns an error of the request to url into the result the subscriber gets instead.
     */
    public interface RxJavaErrorHandler {
        YxHttpResult<Object> onErrorHappened(String url, Throwable throwable);
    }

    /**
     * The error a subscriber gets for an answer that OnAccessibleCheckListener refused.
     */
    public static final class InaccessibleException extends RuntimeException {
        public final transient YxHttpResult<?> result;

        InaccessibleException(String url, YxHttpResult<?> result) {
            super("access refused for " + url + " (code " + result.getCode() + ")");
            this.result = result;
        }
    }

    private final RxJava2CallAdapterFactory original = RxJava2CallAdapterFactory.create();
    private final RxJavaErrorHandler errorHandler;
    private final OnAccessibleCheckListener checkListener;
    private final boolean onIo;

    private RxErrorHandledCallAdapterFactory(RxJavaErrorHandler errorHandler,
                                             OnAccessibleCheckListener checkListener, boolean onIo) {
        this.errorHandler = errorHandler;
        this.checkListener = checkListener;
        this.onIo = onIo;
    }

    public static RxErrorHandledCallAdapterFactory create(RxJavaErrorHandler errorHandler,
                                                          OnAccessibleCheckListener checkListener, boolean onIo) {
        return new RxErrorHandledCallAdapterFactory(errorHandler, checkListener, onIo);
    }

    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        CallAdapter<?, ?> delegate = original.get(returnType, annotations, retrofit);
        if (delegate == null) {
            return null;
        }
        Class<?> rawType = getRawType(returnType);
        boolean stream = rawType == Flowable.class || rawType == Observable.class
                || rawType == Single.class || rawType == Maybe.class;
        if (!stream || !(returnType instanceof ParameterizedType)) {
            return delegate;
        }
        Type element = getParameterUpperBound(0, (ParameterizedType) returnType);
        Class<?> elementType = getRawType(element);
        if (!YxHttpResult.class.isAssignableFrom(elementType)) {
            return delegate;
        }
        return new ResultCallAdapter<>(delegate, rawType, elementType);
    }

    private final class ResultCallAdapter<R> implements CallAdapter<R, Object> {
        private final CallAdapter<R, ?> delegate;
        private final Class<?> rawType;
        private final Class<?> elementType;

        @SuppressWarnings("unchecked")
        ResultCallAdapter(CallAdapter<?, ?> delegate, Class<?> rawType, Class<?> elementType) {
            this.delegate = (CallAdapter<R, ?>) delegate;
            this.rawType = rawType;
            this.elementType = elementType;
        }

        @Override
        public Type responseType() {
            return delegate.responseType();
        }

        @SuppressWarnings("unchecked")
        @Override
        public Object adapt(Call<R> call) {
            String built;
            try {
                built = call.request().url().toString();
            } catch (RuntimeException badArgument) {
                // e.g. a null path value: the request fails when it runs, as adapter-rxjava2 has it
                built = "";
            }
            final String url = built;
            Object adapted = delegate.adapt(call);
            if (rawType == Flowable.class) {
                Flowable<Object> requests = (Flowable<Object>) adapted;
                return (onIo ? requests.subscribeOn(Schedulers.io()) : requests)
                        .map(r -> check(url, r))
                        .onErrorResumeNext((Throwable t) -> {
                            Object r = handle(url, t, elementType);
                            return r == null ? Flowable.error(t) : Flowable.just(r);
                        });
            } else if (rawType == Observable.class) {
                Observable<Object> requests = (Observable<Object>) adapted;
                return (onIo ? requests.subscribeOn(Schedulers.io()) : requests)
                        .map(r -> check(url, r))
                        .onErrorResumeNext((Throwable t) -> {
                            Object r = handle(url, t, elementType);
                            return r == null ? Observable.error(t) : Observable.just(r);
                        });
            } else if (rawType == Single.class) {
                Single<Object> requests = (Single<Object>) adapted;
                return (onIo ? requests.subscribeOn(Schedulers.io()) : requests)
                        .map(r -> check(url, r))
                        .onErrorResumeNext((Throwable t) -> {
                            Object r = handle(url, t, elementType);
                            return r == null ? Single.error(t) : Single.just(r);
                        });
            } else {
                Maybe<Object> requests = (Maybe<Object>) adapted;
                return (onIo ? requests.subscribeOn(Schedulers.io()) : requests)
                        .map(r -> check(url, r))
                        .onErrorResumeNext((Throwable t) -> {
                            Object r = handle(url, t, elementType);
                            return r == null ? Maybe.error(t) : Maybe.just(r);
                        });
            }
        }
    }

    @SuppressWarnings("unchecked")
    private Object check(String url, Object answer) {
        if (checkListener != null && answer instanceof YxHttpResult
                && checkListener.onCheck(url, (YxHttpResult<Object>) answer) == AccessibleCheckResult.INACCESSIBLE) {
            throw new InaccessibleException(url, (YxHttpResult<?>) answer);
        }
        return answer;
    }

    /**
     * The result that stands in for the error, or null when the error goes on as it is. A result of
     * another YxHttpResult class than the service declares is copied into the declared one, so the
     * subscriber gets the type it asked for.
     */
    private Object handle(String url, Throwable t, Class<?> elementType) {
        YxHttpResult<Object> result = errorHandler == null || t instanceof InaccessibleException
                ? null : errorHandler.onErrorHappened(url, t);
        if (result == null || elementType.isInstance(result)) {
            return result;
        }
        try {
            @SuppressWarnings("unchecked")
            YxHttpResult<Object> copy = (YxHttpResult<Object>) elementType.getDeclaredConstructor().newInstance();
            copy.setCode(result.getCode());
            copy.setMsg(result.getMsg());
            copy.setData(result.getData());
            return copy;
        } catch (ReflectiveOperationException | RuntimeException e) {
            return null;
        }
    }
}
