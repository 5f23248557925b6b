/*
 * The app hides its ad ids (AdConfig.publicKey) on purpose. No decoder is written here: resolve gives
 * the value back as it is.
 */
package shared.lib.base.data.store;

/**
 * One shared instance, created eagerly when the class loads.
 */
public final class SettingsStore {
	private static final SettingsStore INSTANCE = new SettingsStore();

	public static SettingsStore getInstance() {
		return INSTANCE;
	}

	/**
	 * The shared BaseActivity puts the result ahead of adPath to form the banner's ad unit id.
	 */
	public String resolve(String value) {
		return value;
	}
}
