package app.net.converter;

import a.g.b.H;
import a.g.b.p;

import android.text.TextUtils;
import android.util.Log;

import app.net.exception.ApiException;

import com.app.gamebox.bean.ResponseBean;

import d.e.b.e_2;
import d.e.b.h_2;

import e.P;

import h.L;
import h.j;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import org.json.JSONObject;

/**
 * Retrofit converter factory that unwraps the server's {code, msg, data} envelope before Gson
 * parses the payload.
 */
public final class GsonResponseConverterFactory extends j.a_2 {
   public static final GsonResponseConverterFactory.Companion Companion = new GsonResponseConverterFactory.Companion(null);
   public final p gson;

   @Override
   public j<P, ?> a(Type type, Annotation[] annotations, L retrofit) {
      // Logs at error level on every converter lookup, meaning once for each endpoint type
      // Retrofit resolves.
      Log.e("CustomGsonConverter", "responseBodyConverter");
      H adapter;
      if(this.gson != null) {
         p gson = this.gson;
         if(type == null) {
            h_2.a();
         }

         // The adapter is resolved for the type, but the body converter parses with gson and the
         // type directly.
         adapter = gson.a(a.g.b.c.a_2.a(type));
      } else {
         adapter = null;
      }

      return new GsonResponseConverterFactory.GsonResponseBodyConverter<>(this.gson, adapter, type);
   }

   public GsonResponseConverterFactory(p gson) {
      this.gson = gson;
      // The constructor rejects a null Gson right away, so later null checks on it never fail.
      if(this.gson == null) {
         throw new NullPointerException("gson == null");
      }
   }

   public GsonResponseConverterFactory(p gson, e_2 marker) {
      this(gson);
   }

   private final class GsonResponseBodyConverter<T> implements j<P, T> {
      public final p gson;
      public final H<T> adapter;
      public final Type type;

      // Unwraps the {code, msg, data} envelope; a code of 1 means success.
      @Override
      public T a(P value) throws IOException {
         try {
            String body = value.m();
            JSONObject jsonObject = new JSONObject(body);
            // optInt returns 0 when code is missing, which counts as failure since only 1 means
            // success.
            int code = jsonObject.optInt("code");
            String msg = jsonObject.optString("msg");
            if(code != 1) {
               throw new ApiException(code, msg);
            } else if(!jsonObject.has("data")) {
               throw new ApiException(code, msg);
            } else {
               String data = jsonObject.optString("data");
               // An empty data value or the literal "[]" yields a ResponseBean holding only code
               // and msg.
               if(!TextUtils.isEmpty(data) && !data.equals("[]")) {
                  p gson = this.gson;
                  return gson != null?gson.a(data, this.type):null;
               } else {
                  ResponseBean bean = new ResponseBean();
                  bean.setCode(code);
                  bean.setMsg(msg);
                  // This unchecked cast works only when the endpoint's declared type accepts a
                  // ResponseBean.
                  return (T) bean;
               }
            }
         } catch (Throwable thrown) {
            // Every throwable, ApiException included, is rethrown as is and not wrapped.
            throw this.<RuntimeException>rethrowUnchecked(thrown);
         }
      }

      // Lets checked exceptions such as JSONException propagate unchanged.
      private <E extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws E {
         throw (E) thrown;
      }

      public GsonResponseBodyConverter(p gson, H<T> adapter, Type type) {
         this.gson = gson;
         this.adapter = adapter;
         this.type = type;
      }
   }

   public static final class Companion {
      public final GsonResponseConverterFactory create(p gson) {
         return new GsonResponseConverterFactory(gson, null);
      }

      public static GsonResponseConverterFactory create$default(GsonResponseConverterFactory.Companion companion, p gson, int mask, Object marker) {
         // Bit 0 of mask set means the caller omitted gson, so a fresh default instance is
         // created.
         if((mask & 1) != 0) {
            gson = new p();
         }

         return companion.create(gson);
      }

      public Companion() {
      }

      public Companion(e_2 marker) {
         this();
      }
   }
}
