/*
 * Adds the saved user token, under the header name given at construction, to each outgoing request
 * before passing it down the OkHttp chain.
 */
package app.net.api;

import android.text.TextUtils;

import com.app.gamebox.MyApplication;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;

public final class TokenInterceptor implements Interceptor {

    public String headerName;

    public TokenInterceptor( String headerName) {
        super();
        this.headerName = headerName;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request.Builder builder =  chain.request().newBuilder();
        String userToken = MyApplication.Companion.getSavedToken();
        // A null or empty token leaves the request unchanged rather than sending an empty header.
        if(!TextUtils.isEmpty(userToken)) {
            builder.header(headerName, userToken);
        }
        return chain.proceed(builder.build());
    }
}
