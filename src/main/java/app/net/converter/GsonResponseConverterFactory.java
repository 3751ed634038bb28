/*
 * Plugs into Retrofit as a response converter that reads each body as a JSON envelope with code,
 * msg and data fields. responseBodyConverter builds a new GsonResponseBodyConverter for each
 * requested type. That converter's convert has three outcomes: it parses the data part with the
 * shared Gson into the target type, or it returns a ResponseBean carrying code and msg when data
 * is empty, or it throws ApiException when the code is not 1 or data is absent. The Companion's
 * create is a shorthand for the constructor, which rejects a null Gson.
 */
package app.net.converter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import android.text.TextUtils;
import android.util.Log;

import app.net.exception.ApiException;

import com.app.gamebox.bean.ResponseBean;

import okhttp3.ResponseBody;

import retrofit2.Retrofit;
import retrofit2.Converter;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import org.json.JSONObject;

public final class GsonResponseConverterFactory extends Converter.Factory {
   public static final GsonResponseConverterFactory.Companion Companion = new GsonResponseConverterFactory.Companion();
   public final Gson gson;

   @Override
   public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
      // Logs at error level each time a converter is requested.
      Log.e("CustomGsonConverter", "responseBodyConverter");
      TypeAdapter adapter;
      if(this.gson != null) {
         // A null type throws NullPointerException here, before TypeToken.get is reached.
         if(type == null) {
            throw new NullPointerException();
         }

         adapter = this.gson.getAdapter(TypeToken.get(type));
      } else {
         adapter = null;
      }

      // Each call returns a new converter holding the Gson, the adapter and the type; convert
      // parses with the Gson against that type.
      return new GsonResponseConverterFactory.GsonResponseBodyConverter<>(this.gson, adapter, type);
   }

   public GsonResponseConverterFactory(Gson gson) {
      this.gson = gson;
      // The field is assigned before the check, but a null argument still throws, so no factory
      // with a null Gson is handed out.
      if(this.gson == null) {
         throw new NullPointerException("gson == null");
      }
   }

   private final class GsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
      public final Gson gson;
      public final TypeAdapter<T> adapter;
      public final Type type;

      // Unwraps the {code, msg, data} envelope; a code of 1 means success.
      @Override
      public T convert(ResponseBody value) throws IOException {
         try {
            String body = value.string();
            JSONObject jsonObject = new JSONObject(body);
            // optInt yields 0 when code is missing or not numeric, so such a body fails the check
            // below and throws ApiException with code 0.
            int code = jsonObject.optInt("code");
            String msg = jsonObject.optString("msg");
            // Example: {"code":0,"msg":"bad"} throws ApiException(0, "bad"), and
            // {"code":1,"msg":"ok"} with no data key also throws, carrying code 1.
            if(code != 1) {
               throw new ApiException(code, msg);
            } else if(!jsonObject.has("data")) {
               throw new ApiException(code, msg);
            } else {
               String data = jsonObject.optString("data");
               // Data given as an empty string or as [] counts as no payload; for example
               // {"code":1,"msg":"ok","data":[]} yields a ResponseBean with code 1 and msg ok.
               if(!TextUtils.isEmpty(data) && !data.equals("[]")) {
                  return this.gson != null?this.gson.fromJson(data, this.type):null;
               } else {
                  ResponseBean bean = new ResponseBean();
                  bean.setCode(code);
                  bean.setMsg(msg);
                  // The cast is unchecked, so the caller receives this ResponseBean whatever T is.
                  return (T) bean;
               }
            }
         } catch (Throwable thrown) {
            // ApiException is caught here too and is rethrown as the same object.
            throw this.<RuntimeException>rethrowUnchecked(thrown);
         }
      }

      // Lets checked exceptions such as JSONException propagate unchanged.
      private <E extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws E {
         throw (E) thrown;
      }

      public GsonResponseBodyConverter(Gson gson, TypeAdapter<T> adapter, Type type) {
         this.gson = gson;
         this.adapter = adapter;
         this.type = type;
      }
   }

   public static final class Companion {
      public final GsonResponseConverterFactory create(Gson gson) {
         return new GsonResponseConverterFactory(gson);
      }

      public Companion() {
      }
   }
}
