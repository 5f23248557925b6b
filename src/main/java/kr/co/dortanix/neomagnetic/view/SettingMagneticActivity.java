/*
 * Builds an about-screen configuration from app resources and ad settings and applies it, then
 * creates the activity, loads a banner and logs an analytics event.
 */
package kr.co.dortanix.neomagnetic.view;

import android.os.Bundle;

import androidx.core.content.ContextCompat;

import com.google.firebase.analytics.FirebaseAnalytics;

import kr.co.dortanix.neomagnetic.R;
import kr.co.dortanix.neomagnetic.adv.AdConfig;
import shared.lib.base.about.model.AboutConfig;
import shared.lib.base.data.store.SettingsStore;
import shared.lib.base.ui.BaseActivity;

public class SettingMagneticActivity extends BaseActivity {
	public static final String STORE_URL = "market://details?id=com.example.app";
	public static final String CONTACT_EMAIL = "contact@mail.example";

	private void setupAppInfo() {
		AboutConfig config = new AboutConfig();
		config.iconResId = R.drawable.ic_launcher;
		config.largeIconResId = R.drawable.ic_launcher_2048;
		config.storeUrl = STORE_URL;
		config.appVersion = AdConfig.configVersion;
		config.contactEmail = CONTACT_EMAIL;
		// Colours become hex strings of the full ARGB int with leading zeros dropped; for example,
		// opaque 0xFF3F51B5 gives #ff3f51b5.
		config.primaryColor = "#" + Integer.toHexString(ContextCompat.getColor(this, R.color.colorPrimary));
		config.primaryDarkColor = "#" + Integer.toHexString(ContextCompat.getColor(this, R.color.colorPrimaryDark));
		config.accentColor = "#" + Integer.toHexString(ContextCompat.getColor(this, R.color.colorAccent));
		// Joins whatever the store resolves for the public key with the fallback path.
		config.adPath = SettingsStore.getInstance().resolve(AdConfig.publicKey) + AdConfig.fallbackAdPath;
		config.enabled = false;
		// prepareSettings runs before setAppInfo and applyAboutConfig receive this activity and
		// the built values.
		prepareSettings();
		setAppInfo(this, config.appVersion, config.storeUrl, config.contactEmail);
		applyAboutConfig(this, config);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The configuration is applied before super.onCreate runs, so keep this call first.
		setupAppInfo();
		super.onCreate(savedInstanceState);

		loadBannerAd(this, R.id.llSettingAdview, AdConfig.publicKey, AdConfig.bannerAdPath);
		configureExtras(false, null);

		Bundle bundle = new Bundle();
		// The event is logged once per onCreate, including each time the activity is recreated.
		bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "onCreate");
		FirebaseAnalytics.getInstance(this).logEvent("SettingAct", bundle);

	}
}
