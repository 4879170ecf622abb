/*
 * Base class that opens the app's store page with an ACTION_VIEW intent, built by one of two URI
 * handlers: a store-client scheme and a web fallback. goToAppPage tries the client handler first.
 * It moves to the web handler only if launching throws, or if no client handler is set. If the
 * needed handler is null, it shows an error toast instead. The constructor also resolves the
 * subclass's Context type argument so getContextType can report it. Login defaults to not
 * required, with no current user.
 */
package org.pelrirel.android.v6.appstore;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.authentication.data.UserData;
import org.pelrirel.android.v6.util.CustomLocaleUtil;
import org.pelrirel.android.v6.util.ReleaseUtil;
import net.jodah.typetools.TypeResolver;

public abstract class AbstractAppStoreState<I extends Context> implements AppStoreState<I> {
	public static class AppStoreRequestHandler {
		private String baseUri;
		private String appPageSuffixPattern;

		public AppStoreRequestHandler(String baseUri, String appPageSuffixPattern) {
			this.baseUri = baseUri;
			this.appPageSuffixPattern = appPageSuffixPattern;
		}

		private void openAppPage(Context ctx, Intent intent, String pckgName) {
			String intentUriString = baseUri + CustomLocaleUtil.formatWithLocale(appPageSuffixPattern, pckgName);
			Uri intentUriData = Uri.parse(intentUriString);
			intent.setData(intentUriData);
			ctx.startActivity(intent);
		}
	}

	private AppStoreRequestHandler clientRequestHandler;
	private AppStoreRequestHandler webRequestHandler;
	private Class<I> contextType;

	@SuppressWarnings("unchecked")
	public AbstractAppStoreState(AppStoreRequestHandler clientRequestHandler, AppStoreRequestHandler webRequestHandler) {
		this.clientRequestHandler = clientRequestHandler;
		this.webRequestHandler = webRequestHandler;

		// Resolve the concrete context type argument of the subclass
		Class<TypeResolver.Unknown> unknownClass = TypeResolver.Unknown.class;
		// If TypeResolver cannot resolve the subclass's type argument, it returns Unknown, and
		// contextType is then left null.
		Class<?>[] typeArguments = TypeResolver.resolveRawArguments(AbstractAppStoreState.class, getClass());
		if (!unknownClass.equals(typeArguments[0])) {
			this.contextType = (Class<I>) typeArguments[0];
		} else {
			this.contextType = null;
		}
	}

	@Override
	public void login(Activity activity, AppStoreState.StoreLoginListener listener) {

	}

	@Override
	public boolean requiresLogin() {
		return false;
	}

	@Override
	public UserData getCurrentUser() {
		return null;
	}

	@Override
	public void goToAppPage(Context ctx) {
		String pckgName = ReleaseUtil.getPackageName(ctx);
		// The web fallback reuses this same intent; its setData replaces the client URI that
		// failed.
		Intent intent = new Intent(Intent.ACTION_VIEW);

		if (clientRequestHandler != null) {
			// Only an exception from the client launch (such as ActivityNotFoundException when no
			// app handles the scheme) leads to the web handler.
			try {
				clientRequestHandler.openAppPage(ctx, intent, pckgName);
			} catch (Exception e) {
				e.printStackTrace();
				if (webRequestHandler != null) {
					webRequestHandler.openAppPage(ctx, intent, pckgName);
				} else {
					Toast.makeText(ctx, R.string.ui_unexpected_error, Toast.LENGTH_LONG).show();
				}
			}
		} else if (webRequestHandler != null) {
			webRequestHandler.openAppPage(ctx, intent, pckgName);
		} else {
			Toast.makeText(ctx, R.string.ui_unexpected_error, Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public Class<I> getContextType() {
		return this.contextType;
	}
}
