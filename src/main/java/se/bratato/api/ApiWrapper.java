/*
 * Turns API paths into RxJava Observables of parsed responses. Each public call builds a path and
 * goes through get, which wraps a blocking fetch and the JSON parsing in fromCallable. The work
 * runs on the io scheduler and the result is delivered on the main thread. fetch reads the base
 * URL from resources on every call, so BratatoApplication.onCreate must have run first.
 */
package se.bratato.api;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

import lk.ikman.R;

import se.bratato.BratatoApplication;
import se.bratato.api.models.response.GetSerp;
import se.bratato.api.models.response.GetShop;
import se.bratato.api.models.response.GetSubShop;

import xe.JsonParser;

/**
 * Calls of the app's API. Each one is a GET on the io scheduler, answered on the main looper.
 */
public final class ApiWrapper {

    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    /**
     * A Scheduler built on the main-looper Handler posts each task to the UI thread, so
     * subscribers may touch views.
     */
    private static final Scheduler MAIN_THREAD = Schedulers.from(MAIN_HANDLER::post);

    private ApiWrapper() {
    }

    public static Observable<GetSubShop> getSubShop(String id) {
        return get("sub-shops/" + id, GetSubShop.class);
    }

    public static Observable<GetShop> getShop(String id) {
        return get("shops/" + id, GetShop.class);
    }

    public static Observable<GetSerp> getSubShopAds(String subShopId) {
        return get("sub-shops/" + subShopId + "/ads", GetSerp.class);
    }

    private static <T> Observable<T> get(String path, Class<T> type) {
        // Nothing is fetched until subscription; failures from fetch or from parsing reach onError
        // on the main thread, e.g. a 404 arrives there as an IOException.
        return Observable.fromCallable(() -> JsonParser.fromJson(fetch(path), type))
                .subscribeOn(Schedulers.io())
                .observeOn(MAIN_THREAD);
    }

    /** The body of a GET on base URL + path; a non-2xx answer throws an IOException. */
    private static String fetch(String path) throws IOException {
        String baseUrl = BratatoApplication.context.getString(R.string.api_base_url);
        HttpURLConnection connection = (HttpURLConnection) new URL(baseUrl + path).openConnection();
        try {
            // Asking for the code sends the request; codes 200 through 299 pass, and any other
            // code, such as 404, throws before the body is read.
            int code = connection.getResponseCode();
            if (code < 200 || code >= 300) {
                throw new IOException("HTTP " + code + " for " + path);
            }
            try (InputStream in = connection.getInputStream();
                 Scanner scanner = new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A")) {
                // The \A delimiter matches only at the start of input, so next returns the whole
                // body as one token; an empty body has no token and yields "".
                return scanner.hasNext() ? scanner.next() : "";
            }
        } finally {
            connection.disconnect();
        }
    }
}
