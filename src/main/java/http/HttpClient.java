/*
 * One lazily built OkHttpClient is shared by every Retrofit service made here. The factory methods
 * differ only in which converters they register, and build adds them in the given order. Retrofit
 * asks converter factories in registration order and the first that handles a type wins, so the
 * scalars factory takes String and primitive replies and leaves other types to the next.
 */
package http;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;
import retrofit2.converter.simplexml.SimpleXmlConverterFactory;

/**
 * Builds the Retrofit services that talk to the camera. Each factory picks the converter its
 * replies need: Hi/MStar/GS CGI replies are plain text, Nova replies are XML, the Hi/GS/JL setting
 * lists are JSON. create and createService serve all of them: text as String, a bean reply as XML
 * when it starts with '<', else as JSON.
 */
public class HttpClient {

    /**
     * Created on the first build and reused: 5 s to connect, 10 s to read or write.
     */
    private static OkHttpClient client;

    private static final Converter.Factory XML = SimpleXmlConverterFactory.create();
    private static final Converter.Factory JSON = GsonConverterFactory.create();
    /**
     * Decides per reply, not per service, so one service can read both XML and JSON beans.
     */
    private static final Converter.Factory XML_OR_JSON = new Converter.Factory() {
        @Override
        public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
            // Both converters are made up front for the target type, and each reply then picks
            // one.
            Converter<ResponseBody, ?> xml = XML.responseBodyConverter(type, annotations, retrofit);
            Converter<ResponseBody, ?> json = JSON.responseBodyConverter(type, annotations, retrofit);
            return body -> {
                // A body can be read only once, so its text is kept and rewrapped with the same
                // content type for the chosen converter.
                String text = body.string();
                // Leading whitespace is ignored: " <Function>" goes to XML, "{" to JSON, and
                // anything else, even empty text, goes to JSON.
                return (text.trim().startsWith("<") ? xml : json).convert(ResponseBody.create(body.contentType(), text));
            };
        }
    };

    public static void init() {
        // Later calls keep the first client and its timeouts.
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(5, TimeUnit.SECONDS)
                    .readTimeout(10, TimeUnit.SECONDS)
                    .writeTimeout(10, TimeUnit.SECONDS)
                    .build();
        }
    }

    public static <T> T create(String baseUrl, Class<T> service) {
        // Scalars comes first and keeps String returns raw. XML_OR_JSON always supplies a
        // converter, so it must stay last.
        return build(baseUrl, service, ScalarsConverterFactory.create(), XML_OR_JSON);
    }

    public static <T> T createService(String baseUrl, Class<T> service) {
        return build(baseUrl, service, ScalarsConverterFactory.create(), XML_OR_JSON);
    }

    public static <T> T createCgi(String baseUrl, Class<T> service) {
        // Scalars only: a method returning a bean type has no converter, and Retrofit rejects it
        // when that service method is first used.
        return build(baseUrl, service, ScalarsConverterFactory.create());
    }

    public static <T> T createStringService(String baseUrl, Class<T> service) {
        return build(baseUrl, service, ScalarsConverterFactory.create());
    }

    public static <T> T createPropertyApi(String baseUrl, Class<T> service) {
        return build(baseUrl, service, ScalarsConverterFactory.create());
    }

    public static <T> T createNova2(String baseUrl, Class<T> service) {
        return build(baseUrl, service, XML);
    }

    public static <T> T createBeanService(String baseUrl, Class<T> service) {
        return build(baseUrl, service, XML);
    }

    public static <T> T createPost(String baseUrl, Class<T> service) {
        return build(baseUrl, service, XML);
    }

    /**
     * JSON through Gson only.
     */
    public static <T> T createGs(String baseUrl, Class<T> service) {
        return build(baseUrl, service, JSON);
    }

    private static <T> T build(String baseUrl, Class<T> service, Converter.Factory... converters) {
        // Makes sure the shared client exists before the builder takes it.
        init();
        // A new Retrofit and service on every call; nothing is cached here, and the RxJava2
        // adapter lets service methods return Observable.
        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create());
        for (Converter.Factory converter : converters) {
            builder.addConverterFactory(converter);
        }
        return builder.build().create(service);
    }
}
