/*
 * Holds one switch that picks, for each ad path and the public key, which of two fixed values is
 * used; every value is fixed once the object is first loaded.
 */
package kr.co.dortanix.neomagnetic.adv

object AdConfig {

    // true: 테스트용 ID 사용, false: 실제 ID 사용
    private const val USE_TEST_IDS = false

    @JvmField
    val publicKey: String = if (USE_TEST_IDS) "0pz4eVUaOYsCgCzJ+CWTLuR88spS6dvpPkTMhvA/PVQ=" else "+KWgR41cbTH6I32965GmtI+5as0l9uBe9d655q2eNh4="

    @JvmField
    val bannerAdPath: String = if (USE_TEST_IDS) "/6300978111" else "/YOUR_BANNER_AD_UNIT_ID"

    private val interstitialAdPath: String = if (USE_TEST_IDS) "/6300978111" else "/YOUR_INTERSTITIAL_AD_UNIT_ID"

    val nativeAdPath: String = if (USE_TEST_IDS) "/6300978111" else "/YOUR_NATIVE_AD_UNIT_ID"

    val rewardAdPath: String = if (USE_TEST_IDS) "/6300978111" else "/YOUR_REWARD_AD_UNIT_ID"

    // 실제 ID 사용 시 빈 값
    val emptyAdPath: String = if (USE_TEST_IDS) "/6300978111" else ""

    val splashAdPath: String = if (USE_TEST_IDS) "/1033173712" else "/YOUR_SPLASH_AD_UNIT_ID"

    @JvmField
    val fallbackAdPath: String = if (USE_TEST_IDS) "/1033173712" else "/YOUR_FALLBACK_AD_UNIT_ID"

    /**
     * A compile-time constant that the switch does not affect; MainMagneticActivity copies it into
     * a field.
     */
    const val configVersion: Int = 1
}
