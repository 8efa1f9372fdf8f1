package com.belbera.WebServices;

import com.belbera.Utils.Utils;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

//This class maintains single retrofit instance globally
public class ApiClient {

    /**
     * Retrofit rejects a base URL without a trailing slash; endpoint paths resolve against it.
     */
    private static final String BaseUrl = Utils.serverUrl("https://attendance-service.example/essservice/webclientsvc.asmx/");

    private static Retrofit retrofit;


    public static Retrofit getClientInstance() {

        // Built on the first call and reused afterwards, so all callers share one client and base
        // URL.
        if (retrofit == null) {

            OkHttpClient client = new OkHttpClient.Builder()
                    .readTimeout(2, TimeUnit.MINUTES)
                    .connectTimeout(2, TimeUnit.MINUTES)
                    .writeTimeout(2, TimeUnit.MINUTES)
                    .build();

            // Scalars converter: bodies convert to String or primitives only, not to objects.
            retrofit = new Retrofit.Builder()
                    .baseUrl(BaseUrl)
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .client(client)
                    // enqueue callbacks on the main thread, as Retrofit does on a device
                    .callbackExecutor(command -> new android.os.Handler(android.os.Looper.getMainLooper()).post(command))
                    .build();
        }

        return retrofit;
    }
}
