package com.melvavex.hiicard.logicimp.server;

import android.content.Context;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.ToNumberPolicy;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.melvavex.R;
import com.melvavex.hiicard.logic.datainfra.IObject;
import com.melvavex.hiicard.logic.server.RpcError;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Calls the server: POST base + "rpc/" + method with the JSON array of the arguments; the reply is
 * {"result": ..., "error": {"Code": int, "Message": str}}. The base address is read on every call.
 */
public class RpcInvoker {
	public static final String PREF_SERVER_ADDRESS = "server_address";
	/** Class tag Gson writes into every data object, so fields typed with a base class keep the real class. */
	public static final String TYPE_TAG = "@type";
	private static final String OBJECT_PACKAGE = "com.melvavex.hiicard.logic.data.object.";
	private static Gson sGson;

	private final Context mContext;
	private volatile Long mAccountId;

	public RpcInvoker(Context context) {
		mContext = context;
	}

	/** The account id sent as X-Account, null when signed out. */
	public void setAccountId(Long accountId) {
		mAccountId = accountId;
	}

	/** The Gson used by the app and the server alike. */
	public static synchronized Gson gson() {
		if (sGson == null) {
			sGson = new GsonBuilder().serializeSpecialFloatingPointValues()
					.setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE)
					.registerTypeAdapterFactory(new TypedObjectFactory()).create();
		}
		return sGson;
	}

	public String getBaseUrl() {
		String base = PreferenceManager.getDefaultSharedPreferences(mContext).getString(PREF_SERVER_ADDRESS, null);
		if (base == null || base.length() == 0) {
			base = mContext.getResources().getStringArray(R.array.server_options)[0];
		}
		return base.endsWith("/") ? base : base + "/";
	}

	/** A full URL for a server path such as "img/x.png"; full URLs stay as they are. */
	public String resolveUrl(String path) {
		if (path == null || path.contains("://")) {
			return path;
		}
		return getBaseUrl() + (path.startsWith("/") ? path.substring(1) : path);
	}

	/** Calls a server method; null on failure, with error filled (code 5 for a network failure). */
	public <T> T invoke(String method, Type resultType, RpcError error, Object... args) {
		error.clear();
		Gson gson = gson();
		JsonArray body = new JsonArray();
		for (Object a : args) {
			body.add(gson.toJsonTree(a));
		}
		try {
			byte[] reply = http(getBaseUrl() + "rpc/" + method, body.toString().getBytes(StandardCharsets.UTF_8));
			JsonObject obj = JsonParser.parseString(new String(reply, StandardCharsets.UTF_8)).getAsJsonObject();
			JsonElement err = obj.get("error");
			if (err != null && err.isJsonObject()) {
				JsonObject e = err.getAsJsonObject();
				error.setError(e.get("Code").getAsInt(), e.has("Message") ? e.get("Message").getAsString() : null);
				return null;
			}
			JsonElement res = obj.get("result");
			if (res == null || res.isJsonNull()) {
				return null;
			}
			return gson.fromJson(res, resultType);
		} catch (Exception e) {
			error.setError(5, String.valueOf(e.getMessage()));
			return null;
		}
	}

	/** Fetches a server path (such as an image), or null. */
	public byte[] download(String path) {
		try {
			return http(resolveUrl(path), null);
		} catch (Exception e) {
			return null;
		}
	}

	private byte[] http(String url, byte[] post) throws IOException {
		HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
		try {
			con.setConnectTimeout(10000);
			con.setReadTimeout(20000);
			Long account = mAccountId;
			if (account != null) {
				con.setRequestProperty("X-Account", account.toString());
			}
			if (post != null) {
				con.setRequestMethod("POST");
				con.setDoOutput(true);
				con.setRequestProperty("Content-Type", "application/json; charset=utf-8");
				OutputStream os = con.getOutputStream();
				os.write(post);
				os.close();
			}
			if (con.getResponseCode() != 200) {
				throw new IOException("HTTP " + con.getResponseCode() + " for " + url);
			}
			InputStream in = con.getInputStream();
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			for (int n; (n = in.read(buf)) > 0;) {
				bos.write(buf, 0, n);
			}
			in.close();
			return bos.toByteArray();
		} finally {
			con.disconnect();
		}
	}

	/** Writes data objects with their class name and reads them back as that class. */
	private static class TypedObjectFactory implements TypeAdapterFactory {
		@Override
		public <T> TypeAdapter<T> create(final Gson gson, final TypeToken<T> type) {
			final Class<? super T> raw = type.getRawType();
			if (raw != Object.class && !IObject.class.isAssignableFrom(raw)) {
				return null;
			}
			final TypedObjectFactory self = this;
			return new TypeAdapter<T>() {
				@SuppressWarnings({ "unchecked", "rawtypes" })
				@Override
				public void write(JsonWriter out, T value) throws IOException {
					if (value == null) {
						out.nullValue();
						return;
					}
					if (!(value instanceof IObject)) {
						((TypeAdapter) gson.getAdapter(value.getClass())).write(out, value);
						return;
					}
					TypeAdapter<Object> ta = (TypeAdapter<Object>) gson.getDelegateAdapter(self, TypeToken.get((Class<Object>) value.getClass()));
					JsonElement tree = ta.toJsonTree(value);
					tree.getAsJsonObject().addProperty(TYPE_TAG, value.getClass().getSimpleName());
					gson.toJson(tree, out);
				}

				@SuppressWarnings("unchecked")
				@Override
				public T read(JsonReader in) throws IOException {
					JsonElement tree = JsonParser.parseReader(in);
					if (tree.isJsonNull()) {
						return null;
					}
					Type target = type.getType();
					if (tree.isJsonObject() && tree.getAsJsonObject().has(TYPE_TAG)) {
						try {
							target = Class.forName(OBJECT_PACKAGE + tree.getAsJsonObject().get(TYPE_TAG).getAsString());
						} catch (ClassNotFoundException e) {
							// keeps the declared type
						}
					}
					return (T) gson.getDelegateAdapter(self, TypeToken.get(target)).fromJsonTree(tree);
				}
			};
		}
	}
}
