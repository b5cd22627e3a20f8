/*
 * Builds and hands out Retrofit service proxies for the gateway's endpoint groups, all backed by
 * one static OkHttpClient. Every request passes an interceptor that replaces its headers with the
 * shared headersParams map and copies the session from the first Set-Cookie header into
 * Constants.session. A cookie jar keeps cookies in Constants.cookieStore under one fixed key, so
 * every service sends the same cookies. getInstence should run first: it creates headersParams,
 * copies Constants.token into it and turns on body logging. The get…Service methods then lazily
 * create one proxy each.
 */
package com.melrirex.seller.api;

import com.melrirex.seller.http.LogTools;
import com.melrirex.seller.util.Constants;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiManager {

    private static ApiManager apiManager;

    /**
     * Sends each HTTP log line to LogTools under the tag Http. It stays at OkHttp's default level,
     * which logs nothing, until getInstence raises it to BODY.
     */
    private static final HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(message -> LogTools.i("Http", message));

    private final static Interceptor HEADERS_AND_SESSION_INTERCEPTOR = new Interceptor() {
        public Response intercept(Interceptor.Chain chain) throws IOException {
            Request originalRequest = chain.request();
            // headers() replaces every header the request had, so the outgoing headers are exactly
            // the current entries of headersParams, and any header a service method set itself is
            // dropped. OkHttp's own bridge stage adds Content-Type, Host and similar headers later
            // in the chain.
            Request request = originalRequest.newBuilder()
                    .headers(buildHeaders(getHeadersParams()))
                    .build();
            // Runs the rest of the chain, then passes the response through captureSession so
            // Constants.session is updated before the caller sees the response.
            return captureSession(chain.proceed(request));
        }
    };

    /**
     * Registered as a network interceptor, so it runs once per real network exchange, including
     * each redirect hop, and logs that exchange's status code under the tag code.
     */
    private static final Interceptor responseCodeLogInterceptor = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            Response originalResponse = chain.proceed(request);
            if (originalResponse != null) {
                LogTools.i("code", originalResponse.code() + "");
            }
            return originalResponse;
        }
    };


    /**
     * Lock for the lazy service getters. Each instance has its own lock, while getInstence locks
     * on the class.
     */
    private final Object monitor = new Object();
    private AppApi appApi;
    private CloudAccountApi cloudAccountApi;
    private LiveApi liveApi;
    private PlatformAccountApi platformAccountApi;
    private PlatformApi platformApi;
    private PlatformGoodsApi platformGoodsApi;
    private PlatformMarketingApi platformMarketingApi;
    private PreApi preApi;
    private StockApi stockApi;
    private StoreApi storeApi;
    private TaskApi taskApi;
    /**
     * Shared by every service proxy, so timeouts, interceptors and cookies apply the same way
     * across all base paths. Application interceptors run in the order added, so the logger sees
     * the request after its headers are replaced.
     */
    private static OkHttpClient client = new OkHttpClient.Builder()
            .addNetworkInterceptor(responseCodeLogInterceptor)
            .addInterceptor(HEADERS_AND_SESSION_INTERCEPTOR)
            .addInterceptor(loggingInterceptor)
            .connectTimeout(6, TimeUnit.SECONDS)//连接超时
            .writeTimeout(10, TimeUnit.SECONDS)//写入超时
            .readTimeout(10, TimeUnit.SECONDS)//读取超时
            .cookieJar(new CookieJar() {
                @Override
                public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
                    if (Constants.cookieStore == null) {
                        Constants.cookieStore = new HashMap<>();
                    }

                    // Stores the list under the response URL and again under the store-platform
                    // base path. put replaces any earlier list for that key rather than merging
                    // with it.
                    Constants.cookieStore.put(url, cookies);
                    Constants.cookieStore.put(HttpUrl.parse("http://www.shop-gateway.example/gateway/store-platform/"), cookies);
                }

                @Override
                public List<Cookie> loadForRequest(HttpUrl url) {
                    if (Constants.cookieStore == null) {
                        Constants.cookieStore = new HashMap<>();
                    }
                    // Reads only the fixed store-platform key, whatever URL is requested, so a
                    // request to any base path sends the most recently saved cookies. For example,
                    // cookies saved from an app-api response go out with the next task-api
                    // request.
                    List<Cookie> cookies = Constants.cookieStore.get(HttpUrl.parse("http://www.shop-gateway.example/gateway/store-platform/"));
                    // When nothing has been saved yet, it returns an empty list, so OkHttp adds no
                    // Cookie header.
                    return cookies != null ? cookies : new ArrayList<Cookie>();
                }
            })
            .build();
    /**
     * Header name to value, applied to every request. It is null until the first getInstence call,
     * and setHeaders then yields no headers; after that it is a ConcurrentHashMap, which rejects
     * null keys and values.
     */
    private static Map<String, String> headersParams;


    public static Map getHeadersParams() {
        return headersParams;
    }

    public static Headers buildHeaders(Map headersParams) {
        return setHeaders(headersParams);
    }

    public static Response captureSession(Response response) {
        return setSession(response);
    }

    /**
     * The singleton and a fresh header map are created only while apiManager is null.
     */
    public static ApiManager getInstence() {
        if (apiManager == null) {
            synchronized (ApiManager.class) {
                headersParams = new ConcurrentHashMap<>();
                apiManager = new ApiManager();
            }
        }

        // Runs on every call. A non-empty Constants.token overwrites the token header, while a
        // null or empty token leaves whatever value was stored before.
        String token = Constants.token;
        if (token != null && !"".equals(token)) {
            headersParams.put("token", token);
        }

        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        return apiManager;

    }


    /**
     * A null map yields an empty Headers. Otherwise each key and value is cast to String, so a
     * non-String entry throws ClassCastException, and OkHttp rejects names or values with
     * characters it does not allow.
     */
    private static Headers setHeaders(Map headersParams) {
        Headers.Builder headersBuilder = new Headers.Builder();

        if (headersParams != null) {
            Iterator iterator = headersParams.keySet().iterator();
            String key = "";
            while (iterator.hasNext()) {
                key = (String) iterator.next();
                headersBuilder.add(key, (String) headersParams.get(key));
            }
        }
        return headersBuilder.build();
    }

    private static Response setSession(Response response) {
        // values() returns every Set-Cookie header in order. Only the first is used, so later
        // cookies in the same response do not affect Constants.session.
        List<String> setCookie = response.headers().values("Set-Cookie");

        if (setCookie.size() != 0) {
            String cookie = setCookie.get(0);
            // keep only the name=value part before the first attribute
            int end = cookie.indexOf(";");
            // For example, "SESSION=abc; Path=/" gives end 11 and stores "SESSION=abc", while a
            // value with no semicolon is stored whole. If the response has no Set-Cookie header,
            // the previous session stays.
            Constants.session = end >= 0 ? cookie.substring(0, end) : cookie;
        }
        return response;
    }

    /**
     * Built once per instance on first use. The RxJava adapter makes interface methods return
     * Observables, Gson converts bodies, and a relative path such as app/info resolves under the
     * app-api base path, which ends in a slash as Retrofit requires.
     */
    public AppApi getAppApiService() {
        if (appApi == null) {
            synchronized (monitor) {
                appApi = new Retrofit.Builder()
                        .baseUrl("http://www.shop-gateway.example/gateway/app-api/")
                        .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                        .client(client)
                        .addConverterFactory(GsonConverterFactory.create())
                        .build()
                        .create(AppApi.class);
            }
        }
        return appApi;
    }

    /**
     * Uses the store-platform base path, the same one the cookie jar keys on. The PlatformAccount,
     * Platform, PlatformGoods and PlatformMarketing getters share it.
     */
    public CloudAccountApi getCloudAccountApiService() {
        if (cloudAccountApi == null) {
            synchronized (monitor) {
                cloudAccountApi = new Retrofit.Builder()
                        .baseUrl("http://www.shop-gateway.example/gateway/store-platform/")
                        .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                        .client(client)
                        .addConverterFactory(GsonConverterFactory.create())
                        .build()
                        .create(CloudAccountApi.class);
            }
        }
        return cloudAccountApi;
    }

    public LiveApi getLiveApiService() {
        if (liveApi == null) {
            synchronized (monitor) {
                liveApi = new Retrofit.Builder()
                        .baseUrl("http://www.shop-gateway.example/gateway/")
                        .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                        .client(client)
                        .addConverterFactory(GsonConverterFactory.create())
                        .build()
                        .create(LiveApi.class);
            }
        }
        return liveApi;
    }

    public PlatformAccountApi getPlatformAccountApiService() {
        if (platformAccountApi == null) {
            synchronized (monitor) {
                platformAccountApi = new Retrofit.Builder()
                        .baseUrl("http://www.shop-gateway.example/gateway/store-platform/")
                        .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                        .client(client)
                        .addConverterFactory(GsonConverterFactory.create())
                        .build()
                        .create(PlatformAccountApi.class);
            }
        }
        return platformAccountApi;
    }

    public PlatformApi getPlatformApiService() {
        if (platformApi == null) {
            synchronized (monitor) {
                platformApi = new Retrofit.Builder()
                        .baseUrl("http://www.shop-gateway.example/gateway/store-platform/")
                        .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                        .client(client)
                        .addConverterFactory(GsonConverterFactory.create())
                        .build()
                        .create(PlatformApi.class);
            }
        }
        return platformApi;
    }

    public PlatformGoodsApi getPlatformGoodsApiService() {
        if (platformGoodsApi == null) {
            synchronized (monitor) {
                platformGoodsApi = new Retrofit.Builder()
                        .baseUrl("http://www.shop-gateway.example/gateway/store-platform/")
                        .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                        .client(client)
                        .addConverterFactory(GsonConverterFactory.create())
                        .build()
                        .create(PlatformGoodsApi.class);
            }
        }
        return platformGoodsApi;
    }

    public PlatformMarketingApi getPlatformMarketingApiService() {
        if (platformMarketingApi == null) {
            synchronized (monitor) {
                platformMarketingApi = new Retrofit.Builder()
                        .baseUrl("http://www.shop-gateway.example/gateway/store-platform/")
                        .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                        .client(client)
                        .addConverterFactory(GsonConverterFactory.create())
                        .build()
                        .create(PlatformMarketingApi.class);
            }
        }
        return platformMarketingApi;
    }

    /**
     * Builds StockApi on the store-api base path, which getStoreApiService and
     * getStorePreApiService also use.
     */
    public StockApi getPlatformStockApiService() {
        if (stockApi == null) {
            synchronized (monitor) {
                stockApi = new Retrofit.Builder()
                        .baseUrl("http://www.shop-gateway.example/gateway/store-api/")
                        .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                        .client(client)
                        .addConverterFactory(GsonConverterFactory.create())
                        .build()
                        .create(StockApi.class);
            }
        }
        return stockApi;
    }

    public StoreApi getStoreApiService() {
        if (storeApi == null) {
            synchronized (monitor) {
                storeApi = new Retrofit.Builder()
                        .baseUrl("http://www.shop-gateway.example/gateway/store-api/")
                        .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                        .client(client)
                        .addConverterFactory(GsonConverterFactory.create())
                        .build()
                        .create(StoreApi.class);
            }
        }
        return storeApi;
    }

    public PreApi getStorePreApiService() {
        if (preApi == null) {
            synchronized (monitor) {
                preApi = new Retrofit.Builder()
                        .baseUrl("http://www.shop-gateway.example/gateway/store-api/")
                        .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                        .client(client)
                        .addConverterFactory(GsonConverterFactory.create())
                        .build()
                        .create(PreApi.class);
            }
        }
        return preApi;
    }

    /**
     * Like every other getter, it reuses the static client, so task-api calls get the same
     * headers, session capture and cookies.
     */
    public TaskApi getTaskApiService() {
        if (taskApi == null) {
            synchronized (monitor) {
                taskApi = new Retrofit.Builder()
                        .baseUrl("http://www.shop-gateway.example/gateway/task-api/")
                        .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                        .client(client)
                        .addConverterFactory(GsonConverterFactory.create())
                        .build()
                        .create(TaskApi.class);
            }
        }
        return taskApi;
    }
}
