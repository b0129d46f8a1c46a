package es.braratra.elvatec.inditexanalytics

/**
 * An empty list is still forwarded; no filtering happens here.
 */
internal class AnalyticsHelperOnScreenBuyLaterShown(
  private val buyLaterList: List<Product>
): (Trackeable) -> Unit {
  override fun invoke(client: Trackeable) {
    client.onScreenBuyLaterShown(buyLaterList)
  }
}
